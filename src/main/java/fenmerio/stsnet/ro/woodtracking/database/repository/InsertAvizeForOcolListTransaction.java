/*
 * Realm transaction writing every object of the given raw list with insertOrUpdate, so each
 * element must be a Realm model object.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import java.util.List;

final class InsertAvizeForOcolListTransaction implements Realm.Transaction {
    final List testAvizeForOcol;
    InsertAvizeForOcolListTransaction(List testAvizeForOcol) {
        this.testAvizeForOcol = testAvizeForOcol;
    }

    @Override
    public void execute(Realm realm) {
        realm.insertOrUpdate(testAvizeForOcol);
    }
}
