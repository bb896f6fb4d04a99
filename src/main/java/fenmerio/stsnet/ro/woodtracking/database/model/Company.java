/*
 * Realm-persisted company record with Lombok-generated builder, getters and setters; equality
 * compares only the primary-key id, and the text form is cui.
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
public class Company extends RealmObject {
    @PrimaryKey
    @Required
    private Long id;
    @Required
    private String name;
    @Required
    private String cui;
    @Required
    private Short typeCode;
    @Required
    private String typeName;

    @Override
    public String toString() {
        // Returns cui, not name, so string conversion of a record with cui "X" yields "X".
        return cui;
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof Company) {
            final Company company = (Company) o;
            // Two records with equal id match even if other fields differ; a null id here throws
            // NullPointerException.
            return getId().equals(company.getId());
        } else {
            return false;
        }
    }
}
