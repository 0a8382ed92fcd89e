// Part of the stand-in for the ImagePopup library (com.ceylonlabs.imageviewpopup): not served. The
// ids of the library's popup layout, as the app reaches them.
package popup;

import zaltano.photomanager.securegallery.R;

public final class ViewIds {
    public static final int popup = R.id.popup;
    public static final int imageView = R.id.imageView;
    public static final int closeBtn = R.id.closeBtn;

    private ViewIds() {
    }
}
