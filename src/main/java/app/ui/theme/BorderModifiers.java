/*
 * Builds a surface-style modifier chain and computes an elevation-tinted colour. borderModifier
 * adds a modifier built from f and shape only when f is positive, then a border element when a
 * stroke is given. It passes that chain with j and shape to a further modifier call and finally
 * clips the result to shape. resolveDisabledColor reads ThemeColors and a boolean from the
 * composer and blends the surface tint into the surface colour.
 */
package app.ui.theme;

import androidx.compose.foundation.BorderModifierNodeElement;

import app.foundation.StrokeSpec;
import app.graphics.BrushSpec;
import app.graphics.ColorMath;
import app.graphics.ColorValue;
import app.graphics.ShapeSpec;
import app.modifier.EmptyModifier;
import app.modifier.Modifier2;
import app.pipeline.ComposeContext;
import app.pipeline.DynamicLocal;
import app.pipeline.ResourceIds;
import app.unit.Dimensions;
import app.view.util.Clipping;

public abstract class BorderModifiers {
    public static final DynamicLocal borderColorLocal = ResourceIds.localOf(DefaultValueFactory.borderColor);

    public static final Modifier2 borderModifier(Modifier2 modifier2, ShapeSpec shape, long j, StrokeSpec stroke, float f) {
        Modifier2 extra = EmptyModifier.instance;
        // When f is zero or negative, EmptyModifier is used instead, so nothing extra is chained.
        Modifier2 layered = modifier2.then(f > 0.0f ? androidx.compose.ui.graphics.a_2.a(extra, 0.0f, 0.0f, f, shape, false, 124895) : extra);
        // Without a stroke, extra stays EmptyModifier and layered.then(extra) adds nothing.
        if (stroke != null) {
            float f2 = stroke.width;
            BrushSpec brush = stroke.brush;
            extra = new BorderModifierNodeElement(f2, brush, shape);
        }
        // Clipping to shape is applied after the colour call, on the whole chain built above.
        return Clipping.clip(androidx.compose.foundation.a_2.b(layered.then(extra), j, shape), shape);
    }

    public static final long resolveDisabledColor(long j, float f, ComposeContext composer) {
        ThemeColors colors = (ThemeColors) composer.consume(ContentColorMapping.lightLocal);
        boolean booleanValue = (Boolean) composer.consume(ContentColorMapping.darkLocal);
        // Tinting happens only when j equals the theme surface colour and the darkLocal value is
        // true; every other colour is returned unchanged.
        if (ColorValue.sameColor(j, colors.surface) && booleanValue) {
            boolean zero = Dimensions.dpEquals(f, 0);
            long surface = colors.surface;
            // Zero elevation returns the plain surface and skips the blend, which would otherwise
            // use alpha 0.02, since ln 1 is 0.
            if (zero) {
                return surface;
            }
            // Tint alpha grows logarithmically with the elevation.
            float alpha = ((float) Math.log(f + 1) * 4.5f + 2.0f) / 100.0f;
            // For f = 1: ln 2 ≈ 0.693, times 4.5 ≈ 3.12, plus 2 ≈ 5.12, divided by 100 gives alpha
            // ≈ 0.051. About a 5% tint is composited over the surface.
            j = ColorMath.compositeOver(ColorValue.withAlpha(colors.surfaceTint, alpha), surface);
        }
        return j;
    }
}
