/*
 * Pairs a short code with a name under fixed JSON keys; Jackson uses the no-arg constructor and
 * setters, other code the two-argument one.
 */
package fenmerio.stsnet.ro.woodtracking.dto.cubaj;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TipCubajDTO {
    @JsonProperty("codTipCubaj")
    private Short code;
    @JsonProperty("numeTipCubaj")
    private String name;

    public TipCubajDTO(Short code, String name) {
        this.code = code;
        this.name = name;
    }

    public TipCubajDTO() {
    }
}
