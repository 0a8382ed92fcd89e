/*
 * Immutable holder of five floats, compared field by field with Dimensions.dpEquals and hashed by
 * folding the fields in order.
 */
package app.ui.theme;

import app.mixing.FloatHashes;
import app.unit.Dimensions;

public final class FiveFloatValues {
    public final float first;
    public final float fifth;
    public final float fourth;
    public final float second;
    public final float third;

    /**
     * The first four arguments fill first to fourth, and the last argument fills fifth.
     */
    public FiveFloatValues(float first, float second, float third, float fourth, float f, float fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once. Otherwise only another FiveFloatValues whose five fields
        // all pass dpEquals is equal.
        if (this != obj) {
            if (obj instanceof FiveFloatValues) {
                FiveFloatValues fiveFloatValues = (FiveFloatValues) obj;
                return Dimensions.dpEquals(this.first, fiveFloatValues.first) && Dimensions.dpEquals(this.second, fiveFloatValues.second) && Dimensions.dpEquals(this.third, fiveFloatValues.third) && Dimensions.dpEquals(this.fourth, fiveFloatValues.fourth) && Dimensions.dpEquals(this.fifth, fiveFloatValues.fifth);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from Float.hashCode(first) * 31, folds in second, third and fourth through
        // FloatHashes.mix with 31, then adds Float.hashCode(fifth). Swapping two fields' values
        // therefore changes the hash.
        return Float.hashCode(this.fifth) + FloatHashes.mix(this.fourth, FloatHashes.mix(this.third, FloatHashes.mix(this.second, Float.hashCode(this.first) * 31, 31), 31), 31);
    }
}
