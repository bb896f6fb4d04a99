/*
 * Realm-persisted lookup entry that pairs a short code with a display name; Lombok generates
 * accessors, equality, a builder and both constructors.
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
public class TransportMeans extends RealmObject {
    /**
     * Primary key, so at most one stored entry exists per code.
     */
    @PrimaryKey
    @Required
    private Short code;
    @Required
    private String name;
}
