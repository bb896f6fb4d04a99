/*
 * Ties a storehouse id to the coordinate pairs read from the "rampePrimare" array, with Jackson
 * building each element as a CoordinatesDTO.
 */
package fenmerio.stsnet.ro.woodtracking.dto.storehouse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Unknown keys are skipped at this level only; an extra key inside a coordinate element still
 * fails under Jackson's defaults.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreHouseLocationDTO {

    @JsonProperty("idDepozit")
    private Long storeHouseId;
    /**
     * A missing key leaves this null, not an empty list.
     */
    @JsonProperty("rampePrimare")
    private List<CoordinatesDTO> coordinates;

    @JsonProperty("idDepozit")
    public void setStoreHouseId(Long storeHouseId) {
        this.storeHouseId = storeHouseId;
    }

    @JsonProperty("rampePrimare")
    public void setCoordinates(List<CoordinatesDTO> coordinates) {
        this.coordinates = coordinates;
    }

}
