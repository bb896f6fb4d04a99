/*
 * Wraps a list of LocalitateDTO items with Lombok-made constructors and accessors; the no-argument
 * constructor leaves the list null until set.
 */
package fenmerio.stsnet.ro.woodtracking.events.location;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.location.LocalitateDTO;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class LocalitateListEvent {
    @Setter
    @Getter
    private List<LocalitateDTO> localitateList;
}
