package remoteconfig

import remote.config.StringRemoteKey

/** Remote string "paywall_config", cached in the billing preferences by the splash; empty by default. */
object PaywallConfigKey : StringRemoteKey("paywall_config", "")
