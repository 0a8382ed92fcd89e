package ads.mediation

import androidx.annotation.LayoutRes

/** The layout a native slot shows an ad in when a mediated network (Meta) serves it. */
class LayoutMediation(@LayoutRes val layoutId: Int)
