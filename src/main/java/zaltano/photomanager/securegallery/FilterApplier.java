/*
 * Builds and shows a dialog listing folders to pick one from. The chained setters fill fields on
 * an instance made by with, and show hands it to that fragment manager. onCreateDialog gathers the
 * parent folders of all media, adds the public DCIM, Pictures and Movies folders in explore mode,
 * sorts them and shows each by its path relative to external storage. A tap passes the absolute
 * path to the listener once it is a directory.
 */
package zaltano.photomanager.securegallery;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

import zaltano.photomanager.securegallery.data.Album;
import zaltano.photomanager.securegallery.data.Media;

/**
 * The folder picker of the viewer's copy and move: a list of the folders that hold photos or videos
 * (and, in explore mode, the standard DCIM, Pictures and Movies folders), named by their path on the
 * storage. With force, a chosen folder that does not exist yet is created.
 */
public class FilterApplier extends DialogFragment {
    private FragmentManager fragmentManager;
    private String title;
    private boolean exploreMode;
    private boolean force;
    private FolderSelectedListener listener;

    /**
     * The only way to set the fragment manager that show needs.
     */
    public static FilterApplier with(FragmentManager fragmentManager) {
        FilterApplier picker = new FilterApplier();
        picker.fragmentManager = fragmentManager;
        return picker;
    }

    public FilterApplier title(String title) {
        this.title = title;
        return this;
    }

    public FilterApplier exploreMode(boolean exploreMode) {
        this.exploreMode = exploreMode;
        return this;
    }

    public FilterApplier force(boolean force) {
        this.force = force;
        return this;
    }

    public FilterApplier onFolderSelected(FolderSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        show(fragmentManager, "folder_picker");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (listener == null) {
            // Recreated without its caller, so there is nobody to hand a folder to.
            dismiss();
        }
        // A TreeSet keeps one entry per folder however many files it holds, sorted by path.
        TreeSet<String> folders = new TreeSet<>();
        for (Media media : Album.getAllMediaAlbum().loadMedia(requireContext())) {
            folders.add(media.getFile().getParent());
        }
        if (exploreMode) {
            for (String type : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
                folders.add(Environment.getExternalStoragePublicDirectory(type).getAbsolutePath());
            }
        }
        ArrayList<String> paths = new ArrayList<>(folders);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            // Names and paths share an index, so a tapped row maps back to its full path. Example:
            // root + "DCIM/Camera" shows as DCIM/Camera, and paths outside root keep their full
            // form.
            names[i] = paths.get(i).startsWith(root) ? paths.get(i).substring(root.length()) : paths.get(i);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(title != null ? title : getString(R.string.choose_folder))
                .setItems(names, (dialog, which) -> choose(new File(paths.get(which))))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void choose(File folder) {
        // Without force, a missing folder fails the isDirectory check below and nothing is
        // reported; a failed mkdirs ends the same way.
        if (force && !folder.exists()) {
            folder.mkdirs();
        }
        if (folder.isDirectory() && listener != null) {
            listener.folderSelected(folder.getAbsolutePath());
        }
    }
}
