package app.sdk.core.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the tasks one after another on a single background thread. */
public class DefaultTaskExecutor implements TaskExecutor {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
