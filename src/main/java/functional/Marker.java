/*
 * Empty interface with no methods; it only marks implementing types.
 */
package functional;

public interface Marker {
}
