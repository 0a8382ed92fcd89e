/*
 * Runs one step of an ad flow as a no-argument action, and the constructor used decides its
 * behavior. The app-open form (kind 0) only calls onNextAction. The config form (kind 1) builds
 * InterstitialCallbacks and shows the interstitial on the activity's lifecycle scope when a config
 * is present. When no config is present, it goes straight to onNextAction.
 */
package ads.interstitial

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elrino.firstopen.core.ads.AdShowHelper
import kotlinx.coroutines.launch
import appopen.AppOpenAdFlow
import ads.actions.AdCloseAction
import ads.config.AdUnitConfig

/**
 * kind selects the branch in invoke. appOpenResult holds the onAdClose lambda for kind 0 and the
 * AdUnitConfig for kind 1.
 */
internal class InterstitialFlowAction private constructor(
  private val kind: Int,
  private val activity: AppCompatActivity,
  private val onAdClick: () -> Unit,
  private val onAdImpression: () -> Unit,
  private val onNextAction: () -> Unit,
  private val appOpenResult: Any?,
) : () -> Unit {
  constructor(
    flow: AppOpenAdFlow,
    activity: AppCompatActivity,
    onAdClick: () -> Unit,
    onAdImpression: () -> Unit,
    onNextAction: () -> Unit,
    onAdClose: () -> Unit,
  ) : this(0, activity, onAdClick, onAdImpression, onNextAction, onAdClose) {
    // NOP
  }

  constructor(
    activity: AppCompatActivity,
    adConfig: AdUnitConfig?,
    onAdClick: () -> Unit,
    onAdImpression: () -> Unit,
    onNextAction: () -> Unit,
  ) : this(1, activity, onAdClick, onAdImpression, onNextAction, adConfig) {
    // NOP
  }

  override fun invoke() {
    when (kind) {
      // The app-open form keeps no ad of its own, so it goes straight on.
      0 -> {
        onNextAction()
        return
      }
    }
    val activity = activity
    // The cast holds only on the kind 1 path, where appOpenResult was set from an AdUnitConfig?.
    val adConfig = appOpenResult as AdUnitConfig?
    val onAdClick = onAdClick
    val onAdImpression = onAdImpression
    val onNextAction = onNextAction
    val callbacks = InterstitialCallbacks(onNextAction, onAdImpression, onAdClick, activity, adConfig, AdCloseAction(23))

    if (adConfig != null) {
      activity.lifecycleScope.launch {
        AdShowHelper.showAd(activity, InterstitialShowCallback(activity, adConfig, callbacks))
      }
    } else {
      onNextAction()
    }
  }
}
