/*
 * Pairs width and height dimensions. UNSPECIFIED uses UnboundedSize for both axes.
 */
package ui.size

data class ResolvedSize(val width: Dimension, val height: Dimension) {

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        val UNSPECIFIED = ResolvedSize(UnboundedSize, UnboundedSize)
    }
}
