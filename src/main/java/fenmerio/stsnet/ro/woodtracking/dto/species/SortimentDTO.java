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
public class SortimentDTO {

    @JsonProperty("idSortiment")
    private Long id;
    @JsonProperty("numeSortiment")
    private String name;
    @JsonProperty("codSortiment")
    private String code;
    /**
     * False means the sortiment was removed on the server and is deleted locally.
     */
    @JsonProperty("status")
    private Boolean status;
}
