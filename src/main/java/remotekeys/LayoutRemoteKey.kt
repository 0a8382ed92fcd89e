/*
 * Remote key holding a LayoutType, with LAYOUT_1 as its default.
 */
package remotekeys

import remote.config.RemoteKey

abstract class LayoutRemoteKey(remoteKey: String): RemoteKey<LayoutType>(remoteKey, 1) {
    override val defaultValue: LayoutType = LayoutType.LAYOUT_1
}
