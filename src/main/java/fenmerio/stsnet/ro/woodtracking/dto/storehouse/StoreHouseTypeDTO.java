/*
 * Holds a storehouse type as a numeric code, a name and a status flag, each filled by Jackson
 * through its annotated setter.
 */
package fenmerio.stsnet.ro.woodtracking.dto.storehouse;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Getter
public class StoreHouseTypeDTO {

    @JsonProperty("codDepozitTip")
    private Integer code;

    @JsonProperty("numeDepozitTip")
    private String name;

    /**
     * Boolean wrapper, so an absent or JSON null flag stays null, and unboxing it to boolean would
     * throw.
     */
    @JsonProperty("statusDepozitTip")
    private Boolean status;

    @JsonProperty("codDepozitTip")
    public void setCode(Integer code) {
        this.code = code;
    }

    @JsonProperty("numeDepozitTip")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("statusDepozitTip")
    public void setStatus(Boolean status) {
        this.status = status;
    }
}
