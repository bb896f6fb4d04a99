/*
 * Realm-stored lookup pair mapping a numeric category code to its required name, with Lombok
 * accessors and constructors.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class TransportCategory extends RealmObject {
    /**
     * Short key, so codes fit -32768 to 32767 and appear once each.
     */
    @PrimaryKey
    @Required
    private Short code;
    @Required
    private String name;
}
