/*
 * Carries a code, name and status flag, with setters and both constructors from Lombok and the
 * three getters written by hand to return each field as stored.
 */
package fenmerio.stsnet.ro.woodtracking.dto.transport;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Setter
public class TipPozaDTO {

    private Short codTipPoza;

    private String numeTipPoza;

    private Boolean statusTipPoza;

    /**
     * There is no generated equals, hashCode or toString, so two instances compare by identity.
     */
    public Short getCodTipPoza() {
        return codTipPoza;
    }

    public String getNumeTipPoza() {
        return numeTipPoza;
    }

    public Boolean getStatusTipPoza() {
        return statusTipPoza;
    }
}
