/*
 * Carries one beneficiary record between Java and JSON, mapping Romanian JSON keys such as "nume"
 * and "cif" onto English field names. Lombok generates accessors, equals/hashCode and both
 * constructors, and unknown JSON keys are skipped instead of failing deserialization.
 */
package fenmerio.stsnet.ro.woodtracking.dto.aviz;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class BeneficiarDTO implements Serializable {
    /**
     * Type codes are Short, so a JSON number outside the Short range fails to bind.
     */
    @JsonProperty("tipBeneficiar")
    private Short beneficiarType;
    @JsonProperty("tipPersoana")
    private Short personType;
    @JsonProperty("nume")
    private String name;
    @JsonProperty("adresa")
    private String address;
    @JsonProperty("cif")
    private String identification;
    @JsonProperty("tara")
    private String country;
    @JsonProperty("codSirutaJudet")
    private Long judetCode;
    @JsonProperty("codSiruta")
    private Long localitateCode;
    @JsonProperty("idDepozit")
    private Long storeHouseId;
}
