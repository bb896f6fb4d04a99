/*
 * Wraps a list of TransportCategoryDTO objects. Lombok generates accessors and list-based equals,
 * hashCode and toString.
 */
package fenmerio.stsnet.ro.woodtracking.events.transport;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportCategoryDTO;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class TransportCategoryEvent {

    private List<TransportCategoryDTO> transportCategoryList;

    /**
     * Leaves transportCategoryList null, so it must be set before any reader iterates it.
     */
    public TransportCategoryEvent() {
    }

    public TransportCategoryEvent(List<TransportCategoryDTO> transportCategoryList) {
        this.transportCategoryList = transportCategoryList;
    }
}
