/*
 * Builds a StoreHouse entity from a StoreHouseDTO plus a company, type and locality that the
 * caller has already resolved.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.StoreHouseDTO;
import fenmerio.stsnet.ro.woodtracking.enums.StoreHouseTypeEnum;

public class StoreHouseMapper {

    /**
     * The type is stored through getValue() rather than as the enum itself, so storeHouseType must
     * not be null; company and localitate are linked as given, and the DTO's getAdresa value
     * becomes address.
     */
    public static StoreHouse mapToEntity(StoreHouseDTO storeHouseDTO,
                                         Company company,
                                         StoreHouseTypeEnum storeHouseType,
                                         Localitate localitate) {
        return StoreHouse.builder()
                .id(storeHouseDTO.getId())
                .company(company)
                .name(storeHouseDTO.getName())
                .type(storeHouseType.getValue())
                .address(storeHouseDTO.getAdresa())
                .localitate(localitate)
                .build();
    }
}
