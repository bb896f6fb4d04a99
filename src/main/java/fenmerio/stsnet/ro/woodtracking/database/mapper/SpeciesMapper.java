/*
 * Copies a SpeciesDTO's id, name, code and parent id into a new Species entity.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.dto.species.SpeciesDTO;

public class SpeciesMapper {

    public static Species mapToEntity(SpeciesDTO speciesDTO) {
        return Species.builder()
                .id(speciesDTO.getId())
                .name(speciesDTO.getName())
                .code(speciesDTO.getCode())
                .parentId(speciesDTO.getParentId())
                .build();
    }
}
