/*
 * Base splash screen that shows every image in the assets folder bs_splash one after another, then
 * hands control to the subclass through onSplashStop. onCreate builds a full-screen FrameLayout
 * with one ImageView and queues one AssetSplash per asset file. onResume starts the chain:
 * playSplash polls the queue, each AssetSplash decodes its bitmap on a background thread and fades
 * it in and out, and its listener calls playSplash again until the queue is empty. A subclass may
 * return a GameSdkProxyCommonImp from loadGameSdkProxy; each lifecycle callback is then forwarded
 * to it after the super call, and its onSplashCreate can take over onCreate. Setting
 * notShowSplash, or shipping no images, skips straight to onSplashStop.
 */
package com.obratix.android.uo.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonwidget.WindowCutoutHelper;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixProxyHelper;
import com.obratix.android.uo.GameSdkProxyCommonImp;
import com.obratix.android.uo.utils.LogUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Queue;

public abstract class BaseSplashActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Images still to show, in the order AssetManager.list returned them; playSplash drains it
     * from the head.
     */
    private Queue<AssetSplash> mSplashList = new LinkedList<>();
    /**
     * True from the first image until the queue runs out, so an onResume during playback does not
     * start a second chain over the same ImageView.
     */
    private boolean mSplashPlaying = false;
    /**
     * Stays null unless loadGameSdkProxy is overridden; every forwarding method checks it first.
     */
    protected GameSdkProxyCommonImp commonImp;
    /**
     * Read once in onCreate, after the proxy hook; when true no layout is built and onSplashStop
     * runs immediately.
     */
    protected boolean notShowSplash = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,3293,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        // A window feature has to be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

        // On API 28 and later the window is laid out into the display cutout on the short edges,
        // so the full-screen image can extend into that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            WindowCutoutHelper.setLayoutInDisplayCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(layoutParams);
        }
        commonImp = loadGameSdkProxy();
        if (commonImp != null) {
            try {
                // Report failures are swallowed so they can never stop the splash.
                ObraTixProxyHelper.doReport(this, "yybSplashCallback", null);
            } catch (Throwable throwable) {
            }

            // A true return ends onCreate here with no layout and nothing queued, so the later
            // onResume finds the queue empty and goes to onSplashStop.
            if (commonImp.onSplashCreate(this, savedInstanceState)) {
                return;
            }
        }

        if (notShowSplash) {
            onSplashStop();
            return;
        }

        FrameLayout frameLayout = new FrameLayout(this);
        ImageView imageView = new ImageView(this);

        BSGameInfo info = BSGameInfo.getInstance();
        // Channel ids 20 and 70 stretch the image to fill the screen; all others scale it to fit
        // inside the screen keeping its aspect ratio.
        if (TextUtils.equals(info.channelId, "20")
                || TextUtils.equals(info.channelId, "70")) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(imageView, layoutParams);
        // Channel 32 uses a fixed light grey, channel 21 uses a grey in landscape and white
        // otherwise; every other channel takes getBackgroundColor, which subclasses may override.
        if (TextUtils.equals(info.channelId, "32")) {
            frameLayout.setBackgroundColor(Color.parseColor("#ECECEC"));
        } else if (TextUtils.equals(info.channelId, "21")) {
            if (isCurOriLand()) {
                frameLayout.setBackgroundColor(Color.parseColor("#F7F7F7"));
            } else {
                frameLayout.setBackgroundColor(Color.WHITE);
            }
        } else {
            frameLayout.setBackgroundColor(getBackgroundColor());
        }

        // A failed listing is treated like an empty folder.
        String[] images = null;
        try {
            images = getAssets().list("bs_splash");
        } catch (IOException ignore) {
        }
        // When nothing is queued, onSplashStop runs here; onResume then skips playSplash only if
        // the activity is already finishing, so a subclass whose onSplashStop does not finish it
        // sees onSplashStop called again from the empty queue.
        if (images == null || images.length == 0) {
            // no splash, continue app startup
            onSplashStop();
        } else {
            for (String image : images) {
                // Every AssetSplash shares the one ImageView, so only one image is on screen at a
                // time and each run hides it again at its end.
                mSplashList.add(new AssetSplash(imageView, "bs_splash/" + image));
            }
            // The layout is set only when there is something to play.
            setContentView(frameLayout);
        }
    }

    /**
     * 获取当前Ori方向
     *
     * @return true=land
     */
    private boolean isCurOriLand() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3304,new Class[0],Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        // Defaults to landscape when reading the configuration throws.
        boolean result = true;
        try {
            int mOrientation = getResources().getConfiguration().orientation;
            // Any orientation other than portrait, including undefined, counts as landscape; the
            // first test is already covered by the second.
            result = mOrientation == Configuration.ORIENTATION_LANDSCAPE || mOrientation != Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onStart() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3300,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onStart();
        if (commonImp != null) {
            commonImp.onSplashStart(this);
        }
    }

    @Override
    public void onRestart() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3298,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onRestart();
        if (commonImp != null) {
            commonImp.onSplashRestart(this);
        }
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3302,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onResume();
        // Starts or continues playback when the activity resumes while it is not finishing and no
        // image is already playing; when the queue is empty this calls onSplashStop.
        if (!isFinishing() && !mSplashPlaying) {
            playSplash();
        }

        if (commonImp != null) {
            commonImp.onSplashResume(this);
        }
    }

    /**
     * Background for channels without a fixed colour; subclasses may override it.
     */
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onPause() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3297,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onPause();
        if (commonImp != null) {
            commonImp.onSplashPause(this);
        }
    }

    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3301,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onStop();
        if (commonImp != null) {
            commonImp.onSplashStop(this);
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3295,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onDestroy();
        if (commonImp != null) {
            commonImp.onSplashDestroy(this);
        }
    }

    /**
     * Called when the image queue is used up, when notShowSplash is set, or when there are no
     * images.
     */
    public abstract void onSplashStop();

    /**
     * Returns null by default, which turns off all lifecycle forwarding; subclasses override it to
     * supply a proxy.
     */
    public GameSdkProxyCommonImp loadGameSdkProxy() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(PatchProxy.proxy(new Object[]{outState},this,changeQuickRedirect,false,3299,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onSaveInstanceState(outState);
        if (commonImp != null) {
            commonImp.onSplashSaveInstanceState(this, outState);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,3296,new Class[]{Intent.class},Void.TYPE).isSupported){
            return;
        }
        super.onNewIntent(intent);
        if (commonImp != null) {
            commonImp.onSplashNewIntent(this, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two ints are boxed for the proxy's Object array, with Integer.TYPE in the Class
        // array.
        if(PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data},this,changeQuickRedirect,false,3294,new Class[]{Integer.TYPE,Integer.TYPE,Intent.class},Void.TYPE).isSupported){
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (commonImp != null) {
            commonImp.onSplashActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Drives the chain: each image's listener calls back here, so images play strictly one after
     * another, and the first poll that returns null clears mSplashPlaying and calls onSplashStop.
     */
    private void playSplash() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3303,new Class[0],Void.TYPE).isSupported){
            return;
        }
        AssetSplash assetSplash = mSplashList.poll();
        if (assetSplash == null) {
            mSplashPlaying = false;
            onSplashStop();
        } else {
            mSplashPlaying = true;
            assetSplash.play(this, new SplashListener() {
                @Override
                public void onStop() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3306,new Class[0],Void.TYPE).isSupported){
                        return;
                    }
                    playSplash();
                }
            });
        }
    }

    /**
     * Called by AssetSplash when its image has finished or could not be loaded.
     */
    public interface SplashListener {
        void onStop();
    }

    /**
     * One image file under assets, paired with the ImageView that shows it.
     */
    public static class AssetSplash {
        public static ChangeQuickRedirect changeQuickRedirect;
        String path;
        ImageView image;

        public AssetSplash(ImageView image, String path) {
            this.path = path;
            this.image = image;
        }

        public Animation getSplashAnimation() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3308,new Class[0],Animation.class);
            if(proxyResult.isSupported){
                return (Animation) proxyResult.result;
            }
            // Timeline of 2000 ms: fade in over 0 to 500 ms, full opacity from 500 to 1500 ms,
            // fade out from 1500 to 2000 ms.
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setDuration(500L);

            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setStartOffset(1500L);
            fadeOut.setDuration(500L);

            // false lets each child keep its own interpolator instead of sharing one.
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(fadeIn);
            animation.addAnimation(fadeOut);
            return animation;
        }

        public void play(final Activity ctx, final SplashListener listener) {
            if(PatchProxy.proxy(new Object[]{ctx,listener},this,changeQuickRedirect,false,3307,new Class[]{Activity.class,SplashListener.class},Void.TYPE).isSupported){
                return;
            }
            // Decoding runs on a background thread; onPostExecute runs on the main thread, where
            // the ImageView and the animation are touched.
            AsyncTask<Void, Void, Bitmap> loadTask = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground(Void... voids) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voids},this,changeQuickRedirect,false,3309,new Class[]{Void[].class},Bitmap.class);
                    if(proxyResult.isSupported){
                        return (Bitmap) proxyResult.result;
                    }
                    try {
                        InputStream is = ctx.getAssets().open(path);
                        // decodeStream can also return null for data it cannot decode, which takes
                        // the same path as an IO failure.
                        return BitmapFactory.decodeStream(is);
                    } catch (IOException e) {
                        LogUtils.w("decode asset image failed: " + path);
                        return null;
                    }
                }

                @Override
                public void onPostExecute(Bitmap result) {
                    if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,3310,new Class[]{Bitmap.class},Void.TYPE).isSupported){
                        return;
                    }
                    // A missing bitmap skips straight to the next image instead of stopping the
                    // chain.
                    if (result == null) {
                        listener.onStop();
                    } else {
                        image.setImageBitmap(result);

                        Animation animation = getSplashAnimation();
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,3313,new Class[]{Animation.class},Void.TYPE).isSupported){
                                    return;
                                }
                                image.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,3314,new Class[]{Animation.class},Void.TYPE).isSupported){
                                    return;
                                }
                                // Hiding the view before advancing keeps the faded-out image from
                                // showing again at full alpha once the animation no longer
                                // applies.
                                image.setVisibility(View.INVISIBLE);
                                listener.onStop();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                
                            }
                        });
                        image.startAnimation(animation);
                    }
                }
            };
            // Each image gets a new AsyncTask, since a task can be executed only once.
            loadTask.execute();
        }
    }
}
