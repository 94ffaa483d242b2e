/*
 * Applies a requested display frame rate to the game's surface through one shared
 * RefreshRateSetter. setRefreshRateInit finds the surface view on the UI thread, creates the
 * setter and registers it as a holder callback. setRefreshRate then passes new rates on, and does
 * nothing until the setter exists.
 */
package com.bilibili.star.bili;

import android.app.Activity;
import android.content.res.Resources;
import android.view.SurfaceView;

import com.unity3d.player.UnityPlayer;

public class SetDisplayRefreshRate {

    /**
     * Stays null until setRefreshRateInit finds the view; a failed lookup leaves it null, so a
     * later init call can try again.
     */
    public static RefreshRateSetter refreshRateSetter;

    public static void setRefreshRateInit(float frameRate) {
        Activity unityActivity = UnityPlayer.currentActivity;

        if (refreshRateSetter == null && unityActivity != null) {
            unityActivity.runOnUiThread(()-> {
                String surfaceViewName = "unitySurfaceView";
                Resources resources = unityActivity.getResources();
                int surfaceViewId = resources.getIdentifier(surfaceViewName, "id", unityActivity.getPackageName());

                SurfaceView unitySurfaceView = unityActivity.findViewById(surfaceViewId);

                if (unitySurfaceView != null) {
                    refreshRateSetter = new RefreshRateSetter();
                    unitySurfaceView.getHolder().addCallback(refreshRateSetter);

                    // The rate is applied right away only when the surface is already valid.
                    // Otherwise it is kept for the holder callback registered above.
                    if (unitySurfaceView.getHolder().getSurface() != null
                        && unitySurfaceView.getHolder().getSurface().isValid()) {
                        refreshRateSetter.setUnitySurface(unitySurfaceView.getHolder().getSurface());
                    }
                    refreshRateSetter.setFrameRate(frameRate);
                }
            });
        }
    }

    public static void setRefreshRate(float frameRate) {
        // Reads the static field once into a local, so the null check and the call use the same
        // setter.
        RefreshRateSetter setter = refreshRateSetter;
        if (setter != null) {
            setter.setFrameRate(frameRate);
        }
    }
}
