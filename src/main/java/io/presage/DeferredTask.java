package io.presage;

/** A deferred task: chaining its failure handler runs it on the Scheduler. */
public final class DeferredTask {
    private final TaskCallable<?> task;
    private ResultHandler onResult = result -> { };

    private DeferredTask(TaskCallable<?> task) { this.task = task; }

    public DeferredTask a(ResultHandler handler) {
        onResult = handler;
        return this;
    }

    public void a(FailureHandler onFailure) {
        Scheduler.a.a(() -> {
            try {
                onResult.a(task.a());
            } catch (Throwable t) {
                onFailure.a(t);
            }
        });
    }

    public static final class Factory {
        public static DeferredTask a(TaskCallable<?> task) { return new DeferredTask(task); }
    }

    public interface ResultHandler {
        void a(Object result);
    }

    public interface FailureHandler {
        void a(Throwable error);
    }
}
