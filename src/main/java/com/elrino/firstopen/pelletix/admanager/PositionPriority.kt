package com.elrino.firstopen.pelletix.admanager

/**
 * The weight of an inventory placement; the highest value is shown first.
 */
enum class PositionPriority(val value: Int) {
    /**
     * With a single constant, every placement has the same weight.
     */
    NORMAL(0),
}
