/*
 * Supplies a view outline from one of four shape sources, with the kind code fixed at construction
 * deciding how the untyped source is cast and read. Kind 0 reads a CircleImageView, 1 a
 * RoundedRectShape, 2 a PathShape, and any other value a Chip. A source of the wrong class for its
 * kind fails with ClassCastException when the outline is requested.
 */
package ui.outline;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import de.hdodenhof.circleimageview.CircleImageView;

import shape.PathShape;
import shape.RoundedRectShape;

import drawable.ShapeDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider
{
    public final int kind;
    public final Object source;

    public ShapeOutlineProvider(Object source, int kind)
    {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void getOutline(View view, Outline result)
    {
        switch (kind)
        {
            case 0:
                CircleImageView circleImageView = (CircleImageView) source;

                // When the view's t flag is set, the outline comes from the view's background
                // through ViewOutlineProvider.BACKGROUND.
                if (circleImageView.t)
                {
                    ViewOutlineProvider.BACKGROUND.getOutline(view, result);
                } else
                {
                    Rect bounds = new Rect();
                    circleImageView.b.roundOut(bounds);
                    // roundOut widens b to whole pixels, flooring the left and top and ceiling the
                    // right and bottom. The radius is half the width, so a 100-pixel-wide square
                    // gives radius 50, a full circle.
                    result.setRoundRect(bounds, bounds.width() / 2.0f);
                }
                break;
            case 1:
                RoundedRectShape rectShape = (RoundedRectShape) source;
                // Without a shape model or with empty bounds, the outline is left as it came in.
                if(rectShape.shapeModel != null && !rectShape.bounds.isEmpty())
                {
                    RectF bounds = rectShape.bounds;
                    // The int casts truncate, so a left edge at 10.7 becomes 10.
                    result.setRoundRect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom, rectShape.cornerRadius);
                }
                break;
            case 2:
                Path path = ((PathShape) source).path;
                // An empty path leaves the outline untouched rather than setting an empty path.
                if(!path.isEmpty())
                {
                    result.setPath(path);
                }
                break;
            default:
                ShapeDrawable shapeDrawable = ((Chip) source).e;
                if(shapeDrawable != null)
                {
                    shapeDrawable.getOutline(result);
                } else
                {
                    // With no drawable in e, the outline alpha is set to zero so it is reported as
                    // fully transparent.
                    result.setAlpha(0.0f);
                }
        }
    }
}
