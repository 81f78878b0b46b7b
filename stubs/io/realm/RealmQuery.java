/* Stand-in for Realm (its Android-native library can't load here): filters on the model's fields, by name. */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    final Realm realm;
    final Class<E> clazz;
    private final List<Predicate<Object>> filters = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, text -> text.equals(value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return filter(fieldName, text -> casing == Case.SENSITIVE ? text.contains(value)
                : text.toLowerCase().contains(value.toLowerCase()));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return filter(fieldName, Arrays.asList(values)::contains);
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    private RealmQuery<E> filter(String fieldName, Predicate<String> test) {
        boolean negate = negateNext;
        negateNext = false;
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            filters.add(row -> {
                try {
                    // Every field is compared as its String.valueOf text, so a null field reads as
                    // "null" and non-string fields match by their text, while the library checks
                    // field types and treats null on its own terms.
                    return test.test(String.valueOf(field.get(row))) != negate;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'", e);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        synchronized (realm) {
            List<E> found = new ArrayList<>();
            for (Object row : realm.rows(clazz)) {
                if (filters.stream().allMatch(filter -> filter.test(row))) {
                    found.add((E) row);
                }
            }
            return found;
        }
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this);
        results.load();
        return results;
    }

    // The rows come later on the caller's looper, and the change listeners hear of them then.
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this);
        new Handler(Looper.myLooper()).post(results::load);
        return results;
    }
}
