/*
 * Realm-persisted transporter keyed by angajatId and tied to a required companyId; Lombok supplies
 * accessors, builder and constructors, and the class adds a display name and id-based equality.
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

@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class Transporter extends RealmObject {
    private String firstName;
    private String lastName;
    @PrimaryKey
    @Required
    private Long angajatId;
    @Required
    private Long companyId;

    public String getFullName(){
        // Null names become empty strings, so first name "A" with a null last name gives "A " with
        // a trailing space.
        return String.format("%s %s",firstName!=null?firstName:"",lastName!=null?lastName:"");
    }

    @Override
    public boolean equals(Object object) {
        if(object instanceof Transporter){
            Transporter transporter = (Transporter)object;
            // Equality depends only on angajatId; names and company are ignored.
            return getAngajatId().equals(transporter.getAngajatId());
        }
        return false;
    }
}
