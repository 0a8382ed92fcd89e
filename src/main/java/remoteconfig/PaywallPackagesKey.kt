package remoteconfig

import remote.config.StringRemoteKey

/** Remote string "paywall_packages", cached in the billing preferences by the splash; empty by default. */
object PaywallPackagesKey : StringRemoteKey("paywall_packages", "")
