package com.google.firebase.installations;

import zaltano.photomanager.securegallery.location.workmanager.ProcessWorker;

/**
 * The app's background work that the build merged under this name: kind 12 runs the places
 * indexer of a {@link ProcessWorker} (its thread body).
 */
public final class b_2 implements Runnable {
    private final Object owner;
    private final int kind;

    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kinds other than 12 do nothing.
        if (kind == 12) {
            // The owner must be a ProcessWorker, or the cast throws.
            ProcessWorker.startProcessWork((ProcessWorker) owner);
        }
    }
}
