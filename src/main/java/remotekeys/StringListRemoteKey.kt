/*
 * String-list remote key; remoteKey is also exposed as an overriding property.
 */
package remotekeys

import remote.config.RemoteKey

abstract class StringListRemoteKey(override val remoteKey: String, override val defaultValue: List<String>) :
    RemoteKey<List<String>>(remoteKey, 1)
