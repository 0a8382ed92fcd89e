package remoteconfig

import remote.config.StringRemoteKey

/** Remote string "paywall_layout", cached in the billing preferences by the splash; empty by default. */
object PaywallLayoutKey : StringRemoteKey("paywall_layout", "")
