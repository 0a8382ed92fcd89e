package remote.config

/**
 * Its key is cached and read through the billing preferences file.
 */
abstract class StringRemoteKey(remoteKey: String, val defaultValue: String): RemoteKey(remoteKey, 0)
