/*
 * Used by ApiClient.trackGet, where the result is always UnitValue.INSTANCE.
 */
package io.presage;

/** Hands a task's result to a ResponseMapper. */
public record TrackResultHandler(ResponseMapper mapper) implements DeferredTask.ResultHandler {

    @Override
    public void handle(Object result) { mapper.map(result); }
}
