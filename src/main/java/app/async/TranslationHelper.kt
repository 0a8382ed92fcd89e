/*
 * Connects Android view translation to a tree of virtual nodes held by a state machine.
 * createRequests turns each requested node's text into a ViewTranslationRequest and passes it to a
 * consumer. dispatchResponses, on API 31 and later, hands the results to applyResponses on the
 * main thread. applyResponses writes each translated text back through the node's substitute-text
 * action. Long ids are narrowed to Int to look nodes up in currentNodes.
 */
package app.async

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.core.util.keyIterator
import app.view.util.ConfigLookup
import com.google.android.gms.internal.ads.pd1
import nodes.NodeWithBounds
import semantics.NodeAction
import semantics.NodeActions
import semantics.NodeProperties
import text.StyledText
import java.util.function.Consumer

object TranslationHelper {

    /**
     * Apply translation responses to the view hierarchy.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun applyResponses(
        stateMachine: StateMachine,
        responses: LongSparseArray<ViewTranslationResponse>
    ) {
        // Each key is a virtual node id. A response with no text value, or whose id matches no
        // current node, is skipped without effect.
        val keys = responses.keyIterator()

        while (keys.hasNext()) {
            val autofillId = keys.next()

            val translatedValue = responses.get(autofillId)
                ?.let { TranslationApi.getTextValue(it) }
                ?.text

            if (translatedValue != null) {
                // toInt keeps only the low 32 bits of the long key, matching the Int keys used by
                // currentNodes.
                val virtualId = autofillId.toInt()

                val childNode =
                    stateMachine
                        .currentNodes()
                        .get(virtualId) as NodeWithBounds?

                val nodeInfo = childNode?.node
                if (nodeInfo != null) {
                    // A node without a substitute-text action is left unchanged. Otherwise the
                    // action receives the translated text wrapped as StyledText.
                    val setText = ConfigLookup.getOrNull(
                        nodeInfo.config,
                        NodeActions.substituteText
                    ) as NodeAction?
                    (setText?.action as Function1<Any?, Any?>?)?.invoke(
                        StyledText(
                            translatedValue.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Create translation requests from text nodes.
     */
    fun createRequests(
        stateMachine: StateMachine,
        virtualIds: LongArray,
        @Suppress("UNUSED_PARAMETER")
        unused: IntArray,
        requester: Consumer<ViewTranslationRequest>
    ) {
        // The IntArray is ignored. An id that matches no node, or a node whose info is null,
        // yields no request.
        for (virtualId in virtualIds) {
            val childNode =
                stateMachine
                    .currentNodes()
                    .get(virtualId.toInt()) as NodeWithBounds?

            if (childNode != null) {
                val nodeInfo = childNode.node

                if (nodeInfo == null) {
                    continue
                }

                TranslationApi.prepare()
                // The request names the host view's autofill id and the node's own id as its
                // virtual child.
                val requestBuilder =
                    TranslationApi.newRequestBuilder(
                        stateMachine.view.autofillId,
                        nodeInfo.id.toLong()
                    )

                // A node without a text property is skipped after its builder is made, so nothing
                // is sent for it. Several text segments are joined by newlines, for example ["a",
                // "b"] becomes "a\nb".
                val text =
                    ConfigLookup.getOrNull(
                        nodeInfo.config,
                        NodeProperties.text
                    ) as List<*>? ?: continue

                pd1.y(
                    requestBuilder,
                    TranslationRequestValue.forText(
                        StyledText(
                            text.joinToString(
                                separator = "\n"
                            )
                        )
                    )
                )

                // Exactly one request per node with text reaches the consumer.
                requester.accept(
                    requestBuilder.build()
                )
            }
        }
    }

    fun dispatchResponses(
        stateMachine: StateMachine,
        responses: LongSparseArray<ViewTranslationResponse>
    ) {
        // Below API 31 the responses are dropped, because the view translation classes used here
        // need that level.
        if (Build.VERSION.SDK_INT >= 31) {
            // Off the main thread, the work is posted to the view's queue, so node actions run on
            // the UI thread.
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                applyResponses(stateMachine, responses)
            } else {
                stateMachine.view.post {
                    applyResponses(stateMachine, responses)
                }
            }
        }
    }

}
