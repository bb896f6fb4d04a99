// Stand-in for Realm Java's io.realm.RealmResults: the live result of a query. It reads the store again
// after each commit and within a write transaction, and iterates over a snapshot, so that a loop whose
// body writes still visits every row once.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final RealmStore store;
    private final Class<E> clazz;
    private final RealmQuery.Plan<E> plan;
    private List<E> rows;
    private long readAtVersion;

    RealmResults(RealmStore store, Class<E> clazz, RealmQuery.Plan<E> plan) {
        this.store = store;
        this.clazz = clazz;
        this.plan = plan;
    }

    /**
     * Inside this thread's write transaction the rows are read on every access, since setters on
     * stored objects may have changed what matches.
     */
    synchronized List<E> currentRows() {
        if (rows == null || !plan.tracksStore() || readAtVersion != store.version() || store.isInTransaction()) {
            long version = store == null ? 0 : store.version();
            rows = plan.run();
            readAtVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return currentRows().get(location);
    }

    @Override
    public int size() {
        return currentRows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(currentRows())).iterator();
    }

    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(store, clazz, this);
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    @Override
    public boolean isValid() {
        // Always true here, while Realm returns false once the Realm is closed.
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean deleteAllFromRealm() {
        List<E> current = new ArrayList<>(currentRows());
        store.checkInTransaction();
        if (current.isEmpty()) {
            return false;
        }
        store.delete((List<RealmObject>) current);
        return true;
    }

    @Override
    public void deleteFromRealm(int location) {
        store.delete(Collections.singletonList((RealmObject) currentRows().get(location)));
    }
}
