package remoteconfig

import remote.config.StringRemoteKey

/**
 * Remote string "paywall_trigger", cached in the billing preferences by the splash; empty by default.
 * It names the points of the first-open flow that open the paywall ("inter_lfo", "after_inter_old",
 * "after_onboarding").
 */
object PaywallTriggerKey : StringRemoteKey("paywall_trigger", "")
