/*
 * Lombok data holder that pairs a success flag with a UserCompany model; @Data generates the
 * accessors, equals, hashCode and toString.
 */
package fenmerio.stsnet.ro.woodtracking.events.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ChangeCompanyEvent {
    private boolean success;

    private UserCompany model;
}
