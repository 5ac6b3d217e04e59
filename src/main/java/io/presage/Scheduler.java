/*
 * A single process-wide cached thread pool: execute reuses an idle thread or starts a new one, so
 * work never waits in a queue.
 */
package io.presage;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Scheduler {
    public static final Scheduler INSTANCE = new Scheduler();
    private final Executor executor = Executors.newCachedThreadPool();

    public void execute(Runnable work) { executor.execute(work); }
}
