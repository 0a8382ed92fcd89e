/*
 * Callback with one method that asks the implementer to show a reward ad.
 */
package zaltano.photomanager.securegallery.util;

public interface RewardAdListener {
    void showRewardAd();
}
