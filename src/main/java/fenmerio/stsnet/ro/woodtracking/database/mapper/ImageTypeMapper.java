/*
 * Copies a TipPozaDTO's code, name and status into a new ImageType entity.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.ImageType;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TipPozaDTO;

public class ImageTypeMapper {

    public static ImageType mapToEntity(TipPozaDTO imageTypeDTO) {
        return ImageType.builder()
                .code(imageTypeDTO.getCodTipPoza())
                .name(imageTypeDTO.getNumeTipPoza())
                .status(imageTypeDTO.getStatusTipPoza())
                .build();
    }
}
