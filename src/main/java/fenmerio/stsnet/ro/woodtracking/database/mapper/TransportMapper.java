/*
 * Maps three transport lookup DTOs to Realm entities through mapToEntity overloads chosen by
 * argument type. TransportType keeps the most fields, while TransportCategory and TransportMeans
 * carry only a code and a name.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.TransportCategory;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportMeans;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportCategoryDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportMeansDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportTypeDTO;

public class TransportMapper {

    /**
     * Besides code and name, the status, parent code and encoding are copied.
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

    /**
     * Only code and name are copied for a category.
     */
    public static TransportCategory mapToEntity(TransportCategoryDTO transportCategoryDTO) {
        return TransportCategory.builder()
                .code(transportCategoryDTO.getCode())
                .name(transportCategoryDTO.getName())
                .build();
    }

    /**
     * Only code and name are copied for a means of transport.
     */
    public static TransportMeans mapToEntity(TransportMeansDTO transportMeansDTO) {
        return TransportMeans.builder()
                .code(transportMeansDTO.getCode())
                .name(transportMeansDTO.getName())
                .build();
    }
}
