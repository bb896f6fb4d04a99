/*
 * Realm model for one stock record: a required volume filed under a storehouse, species and
 * sortiment, each kept both as a linked object and as a numeric id.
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
@NoArgsConstructor
@AllArgsConstructor
public class Stock extends RealmObject {

    /**
     * Must be unique and non-null; it identifies the record in Realm.
     */
    @PrimaryKey
    @Required
    private String id;

    private StoreHouse storeHouse;
    private Species parentSpecies;
    private Species species;
    private Sortiment sortiment;
    private Subsortiment subsortiment;

    @Required
    private Double volume;

    @Required
    private Long storeHouseId;
    @Required
    private Long parentSpeciesId;
    @Required
    private Long speciesId;
    @Required
    private Long sortimentId;
    /**
     * The only id not marked required, so it may be null.
     */
    private Long subsortimentId;
}
