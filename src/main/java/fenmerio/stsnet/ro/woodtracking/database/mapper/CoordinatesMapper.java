/*
 * Builds a Coordinates entity from a CoordinatesDTO's latitude and longitude.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.Coordinates;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.CoordinatesDTO;

public class CoordinatesMapper {

    public CoordinatesMapper() { }

    /**
     * The store house id comes from the caller, not the DTO, which links the coordinates to that
     * store house.
     */
    public static Coordinates mapToEntity(CoordinatesDTO coordinatesDTO, Long storeHouseId) {
        return Coordinates.builder()
                .storeHouseId(storeHouseId)
                .latitude(coordinatesDTO.getLatitude())
                .longitude(coordinatesDTO.getLongitude())
                .build();
    }
}
