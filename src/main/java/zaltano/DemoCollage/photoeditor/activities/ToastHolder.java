package zaltano.DemoCollage.photoeditor.activities;

import android.widget.Toast;

import java.lang.ref.Reference;

/**
 * One toast kept for the editor's messages, made for the screen that shows it.
 */
public final class ToastHolder {
    /**
     * The private constructor keeps instances from being made; only the static fields are used.
     */
    public static Reference contextRef;
    public static Toast toast;

    private ToastHolder() {
    }
}
