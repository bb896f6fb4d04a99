/*
 * Maps location DTOs to Realm entities: a JudetDTO becomes a Judet, and a LocalitateDTO becomes a
 * Localitate tied to a Judet supplied by the caller.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.dto.location.JudetDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.LocalitateDTO;

public class LocationMapper {

    /**
     * The SIRUTA code becomes code, and the region and auto codes are copied alongside the name.
     */
    public static Judet mapToEntity(JudetDTO judetDTO) {
        return Judet.builder()
                .region(judetDTO.getCodRegiune())
                .codeAuto(judetDTO.getCodAuto())
                .code(judetDTO.getCodSiruta())
                .name(judetDTO.getNume())
                .build();
    }

    /**
     * The parent Judet is not looked up here; the caller must pass the one this locality belongs
     * to.
     */
    public static Localitate mapToEntity(LocalitateDTO localitateDTO, Judet judet) {
        return Localitate.builder()
                .codeParent(localitateDTO.getCodSirutaParinte())
                .code(localitateDTO.getCodSiruta())
                .postalCode(localitateDTO.getCodPostal())
                .name(localitateDTO.getNume())
                .judet(judet)
                .build();
    }
}
