/*
 * Dispatches a two-argument callback by the integer tag given at construction, casting the stored
 * target to the type that tag expects. Tags 0, 2 and 5, plus any tag not otherwise matched, pass a
 * Context and an optional Bundle to a splash activity's nextScreen. Tags 1, 3 and 4 draw content
 * with a Composer. Tag 6 adds to a running count over coroutine context elements and throws when
 * an emission comes from the wrong job.
 */
package app.splash

import android.content.Context
import android.os.Bundle
import billing.BillingUiState
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.billing.ui.tools.VslToolsActivity
import com.elrino.firstopen.vsltemplate1.splash.VslFOSplashActivity
import com.elrino.firstopen.vsltemplate2.splash.VslTemplate2SplashActivity
import com.elrino.firstopen.vsltemplate3.splash.VslTemplate3SplashActivity
import com.elrino.firstopen.pelletix.splash.VslTemplate4SplashActivity
import app.view.util.PaywallScreen
import ps.ChildHandle
import ps.Job
import ps.i1_2
import ps.p1_2
import app.pipeline.Composer
import app.pipeline.d_2
import ts.x_2
import us.o_2
import kotlin.coroutines.CoroutineContext

class SplashCallback(
    private val target: Any,
    private val _arity: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is ignored and the other two are passed on in swapped order.
     */
    constructor(reserved: Int, _arity: Int, target: Any) : this(target, _arity)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // If a tag is paired with a target of a different type, the cast in its branch throws
        // ClassCastException.
        return when (_arity) {
            0 -> {
                val activity = target as VslTemplate3SplashActivity
                activity.nextScreen(p1 as Context, p2 as Bundle?)
                Unit
            }
            1 -> {
                val activity = target as VslBillingActivity
                activity.drawContent(d_2.T(9), p1 as Composer)
                Unit
            }
            2 -> {
                val activity = target as VslFOSplashActivity
                activity.nextScreen(p1 as Context, p2 as Bundle?)
                Unit
            }
            3 -> {
                val uiState = target as BillingUiState
                PaywallScreen.PackageOptions(uiState, p1 as Composer, d_2.T(9))
                Unit
            }
            4 -> {
                val activity = target as VslToolsActivity
                activity.drawContent(d_2.T(9), p1 as Composer)
                Unit
            }
            5 -> {
                val activity = target as VslTemplate2SplashActivity
                activity.nextScreen(p1 as Context, p2 as Bundle?)
                Unit
            }
            6 -> {
                // Counts matching context elements; the job must be the collector's job or reached through scope coroutines.
                val upstream = p1 as Int
                val element = p2 as CoroutineContext.Element
                val collectedKey = element.key
                val flowControlJob = target as x_2
                // Looks up the target's b entry under the same key, so that the element can be
                // compared with it.
                val trackedJob = flowControlJob.b[collectedKey]
                if (collectedKey == i1_2.a) {
                    val eachAscendant = trackedJob as Job?
                    var descendantNotYetEmitted: Job? = element as Job
                    // Climbs from the element's job through parent handles while the current job
                    // is an o_2 and is not the expected job.
                    while (true) {
                        if (descendantNotYetEmitted != null && descendantNotYetEmitted !== eachAscendant && descendantNotYetEmitted is o_2) {
                            val handle = p1_2.b.get(descendantNotYetEmitted) as ChildHandle?
                            descendantNotYetEmitted = handle?.parent
                            continue
                        }
                        break
                    }
                    // The climb can stop on null, on a job that is not an o_2, or on the expected
                    // job; only the last one passes this check.
                    if (descendantNotYetEmitted !== eachAscendant) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $descendantNotYetEmitted, expected child of $eachAscendant.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A null expected job leaves the count unchanged, and otherwise the count
                    // rises by one.
                    if (eachAscendant != null) upstream + 1 else upstream
                } else if (element !== trackedJob) {
                    // A non-job element that is not the same instance as the tracked entry returns
                    // Int.MIN_VALUE instead of a count.
                    Int.MIN_VALUE
                } else {
                    // For example, a count of 2 with a matching element returns 3.
                    upstream + 1
                }
            }
            else -> {
                // Any tag outside 0 to 6 reaches this branch.
                val activity = target as VslTemplate4SplashActivity
                activity.nextScreen(p1 as Context, p2 as Bundle?)
                Unit
            }
        }
    }
}
