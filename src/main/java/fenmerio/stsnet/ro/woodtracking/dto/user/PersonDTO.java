package fenmerio.stsnet.ro.woodtracking.dto.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The person behind a user, as sent in persoanaDTO; UserRepository copies it into Person.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonDTO {
    private Long id;
    private String firstName;
    private String lastName;
    /**
     * Copied into Person.cnp; its format is not checked here.
     */
    private String cnp;
    private String email;
}
