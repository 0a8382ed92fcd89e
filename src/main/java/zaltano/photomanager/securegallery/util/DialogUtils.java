package zaltano.photomanager.securegallery.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import zaltano.photomanager.securegallery.R;

public class DialogUtils
{
  /**
   * The dialog shows the inflated layout with insertEditText in place of the layout's own field,
   * and text as its hint; the caller reads the name typed there.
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
    insertEditText.setHint(text);
    ((ViewGroup) textPrompt).removeView(edtPromptText);
    ((ViewGroup) textPrompt).addView(insertEditText);
    dialogBuilder.setView(textPrompt);
    return dialogBuilder.create();
  }
}
