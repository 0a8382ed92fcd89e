package remote.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The remote-config cache of the billing and paywall keys (the splash caches them, the paywall and
 * the first-open screens read them), with the app's Remote Config beside it.
 */
class ApplicationRegistry : RemoteConfigCache() {

    /**
     * The splash caches values in this preferences file; renaming it drops what was cached.
     */
    override fun preferencesName(): String = "vsl_billing_remote_config"

    companion object {
        /**
         * Created once, on first use. remoteConfigCache returns this same object.
         */
        val instance: ApplicationRegistry by lazy { ApplicationRegistry() }

        val remoteConfigCache: ApplicationRegistry get() = instance

        /** Firebase Remote Config, for the keys read straight from it. */
        val config: FirebaseRemoteConfig get() = FirebaseRemoteConfig.getInstance()

        val remoteConfig: FirebaseRemoteConfig get() = config
    }
}
