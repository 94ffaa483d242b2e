/*
 * Passes every window callback on to the Activity given at construction, so the object can serve
 * as a Window.Callback while keeping the Activity's own handling. Each method first hands its
 * arguments, their types and its return type to PatchProxy.proxy. If the returned result reports
 * isSupported, that result is used (or nothing, for void methods) and the Activity is not called.
 * Touch dispatch also writes the event pressure into the static pressValue before passing the
 * event on. That field is the only state the class writes.
 */
package com.base.trackingdata.dispather;

import android.app.Activity;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class TrackWindowCallBack implements Window.Callback {
    /**
     * Static, so one value is shared by every instance; it goes into each PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds, as text, the pressure of the latest touch event that reached the Activity through any
     * instance. It starts empty and changes only when dispatchTouchEvent is not short-circuited by
     * the proxy. A pressure of 0.5f is stored as "0.5".
     */
    public static String pressValue = "";
    /**
     * Target of every forwarded callback; a null Activity fails only when a call actually reaches
     * the forwarding line.
     */
    Activity activity;

    public TrackWindowCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Object arguments go in an array alongside a matching Class array, and the last class
        // names the return type expected back from the proxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2375, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            // The result must be a non-null Boolean here, because it is unboxed into the primitive
            // return value.
            return (Boolean) proxyResult.result;
        }
        // Reached only when the proxy declines, so the Activity's own handling decides whether the
        // event is consumed.
        return activity.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2371, new Class[]{KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2372, new Class[]{KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2376, new Class[]{AccessibilityEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2373, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Recorded before forwarding, so the value is updated for every touch that passes through,
        // including move and up events, whatever the Activity returns. After an ACTION_UP with
        // pressure 0.0f the field reads "0.0".
        pressValue = String.valueOf(event.getPressure());
        // The Activity's return value is passed back unchanged, so touch handling behaves as if no
        // wrapper were present.
        return activity.dispatchTouchEvent(event);
    }


    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2374, new Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // For void callbacks only isSupported matters; any result value the proxy carries is
        // ignored.
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 2393, new Class[]{ActionMode.class}, void.class).isSupported) {
            return;
        }
        activity.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 2392, new Class[]{ActionMode.class}, void.class).isSupported) {
            return;
        }
        activity.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        // With no arguments the proxy receives empty Object and Class arrays rather than null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2385, new Class[0], void.class).isSupported) {
            return;
        }
        activity.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2383, new Class[0], void.class).isSupported) {
            return;
        }
        activity.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // featureId is boxed with Integer.valueOf while the type array keeps int.class, so the
        // proxy sees the primitive signature.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(featureId), menu}, this, changeQuickRedirect, false, 2378, new Class[]{int.class, Menu.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(featureId)}, this, changeQuickRedirect, false, 2377, new Class[]{int.class}, View.class);
        if (proxyResult.isSupported) {
            // The cast accepts null, so a supported proxy result may return no panel view.
            return (View) proxyResult.result;
        }
        return activity.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2386, new Class[0], void.class).isSupported) {
            return;
        }
        activity.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(featureId), item}, this, changeQuickRedirect, false, 2381, new Class[]{int.class, MenuItem.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(featureId), menu}, this, changeQuickRedirect, false, 2380, new Class[]{int.class, Menu.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(featureId), menu}, this, changeQuickRedirect, false, 2387, new Class[]{int.class, Menu.class}, void.class).isSupported) {
            return;
        }
        activity.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(featureId), v, menu}, this, changeQuickRedirect, false, 2379, new Class[]{int.class, View.class, Menu.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.onPreparePanel(featureId, v, menu);
    }

    @Override
    public boolean onSearchRequested() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2388, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return activity.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2382, new Class[]{WindowManager.LayoutParams.class}, void.class).isSupported) {
            return;
        }
        activity.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0, while the type array still declares
        // boolean.class.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2384, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        activity.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2390, new Class[]{ActionMode.Callback.class}, ActionMode.class);
        if (proxyResult.isSupported) {
            return (ActionMode) proxyResult.result;
        }
        // This single-argument form is forwarded at every API level; only the typed overload and
        // the SearchEvent overload below check the SDK version.
        return activity.onWindowStartingActionMode(callback);
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchEvent}, this, changeQuickRedirect, false, 2389, new Class[]{SearchEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Activity.onSearchRequested(SearchEvent) exists only from API 23, so older devices skip
        // the call. For example, on API 22 this returns false without asking the Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.onSearchRequested(searchEvent);
        }
        return false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback, Integer.valueOf(type)}, this, changeQuickRedirect, false, 2391, new Class[]{ActionMode.Callback.class, int.class}, ActionMode.class);
        if (proxyResult.isSupported) {
            return (ActionMode) proxyResult.result;
        }
        // Activity.onWindowStartingActionMode with a type argument exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.onWindowStartingActionMode(callback, type);
        }
        // On older devices no action mode is created here, and the caller receives null.
        return null;
    }
}
