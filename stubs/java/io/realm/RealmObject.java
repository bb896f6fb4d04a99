// Stand-in for Realm Java's io.realm.RealmObject: the base class of the app's models. A stored object
// is the very instance that queries return, so setters on it write to the store.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    transient RealmStore realmStore;
    transient boolean realmDeleted;

    /**
     * Deletes this object from its Realm and clears every link to it. Only inside a write transaction.
     */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException(realmDeleted
                    ? "Object is no longer valid to operate on. Was it deleted by another thread?"
                    : "Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.delete(Collections.singletonList(this));
    }
}
