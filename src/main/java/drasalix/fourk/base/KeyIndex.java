/*
 * An immutable pair holding a string key and an integer index.
 */
package drasalix.fourk.base;

public final class KeyIndex {
   public final String key;
   public final int index;

   public KeyIndex(String key, int index) {
      this.key = key;
      this.index = index;
   }
}
