package remoteconfig

import remote.config.StringRemoteKey

/** Remote string "paywall_trigger", cached in the billing preferences by the splash; empty by default. */
object PaywallTriggerKey : StringRemoteKey("paywall_trigger", "")
