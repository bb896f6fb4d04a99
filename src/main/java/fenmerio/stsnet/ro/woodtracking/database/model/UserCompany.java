/*
 * Realm-stored record of a company the session user can act for, keyed by id and carrying the
 * employee id and role strings; Lombok generates accessors, constructors and a builder.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UserCompany extends RealmObject {

    @PrimaryKey
    @Required
    private Long id;
    @Required
    private String name;
    @Required
    private Long idAngajat;
    private RealmList<String> roles;

}
