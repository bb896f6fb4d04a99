package fenmerio.stsnet.ro.woodtracking.dto.species;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The JSON names are the Java field names (no JsonProperty renames).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubsortimentDTO {

    /**
     * The row's own id. The mapper can only link sortimentId below to a sortiment that is already
     * stored.
     */
    private Long id;
    /**
     * The id of the parent sortiment, linked by the mapper to the stored Sortiment.
     */
    private Long sortimentId;
    private String name;
    private String code;
    /**
     * False means the subsortiment was removed on the server and is deleted locally.
     */
    private Boolean status;
}
