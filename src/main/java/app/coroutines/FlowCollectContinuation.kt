/*
 * Loops over drag events held in objectRef, passing each UpdateEvent to function1 and receiving
 * the next event from eventChannel, until an EndEvent or CancelEvent is seen.
 */
package app.coroutines

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

suspend fun ReloadViewModel.flowCollect(
    function1: Function1<UpdateEvent, Unit>,
    objectRef: Ref.ObjectRef<Any?>
) {
    // Runs until an end or cancel event arrives
    while (true) {
        // The first pass checks whatever the caller already put in objectRef, so it must be seeded
        // with the current event.
        val value = objectRef.element
        if (value is EndEvent) return
        if (value is CancelEvent) return
        if (value is UpdateEvent) {
            function1.invoke(value)
        }
        val channel = eventChannel
        objectRef.element = channel?.receive() as DragEvent?
    }
}
