package fenmerio.stsnet.ro.woodtracking.dto.transport;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;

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
   * Package-private, unlike the other fields, but the generated getter and setter still expose it.
   */
  @JsonProperty("dataStart")
  Long start;
}
