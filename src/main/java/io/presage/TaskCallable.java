/*
 * Like Callable, but call declares no checked exceptions.
 */
package io.presage;

public interface TaskCallable<T> {
    T call();
}
