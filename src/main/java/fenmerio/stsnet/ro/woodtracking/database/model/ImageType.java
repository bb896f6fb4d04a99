/*
 * Realm-persisted image type keyed by its Short code; Lombok's @Data generates accessors plus
 * equals and hashCode over all fields, not code alone.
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
public class ImageType extends RealmObject {
    @PrimaryKey
    @Required
    private Short code;
    @Required
    private String name;
    @Required
    private Boolean status;
}
