/*
 * Realm-persisted account keyed by username, holding required roles and label, an optional login
 * date, password and Person, and links to UserCompany records.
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

import java.util.Date;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class User extends RealmObject {
    @PrimaryKey
    @Required
    private String username;
    private RealmList<UserCompany> userCompanies;
    @Required
    private RealmList<String> roles;
    @Required
    private String userLabel;
    private Date loginDate;
    private String password;
    private Person person;
}
