/*
 * Reads and writes a line-based header record: status, sent millis, received millis, a value
 * count, then name:value lines. writeResponseHeaders emits the same layout that
 * readResponseHeaders parses, and a line without a colon fails the read.
 */
package app.view.util

import app.network.CacheResponseHeaders
import app.network.Headers
import java.util.Locale
import okio.BufferedSink
import okio.BufferedSource

fun readResponseHeaders(source: BufferedSource): CacheResponseHeaders {
    // readUtf8LineStrict throws if the source ends before a newline, so a truncated record fails
    // here rather than yielding partial headers.
    val statusLine = source.readUtf8LineStrict().toInt()
    val sentRequestMillis = source.readUtf8LineStrict().toLong()
    val receivedResponseMillis = source.readUtf8LineStrict().toLong()
    val accumulator = mutableMapOf<String, MutableList<String>>()

    val lineCount = source.readUtf8LineStrict().toInt()
    repeat(lineCount) {
        val line = source.readUtf8LineStrict()
        val index = line.indexOf(':')
        if (index == -1) {
            throw IllegalArgumentException("Unexpected header: $line")
        }

        val key = line.substring(0, index).trim()
        val value = line.substring(index + 1)

        // Names are trimmed and lowercased with the ROOT locale, while values keep their leading
        // spaces. Repeated names gather into one list in the order read.
        accumulator.getOrPut(key.lowercase(Locale.ROOT), ::mutableListOf).add(value)
    }

    return CacheResponseHeaders(
        statusLine,
        sentRequestMillis,
        receivedResponseMillis,
        Headers(accumulator.toMap()),
        null,
        null,
    )
}

fun writeResponseHeaders(headers: CacheResponseHeaders, sink: BufferedSink) {
    sink.writeDecimalLong(headers.statusLine.toLong()).writeByte('\n'.code)
    sink.writeDecimalLong(headers.sentRequestMillis).writeByte('\n'.code)
    sink.writeDecimalLong(headers.receivedResponseMillis).writeByte('\n'.code)
    val entries = headers.headers.map

    // The count is the number of values, not names. For example, a:[1,2] and b:[3] writes 3, which
    // matches the one-line-per-value loop on read.
    sink.writeDecimalLong(entries.values.sumOf { it.size }.toLong()).writeByte('\n'.code)
    entries.forEach { (name, values) ->
        values.forEach { value ->
            sink.writeUtf8(name).writeUtf8(":").writeUtf8(value).writeByte('\n'.code)
        }
    }
}
