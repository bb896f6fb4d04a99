/*
 * Holds one stock row with storehouse, species group, species, sortiment and subsortiment ids plus
 * a stocked volume. Jackson fills it through the annotated setters, and the field annotations give
 * the same JSON keys when the Lombok getters write it out.
 */
package fenmerio.stsnet.ro.woodtracking.dto.stocks;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Unknown JSON keys are skipped instead of failing the read, and the builder depends on the
 * all-arguments constructor.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class StockDTO {

    /**
     * Every field is a wrapper type, so a key absent from the JSON leaves its field null, not
     * zero.
     */
    @JsonProperty("idDepozit")
    private Long storeHouseId;
    @JsonProperty("idGrupaSpecie")
    private Long parentSpeciesId;
    @JsonProperty("idSpecie")
    private Long speciesId;
    @JsonProperty("idSortiment")
    private Long sortimentId;
    @JsonProperty("idSubsortiment")
    private Long subsortimentId;
    @JsonProperty("volumStoc")
    private Double volume;

    @JsonProperty("idDepozit")
    public void setStoreHouseId(Long storeHouseId) {
        this.storeHouseId = storeHouseId;
    }

    @JsonProperty("idGrupaSpecie")
    public void setParentSpeciesId(Long parentSpeciesId) {
        this.parentSpeciesId = parentSpeciesId;
    }

    @JsonProperty("idSpecie")
    public void setSpeciesId(Long speciesId) {
        this.speciesId = speciesId;
    }

    @JsonProperty("idSortiment")
    public void setSortimentId(Long sortimentId) {
        this.sortimentId = sortimentId;
    }

    @JsonProperty("idSubsortiment")
    public void setSubsortimentId(Long subsortimentId) {this.subsortimentId = subsortimentId;
    }

    @JsonProperty("volumStoc")
    public void setVolume(Double volume) { this.volume = volume;
    }
}
