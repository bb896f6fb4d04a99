/*
 * Describes an employee with last and first name, employee id, company id and a status flag,
 * through Lombok getters, setters, a builder and both constructors.
 */
package fenmerio.stsnet.ro.woodtracking.dto.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TransportatorDTO {
    @JsonProperty("nume")
    private String lastName;
    @JsonProperty("prenume")
    private String firstName;
    @JsonProperty("idAngajat")
    private Long angajatId;
    @JsonProperty("idCompanie")
    private Long companyId;
    /**
     * A boxed Boolean, so a missing statusAngajat stays null rather than false.
     */
    @JsonProperty("statusAngajat")
    private Boolean status;


}
