/*
 * Wraps a click callback as a function object. Every value of kind, including unknown ones, just
 * calls onClick.
 */
package app.tools.ui

class ClickRunner(val onClick: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {

        when (kind) {
            0 -> {
                onClick()
            }

            1 -> {
                onClick()
            }

            else -> {
                onClick()
            }
        }
    }
}
