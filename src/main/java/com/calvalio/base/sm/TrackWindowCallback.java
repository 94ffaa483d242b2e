/*
 * Wraps an existing Window.Callback and forwards window events to it, so it can stand in for an
 * activity's callback while keeping that activity's behaviour. Creating a wrapper initialises
 * GscDeviceEventManager with the activity's application, and touch events are handed to
 * MotionEventHelper.addEvent before they are forwarded. Each method except the constructor first
 * calls PatchProxy.proxy, and when that reports isSupported its result is returned and the
 * delegate is never reached. Value-returning methods fall back to false or null when there is no
 * delegate, while void methods call the delegate inside a try that swallows any Exception.
 */
package com.calvalio.base.sm;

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

public class TrackWindowCallback implements Window.Callback {
    /**
     * Static, so all instances share it; it is passed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives each forwarded event. It is set once in the constructor and may be null, which each
     * method below handles in one of two ways.
     */
    private Window.Callback mCallback;

    /**
     * The wrapper does not install itself; the caller must set it on the window. The activity must
     * be non-null because its application is read here, and GscDeviceEventManager.init runs again
     * for every wrapper that is built.
     */
    public TrackWindowCallback(Activity activity, Window.Callback callback) {
        this.mCallback = callback;
        GscDeviceEventManager.init(activity.getApplication());
    }

