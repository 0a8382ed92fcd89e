package rq

/** Lets clicks through at most once in 700 ms (PlanClickAction 5); holds the last accepted one. */
class MultipleEventsCutter {
    /**
     * Zero means no click has been accepted yet, so the first click passes.
     */
    var lastEventTimeMs = 0L
}
