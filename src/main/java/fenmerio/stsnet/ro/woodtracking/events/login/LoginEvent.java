package fenmerio.stsnet.ro.woodtracking.events.login;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Reports the outcome of one step of the online login; false ends the login chain.
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class LoginEvent {

    /**
     * Mutable, and equals compares only valid, so two events with the same outcome are equal.
     */
    @Setter
    @Getter
    private boolean valid;
}