    /**
     * Maps a MotionEvent action code to a readable name. The pointer codes put a pointer index in
     * the upper byte and the pointer down or up code in the lower byte: 261 is 1<<8 plus 5, the
     * second pointer going down, and 518 is 2<<8 plus 6, the third pointer going up. These four
     * are checked before the switch because they fall outside its 0 to 12 range. Any other value,
     * such as 13 or 1029, comes back as its decimal string.
     */
    private String getActionName(int i) {
        // The arguments to proxy are the boxed parameters, this instance, the shared redirect
        // field, a false flag, a number that differs per method, the parameter types and the
        // return type. If the result is supported, it replaces the whole method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3687, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (i == 261) {
            return "ACTION_POINTER_2_DOWN";
        }
        if (i == 262) {
            return "ACTION_POINTER_2_UP";
        }
        if (i == 517) {
            return "ACTION_POINTER_3_DOWN";
        }
        if (i == 518) {
            return "ACTION_POINTER_3_UP";
        }
        switch (i) {
            case 0:
                return "ACTION_DOWN";
            case 1:
                return "ACTION_UP";
            case 2:
                return "ACTION_MOVE";
            case 3:
                return "ACTION_CANCEL";
            case 4:
                return "ACTION_OUTSIDE";
            case 5:
                return "ACTION_POINTER_1_DOWN";
            case 6:
                return "ACTION_POINTER_1_UP";
            case 7:
                return "ACTION_HOVER_MOVE";
            case 8:
                return "ACTION_SCROLL";
            case 9:
                return "ACTION_HOVER_ENTER";
            case 10:
                return "ACTION_HOVER_EXIT";
            case 11:
                return "ACTION_BUTTON_PRESS";
            case 12:
                return "ACTION_BUTTON_RELEASE";
            default:
                return i + "";
        }
    }

    /**
     * This is the pattern the boolean hooks share: a patched result comes first; with no delegate
     * the method returns false, which tells the window the event was not consumed; otherwise it
     * returns whatever the delegate answers.
     */
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 3668, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.dispatchGenericMotionEvent(motionEvent);
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyEvent}, this, changeQuickRedirect, false, 3664, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.dispatchKeyEvent(keyEvent);
    }

    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyEvent}, this, changeQuickRedirect, false, 3665, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.dispatchKeyShortcutEvent(keyEvent);
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accessibilityEvent}, this, changeQuickRedirect, false, 3669, new Class[]{AccessibilityEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    /**
     * Unlike the other dispatch methods, this one hands the event to MotionEventHelper.addEvent
     * before the null check and before forwarding. The event is therefore passed on even when
     * there is no delegate or the delegate consumes it. A supported patch result at the top skips
     * this step as well.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 3666, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Moving this call below the null check would stop touches from being passed on while
        // mCallback is null.
        MotionEventHelper.addEvent(motionEvent);
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.dispatchTouchEvent(motionEvent);
    }

    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 3667, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.dispatchTrackballEvent(motionEvent);
    }

    /**
     * The void hooks have no null check. With a null mCallback, the call raises a
     * NullPointerException that the empty catch absorbs, so it quietly does nothing. Any Exception
     * the delegate throws is dropped the same way and never reaches the window.
     */
    public void onActionModeFinished(ActionMode actionMode) {
        if (PatchProxy.proxy(new Object[]{actionMode}, this, changeQuickRedirect, false, 3686, new Class[]{ActionMode.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mCallback.onActionModeFinished(actionMode);
        } catch (Exception e) {
        }
    }

    public void onActionModeStarted(ActionMode actionMode) {
        if (PatchProxy.proxy(new Object[]{actionMode}, this, changeQuickRedirect, false, 3685, new Class[]{ActionMode.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mCallback.onActionModeStarted(actionMode);
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same try and empty-catch pattern as onActionModeFinished, so attach
     * notifications never throw out of the wrapper.
     */
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mCallback.onAttachedToWindow();
        } catch (Exception e) {
        }
    }

    public void onContentChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mCallback.onContentChanged();
        } catch (Exception e) {
        }
    }

    /**
     * A false result with no delegate means the panel menu is not created and will not be shown.
     */
    public boolean onCreatePanelMenu(int i, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), menu}, this, changeQuickRedirect, false, 3671, new Class[]{Integer.TYPE, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.onCreatePanelMenu(i, menu);
    }

    /**
     * Returns null when there is no delegate, which leaves the panel to its default view.
     */
    public View onCreatePanelView(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3670, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return null;
        }
        return callback.onCreatePanelView(i);
    }

    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mCallback.onDetachedFromWindow();
        } catch (Exception e) {
        }
    }

    /**
     * With no delegate the selection is reported as not handled.
     */
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), menuItem}, this, changeQuickRedirect, false, 3674, new Class[]{Integer.TYPE, MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.onMenuItemSelected(i, menuItem);
    }

    public boolean onMenuOpened(int i, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), menu}, this, changeQuickRedirect, false, 3673, new Class[]{Integer.TYPE, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.onMenuOpened(i, menu);
    }

    /**
     * Like the other void hooks, it relies on the catch rather than a null check.
     */
    public void onPanelClosed(int i, Menu menu) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), menu}, this, changeQuickRedirect, false, 3680, new Class[]{Integer.TYPE, Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mCallback.onPanelClosed(i, menu);
        } catch (Exception e) {
        }
    }

    /**
     * A false result with no delegate keeps the panel from being displayed.
     */
    public boolean onPreparePanel(int i, View view, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, menu}, this, changeQuickRedirect, false, 3672, new Class[]{Integer.TYPE, View.class, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.onPreparePanel(i, view, menu);
    }

    public boolean onSearchRequested() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3681, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        return callback.onSearchRequested();
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 3675, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mCallback.onWindowAttributesChanged(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Holds the same swallow-on-failure rule as the other void hooks, so a focus change never
     * throws out of the wrapper.
     */
    public void onWindowFocusChanged(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy, while the declared parameter
        // type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3677, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mCallback.onWindowFocusChanged(z);
        } catch (Exception e) {
        }
    }

    /**
     * With no delegate, null is returned, which means no action mode is started by this callback.
     */
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3683, new Class[]{ActionMode.Callback.class}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode) result.result;
        }
        Window.Callback callback2 = this.mCallback;
        if (callback2 == null) {
            return null;
        }
        return callback2.onWindowStartingActionMode(callback);
    }

    /**
     * The SearchEvent overload exists from API 23. On older releases the event is dropped and the
     * delegate's no-argument onSearchRequested answers instead.
     */
    public boolean onSearchRequested(SearchEvent searchEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchEvent}, this, changeQuickRedirect, false, 3682, new Class[]{SearchEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Window.Callback callback = this.mCallback;
        if (callback == null) {
            return false;
        }
        // The version check keeps the API 23 method from being called on a release that lacks it.
        if (Build.VERSION.SDK_INT >= 23) {
            return callback.onSearchRequested(searchEvent);
        }
        return callback.onSearchRequested();
    }

    /**
     * The int is the requested action mode type. Below API 23 the delegate only offers the
     * one-argument form, so the type in i is discarded there.
     */
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, new Integer(i)}, this, changeQuickRedirect, false, 3684, new Class[]{ActionMode.Callback.class, Integer.TYPE}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode) result.result;
        }
        Window.Callback callback2 = this.mCallback;
        if (callback2 == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            return callback2.onWindowStartingActionMode(callback, i);
        }
        return callback2.onWindowStartingActionMode(callback);
    }
}
