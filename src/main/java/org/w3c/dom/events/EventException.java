/*
 * Unchecked exception pairing a message with a public short code; the class defines codes 0 and 1.
 */
package org.w3c.dom.events;

public class EventException extends RuntimeException {
    public EventException(short code, String message) {
        super(message);
        this.code=code;
    }

    public static final short UNSPECIFIED_EVENT_TYPE_ERR = 0;

    public static final short DISPATCH_REQUEST_ERR = 1;

    public short code;
}
