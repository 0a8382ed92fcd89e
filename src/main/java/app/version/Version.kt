package app.version

/** A version "major.minor.patch[-suffix]"; suffix is "" when there is none. */
data class Version(val major: Int, val minor: Int, val patch: Int, val suffix: String)
