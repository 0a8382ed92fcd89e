/*
 * Function descriptor for property accessors; Getter and PropertyGetter extend it.
 */
package app.reflect;

public interface Accessor extends FunctionDescriptor {
}
