/*
 * Carries one latitude and longitude pair, filled by Jackson through the annotated setters;
 * StoreHouseLocationDTO keeps a list of these.
 */
package fenmerio.stsnet.ro.woodtracking.dto.storehouse;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * With no ignoreUnknown, any extra key fails the read under Jackson's default settings.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
public class CoordinatesDTO {

    @JsonProperty("latitudine")
    private Double latitude;

    @JsonProperty("longitudine")
    private Double longitude;

    @JsonProperty("latitudine")
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @JsonProperty("longitudine")
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
