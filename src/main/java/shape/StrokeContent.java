/*
 * Stroke content that turns the shape's line cap and join codes into Paint values for its base
 * class, keeps a color animation, and can take an extra color-filter animation. g sets the paint's
 * color, and the filter when one exists, before the base class draws; d handles two property
 * overrides after the base class has seen them.
 */
package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.airbnb.lottie.a0_2;
import com.airbnb.lottie.e0_2;

import common.HashUtils;

import shape.b_2;

public final class StrokeContent extends b_2 {
    public final j9.b_2 layer;
    public final String name;
    public final boolean hidden;
    public final e9.e_2 colorAnimation;
    public e9.q_2 colorFilterAnimation;

    public StrokeContent(a0_2 lottieDrawable, j9.b_2 layer, i9.o_2 strokeShape) {
        super(lottieDrawable, layer, paintCapFromLineCap(strokeShape.g), paintJoinFromLineJoin(strokeShape.h), strokeShape.i, strokeShape.e, strokeShape.f, strokeShape.c, strokeShape.b);
        this.layer = layer;
        this.name = strokeShape.a;
        this.hidden = strokeShape.j;
        e9.e_2 animation = (e9.e_2) strokeShape.d.k();
        this.colorAnimation = animation;
        animation.a(this);
        layer.f(animation);
    }

    // Maps the line cap ordinal to BUTT, ROUND or SQUARE.
    private static Paint.Cap paintCapFromLineCap(int lineCap) {
        int ordinal = HashUtils.ordinal(lineCap);
        // Ordinal 2 and any other value, negative included, all give SQUARE, so this never returns
        // null.
        return ordinal != 0 ? ordinal != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND : Paint.Cap.BUTT;
    }

    // Maps the line join ordinal to MITER, ROUND or BEVEL; other values give null.
    private static Paint.Join paintJoinFromLineJoin(int lineJoin) {
        int ordinal = HashUtils.ordinal(lineJoin);
        return ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null : Paint.Join.BEVEL : Paint.Join.ROUND : Paint.Join.MITER;
    }

    @Override
    public final void d(ColorFilter colorFilter, p6.s_2 callback) {
        super.d(colorFilter, callback);
        Integer integer = 2;
        PointF point = e0_2.a;
        e9.e_2 animation = this.colorAnimation;
        // Reference comparison against the autoboxed 2; autoboxing reuses the cached Integer for
        // small values, so a 2 boxed elsewhere matches.
        if ((Object) colorFilter == integer) {
            animation.j(callback);
            return;
        }
        if (colorFilter == e0_2.F) {
            e9.q_2 q = this.colorFilterAnimation;
            j9.b_2 layer = this.layer;
            // Any earlier filter animation is handed to layer.o before the new one replaces it.
            if (q != null) {
                layer.o(q);
            }
            e9.q_2 colorModifier = new e9.q_2(callback, null);
            this.colorFilterAnimation = colorModifier;
            colorModifier.a(this);
            layer.f(colorModifier);
        }
    }

    @Override
    public final void g(Canvas canvas, Matrix matrix, int parentAlpha) {
        // Hidden strokes draw nothing, the base class's g included.
        if (hidden) {
            return;
        }
        e9.e_2 animation = this.colorAnimation;
        int color = animation.k(animation.c.b(), animation.c());
        // i is the base class's paint; its color is set on every draw from the animation's current
        // value.
        Paint paint = this.i;
        paint.setColor(color);
        e9.q_2 filter = this.colorFilterAnimation;
        if (filter != null) {
            paint.setColorFilter((ColorFilter) filter.e());
        }
        super.g(canvas, matrix, parentAlpha);
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
