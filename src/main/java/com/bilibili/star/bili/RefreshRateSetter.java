/*
 * SurfaceHolder callback that keeps Unity's surface and applies a requested frame rate to it on
 * the UI thread. setFrameRate stores the rate even when no surface exists yet. surfaceCreated then
 * captures the new surface and reapplies the stored rate, and surfaceDestroyed forgets the
 * surface.
 */
package com.bilibili.star.bili;

import android.app.Activity;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.unity3d.player.UnityPlayer;

public class RefreshRateSetter implements SurfaceHolder.Callback {
    private Surface unitySurface;
    /**
     * Last requested rate, 0 until setFrameRate is first called; it is reapplied on each
     * surfaceCreated.
     */
    private float setFrameRate;

    public void setFrameRate(float rate) {
        Activity activity = UnityPlayer.currentActivity;
        setFrameRate = rate;
        // With no surface yet, only the rate is stored; nothing is posted to the UI thread.
        if (unitySurface != null) {
            activity.runOnUiThread(() -> {
                // Surface.setFrameRate exists only from API 30 (R); older devices ignore the
                // request. The surface is read again here, as it may be gone by now.
                Surface surface = unitySurface;
                if (surface != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    surface.setFrameRate(setFrameRate, Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
            });
        }
    }

    public void setUnitySurface(Surface s) {
        unitySurface = s;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setUnitySurface(holder.getSurface());
        setFrameRate(setFrameRate);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        unitySurface = null;
    }
}
