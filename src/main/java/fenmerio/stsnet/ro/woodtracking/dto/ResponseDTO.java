/*
 * Holds a numeric code and a message, bound to JSON "code" and "message".
 */
package fenmerio.stsnet.ro.woodtracking.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResponseDTO {
    @JsonProperty("code")
    private Integer code;
    @JsonProperty("message")
    private String message;
}
