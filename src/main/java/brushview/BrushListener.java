package brushview;

import zaltano.DemoCollage.photoeditor.photoeditor.BrushDrawingView;

/**
 * Told each time the brush view finishes a stroke, so the editor can record it for undo.
 */
public interface BrushListener {
    /**
     * Receives the drawing view itself, where the stroke can be undone.
     */
    void onViewAdd(BrushDrawingView view);
}
