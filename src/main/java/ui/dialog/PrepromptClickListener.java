/*
 * Adapts a dialog button click to one of two static methods on
 * AlertDialogPrepromptForAndroidSettings, chosen by the type fixed at construction, passing along
 * the stored callback, the dialog and the button id.
 */
package ui.dialog;

import android.content.DialogInterface;

import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings;

public final class PrepromptClickListener implements DialogInterface.OnClickListener
{
    public final int type;
    public final AlertDialogPrepromptForAndroidSettings.Callback callback;

    public PrepromptClickListener(AlertDialogPrepromptForAndroidSettings.Callback callback, int type)
    {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Type 0 routes to b; every other value, negative ones included, routes to c.
        switch (type)
        {
            case 0:
                AlertDialogPrepromptForAndroidSettings.b(callback, dialog, which);
                break;
            default:
                AlertDialogPrepromptForAndroidSettings.c(callback, dialog, which);
        }
    }
}
