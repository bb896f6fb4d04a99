/*
 * Maps a company record to and from JSON under fixed keys with Lombok getters and setters; Jackson
 * creates it through the no-arg constructor and then fills fields by setter.
 */
package fenmerio.stsnet.ro.woodtracking.dto.company;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

/**
 * ignoreUnknown lets Jackson skip incoming keys that match no field here instead of failing the
 * whole read.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompanyDTO {
    @JsonProperty("idCompanie")
    private Long id;
    @JsonProperty("numeCompanie")
    private String name;
    @JsonProperty("codFiscal")
    private String cui;
    @JsonProperty("codTipCompanie")
    private Short typeCode;
    @JsonProperty("numeTipCompanie")
    private String typeName;
    @JsonProperty("status")
    private Boolean status;

    public CompanyDTO(Long id, String name, String cui, Short typeCode, String typeName, Boolean status) {
        this.id = id;
        this.name = name;
        this.cui = cui;
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.status = status;
    }

    public CompanyDTO() {
    }
}
