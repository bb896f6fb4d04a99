/*
 * Realm-persisted record keyed by code, with optional codeAuto and region; toString returns name
 * and equality depends on code alone.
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
public class Judet extends RealmObject {
    @Required
    @PrimaryKey
    private Long code;
    private String codeAuto;
    private Long region;
    @Required
    private String name;

    @Override
    public String toString() {
        // Returns name, so string conversion shows the readable label rather than the numeric
        // code.
        return name;
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof Judet) {
            final Judet judet = (Judet) o;
            // Records sharing a code are equal even if name or region differ; a null code on this
            // object would throw NullPointerException.
            return getCode().equals(judet.getCode());
        } else {
            return false;
        }
    }
}
