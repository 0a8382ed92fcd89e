/*
 * Holds one int resource identifier, assigned once in a static initializer.
 */
package app.resources3;

public abstract class VectorTestResources {
    public static final int abc_vector_test;

    static {
        abc_vector_test = 2131230850;
    }
}
