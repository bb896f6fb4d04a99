/*
 * Keeps Transporter rows in Realm in step with lists of TransportatorDTO. storeTransporters maps
 * each DTO and upserts the batch in one transaction. delete removes the rows whose angajatId
 * matches one in the DTOs, and the finders query by angajatId or companyId.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.TransporterMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.dto.user.TransportatorDTO;

public class TransporterRepository {

    public static void storeTransporters(Realm realm, List<TransportatorDTO> transportatorDTOList) {
        final List<Transporter> models = new ArrayList<>();
        for (TransportatorDTO transporterDTO : transportatorDTOList) {
            Transporter transporter = TransporterMapper.mapToEntity(transporterDTO);
            models.add(transporter);
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(models);
            }
        });
    }

    /**
     * Only getAngajatId is read from each DTO. The ids are collected into an array so one in()
     * query can find every match and delete it in a single transaction; ids with no stored row
     * simply match nothing.
     */
    public static void delete(Realm realm, List<TransportatorDTO> transportatorDTOList) {
        final Long[] ids = new Long[transportatorDTOList.size()];

        for (int idx = 0; idx < transportatorDTOList.size(); idx++) {
            Long id = transportatorDTOList.get(idx).getAngajatId();
            ids[idx] = id;
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final RealmResults<Transporter> toDelete = realm.where(Transporter.class).in("angajatId", ids).findAll();
                toDelete.deleteAllFromRealm();
            }
        });
    }

    public static Transporter find(final Realm realm, final Long transporterId) {
        return realm.where(Transporter.class).equalTo("angajatId", transporterId).findFirst();
    }

    public static RealmResults<Transporter> findByCompany(final Realm realm, final Long id) {
        return realm.where(Transporter.class).equalTo("companyId", id).findAll();
    }

    /**
     * The company test is ANDed with a grouped OR, giving companyId = id AND (firstName or
     * lastName contains transport, ignoring case). Without the group, the OR would bind across the
     * company test. For example, "ion" matches "Ionescu" within that company.
     */
    public static RealmResults<Transporter> filterByCompany(Realm realm, Long id, String transport) {
        return realm.where(Transporter.class)
                .equalTo("companyId", id)
                .and()
                .beginGroup()
                .contains("firstName", transport, Case.INSENSITIVE)
                .or()
                .contains("lastName", transport, Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }
}
