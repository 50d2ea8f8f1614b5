package app.sdk.core.task;

/** Runs account file work off the caller's thread. */
public interface TaskExecutor {

    /**
     * runnable may not have run when execute returns.
     */
    void execute(Runnable runnable);
}
