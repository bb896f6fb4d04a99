/*
 * A Realm record of a sortiment: a required id used as the primary key, a name and a code; Cargo
 * links to it.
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
public class Sortiment extends RealmObject {

    @PrimaryKey
    @Required
    private Long id;
    private String name;
    private String code;
}
