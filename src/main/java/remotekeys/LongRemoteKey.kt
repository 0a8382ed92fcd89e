/*
 * Long remote key; each subclass supplies its default value.
 */
package remotekeys

import remote.config.RemoteKey

abstract class LongRemoteKey(remoteKey: String, override val defaultValue: Long) :
    RemoteKey<Long>(remoteKey, 1)
