/*
 * Handles the clicks on the save-and-share screen, with one listener per button told apart by the
 * action code passed to the constructor. Codes 0 and 1 leave the screen after incrementing the
 * static GalleryApp.Ads_Counter. Codes 2 to 4 call shareToApp with a fixed package name, and code
 * 5 opens a system share chooser for the saved image. Any other code shows the image at imagePath
 * in a full-screen ImagePopup. That path inflates the view, sizes and shows the PopupWindow,
 * attaches the close and image listeners, and finally dims the content behind it.
 */
package app.editor.async;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ceylonlabs.imageviewpopup.ImagePopup;

import zaltano.DemoCollage.photoeditor.activities.SaveAndShareActivity;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;

import popup.LayoutIds;
import popup.PopupCloseListener;
import popup.PopupImageClickListener;
import popup.ViewIds;

public final class SaveAndShareClickListener implements View.OnClickListener {
    public final int action;
    public final SaveAndShareActivity activity;

    public SaveAndShareClickListener(SaveAndShareActivity saveAndShareActivity, int action) {
        this.action = action;
        this.activity = saveAndShareActivity;
    }

    @Override
    public final void onClick(View view) {
        SaveAndShareActivity saveAndShareActivity = this.activity;
        switch (this.action) {
            case 0:
                GalleryApp.Ads_Counter++;
                saveAndShareActivity.onBackPressed();
                return;
            case 1:
                GalleryApp.Ads_Counter++;
                // Unlike action 0, this sets the static MainHomeActivity.homebtn flag and calls
                // finish instead of onBackPressed.
                MainHomeActivity.homebtn = true;
                saveAndShareActivity.finish();
                return;
            case 2:
                saveAndShareActivity.shareToApp("com.instagram.android");
                return;
            case 3:
                saveAndShareActivity.shareToApp("com.whatsapp");
                return;
            case 4:
                saveAndShareActivity.shareToApp("com.facebook.katana");
                return;
            case 5:
                try {
                    // getImageUri may return null, in which case a failure toast replaces the
                    // chooser. Any exception while building or starting the intent is only
                    // printed.
                    Uri uri = saveAndShareActivity.getImageUri();
                    if (uri != null) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.addFlags(1);
                        // The MIME type comes from the content resolver for this uri, and the same
                        // uri also goes into the stream extra.
                        intent.setDataAndType(uri, saveAndShareActivity.getContentResolver().getType(uri));
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        // The text extra ends with this app's own package name.
                        intent.putExtra("android.intent.extra.TEXT", "Personalise more creative photos with this app \nhttps://play.google.com/store/apps/details?id=" + saveAndShareActivity.getPackageName());
                        saveAndShareActivity.startActivity(Intent.createChooser(intent, "Choose an app"));
                    } else {
                        Toast.makeText(saveAndShareActivity, "Fail to sharing", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Shows the saved image full screen in a popup
                ImagePopup imagePopup = new ImagePopup(saveAndShareActivity);
                imagePopup.setWindowHeight(800);
                imagePopup.setWindowWidth(800);
                imagePopup.setBackgroundColor(0);
                imagePopup.setFullScreen(true);
                imagePopup.setHideCloseIcon(true);
                imagePopup.setImageOnClickClose(true);
                try {
                    // Inflating the layout and loading imagePath with Glide share one try block.
                    // If either fails, the error is logged and the code below still runs with
                    // whatever views were set.
                    View inflate = ((LayoutInflater) imagePopup.a.getSystemService("layout_inflater")).inflate(LayoutIds.popup, (ViewGroup) imagePopup.findViewById(ViewIds.popup));
                    imagePopup.c = inflate;
                    imagePopup.c.setBackgroundColor(imagePopup.getBackgroundColor());
                    imagePopup.d = (ImageView) imagePopup.c.findViewById(ViewIds.imageView);
                    Glide.with(imagePopup.a).load(saveAndShareActivity.imagePath).into(imagePopup.d);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ImagePopup ", e.getMessage());
                }
                // The display size in pixels decides the window size. When i is set, the popup
                // covers the whole display. When e and f are both zero, it takes 80% of the width
                // and 60% of the height, so a 1080 by 1920 display gives 864 by 1152. Otherwise f
                // and e are passed as width and height.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) imagePopup.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                if (imagePopup.i) {
                    imagePopup.b = new PopupWindow(imagePopup.c, width, height, true);
                } else if (imagePopup.e == 0 && imagePopup.f == 0) {
                    imagePopup.b = new PopupWindow(imagePopup.c, (int) (((double) width) * 0.8d), (int) (((double) height) * 0.6d), true);
                } else {
                    imagePopup.b = new PopupWindow(imagePopup.c, imagePopup.f, imagePopup.e, true);
                }
                imagePopup.b.showAtLocation(imagePopup.c, 17, 0, 0);
                ImageView closeButton = (ImageView) imagePopup.c.findViewById(ViewIds.closeBtn);
                // When h is true the close button is hidden, but its click listener is still
                // attached below.
                if (imagePopup.h) {
                    closeButton.setVisibility(View.GONE);
                }
                closeButton.setOnClickListener(new PopupCloseListener(imagePopup));
                // The image gets its own click listener only when g is true.
                if (imagePopup.g) {
                    imagePopup.d.setOnClickListener(new PopupImageClickListener(imagePopup));
                }
                PopupWindow popupWindow = imagePopup.b;
                // Dims the content behind the popup
                try {
                    View parent;
                    // The window's layout params are read from the content view's parent, or from
                    // one level further up when the popup has a background.
                    if (popupWindow.getBackground() == null) {
                        parent = (View) popupWindow.getContentView().getParent();
                    } else {
                        parent = (View) popupWindow.getContentView().getParent().getParent();
                    }
                    WindowManager windowManager = (WindowManager) popupWindow.getContentView().getContext().getSystemService("window");
                    // The cast requires WindowManager.LayoutParams. A failure here or below lands
                    // in the catch and leaves the popup shown but not dimmed.
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parent.getLayoutParams();
                    // The flags field is assigned outright, not combined with the old value.
                    // dimAmount 0.3 sets how much the content behind is darkened, and
                    // updateViewLayout applies both to the open window.
                    layoutParams.flags = 2;
                    layoutParams.dimAmount = 0.3f;
                    windowManager.updateViewLayout(parent, layoutParams);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
