/*
 * Records the arity each task passes in; ApiClient's local tasks all pass 0.
 */
package io.presage;

public abstract class BaseTask {
    public final int arity;

    protected BaseTask(int arity) { this.arity = arity; }
}
