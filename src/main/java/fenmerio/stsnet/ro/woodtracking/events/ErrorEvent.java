/*
 * Carries one ErrorDTO as an event payload; Lombok generates both constructors, equals, hashCode
 * and toString from that field.
 */
package fenmerio.stsnet.ro.woodtracking.events;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.ErrorDTO;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ErrorEvent {
    @Setter
    @Getter
    private ErrorDTO error;
}
