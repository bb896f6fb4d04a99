// Stand-in for Realm Java's io.realm.RealmList: a list field of a model. Unmanaged it is a plain list;
// once its owner is stored, it is the stored list itself (the same instance on every get), changes to
// it need a write transaction, and objects added to it are stored.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final List<E> elements = new ArrayList<>();
    private RealmStore store;
    private Class<?> elementType;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return elements.get(location);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int location, E element) {
        elements.add(location, stored(element));
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        return elements.set(location, stored(element));
    }

    @Override
    public E remove(int location) {
        if (store != null) {
            store.checkInTransaction();
        }
        modCount++;
        return elements.remove(location);
    }

    @SuppressWarnings("unchecked")
    private E stored(E element) {
        if (store == null) {
            return element;
        }
        store.checkInTransaction();
        if (element instanceof RealmObject) {
            return (E) store.copyIn((RealmObject) element, true, new IdentityHashMap<Object, RealmObject>());
        }
        return element;
    }

    /**
     * On an unmanaged list this builds a query with no store. Realm throws
     * UnsupportedOperationException for where() on an unmanaged list.
     */
    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(store, (Class<E>) elementType, this);
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    /**
     * This is always true here. In Realm, a managed list becomes invalid once its Realm is closed
     * or its owning object is deleted.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean deleteAllFromRealm() {
        checkManaged();
        if (elements.isEmpty()) {
            return false;
        }
        store.delete((List<RealmObject>) new ArrayList<>(elements));
        elements.clear();
        modCount++;
        return true;
    }

    @Override
    public void deleteFromRealm(int location) {
        checkManaged();
        E element = elements.get(location);
        store.delete(java.util.Collections.singletonList((RealmObject) element));
        elements.remove(element);
        modCount++;
    }

    private void checkManaged() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
    }

    // ---- used by the store ----

    List<E> copyOfElements() {
        return new ArrayList<>(elements);
    }

    @SuppressWarnings("unchecked")
    void restoreElements(List<?> saved) {
        elements.clear();
        elements.addAll((List<E>) saved);
        modCount++;
    }

    void clearElements() {
        elements.clear();
        modCount++;
    }

    @SuppressWarnings("unchecked")
    void addElement(Object element) {
        elements.add((E) element);
        modCount++;
    }

    void removeElements(Set<RealmObject> removed) {
        if (elements.removeIf(element -> removed.contains(element))) {
            modCount++;
        }
    }

    RealmStore store() {
        return store;
    }

    void manage(RealmStore store, Class<?> elementType) {
        this.store = store;
        this.elementType = elementType;
    }
}
