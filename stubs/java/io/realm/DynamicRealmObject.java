// Stand-in for Realm Java's io.realm.DynamicRealmObject: one row of a class seen by name during a migration.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    private final Map<String, Object> values = new HashMap<>();

    /**
     * Kept only in this map.
     */
    public void setLong(String fieldName, long value) {
        values.put(fieldName, value);
    }

    void rename(String currentFieldName, String newFieldName) {
        if (values.containsKey(currentFieldName)) {
            values.put(newFieldName, values.remove(currentFieldName));
        }
    }
}
