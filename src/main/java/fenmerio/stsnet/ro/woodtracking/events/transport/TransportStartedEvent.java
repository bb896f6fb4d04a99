/*
 * Carries an id, a success flag and a transport UUID, each with plain getters and setters. The
 * two-argument constructor does not set transport, so it stays null unless setTransport is called
 * afterwards.
 */
package fenmerio.stsnet.ro.woodtracking.events.transport;

import java.util.UUID;

public class TransportStartedEvent {

    public void setId(Long id) {
        this.id = id;
    }

    public void setSuccesful(boolean succesful) {
        this.succesful = succesful;
    }

    public TransportStartedEvent(Long id, boolean succesful) {
        this.id = id;
        this.succesful = succesful;
    }

    public TransportStartedEvent() {
    }

    /**
     * The id is a boxed Long and can be null, as after the no-argument constructor. Unboxing it to
     * a long would then throw NullPointerException.
     */
    private Long id;
    private boolean succesful;

    public Long getId() {
        return id;
    }

    public boolean isSuccesful() {
        return succesful;
    }

    /**
     * The UUID of the submitted transport (TransportDTO.transport); null for a single-aviz
     * transport.
     */
    private UUID transport;

    public UUID getTransport() {
        return transport;
    }

    public void setTransport(UUID transport) {
        this.transport = transport;
    }
}
