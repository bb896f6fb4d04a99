/*
 * Stores Judet and Localitate records built from DTOs, and queries them by code, name, parent code
 * or owning Judet. Each Localitate is linked to the Judet whose code matches the DTO's judet code,
 * so Judet rows must be stored before the localities that point to them. Every store method maps
 * first and then writes with insertOrUpdate in one transaction. The lookups return live Realm
 * results or the first match.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.LocationMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.dto.location.JudetDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.LocalitateDTO;

public class LocationRepository {
    public static void store(Realm realm, JudetDTO dto) {
        // Mapping happens before the transaction, so the transaction does nothing but the write.
        Judet model = LocationMapper.mapToEntity(dto);
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(model);
                    }
                }
        );
    }

    /**
     * All DTOs are mapped first and then written in one transaction, which Realm cancels as a
     * whole if it throws, so a batch is stored entirely or not at all.
     */
    public static void storeJudete(Realm realm, List<JudetDTO> dtos) {
        List<Judet> models = new ArrayList<>();
        for (JudetDTO dto : dtos) {
            models.add(LocationMapper.mapToEntity(dto));
        }
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(models);
                    }
                }
        );
    }

    public static Judet findJudet(Realm realm, Long code) {
        // Returns null when no Judet has this code.
        Judet judet = realm.where(Judet.class)
                .equalTo("code", code).findFirst();
        return judet;
    }

    public static RealmResults<Judet> listByName(Realm realm, String filter) {
        // Case-insensitive substring match, so "ar" matches any name containing "AR" or "ar".
        return realm.where(Judet.class)
                .contains("name", filter, Case.INSENSITIVE)
                .findAll();
    }

    /**
     * The county is found by code, as in storeLocalitati, matching the judetCode the DTO sends.
     */
    public static void store(Realm realm, LocalitateDTO dto) {
        Judet judet = realm.where(Judet.class)
                .equalTo("code", dto.getJudetCode())
                .findFirst();
        // When no Judet matched the code, the mapper receives null.
        Localitate model = LocationMapper.mapToEntity(dto, judet);
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(model);
                    }
                }
        );
    }

    public static void storeLocalitati(Realm realm, List<LocalitateDTO> dtos) {
        // All Judet rows are loaded once, and each DTO then queries these results instead of the
        // whole Realm.
        RealmResults<Judet> judete = listJudet(realm);
        List<Localitate> models = new ArrayList<>();
        for (LocalitateDTO dto : dtos) {
            // For a DTO with an unknown judet code, findFirst returns null and the mapper receives
            // null.
            Judet judet = judete.where()
                    .equalTo("code", dto.getJudetCode())
                    .findFirst();
            models.add(LocationMapper.mapToEntity(dto, judet));
        }
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(models);
                    }
                }
        );
    }

    public static Localitate findLocalite(Realm realm, Long code) {
        // Returns null when no Localitate has this code.
        Localitate localitate = realm.where(Localitate.class)
                .equalTo("code", code)
                .findFirst();
        return localitate;
    }

    public static RealmResults<Localitate> findLocalitateByJudet(Realm realm, Long judetCode) {
        // Follows the link to the Judet and compares that Judet's code.
        return realm.where(Localitate.class)
                .equalTo("judet.code", judetCode)
                .findAll();
    }

    public static RealmResults<Localitate> findLocalitateByName(Realm realm, String name) {
        return realm.where(Localitate.class)
                .contains("name", name, Case.INSENSITIVE)
                .findAll();
    }

    public static RealmResults<Localitate> findLocalitateByJudetAndName(Realm realm, Long judetCode, String name) {
        // Both conditions must hold: judetCode 12 with name "nu" returns only localities of that
        // Judet whose name contains "nu" in any case.
        return realm.where(Localitate.class)
                .equalTo("judet.code", judetCode)
                .and()
                .contains("name", name, Case.INSENSITIVE)
                .findAll();
    }

    public static RealmResults<Judet> listJudet(Realm realm) {
        return realm.where(Judet.class)
                .findAll();
    }

    public static RealmResults<Localitate> listLocalitate(Realm realm) {
        return realm.where(Localitate.class).findAll();
    }

    public static RealmResults<Localitate> findByParent(Realm realm, Long code) {
        // Compares the plain codeParent field, not the judet link.
        return realm.where(Localitate.class)
                .equalTo("codeParent", code)
                .findAll();
    }
}
