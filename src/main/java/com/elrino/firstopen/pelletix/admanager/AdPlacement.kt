package com.elrino.firstopen.pelletix.admanager

import com.elrino.firstopen.core.ads.AdUnitId

/**
 * Lớp cơ sở định nghĩa thông tin chi tiết của từng placement
 */
internal abstract class AdPlacement(
    open val priority: PositionPriority,
    val adUnitId: AdUnitId.AdUnitIdSingle?,  // ID của quảng cáo nếu có
)
