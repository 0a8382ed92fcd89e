package remotekeys

/** Remote boolean "show_201_lfo1_all_ids": load every lfo1 native id, not only one; off by default. */
object Lfo1AllIdsKey : BooleanRemoteKey("show_201_lfo1_all_ids", false)
