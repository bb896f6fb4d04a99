/*
 * Carries a success flag and a list of UUIDs through hand-written getters and setters. Without an
 * equals or hashCode override, instances compare by identity.
 */
package fenmerio.stsnet.ro.woodtracking.events.transport;

import java.util.List;
import java.util.UUID;

public class TransportFinishedEvent {

    public void setSuccesful(boolean succesful) {
        this.succesful = succesful;
    }

    public void setTransports(List<UUID> transports) {
        this.transports = transports;
    }

    private boolean succesful;
    private List<UUID> transports;

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public TransportFinishedEvent(boolean succesful, List<UUID> transports) {
        this.succesful = succesful;
        this.transports = transports;
    }

    /**
     * Leaves succesful false and transports null.
     */
    public TransportFinishedEvent() {
    }

    public boolean isSuccesful() {
        return succesful;
    }

    public List<UUID> getTransports() {
        return transports;
    }
}
