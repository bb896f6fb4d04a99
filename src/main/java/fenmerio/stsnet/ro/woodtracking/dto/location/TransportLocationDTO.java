/*
 * Carries one transport position report between Java and JSON, with localTransportId kept on the
 * Java side only. Lombok adds getters, setters, toString, a builder over all eight fields and the
 * all-args constructor the builder calls; the six-argument constructor leaves both lists null, so
 * they are left out of the JSON.
 */
package fenmerio.stsnet.ro.woodtracking.dto.location;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportCoordinatesDTO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@AllArgsConstructor
@ToString
public class TransportLocationDTO {
    @JsonProperty("idTransport")
    private Long remoteTransportId;
    @JsonProperty("latitude")
    private Double latitude;
    @JsonProperty("longitude")
    private Double longitude;
    @JsonProperty("dataEmitere")
    private Long originTimestamp;
    @JsonProperty("dataPrimire")
    private Long remoteTimestamp;

    @JsonIgnore
    private Long localTransportId;

    /**
     * Left out of the JSON while null, so a single-aviz transport sends the same body as before.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("transportUUIDs")
    private List<UUID> transportUUIDs;
    /**
     * Like transportUUIDs, this is omitted only while null; an empty list is still written as [].
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("coordinates")
    private List<TransportCoordinatesDTO> coordinates;

    public TransportLocationDTO() {
    }

    public TransportLocationDTO(Long remoteTransportId, Double latitude, Double longitude, Long originTimestamp, Long remoteTimestamp, Long localTransportId) {
        this.remoteTransportId = remoteTransportId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.originTimestamp = originTimestamp;
        this.remoteTimestamp = remoteTimestamp;
        this.localTransportId = localTransportId;
    }
}
