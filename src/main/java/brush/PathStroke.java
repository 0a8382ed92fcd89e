package brush;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One drawn line of the brush: its path and the paint (colour, width, blur or eraser) it uses.
 */
public final class PathStroke {
    /**
     * Drawn with canvas.drawPath, using exactly this paint.
     */
    public final Path path;
    public final Paint paint;

    public PathStroke(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
