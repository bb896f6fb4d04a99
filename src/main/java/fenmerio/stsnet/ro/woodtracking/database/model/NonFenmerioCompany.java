/*
 * Realm-persisted company record keyed by a Long uuid, with required cui and name and optional
 * address, country and links to a Localitate and a Judet.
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
public class NonFenmerioCompany extends RealmObject {

    @PrimaryKey
    @Required
    private Long uuid;
    @Required
    private String cui;
    @Required
    private String name;
    private String address;
    private String country;
    /**
     * Both links are set independently; nothing here checks that localitate's own judet matches
     * judet.
     */
    private Localitate localitate;
    private Judet judet;
}
