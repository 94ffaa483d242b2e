/*
 * Abstract Single that keeps the UpstreamSource passed at construction in a final field for
 * subclasses.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;

public abstract class BaseTask extends Single {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final UpstreamSource request;

    public BaseTask(UpstreamSource request) {
        this.request = request;
    }
}
