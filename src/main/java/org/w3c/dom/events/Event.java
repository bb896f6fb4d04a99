/*
 * Declares a DOM event: its type, target and current target, phase, bubbling and cancel flags,
 * timestamp, propagation and default-action control, and plain and namespace-qualified
 * initialisers.
 */
package org.w3c.dom.events;

public interface Event {
    // PhaseType
    public final static short       CAPTURING_PHASE         = 1;
    /**
     * With CAPTURING_PHASE above, these give the values 1 to 3 returned by getEventPhase.
     */
    public final static short       AT_TARGET               = 2;
    public final static short       BUBBLING_PHASE          = 3;
    
    EventTarget getTarget();
    
    String getType();
    
    EventTarget getCurrentTarget();

    short getEventPhase();
    
    boolean getBubbles();
    
    boolean getCancelable();
    
    long getTimeStamp();
    
    void stopPropagation();
    
    void preventDefault();
    
    void initEvent(String eventTypeArg,
                          boolean canBubbleArg,
                          boolean cancelableArg);

    boolean getDefaultPrevented();
    
    String getNamespaceURI();

    void stopImmediatePropagation();
    
    void initEventNS(String namespaceURIArg,
                     String eventTypeArg,
                     boolean canBubbleArg,
                     boolean cancelableArg);
}
