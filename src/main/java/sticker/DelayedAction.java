package sticker;

/**
 * Posted once the sticker tabs are built (mode 0 from the cached categories, any other mode from
 * the store's answer): the loading row gives way to the tabs.
 */
public final class DelayedAction implements Runnable {
    public final Object owner;
    public final int mode;

    public DelayedAction(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 0 needs the owner to be the fragment; any other mode needs a
        // CategoryResponseHandler.
        StickerCategoryFragment fragment = mode == 0 ? (StickerCategoryFragment) owner : ((CategoryResponseHandler) owner).fragment;
        // With no progress row there is nothing to hide.
        if (fragment.progressLayout != null) fragment.progressLayout.setVisibility(android.view.View.GONE);
    }
}
