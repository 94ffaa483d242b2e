/*
 * Defers an image load until its target view has a real size. The constructor listens for attach
 * events, each attach adds a pre-draw listener, and the first pre-draw with positive width and
 * height removes both listeners. That pre-draw then rebuilds the request at the view's size and
 * loads it into the view. The view is held weakly, and cancel cancels the request and drops the
 * callback and listeners, so a cleared reference stops any further work.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;

public class ImageTargetDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    public BitmapCallback2 callback;
    public final ImageRequest request;
    public final WeakReference<ImageView> targetRef;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageTargetDrawListener(ImageRequest imageRequest, ImageView imageView, BitmapCallback2 bitmapCallback2) {
        this.request = imageRequest;
        // The weak reference keeps a pending request from holding the view reachable, and
        // onPreDraw and cancel stop early once it is cleared.
        this.targetRef = new WeakReference<>(imageView);
        this.callback = bitmapCallback2;
        imageView.addOnAttachStateChangeListener(this);
        // An already attached view will not fire an attach event, so a non-null window token runs
        // the attach path at once.
        if (imageView.getWindowToken() != null) {
            onViewAttachedToWindow(imageView);
        }
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.request.cancel();
        // Dropping the callback here means a load started after cancel gets no callback.
        this.callback = null;
        ImageView imageView = this.targetRef.get();
        if (imageView == null) {
            return;
        }
        this.targetRef.clear();
        imageView.removeOnAttachStateChangeListener(this);
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        // A dead observer cannot be changed, so removal is only tried while it is alive.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(this);
        }
    }

    @Override
    public boolean onPreDraw() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2122, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ImageView imageView = this.targetRef.get();
        if (imageView == null) {
            // Returning true lets the current frame draw, because this listener never blocks
            // drawing.
            return true;
        }
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) {
            return true;
        }
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Before the first layout the size is often 0x0, so the listener stays registered and
        // tries again on the next pre-draw.
        if (width <= 0 || height <= 0) {
            return true;
        }
        // Unregistering before loading makes the sized load run only once, even if more pre-draws
        // follow.
        imageView.removeOnAttachStateChangeListener(this);
        viewTreeObserver.removeOnPreDrawListener(this);
        this.targetRef.clear();
        this.request.builder().size(width, height).into(imageView, this.callback);
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2120, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2121, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the pre-draw listener is removed, and the attach listener stays, so attaching again
        // adds the pre-draw listener back.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
}
