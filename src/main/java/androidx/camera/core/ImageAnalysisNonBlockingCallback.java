package androidx.camera.core;

import android.os.Handler;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 *  A {@link ImageReaderProxy.OnImageAvailableListener} that performs non-blocking analysis.
 *
 * <p>Camera producing more frames than we can process.
 *
 * <ul>
 * <li>Only the latest image is acquired, using acquireLatestImage().
 *
 * <li>If the Analyzer is still processing an image, the latest one is cached to use once
 * the existing one is closed.
 * </ul>
 */
final class ImageAnalysisNonBlockingCallback implements ImageReaderProxy.OnImageAvailableListener {
    private static final String TAG = "NonBlockingCallback";

    final AtomicReference<ImageAnalysis.Analyzer> analyzerRef;
    final AtomicInteger relativeRotation;

    /**
     * Handler of the thread to run the analysis.
     */
    private final Handler backgroundHandler;

    /**
     * Executor to execute analysis complete callback event.
     */
    final Executor backgroundExecutor;

    /**
     * Timestamp of the latest image sent to the analyzer.
     *
     * <p> Reset to -1 by {@link #open()}.
     */
    private final AtomicLong postedImageTimestamp;
    /**
     * Timestamp of the latest image closed after it was sent to the analyzer.
     *
     * <p> This is initialized to {@code -1}. It's set to the timestamp of an image when that
     * image is closed after the analysis or after posting it failed.
     */
    private final AtomicLong closedImageTimestamp;

    /**
     * State that image is cached to go to analyzer for next run.
     */
    @GuardedBy("this")
    private ImageProxy cachedImage;

    /**
     * Set to {@code true} by {@link #close()}; no more images are analyzed after that.
     */
    private AtomicBoolean isClosed;

    ImageAnalysisNonBlockingCallback(AtomicReference<ImageAnalysis.Analyzer> analyzerRef,
            AtomicInteger rotationDegrees, Handler handler, Executor executor) {
        this.analyzerRef = analyzerRef;
        this.relativeRotation = rotationDegrees;
        this.backgroundHandler = handler;
        this.backgroundExecutor = executor;
        postedImageTimestamp = new AtomicLong();
        closedImageTimestamp = new AtomicLong();
        isClosed = new AtomicBoolean();
        // Both timestamps start at -1 and nothing is busy, so the first image goes straight to the
        // analyzer.
        open();
    }

    /**
     * Each image is either dropped, cached or posted. Example: postedImageTimestamp=-1,
     * closedImageTimestamp=-1. ts 10 is sent (postedImageTimestamp=10). ts 20 is cached while 10
     * runs. ts 30 replaces it and closes 20. Closing 10 sets closedImageTimestamp=10, then
     * analyzeCachedImage() sends 30.
     */
    private synchronized void analyze(@NonNull final ImageProxy image) {
        if (isClosed.get()) {
            image.close();
            return;
        }

        long stateVal = postedImageTimestamp.get();
        long closedTimestamp = closedImageTimestamp.get();
        // Equal timestamps are dropped too, so what reaches the analyzer strictly increases.
        if (image.getTimestamp() <= stateVal) {
            image.close();
            return;    // Drop the older image arriving after the newer image.
        }

        // postedImageTimestamp ahead of closedImageTimestamp means the last sent image is still
        // open, so the analyzer is busy. Only the newest waiting image is kept.
        if (stateVal > closedTimestamp) {
            if (cachedImage != null) {
                cachedImage.close();
            }
            cachedImage = image;
            return;
        }
        // Recorded before posting, so later arrivals compare against this image.
        postedImageTimestamp.set(image.getTimestamp());

        try {
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageAnalysis.Analyzer analyzer = analyzerRef.get();
                        if (analyzer != null) {
                            analyzer.analyze(image, relativeRotation.get());
                        }
                    } finally {
                        // Closing first lets closedImageTimestamp catch up to postedImageTimestamp,
                        // which marks the analyzer idle before analyzeCachedImage() re-feeds the
                        // cached image.
                        finishImage(image);
                        // analyzeCachedImage() runs on the executor and, being synchronized, waits
                        // for any analyze() in progress.
                        backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ImageAnalysisNonBlockingCallback.this.analyzeCachedImage();
                            }
                        });
                    }
                }
            });
        } catch (RuntimeException e) {
            // Marking the image closed keeps the busy check from caching every later image.
            finishImage(image);
        }
    }

    /**
     * The cache is cleared before analyze() runs. analyze() may cache the image again if another
     * image is now busy.
     */
    synchronized void analyzeCachedImage() {
        ImageProxy image = cachedImage;
        if (image != null) {
            cachedImage = null;
            analyze(image);
        }
    }

    /**
     * After this only the cached image is closed here. analyze() and finishImage() close their
     * image and return early on later calls.
     */
    synchronized void close() {
        isClosed.set(true);
        ImageProxy image = cachedImage;
        if (image != null) {
            image.close();
            cachedImage = null;
        }
    }

    /**
     * The timestamp is recorded before closing, so postedImageTimestamp == closedImageTimestamp
     * signals that nothing is out for analysis.
     */
    synchronized void finishImage(ImageProxy image) {
        if (isClosed.get()) {
            image.close();
            return;
        }
        closedImageTimestamp.set(image.getTimestamp());
        image.close();
    }

    /**
     * Resets to the initial state. closedImageTimestamp copies postedImageTimestamp so both are -1,
     * and analysis is re-enabled.
     */
    synchronized void open() {
        cachedImage = null;
        postedImageTimestamp.set(-1);
        closedImageTimestamp.set(postedImageTimestamp.get());
        isClosed.set(false);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        // Null when no image is ready.
        ImageProxy image = imageReaderProxy.acquireLatestImage();
        if (image == null) {
            return;
        }

        analyze(image);
    }
}
