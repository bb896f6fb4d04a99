/*
 * Lombok data holder wrapping a list of TransportatorDTO objects; the constructor stores the given
 * list reference as it is, without copying it.
 */
package fenmerio.stsnet.ro.woodtracking.events.user;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import fenmerio.stsnet.ro.woodtracking.dto.user.TransportatorDTO;

@NoArgsConstructor
@Data
public class TransporterEvent {

    private List<TransportatorDTO> transportatorDTOList;

    public TransporterEvent(List<TransportatorDTO> transportatorDTOList){
        this.transportatorDTOList = transportatorDTOList;
    }
}
