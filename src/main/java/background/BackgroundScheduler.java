/*
 * Runs background work in order on one shared daemon thread, each task starting after the previous
 * one finishes.
 */
package background;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a single background thread, which does not keep the process
 * alive.
 */
public class BackgroundScheduler implements Executor {
    private static final BackgroundScheduler INSTANCE = new BackgroundScheduler();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "background");
        // A daemon thread lets the JVM exit while tasks are still queued or running.
        thread.setDaemon(true);
        return thread;
    });

    public static BackgroundScheduler get() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        // The executor is never shut down, so once started its thread lives as long as the
        // process.
        executor.execute(task);
    }
}
