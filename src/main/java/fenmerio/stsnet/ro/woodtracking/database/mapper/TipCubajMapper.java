/*
 * Copies a TipCubajDTO's code and name into a new TipCubaj entity.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.TipCubaj;
import fenmerio.stsnet.ro.woodtracking.dto.cubaj.TipCubajDTO;

public class TipCubajMapper {

    public static TipCubaj mapToEntity(TipCubajDTO tipCubajDTO) {
        return TipCubaj.builder()
                .code(tipCubajDTO.getCode())
                .name(tipCubajDTO.getName())
                .build();
    }
}
