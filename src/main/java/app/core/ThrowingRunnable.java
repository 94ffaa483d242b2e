/*
 * A run callback that, unlike Runnable, may throw any checked Exception to its caller.
 */
package app.core;

public interface ThrowingRunnable {
    public void run() throws Exception;
}
