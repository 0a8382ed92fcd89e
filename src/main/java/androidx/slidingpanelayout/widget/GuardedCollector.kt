/*
 * Routes each emitted value by kind. Kind 0 narrows window layouts to folding features. Kinds 1
 * and 2 turn press and other interactions into ripples or state-layer updates. Kinds 3 to 6 wrap a
 * downstream collector to record its errors, take values while a predicate holds, capture a first
 * match, or run a side action. Any other kind emits a single START once a count turns positive.
 * What delegate and state hold depends on kind, so each branch casts them to the types it expects,
 * and a mismatched constructor fails with a cast error at the first emit.
 */
package androidx.slidingpanelayout.widget

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleHostView
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import node.DrawInvalidator
import preload.FilterPredicate
import ripple.RippleContainerFactory
import ripple.RippleIndicationInstance
import ripple.RippleNode
import state.StateLayer
import java.io.Serializable

/**
 * 按 kind 分派的 FlowCollector，承载多种流操作的收集逻辑
 */
class GuardedCollector<T> : FlowCollector<T> {
    /**
     * Picks the branch in emit; unlisted values fall through to the start-counting branch.
     */
    val kind: Int
    val delegate: Any?
    val state: Any?

    constructor(kind: Int, delegate: Any?, state: Any?) {
        this.kind = kind
        this.state = state
        this.delegate = delegate
    }

    /**
     * Same layout as the general constructor, with the serializable value kept as state.
     */
    constructor(serializable: Serializable, delegate: FlowCollector<*>, kind: Int) {
        this.kind = kind
        this.state = serializable
        this.delegate = delegate
    }

    /**
     * Fixes kind 5: the predicate becomes delegate and the ref receives the first value it
     * accepts.
     */
    constructor(function: suspend (Any?) -> Boolean, state: Ref.ObjectRef<Any?>) {
        this.kind = 5
        this.delegate = function
        this.state = state
    }

    suspend fun emitStart(count: Int) {
        // A count of zero or less emits nothing, and once the shared flag is set later counts emit
        // nothing either, so counts 0, 2, 3 produce exactly one START, at 2.
        if (count <= 0) return
        val ref = state as Ref.BooleanRef
        if (ref.element) return
        ref.element = true
        (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
    }

    override suspend fun emit(value: T) {
        when (kind) {
            0 -> {
                val info = value as WindowLayoutInfo
                // 仅做类型与空值检查
                state as PaneLayoutTracker
                // Layouts without a folding feature emit nothing, so downstream only ever sees
                // folds.
                val foldingFeature = info.displayFeatures.firstOrNull { it is FoldingFeature } as? FoldingFeature
                if (foldingFeature != null) {
                    (delegate as FlowCollector<Any?>).emit(foldingFeature)
                }
            }

            1 -> {
                val interaction = value as Interaction
                val receiver = delegate as RippleIndicationInstance
                when {
                    interaction is PressInteraction.Press -> {
                        // The container is created on the first press and cached on the receiver
                        // for later presses.
                        var container = receiver.rippleContainer
                        if (container == null) {
                            container = RippleContainerFactory.create(receiver.view)
                            receiver.rippleContainer = container
                        }
                        val view = container.getRippleHostView(receiver)
                        view.addRipple(
                            interaction,
                            receiver.bounded,
                            receiver.rippleSize,
                            receiver.rippleRadius,
                            receiver.color.value,
                            receiver.rippleAlpha.value.pressedAlpha,
                            receiver.invalidateRipple
                        )
                        // Kept so the release or cancel branch removes the ripple from this same
                        // host view.
                        receiver.rippleHostView.value = view
                    }

                    interaction is PressInteraction.Release -> {
                        val press = interaction.press
                        val view = receiver.rippleHostView.value as RippleHostView?
                        view?.removeRipple()
                    }

                    interaction is PressInteraction.Cancel -> {
                        val press = interaction.press
                        val view = receiver.rippleHostView.value as RippleHostView?
                        view?.removeRipple()
                    }

                    else -> {
                        receiver.stateLayer.handleInteraction(interaction, state as CoroutineScope)
                    }
                }
            }

            2 -> {
                val interaction = value as Interaction
                val receiver = delegate as RippleNode
                if (interaction is PressInteraction) {
                    // Presses that arrive before the node has a valid size are queued in
                    // pendingInteractions instead of handled.
                    if (receiver.hasValidSize) {
                        receiver.handlePressInteraction(interaction)
                    } else {
                        receiver.pendingInteractions.add(interaction)
                    }
                } else {
                    var currentKeyPressInteractions = receiver.stateLayer
                    // The state layer is built lazily on the first non-press interaction, and
                    // drawing is invalidated when it is created.
                    if (currentKeyPressInteractions == null) {
                        val presentationClock = receiver.rippleAlpha
                        val uiToolingDataApi = receiver.bounded
                        currentKeyPressInteractions = StateLayer(uiToolingDataApi, presentationClock)
                        DrawInvalidator.invalidateDraw(receiver)
                        receiver.stateLayer = currentKeyPressInteractions
                    }
                    currentKeyPressInteractions.handleInteraction(interaction, state as CoroutineScope)
                }
            }

            3 -> {
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (state as Ref.ObjectRef<Any?>).element = e
                    // The exception is stored in the shared ref so its holder can see it came from
                    // the downstream emit, then rethrown so collection still fails.
                    throw e
                }
            }

            4 -> {
                val receiver = state as FilterPredicate
                val boolean = (receiver as suspend (Any?) -> Boolean).invoke(value)
                if (boolean) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    // The first value that fails the predicate aborts collection, so no later
                    // value is forwarded.
                    throw AbortFlowException(this)
                }
            }

            5 -> {
                val receiver = delegate as suspend (Any?) -> Boolean
                val boolean = receiver.invoke(value)
                // Rejected values are dropped; the first accepted one is stored and collection
                // aborts.
                if (boolean) {
                    (state as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }

            6 -> {
                val downstream = delegate as FlowCollector<Any?>
                (state as suspend (Any?) -> Any?).invoke(value)
                downstream.emit(value)
            }

            else -> {
                // The emitted value is read as a count.
                emitStart((value as Number).toInt())
            }
        }
    }
}
