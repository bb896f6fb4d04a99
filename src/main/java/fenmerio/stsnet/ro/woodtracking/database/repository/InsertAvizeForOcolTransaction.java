/*
 * Realm transaction that passes the whole raw list to insertOrUpdate in one go, so each element
 * must be a Realm model object.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import java.util.List;

final class InsertAvizeForOcolTransaction implements Realm.Transaction {
    final List testAvizeForOcol;
    InsertAvizeForOcolTransaction(List testAvizeForOcol) {
        this.testAvizeForOcol = testAvizeForOcol;
    }

    @Override
    public void execute(Realm realm) {
        realm.insertOrUpdate(testAvizeForOcol);
    }
}
