/*
 * Realm-stored transport master, keyed by a string UUID and holding optional start and end times,
 * with Lombok accessors, builder and constructors.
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

import java.util.Date;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TransportMaster extends RealmObject {
    /**
     * Locations of a master refer to it through their masterUUID string.
     */
    @PrimaryKey
    @Required
    private String UUID;
    private Date start;
    private Date end;
}
