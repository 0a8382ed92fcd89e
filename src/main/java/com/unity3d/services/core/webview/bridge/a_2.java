package com.unity3d.services.core.webview.bridge;

import zaltano.photomanager.securegallery.location.activity.Imageshow_Activity;
import zaltano.photomanager.securegallery.location.adapter.ClickCallback;

/**
 * The app's page-tap callback that the build merged under this name: kind 14 is the one
 * {@link Imageshow_Activity} hands its pager adapter, which runs the activity's empty tap action.
 */
public final class a_2 implements ClickCallback {
    private final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick() {
        // Kinds other than 14 ignore the tap. The call is static, so no owner is kept.
        if (kind == 14) {
            Imageshow_Activity.runEmptyAction();
        }
    }
}
