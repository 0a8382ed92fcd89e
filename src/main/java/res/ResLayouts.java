package res;

import zaltano.photomanager.securegallery.R;

/**
 * Layout ids of the ad library's screens; each field aliases the R.layout of the same name.
 */
public abstract class ResLayouts {
    /**
     * Resource ids can change between builds, so read this field rather than copying its number.
     */
    public static final int activity_interstitial_native = R.layout.activity_interstitial_native;
}
