package zaltano.photomanager.securegallery.new_album.util.animators;

import androidx.appcompat.widget.Toolbar;

/**
 * Sets the toolbar's new title while ToolbarAnimator has faded it out.
 */
public interface AnimatorListener {
    /**
     * Called once per fade, while the title is fully transparent.
     */
    void setTitle(Toolbar toolbar);
}
