/*
 * Declares event creation by type name, which may throw DOMException, and a namespace-qualified
 * dispatch check.
 */
package org.w3c.dom.events;

import org.w3c.dom.DOMException;

public interface DocumentEvent {
    boolean canDispatch(String namespaceURI,
                               String type);
    
    Event createEvent(String eventType)
                               throws DOMException;
}
