/*
 * RemoteKey for string values, taking its default through the constructor with kind 0.
 */
package remote.config

abstract class StringRemoteKey(remoteKey: String, override val defaultValue: String): RemoteKey<String>(remoteKey, 0)
