/*
 * Extends Event with a view and an integer detail; both initialisers take the base type, bubble
 * and cancel arguments followed by view and detail, the NS form prefixed by a namespace URI.
 */
package org.w3c.dom.events;

import org.w3c.dom.views.AbstractView;

public interface UIEvent extends Event {
    AbstractView getView();

    int getDetail();

    void initUIEvent(String typeArg,
                            boolean canBubbleArg,
                            boolean cancelableArg,
                            AbstractView viewArg,
                            int detailArg);

    void initUIEventNS(String namespaceURIArg,
                       String typeArg,
                       boolean canBubbleArg,
                       boolean cancelableArg,
                       AbstractView viewArg,
                       int detailArg);
}
