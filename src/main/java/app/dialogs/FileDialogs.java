/*
 * Shows confirmation dialogs that move gallery items to the trash or to folders under the public
 * DCIM directory, and runs the work that each confirmation starts. Each entry method inflates the
 * dialog_move_to_trash layout, sets its texts and wires its two buttons to static handlers. Most
 * confirm handlers hand each item to MediaAlbumRepository, drop it from the caller's list and
 * adapter, ask the media scanner to rescan its path, and store the path with a formatted date
 * through DateDatabaseHelper. Several flows do this on a new Thread and use runOnUiThread for list
 * and adapter changes and a final step; those posts run in the order they were made. Other flows
 * do all the work on the thread that delivers the click. Every handler casts the Context to
 * Activity, and some cast it to a specific screen, so callers must pass the matching activity.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import albumlist.AlbumListAdapter;
import albumview.AlbumAdapter;
import helpers.AlbumNameHelper;
import zaltano.photomanager.securegallery.R;
import zaltano.photomanager.securegallery.activities.ItemActivityTimeline;
import zaltano.photomanager.securegallery.activities.MainHomeActivity;
import zaltano.photomanager.securegallery.activities.VideosActivity;
import zaltano.photomanager.securegallery.adapters.MediaPagerAdapter;
import zaltano.photomanager.securegallery.data.Media;
import zaltano.photomanager.securegallery.data.MediaAlbumRepository;
import zaltano.photomanager.securegallery.database.DateDatabaseHelper;
import zaltano.photomanager.securegallery.new_album.adapter.item.viewHolder.AlbumItemViewHolder;
import zaltano.photomanager.securegallery.new_album.data.models.Album;
import zaltano.photomanager.securegallery.new_album.data.models.AlbumItem;
import zaltano.photomanager.securegallery.new_album.data.models.Gif;
import zaltano.photomanager.securegallery.new_album.data.models.Photo;
import zaltano.photomanager.securegallery.new_album.data.models.RAWImage;
import zaltano.photomanager.securegallery.new_album.data.models.Video;
import zaltano.photomanager.securegallery.new_album.ui.ItemActivityAlbum;
import zaltano.photomanager.securegallery.timeline.TimelineAdapter;

/**
 * Has only static methods and no fields. Every call works on the lists, adapters and dialogs
 * passed in, so all state belongs to the caller.
 */
