/*
 * Copies a synced sortiment's id, name and code into a new, unmanaged Sortiment made by its
 * builder; nothing is written to Realm here.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.dto.species.SortimentDTO;

public class SortimentMapper {

    public static Sortiment mapToEntity(SortimentDTO sortimentDTO) {
        return Sortiment.builder()
                .id(sortimentDTO.getId())
                .name(sortimentDTO.getName())
                .code(sortimentDTO.getCode())
                .build();
    }
}
