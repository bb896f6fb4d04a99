/*
 * Records each sync time as a new Sync row with an increasing id, and reads back the row with the
 * highest id as the latest sync.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.Sort;

import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.database.model.Sync;

public class SyncRepository {
    public static void updateSyncDate(Realm realm, Date newDate) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The id is one more than the highest stored, starting at 1 on an empty table; for
                // example, last id 4 gives 5. Reading inside the write transaction keeps two
                // writers from picking the same id.
                Integer nextId = 1;
                Sync lastSync = realm.where(Sync.class).sort("id", Sort.DESCENDING).findFirst();
                if (lastSync != null) {
                    nextId = lastSync.getId() + 1;
                }

                Sync newSync = new Sync(nextId, newDate);
                realm.insert(newSync);
            }
        });
    }

    public static Sync getLastSync(Realm realm) {
        return realm.where(Sync.class).sort("id", Sort.DESCENDING).findFirst();
    }
}
