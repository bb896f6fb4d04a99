/*
 * Keeps Transport rows, one per aviz, and moves them through their life. A transport is created
 * under a master or stored from a finished aviz, then started, marked submitted and
 * finish-submitted by UUID, and finally finished with an end time. One set of queries keys on the
 * started and finished flags and on avizCode. The other finds a master's transports by masterUUID
 * and a non-null start. Each write runs in its own Realm transaction, and lookups run outside
 * them, returning live results or null.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;

public class TransportRepository {
    /**
     * Builds an unstarted, unfinished transport that holds the whole aviz as JSON, with a random
     * local id taken from a UUID's high 64 bits, then upserts it.
     */
    public static void storeAviz(Realm realm, FinishAvizDTO avizDTO) {
        Transport transport = new Transport();
        transport.setAvizCode(avizDTO.getCode());
        Gson gson = new Gson();
        String avizJson = gson.toJson(avizDTO);
        transport.setLocalId(UUID.randomUUID().getMostSignificantBits());
        transport.setSerializedAviz(avizJson);
        transport.setStarted(false);
        transport.setFinished(false);

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(transport);
            }
        });
    }

    public static RealmResults<Transport> list(Realm realm) {
        return realm.where(Transport.class).findAll();
    }

    public static Transport find(Realm realm, String code) {
        return realm.where(Transport.class)
                .equalTo("avizCode", code).findFirst();
    }

    /**
     * The transport is looked up by aviz code before the transaction. If none has that code, the
     * lookup is null and execute throws; Realm then cancels the write and rethrows.
     */
    public static void start(Realm realm, String codeAviz, String frontImage, String backImage, String lateralImage, String kmImage) {
        final Transport transport = find(realm, codeAviz);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                transport.setStarted(true);
                transport.setFinished(false);
                transport.setFrontImageUrl(frontImage);
                transport.setBackImageUrl(backImage);
                transport.setLateralImageUrl(lateralImage);
                transport.setStart(new Date());
                transport.setKmImageUrl(kmImage);
                realm.insertOrUpdate(transport);
            }
        });
    }

    /**
     * The remote id goes to whichever transport activeTransport returns, meaning the most recently
     * started one that is not finished.
     */
    public static void updateRemoteId(Realm realm, Long remoteId) {
        final Transport transport = activeTransport(realm);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                transport.setRemoteId(remoteId);
                realm.insertOrUpdate(transport);
            }
        });
    }

    /**
     * Matches started and not finished, newest start first, so with two running transports the one
     * started later wins; returns null when none is running.
     */
    public static Transport activeTransport(Realm realm) {
        return realm.where(Transport.class)
                .equalTo("started", true)
                .equalTo("finished", false)
                .sort("start", Sort.DESCENDING)
                .findFirst();
    }

    /**
     * Transports whose started flag is still false.
     */
    public static RealmResults<Transport> toTransportList(Realm realm) {
        return realm.where(Transport.class)
                .equalTo("started", false)
                .findAll();
    }

    /**
     * A transport of a master, for one aviz; it starts with the master (start(Realm, List)).
     */
    public static void create(Realm realm, String masterUUID, String avizCode, String frontImage, String backImage, String lateralImage, String kmImage) {
        // serializedAviz is built from the stored aviz with that code via AvizService. No start is
        // set, so findActiveByMaster skips this transport until start(Realm, List) stamps one.
        final Transport transport = Transport.builder()
                .localId(UUID.randomUUID().getMostSignificantBits())
                .UUID(UUID.randomUUID().toString())
                .masterUUID(masterUUID)
                .avizCode(avizCode)
                .serializedAviz(new Gson().toJson(AvizService.createFinishDTO(realm, AvizRepository.find(realm, avizCode))))
                .frontImageUrl(frontImage)
                .backImageUrl(backImage)
                .lateralImageUrl(lateralImage)
                .kmImageUrl(kmImage)
                .build();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(transport);
            }
        });
    }

    /**
     * Same as find: the first transport with that aviz code, or null.
     */
    public static Transport findByAviz(Realm realm, String codeAviz) {
        return find(realm, codeAviz);
    }

    public static RealmResults<Transport> findByMaster(Realm realm, String masterUUID) {
        return realm.where(Transport.class).equalTo("masterUUID", masterUUID).findAll();
    }

    /**
     * The master's transports that have started and are not finished (handed over) yet.
     */
    public static RealmResults<Transport> findActiveByMaster(Realm realm, String masterUUID) {
        return realm.where(Transport.class)
                .equalTo("masterUUID", masterUUID)
                .isNotNull("start")
                .equalTo("finished", false)
                .findAll();
    }

    /**
     * Each transport gets its own new Date() as start, and all are upserted in a single
     * transaction.
     */
    public static void start(Realm realm, List<Transport> transports) {
        realm.executeTransaction(new StartTransportsTransaction(transports));
    }

    /**
     * The UUID lookup runs while building the argument, before the transaction. If no transport
     * has that UUID, the transaction receives null and execute throws.
     */
    public static void updateSubmitted(Realm realm, String transportUUID) {
        realm.executeTransaction(new SubmitTransportTransaction(
                realm.where(Transport.class).equalTo("UUID", transportUUID).findFirst()));
    }

    /**
     * Same lookup as updateSubmitted; a missing UUID fails the same way.
     */
    public static void updateFinishSubmitted(Realm realm, String transportUUID) {
        realm.executeTransaction(new FinishSubmittedTransportTransaction(
                realm.where(Transport.class).equalTo("UUID", transportUUID).findFirst()));
    }

    /**
     * Sets finished and end together, after which neither activeTransport nor findActiveByMaster
     * returns this transport.
     */
    public static void finish(Realm realm, Transport transport) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                transport.setFinished(true);
                transport.setEnd(new Date());
                realm.insertOrUpdate(transport);
            }
        });
    }
}
