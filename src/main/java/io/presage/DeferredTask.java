/*
 * Wraps a TaskCallable so it runs only when run is called, on a Scheduler pool thread. Set
 * onResult before run, since the handler is read when the task finishes; without one the result is
 * dropped. A throw from the result handler also goes to the failure handler.
 */
package io.presage;

/** A deferred task: run() sends it on the Scheduler, failures to the given handler. */
public final class DeferredTask {
    private final TaskCallable<?> task;
    private ResultHandler resultHandler = result -> { };

    private DeferredTask(TaskCallable<?> task) { this.task = task; }

    public DeferredTask onResult(ResultHandler handler) {
        resultHandler = handler;
        return this;
    }

    public void run(FailureHandler onFailure) {
        // Each run schedules a new execution, so running one task twice sends its request twice.
        Scheduler.INSTANCE.execute(() -> {
            try {
                resultHandler.handle(task.call());
            } catch (Throwable t) {
                onFailure.handle(t);
            }
        });
    }

    public static final class Factory {
        public static DeferredTask create(TaskCallable<?> task) { return new DeferredTask(task); }
    }

    public interface ResultHandler {
        void handle(Object result);
    }

    public interface FailureHandler {
        void handle(Throwable error);
    }
}
