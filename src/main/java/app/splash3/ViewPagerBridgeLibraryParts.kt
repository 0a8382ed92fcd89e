// Left out of the build: the kinds of the R8-merged ViewPagerBridge that nothing in the app builds
// (DotsIndicator's pager attacher, dots/DotController.java, whose DotListener and PageChangeAdapter
// the tree lacks, and a map-collecting BiConsumer of function actions); ViewPagerBridge.kt keeps the
// app's part (the splash's wait for billing's purchase check).
import androidx.viewpager.widget.ViewPager
import functional.BiConsumerAction
import functional.FunctionAction
import dots.DotController
import indicator.DotListener
import pager.PageChangeAdapter

/**
 * Meaning of viewPager and pageChangeListener depends on the constructor: a ViewPager, function
 * actions, or the splash activity and a continuation.
 */
class ViewPagerBridge : DotController, BiConsumerAction {

    /**
     * The pager methods below cast this to ViewPager and throw ClassCastException if it holds
     * anything else.
     */
    val viewPager: Any
    /**
     * Null until addListener runs, and reset allows null.
     */
    var pageChangeListener: Any? = null

    constructor(pager: ViewPager) {
        viewPager = pager
    }

    override fun getCurrent(): Int {
        val pagerViewPager = viewPager as ViewPager
        return pagerViewPager.currentItem
    }

    /**
     * Only valid when both fields hold FunctionAction; puts the key computed from u mapped to the
     * value computed from u.
     */
    override fun accept(t: Any?, u: Any?) {
        // Both casts throw ClassCastException unless both fields hold FunctionAction, and t must
        // be a mutable map.
        val boundAction = (pageChangeListener as FunctionAction)
        val acceptedValue = (viewPager as FunctionAction).apply(u)
        (t as MutableMap<Any?, Any?>).put(acceptedValue, boundAction.apply(u))
    }

    override fun setCurrent(index: Int) {
        val pagerViewPager = viewPager as ViewPager
        // true animates the move to the page instead of jumping.
        pagerViewPager.setCurrentItem(index, true)
    }

    /**
     * Reports whether the adapter has any pages, not whether a scroll animation is running.
     */
    override fun isAnimating(): Boolean {
        val pagerViewPager = viewPager as ViewPager
        val adapter = pagerViewPager.adapter
        // A missing adapter counts as zero pages and gives false.
        return if ((adapter?.getCount() ?: 0) > 0) true else false
    }

    /**
     * Replaces any stored listener without removing it from the pager first.
     */
    override fun addListener(listener: DotListener) {
        pageChangeListener = PageChangeAdapter(listener, 1)
        val pagerViewPager = viewPager as ViewPager
        pagerViewPager.addOnPageChangeListener(pageChangeListener as PageChangeAdapter)
    }

    override fun getCount(): Int {
        val pagerViewPager = viewPager as ViewPager
        val adapter = pagerViewPager.adapter
        // Zero when no adapter is set.
        return adapter?.count ?: 0
    }

    override fun reset() {
        val listener = pageChangeListener as PageChangeAdapter?
        if (listener != null) {
            val pagerViewPager = viewPager as ViewPager
            // The field keeps its value after removal, so a second reset removes the same listener
            // again, which ViewPager ignores.
            pagerViewPager.removeOnPageChangeListener(listener)
        }
    }

    /**
     * A null pager or adapter gives false, not true.
     */
    override fun isEmpty(): Boolean {
        // The nullable cast lets a null field reach the comparison instead of throwing.
        val pagerViewPager = viewPager as ViewPager?
        return pagerViewPager?.adapter?.count == 0
    }
}
