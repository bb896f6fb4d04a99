/*
 * Holds a storehouse status as a numeric code and a name, filled through the annotated setters.
 */
package fenmerio.stsnet.ro.woodtracking.dto.storehouse;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * With no ignoreUnknown, any extra key fails the read under Jackson's default settings.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
public class StoreHouseStatusDTO {

    @JsonProperty("codDepozitStatus")
    private Integer code;

    @JsonProperty("numeDepozitStatus")
    private String name;

    @JsonProperty("codDepozitStatus")
    public void setCode(Integer code) {
        this.code = code;
    }

    @JsonProperty("numeDepozitStatus")
    public void setName(String name) {
        this.name = name;
    }
}
