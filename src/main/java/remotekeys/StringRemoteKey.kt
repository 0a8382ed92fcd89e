/*
 * String remote key with one fixed default shared by all subclasses.
 */
package remotekeys

import remote.config.RemoteKey

abstract class StringRemoteKey(remoteKey: String) : RemoteKey<String>(remoteKey, 1) {
    override val defaultValue: String = ""
}
