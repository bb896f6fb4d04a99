/*
 * Maps a transport means entry between JSON and Java, renaming the wire keys to code, name and
 * status while Lombok generates accessors and constructors.
 */
package fenmerio.stsnet.ro.woodtracking.dto.transport;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
public class TransportMeansDTO {

    /**
     * Jackson binds codTransportMijloc to this field, so renaming it in Java keeps the JSON
     * contract intact.
     */
    @JsonProperty("codTransportMijloc")
    private Short code;

    @JsonProperty("numeTransportMijloc")
    private String name;

    @JsonProperty("statusTransportMijloc")
    private Boolean status;
}
