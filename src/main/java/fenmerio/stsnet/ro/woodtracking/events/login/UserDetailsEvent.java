/*
 * Wraps one UserDTO as an event payload; Lombok generates the constructors, getter, setter,
 * equals, hashCode and toString from that single field.
 */
package fenmerio.stsnet.ro.woodtracking.events.login;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserDTO;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class UserDetailsEvent {

    @Getter
    @Setter
    private UserDTO userDTO;



}
