/*
 * Holds four location fields bound to fixed JSON keys, with Lombok @Data giving accessors and
 * value equality over all four.
 */
package fenmerio.stsnet.ro.woodtracking.dto.location;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class JudetDTO {
    @JsonProperty("codAutoJudet")
    private String codAuto;
    @JsonProperty("codRegiune")
    private Long codRegiune;
    /**
     * codSiruta is read from codSirutaJudet, the same key LocalitateDTO binds to judetCode.
     */
    @JsonProperty("codSirutaJudet")
    private Long codSiruta;
    @JsonProperty("numeJudet")
    private String nume;

    public JudetDTO(String codAuto, Long codRegiune, Long codSiruta, String nume) {
        this.codAuto = codAuto;
        this.codRegiune = codRegiune;
        this.codSiruta = codSiruta;
        this.nume = nume;
    }

    public JudetDTO() {
    }
}
