/*
 * Boolean remote key; each subclass passes its own default.
 */
package remotekeys

import remote.config.RemoteKey

abstract class BooleanRemoteKey(remoteKey: String, override val defaultValue: Boolean) :
    RemoteKey<Boolean>(remoteKey, 1)
