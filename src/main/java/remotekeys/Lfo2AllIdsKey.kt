package remotekeys

/** Template 1's remote boolean "show_202_lfo2_all_ids": load every lfo2 native id, not only one; off by default. */
object Lfo2AllIdsKey : BooleanRemoteKey("show_202_lfo2_all_ids", false)
