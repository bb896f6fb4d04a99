/*
 * Wraps a list of UserCompanyDTO items with Lombok-made constructors, accessors, equals, hashCode
 * and toString; the empty constructor leaves the list null.
 */
package fenmerio.stsnet.ro.woodtracking.events.login;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserCompanyDTO;

@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class UserCompaniesEvent {

    @Getter
    @Setter
    private List<UserCompanyDTO> companies;
}
