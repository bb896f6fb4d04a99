/*
 * A Realm record of a person keyed by uuid, with names, identificator, country, address and links
 * to a Localitate and a Judet; getName joins the two name parts.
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
public class NonFenmerioPerson extends RealmObject {

    @PrimaryKey
    @Required
    private Long uuid;
    private String firstName;
    private String lastName;
    private String identificator;
    private String country;
    private Localitate localitate;
    private String address;
    private Judet judet;

    /**
     * First and last name, separated by a space.
     */
    public String getName() {
        // A null part is printed as the text null, e.g. firstName Ion with lastName null gives
        // "Ion null".
        return firstName + " " + lastName;
    }
}
