/*
 * Bundles user details, person details and per-company role maps under the JSON keys
 * utilizatorDTO, persoanaDTO and roluriCompanie, which differ from the Java field names.
 */
package fenmerio.stsnet.ro.woodtracking.dto.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ExtraUserInfoDTO {

    @JsonProperty("utilizatorDTO")
    private ExtraUserDTO extraUserInfoDTO;

    @JsonProperty("persoanaDTO")
    private PersonDTO personDTO;
    /**
     * Each map keeps whatever keys the JSON carries, with untyped values.
     */
    @JsonProperty("roluriCompanie")
    private List<Map<String, Object>> rolesByCompany;

    public ExtraUserInfoDTO() {}

    public ExtraUserInfoDTO(ExtraUserDTO extraUserInfoDTO, PersonDTO personDTO, List<Map<String, Object>> rolesByCompany) {
        this.extraUserInfoDTO = extraUserInfoDTO;
        this.personDTO = personDTO;
        this.rolesByCompany = rolesByCompany;
    }

}
