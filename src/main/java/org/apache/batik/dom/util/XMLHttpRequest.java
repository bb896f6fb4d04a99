package org.apache.batik.dom.util;

import org.w3c.dom.Document;
import org.w3c.dom.events.EventListener;

/**
 * An XMLHttpRequest object: ready state constants, request setup and
 * sending, and access to the response.
 */

public interface XMLHttpRequest {
    /**
     * UNSENT          The object has been constructed.
     */
    public static final short UNSENT = 0;
    /**
     * OPENED          The open() method has been successfully
     * invoked. During this state request headers may be set using
     * setRequestHeader() and the send() method may be
     * invoked, moving the object to the LOADING state.
     */
    public static final short OPENED = 1;
    /**
     * HEADERS_RECEIVED All redirects (if any) have been followed and all
     * HTTP headers of the final response have been received. Several
     * response members of the object are now available.
     */
    public static final short HEADERS_RECEIVED = 2;
    /**
     * LOADING         The response entity begins to be received but
     * responseText is not yet available.  The responseText attribute
     * returns the response entity received so far.
     */
    public static final short LOADING = 3;
    /**
     * DONE            The data transfer has been completed or something went wrong during the transfer (e.g. infinite redirects).
     */
    public static final short DONE = 4;

    /**
     * Returns one of the five state constants above, so callers can compare against UNSENT through
     * DONE (0 to 4) rather than raw numbers.
     */
    public short getReadyState();

    public EventListener getOnreadystatechange();

    public void setOnreadystatechange(EventListener value);

    public String getResponseText();

    public String getResponseXML();

    public short getStatus();

    public String getStatusText();

    /**
     * The shorter overloads omit the async flag and credentials that the longer forms take.
     */
    public void open(String method, String url);

    public void open(String method, String url, boolean async);

    public void open(String method, String url, boolean async, String user);

    public void open(String method, String url, boolean async, String user, String password);

    public void setRequestHeader(String header, String value);

    public void send();

    /**
     * Unlike the no-argument form, this and the Document overload supply a request body, either as
     * text or as a DOM document.
     */
    public void send(String o);

    public void send(Document o);

    public void abort();

    /**
     * The HEADERS_RECEIVED description says response members become available in that state, so
     * header lookups are meaningful from then on.
     */
    public String getAllResponseHeaders();

    public String getResponseHeader(String header);

}
