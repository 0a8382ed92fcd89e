/*
 * Adapts a Kotlin function into a LiveData Observer; equality and hash follow the wrapped
 * function, so two wrappers around the same lambda compare equal.
 */
package app.onboarding.ad

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<@ParameterName(name = "value") Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Only observers that also expose a function delegate can match; any other object compares
        // unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: @ParameterName(name = "value") Any?) {
        function.invoke(value)
    }
}
