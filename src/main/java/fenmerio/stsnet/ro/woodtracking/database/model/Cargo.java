/*
 * One cargo line of an aviz stored in Realm: volume, measurements and links to a species, its
 * parent species, a sortiment and a subsortiment. The aviz is referenced only by its number in
 * avizId.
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

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Cargo extends RealmObject {

    /**
     * Required primary key: Realm refuses a null id, so the id must be set before the object is
     * stored.
     */
    @PrimaryKey
    @Required
    private Long id;
    private Sortiment sortiment;
    private Subsortiment subsortiment;
    @Required
    private Float volum;
    /**
     * The uuid of the aviz, not a link to it.
     */
    @Required
    private Long avizId;
    private Species species;
    private Species parentSpecies;
    private Float diameter;
    private Float length;
    private Float height;
    private Float width;
    private Float factor;
    private Short count;
    private Short factorType;
}
