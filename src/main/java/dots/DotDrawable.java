/*
 * GradientDrawable subclass that adds nothing; its constructor takes no arguments.
 */
package dots;

import android.graphics.drawable.GradientDrawable;

public final class DotDrawable extends GradientDrawable {
    public DotDrawable() {
    }
}
