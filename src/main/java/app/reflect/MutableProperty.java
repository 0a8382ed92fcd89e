/*
 * Property that can also be written through set or its Setter.
 */
package app.reflect;

public interface MutableProperty extends Property, PropertyDescriptor {

    Setter getSetter();

    void set(Object obj);
}
