/*
 * Logging contract: fatal and error entries take a tag and a throwable, and the one-letter methods
 * take a tag with a message and format parameters; each returns an int.
 */
package app.core;

public interface Logger3 {

    int logFatal(String tag, Throwable throwable);

    int logFatalFormat(String tag, Throwable throwable, String message,
                       Object... params);

    int logError(String tag, Throwable throwable, String message,
                 Object... params);

    int d(String tag, String message, Object... params);

    int e(String tag, String message, Object... params);

    int i(String tag, String message, Object... params);

    int v(String tag, String message, Object... params);

    int w(String tag, String message, Object... params);
}
