// Part of the stand-in for Realm Java (io.realm): the in-memory object store behind every Realm handle
// opened on the same file path. It keeps the stored instances per model class in insertion order, an
// index by @PrimaryKey, one write transaction at a time (with a snapshot to roll back to), and the
// listeners of live results and adapters, told after each commit.
package io.realm;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    /**
     * Stores live only in memory for the life of the process, and nothing is written to the file
     * at the path. Realm persists its data in that file.
     */
    static synchronized RealmStore forPath(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore();
            STORES.put(path, store);
        }
        return store;
    }

    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> primaryKeys = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<WeakReference<Runnable>> listeners = new ArrayList<>();
    private volatile long version;
    private Snapshot snapshot;

    // ---- schema read by reflection ----

    static final class Schema {
        final Class<?> type;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field primaryKey;

        Schema(Class<?> type) {
            this.type = type;
            List<Class<?>> hierarchy = new ArrayList<>();
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                hierarchy.add(0, c);
            }
            for (Class<?> c : hierarchy) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are kept in the schema here. Realm leaves them out,
                    // just as it leaves out static and transient fields.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    byName.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = field;
                    }
                }
            }
        }

        Field field(String name) {
            Field field = byName.get(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                        + type.getSimpleName() + "'.");
            }
            return field;
        }
    }

    private static final Map<Class<?>, Schema> SCHEMAS = new ConcurrentHashMap<>();

    static Schema schema(Class<?> type) {
        Schema schema = SCHEMAS.get(type);
        if (schema == null) {
            schema = new Schema(type);
            SCHEMAS.put(type, schema);
        }
        return schema;
    }

    static boolean isLink(Field field) {
        return RealmObject.class.isAssignableFrom(field.getType());
    }

    static boolean isList(Field field) {
        return RealmList.class.isAssignableFrom(field.getType());
    }

    static Class<?> listElementType(Field field) {
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<?>) argument;
            }
        }
        return null;
    }

    static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value a query compares: integral numbers as Long, other numbers as Double, dates as millis. */
    static Object normalize(Object value) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    // ---- transactions ----

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = new Snapshot();
        }
    }

    void commitTransaction() {
        checkTransactionOpen();
        synchronized (this) {
            snapshot = null;
            version++;
        }
        writeLock.unlock();
        notifyListeners();
    }

    void cancelTransaction() {
        checkTransactionOpen();
        synchronized (this) {
            snapshot.restore();
            snapshot = null;
            version++;
        }
        writeLock.unlock();
    }

    private void checkTransactionOpen() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    long version() {
        return version;
    }

    /** The state at the start of a transaction: the rows of every table and the field values of every row. */
    private final class Snapshot {
        private final Map<Class<?>, List<RealmObject>> savedTables = new LinkedHashMap<>();
        private final IdentityHashMap<RealmObject, Object[]> savedValues = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject row : entry.getValue()) {
                    List<Field> fields = schema(row.getClass()).fields;
                    Object[] values = new Object[fields.size() * 2];
                    for (int i = 0; i < fields.size(); i++) {
                        Object value = get(fields.get(i), row);
                        values[2 * i] = value;
                        if (value instanceof RealmList) {
                            values[2 * i + 1] = ((RealmList<?>) value).copyOfElements();
                        }
                    }
                    savedValues.put(row, values);
                }
            }
        }

        void restore() {
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    if (!savedValues.containsKey(row)) {
                        row.realmStore = null;
                        row.realmDeleted = true;
                    }
                }
            }
            tables.clear();
            tables.putAll(savedTables);
            for (Map.Entry<RealmObject, Object[]> entry : savedValues.entrySet()) {
                RealmObject row = entry.getKey();
                List<Field> fields = schema(row.getClass()).fields;
                Object[] values = entry.getValue();
                for (int i = 0; i < fields.size(); i++) {
                    Object value = values[2 * i];
                    set(fields.get(i), row, value);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).restoreElements((List<?>) values[2 * i + 1]);
                    }
                }
                row.realmStore = RealmStore.this;
                row.realmDeleted = false;
            }
            primaryKeys.clear();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                Field primaryKey = schema(entry.getKey()).primaryKey;
                if (primaryKey != null) {
                    Map<Object, RealmObject> index = keyIndex(entry.getKey());
                    for (RealmObject row : entry.getValue()) {
                        index.put(normalize(get(primaryKey, row)), row);
                    }
                }
            }
        }
    }

    // ---- listeners ----

    synchronized void addListener(Runnable listener) {
        // No Looper is needed to register here. Realm throws IllegalStateException when a change
        // listener is added on a thread without a Looper.
        listeners.add(new WeakReference<>(listener));
    }

    synchronized void removeListener(Runnable listener) {
        for (Iterator<WeakReference<Runnable>> it = listeners.iterator(); it.hasNext(); ) {
            Runnable registered = it.next().get();
            if (registered == null || registered == listener) {
                it.remove();
            }
        }
    }

    private void notifyListeners() {
        List<Runnable> toNotify = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<Runnable>> it = listeners.iterator(); it.hasNext(); ) {
                Runnable listener = it.next().get();
                if (listener == null) {
                    it.remove();
                } else {
                    toNotify.add(listener);
                }
            }
        }
        for (Runnable listener : toNotify) {
            listener.run();
        }
    }

    /** The store that a collection shows, or null for an unmanaged list. */
    static RealmStore of(OrderedRealmCollection<?> collection) {
        if (collection instanceof RealmResults) {
            return ((RealmResults<?>) collection).store;
        }
        if (collection instanceof RealmList) {
            return ((RealmList<?>) collection).store();
        }
        return null;
    }

    // ---- reads ----

    synchronized List<RealmObject> rows(Class<?> type) {
        List<RealmObject> rows = tables.get(type);
        return rows == null ? new ArrayList<RealmObject>() : new ArrayList<>(rows);
    }

    boolean holds(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).realmStore == this;
    }

    // ---- writes ----

    private Map<Object, RealmObject> keyIndex(Class<?> type) {
        Map<Object, RealmObject> index = primaryKeys.get(type);
        if (index == null) {
            index = new HashMap<>();
            primaryKeys.put(type, index);
        }
        return index;
    }

    private List<RealmObject> table(Class<?> type) {
        List<RealmObject> rows = tables.get(type);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(type, rows);
        }
        return rows;
    }

    /**
     * Stores a copy of the given object and of the objects it links to, and returns the stored instance.
     * An object already stored here is returned as it is. With update, a row with the same primary key
     * gets every field overwritten; without it, such a row is an error.
     */
    synchronized RealmObject copyIn(RealmObject source, boolean update, IdentityHashMap<Object, RealmObject> copied) {
        checkInTransaction();
        if (source == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (source.realmStore == this) {
            if (update) {
                storeLinks(source, copied);
            }
            return source;
        }
        RealmObject done = copied.get(source);
        if (done != null) {
            return done;
        }
        Class<?> type = source.getClass();
        Schema schema = schema(type);
        RealmObject target = null;
        if (schema.primaryKey != null) {
            Object key = normalize(get(schema.primaryKey, source));
            target = keyIndex(type).get(key);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key + " ("
                        + type.getSimpleName() + ")");
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(type);
        }
        copied.put(source, target);
        for (Field field : schema.fields) {
            Object value = get(field, source);
            if (isLink(field)) {
                set(field, target, value == null ? null : copyIn((RealmObject) value, update, copied));
            } else if (isList(field)) {
                RealmList<Object> list = (RealmList<Object>) get(field, target);
                if (isNew || list == null) {
                    list = new RealmList<>();
                    set(field, target, list);
                }
                List<Object> elements = value == null ? new ArrayList<>() : new ArrayList<Object>((List<?>) value);
                list.clearElements();
                for (Object element : elements) {
                    list.addElement(element instanceof RealmObject
                            ? copyIn((RealmObject) element, update, copied) : element);
                }
                list.manage(this, listElementType(field));
            } else if (value instanceof Date) {
                set(field, target, new Date(((Date) value).getTime()));
            } else {
                set(field, target, value);
            }
        }
        if (isNew) {
            table(type).add(target);
            if (schema.primaryKey != null) {
                keyIndex(type).put(normalize(get(schema.primaryKey, target)), target);
            }
            target.realmStore = this;
            target.realmDeleted = false;
        }
        version++;
        return target;
    }

    /** Makes the links and list elements that were set on a stored object stored too. */
    private void storeLinks(RealmObject row, IdentityHashMap<Object, RealmObject> copied) {
        if (copied.containsKey(row)) {
            return;
        }
        copied.put(row, row);
        for (Field field : schema(row.getClass()).fields) {
            Object value = get(field, row);
            if (isLink(field) && value != null) {
                set(field, row, copyIn((RealmObject) value, true, copied));
            } else if (isList(field)) {
                RealmList<Object> list = (RealmList<Object>) value;
                if (list == null) {
                    list = new RealmList<>();
                    set(field, row, list);
                }
                List<Object> elements = list.copyOfElements();
                list.clearElements();
                for (Object element : elements) {
                    list.addElement(element instanceof RealmObject
                            ? copyIn((RealmObject) element, true, copied) : element);
                }
                list.manage(this, listElementType(field));
            }
        }
        version++;
    }

    private static RealmObject newInstance(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A RealmObject needs a no-arg constructor: " + type.getName(), e);
        }
    }

    /** Removes the rows, and clears every link to them and every list entry of them. */
    synchronized void delete(Collection<? extends RealmObject> rows) {
        checkInTransaction();
        Set<RealmObject> doomed = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        for (RealmObject row : rows) {
            if (row.realmStore == this) {
                doomed.add(row);
            }
        }
        if (doomed.isEmpty()) {
            return;
        }
        for (RealmObject row : doomed) {
            Class<?> type = row.getClass();
            List<RealmObject> table = tables.get(type);
            for (Iterator<RealmObject> it = table.iterator(); it.hasNext(); ) {
                if (it.next() == row) {
                    it.remove();
                    break;
                }
            }
            Field primaryKey = schema(type).primaryKey;
            if (primaryKey != null) {
                keyIndex(type).remove(normalize(get(primaryKey, row)));
            }
            row.realmStore = null;
            row.realmDeleted = true;
        }
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                for (Field field : schema(row.getClass()).fields) {
                    if (isLink(field)) {
                        if (doomed.contains(get(field, row))) {
                            set(field, row, null);
                        }
                    } else if (isList(field)) {
                        RealmList<?> list = (RealmList<?>) get(field, row);
                        if (list != null) {
                            list.removeElements(doomed);
                        }
                    }
                }
            }
        }
        version++;
    }
}
