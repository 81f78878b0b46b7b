/* Stand-in for Realm (its Android-native library can't load here): one in-memory store of model objects. */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Realm {
    private static final Realm DEFAULT = new Realm();
    private final HashMap<Class<?>, List<Object>> tables = new HashMap<>();

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    synchronized List<Object> rows(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, key -> new ArrayList<>());
    }

    public synchronized void insert(Object object) {
        // No write transaction is needed here, unlike the library, which throws
        // IllegalStateException when insert is called outside one.
        rows(object.getClass()).add(object);
    }

    public synchronized void delete(Class<?> clazz) {
        rows(clazz).clear();
    }

    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    // The transaction runs at once; onSuccess comes later on the caller's looper, as with the library.
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        // Runs on the calling thread here, while the library runs the transaction on a background
        // thread.
        executeTransaction(transaction);
        new Handler(Looper.myLooper()).post(onSuccess::onSuccess);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }
}
