package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * No primary key: the same code may be stored more than once.
 */
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AvizToSubmit extends RealmObject {

    private String code;
    /**
     * Two separate nullable flags; unboxing one that was never set throws.
     */
    private Boolean shouldAccept;
    private Boolean shouldReject;
}
