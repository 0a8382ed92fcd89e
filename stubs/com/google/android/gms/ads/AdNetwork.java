// Stand-in for Google Mobile Ads (play-services-ads v20+ API): not served here at this API and no ad
// network can be reached; it plays the network: every load fills with a placeholder ad, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** The stand-in's network: answers loads on the main looper; only a test's own call makes them fail. */
public final class AdNetwork {
    private static Integer failCode;

    private AdNetwork() {}

    /** For tests: later loads fail with this error code (null: they fill again). */
    public static void failLoadsWith(Integer code) {
        failCode = code;
    }

    public static void load(Runnable filled, java.util.function.Consumer<LoadAdError> failed) {
        Integer code = failCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == null) filled.run();
            else failed.accept(new LoadAdError(code, "No fill.", "com.google.android.gms.ads", null, null));
        });
    }

    /** The placeholder ad: one solid shape with the word "Ad". */
    public static View placeholder(Context context) {
        return new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setColor(Color.rgb(255, 193, 7));
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(Math.max(12f, Math.min(getHeight(), getWidth()) / 3f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("Ad", getWidth() / 2f, (getHeight() + paint.getTextSize() * 0.7f) / 2f, paint);
            }
        };
    }
}
