package fenmerio.stsnet.ro.woodtracking.dto.species;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpeciesDTO {

    @JsonProperty("idSpecie")
    private Long id;
    @JsonProperty("numeSpecie")
    private String name;
    @JsonProperty("codSpecie")
    private String code;
    /**
     * Null for a group of species; a species points to its group's id.
     */
    @JsonProperty("idParinte")
    private Long parentId;
    /**
     * False means the species was removed on the server and is deleted locally.
     */
    @JsonProperty("status")
    private Boolean status;
}
