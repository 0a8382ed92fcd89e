package app.editor.async;

import androidx.fragment.app.FragmentManager;

import zaltano.DemoCollage.photoeditor.activities.PuzzleViewActivity;

import app.puzzle.PuzzleCallback;
import app.puzzle.PuzzleListener;
import sticker.LoadCallback;

/**
 * Hides the loading fragment once puzzle loading completes.
 */
public final class PuzzleFragmentHost implements LoadCallback, PuzzleCallback, PuzzleListener {

    public final PuzzleViewActivity activity;


    public PuzzleFragmentHost(PuzzleViewActivity ui) {
        this.activity = ui;
    }

    @Override
    public void onComplete() {

        PuzzleViewActivity that = activity;
        FragmentManager fragmentManager = that.getSupportFragmentManager();
        androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
        fragmentTransaction.k(that.loadingFragment);
        // The false argument passed to commit.
        fragmentTransaction.h(false);
    }
}
