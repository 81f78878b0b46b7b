/* Stand-in for Realm (its Android-native library can't load here): the rows a query found. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> rows = new ArrayList<>();

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    void load() {
        // Rows are read only here, so later writes neither change them nor reach the listeners,
        // unlike the library's live results.
        rows = query.run();
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public boolean deleteAllFromRealm() {
        synchronized (query.realm) {
            query.realm.rows(query.clazz).removeAll(rows);
        }
        rows = new ArrayList<>();
        return true;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
