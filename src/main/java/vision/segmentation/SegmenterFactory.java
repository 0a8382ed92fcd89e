/*
 * Creates a new ImageSegmenter for each options object, sharing this factory's host context and
 * the logger from EventLoggers.get(); create expects a SegmenterOptions, and any other type fails
 * the cast.
 */
package vision.segmentation;

import instances.AdResponse;

import app.view.util.EventLogger;
import app.view.util.EventLoggers;

import mlkit.internal.MlKitContext;

import settings.SegmenterOptions;

public final class SegmenterFactory extends AdResponse {
    public final MlKitContext host;

    public SegmenterFactory(MlKitContext host) {
        super(10);
        this.host = host;
    }

    @Override
    public final Object create(Object optionsObj) {
        SegmenterOptions options = (SegmenterOptions) optionsObj;
        EventLogger eventLogger = EventLoggers.get();
        ImageSegmenter newInstance = new ImageSegmenter(this.host, options, eventLogger);
        return newInstance;
    }
}
