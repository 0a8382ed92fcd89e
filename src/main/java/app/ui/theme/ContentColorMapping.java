/*
 * Holds two static locals and three colour helpers built around ThemeColors. resolveColor maps a
 * colour to its matching "on" role by testing roles one after another, so the first role with an
 * equal value wins. colorForIndex returns the role selected by the result of HashUtils.indexOf.
 * createColorScheme assembles a full ThemeColors mostly from token values, taking only a few slots
 * from its arguments. ThemeProvider provides ThemeColors through lightLocal, and BorderModifiers
 * reads it back.
 */
package app.ui.theme;

import app.graphics.ColorValue;
import app.pipeline.StaticLocal;
import app.tokens.ColorTokens;
import app.util.HashUtils;

public abstract class ContentColorMapping {
    /**
     * Defaults to DefaultValueFactory.light. ThemeProvider provides the active ThemeColors through
     * it, and BorderModifiers.resolveDisabledColor consumes it.
     */
    public static final StaticLocal lightLocal = new StaticLocal(DefaultValueFactory.light);

    /**
     * Consumed as a Boolean in BorderModifiers.resolveDisabledColor, where true is one of the two
     * conditions for tinting the surface.
     */
    public static final StaticLocal darkLocal = new StaticLocal(DefaultValueFactory.dark);

    /**
     * Test order decides ties. If primary and surface hold the same value, an input of that colour
     * returns onPrimary, because primary is checked first.
     */
    public static final long resolveColor(ThemeColors colors, long j) {
        if (ColorValue.sameColor(j, colors.primary)) {
            return colors.onPrimary;
        }
        if (ColorValue.sameColor(j, colors.secondary)) {
            return colors.onSecondary;
        }
        if (ColorValue.sameColor(j, colors.tertiary)) {
            return colors.onTertiary;
        }
        if (ColorValue.sameColor(j, colors.background)) {
            return colors.onBackground;
        }
        if (ColorValue.sameColor(j, colors.error)) {
            return colors.onError;
        }
        if (ColorValue.sameColor(j, colors.primaryContainer)) {
            return colors.onPrimaryContainer;
        }
        if (ColorValue.sameColor(j, colors.secondaryContainer)) {
            return colors.onSecondaryContainer;
        }
        if (ColorValue.sameColor(j, colors.tertiaryContainer)) {
            return colors.onTertiaryContainer;
        }
        if (ColorValue.sameColor(j, colors.errorContainer)) {
            return colors.onErrorContainer;
        }
        if (ColorValue.sameColor(j, colors.inverseSurface)) {
            return colors.inverseOnSurface;
        }
        if (ColorValue.sameColor(j, colors.surface)) {
            return colors.onSurface;
        }
        if (ColorValue.sameColor(j, colors.surfaceVariant)) {
            return colors.onSurfaceVariant;
        }
        // Every surface container tone and surfaceBright map to onSurface. surfaceDim, outline,
        // scrim, inversePrimary and surfaceTint are not tested and fall through.
        if (ColorValue.sameColor(j, colors.surfaceBright) || ColorValue.sameColor(j, colors.surfaceContainer) || ColorValue.sameColor(j, colors.surfaceContainerHigh) || ColorValue.sameColor(j, colors.surfaceContainerHighest) || ColorValue.sameColor(j, colors.surfaceContainerLow) || ColorValue.sameColor(j, colors.surfaceContainerLowest)) {
            return colors.onSurface;
        }

        int unused = ColorValue.stable;
        // Any colour that matches none of the tested roles yields ColorValue.unspecified.
        return ColorValue.unspecified;
    }

    public static final long colorForIndex(ThemeColors colors, int i) {
        // The switch runs on the result of HashUtils.indexOf, not on i itself. Results 0 to 45
        // select roles, except 11, 12, 15, 16, 21, 22, 27, 28, 32 and 33; those results and any
        // outside the range return unspecified.
        switch (HashUtils.indexOf(i)) {
            case 0:
                return colors.background;
            case 1:
                return colors.error;
            case 2:
                return colors.errorContainer;
            case 3:
                return colors.inverseOnSurface;
            case 4:
                return colors.inversePrimary;
            case 5:
                return colors.inverseSurface;
            case 6:
                return colors.onBackground;
            case 7:
                return colors.onError;
            case 8:
                return colors.onErrorContainer;
            case 9:
                return colors.onPrimary;
            case 10:
                return colors.onPrimaryContainer;
            case 11:
            case 12:
            case 15:
            case 16:
            case 21:
            case 22:
            case 27:
            case 28:
            case 32:
            case 33:
            default:
                return ColorValue.unspecified;
            // These cases still apply although they follow the default label, because Java matches
            // case labels by value regardless of their position.
            case 13:
                return colors.onSecondary;
            case 14:
                return colors.onSecondaryContainer;
            case 17:
                return colors.onSurface;
            case 18:
                return colors.onSurfaceVariant;
            case 19:
                return colors.onTertiary;
            case 20:
                return colors.onTertiaryContainer;
            case 23:
                return colors.outline;
            case 24:
                return colors.outlineVariant;
            case 25:
                return colors.primary;
            case 26:
                return colors.primaryContainer;
            case 29:
                return colors.scrim;
            case 30:
                return colors.secondary;
            case 31:
                return colors.secondaryContainer;
            case 34:
                return colors.surface;
            case 35:
                return colors.surfaceBright;
            case 36:
                return colors.surfaceContainer;
            case 37:
                return colors.surfaceContainerHigh;
            case 38:
                return colors.surfaceContainerHighest;
            case 39:
                return colors.surfaceContainerLow;
            case 40:
                return colors.surfaceContainerLowest;
            case 41:
                return colors.surfaceDim;
            case 42:
                return colors.surfaceTint;
            case 43:
                return colors.surfaceVariant;
            case 44:
                return colors.tertiary;
            case 45:
                return colors.tertiaryContainer;
        }
    }

