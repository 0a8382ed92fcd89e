/*
 * Holds a family of two-argument steps chosen by op, most of them shaped for
 * CoroutineContext.fold: each casts its accumulator and element and returns the next accumulator.
 * Op 0 instead turns a font size and line height into a TitleTypography. The instance holds no
 * state beyond op, so it can be reused across folds.
 */
package app.theme

import kotlin.coroutines.CoroutineContext
import n2.t_2
import ps.z1_2
import styles.TextStyles
import us.u_2

/**
 * Two-argument function whose behaviour is selected by [op].
 * Mode 0 builds a [TitleTypography]; the other modes are folding steps over
 * coroutine context elements.
 */
class FoldFunction2(val op: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Executes the selected operation with the given [accumulator] state and an [element].
     */
    override operator fun invoke(accumulator: Any?, element: Any?): Any? {
        // Any op outside 0 to 10, negatives included, falls to the else branch; a wrong argument
        // type throws ClassCastException at the cast.
        return when (op) {
            0 -> {
                val fontSize = accumulator as Float
                val lineHeight = element as Float

                val boldStyle = TextStyles.build(t_2.h, fontSize, lineHeight)
                val semiBoldStyle = TextStyles.build(t_2.g, fontSize, lineHeight)
                val mediumStyle = TextStyles.build(t_2.f, fontSize, lineHeight)
                val regularWeight = t_2.e
                val regularStyle = TextStyles.build(regularWeight, fontSize, lineHeight)
                // Special is built from exactly the same arguments as regular.
                val extraCustomStyle = TextStyles.build(regularWeight, fontSize, lineHeight)

                TitleTypography(
                    bold = boldStyle,
                    semiBold = semiBoldStyle,
                    medium = mediumStyle,
                    regular = regularStyle,
                    special = extraCustomStyle
                )
            }

            1 -> {
                // Keeps the flag unchanged
                val runningState = accumulator as Boolean
                element as CoroutineContext.Element
                runningState
            }

            // Ops 2 and 3 are identical: plus adds the element to the accumulated context.
            2 -> (accumulator as CoroutineContext).plus(element as CoroutineContext.Element)

            3 -> (accumulator as CoroutineContext).plus(element as CoroutineContext.Element)

            // Ops 4 and 5 only check the argument types and return Unit.
            4 -> {
                accumulator as Boolean
                element as String
                Unit
            }

            5 -> {
                accumulator as Boolean
                element as String
                Unit
            }

            6 -> {
                val sizeEstimate = accumulator as Int
                element as CoroutineContext.Element
                // Folding from 0 counts the elements: a context of three elements yields 3.
                sizeEstimate + 1
            }

            7 -> {
                // Counts thread-context elements; a zero count is replaced by the element itself
                val contextElement = element as CoroutineContext.Element
                if (contextElement is z1_2) {
                    // A non-Int accumulator counts as 1: folding from 0 over two z1_2 elements
                    // gives the first element, then 2.
                    val count = accumulator as? Int ?: 1
                    if (count == 0) contextElement else count + 1
                } else {
                    accumulator
                }
            }

            8 -> {
                val baseNode = accumulator as z1_2?
                val nextNode = element as CoroutineContext.Element
                // The first z1_2 found is kept for the rest of the fold; before one appears the
                // result stays null.
                if (baseNode != null) {
                    baseNode
                } else if (nextNode is z1_2) {
                    nextNode
                } else {
                    null
                }
            }

            9 -> {
                val state = accumulator as u_2
                element as CoroutineContext.Element
                state
            }

            10 -> {
                val joinedString = accumulator as String
                val nextValue = element as CoroutineContext.Element
                // Folding from an empty string over elements A and B gives "A", then "A, B".
                if (joinedString.isEmpty()) nextValue.toString() else "$joinedString, $nextValue"
            }

            else -> {
                // Adds the element to the context, keeping the interceptor outermost
                val leftContext = accumulator as CoroutineContext
                val rightElement = element as CoroutineContext.Element

                // Removing the key first makes the element replace an earlier one with the same
                // key instead of appearing twice.
                val combinedContext = leftContext.minusKey(rightElement.key)
                // If what remains is identically h_2.a, the element alone is the result.
                if (combinedContext === kotlin.coroutines.h_2.a) {
                    rightElement
                } else {
                    val dispatcherKey = kotlin.coroutines.e_2.b8
                    val existingDispatcher = combinedContext[dispatcherKey] as kotlin.coroutines.e_2?

                    if (existingDispatcher == null) {
                        kotlin.coroutines.d_2(rightElement, combinedContext)
                    } else {
                        // A present e_2.b8 entry is removed and re-attached by the last d_2 call,
                        // after the element has been joined with the rest.
                        val strippedContext = combinedContext.minusKey(dispatcherKey)
                        if (strippedContext === kotlin.coroutines.h_2.a) {
                            kotlin.coroutines.d_2(existingDispatcher, rightElement)
                        } else {
                            val joinedContext = kotlin.coroutines.d_2(rightElement, strippedContext)
                            kotlin.coroutines.d_2(existingDispatcher, joinedContext)
                        }
                    }
                }
            }
        }
    }
}
