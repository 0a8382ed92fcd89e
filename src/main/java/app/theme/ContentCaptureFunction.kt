package app.theme

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.z_2

/**
 * Two-argument function with two modes: re-running the themed content for a restart,
 * or copying each folded coroutine context element into an array.
 */
class ContentCaptureFunction private constructor(
    private val mode: Mode,
    private val fontFamily: n2.l_2? = null,
    private val content: z0.b_2? = null,
    private val seedSize: Array<CoroutineContext?>? = null,
    private val localIndex: z_2? = null
) : Function2<Any?, Any?, Any?> {

    /**
     * changed is accepted but not stored.
     */
    constructor(
        fontFamily: n2.l_2,
        content: z0.b_2,
        changed: Int
    ) : this(
        mode = Mode.COMPOSABLE_CONTENT,
        fontFamily = fontFamily,
        content = content
    )

    constructor(
        seedSize: Array<CoroutineContext?>,
        localIndex: z_2
    ) : this(
        mode = Mode.COROUTINE_CAPTURE,
        seedSize = seedSize,
        localIndex = localIndex
    )

    enum class Mode {
        /**
         * Runs [ThemeDefaults.applyThemedContent] with the captured font family and content.
         */
        COMPOSABLE_CONTENT,

        /**
         * Stores each element into [seedSize] at the next position of [localIndex].
         */
        COROUTINE_CAPTURE
    }

    /**
     * Invokes the function based on the active [mode].
     */
    override operator fun invoke(accumulator: Any?, element: Any?): Any? {
        return when (mode) {

            Mode.COMPOSABLE_CONTENT -> {
                val composer = accumulator as r0.n_2
                // changed is read only to check its type; restart ignores it and always passes 385
                // instead.
                element as Int

                ThemeDefaults.applyThemedContent(
                    requireNotNull(fontFamily),
                    requireNotNull(content),
                    composer,
                    r0.d_2.T(385)
                )
                Unit
            }

            Mode.COROUTINE_CAPTURE -> {
                accumulator as Unit
                val contextElement = element as CoroutineContext.Element

                val arrayRef = requireNotNull(seedSize)
                val counter = requireNotNull(localIndex)
                // The counter goes up after each store, so the array must have room for every
                // element folded.
                arrayRef[counter.a++] = contextElement

                Unit
            }
        }
    }
}
