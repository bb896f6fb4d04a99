/*
 * Lombok data holder wrapping a single ExtraUserInfoDTO, which is set through the one-argument
 * constructor or the generated setter.
 */
package fenmerio.stsnet.ro.woodtracking.events.user;

import lombok.Data;
import lombok.NoArgsConstructor;
import fenmerio.stsnet.ro.woodtracking.dto.user.ExtraUserInfoDTO;

@NoArgsConstructor
@Data
public class ExtraUserInfoEvent {


    private ExtraUserInfoDTO userDTO;
    public ExtraUserInfoEvent(ExtraUserInfoDTO userDTO){
        this.userDTO = userDTO;
    }

}
