/*
 * Realm-stored record keyed by a non-null, unique id, carrying a required name and code, an
 * optional status flag and a link to its parent Sortiment.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public class Subsortiment extends RealmObject {

    @Setter
    @PrimaryKey
    @Required
    private Long id;
    @Setter
    private Sortiment sortiment;
    @Setter
    @Required
    private String name;
    @Setter
    @Required
    private String code;
    @Setter
    private Boolean status;

    public Subsortiment(){}

    /**
     * Backs the Lombok builder, because explicit constructors stop Lombok from generating its own;
     * argument order must follow field declaration order.
     */
    public Subsortiment(Long id, Sortiment sortiment, String name, String code, Boolean status){
        this.id = id;
        this.sortiment = sortiment;
        this.name = name;
        this.code = code;
        this.status = status;
    }

}
