package remoteconfig

import remote.config.StringRemoteKey

/** Remote string "paywall_enable", cached in the billing preferences by the splash; empty by default. */
object PaywallEnableKey : StringRemoteKey("paywall_enable", "")
