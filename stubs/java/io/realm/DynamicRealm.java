// Stand-in for Realm Java's io.realm.DynamicRealm: the untyped view a migration gets. It only carries
// the schema that the migration classes edit.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
