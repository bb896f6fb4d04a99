// Stand-in for Realm Java's io.realm.RealmQuery: conditions on field names (a dotted name follows a
// link, e.g. "storeHouse.id"), joined by AND unless or() stands between them (AND binds tighter),
// with beginGroup()/endGroup() for brackets; then sort/distinct in the order called. findAll() gives
// live results, findFirst() the first matching stored object or null.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RealmQuery<E> {

    interface Condition {
        boolean test(Object row);
    }

    private static final Object OR = new Object();
    private static final Object BEGIN_GROUP = new Object();
    private static final Object END_GROUP = new Object();
    private static final Object MISSING = new Object();

    private final RealmStore store;
    private final Class<E> clazz;
    /** null for the whole table, else the RealmResults or RealmList that the query narrows. */
    private final List<E> base;
    private final List<Object> tokens = new ArrayList<>();
    private final List<Ordering> orderings = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz, List<E> base) {
        this.store = store;
        this.clazz = clazz;
        this.base = base;
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Short value) {
        final FieldPath path = new FieldPath(clazz, fieldName);
        final Object expected = value;
        return add(new Condition() {
            @Override
            public boolean test(Object row) {
                Object actual = path.read(row);
                return actual != MISSING && !same(actual, expected);
            }
        });
    }

    /**
     * Here a null or empty array is accepted, and an empty one simply matches no row. Realm's in()
     * rejects both with IllegalArgumentException.
     */
    public RealmQuery<E> in(String fieldName, Long[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Short[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> isNull(String fieldName) {
        final FieldPath path = new FieldPath(clazz, fieldName);
        return add(new Condition() {
            @Override
            public boolean test(Object row) {
                return path.read(row) == null;
            }
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        final FieldPath path = new FieldPath(clazz, fieldName);
        return add(new Condition() {
            @Override
            public boolean test(Object row) {
                Object actual = path.read(row);
                return actual != null && actual != MISSING;
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, String value, final Case casing) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required for contains().");
        }
        final FieldPath path = new FieldPath(clazz, fieldName);
        // Case.INSENSITIVE here lowercases every character with Locale.ROOT. Realm ignores case
        // only for Latin letters and compares other characters as they are.
        final String needle = casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
        return add(new Condition() {
            @Override
            public boolean test(Object row) {
                Object actual = path.read(row);
                if (!(actual instanceof String)) {
                    return false;
                }
                String text = (String) actual;
                return (casing == Case.INSENSITIVE ? text.toLowerCase(Locale.ROOT) : text).contains(needle);
            }
        });
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, -1);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, 1);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compare(fieldName, value.getTime(), -1);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compare(fieldName, value.getTime(), 1);
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN_GROUP);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END_GROUP);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        orderings.add(new Ordering(new FieldPath(clazz, fieldName), sortOrder, false));
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        orderings.add(new Ordering(new FieldPath(clazz, fieldName), null, true));
        return this;
    }

    // ---- results ----

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, clazz, new Plan<>(store, clazz, base, build(), new ArrayList<>(orderings)));
    }

    public E findFirst() {
        List<E> rows = new Plan<>(store, clazz, base, build(), orderings).run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---- building ----

    private RealmQuery<E> add(Condition condition) {
        tokens.add(condition);
        return this;
    }

    /**
     * No condition here checks the field's type against the value's type. Realm throws
     * IllegalArgumentException on such a mismatch. Here a string against a number just fails to
     * match, and lessThan or greaterThan with a long on a date field compares milliseconds.
     */
    private RealmQuery<E> equal(String fieldName, final Object expected) {
        final FieldPath path = new FieldPath(clazz, fieldName);
        return add(new Condition() {
            @Override
            public boolean test(Object row) {
                Object actual = path.read(row);
                return actual != MISSING && same(actual, expected);
            }
        });
    }

    private RealmQuery<E> anyOf(String fieldName, final Object[] values) {
        final FieldPath path = new FieldPath(clazz, fieldName);
        return add(new Condition() {
            @Override
            public boolean test(Object row) {
                Object actual = path.read(row);
                if (actual == MISSING) {
                    return false;
                }
                for (Object value : values) {
                    if (same(actual, value)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private RealmQuery<E> compare(String fieldName, final long bound, final int sign) {
        final FieldPath path = new FieldPath(clazz, fieldName);
        return add(new Condition() {
            @Override
            public boolean test(Object row) {
                Object actual = RealmStore.normalize(path.read(row));
                if (!(actual instanceof Number)) {
                    return false;
                }
                int comparison = actual instanceof Double
                        ? Double.compare((Double) actual, bound) : Long.compare((Long) actual, bound);
                return Integer.signum(comparison) == sign;
            }
        });
    }

    /** Integral numbers compare by value whatever their box; null matches only null. */
    static boolean same(Object actual, Object expected) {
        if (actual == null || expected == null) {
            return actual == expected;
        }
        Object a = RealmStore.normalize(actual);
        Object b = RealmStore.normalize(expected);
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Long && b instanceof Long) {
                return a.equals(b);
            }
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }

    /** Turns the conditions, or() and groups into one condition; AND binds tighter than OR. */
    private Condition build() {
        Deque<List<List<Condition>>> groups = new ArrayDeque<>();
        groups.push(newGroup());
        for (Object token : tokens) {
            List<List<Condition>> group = groups.peek();
            if (token == OR) {
                group.add(new ArrayList<Condition>());
            } else if (token == BEGIN_GROUP) {
                groups.push(newGroup());
            } else if (token == END_GROUP) {
                if (groups.size() == 1) {
                    throw new IllegalStateException("endGroup() called without a matching beginGroup().");
                }
                Condition closed = groupCondition(groups.pop());
                List<List<Condition>> parent = groups.peek();
                parent.get(parent.size() - 1).add(closed);
            } else {
                group.get(group.size() - 1).add((Condition) token);
            }
        }
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() called without a matching endGroup().");
        }
        return groupCondition(groups.pop());
    }

    private static List<List<Condition>> newGroup() {
        List<List<Condition>> group = new ArrayList<>();
        group.add(new ArrayList<Condition>());
        return group;
    }

    private static Condition groupCondition(final List<List<Condition>> alternatives) {
        final List<List<Condition>> used = new ArrayList<>();
        for (List<Condition> alternative : alternatives) {
            if (!alternative.isEmpty()) {
                used.add(alternative);
            }
        }
        return new Condition() {
            @Override
            public boolean test(Object row) {
                if (used.isEmpty()) {
                    return true;
                }
                for (List<Condition> alternative : used) {
                    boolean all = true;
                    for (Condition condition : alternative) {
                        if (!condition.test(row)) {
                            all = false;
                            break;
                        }
                    }
                    if (all) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /** A field name, possibly through one or more links, checked against the model class. */
    static final class FieldPath {
        private final String[] names;
        private final Field[] fields;

        FieldPath(Class<?> root, String path) {
            names = path.split("\\.");
            if (root == null) {
                fields = null;
                return;
            }
            fields = new Field[names.length];
            Class<?> type = root;
            for (int i = 0; i < names.length; i++) {
                fields[i] = RealmStore.schema(type).field(names[i]);
                type = fields[i].getType();
            }
        }

        /** The value, or MISSING when a link on the way is null. */
        Object read(Object row) {
            Object value = row;
            for (int i = 0; i < names.length; i++) {
                if (value == null) {
                    return MISSING;
                }
                Field field = fields != null ? fields[i] : RealmStore.schema(value.getClass()).field(names[i]);
                value = RealmStore.get(field, value);
            }
            return value;
        }
    }

    /** A sort or a distinct step, applied after the conditions in the order called. */
    static final class Ordering {
        final FieldPath path;
        final Sort sort;
        final boolean distinct;

        Ordering(FieldPath path, Sort sort, boolean distinct) {
            this.path = path;
            this.sort = sort;
            this.distinct = distinct;
        }

        <T> List<T> apply(List<T> rows) {
            if (distinct) {
                Set<Object> seen = new HashSet<>();
                List<T> kept = new ArrayList<>();
                for (T row : rows) {
                    if (seen.add(RealmStore.normalize(path.read(row)))) {
                        kept.add(row);
                    }
                }
                return kept;
            }
            List<T> sorted = new ArrayList<>(rows);
            Comparator<T> ascending = new Comparator<T>() {
                @Override
                public int compare(T left, T right) {
                    return compareValues(path.read(left), path.read(right));
                }
            };
            Collections.sort(sorted, sort == Sort.DESCENDING ? Collections.reverseOrder(ascending) : ascending);
            return sorted;
        }

        /** Nulls (and missing links) first, as Realm orders them ascending. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static int compareValues(Object left, Object right) {
            Object a = left == MISSING ? null : RealmStore.normalize(left);
            Object b = right == MISSING ? null : RealmStore.normalize(right);
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : -1) : 1;
            }
            if (a instanceof Number && b instanceof Number) {
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return ((Comparable) a).compareTo(b);
        }
    }

    /** A frozen query: where the rows come from, the condition and the orderings. */
    static final class Plan<E> {
        final RealmStore store;
        final Class<E> clazz;
        final List<E> base;
        final Condition condition;
        final List<Ordering> orderings;

        Plan(RealmStore store, Class<E> clazz, List<E> base, Condition condition, List<Ordering> orderings) {
            this.store = store;
            this.clazz = clazz;
            this.base = base;
            this.condition = condition;
            this.orderings = orderings;
        }

        /** Re-reading is needed after a change of the store, unless the rows come from a list. */
        boolean tracksStore() {
            return store != null && !(base instanceof RealmList);
        }

        @SuppressWarnings("unchecked")
        List<E> run() {
            List<?> source;
            if (base == null) {
                source = store.rows(clazz);
            } else if (base instanceof RealmResults) {
                source = ((RealmResults<E>) base).currentRows();
            } else {
                source = new ArrayList<>(base);
            }
            List<E> rows = new ArrayList<>();
            for (Object row : source) {
                if (condition.test(row)) {
                    rows.add((E) row);
                }
            }
            for (Ordering ordering : orderings) {
                rows = ordering.apply(rows);
            }
            return rows;
        }
    }
}
