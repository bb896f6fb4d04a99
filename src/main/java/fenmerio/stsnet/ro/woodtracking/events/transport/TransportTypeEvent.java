/*
 * Wraps a list of TransportTypeDTO objects. Lombok generates accessors, equals, hashCode and
 * toString from that single field.
 */
package fenmerio.stsnet.ro.woodtracking.events.transport;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportTypeDTO;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class TransportTypeEvent {

    private List<TransportTypeDTO> transportTypeList;

    /**
     * Leaves transportTypeList null until setTransportTypeList is called.
     */
    public TransportTypeEvent() {
    }

    public TransportTypeEvent(List<TransportTypeDTO> transportTypeList) {
        this.transportTypeList = transportTypeList;
    }
}
