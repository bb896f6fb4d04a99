/*
 * Realm-stored record of one transport, keyed by localId, with its aviz code and serialized aviz
 * text, an optional remote id, start and end times, image URLs and progress flags. Lombok
 * generates the accessors, builder and both constructors; Realm needs the no-argument one.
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

import java.util.Date;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class Transport extends RealmObject {
    @PrimaryKey
    @Required
    private Long localId;
    @Required
    private String avizCode;
    @Required
    private String serializedAviz;
    /**
     * Boxed and not required, so it can be null.
     */
    private Long remoteId;
    private Date start;
    private Date end;
    private String frontImageUrl;
    private String lateralImageUrl;
    private String backImageUrl;
    private String kmImageUrl;
    /**
     * Primitive flags start as false and can never be null.
     */
    private boolean started;
    private boolean finished;
    private String UUID;
    /**
     * Plain string, not a Realm relation to TransportMaster.
     */
    private String masterUUID;
    private boolean submitted;
    private boolean finishSubmitted;
}
