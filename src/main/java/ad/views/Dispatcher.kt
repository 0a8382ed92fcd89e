package ad.views

/**
 * The app's part of an R8-merged class: the language list's callback, holding the language screen
 * that a tapped row reports to (set in FOCoreLanguageActivity, read by PositionClickListener). The
 * merged roles that nothing in the app builds it for are in DispatcherLibraryParts.kt, left out of
 * the build.
 */
class Dispatcher(@JvmField var target: Any?)
