// Stand-in for com.ceylonlabs.imageviewpopup.ImagePopup (an image popup library): not served here.
// The app builds the popup window itself from the library's short field names, so they stay; this
// holds the settings it reads.
package com.ceylonlabs.imageviewpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

public class ImagePopup extends AppCompatImageView {
    public final Context a;
    public PopupWindow b;
    public View c;
    public ImageView d;
    /** Window height and width in pixels; 0 for a share of the screen. */
    public int e, f;
    /** Close on a tap on the image, hide the close icon, fill the screen. */
    public boolean g, h, i;
    private int backgroundColor;

    public ImagePopup(Context context) {
        super(context);
        a = context;
    }

    public void setWindowHeight(int height) {
        e = height;
    }

    public void setWindowWidth(int width) {
        f = width;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setFullScreen(boolean fullScreen) {
        i = fullScreen;
    }

    public void setHideCloseIcon(boolean hide) {
        h = hide;
    }

    public void setImageOnClickClose(boolean close) {
        g = close;
    }
}
