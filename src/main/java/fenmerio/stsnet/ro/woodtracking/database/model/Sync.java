package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * Clasa de salvare a datei ultimei sincronizari.
 */
@Getter
public class Sync extends RealmObject {

    /**
     * Id-ul inregistrarii.
     */
    @Setter
    @Required
    @PrimaryKey
    private Integer id;
    /**
     * Marcheaza timpul ultimei sincronizari.
     */
    @Setter
    @Required
    private Date date;

    /**
     * Passing the same id every time keeps a single sync record, which gets overwritten.
     */
    public Sync(Integer id, Date date) {
        this.id = id;
        this.date = date;
    }

    /**
     * Realm calls this constructor when it loads stored records.
     */
    public Sync() {
    }
}
