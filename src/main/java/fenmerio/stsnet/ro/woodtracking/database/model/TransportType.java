/*
 * Realm-persisted transport type record keyed by a short code, with a required name and optional
 * status, parent code and encoding.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TransportType extends RealmObject {
    @PrimaryKey
    @Required
    private Short code;
    @Required
    private String name;
    private Boolean status;
    /**
     * A plain Short, not a Realm link, so nothing checks that a record with this code exists.
     */
    private Short parentCode;
    private String encoding;

}
