package fenmerio.stsnet.ro.woodtracking.dto.storehouse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreHouseDTO {

    @JsonProperty("idDepozit")
    private Long id;
    @JsonProperty("numeDepozit")
    private String name;
    @JsonProperty("adresa")
    private String adresa;
    /**
     * The storehouse type code, 1 to 4 (StoreHouseTypeEnum).
     */
    @JsonProperty("codTipDepozit")
    private Integer code;
    @JsonProperty("idCompanie")
    private Long companyId;
    /**
     * The SIRUTA code of the storehouse's locality; may be null.
     */
    @JsonProperty("codSiruta")
    private Long codSiruta;
    /**
     * False means the storehouse was removed on the server and is deleted locally.
     */
    @JsonProperty("status")
    private Boolean status;
}
