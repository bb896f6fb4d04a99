// Part of the stand-in for Realm Java's android-adapters (io.realm.RealmRecyclerViewAdapter and
// io.realm.RealmBaseAdapter): after each commit to the store that an adapter shows, it posts the
// adapter's refresh to the main looper, as Realm delivers change notifications there.
package io.realm;

import android.os.Handler;
import android.os.Looper;

final class RealmChangeRelay {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable refresh;
    private final Runnable listener = new Runnable() {
        @Override
        public void run() {
            mainHandler.post(refresh);
        }
    };
    private RealmStore store;

    RealmChangeRelay(Runnable refresh) {
        this.refresh = refresh;
    }

    void listenTo(OrderedRealmCollection<?> data) {
        if (store != null) {
            store.removeListener(listener);
        }
        store = data == null ? null : RealmStore.of(data);
        if (store != null) {
            store.addListener(listener);
        }
    }
}
