package zaltano.photomanager.securegallery.progress;

/**
 * Progress of a task over many items, reported on the main thread: once per item done, then once
 * at the end.
 */
public interface ProgressCallback<T> {
    /**
     * Once per finished item, before onCompleted.
     */
    void onProgress(T item);

    void onCompleted();
}
