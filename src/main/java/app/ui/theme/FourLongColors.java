/*
 * Immutable group of four packed colour longs, compared per field with ColorValue.sameColor and
 * hashed by folding the fields in order.
 */
package app.ui.theme;

import app.core.UnsignedLong;
import app.graphics.ColorValue;
import app.hashing.AdLog;

public final class FourLongColors {
    public final long first;
    public final long fourth;
    public final long second;
    public final long third;

    public FourLongColors(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof FourLongColors)) {
            FourLongColors fourLongColors = (FourLongColors) obj;
            // All four fields must match by sameColor; one differing field makes the objects
            // unequal.
            return ColorValue.sameColor(this.first, fourLongColors.first) && ColorValue.sameColor(this.second, fourLongColors.second) && ColorValue.sameColor(this.third, fourLongColors.third) && ColorValue.sameColor(this.fourth, fourLongColors.fourth);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int unused = ColorValue.stable;
        UnsignedLong.Companion unusedCompanion = UnsignedLong.companion;
        // Starts from Long.hashCode(first) * 31, mixes in second and then third through AdLog.mix,
        // and adds Long.hashCode(fourth) last, so field order affects the result.
        return Long.hashCode(this.fourth) + AdLog.mix(AdLog.mix(Long.hashCode(this.first) * 31, 31, this.second), 31, this.third);
    }
}
