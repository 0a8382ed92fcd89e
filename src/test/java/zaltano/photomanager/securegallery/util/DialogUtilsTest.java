package zaltano.photomanager.securegallery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The viewer's rename dialog: the name is read from the field the caller passed in, so that field
 * is the one the dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void renameDialogShowsTheCallersField() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EditText name = new EditText(activity);
        name.setText("IMG_1");

        AlertDialog dialog = DialogUtils.getInsertTextDialog(activity, name, "IMG_1");
        dialog.show();

        assertTrue(name.isShown());
        assertEquals("IMG_1", name.getHint().toString());
    }
}
