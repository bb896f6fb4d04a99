/*
 * Realm-stored lookup entry keyed by a unique, non-null Short code, carrying a required name.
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

@Builder
@EqualsAndHashCode
@ToString
@Getter
public class TipCubaj extends RealmObject {
    @Setter
    @PrimaryKey
    @Required
    private Short code;
    @Setter
    @Required
    private String name;

    public TipCubaj(Short code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Realm needs this public no-argument constructor to create instances when reading from the
     * database.
     */
    public TipCubaj(){}

}
