package com.calvalio.webcontainer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * A full-screen window does not resize for the soft keyboard, so the keyboard covers the page's
 * inputs. This shrinks the content view to the visible part of the window while the keyboard is
 * up, and restores it when the keyboard goes.
 */
public class WebContainerInputCoverWorkaround {
    private final View childOfContent;
    private final ViewGroup.LayoutParams layoutParams;
    /**
     * Starts at 0, so the first layout pass always sets a height.
     */
    private int usableHeightPrevious;

    /**
     * Call after setContentView, since the content view must have a child; the instance lives on
     * through its layout listener.
     */
    public static void assistActivity(Activity activity) {
        new WebContainerInputCoverWorkaround(activity);
    }

    private WebContainerInputCoverWorkaround(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visible);
        // The bottom of the visible frame is taken as the usable height, measured from the window
        // top.
        int usableHeightNow = visible.bottom;
        // A layout pass with an unchanged frame does nothing, so requestLayout cannot loop.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        // E.g. window 2000 and visible bottom 1200: 800 hidden exceeds 500, so the height becomes
        // 1200; at 1900 it goes back to MATCH_PARENT.
        int fullHeight = childOfContent.getRootView().getHeight();
        // More than a quarter of the window hidden means the keyboard is showing.
        layoutParams.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
