/*
 * Runnable that defers a LocalTask call: it stores the task, a LocalService passed as the Context,
 * and an int, then hands them to doWork when run.
 */
package app.keepalive;

import app.lifecycle.LocalTask;

import com.fenvinex.godzilla.service.LocalService;

public final class LocalServiceTask implements Runnable {

    public final LocalTask task;
    public final LocalService service;
    public final int i;

    public LocalServiceTask(LocalTask localTask, LocalService localService, int i2) {
        task = localTask;
        service = localService;
        i = i2;
    }

    @Override
    public final void run() {
        task.doWork(service, i);
    }
}
