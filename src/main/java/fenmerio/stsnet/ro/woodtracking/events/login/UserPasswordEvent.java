/*
 * Pairs a KeyDetailsDTO with an encrypted byte array; Lombok's all-args constructor takes them in
 * that field order.
 */
package fenmerio.stsnet.ro.woodtracking.events.login;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import fenmerio.stsnet.ro.woodtracking.dto.user.KeyDetailsDTO;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class UserPasswordEvent {

    @Getter
    @Setter
    private KeyDetailsDTO keyDetailsDTO;

    /**
     * Lombok's equals and hashCode compare this array by content through Arrays.equals, not by
     * reference.
     */
    @Getter
    @Setter
    private byte[] encryptedResponse;
}
