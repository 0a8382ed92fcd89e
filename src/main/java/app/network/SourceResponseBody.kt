package app.network

/**
 * Response body backed by a byte source.
 */
data class SourceResponseBody(val source: ft.m) : AutoCloseable {

    /**
     * Closes the underlying source.
     */
    override fun close() {
        // After close, reading the source is not valid.
        source.close()
    }
}
