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
public class TransportLocation extends RealmObject {
    @PrimaryKey
    @Required
    private Long id;
    /**
     * Plain id link, not a Realm relation, so deleting a transport leaves its locations behind.
     * Null for a location of a transport master, which is kept by masterUUID.
     */
    private Long transportId;
    @Required
    private Double latitude;
    @Required
    private Double longitude;
    @Required
    private Long timestamp;
    private String masterUUID;
}
