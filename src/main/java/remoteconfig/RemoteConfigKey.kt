package remoteconfig

/** Names of the billing screens' remote-config values. */
object RemoteConfigKey {
    /** The splash steps after which the paywall opens ("splash_inter"). */
    const val SPLASH_SUB_SCREEN = "splash_sub_screen"

    /** JSON of the paywall's design system (VslPayWallSystem); empty: the bundled one. */
    const val PAY_WALL_DESIGN_SYSTEM = "pay_wall_design_system"

    /** JSON of the tools screen's config (ToolsConfig); empty: the bundled one. */
    const val TOOLS_CONFIG = "tools_config"

    /** JSON of the paywall's config (VslPayWallConfig), cached by the splash. */
    val PAY_WALL_CONFIG = PaywallConfigKey
}
