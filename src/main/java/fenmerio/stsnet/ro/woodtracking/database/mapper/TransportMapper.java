package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportTypeDTO;

public class TransportMapper {

    /**
     * Copies transport type fields one to one, including parent code and encoding.
     */
    public static TransportType mapToEntity(TransportTypeDTO transportTypeDTO) {
        return TransportType.builder()
                .code(transportTypeDTO.getCode())
                .name(transportTypeDTO.getName())
                .status(transportTypeDTO.getStatus())
                .parentCode(transportTypeDTO.getParentCode())
                .encoding(transportTypeDTO.getEncoding())
                .build();
    }
}
