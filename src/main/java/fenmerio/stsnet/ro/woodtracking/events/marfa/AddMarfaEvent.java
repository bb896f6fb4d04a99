/*
 * Carries one Cargo value. Lombok generates its getter, setter, equals, hashCode and toString.
 */
package fenmerio.stsnet.ro.woodtracking.events.marfa;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class AddMarfaEvent {
    private Cargo cargo;

    public AddMarfaEvent(Cargo cargo) {
        this.cargo = cargo;
    }

    /**
     * Leaves cargo null until setCargo is called.
     */
    public AddMarfaEvent() {
    }
}
