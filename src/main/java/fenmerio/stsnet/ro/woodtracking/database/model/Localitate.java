/*
 * Realm-persisted record keyed by code, with a required codeParent, optional postalCode and an
 * optional link to a Judet; equality is by code and toString returns name.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Localitate extends RealmObject {
    @Required
    @PrimaryKey
    private Long code;
    /**
     * A plain Long rather than a Realm link, so any record it refers to must be looked up
     * separately by code.
     */
    @Required
    private Long codeParent;
    @Required
    private String name;
    private Long postalCode;
    /**
     * Realm link to a stored Judet object; may be null since it is not required.
     */
    private Judet judet;

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof Localitate) {
            final Localitate localitate = (Localitate) o;
            return getCode().equals(localitate.getCode());
        } else {
            return false;
        }
    }
}
