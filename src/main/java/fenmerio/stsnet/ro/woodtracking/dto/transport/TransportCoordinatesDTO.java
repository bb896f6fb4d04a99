/*
 * Carries one latitude and longitude pair with its emission timestamp, exchanged as JSON under the
 * keys latitudine, longitudine and dataEmitere and built through Lombok's builder or constructors.
 */
package fenmerio.stsnet.ro.woodtracking.dto.transport;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class TransportCoordinatesDTO {

    @JsonProperty("latitudine")
    private Double latitude;

    @JsonProperty("longitudine")
    private Double longitude;

    /**
     * Boxed Long, so it stays null when the JSON omits dataEmitere.
     */
    @JsonProperty("dataEmitere")
    private Long originTimestamp;
}
