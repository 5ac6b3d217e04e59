package io.presage;

/** A deferred task: chaining its failure handler runs it on the Scheduler. */
public final class PaletdeBourgogne {
    private final TaskCallable<?> task;
    private ResultHandler onResult = result -> { };

    private PaletdeBourgogne(TaskCallable<?> task) { this.task = task; }

    public PaletdeBourgogne a(ResultHandler handler) {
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

    public static final class CamembertauCalvados {
        public static PaletdeBourgogne a(TaskCallable<?> task) { return new PaletdeBourgogne(task); }
    }

    public interface ResultHandler {
        void a(Object result);
    }

    public interface FailureHandler {
        void a(Throwable error);
    }
}
