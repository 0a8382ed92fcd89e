// Part of the stand-in for the ImagePopup library (com.ceylonlabs.imageviewpopup): not served. The
// library's popup layout, as the app reaches it; the layout itself is the app's res/layout/popup.xml.
package popup;

import zaltano.photomanager.securegallery.R;

public final class LayoutIds {
    public static final int popup = R.layout.popup;

    private LayoutIds() {
    }
}
