// Part of the stand-in for the ImagePopup library (com.ceylonlabs.imageviewpopup): not served. A tap
// on the image closes the popup when the popup is set to close on image taps.
package popup;

import android.view.View;

import com.ceylonlabs.imageviewpopup.ImagePopup;

public final class PopupImageClickListener implements View.OnClickListener {
    private final ImagePopup popup;

    public PopupImageClickListener(ImagePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // This stub dismisses on every tap, unlike ImagePopup, which closes only when image-tap
        // closing is set.
        if (popup.b != null) popup.b.dismiss();
    }
}
