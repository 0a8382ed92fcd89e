package app.io

import storage.FileSystem
import storage.FilePath
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException

fun touchFile(fs: FileSystem, file: FilePath) {
    // Creates the file when it does not exist yet.
    if (!fs.exists(file)) {
        // Opening a sink with append false creates the empty file; the sink is closed at once
        // since nothing is written.
        val closeable: Closeable = fs.sink(file, false)
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            // Runtime exceptions still propagate; only checked close failures are dropped.
            throw e
        } catch (e: Exception) {
            // close failures are ignored
        }
    }
}

fun FileSystem.deleteRecursively(dir: FilePath) {
    val children = try {
        list(dir)
    } catch (e: FileNotFoundException) {
        // A directory that is already gone counts as deleted, so this returns without error.
        return
    }
    // Keeps deleting the remaining entries and rethrows the first failure at the end.
    var firstException: IOException? = null
    for (entry in children) {
        try {
            // Children are emptied before the entry itself is deleted, since a non-empty directory
            // cannot be removed.
            if (metadata(entry).isDirectory) deleteRecursively(entry)
            delete(entry)
        } catch (suppressed: IOException) {
            if (firstException == null) firstException = suppressed
        }
    }
    // Only the first failure is thrown; later ones are lost. The directory itself is never deleted
    // here, only its contents.
    if (firstException != null) throw firstException
}
