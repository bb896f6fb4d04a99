/*
 * Copies company DTOs into Realm entities through their builders, with two mapToEntity overloads
 * chosen by argument type: UserCompanyDTO gives a UserCompany, CompanyDTO gives a Company.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.dto.company.CompanyDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserCompanyDTO;

public class CompanyMapper {

    /**
     * The DTO's getNume value becomes the entity's name; id and idAngajat are copied unchanged.
     */
    public static UserCompany mapToEntity(UserCompanyDTO userCompanyDTO) {
        return UserCompany.builder()
                .id(userCompanyDTO.getId())
                .name(userCompanyDTO.getNume())
                .idAngajat(userCompanyDTO.getIdAngajat())
                .build();
    }

    /**
     * Only id, name, cui and the type code and name are copied.
     */
    public static Company mapToEntity(CompanyDTO companyDTO) {
        return Company.builder()
                .id(companyDTO.getId())
                .name(companyDTO.getName())
                .cui(companyDTO.getCui())
                .typeCode(companyDTO.getTypeCode())
                .typeName(companyDTO.getTypeName())
                .build();
    }
}
