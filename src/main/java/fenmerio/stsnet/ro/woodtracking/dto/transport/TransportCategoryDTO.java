/*
 * Maps a transport category entry between JSON and Java, with @JsonProperty renaming the wire keys
 * to short field names while Lombok supplies accessors and constructors.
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
public class TransportCategoryDTO {

  /**
   * Jackson reads and writes codTransportCategorie here, so renaming the field leaves the JSON
   * unchanged.
   */
  @JsonProperty("codTransportCategorie")
  private Short code;

  @JsonProperty("numeTransportCategorie")
  private String name;

  @JsonProperty("statusTransportCategorie")
  private Boolean status;

}
