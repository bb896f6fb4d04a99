/*
 * Wraps a list of SortimentDTO objects. Lombok supplies the accessors, equals, hashCode and
 * toString.
 */
package fenmerio.stsnet.ro.woodtracking.events.nomenclator;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.species.SortimentDTO;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class SortimentEvent {
    private List<SortimentDTO> sortiments;

    /**
     * Stores the given list reference as is, so later changes to that list also show through this
     * event.
     */
    public SortimentEvent(List<SortimentDTO> sortiments) {
        this.sortiments = sortiments;
    }

    public SortimentEvent() {
    }
}
