/*
 * Annotated type returned by Callable.getReturnType; it declares no members of its own.
 */
package app.reflect;

public interface TypeDescriptor extends Annotated {
}
