/*
 * Stores TipCubaj entities mapped from DTOs and looks them up by code; getTehnic and getRotund are
 * shortcuts for codes 1 and 2, taken from a private enum.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.TipCubajMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.TipCubaj;
import fenmerio.stsnet.ro.woodtracking.dto.cubaj.TipCubajDTO;

public class TipCubajRepository {
    /**
     * Maps every DTO first, then upserts the whole list in one transaction.
     */
    public static void store(Realm realm, List<TipCubajDTO> tipCubajDTOList) {
        List<TipCubaj> models = new ArrayList<>();
        for (TipCubajDTO dto : tipCubajDTOList) {
            models.add(TipCubajMapper.mapToEntity(dto));
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(models);
            }
        });
    }

    public static RealmResults<TipCubaj> list(Realm realm) {
        return realm.where(TipCubaj.class)
                .findAll();
    }

    /**
     * Returns null when no TipCubaj has that code.
     */
    public static TipCubaj find(Realm realm, Short code) {
        return realm.where(TipCubaj.class)
                .equalTo("code", code)
                .findFirst();
    }

    /**
     * Private code table, TEHNIC = 1 and ROTUND = 2, compared against the stored code field; the
     * shortcuts find a row only if stored codes use these same numbers.
     */
    private static enum TipCubajEnum {
        TEHNIC((short) 1), ROTUND((short) 2);

        private short value;

        TipCubajEnum(short value) {
            this.value = value;
        }
    }

    public static TipCubaj getTehnic(Realm realm) {
        return realm.where(TipCubaj.class)
                .equalTo("code", TipCubajEnum.TEHNIC.value)
                .findFirst();
    }

    public static TipCubaj getRotund(Realm realm) {
        return realm.where(TipCubaj.class)
                .equalTo("code", TipCubajEnum.ROTUND.value)
                .findFirst();
    }
}
