/*
 * Concrete Language1 screen that changes only the screen name logged on open.
 */
package com.elrino.firstopen.pelletix.language.language1

class VslTemplate4Language11Activity : VslTemplate4Language1BaseActivity() {
    override fun getScreenName(): String {
        return "VslTemplate4Language11Activity"
    }
}
