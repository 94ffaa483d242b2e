/*
 * Sizes and orients the activity that hosts a CommonWebView using settings tied to that view.
 * Static weak maps hold a pending container size for each view, set through setWindowSize, and the
 * orientation each activity requested before rotate changed it, so that restore can put it back.
 * Once both the url and the web view are set, the helper listens for attach and detach. It rotates
 * when the url has a device_orientation query parameter, posts itself on attach to apply and
 * consume the pending size, and finishes the activity when the view detaches.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.calvalio.webcontainer.CommonWebView;

import java.util.WeakHashMap;

public class WebViewHelper implements Runnable, View.OnAttachStateChangeListener {
    /**
     * Weak keys let an activity be garbage-collected even if restore is never called. Each value
     * is the orientation that was requested just before the latest rotate.
     */
    private static final WeakHashMap<Activity, Integer> orientationWeakHashMap = new WeakHashMap();

    /**
     * Pending container settings keyed by view; run removes all three entries, so each
     * setWindowSize call is applied at most once.
     */
    private static WeakHashMap<View, Integer> windowSizeMap = new WeakHashMap<>();
    private static WeakHashMap<View, String> windowContainerWidthMap = new WeakHashMap<>();
    private static WeakHashMap<View, String> windowContainerHeightMap = new WeakHashMap<>();

    private static final String ORIENTATION = "device_orientation";
    private static final String LANDSCAPE = "landscape";
    private static final String PORTRAIT = "portrait";

    private String url;
    private CommonWebView commonWebView;

    public final static int WEB_CONTAINER_SIZE_1 = 1;// 全屏
    public final static int WEB_CONTAINER_SIZE_2 = 2;// 中央小弹窗 320*300
    public final static int WEB_CONTAINER_SIZE_3 = 3;// h5游戏默认 横屏 490*310 竖屏 310*490
    public final static int WEB_CONTAINER_SIZE_4 = 4;// 完全自定义 外部定义w*h
    public final static int WEB_CONTAINER_SIZE_5 = 5;// 自定义尺寸 横屏 540*320 竖屏 320*540
    /**
     * Looks up a color resource id by name in the context's own package. A null context gives 0,
     * and getIdentifier also returns 0 when no resource has that name.
     */
    public static int getColorId(Context paramContext, String paramString) {
        if (paramContext != null) {
            return paramContext.getResources().getIdentifier(paramString, "color", paramContext.getPackageName());
        }
        return 0;
    }

    /**
     * 设置webview容器的size
     * @param view
     * @param webSize
     * @param windowContainerWidth
     * @param windowContainerHeight
     */
    public static void setWindowSize(View view, int webSize, String windowContainerWidth, String windowContainerHeight) {
        // The three values wait here until this view's helper runs after attach; a later call for
        // the same view replaces the earlier values.
        windowSizeMap.put(view, webSize);
        windowContainerWidthMap.put(view, windowContainerWidth);
        windowContainerHeightMap.put(view, windowContainerHeight);
    }

    /**
     * 将container布局宽高定制
     * @param webSize
     */
    public void adjustContainerSize(int webSize, String windowContainerWidth, String windowContainerHeight) {
        // An Activity is needed for the display size and the window, so a web view whose context
        // chain holds no Activity keeps its current size.
        Activity activity = getActivity(this.commonWebView.getContext());
        if (activity == null) {
            return;
        }

        View webviewContainer = (View) commonWebView.getParent();

        if (webviewContainer == null) {
            return;
        }

        // The parent must use RelativeLayout.LayoutParams; any other type makes this cast throw,
        // and run catches the exception.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webviewContainer.getLayoutParams();

        Point outSize = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Only the full-screen branch uses the display size, which is measured in pixels.
        display.getSize(outSize);

        if (WEB_CONTAINER_SIZE_1 == webSize) { // 全屏 且无缝隙
            Window window = activity.getWindow();
            window.setBackgroundDrawableResource(getColorId(activity, "gsc_web_container_color_FFFFFFFF"));

            layoutParams.width = outSize.x;
            layoutParams.height = outSize.y;
        } else if (WEB_CONTAINER_SIZE_2 == webSize) { // 中央小弹窗
            // Sizes are given in dp and converted to pixels, and the int cast drops any fraction.
            // At density 2.0, for example, 320 by 300 dp becomes 640 by 600 px.
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320F, activity.getResources().getDisplayMetrics());
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300F, activity.getResources().getDisplayMetrics());
        } else if (WEB_CONTAINER_SIZE_5 == webSize) { // 自定义尺寸 横屏 540*320 竖屏 320*540
            // Orientation is read from the configuration at the time run executes, so the size
            // follows the rotation in effect then.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540F, activity.getResources().getDisplayMetrics());
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320F, activity.getResources().getDisplayMetrics());
            } else {
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540F, activity.getResources().getDisplayMetrics());
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320F, activity.getResources().getDisplayMetrics());
            }
        } else if (WEB_CONTAINER_SIZE_3 == webSize) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490F, activity.getResources().getDisplayMetrics());
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310F, activity.getResources().getDisplayMetrics());
            } else {
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490F, activity.getResources().getDisplayMetrics());
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310F, activity.getResources().getDisplayMetrics());
            }
        } else if (WEB_CONTAINER_SIZE_4 == webSize) {
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Both custom strings must parse as whole numbers. Null or text such as "12.5"
                // throws NumberFormatException, which run catches, so setLayoutParams is never
                // reached.
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(windowContainerWidth).intValue(), activity.getResources().getDisplayMetrics());
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(windowContainerHeight).intValue(), activity.getResources().getDisplayMetrics());
            } else {
                // In portrait the two values swap roles, so "540" and "320" give a container 320
                // dp wide and 540 dp tall, matching the fixed presets.
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(windowContainerWidth).intValue(), activity.getResources().getDisplayMetrics());
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(windowContainerHeight).intValue(), activity.getResources().getDisplayMetrics());
            }
        }
        // Any other webSize, such as 0, changes no field but the parameters are still set again.
        webviewContainer.setLayoutParams(layoutParams);
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found, and returns null for an
     * application context or a null input.
     */
    public Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        while (context != null && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    public String getUrl() {
        return this.url;
    }

    public void onViewAttachedToWindow(View view) {
        if (this.commonWebView != null && getActivity(view.getContext()) != null) {
            // Posting runs the sizing later on the view's message queue rather than inside the
            // attach callback.
            this.commonWebView.post(this);
        }

    }

    /**
     * Detaching the web view finishes its hosting activity. The listener then removes itself, so a
     * later detach does nothing.
     */
    public void onViewDetachedFromWindow(View view) {
        if (this.commonWebView != null) {
            Activity activity = getActivity(view.getContext());
            if (activity != null) {
                activity.finish();
            }
            this.commonWebView.removeOnAttachStateChangeListener(this);
        }
    }

    /**
     * 恢复至旋转之前的横竖屏状态
     * @param activity
     */
    public void restore(Activity activity) {
        if (activity == null) {
            return;
        }
        // remove makes restore work once only: a second call, or a call with no earlier rotate,
        // finds nothing and leaves the orientation as it is.
        Integer originO = orientationWeakHashMap.remove(activity);
        if (originO != null) {
            activity.setRequestedOrientation(originO);
        }
    }

    public void rotate(Activity activity, String url) {
        int origin;
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The previous request is saved only when a known value is applied. For example,
        // "?device_orientation=landscape" saves it and locks to sensor landscape, while any other
        // value changes nothing.
        origin = activity.getRequestedOrientation();
        // getQueryParameter throws for an opaque url such as "mailto:x", and that exception is
        // ignored here.
        try {
            String orientationParam = Uri.parse(url).getQueryParameter(ORIENTATION);
            if (!TextUtils.isEmpty(orientationParam)) {
                if (orientationParam.equals(PORTRAIT)) {
                    //竖屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    orientationWeakHashMap.put(activity, origin);

                } else if (orientationParam.equals(LANDSCAPE)) {
                    //横屏orientation
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    orientationWeakHashMap.put(activity, origin);
                }
            }
        } catch (Exception ignore) {
        }
    }

    public void run() {
        // Sizing waits for a url; without one the pending entries stay in the maps.
        if (this.commonWebView != null && !TextUtils.isEmpty(this.url)) {
            try {
                // container size调整
                Integer size = windowSizeMap.remove(this.commonWebView);
                // All three entries are removed together, so a later run for the same view finds
                // nothing until setWindowSize is called again.
                String windowContainerWidth = windowContainerWidthMap.remove(this.commonWebView);
                String windowContainerHeight = windowContainerHeightMap.remove(this.commonWebView);

                // Nothing is adjusted when setWindowSize was never called for this view.
                if (size != null) {
                    adjustContainerSize(size, windowContainerWidth, windowContainerHeight);
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void setCommonWebView(CommonWebView commonWebView) {
        this.commonWebView = commonWebView;
        // Whichever of setCommonWebView and setUrl completes the pair registers the listener and
        // may rotate. Each later call made while both are set registers the listener again and
        // reads the orientation again.
        if (this.commonWebView != null && !TextUtils.isEmpty(this.url)) {
            try {
                this.commonWebView.addOnAttachStateChangeListener(this);
                // The parameter is read here only so that rotate is skipped when it is absent;
                // rotate parses the url a second time.
                String orientationParam = Uri.parse(url).getQueryParameter(ORIENTATION);
                if (!TextUtils.isEmpty(orientationParam)) {
                    Activity activity = getActivity(commonWebView.getContext());
                    rotate(activity, this.url);
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void setUrl(String url) {
        this.url = url;
        // These steps are the same as in setCommonWebView, so the order in which the two setters
        // are called does not matter.
        if (this.commonWebView != null && !TextUtils.isEmpty(this.url)) {
            try {
                this.commonWebView.addOnAttachStateChangeListener(this);
                String orientationParam = Uri.parse(url).getQueryParameter(ORIENTATION);
                if (!TextUtils.isEmpty(orientationParam)) {
                    Activity activity = getActivity(commonWebView.getContext());
                    rotate(activity, this.url);
                }
            } catch (Exception ignore) {
            }
        }

    }
}
