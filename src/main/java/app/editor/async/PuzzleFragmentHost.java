/*
 * Removes the activity's loading fragment when the load callback reports completion.
 */
package app.editor.async;

import androidx.fragment.app.FragmentManager;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;

import sticker.LoadCallback;

public final class PuzzleFragmentHost implements LoadCallback {

    public final PuzzleViewActivity activity;


    public PuzzleFragmentHost(PuzzleViewActivity ui) {
        this.activity = ui;
    }

    @Override
    public void onComplete() {

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // commit() schedules the removal rather than running it immediately.
        fragmentManager.beginTransaction().remove(activity.loadingFragment).commit();
    }
}
