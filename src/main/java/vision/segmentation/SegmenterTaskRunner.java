/*
 * Exposes an ImageSegmenter as a SegmenterClient by handing it, with the executor, to
 * DetectorBase.
 */
package vision.segmentation;

import java.util.concurrent.Executor;

import client.DetectorBase;

import segmenter.SegmenterClient;

public final class SegmenterTaskRunner extends DetectorBase implements SegmenterClient {
    public SegmenterTaskRunner(ImageSegmenter imageSegmenter, Executor executor) {
        super(imageSegmenter, executor);
    }
}
