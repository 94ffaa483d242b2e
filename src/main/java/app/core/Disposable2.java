package app.core;

/**
 * A releasable resource whose released state can be queried.
 */
public interface Disposable2 {

    /**
     * Dispose the resource.
     */
    void dispose();

    /**
     * Returns true if this resource has been disposed.
     * @return true if this resource has been disposed
     */
    boolean isDisposed();
}
