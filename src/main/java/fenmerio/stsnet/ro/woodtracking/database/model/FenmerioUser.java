/*
 * Realm-stored record tying a non-null, unique user id to a Company and a StoreHouse, both plain
 * links that may be left null.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Builder
public class FenmerioUser extends RealmObject {
    @Setter
    @PrimaryKey
    @Required
    private Long uuid;
    @Setter
    private Company company;
    @Setter
    private StoreHouse storeHouse;

    public FenmerioUser(){}

    /**
     * Lombok's builder calls this all-args constructor, so parameter order must match field order.
     */
    public FenmerioUser(Long uuid, Company company, StoreHouse storeHouse){
        this.uuid = uuid;
        this.company = company;
        this.storeHouse = storeHouse;
    }

}
