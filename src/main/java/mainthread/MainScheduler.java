/*
 * Posts each task to the main thread's looper, so a task runs later even when execute is called on
 * the main thread.
 */
package mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread, in the order given.
 */
public class MainScheduler implements Executor {
    private static final MainScheduler INSTANCE = new MainScheduler();

    public static MainScheduler get() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
