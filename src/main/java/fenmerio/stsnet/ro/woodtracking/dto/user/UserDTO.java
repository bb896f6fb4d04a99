/*
 * Holds a company name, user label, username, role list and app version; it is Serializable and
 * has Lombok accessors and a builder.
 */
package fenmerio.stsnet.ro.woodtracking.dto.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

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
public class UserDTO implements Serializable {
    @JsonProperty("numeCompanie")
    private String currentCompany;
    @JsonProperty("numeUtilizator")
    private String userLabel;
    /**
     * username and roles have no JsonProperty, so JSON uses their own names through the Lombok
     * accessors.
     */
    private String username;
    List<String> roles;
    @JsonProperty("appVersion")
    private String remoteAppVersion;
}
