/* Stand-in for Realm (its Android-native library can't load here). */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
