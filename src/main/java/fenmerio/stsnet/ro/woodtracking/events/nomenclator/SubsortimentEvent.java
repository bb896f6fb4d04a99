/*
 * Wraps a list of SubsortimentDTO objects. Lombok supplies the accessors, equals, hashCode and
 * toString.
 */
package fenmerio.stsnet.ro.woodtracking.events.nomenclator;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.species.SubsortimentDTO;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class SubsortimentEvent {
    private List<SubsortimentDTO> subsortiments;

    /**
     * Keeps the caller's list reference, not a copy, so the list's contents can change after
     * construction.
     */
    public SubsortimentEvent(List<SubsortimentDTO> subsortiments) {
        this.subsortiments = subsortiments;
    }

    public SubsortimentEvent() {
    }
}
