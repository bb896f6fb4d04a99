/*
 * Realm summary of an aviz, keyed by its code, with status, volume, store house and dates. The
 * @Required fields must be set before a summary is stored.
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
public class AvizResume extends RealmObject {

    /**
     * As the primary key, the code allows one summary per aviz code.
     */
    @PrimaryKey
    @Required
    private String code;
    private String status;
    @Required
    private Float volume;
    private StoreHouse storeHouse;
    @Required
    private Date validity;
    @Required
    private Date created;
    /**
     * Starts false: the list holders unbox it before the download sets it.
     */
    @Builder.Default
    private Boolean downloaded = false;
}
