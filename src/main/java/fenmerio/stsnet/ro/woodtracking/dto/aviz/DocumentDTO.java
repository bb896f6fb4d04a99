/*
 * Carries a document's type, number and transport type; Lombok generates accessors, equality, and
 * both empty and all-argument constructors.
 */
package fenmerio.stsnet.ro.woodtracking.dto.aviz;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DocumentDTO {

    private String documentType;

    private String documentNumber;

    private TransportType transportType;

}
