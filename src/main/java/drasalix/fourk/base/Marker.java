/*
 * An empty marker interface; implementing it adds no methods.
 */
package drasalix.fourk.base;

public interface Marker {

}
