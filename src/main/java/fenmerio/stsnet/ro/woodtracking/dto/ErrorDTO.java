package fenmerio.stsnet.ro.woodtracking.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Error body of a failed call; ErrorUtils builds an empty one when the body cannot be read.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorDTO {
    @JsonProperty("message")
    private String message;
    /**
     * Boxed, so a missing "code" stays null rather than 0, and an empty ErrorDTO has both fields
     * null.
     */
    @JsonProperty("code")
    private Integer code;
}
