package app.core;

/**
 * Declares an empty marker interface, so implementing types gain no methods from it.
 */
public interface Task {
}
