/*
 * Collects the user's photo picks and acts on them from one click handler, which branches on the
 * clicked view's id. A back click calls the fragment's goBack. A delete click removes one
 * thumbnail from the selection strip and updates the matching album row's count. A next click
 * copies the fragment's parallel id and orientation lists into arrays and, when the fragment has a
 * host pair, either opens the editor or collage screen or swaps an image into the open puzzle
 * view. Without a host pair, the next click removes the fragment instead.
 */
package app.collage.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.view.util.BitmapLimits;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import ju.Section;
import ju.SectionItem;

import zaltano.DemoCollage.photoeditor.activities.EditImageActivity;
import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;
import zaltano.DemoCollage.photoeditor.features.picker.CollageAlbumActivity;
import zaltano.photomanager.securegallery.GalleryApp;
import zaltano.photomanager.securegallery.R;

public final class SelectionClickListener implements View.OnClickListener {

    public final PhotoPickerFragment fragment;

    public SelectionClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Starts at 1 and is doubled only in the "change" branch, where it becomes the decode
        // sample size.
        int sampleSize = 1;

        if (view.getId() == R.id.imageBack)
            fragment.goBack();

        ArrayList orientations = fragment.orientations;
        ArrayList selectedIds = fragment.photoIds;

        // The delete branch runs only for the delete icon and only while at least one photo is
        // selected.
        if (view.getId() != R.id.imageView_delete || selectedIds.isEmpty())
            {}
        else {
            // The delete icon's parent is the thumbnail, and its index in the strip is used as the
            // list index. This holds only while the strip's children stay in the same order as
            // photoIds and orientations.
            View host = (View) view.getParent();
            if (host == null || host.getParent() == null)
                return;
            int position = ((ViewGroup) host.getParent()).indexOfChild(host);
            fragment.selectedContainer.removeView(host);
            // Removing the same index from both lists keeps ids and orientations paired by
            // position for the next-button copy below.
            long id = (Long) selectedIds.remove(position);
            orientations.remove(position);
            // x is the section index and y the item index within that section; a null result skips
            // the count update.
            Point point = fragment.findPosition(id);

            fragment.selectionText.setText(
                    String.format(fragment.getString(R.string.please_select_photo), selectedIds.size()));

            if (point != null) {
                ((SectionItem) ((Section) fragment.sections.get(point.x)).items.get(point.y)).selectedCount--;
                int count = ((SectionItem) ((Section) fragment.sections.get(point.x)).items.get(point.y)).selectedCount;
                // The list view shows only the active section's items, so other sections have no
                // row to refresh.
                if (((Section) fragment.sections.get(point.x)).items == fragment.pickerState.activeItems) {
                    if (fragment.listView.getFirstVisiblePosition() <= point.y
                            && point.y <= fragment.listView.getLastVisiblePosition()) {
                        // getChildAt counts from the first visible row: with row 5 first visible
                        // and y = 7, the row is child 2.
                        if (fragment.listView.getChildAt(point.y - fragment.listView.getFirstVisiblePosition()) != null) {
                            TextView gallery = (TextView)
                                    fragment.listView.getChildAt(point.y - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount);
                            View linearLayout = (LinearLayout) fragment.listView.getChildAt(point.y - fragment.listView.getFirstVisiblePosition()).findViewById(R.id.textViewSelectedItemCount1);

                            gallery.setText(String.valueOf(count));

                            // A visibility of 0 is View.VISIBLE; when the count reaches zero, both
                            // the number and its layout are hidden.
                            if (count <= 0 && gallery.getVisibility() == 0) {
                                gallery.setVisibility(View.INVISIBLE);
                                linearLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }

        if (view.getId() == R.id.gallery_next) {
            GalleryApp.Ads_Counter++;
            Bitmap imageBitmapss = null;
            int selectedPhotoCount = selectedIds.size();
            // A list size is never negative, so once it is nonzero the inner check always passes.
            if (selectedPhotoCount != 0) { {
                if (selectedPhotoCount > 0) {

                    // The extras carry primitive arrays, so both lists are unboxed in order and
                    // index i still pairs an id with its orientation.
                    long[] photoIdList = new long[selectedPhotoCount];
                    for (int index = 0; index < selectedPhotoCount; index++) {
                        photoIdList[index] = (Long) selectedIds.get(index);
                    }

                    int[] photoOrientationList = new int[selectedPhotoCount];

                    for (int index = 0; index < selectedPhotoCount; index++) {
                        photoOrientationList[index] = (Integer) orientations.get(index);
                    }

                    if (fragment.pairHolder != null) {

                        String actions = fragment.action;
                        // The first element of the host pair is the activity used to start screens
                        // and, for "change", to read the image.
                        CollageAlbumActivity activity = (CollageAlbumActivity) fragment.pairHolder.first;


                        // An action that matches no case does nothing beyond the counter
                        // increments.
                        switch (actions) {

                            case "edit": {
                                GalleryApp.Ads_Counter++;
                                Intent intent = new Intent(activity, EditImageActivity.class);
                                intent.putExtra("photo_id_list", photoIdList);
                                intent.putExtra("photo_orientation_list", photoOrientationList);
                                intent.putExtra("IsEdit", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                activity.startActivity(intent);
                                break;
                            }

                            case "collage": {
                                GalleryApp.Ads_Counter++;
                                // A collage needs at least two photos; with fewer, only a toast is
                                // shown and nothing starts.
                                if (photoIdList.length < 2) {
                                    Toast.makeText(activity, "Add at least 2 images", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(activity, PuzzleViewActivity.class);
                                    intent.putExtra("photo_id_list", photoIdList);
                                    intent.putExtra("photo_orientation_list", photoOrientationList);
                                    intent.putExtra("IsEdit", true);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    activity.startActivity(intent);
                                }
                                break;
                            }

                            // Uses only the first selected photo, decodes it scaled and rotated,
                            // and hands it to the open puzzle view before closing the picker.
                            case "change": {

                                GalleryApp.Ads_Counter++;
                                Bitmap decoded = null;
                                int minSize = BitmapLimits.maxDimension();
                                long id = photoIdList[0];

                                int orientation = photoOrientationList[0];
                                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(id));
                                AssetFileDescriptor mBitmapUri = null;

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // The first decode reads only the image bounds into outWidth and
                                // outHeight, without building a bitmap.
                                options.inJustDecodeBounds = true;
                                try {
                                    // If opening fails, the error is logged and the descriptor
                                    // stays null, so both decodes are skipped, nothing is
                                    // replaced, and the activity still finishes.
                                    mBitmapUri = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (mBitmapUri != null)
                                    BitmapFactory.decodeFileDescriptor(mBitmapUri.
                                            getFileDescriptor(), null, options);

                                BitmapFactory.Options options2 = new BitmapFactory.Options();

                                int i = 0;

                                int height = options.outHeight;
                                int width = options.outWidth;
                                // i is set to a dimension above minSize, preferring height, and
                                // stays 0 otherwise, so the loop runs only when either side
                                // exceeds the limit.
                                if (height <= minSize) {
                                    if (width > minSize) i = width;
                                } else {
                                    i = height;
                                }
                                if (i > minSize) {
                                    int halfHeight = height / 2;
                                    int halfWidth = width / 2;
                                    // Doubles until both half-dimensions fit. With a maxDimension
                                    // of 1024 and a 3000x4000 image, the halves are 1500 and 2000;
                                    // 2000 > 1024 gives a size of 2, then 1000 and 750 fit, so the
                                    // decode is about 1500x2000.
                                    while (halfHeight / sampleSize > minSize || halfWidth / sampleSize > minSize) {
                                        sampleSize *= 2;
                                    }
                                }
                                options2.inSampleSize = sampleSize;
                                if (mBitmapUri != null)
                                    decoded = BitmapFactory.decodeFileDescriptor(mBitmapUri.getFileDescriptor(), null, options2);

                                if (decoded != null) {

                                    Matrix matrix = new Matrix();

                                    // Only 90, 180 and 270 rotate; any other value leaves the
                                    // matrix as identity.
                                    if (orientation == 90) {
                                        matrix.postRotate(90.0f);
                                    } else if (orientation == 180) {
                                        matrix.postRotate(180.0f);
                                    } else if (orientation == 270) {
                                        matrix.postRotate(270.0f);
                                    }

                                    if (orientation == 0) {
                                        imageBitmapss = decoded;
                                    } else {
                                        // The filter flag asks createBitmap for filtered sampling
                                        // while rotating the decoded copy.
                                        imageBitmapss = Bitmap
                                                .createBitmap(decoded, 0, 0, decoded.getWidth(),
                                                        decoded.getHeight(), matrix, true);
                                    }

                                    // createBitmap can return its source itself, so the decoded
                                    // bitmap is recycled only when a separate rotated copy exists.
                                    if (imageBitmapss != null && decoded != imageBitmapss) {
                                        decoded.recycle();
                                    }

                                    imageBitmapss.isMutable();

                                }

                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                if (imageBitmapss != null) {
                                    imageBitmapss.compress(Bitmap.CompressFormat.JPEG, 100,
                                            byteArrayOutputStream);
                                    // The static instance is assumed to be set; loading is cleared
                                    // before the new bitmap replaces the puzzle view's current
                                    // piece.
                                    PuzzleViewActivity.instance
                                            .setLoading(false);
                                    PuzzleViewActivity.instance.puzzleView.replace(imageBitmapss);
                                }

                                // The picker closes whether or not a bitmap was produced.
                                activity.finish();


                                break;
                            }

                        }

                    } else {
                        try {
                            // commitAllowingStateLoss lets the removal go through even after state
                            // was saved; any failure is only logged.
                            FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
            } else {

                // A next press with nothing selected shows only this toast.
                Toast.makeText(fragment.activity, "Please select photos", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
