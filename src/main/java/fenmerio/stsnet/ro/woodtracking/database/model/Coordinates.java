/*
 * Realm-persisted latitude and longitude tied to a storehouse by the plain Long storeHouseId;
 * having no primary key, nothing stops several rows sharing one storehouse.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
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
public class Coordinates extends RealmObject {
    @Required
    private Long storeHouseId;
    @Required
    private Double latitude;
    @Required
    private Double longitude;
}
