package androidx.camera.core;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link ImageReaderProxy.OnImageAvailableListener} that acquires each next image and passes it
 * to the Analyzer on the handler's thread.
 *
 * <p>The image is closed once the analysis returns, or right away if posting it fails.
 */
final class ImageAnalysisBlockingCallback implements ImageReaderProxy.OnImageAvailableListener {
    private static final String TAG = "BlockingCallback";

    final AtomicReference<ImageAnalysis.Analyzer> analyzerRef;
    final AtomicInteger rotationDegrees;
    /**
     * Handler of the thread to run the analysis.
     */
    private final Handler handler;

    ImageAnalysisBlockingCallback(AtomicReference<ImageAnalysis.Analyzer> analyzerRef,
            AtomicInteger rotationDegrees,
            Handler handler) {
        this.analyzerRef = analyzerRef;
        this.rotationDegrees = rotationDegrees;
        this.handler = handler;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        // Images are taken in arrival order, not just the latest. Null means nothing is queued.
        final ImageProxy image = imageReaderProxy.acquireNextImage();
        if (image == null) {
            return;
        }

        try {
            // The posted runnable owns the image from here and closes it in finally, even if
            // analyze throws.
            boolean posted = handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageAnalysis.Analyzer analyzer = analyzerRef.get();
                        // Without an analyzer the image is still closed, so the reader's buffers
                        // are not held.
                        if (analyzer != null) {
                            // rotationDegrees is read when the analysis runs, not when the image
                            // was acquired.
                            analyzer.analyze(image, rotationDegrees.get());
                        }
                    } finally {
                        image.close();
                    }
                }
            });
            // post returns false when the looper has quit: no runnable owns the image then either.
            if (!posted) {
                image.close();
            }
        } catch (RuntimeException e) {
            // When post throws, no runnable owns the image, so it is closed here.
            image.close();
        }
    }
}
