/*
 * Holds an id, a name and an idAngajat value, with Lombok accessors, equality, a builder and both
 * constructors, and implements Serializable.
 */
package fenmerio.stsnet.ro.woodtracking.dto.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserCompanyDTO implements Serializable {
    @JsonProperty("id")
    private Long id;
    @JsonProperty("nume")
    private String nume;
    @JsonProperty("idAngajat")
    private Long idAngajat;
}
