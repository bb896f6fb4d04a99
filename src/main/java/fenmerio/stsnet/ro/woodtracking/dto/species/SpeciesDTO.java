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
public class SpeciesDTO {

    /**
     * Also the value that this group's species carry in parentId. A null status is not false.
     */
    private Long id;
    private String name;
    private String code;
    /**
     * Null for a group of species; a species points to its group's id.
     */
    private Long parentId;
    /**
     * False means the species was removed on the server and is deleted locally.
     */
    private Boolean status;
}
