package zaltano.DemoCollage.photoeditor.features.puzzle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A collage kept square (the smaller of its two sides), used for the layout previews.
 */
public class SquarePuzzleView extends PuzzleView {
    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The aspect ratio in PuzzleView is applied first, then the smaller side is used for both.
        // 600x400 becomes 400x400.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }
}
