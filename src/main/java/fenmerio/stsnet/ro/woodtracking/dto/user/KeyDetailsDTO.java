/*
 * Carries three raw byte arrays named sid, salt and iv; Jackson writes each one to JSON as a
 * Base64 string and reads it back the same way.
 */
package fenmerio.stsnet.ro.woodtracking.dto.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class KeyDetailsDTO {
    @JsonProperty("sid")
    private byte[] sid;
    @JsonProperty("salt")
    private byte[] salt;
    @JsonProperty("iv")
    private byte[] iv;

    public KeyDetailsDTO(byte[] sid, byte[] salt, byte[] iv) {
        this.sid = sid;
        this.salt = salt;
        this.iv = iv;
    }
    public KeyDetailsDTO(){
    }
}
