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
    private static final String i = "NonBlockingCallback";

    final AtomicReference<ImageAnalysis.Analyzer> a;
    final AtomicInteger b;

    /**
     * Handler of the thread to run the analysis.
     */
    private final Handler d;

    /**
     * Executor to execute analysis complete callback event.
     */
    final Executor c;

    /**
     * Timestamp of the latest image sent to the analyzer.
     *
     * <p> Reset to -1 by {@link #e()}.
     */
    private final AtomicLong g;
    /**
     * Timestamp of the latest image closed after it was sent to the analyzer.
     *
     * <p> This is initialized to {@code -1}. It's set to the timestamp of an image when that
     * image is closed after the analysis or after posting it failed.
     */
    private final AtomicLong h;

    /**
     * State that image is cached to go to analyzer for next run.
     */
    @GuardedBy("this")
    private ImageProxy e;

    /**
     * Set to {@code true} by {@link #c()}; no more images are analyzed after that.
     */
    private AtomicBoolean f;

    ImageAnalysisNonBlockingCallback(AtomicReference<ImageAnalysis.Analyzer> analyzerRef,
            AtomicInteger rotationDegrees, Handler handler, Executor executor) {
        this.a = analyzerRef;
        this.b = rotationDegrees;
        this.d = handler;
        this.c = executor;
        g = new AtomicLong();
        h = new AtomicLong();
        f = new AtomicBoolean();
        // Both timestamps start at -1 and nothing is busy, so the first image goes straight to the
        // analyzer.
        e();
    }

    /**
     * Each image is either dropped, cached or posted. Example: g=-1, h=-1. ts 10 is sent (g=10).
     * ts 20 is cached while 10 runs. ts 30 replaces it and closes 20. Closing 10 sets h=10, then
     * b() sends 30.
     */
    private synchronized void a(@NonNull final ImageProxy a) {
        if (f.get()) {
            a.close();
            return;
        }

        long stateVal = g.get();
        long closedTimestamp = h.get();
        // Equal timestamps are dropped too, so what reaches the analyzer strictly increases.
        if (a.getTimestamp() <= stateVal) {
            a.close();
            return;    // Drop the older image arriving after the newer image.
        }

        // g ahead of h means the last sent image is still open, so the analyzer is busy. Only the
        // newest waiting image is kept.
        if (stateVal > closedTimestamp) {
            if (e != null) {
                e.close();
            }
            e = a;
            return;
        }
        // Recorded before posting, so later arrivals compare against this image.
        g.set(a.getTimestamp());

        try {
            d.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageAnalysis.Analyzer analyzer = ImageAnalysisNonBlockingCallback.this.a.get();
                        if (analyzer != null) {
                            analyzer.analyze(a, b.get());
                        }
                    } finally {
                        // Closing first lets h catch up to g, which marks the analyzer idle before
                        // b() re-feeds the cached image.
                        d(a);
                        // b() runs on the executor and, being synchronized, waits for any a() in
                        // progress.
                        c.execute(new Runnable() {
                            @Override
                            public void run() {
                                ImageAnalysisNonBlockingCallback.this.b();
                            }
                        });
                    }
                }
            });
        } catch (RuntimeException e) {
            // Marking the image closed keeps the busy check from caching every later image.
            d(a);
        }
    }

    /**
     * The cache is cleared before a() runs. a() may cache the image again if another image is now
     * busy.
     */
    synchronized void b() {
        ImageProxy a = e;
        if (a != null) {
            e = null;
            a(a);
        }
    }

    /**
     * After this only the cached image is closed here. a() and d() close their image and return
     * early on later calls.
     */
    synchronized void c() {
        f.set(true);
        ImageProxy a = e;
        if (a != null) {
            a.close();
            e = null;
        }
    }

    /**
     * The timestamp is recorded before closing, so g == h signals that nothing is out for
     * analysis.
     */
    synchronized void d(ImageProxy a) {
        if (f.get()) {
            a.close();
            return;
        }
        h.set(a.getTimestamp());
        a.close();
    }

    /**
     * Resets to the initial state. h copies g so both are -1, and analysis is re-enabled.
     */
    synchronized void e() {
        e = null;
        g.set(-1);
        h.set(g.get());
        f.set(false);
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        // Null when no image is ready.
        ImageProxy a = imageReaderProxy.acquireLatestImage();
        if (a == null) {
            return;
        }

        a(a);
    }
}
