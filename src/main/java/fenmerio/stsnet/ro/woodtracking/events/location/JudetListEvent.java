/*
 * Wraps a list of JudetDTO items; Lombok adds both constructors, accessors, equals and hashCode,
 * which compare lists through List.equals.
 */
package fenmerio.stsnet.ro.woodtracking.events.location;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.location.JudetDTO;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class JudetListEvent {
    @Getter
    @Setter
    private List<JudetDTO> judetList;
}
