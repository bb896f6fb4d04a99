/*
 * Carries a logout success flag; since only @AllArgsConstructor is present, every instance must be
 * built with that flag supplied.
 */
package fenmerio.stsnet.ro.woodtracking.events.login;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class LogoutEvent {

    @Setter
    @Getter
    private boolean success;
}
