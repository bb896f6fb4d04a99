/*
 * Stores TransportMeans entities mapped from DTOs and looks them up by code. The is* helpers test
 * a code against a private enum of four means: AUTO 1, NAVAL 2, FEROVIAR 3 and ATELAJ 4.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.TransportMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportMeans;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportMeansDTO;

public class TransportMeansRepository {
    private static enum TransportMeansEnum {
        AUTO((short) 1), NAVAL((short) 2), FEROVIAR((short) 3), ATELAJ((short) 4);

        private Short value;

        TransportMeansEnum(Short value) {
            this.value = value;
        }

        public Short getValue() {
            return value;
        }
    }

    /**
     * Maps the DTO before the transaction; insertOrUpdate replaces any stored row with the same
     * primary key.
     */
    public static void store(Realm realm, TransportMeansDTO dto) {
        TransportMeans model = TransportMapper.mapToEntity(dto);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(model);
            }
        });
    }

    /**
     * Maps every DTO first, then upserts the whole list in one transaction.
     */
    public static void store(Realm realm, List<TransportMeansDTO> dtos) {
        List<TransportMeans> models = new ArrayList<>();
        for (TransportMeansDTO dto : dtos) {
            models.add(TransportMapper.mapToEntity(dto));
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(models);
            }
        });
    }

    public static RealmResults<TransportMeans> list(Realm realm) {
        return realm.where(TransportMeans.class).findAll();
    }

    /**
     * Returns null when no TransportMeans has that code.
     */
    public static TransportMeans find(Realm realm, Short code) {
        return realm.where(TransportMeans.class)
                .equalTo("code", code).findFirst();
    }

    /**
     * Uses Short.equals, so a null code gives false instead of throwing; for example,
     * isAuto((short) 1) is true and isAuto((short) 2) is false.
     */
    public static Boolean isAuto(Short code) {
        return TransportMeansEnum.AUTO.getValue().equals(code);
    }

    /**
     * True only for code 3.
     */
    public static Boolean isFeroviar(Short code) {
        return TransportMeansEnum.FEROVIAR.getValue().equals(code);
    }

    /**
     * True only for code 2.
     */
    public static Boolean isNaval(Short code) {
        return TransportMeansEnum.NAVAL.getValue().equals(code);
    }

    /**
     * True only for code 4.
     */
    public static Boolean isAtelaj(Short code) {
        return TransportMeansEnum.ATELAJ.getValue().equals(code);
    }
}
