package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * No primary key: the record of an aviz is found by avizId.
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class NonFenmerioTransporter extends RealmObject {

    /**
     * Nothing here stops two records from sharing an avizId.
     */
    private Long avizId;
    private String identification;
    private String fullName;
}
