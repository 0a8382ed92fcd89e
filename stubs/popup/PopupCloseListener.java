// Part of the stand-in for the ImagePopup library (com.ceylonlabs.imageviewpopup): not served. The
// popup's close button: it dismisses the popup window.
package popup;

import android.view.View;

import com.ceylonlabs.imageviewpopup.ImagePopup;

public final class PopupCloseListener implements View.OnClickListener {
    private final ImagePopup popup;

    public PopupCloseListener(ImagePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (popup.b != null) popup.b.dismiss();
    }
}
