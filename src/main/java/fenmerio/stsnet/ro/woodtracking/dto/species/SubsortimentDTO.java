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
public class SubsortimentDTO {

    @JsonProperty("idSubsortiment")
    private Long id;
    /**
     * The id of the parent sortiment, linked by the mapper to the stored Sortiment.
     */
    @JsonProperty("idSortiment")
    private Long sortimentId;
    @JsonProperty("numeSubsortiment")
    private String name;
    @JsonProperty("codSubsortiment")
    private String code;
    /**
     * False means the subsortiment was removed on the server and is deleted locally.
     */
    @JsonProperty("status")
    private Boolean status;
}
