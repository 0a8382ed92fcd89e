package app.pipeline

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity
import zaltano.DemoCollage.photoeditor.photoeditor.PhotoEditorView

/**
 * Holds three untyped slots whose meaning depends on kind; each constructor fixes kind and fills
 * the slots, and each method casts them to the types its own constructor stored, so a method
 * called on an instance of another kind fails with ClassCastException. The kinds that nothing in
 * the app builds are in ObjectHolderLibraryParts.kt, left out of the build.
 */
class ObjectHolder {

    val kind: Int
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    constructor(activity: EditImageActivity, editorView: PhotoEditorView) {
        kind = 7
        third = editorView
        first = editorView.brushDrawingView
        second = editorView.glSurfaceView
    }

}
