/*
 * Immutable pair of packed color values, one for a selection handle and one for its background,
 * compared field by field through ColorOps.equalsColor.
 */
package app.selection;

import com.google.android.gms.internal.measurement.r3;

import graphics.ColorOps;

import settings.SettingsClickListener;

public final class SelectionColors {
    public final long backgroundColor;
    public final long handleColor;

    /**
     * The first argument is the handle color and the second is the background color.
     * DefaultSelectionColors relies on that order.
     */
    public SelectionColors(long j, long j2) {
        this.handleColor = j;
        this.backgroundColor = j2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionColors)) {
            return false;
        }
        SelectionColors colors = (SelectionColors) other;
        long otherHandleColor = colors.handleColor;
        if (!ColorOps.equalsColor(this.handleColor, otherHandleColor)) {
            return false;
        }
        if (!ColorOps.equalsColor(this.backgroundColor, colors.backgroundColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = ColorOps.hashSeed;
        SettingsClickListener.Key key = SettingsClickListener.Companion;
        // Combines the raw longs as the handle hash times 31 plus the background hash.
        int i2 = Long.hashCode(this.handleColor) * 31;
        return Long.hashCode(this.backgroundColor) + i2;
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("SelectionColors(selectionHandleColor=");
        // The output reads SelectionColors(selectionHandleColor=...,
        // selectionBackgroundColor=...), with each color rendered by the helper calls.
        r3.t(this.handleColor, ", selectionBackgroundColor=", m);
        return m.append(ColorOps.colorToString(this.backgroundColor)).append(')').toString();
    }
}
