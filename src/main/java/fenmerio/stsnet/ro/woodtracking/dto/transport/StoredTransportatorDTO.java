/*
 * Holds a record's identifier, employee id, transporter name, volume and company id as a
 * Serializable Lombok bean, built through the builder or either constructor.
 */
package fenmerio.stsnet.ro.woodtracking.dto.transport;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class StoredTransportatorDTO implements Serializable {

    private String identificator;
    private Long idAngajat;
    private String numeTransportator;
    /**
     * Boxed Float, so an unset volume stays null rather than zero.
     */
    private Float volumTransportat;
    private Long idCompanie;
}
