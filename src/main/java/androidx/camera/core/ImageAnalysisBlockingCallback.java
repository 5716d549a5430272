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
    private static final String d = "BlockingCallback";

    final AtomicReference<ImageAnalysis.Analyzer> a;
    final AtomicInteger b;
    /**
     * Handler of the thread to run the analysis.
     */
    private final Handler c;

    ImageAnalysisBlockingCallback(AtomicReference<ImageAnalysis.Analyzer> analyzerRef,
            AtomicInteger imageReferenceCount,
            Handler handler) {
        this.a = analyzerRef;
        this.b = imageReferenceCount;
        this.c = handler;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        // Images are taken in arrival order, not just the latest. Null means nothing is queued.
        final ImageProxy a = imageReaderProxy.acquireNextImage();
        if (a == null) {
            return;
        }

        try {
            // The posted runnable owns the image from here and closes it in finally, even if
            // analyze throws.
            boolean posted = c.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageAnalysis.Analyzer analyzer = ImageAnalysisBlockingCallback.this.a.get();
                        // Without an analyzer the image is still closed, so the reader's buffers
                        // are not held.
                        if (analyzer != null) {
                            // b is read when the analysis runs, not when the image was acquired.
                            analyzer.analyze(a, b.get());
                        }
                    } finally {
                        a.close();
                    }
                }
            });
            // post returns false when the looper has quit: no runnable owns the image then either.
            if (!posted) {
                a.close();
            }
        } catch (RuntimeException e) {
            // When post throws, no runnable owns the image, so it is closed here.
            a.close();
        }
    }
}
