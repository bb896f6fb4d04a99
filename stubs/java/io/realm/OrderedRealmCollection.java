// Stand-in for Realm Java's io.realm.OrderedRealmCollection: what RealmResults and RealmList share and
// what the Realm adapters show.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {

    RealmQuery<E> where();

    boolean isManaged();

    boolean isValid();

    boolean deleteAllFromRealm();

    void deleteFromRealm(int location);
}