public class FileDialogs {
    /**
     * Cancel handler for the multi-image trash dialog. Apart from the guarded dismiss it has no
     * effect, and the images and lists stay unchanged.
     */
    public static void dismissOnImageDeleteCancelClick(Dialog deleteImagesDialog, Context context, View v) {
        // The isShowing test skips a dialog that is already closed. The Activity checks keep
        // dismiss() away from a window whose Activity is finishing or destroyed, and in that case
        // the call does nothing.
        if (deleteImagesDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteImagesDialog.dismiss();
            }
        }
    }

    /**
     * Confirm handler of the multi-image trash dialog, run on the thread that delivers the click.
     * It closes the confirmation, shows a progress dialog and starts a worker thread, then returns
     * at once. The progress dialog goes to the worker so the final UI step can close it.
     */
    public static void confirmDeleteImagesClick(Dialog deleteImagesDialog, Context context, List<Media> imagesForDelete, ArrayList<Media> media, TimelineAdapter timelineAdapter, View v) {
        if (deleteImagesDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteImagesDialog.dismiss();
            }
        }

        ProgressDialog progressDialog = new ProgressDialog(context, R.style.Widget_Gallery_ProgressDialogTheme);
        // Not cancelable, so a back press cannot close the progress dialog while the worker runs;
        // finishDeleteImages closes it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Deleting...");
        progressDialog.setMessage("Please wait...");
        if (!progressDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                progressDialog.show();
            }
        }

        // The worker gets the same list objects the caller passed. It changes media and the
        // adapter only through posts to the UI thread.
        Thread thread = new Thread(() -> deleteImagesInBackground(imagesForDelete, context, media, timelineAdapter, progressDialog));
        thread.start();
    }


    /**
     * Runs on the worker thread started by confirmDeleteImagesClick, so everything here except the
     * runOnUiThread posts happens off the UI thread. Each item is handled in its own try
     * block: an item whose rename throws is skipped, stays in media and in the adapter, and gets
     * no history row, while the loop carries on with the rest.
     */
    public static void deleteImagesInBackground(List<Media> imagesForDelete, Context context, ArrayList<Media> media, TimelineAdapter timelineAdapter, ProgressDialog progressDialog) {
        // Perform background operation here
        for (Media image : imagesForDelete) {
            try {
                // Slashes become '%' first, so the string has no separator and File.getName
                // returns all of it: /sdcard/DCIM/a.jpg turns into %sdcard%DCIM%a.jpg before
                // AlbumNameHelper.getBaseName is applied. The last argument is the fixed string
                // noMediaI.
                MediaAlbumRepository.renameMediaAlbum2(context, image, AlbumNameHelper.getBaseName(new File(image.getPath().replace("/", "%")).getName()), "" + "noMediaI");
                ((Activity) context).runOnUiThread(() -> removeVideoFromList(media, image, timelineAdapter));
                // The scan request runs after the rename and does not wait for the removal posted
                // just above. That removal runs later on the UI thread.
                FileDialogs.callBroadCast(context, image.getPath());
                Date currentTime = Calendar.getInstance().getTime();
                // A new SimpleDateFormat is built for each item, so no formatter is shared between
                // threads. The pattern gives a two-digit day, the abbreviated month name in the
                // device locale and a four-digit year, joined by hyphens.
                String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);

                // History
                DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
                // A new helper is built for each item. The stored path is read from image after
                // the rename call.
                dateDatabaseHelper.insertDate(image.getPath(), strDate);
            } catch (Exception e) {
                // A throw ends work on that item only. Steps already done for it, such as the
                // rename or the posted removal, stay done.
                e.printStackTrace();
            }
        }

        ((Activity) context).runOnUiThread(() -> finishDeleteImages(progressDialog, context, timelineAdapter, media));
    }


    /**
     * Last step of the multi-image trash flow. The worker posts it after every per-item removal,
     * and the posts run in order, so media already reflects each removal here.
     */
    public static void finishDeleteImages(ProgressDialog progressDialog, Context context, TimelineAdapter timelineAdapter, ArrayList<Media> media) {
        // This method is called from the UI thread

        // Dismiss the progress dialog
        if (progressDialog.isShowing()) {
            // Same guard as the cancel handlers. If the host is going away, the progress dialog is
            // left alone.
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                progressDialog.dismiss();
            }
        }


        // Display success message
        Toast.makeText(context, "Moved to trash", Toast.LENGTH_SHORT).show();

        // The adapter's selection is cleared. If MainHomeActivity is the host, it also gets its
        // default toolbar back; other hosts keep their current toolbar.
        timelineAdapter.clearSelected();
        if (context instanceof MainHomeActivity) {
            ((MainHomeActivity) context).showDefaultToolbar();
        }
        // If the deletes left the list empty and the host is ItemActivityTimeline, that screen
        // closes. An empty list on any other host changes nothing.
        if (media.isEmpty()) {
            if (context instanceof ItemActivityTimeline) {
                ((ItemActivityTimeline) context).finish();
            }
        }
    }


    /**
     * Final step of the multi-video trash flow, posted by deleteVideosInBackground. It dismisses
     * whenever the dialog is showing. The toolbar call casts context to VideosActivity, so this
     * flow must be hosted there or a ClassCastException is thrown.
     */
    public static void finishDeleteVideos(ProgressDialog progressDialog, Context context, TimelineAdapter timelineAdapter) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Toast.makeText(context, "Moved to trash", Toast.LENGTH_SHORT).show();
        timelineAdapter.clearSelected();
        ((VideosActivity) context).showDefaultToolbar();
    }

    /**
     * Worker-thread body of the video trash flow. Each video is renamed through renameMediaAlbum2
     * with the fixed string noMediaV and removed from media and the adapter by a UI-thread post,
     * and its path is stored in the history. No media scan is requested in this flow.
     */
    public static void deleteVideosInBackground(List<Media> videosForDelete, Context context,
                                                ArrayList<Media> media, TimelineAdapter timelineAdapter,
                                                ProgressDialog progressDialog) {
        // The outer try covers only what lies outside the per-item try, in practice the final
        // post. Item failures are caught inside the loop.
        try {
            for (Media video : videosForDelete) {
                try {
                    // The name is built as in the image flow: slashes become '%', then getBaseName
                    // is applied to the File name. Only the last argument differs.
                    MediaAlbumRepository.renameMediaAlbum2(context, video, AlbumNameHelper.getBaseName(new File(video.getPath().replace("/", "%")).getName()), "" + "noMediaV");
                    ((Activity) context).runOnUiThread(() -> removeVideoFromList(media, video, timelineAdapter));

                    // History
                    Date currentTime = Calendar.getInstance().getTime();
                    String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);
                    DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
                    // The history row is written on the worker right after the removal is posted.
                    // It can therefore exist before the UI has applied that removal.
                    dateDatabaseHelper.insertDate(video.getPath(), strDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ((Activity) context).runOnUiThread(() -> finishDeleteVideos(progressDialog, context, timelineAdapter));
        } catch (Exception e) {
            // Reached only when the final runOnUiThread call throws. In that case no finishing
            // step is posted and the progress dialog stays as it is.
            e.printStackTrace();
        }

    }

    /**
     * Shared by the image and video flows and run only on the UI thread, because it changes
     * adapter data. ArrayList.remove(Object) drops the first equal element and does nothing if the
     * item is absent; the adapter removal then follows on its own data.
     */
    public static void removeVideoFromList(ArrayList<Media> media, Media video, TimelineAdapter timelineAdapter) {
        media.remove(video);
        timelineAdapter.removeItem(video);
    }

    /**
     * Builds and shows the trash confirmation for several videos. Nothing moves until the delete
     * button runs deleteVideosClick with these same lists.
     */
    public static void deleteVideosToTrash(@NonNull Context context, ArrayList<Media> media, final List<Media> videosForDelete, TimelineAdapter timelineAdapter) {

        final Dialog deleteImagesDialog = new Dialog(context);

        // A window feature must be requested before setContentView; once content is set, the
        // window no longer accepts that request.
        deleteImagesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own views visible, without the
        // default dialog frame.
        deleteImagesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable: back presses and outside touches leave the dialog open, so only its two
        // buttons close it.
        deleteImagesDialog.setCancelable(false);
        deleteImagesDialog.setContentView(R.layout.dialog_move_to_trash);

        // The lookups assume the layout has these ids with these view types; otherwise the casts
        // or the calls below fail.
        TextView title = (TextView) deleteImagesDialog.findViewById(R.id.textTitle);
        TextView desc = (TextView) deleteImagesDialog.findViewById(R.id.textDetail);
        Button but_cancel = (Button) deleteImagesDialog.findViewById(R.id.btnCancel);
        Button but_yes = (Button) deleteImagesDialog.findViewById(R.id.btnDelete);

        title.setText(R.string.move_to_trash);
        desc.setText(R.string.move_to_trash_new);

        but_cancel.setOnClickListener(v -> dismissOnVideoDeleteCancelClick(deleteImagesDialog, context, v));

        but_yes.setOnClickListener(v -> deleteVideosClick(deleteImagesDialog, context, videosForDelete, media, timelineAdapter, v));

        // If the host is finishing or destroyed, the dialog is built but never shown, and neither
        // button can fire.
        if (!deleteImagesDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteImagesDialog.show();
            }
        }


    }

    /**
     * Cancel handler of the video trash dialog. It only does the guarded dismiss, and the videos
     * and lists stay unchanged.
     */
    public static void dismissOnVideoDeleteCancelClick(Dialog deleteImagesDialog, Context context, View v) {
        if (deleteImagesDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteImagesDialog.dismiss();
            }
        }
    }

    /**
     * Confirm handler of the video trash dialog. It closes the confirmation, shows the progress
     * dialog without the Activity-state test used by the image flow, and starts
     * deleteVideosInBackground on a new thread.
     */
    public static void deleteVideosClick(Dialog deleteImagesDialog, Context context, List<Media> videosForDelete, ArrayList<Media> media, TimelineAdapter timelineAdapter, View v) {
        if (deleteImagesDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteImagesDialog.dismiss();
            }
        }
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.Widget_Gallery_ProgressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Deleting...");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        Thread thread = new Thread(() -> deleteVideosInBackground(videosForDelete, context, media, timelineAdapter, progressDialog));
        thread.start();
    }

    /**
     * Image version of deleteVideosToTrash: same layout and texts, with the buttons wired to the
     * image cancel and confirm handlers.
     */
    public static void deleteImagesToTrash(@NonNull Context context, ArrayList<Media> media, final List<Media> imagesForDelete, TimelineAdapter timelineAdapter) {

        final Dialog deleteImagesDialog = new Dialog(context);

        deleteImagesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteImagesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteImagesDialog.setCancelable(false);
        deleteImagesDialog.setContentView(R.layout.dialog_move_to_trash);

        TextView title = (TextView) deleteImagesDialog.findViewById(R.id.textTitle);
        TextView desc = (TextView) deleteImagesDialog.findViewById(R.id.textDetail);
        Button but_cancel = (Button) deleteImagesDialog.findViewById(R.id.btnCancel);
        Button but_yes = (Button) deleteImagesDialog.findViewById(R.id.btnDelete);

        title.setText(R.string.move_to_trash);
        desc.setText(R.string.move_to_trash_new);

        // The lambdas capture the dialog and lists, so a later click works on the objects given to
        // this call.
        but_cancel.setOnClickListener(v -> dismissOnImageDeleteCancelClick(deleteImagesDialog, context, v));

        but_yes.setOnClickListener(v -> confirmDeleteImagesClick(deleteImagesDialog, context, imagesForDelete, media, timelineAdapter, v));

        if (!deleteImagesDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteImagesDialog.show();
            }
        }
    }

    /**
     * Confirm handler of the move-to-private dialog for several images. It closes the
     * confirmation, shows a "Moving..." progress dialog and starts runMoveImagesLoop on a new
     * thread.
     */
    public static void moveImagesClick(Dialog moveImagesToPrivate, Context context, List<Media> imagesForMove, ArrayList<Media> media, TimelineAdapter timelineAdapter, View v) {
        if (moveImagesToPrivate.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                moveImagesToPrivate.dismiss();
            }
        }

        ProgressDialog progressDialog = new ProgressDialog(context, R.style.Widget_Gallery_ProgressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Moving...");
        progressDialog.setMessage("Please wait...");
        if (!progressDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                progressDialog.show();
            }
        }

        // Returns right after starting the thread, so the click thread is not blocked by the
        // moves.
        Thread thread = new Thread(() -> runMoveImagesLoop(imagesForMove, context, media, timelineAdapter, progressDialog));
        thread.start();
    }

    /**
     * Runs on a worker thread. The list removals and the adapter refresh are posted to the UI
     * thread.
     */
    public static void runMoveImagesLoop(List<Media> imagesForMove, Context context, ArrayList<Media> media, TimelineAdapter timelineAdapter, ProgressDialog progressDialog) {
        // Each image has its own try, so a failing image stays in the list and the loop goes on
        // with the next one.
        for (Media image : imagesForMove) {
            try {
                // The target is the .encryptedgallery/Image_ path under the public DCIM directory.
                // It is rebuilt on each pass, and the same value results each time.
                File destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/Image_");
                // The name is cut out of the path, then slashes become '%'. With path
                // /sdcard/DCIM/Cam/a.jpg and name a.jpg the result is %sdcard%DCIM%Cam%.
                // String.replace removes every match, so a folder that contains the name is cut as
                // well.
                String path_1 = image.getPath().replace(image.getName(), "").replace("/", "%");
                // The new file name is the helper's base name of that flattened folder string,
                // then the original name, a dot, and the helper's extension of the same string.
                String newFileName = AlbumNameHelper.getBaseName(path_1) + image.getName() + "." + AlbumNameHelper.getExtension(path_1);
                MediaAlbumRepository.renameandmoveMedia(context, image, newFileName, destinationDirectory);
                ((Activity) context).runOnUiThread(() -> removeVideoFromList(media, image, timelineAdapter));
                // After the scan request, a full adapter refresh is posted for each image, so the
                // UI redraws once per moved image after that image's removal.
                FileDialogs.callBroadCast(context, image.getPath());
                ((Activity) context).runOnUiThread(timelineAdapter::notifyDataSetChanged);

                Date currentTime = Calendar.getInstance().getTime();
                String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);

                // History
                DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
                // The history row is written on the worker, and the path is read after the move
                // call.
                dateDatabaseHelper.insertDate(image.getPath(), strDate);
            } catch (Exception e) {
                // A throw skips the rest of that image: no removal post, scan or history row if
                // the move itself failed.
                e.printStackTrace();
            }
        }
        ((Activity) context).runOnUiThread(() -> finishMoveImages(progressDialog, context, timelineAdapter));
    }

    /**
     * Final UI step of the image move flow. The toolbar call casts context to MainHomeActivity, so
     * this flow works only when that screen hosts it.
     */
    public static void finishMoveImages(ProgressDialog progressDialog, Context context, TimelineAdapter timelineAdapter) {
        if (progressDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                progressDialog.dismiss();
            }
        }
        Toast.makeText(context, "Moved to private", Toast.LENGTH_SHORT).show();
        timelineAdapter.clearSelected();
        ((MainHomeActivity) context).showDefaultToolbar();
    }

    /**
     * Cancel handler of the image move dialog. It only does the guarded dismiss.
     */
    public static void dismissOnMoveCancelClick(Dialog moveImagesToPrivate, Context context, View v) {
        if (moveImagesToPrivate.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                moveImagesToPrivate.dismiss();
            }
        }
    }

    /**
     * Builds the move-to-private confirmation for several images. It reuses the trash layout, and
     * its confirm click starts moveImagesClick.
     */
    public static void moveImagesToPrivate(@NonNull Context context, ArrayList<Media> media, List<Media> imagesForMove, TimelineAdapter timelineAdapter) {

        final Dialog moveImagesToPrivate = new Dialog(context);

        moveImagesToPrivate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moveImagesToPrivate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        moveImagesToPrivate.setCancelable(false);
        moveImagesToPrivate.setContentView(R.layout.dialog_move_to_trash);

        TextView title = (TextView) moveImagesToPrivate.findViewById(R.id.textTitle);
        TextView desc = (TextView) moveImagesToPrivate.findViewById(R.id.textDetail);
        Button but_cancel = (Button) moveImagesToPrivate.findViewById(R.id.btnCancel);
        Button but_yes = (Button) moveImagesToPrivate.findViewById(R.id.btnDelete);

        // The button with id btnDelete is relabelled here, because the layout is shared with the
        // trash dialogs.
        but_yes.setText(R.string.move);
        title.setText(R.string.move_to_private);
        desc.setText(R.string.move_to_private_desc);

        but_cancel.setOnClickListener(v -> dismissOnMoveCancelClick(moveImagesToPrivate, context, v));

        but_yes.setOnClickListener(v -> moveImagesClick(moveImagesToPrivate, context, imagesForMove, media, timelineAdapter, v));

        if (!moveImagesToPrivate.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                moveImagesToPrivate.show();
            }
        }
    }

    /**
     * Confirm handler for moving several videos. No worker thread is started, so the whole loop
     * runs on the thread that delivers the click and changes the list and adapter directly.
     */
    public static void moveVideosClick(Dialog moveImagesToPrivate, Context context, List<Media> videosForMove,
                                       ArrayList<Media> media, TimelineAdapter timelineAdapter, View v) {

        if (moveImagesToPrivate.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                moveImagesToPrivate.dismiss();
            }
        }
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.Widget_Gallery_ProgressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Moving...");
        progressDialog.setMessage("Please wait...");
        if (!progressDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                progressDialog.show();
            }
        }
        // Videos go to the Video_ folder. The file name is built exactly as in runMoveImagesLoop.
        for (Media image : videosForMove) {
            try {
                File destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/Video_");
                String path_1 = image.getPath().replace(image.getName(), "").replace("/", "%");
                String newFileName = AlbumNameHelper.getBaseName(path_1) + image.getName() + "." + AlbumNameHelper.getExtension(path_1);
                MediaAlbumRepository.renameandmoveMedia(context, image, newFileName, destinationDirectory);
                // Removal from the list, adapter removal, scan request and full refresh run inline
                // in this order for each video.
                media.remove(image);
                timelineAdapter.removeItem(image);
                FileDialogs.callBroadCast(context, image.getPath());
                timelineAdapter.notifyDataSetChanged();

                Date currentTime = Calendar.getInstance().getTime();
                String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);
                // History
                DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
                dateDatabaseHelper.insertDate(image.getPath(), strDate);

                // The progress dialog is closed as soon as the first video completes, so it is no
                // longer showing while later videos are handled.
                if (progressDialog.isShowing()) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        progressDialog.dismiss();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After the loop the dialog is closed if it is still showing. This covers an empty list
        // and a list where every video threw.
        if (progressDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                progressDialog.dismiss();
            }
        }
        // The toast appears even when every move failed. The toolbar call casts context to
        // VideosActivity, so that screen must host this flow.
        Toast.makeText(context, "Moved in private", Toast.LENGTH_SHORT).show();
        timelineAdapter.clearSelected();
        ((VideosActivity) context).showDefaultToolbar();
    }


    /**
     * Cancel handler of the video move dialog. It only does the guarded dismiss.
     */
    public static void dismissOnVideoMoveClick(Dialog moveImagesToPrivate, Context context, View v) {
        if (moveImagesToPrivate.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                moveImagesToPrivate.dismiss();
            }
        }
    }

    /**
     * Video version of moveImagesToPrivate. The button label is read through getString instead of
     * being set by resource id, which shows the same text.
     */
    public static void moveVideosToPrivate(@NonNull Context context, ArrayList<Media> media, final List<Media> videosForMove, TimelineAdapter timelineAdapter) {

        final Dialog moveImagesToPrivate = new Dialog(context);
        moveImagesToPrivate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moveImagesToPrivate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        moveImagesToPrivate.setCancelable(false);
        moveImagesToPrivate.setContentView(R.layout.dialog_move_to_trash);
        TextView title = (TextView) moveImagesToPrivate.findViewById(R.id.textTitle);
        TextView desc = (TextView) moveImagesToPrivate.findViewById(R.id.textDetail);
        Button but_cancel = (Button) moveImagesToPrivate.findViewById(R.id.btnCancel);
        Button but_yes = (Button) moveImagesToPrivate.findViewById(R.id.btnDelete);
        but_yes.setText(context.getString(R.string.move));
        title.setText(R.string.move_to_private);
        desc.setText(R.string.move_to_private_desc);


        but_cancel.setOnClickListener(v -> dismissOnVideoMoveClick(moveImagesToPrivate, context, v));


        but_yes.setOnClickListener(v -> moveVideosClick(moveImagesToPrivate, context, videosForMove, media, timelineAdapter, v));


        if (!moveImagesToPrivate.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                moveImagesToPrivate.show();
            }
        }
    }

    /**
     * Moves the one video shown in the pager to the Video_ folder, all on the click thread. With
     * path /sdcard/DCIM/v.mp4 and name v.mp4, the flattened folder is %sdcard%DCIM%, and the
     * helpers build the new name from that.
     */
    public static void moveVideoSingleClick(Media media, Context context, ArrayList<Media> mediaList, MediaPagerAdapter adapter, Dialog deleteFileDialog, View v) {
        try {
            File destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/Video_");
            // String.replace removes every occurrence of the name, not only the one at the end.
            String path = media.getPath().replace(media.getName(), "").replace("/", "%");
            String newFileName = AlbumNameHelper.getBaseName(path) + media.getName() + "." + AlbumNameHelper.getExtension(path);
            MediaAlbumRepository.renameandmoveMedia(context, media, newFileName, destinationDirectory);

            // The item leaves the caller's list first and then the pager adapter, and then the
            // adapter is told its data changed.
            mediaList.remove(media);
            adapter.removeItem(media);
            FileDialogs.callBroadCast(context, media.getPath());
            adapter.notifyDataSetChanged();

            Date currentTime = Calendar.getInstance().getTime();
            String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);

            // History
            DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
            dateDatabaseHelper.insertDate(media.getPath(), strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is closed and the message shown in every case, even when the move threw.
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
        Toast.makeText(context, "Moved in private", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the move dialog for the single video now shown. Its confirm click runs
     * moveVideoSingleClick with the same list and adapter.
     */
    public static void moveVideosToPrivateSingle(@NonNull Context context, ArrayList<Media> media, Media mainClickedSlideMovie, MediaPagerAdapter adapter) {

        final Dialog deleteFileDialog = new Dialog(context);
        deleteFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteFileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteFileDialog.setCancelable(false);
        deleteFileDialog.setContentView(R.layout.dialog_move_to_trash);
        TextView title = (TextView) deleteFileDialog.findViewById(R.id.textTitle);
        TextView desc = (TextView) deleteFileDialog.findViewById(R.id.textDetail);
        Button but_cancel = (Button) deleteFileDialog.findViewById(R.id.btnCancel);
        Button but_yes = (Button) deleteFileDialog.findViewById(R.id.btnDelete);
        but_yes.setText(R.string.move);
        title.setText(R.string.move_to_private);
        desc.setText(R.string.move_to_private_desc);


        but_cancel.setOnClickListener(v -> dismissOnVideoMoveCancelClick(deleteFileDialog, context, v));


        but_yes.setOnClickListener(v -> moveVideoSingleClick(mainClickedSlideMovie, context, media, adapter, deleteFileDialog, v));

        if (!deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.show();
            }
        }
    }

    /**
     * Moves one album video on the click thread. The album adapter removes the row by view holder,
     * not by item, and both adapters are then refreshed.
     */
    public static void moveVideoAlbumSingleClick(AlbumItem mainClickedSlideMovie, Context context, ArrayList<AlbumItem> albumItems, AlbumAdapter albumAdapter, AlbumItemViewHolder holder, AlbumAdapter albumPager, Dialog deleteFileDialog, View v) {
        try {
            File destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/Video_");
            // Both the base name and the extension come from the path with '/' turned into '%';
            // they are joined with a dot, and the target is the Video_ folder.
            MediaAlbumRepository.renameandmoveAlbum(context, mainClickedSlideMovie, AlbumNameHelper.getBaseName(new File(mainClickedSlideMovie.getPath().replace("/", "%")).getName()) + "." + AlbumNameHelper.getExtension(new File(mainClickedSlideMovie.getPath().replace("/", "%")).getName()), destinationDirectory);
            albumItems.remove(mainClickedSlideMovie);
            albumAdapter.removeItem(holder);
            // The scan for this path is requested once before and once after the two refreshes.
            FileDialogs.callBroadCast(context, mainClickedSlideMovie.getPath());
            albumAdapter.notifyDataSetChanged();
            albumPager.notifyDataSetChanged();
            FileDialogs.callBroadCast(context, mainClickedSlideMovie.getPath());
            Date currentTime = Calendar.getInstance().getTime();
            String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);

            // History
            DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
            dateDatabaseHelper.insertDate(mainClickedSlideMovie.getPath(), strDate);

            // This static flag is set only when every step above completes; a throw skips it.
            MainHomeActivity.IsDelete = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
        Toast.makeText(context, "Moved in private", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the move dialog for one album video. The holder tells the adapter which row to drop,
     * and albumPager is refreshed as well.
     */
    public static void moveVideosToPrivateAlbumSingle(@NonNull Context context, ArrayList<AlbumItem> albumItems, AlbumItem mainClickedSlideMovie, AlbumAdapter adapter, AlbumAdapter albumPager, AlbumItemViewHolder holder) {
        final Dialog deleteFileDialog = new Dialog(context);

        deleteFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteFileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteFileDialog.setCancelable(false);
        deleteFileDialog.setContentView(R.layout.dialog_move_to_trash);

        TextView title = (TextView) deleteFileDialog.findViewById(R.id.textTitle);
        TextView desc = (TextView) deleteFileDialog.findViewById(R.id.textDetail);

        Button but_cancel = (Button) deleteFileDialog.findViewById(R.id.btnCancel);
        Button but_yes = (Button) deleteFileDialog.findViewById(R.id.btnDelete);

        but_yes.setText(R.string.move);

        title.setText(R.string.move_to_private);
        desc.setText(R.string.move_to_private_desc);

        but_cancel.setOnClickListener(v -> dismissOnAlbumVideoMoveCancelClick(deleteFileDialog, context, v));


        // The click passes adapter as albumAdapter and albumPager as the second adapter to
        // refresh.
        but_yes.setOnClickListener(v -> moveVideoAlbumSingleClick(mainClickedSlideMovie, context, albumItems, adapter, holder, albumPager, deleteFileDialog, v));

        if (!deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.show();
            }
        }
    }

    /**
     * Image version of moveVideoSingleClick, moving to the Image_ folder on the click thread. Here
     * mainSlideAdapter is the list of Media, and adapter is the pager adapter.
     */
    public static void moveImageSingleClick(Media mainClickedSlideMovie, Context context, ArrayList<Media> mainSlideAdapter, MediaPagerAdapter adapter, Dialog deleteFileDialog, View v) {
        try {
            File destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/Image_");
            String path = mainClickedSlideMovie.getPath().replace(mainClickedSlideMovie.getName(), "").replace("/", "%");
            String newFileName = AlbumNameHelper.getBaseName(path) + mainClickedSlideMovie.getName() + "." + AlbumNameHelper.getExtension(path);
            MediaAlbumRepository.renameandmoveMedia(context, mainClickedSlideMovie, newFileName, destinationDirectory);
            // List removal comes before the adapter removal, as in the video version.
            mainSlideAdapter.remove(mainClickedSlideMovie);
            adapter.removeItem(mainClickedSlideMovie);
            FileDialogs.callBroadCast(context, mainClickedSlideMovie.getPath());
            adapter.notifyDataSetChanged();
            Date currentTime = Calendar.getInstance().getTime();
            String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);

            // History
            DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
            dateDatabaseHelper.insertDate(mainClickedSlideMovie.getPath(), strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
        Toast.makeText(context, "Moved in private", Toast.LENGTH_SHORT).show();
    }

    /**
     * Moves one album image. When the list becomes empty, the host screen closes.
     */
    public static void moveImageAlbumSingleClick(AlbumItem mainClickedSlideMovie, Context context, ArrayList<AlbumItem> albumItems, AlbumAdapter albumAdapter, AlbumItemViewHolder holder, AlbumAdapter albumPager, Dialog deleteFileDialog, View v) {
        // Same naming and Image_ target as the album video move, with an extra step that closes
        // the screen when the list is empty.
        try {
            File destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/Image_");
            MediaAlbumRepository.renameandmoveAlbum(context, mainClickedSlideMovie, AlbumNameHelper.getBaseName(new File(mainClickedSlideMovie.getPath().replace("/", "%")).getName()) + "." + AlbumNameHelper.getExtension(new File(mainClickedSlideMovie.getPath().replace("/", "%")).getName()), destinationDirectory);
            albumItems.remove(mainClickedSlideMovie);
            albumAdapter.removeItem(holder);
            FileDialogs.callBroadCast(context, mainClickedSlideMovie.getPath());
            albumAdapter.notifyDataSetChanged();
            albumPager.notifyDataSetChanged();
            FileDialogs.callBroadCast(context, mainClickedSlideMovie.getPath());
            // The check runs after the removal, so moving the last item closes the host. finish()
            // does not end this method, so the history row, the flag, the dismissal and the toast
            // still follow.
            if (albumItems.size() == 0) {
                ((Activity) context).finish();
            }
            Date currentTime = Calendar.getInstance().getTime();
            String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);

            // History
            DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
            dateDatabaseHelper.insertDate(mainClickedSlideMovie.getPath(), strDate);

            // Set only on the path without a throw.
            MainHomeActivity.IsDelete = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
        Toast.makeText(context, "Moved in private", Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the move dialog for one album image. Its confirm click runs moveImageAlbumSingleClick
     * with both adapters and the holder.
     */
    public static void moveImagesToPrivateAlbumSingle(@NonNull Context context, ArrayList<AlbumItem> albumItems, AlbumItem mainClickedSlideMovie, AlbumAdapter adapter, AlbumAdapter albumPager, AlbumItemViewHolder holder) {

        final Dialog deleteFileDialog = new Dialog(context);

        deleteFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteFileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteFileDialog.setCancelable(false);
        deleteFileDialog.setContentView(R.layout.dialog_move_to_trash);

        TextView title = (TextView) deleteFileDialog.findViewById(R.id.textTitle);
        TextView desc = (TextView) deleteFileDialog.findViewById(R.id.textDetail);

        Button but_cancel = (Button) deleteFileDialog.findViewById(R.id.btnCancel);
        Button but_yes = (Button) deleteFileDialog.findViewById(R.id.btnDelete);

        but_yes.setText(R.string.move);

        title.setText(R.string.move_to_private);
        desc.setText(R.string.move_to_private_desc);

        but_cancel.setOnClickListener(v -> dismissOnImageMoveAlbumCancelClick(deleteFileDialog, context, v));

        but_yes.setOnClickListener(v -> moveImageAlbumSingleClick(mainClickedSlideMovie, context, albumItems, adapter, holder, albumPager, deleteFileDialog, v));

        if (!deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.show();
            }
        }
    }

    /**
     * Builds the move dialog for the single pager image. Its confirm click runs
     * moveImageSingleClick.
     */
    public static void moveImagesToPrivateSingle(@NonNull Context context, ArrayList<Media> media, Media mainClickedSlideMovie, MediaPagerAdapter adapter) {

        final Dialog deleteFileDialog = new Dialog(context);

        deleteFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteFileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteFileDialog.setCancelable(false);
        deleteFileDialog.setContentView(R.layout.dialog_move_to_trash);

        TextView title = (TextView) deleteFileDialog.findViewById(R.id.textTitle);
        TextView desc = (TextView) deleteFileDialog.findViewById(R.id.textDetail);

        Button but_cancel = (Button) deleteFileDialog.findViewById(R.id.btnCancel);
        Button but_yes = (Button) deleteFileDialog.findViewById(R.id.btnDelete);

        but_yes.setText(R.string.move);

        title.setText(R.string.move_to_private);
        desc.setText(R.string.move_to_private_desc);

        but_cancel.setOnClickListener(v -> dismissOnImageMoveClick(deleteFileDialog, context, v));

        but_yes.setOnClickListener(v -> moveImageSingleClick(mainClickedSlideMovie, context, media, adapter, deleteFileDialog, v));

        if (!deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.show();
            }
        }
    }

    /**
     * Cancel handler of the single-image move dialog. It only does the guarded dismiss.
     */
    public static void dismissOnImageMoveClick(Dialog deleteFileDialog, Context context, View v) {
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
    }

    /**
     * Cancel handler of the album-image move dialog. It only does the guarded dismiss.
     */
    public static void dismissOnImageMoveAlbumCancelClick(Dialog deleteFileDialog, Context context, View v) {
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
    }

    /**
     * Worker-thread body of the single-image delete. Only images, GIFs and videos are renamed;
     * videos get noMediaV and all others noMediaI. For any type, and even after a throw, the
     * result is set and the dismissal is posted.
     */
    private static void deleteImageSingleClickBody(Media mainClickedSlideMovie, Context context, ArrayList<Media> mainSlideActivityData, MediaPagerAdapter adapter, Dialog deleteFileDialog) {
        try {
            // An item that is none of the three types gets no rename, no scan and no UI removal.
            if (mainClickedSlideMovie.isImage() || mainClickedSlideMovie.isGif() || mainClickedSlideMovie.isVideo()) {
                // The name is built with the same flattening as the batch delete flows.
                MediaAlbumRepository.renameMediaAlbum2(context, mainClickedSlideMovie, AlbumNameHelper.getBaseName(new File(mainClickedSlideMovie.getPath().replace("/", "%")).getName()), "" + (mainClickedSlideMovie.isVideo() ? "noMediaV" : "noMediaI"));
                FileDialogs.callBroadCast(context, mainClickedSlideMovie.getPath());

                // The data list and the adapter are changed on the UI thread.
                ((Activity) context).runOnUiThread(() -> removeDeletedImageFromUi(adapter, mainClickedSlideMovie, mainSlideActivityData, context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is RESULT_CANCELED with an intent that names MainHomeActivity. The cast means
        // ItemActivityTimeline must host this delete.
        Intent intent = new Intent(context, MainHomeActivity.class);
        ((ItemActivityTimeline) context).setResult(Activity.RESULT_CANCELED, intent);
        ((Activity) context).runOnUiThread(() -> dismissAfterImageDelete(deleteFileDialog, context));
    }

    /**
     * Runs the body on a new thread so the rename does not block the click. The dialog stays open
     * until the posted dismissal runs.
     */
    public static void deleteImageSingleClick(Media mainClickedSlideMovie, Context context, ArrayList<Media> mainSlideActivityData, MediaPagerAdapter adapter, Dialog deleteFileDialog, View v) {
        new Thread(() -> deleteImageSingleClickBody(mainClickedSlideMovie, context, mainSlideActivityData, adapter, deleteFileDialog)).start();
    }

    /**
     * Cancel handler of the single-image delete dialog. It only does the guarded dismiss.
     */
    public static void dismissOnImageDeleteCancelClick2(Dialog deleteImagesDialog, Context context, View v) {
        if (deleteImagesDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteImagesDialog.dismiss();
            }
        }
    }

    /**
     * Posted last by deleteImageSingleClickBody, so it runs after the UI removal that was posted
     * before it.
     */
    public static void dismissAfterImageDelete(Dialog deleteFileDialog, Context context) {
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
    }

    /**
     * Runs on the UI thread: the photo leaves the list and the pager together, then the emptiness
     * check reads the shortened list.
     */
    public static void removeDeletedImageFromUi(MediaPagerAdapter adapter, Media mainClickedSlideMovie, ArrayList<Media> mainSlideActivityData, Context context) {
        mainSlideActivityData.remove(mainClickedSlideMovie);
        adapter.removeItem(mainClickedSlideMovie);
        adapter.notifyDataSetChanged();
        // finish() only starts closing the screen; this method goes on to write the history row
        // and show the toast.
        if (mainSlideActivityData.isEmpty()) {
            ((ItemActivityTimeline) context).finish();
        }
        Date currentTime = Calendar.getInstance().getTime();
        String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);

        // History
        DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
        // Here the history row is written on the UI thread, not on the worker as in the batch
        // flows.
        dateDatabaseHelper.insertDate(mainClickedSlideMovie.getPath(), strDate);
        Toast.makeText(context, context.getString(R.string.file_moved_to_bin), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the delete confirmation for the current pager image. Its confirm click starts
     * deleteImageSingleClick.
     */
    public static void DeleteFileDialogSingleImage(@NonNull Context context, ArrayList<Media> media, Media mainClickedSlideMovie, MediaPagerAdapter adapter, int position) {

        final Dialog deleteFileDialog = new Dialog(context);

        deleteFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteFileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteFileDialog.setCancelable(false);
        deleteFileDialog.setContentView(R.layout.dialog_move_to_trash);

        TextView title = (TextView) deleteFileDialog.findViewById(R.id.textTitle);
        TextView desc = (TextView) deleteFileDialog.findViewById(R.id.textDetail);

        Button but_cancel = (Button) deleteFileDialog.findViewById(R.id.btnCancel);
        Button but_yes = (Button) deleteFileDialog.findViewById(R.id.btnDelete);

        title.setText(R.string.move_to_trash);
        desc.setText(R.string.are_you_sure_delete_file);

        but_cancel.setOnClickListener(v -> dismissOnImageDeleteCancelClick2(deleteFileDialog, context, v));
        but_yes.setOnClickListener(v -> deleteImageSingleClick(mainClickedSlideMovie, context, media, adapter, deleteFileDialog, v));

        if (!deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.show();
            }
        }
    }

    /**
     * Cancel handler of the album-list move dialog. It only does the guarded dismiss.
     */
    public static void MovetoPrivateDialogAlbumItemsCancel(Dialog deleteFileDialog, Context context, View v) {
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
    }

    /**
     * Posted with a delay by moveAlbumItemsClick. The state is checked when it runs, because the
     * screen may close during the delay.
     */
    private static void dismissProgress(ProgressDialog progressDialog, Context context) {
        if (progressDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Confirm handler that moves every item of an album list, on the click thread. Photos, RAW
     * images and GIFs go to Image_ and videos go to Video_; items of other types stay in place but
     * are still counted.
     */
    public static void moveAlbumItemsClick(Dialog deleteFileDialog, Context context, ArrayList<AlbumItem> albumItems, AlbumListAdapter adapter, View v) {
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.Widget_Gallery_ProgressDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(context.getString(R.string.moving));
        progressDialog.setMessage(context.getString(R.string.please_wait));
        if (!progressDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                progressDialog.show();
            }

        }

        // Counts visited indexes, whether moved, skipped or failed. It is used only to choose the
        // pass that posts the dismissal.
        int counter_total = 0;
        // The loop walks from the last index down. Removing position i then leaves the lower
        // indexes that are still to be visited unchanged.
        for (int i = albumItems.size() - 1; i >= 0; i--) {
            // The same item is read through get(i) for each type test, so the branch depends on
            // its class at this index.
            if (albumItems.get(i) instanceof Photo || albumItems.get(i) instanceof RAWImage || albumItems.get(i) instanceof Gif) {
                try {
                    File destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/Image_");
                    // Here the flattened folder is joined directly to the name, with no helper:
                    // /sdcard/DCIM/Album/a.jpg with name a.jpg becomes %sdcard%DCIM%Album%a.jpg.
                    String path_1 = (albumItems.get(i).getPath().replace(albumItems.get(i).getName(), "")).replace("/", "%") + albumItems.get(i).getName();
                    MediaAlbumRepository.renameandmoveAlbum(context, albumItems.get(i), path_1, destinationDirectory);
                    // The adapter removes position i and is told about that single removal, so
                    // only that row is updated.
                    adapter.removeAt(i);
                    adapter.notifyItemRemoved(i);

                    FileDialogs.callBroadCast(context, albumItems.get(i).getPath());

                    Date currentTime = Calendar.getInstance().getTime();
                    String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);

                    // History
                    DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
                    dateDatabaseHelper.insertDate(albumItems.get(i).getPath(), strDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (albumItems.get(i) instanceof Video) {
                try {
                    // Video branch: the name is built the same way, only the target folder
                    // differs.
                    File destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString(), ".encryptedgallery/Video_");
                    String path_1 = (albumItems.get(i).getPath().replace(albumItems.get(i).getName(), "")).replace("/", "%") + albumItems.get(i).getName();
                    MediaAlbumRepository.renameandmoveAlbum(context, albumItems.get(i), path_1, destinationDirectory);
                    adapter.removeAt(i);
                    adapter.notifyItemRemoved(i);

                    FileDialogs.callBroadCast(context, albumItems.get(i).getPath());

                    Date currentTime = Calendar.getInstance().getTime();
                    String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);

                    // History
                    DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
                    dateDatabaseHelper.insertDate(albumItems.get(i).getPath(), strDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // albumItems.size() is read again on each pass. When it equals the count, the
            // dismissal is posted one second later on a Handler bound to this thread's Looper.
            // With an empty list the loop body never runs.
            counter_total++;
            if (counter_total == albumItems.size()) {
                // The one-second delay holds the progress dialog on screen for that long after the
                // last counted item.
                new Handler().postDelayed(() -> dismissProgress(progressDialog, context), 1000);
            }
        }
        // The toast and the flag follow the loop whether or not any move succeeded.
        Toast.makeText(context, R.string.file_moved_in_private, Toast.LENGTH_SHORT).show();
        MainHomeActivity.IsDelete = true;
    }

    /**
     * Builds the move dialog for a whole album list, with the move_to_move title. Its confirm
     * click runs moveAlbumItemsClick with the list and adapter.
     */
    public static void MovetoPrivateDialogAlbumItems(@NonNull Context context, ArrayList<AlbumItem> albumItems, Album album, AlbumListAdapter adapter) {

        final Dialog deleteFileDialog = new Dialog(context);

        deleteFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteFileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteFileDialog.setCancelable(false);
        deleteFileDialog.setContentView(R.layout.dialog_move_to_trash);

        TextView title = (TextView) deleteFileDialog.findViewById(R.id.textTitle);
        TextView desc = (TextView) deleteFileDialog.findViewById(R.id.textDetail);

        Button but_cancel = (Button) deleteFileDialog.findViewById(R.id.btnCancel);
        Button but_yes = (Button) deleteFileDialog.findViewById(R.id.btnDelete);

        but_yes.setText(R.string.move);

        title.setText(R.string.move_to_move);
        desc.setText(R.string.move_to_private_desc);


        but_cancel.setOnClickListener(v -> MovetoPrivateDialogAlbumItemsCancel(deleteFileDialog, context, v));

        but_yes.setOnClickListener(v -> moveAlbumItemsClick(deleteFileDialog, context, albumItems, adapter, v));

        if (!deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.show();
            }
        }
    }

    /**
     * Cancel handler of the album-item delete dialog. It only does the guarded dismiss.
     */
    public static void dismissOnAlbumDeleteCancelClick(Dialog deleteFileDialog, Context context, View v) {
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
    }

    /**
     * Casts to ItemActivityAlbum, so any other host throws ClassCastException.
     */
    public static void finishAlbumItemActivity(Context context) {
        ((ItemActivityAlbum) context).finish();
    }

    /**
     * Final UI step of the single album-item delete, posted even if the delete threw. After the
     * dismissal the pager moves one page forward.
     */
    public static void advanceAfterAlbumDelete(Dialog deleteFileDialog, Context context, ViewPager pager) {
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
        // ViewPager clamps the target to its last page, so on the last item the index stays in
        // range.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        Toast.makeText(context, context.getString(R.string.file_moved_to_bin), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts deleteAlbumItemClick on a new thread. The dialog stays visible until
     * advanceAfterAlbumDelete is posted back.
     */
    public static void deleteAlbumItemInBackground(AlbumItem mainClickedSlideMovie, Context context, ArrayList<AlbumItem> mainSlideActivityData, AlbumAdapter adapter, AlbumItemViewHolder holder, Dialog deleteFileDialog, ViewPager pager, View v) {
        new Thread(() -> {
            deleteAlbumItemClick(mainClickedSlideMovie, context, mainSlideActivityData, adapter, holder, deleteFileDialog, pager);
        }).start();
    }

    /**
     * Builds the delete confirmation for one album item. Its confirm click runs the delete in the
     * background with the holder and pager.
     */
    public static void DeleteFileDialogSingleAlbumItem(@NonNull Context context, ArrayList<AlbumItem> albumItems, AlbumItem mainClickedSlideMovie, AlbumAdapter adapter, AlbumItemViewHolder holder, ViewPager pager) {

        final Dialog deleteFileDialog = new Dialog(context);

        deleteFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteFileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteFileDialog.setCancelable(false);
        deleteFileDialog.setContentView(R.layout.dialog_move_to_trash);

        TextView title = (TextView) deleteFileDialog.findViewById(R.id.textTitle);
        TextView desc = (TextView) deleteFileDialog.findViewById(R.id.textDetail);

        Button but_cancel = (Button) deleteFileDialog.findViewById(R.id.btnCancel);
        Button but_yes = (Button) deleteFileDialog.findViewById(R.id.btnDelete);

        title.setText(R.string.move_to_trash);
        desc.setText(R.string.are_you_sure_delete_file);

        but_cancel.setOnClickListener(v -> dismissOnAlbumDeleteCancelClick(deleteFileDialog, context, v));
        but_yes.setOnClickListener(v -> deleteAlbumItemInBackground(mainClickedSlideMovie, context, albumItems, adapter, holder, deleteFileDialog, pager, v));

        if (!deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.show();
            }
        }
    }

    /**
     * Worker body of the single album-item delete. It renames through renameMediaAlbum with
     * noMediaI for any item type, then posts three UI steps in order: removal, refresh, and
     * emptiness check.
     */
    public static void deleteAlbumItemClick(AlbumItem mainClickedSlideMovie, Context context, ArrayList<AlbumItem> mainSlideActivityData, AlbumAdapter adapter, AlbumItemViewHolder holder, Dialog deleteFileDialog, ViewPager pager) {
        try {
            // Same name flattening as the other delete flows. A throw here skips all three posts.
            MediaAlbumRepository.renameMediaAlbum(context, mainClickedSlideMovie, AlbumNameHelper.getBaseName(new File(mainClickedSlideMovie.getPath().replace("/", "%")).getName()), "" + "noMediaI");
            // The list and the adapter are changed on the UI thread.
            ((Activity) context).runOnUiThread(() -> {
                mainSlideActivityData.remove(mainClickedSlideMovie);
                adapter.removeItem(holder);
            });
            FileDialogs.callBroadCast(context, mainClickedSlideMovie.getPath());
            ((Activity) context).runOnUiThread(adapter::notifyDataSetChanged);
            ((Activity) context).runOnUiThread(() -> {
                // The posts run in order, so this check sees the list after the removal; an empty
                // list closes ItemActivityAlbum.
                if (mainSlideActivityData.isEmpty()) {
                    finishAlbumItemActivity(context);
                }
            });

            Date currentTime = Calendar.getInstance().getTime();
            String strDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentTime);
            // History
            DateDatabaseHelper dateDatabaseHelper = new DateDatabaseHelper(context);
            dateDatabaseHelper.insertDate(mainClickedSlideMovie.getPath(), strDate);
        } catch (Exception e) {
            // A throw skips the history row, but the final pager step below is still posted.
            e.printStackTrace();
        }
        ((Activity) context).runOnUiThread(() -> advanceAfterAlbumDelete(deleteFileDialog, context, pager));
    }

    /**
     * Cancel handler of the single-video move dialog. It only does the guarded dismiss.
     */
    public static void dismissOnVideoMoveCancelClick(Dialog deleteFileDialog, Context context, View v) {
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
    }

    /**
     * Cancel handler of the album-video move dialog. It only does the guarded dismiss.
     */
    public static void dismissOnAlbumVideoMoveCancelClick(Dialog deleteFileDialog, Context context, View v) {
        if (deleteFileDialog.isShowing()) {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                deleteFileDialog.dismiss();
            }
        }
    }

    /**
     * Asks the system media scanner to scan one path. With null MIME types the scanner works out
     * the type from the file itself. The call returns at once, and the callback comes later.
     */
    public static void callBroadCast(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                (path1, uri) -> notifyMediaScanned(uri, path1));
    }

    /**
     * Gets the scanned path and the Uri the scanner gave it; the Uri is null when the scan failed.
     */
    public static void notifyMediaScanned(Uri uri, String path) {
        // Currently, the callback does nothing
    }
}
