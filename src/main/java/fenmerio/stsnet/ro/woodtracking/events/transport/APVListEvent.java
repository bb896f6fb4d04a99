/*
 * Holds a list of strings. Lombok adds a builder, no-argument and all-argument constructors,
 * accessors, equals, hashCode and toString.
 */
package fenmerio.stsnet.ro.woodtracking.events.transport;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class APVListEvent {
    /**
     * Stays null when the builder omits apvList or the no-argument constructor is used.
     */
    private List<String> apvList;
}
