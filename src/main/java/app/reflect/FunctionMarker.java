/*
 * Adds nothing to FunctionDescriptor; Setter builds on it as its base.
 */
package app.reflect;

public interface FunctionMarker extends FunctionDescriptor {
}
