/*
 * Write result carrying the terminal exception, built with Int.MAX_VALUE.
 */
package app.persist

public class FinalFailure(public val finalException: Throwable) : WriteResult(Int.MAX_VALUE)
