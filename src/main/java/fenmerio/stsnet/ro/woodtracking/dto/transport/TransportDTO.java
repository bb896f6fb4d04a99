/*
 * Forms the JSON body that ties a finished aviz to a company id and a start value. Two optional
 * UUIDs, transport and master, are written only when set.
 */
package fenmerio.stsnet.ro.woodtracking.dto.transport;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class TransportDTO {

  @JsonProperty("avizDTO")
  private FinishAvizDTO avizDTO;

  @JsonProperty("idCompanie")
  private Long companyId;

  /**
   * Package-private, unlike its siblings, yet the class-level Lombok annotations still give it a
   * getter and setter. It is serialized as dataStart.
   */
  @JsonProperty("dataStart")
  Long start;

  /**
   * Left out of the JSON while null, so a single-aviz transport sends the same body as before.
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("transport")
  private UUID transport;

  /**
   * It follows the same null rule as transport, so master appears in the body only once it has
   * been set.
   */
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("master")
  private UUID master;
}
