package fenmerio.stsnet.ro.woodtracking.dto.storehouse;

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
public class StoreHouseDTO {

    private Long id;
    private String name;
    /**
     * The JSON key is also "adresa", because the field name is the key.
     */
    private String adresa;
    /**
     * The storehouse type code, 1 to 4 (StoreHouseTypeEnum).
     */
    private Integer code;
    /**
     * Boxed like the other fields, so values missing from the JSON stay null rather than 0.
     */
    private Long companyId;
    /**
     * The SIRUTA code of the storehouse's locality; may be null.
     */
    private Long codSiruta;
    /**
     * False means the storehouse was removed on the server and is deleted locally.
     */
    private Boolean status;
}
