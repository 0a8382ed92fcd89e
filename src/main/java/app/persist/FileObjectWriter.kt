/*
 * Encodes one value into a file, replacing any earlier content, and fsyncs it before closing;
 * writes are refused once the shared closed flag is set.
 */
package app.persist

import streams.OutputStreamWrapper
import java.io.File
import java.io.FileOutputStream

internal class FileObjectWriter(
    file: File,
    encoder: ObjectEncoder
) : BaseFileWriter(file, encoder), ObjectWriter {
    override suspend fun write(value: Any?) {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        // FileOutputStream truncates the file, so each write replaces the whole content.
        FileOutputStream(file).use { fos ->
            val output = OutputStreamWrapper(fos)

            encoder.writeTo(value, output)

            // Flush the written bytes to disk before the stream is closed
            fos.fd.sync()
        }
    }
}
