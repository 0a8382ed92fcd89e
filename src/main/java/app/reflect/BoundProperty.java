/*
 * Extension property adding no members beyond ExtensionProperty and PropertyDescriptor.
 */
package app.reflect;

public interface BoundProperty extends ExtensionProperty, PropertyDescriptor {
}
