// Stand-in for Realm Java's io.realm.RealmObjectSchema: the fields, primary key and rows of one class,
// as the migration classes edit them.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private static final class FieldInfo {
        final Object type;
        final Set<FieldAttribute> attributes;

        FieldInfo(Object type, Set<FieldAttribute> attributes) {
            this.type = type;
            this.attributes = attributes;
        }
    }

    private final String className;
    private final Map<String, FieldInfo> fields = new LinkedHashMap<>();
    private final List<DynamicRealmObject> rows = new ArrayList<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * Only a name that already exists is rejected here. Realm's addField also throws
     * IllegalArgumentException when the field type is not one it can store.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNew(fieldName);
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        set.addAll(Arrays.asList(attributes));
        fields.put(fieldName, new FieldInfo(fieldType, set));
        if (set.contains(FieldAttribute.PRIMARY_KEY)) {
            addPrimaryKey(fieldName);
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        FieldInfo info = fields.get(currentFieldName);
        if (info == null) {
            throw new IllegalArgumentException("Field not found: " + className + "." + currentFieldName);
        }
        checkNew(newFieldName);
        Map<String, FieldInfo> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, FieldInfo> entry : fields.entrySet()) {
            renamed.put(entry.getKey().equals(currentFieldName) ? newFieldName : entry.getKey(), entry.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        for (DynamicRealmObject row : rows) {
            row.rename(currentFieldName, newFieldName);
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field not found: " + className + "." + fieldName);
        }
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " has no primary key");
        }
        primaryKey = null;
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        fields.put(fieldName, new FieldInfo(objectSchema, EnumSet.noneOf(FieldAttribute.class)));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNew(fieldName);
        fields.put(fieldName, new FieldInfo(new Class<?>[]{primitiveType}, EnumSet.noneOf(FieldAttribute.class)));
        return this;
    }

    /**
     * Nothing ever adds to the rows list in this stub, so the function is applied to no object.
     * Realm's transform calls it once for each object of the class.
     */
    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : rows) {
            function.apply(row);
        }
        return this;
    }

    private void checkNew(String fieldName) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists: " + className + "." + fieldName);
        }
    }
}
