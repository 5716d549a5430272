/*
 * Holds three executors for one place to dispatch work: a single-thread executor for disk I/O, a
 * fixed pool of 3 threads for network, and one that posts to the Android main thread. Each
 * construction creates new thread pools, so a holder is meant to be shared rather than rebuilt per
 * task.
 */
package com.dalvavo.camera.magic.image;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ComponentHolder
{
    private final Executor mainThreadExecutor;
    private final Executor  diskIoExecutor;
    private final Executor networkExecutor;

    public ComponentHolder() {
        // Argument order follows the private constructor: disk, network, then main thread.
        this(Executors.newSingleThreadExecutor(),Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    private ComponentHolder(Executor diskIoExecutor, Executor networkExecutor,
                       Executor mainThreadExecutor) {
        this.diskIoExecutor = diskIoExecutor;
        this.mainThreadExecutor = mainThreadExecutor;
        this.networkExecutor = networkExecutor;
    }

    public Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    /**
     * Wraps a Handler on the main Looper; commands run later in posting order, never inline, even
     * when execute is called from the main thread.
     */
    private static class MainThreadExecutor implements Executor {

        private Handler handler;

        MainThreadExecutor() {
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }
}
