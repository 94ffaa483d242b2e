/*
 * Applies a requested frame rate to the surface Unity draws into, and keeps that rate while no
 * surface exists. The surface callbacks keep the held surface current. surfaceCreated reapplies
 * the stored rate, so a rate set earlier still takes effect.
 */
package jp.co.velnovio.band.lib;

import android.app.Activity;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.unity3d.player.UnityPlayer;

public class RefreshRateSetter implements SurfaceHolder.Callback{
    private float setFrameRate;
    private android.view.Surface unitySurface = null;

    // ★ フレームレート設定関数
    public void setFrameRate(float frameRate){
        Activity activity = UnityPlayer.currentActivity;
        setFrameRate = frameRate;

        if(unitySurface != null){
            activity.runOnUiThread(() -> {
                // Reads the field again on the UI thread, because surfaceDestroyed may have
                // cleared it between posting and running.
                android.view.Surface surface = unitySurface;
                // Surface.setFrameRate exists only from API 30, so older devices skip the call
                // while the rate is still stored.
                if (surface != null && Build.VERSION.SDK_INT >= 30) {
                    surface.setFrameRate(setFrameRate,
                            android.view.Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
                }
            });
        }
    }

    public void setUnitySurface(Surface surface) {
        unitySurface = surface;
    }

    // ★ SurfaceHolder.Callback (Surfaceの生成・破棄を管理)
    public void surfaceCreated(SurfaceHolder holder) {
        // SurfaceViewからSurfaceを取り出して設定
        setUnitySurface(holder.getSurface());
        // もし過去に設定しようとしていたレートがあれば適用
        setFrameRate(setFrameRate);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    public void surfaceDestroyed(SurfaceHolder holder) {
        unitySurface = null;
    }
}
