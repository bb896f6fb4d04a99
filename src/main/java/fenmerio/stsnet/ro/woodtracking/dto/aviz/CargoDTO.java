/*
 * Describes one goods line of an aviz as JSON. Species group, species, sortiment and subsortiment
 * each appear as an id plus a display name, next to a stock volume and a nested list of
 * measurement entries read into CargoDetailsDTO objects. Unknown JSON keys are ignored, and Lombok
 * supplies accessors and constructors.
 */
package fenmerio.stsnet.ro.woodtracking.dto.aviz;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor
@NoArgsConstructor
public class CargoDTO implements Serializable {
    @JsonProperty("idAviz")
    private Long avizId;
    @JsonProperty("idGrupaSpecie")
    private Long parentSpeciesId;
    @JsonProperty("numeGrupaSpecie")
    private String parentSpeciesName;
    @JsonProperty("idSpecie")
    private Long speciesId;
    @JsonProperty("numeSpecie")
    private String speciesName;
    @JsonProperty("idSortiment")
    private Long sortimentId;
    @JsonProperty("numeSortiment")
    private String sortimentName;
    @JsonProperty("idSubsortiment")
    private Long subsortimentId;
    @JsonProperty("numeSubsortiment")
    private String subsortimentName;
    @JsonProperty("volumInventarStoc")
    private Float volume;
    /**
     * Stays null when the JSON lacks this key.
     */
    @JsonProperty("marfaAvizDetalii")
    private List<CargoDetailsDTO> details;
}
