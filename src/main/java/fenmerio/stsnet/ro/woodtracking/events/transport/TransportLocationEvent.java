/*
 * Carries only a success flag, set through the constructor or setSuccesful. Equality is by
 * identity.
 */
package fenmerio.stsnet.ro.woodtracking.events.transport;

public class TransportLocationEvent {

    public void setSuccesful(boolean succesful) {
        this.succesful = succesful;
    }

    public TransportLocationEvent(boolean succesful) {
        this.succesful = succesful;
    }

    /**
     * Leaves succesful at its default of false.
     */
    public TransportLocationEvent() {
    }

    private boolean succesful;

    public boolean isSuccesful() {
        return succesful;
    }
}
