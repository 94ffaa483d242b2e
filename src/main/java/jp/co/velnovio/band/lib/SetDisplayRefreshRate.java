/*
 * Static entry points that attach one RefreshRateSetter to the activity's view with id
 * unitySurfaceView and forward rate changes to it. setRefreshRateInit must run first. It does
 * nothing if a setter already exists or there is no current activity, and it builds the setter on
 * the UI thread. Until that runs, setRefreshRate calls are dropped.
 */
package jp.co.velnovio.band.lib;

import android.app.Activity;
import android.view.SurfaceView;

import com.unity3d.player.UnityPlayer;

public class SetDisplayRefreshRate{

    public static RefreshRateSetter refreshRateSetter = null;

    public static void setRefreshRateInit(float flame)
    {
        Activity activity = UnityPlayer.currentActivity;
        if(refreshRateSetter !=null)  return;
        if(activity == null) return;

        activity.runOnUiThread(() -> {
            int unitySurfaceId = activity.getResources().getIdentifier(
                    "unitySurfaceView",
                    "id",
                    activity.getPackageName());

            // If the view is not found, no setter is created, so a later init call tries again.
            SurfaceView unitySurfaceView = activity.findViewById(unitySurfaceId);
            if (unitySurfaceView != null) {
                refreshRateSetter = new RefreshRateSetter();
                unitySurfaceView.getHolder().addCallback(refreshRateSetter);

                // すでにSurfaceが生成済みの場合は即座に適用を試みる
                if (unitySurfaceView.getHolder().getSurface() != null && unitySurfaceView.getHolder().getSurface().isValid()) {
                    refreshRateSetter.setUnitySurface(unitySurfaceView.getHolder().getSurface());
                }
                // The rate is kept for surfaceCreated when the surface is not valid yet.
                refreshRateSetter.setFrameRate(flame);
            }
        });
    }

    public static void setRefreshRate(float frameRate)
    {
        if(refreshRateSetter != null){
            refreshRateSetter.setFrameRate(frameRate);
        }
    }

}
