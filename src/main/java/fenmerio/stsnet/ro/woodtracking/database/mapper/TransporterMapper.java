/*
 * Copies a TransportatorDTO's employee id, company id and first and last names into a new
 * Transporter entity, with no lookups.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.dto.user.TransportatorDTO;

public class TransporterMapper {

    public static Transporter mapToEntity(TransportatorDTO transportatorDTO) {
        return Transporter.builder()
                .angajatId(transportatorDTO.getAngajatId())
                .companyId(transportatorDTO.getCompanyId())
                .firstName(transportatorDTO.getFirstName())
                .lastName(transportatorDTO.getLastName())
                .build();
    }
}
