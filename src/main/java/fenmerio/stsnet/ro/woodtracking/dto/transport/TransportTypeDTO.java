/*
 * Describes a transport type read from or written to JSON, including a parent code of the same
 * Short type as code and an encoding string. @Data supplies accessors, equals, hashCode and
 * toString.
 */
package fenmerio.stsnet.ro.woodtracking.dto.transport;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Data
@ToString
public class TransportTypeDTO {

  @JsonProperty("codTransportTip")
  private Short code;

  @JsonProperty("numeTransportTip")
  private String name;

  @JsonProperty("statusTransportTip")
  private Boolean status;

  /**
   * Boxed Short, so a type without a parent keeps null here.
   */
  @JsonProperty("parinteTransportTip")
  private Short parentCode;

  @JsonProperty("codificareTransport")
  private String encoding;
}
