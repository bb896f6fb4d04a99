/*
 * Converts transport location points between TransportLocationDTO and the TransportLocation
 * entity, in both directions.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.database.model.TransportLocation;
import fenmerio.stsnet.ro.woodtracking.dto.location.TransportLocationDTO;

public class TransportLocationMapper {

    /**
     * Each call draws a fresh id from the high 64 bits of a random UUID, and the DTO's local
     * transport id becomes transportId.
     */
    public static TransportLocation mapToEntity(TransportLocationDTO transportLocationDTO) {
        return TransportLocation.builder()
                .id(UUID.randomUUID().getMostSignificantBits())
                .timestamp(transportLocationDTO.getOriginTimestamp())
                .latitude(transportLocationDTO.getLatitude())
                .longitude(transportLocationDTO.getLongitude())
                .transportId(transportLocationDTO.getLocalTransportId())
                .build();
    }

    /**
     * The entity's own id is not carried into the DTO; the remote transport id comes from the
     * caller, and the stored timestamp goes back as originTimestamp.
     */
    public static TransportLocationDTO mapToDTO(TransportLocation transportLocation,
                                                Long remoteTransportId) {
        return TransportLocationDTO.builder()
                .localTransportId(transportLocation.getTransportId())
                .remoteTransportId(remoteTransportId)
                .latitude(transportLocation.getLatitude())
                .longitude(transportLocation.getLongitude())
                .originTimestamp(transportLocation.getTimestamp())
                .build();
    }
}
