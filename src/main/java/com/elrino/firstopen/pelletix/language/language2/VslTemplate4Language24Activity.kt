/*
 * Language screen variant that overrides only name, which base onCreate logs.
 */
package com.elrino.firstopen.pelletix.language.language2

class VslTemplate4Language24Activity : VslTemplate4Language2BaseActivity() {
    override val name: String
        get() = "VslTemplate4Language24Activity"
}
