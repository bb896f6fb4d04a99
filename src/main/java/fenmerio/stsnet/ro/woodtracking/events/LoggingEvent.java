/*
 * Holds a boxed Boolean upload outcome as an event payload; it may be null, and unboxing a null
 * throws NullPointerException.
 */
package fenmerio.stsnet.ro.woodtracking.events;

public class LoggingEvent {
    private Boolean uploadSuccesful;

    public LoggingEvent(Boolean uploadSuccesful){
        this.uploadSuccesful = uploadSuccesful;
    }

    public Boolean getUploadSuccesful() {
        return uploadSuccesful;
    }

    public void setUploadSuccesful(Boolean uploadSuccesful) {
        this.uploadSuccesful = uploadSuccesful;
    }
}
