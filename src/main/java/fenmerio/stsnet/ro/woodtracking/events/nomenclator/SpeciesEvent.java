/*
 * Wraps a list of SpeciesDTO objects. Lombok-generated equals and hashCode compare that list.
 */
package fenmerio.stsnet.ro.woodtracking.events.nomenclator;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.species.SpeciesDTO;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class SpeciesEvent {

    private List<SpeciesDTO> species;

    public SpeciesEvent(List<SpeciesDTO> species) {
        this.species = species;
    }

    /**
     * Leaves species null, so readers must check for null or call setSpecies first.
     */
    public SpeciesEvent() {
    }
}
