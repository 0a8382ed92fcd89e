package ad.views

/** A pair handed to a coroutine: its input (params) and the state it writes (model). */
class PagerSupportParams(@JvmField val params: Any?, @JvmField val model: Any?)
