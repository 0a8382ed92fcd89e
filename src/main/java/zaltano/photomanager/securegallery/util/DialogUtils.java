package zaltano.photomanager.securegallery.util;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import zaltano.photomanager.securegallery.R;

public class DialogUtils
{
  /**
   * The dialog shows the inflated layout, whose field gets text as its hint; insertEditText is
   * styled and focused but is not added to the dialog.
   */
  public static AlertDialog getInsertTextDialog(AppCompatActivity activity, EditText insertEditText, String text)
  {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
    View textPrompt = activity.getLayoutInflater().inflate(R.layout.dialog_rename_rounded, null);
    EditText edtPromptText = textPrompt.findViewById(R.id.edit_text);
    edtPromptText.setHint(text);

    insertEditText.requestFocus();
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    insertEditText.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
    insertEditText.setSingleLine(true);
    insertEditText.setTextColor(activity.getApplicationContext().getColor(R.color.textColorPrimary));
    dialogBuilder.setView(textPrompt);
    return dialogBuilder.create();
  }
}
