/*
 * Extends Event with the details of a node change: the related node, previous and new values,
 * attribute name, and the kind of change as one of the constants 1 to 3 returned by getAttrChange.
 * The initialisers take the base type, bubble and cancel arguments followed by these fields in the
 * same order.
 */
package org.w3c.dom.events;

import org.w3c.dom.Node;

public interface MutationEvent extends Event {
    /**
     * Values for getAttrChange and attrChangeArg.
     */
    public final static short       MODIFICATION            = 1;
    public final static short       ADDITION                = 2;
    public final static short       REMOVAL                 = 3;

    Node getRelatedNode();

    String getPrevValue();

    String getNewValue();

    String getAttrName();

    short getAttrChange();

    void initMutationEvent(String typeArg,
                                  boolean canBubbleArg,
                                  boolean cancelableArg,
                                  Node relatedNodeArg,
                                  String prevValueArg,
                                  String newValueArg,
                                  String attrNameArg,
                                  short attrChangeArg);

    /**
     * Same parameters as initMutationEvent with the namespace URI placed first.
     */
    void initMutationEventNS(String namespaceURIArg,
                             String typeArg,
                             boolean canBubbleArg,
                             boolean cancelableArg,
                             Node relatedNodeArg,
                             String prevValueArg,
                             String newValueArg,
                             String attrNameArg,
                             short attrChangeArg);
}
