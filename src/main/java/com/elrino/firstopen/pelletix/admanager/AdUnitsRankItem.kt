/*
 * Holds a single string key; two items with equal keys are equal.
 */
package com.elrino.firstopen.pelletix.admanager

internal data class AdUnitsRankItem(
    val keyId: String,
)