    /**
     * Only five ThemeColors slots can come from the arguments; every other role takes its
     * ColorTokens value whatever the flags are. With flags = 0x21, both bit 1 and bit 0x20 are
     * set, so primary and secondary use token values, while background, surface and error still
     * come from the third, fourth and fifth arguments.
     */
    public static ThemeColors createColorScheme(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer, long tertiary, int flags) {
        // Each flag bit selects the token default instead of the passed-in value.
        if ((flags & 1) != 0) {
            primary = ColorTokens.primary;
        }
        long onPrimaryColor = ColorTokens.onPrimary;
        long primaryContainerColor = ColorTokens.primaryContainer;
        long onPrimaryContainerColor = ColorTokens.onPrimaryContainer;
        long inversePrimaryColor = ColorTokens.inversePrimary;
        // The parameter named onPrimary supplies secondary when bit 0x20 is clear; the onPrimary
        // role itself always takes the token value.
        long secondaryColor = (flags & 0x20) != 0 ? ColorTokens.secondary : onPrimary;
        long onSecondaryColor = ColorTokens.onSecondary;
        long secondaryContainerColor = ColorTokens.secondaryContainer;
        long onSecondaryContainerColor = ColorTokens.onSecondaryContainer;
        long tertiaryColor = ColorTokens.tertiary;
        long onTertiaryColor = ColorTokens.onTertiary;
        long tertiaryContainerColor = ColorTokens.tertiaryContainer;
        long onTertiaryContainerColor = ColorTokens.onTertiaryContainer;
        // The third argument supplies background when bit 0x2000 is clear.
        long backgroundColor = (flags & 0x2000) != 0 ? ColorTokens.background : primaryContainer;
        long onBackgroundColor = ColorTokens.onBackground;
        // The fourth argument supplies surface when bit 0x8000 is clear.
        long surfaceColor = (0x8000 & flags) != 0 ? ColorTokens.surface : onPrimaryContainer;
        long onSurfaceColor = ColorTokens.onSurface;
        long surfaceVariantColor = ColorTokens.surfaceVariant;
        long onSurfaceVariantColor = ColorTokens.onSurfaceVariant;
        long inverseSurfaceColor = ColorTokens.inverseSurface;
        long inverseOnSurfaceColor = ColorTokens.inverseOnSurface;
        // The fifth argument supplies error when bit 0x400000 is clear; the tertiary role itself
        // always comes from tokens.
        long errorColor = (flags & 0x400000) != 0 ? ColorTokens.error : tertiary;
        long onErrorColor = ColorTokens.onError;
        long errorContainerColor = ColorTokens.errorContainer;
        long onErrorContainerColor = ColorTokens.onErrorContainer;
        long outlineColor = ColorTokens.outline;
        long outlineVariantColor = ColorTokens.outlineVariant;
        long scrimColor = ColorTokens.scrim;
        long surfaceBrightColor = ColorTokens.surfaceBright;
        long surfaceContainerColor = ColorTokens.surfaceContainer;
        long surfaceContainerHighColor = ColorTokens.surfaceContainerHigh;
        long surfaceContainerHighestColor = ColorTokens.surfaceContainerHighest;
        long surfaceContainerLowColor = ColorTokens.surfaceContainerLow;
        long surfaceContainerLowestColor = ColorTokens.surfaceContainerLowest;
        long surfaceDimColor = ColorTokens.surfaceDim;
        // primary is passed both first and twentieth, so the twentieth ThemeColors slot follows
        // the same flag-1 choice as primary.
        return new ThemeColors(primary, onPrimaryColor, primaryContainerColor, onPrimaryContainerColor, inversePrimaryColor, secondaryColor, onSecondaryColor, secondaryContainerColor, onSecondaryContainerColor, tertiaryColor, onTertiaryColor, tertiaryContainerColor, onTertiaryContainerColor, backgroundColor, onBackgroundColor, surfaceColor, onSurfaceColor, surfaceVariantColor, onSurfaceVariantColor, primary, inverseSurfaceColor, inverseOnSurfaceColor, errorColor, onErrorColor, errorContainerColor, onErrorContainerColor, outlineColor, outlineVariantColor, scrimColor, surfaceBrightColor, surfaceDimColor, surfaceContainerColor, surfaceContainerHighColor, surfaceContainerHighestColor, surfaceContainerLowColor, surfaceContainerLowestColor);
    }
}
