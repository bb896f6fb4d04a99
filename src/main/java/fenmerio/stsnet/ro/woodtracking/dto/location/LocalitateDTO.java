/*
 * Binds an eight-field location record to fixed JSON keys, with Lombok @Data generating accessors,
 * equals, hashCode and toString over every field; Jackson uses the no-arg constructor.
 */
package fenmerio.stsnet.ro.woodtracking.dto.location;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class LocalitateDTO {
    @JsonProperty("numeLocalitate")
    private String nume;
    @JsonProperty("codSiruta")
    private Long codSiruta;
    @JsonProperty("codSirutaParinte")
    private Long codSirutaParinte;
    @JsonProperty("denumireTipNivel")
    private String tipNivel;
    @JsonProperty("denumireTipLocalitate")
    private String tipLocalitate;
    @JsonProperty("denumireTipMediu")
    private String tipMediu;
    /**
     * codPostal is a Long, so leading zeros in a postal value are not kept, and a value too large
     * for a Long fails the read.
     */
    @JsonProperty("codPostal")
    private Long codPostal;
    /**
     * judetCode is read from codSirutaJudet, the key JudetDTO binds to its codSiruta.
     */
    @JsonProperty("codSirutaJudet")
    private Long judetCode;

    public LocalitateDTO(String nume, Long codSiruta, Long codSirutaParinte, String tipNivel, String tipLocalitate, String tipMediu, Long codPostal, Long judetCode) {
        this.nume = nume;
        this.codSiruta = codSiruta;
        this.codSirutaParinte = codSirutaParinte;
        this.tipNivel = tipNivel;
        this.tipLocalitate = tipLocalitate;
        this.tipMediu = tipMediu;
        this.codPostal = codPostal;
        this.judetCode = judetCode;
    }

    public LocalitateDTO() {
    }
}
