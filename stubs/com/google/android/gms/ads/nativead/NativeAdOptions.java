// Stand-in for Google Mobile Ads (play-services-ads v20+ API): not served here at this API; the
// options of a native request, kept with the loader.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    private final VideoOptions videoOptions;
    private final boolean requestMultipleImages;

    NativeAdOptions(Builder builder) {
        videoOptions = builder.videoOptions;
        requestMultipleImages = builder.requestMultipleImages;
    }

    public VideoOptions getVideoOptions() { return videoOptions; }
    public boolean shouldRequestMultipleImages() { return requestMultipleImages; }

    public static final class Builder {
        VideoOptions videoOptions;
        boolean requestMultipleImages;

        public Builder setVideoOptions(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        public Builder setRequestMultipleImages(boolean multiple) {
            requestMultipleImages = multiple;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
