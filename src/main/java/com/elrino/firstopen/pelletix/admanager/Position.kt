/*
 * Names a screen position with a priority defaulting to NORMAL.
 */
package com.elrino.firstopen.pelletix.admanager

data class Position(
    val name: String,
    val priority: PositionPriority = PositionPriority.NORMAL
)
