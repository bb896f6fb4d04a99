/*
 * Declares listener registration and removal keyed by event type, listener and capture flag, their
 * namespace-qualified forms, and dispatch of an event that can fail with EventException or
 * DOMException.
 */
package org.w3c.dom.events;

import org.w3c.dom.DOMException;

public interface EventTarget {

    void addEventListener(String type,
                          EventListener listener,
                          boolean useCapture);

    void removeEventListener(String type,
                             EventListener listener,
                             boolean useCapture);

    boolean dispatchEvent(Event evt)
                          throws EventException,
                                 DOMException;

    /**
     * Unlike removeEventListenerNS, this takes an extra evtGroup object.
     */
    void addEventListenerNS(String namespaceURI,
                            String type,
                            EventListener listener,
                            boolean useCapture,
                            Object evtGroup);

    void removeEventListenerNS(String namespaceURI,
                               String type,
                               EventListener listener,
                               boolean useCapture);
}
