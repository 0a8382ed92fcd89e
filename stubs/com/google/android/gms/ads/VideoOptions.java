// Stand-in for Google Mobile Ads (play-services-ads v20+ API): not served here at this API; the
// video options of a native request (the placeholder ads have no video).
package com.google.android.gms.ads;

public final class VideoOptions {
    VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
