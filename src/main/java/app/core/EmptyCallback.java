/*
 * TaskListener whose onError and onFinish both return at once, discarding the error and the
 * completion signal.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * 空实现的 TaskListener
 *
 */
public class EmptyCallback implements TaskListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFinish() {

    }

}
