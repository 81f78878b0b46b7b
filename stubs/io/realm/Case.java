/* Stand-in for Realm (its Android-native library can't load here): how strings are compared. */
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
