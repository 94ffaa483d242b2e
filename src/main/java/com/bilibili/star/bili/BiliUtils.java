/*
 * Static helper that shows toasts from any thread by posting a message to a handler bound to the
 * main looper. init stores the activity and release clears it. makeToast does nothing before init
 * or after release.
 */
package com.bilibili.star.bili;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class BiliUtils {

    private static BaseMainActivity mMainActivity;
    private static Handler mHandler;

    public static final int OK = 1;

    public static void init(BaseMainActivity activity){
        mMainActivity = activity;
    }

    public static void release(){
        mMainActivity = null;
        if(mHandler != null){
            // Passing null removes every pending message, so queued toasts are dropped. A later
            // makeToast, after init, builds a new handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public static void makeToast(String content){
        if(mMainActivity == null){
            return;
        }
        // The text travels as obj with what = OK, which is the only case MyHandler acts on.
        Message msg = new Message();
        msg.what = OK;
        msg.obj = content;
        if(mHandler == null) {
            // The handler is created lazily, bound to the main thread's looper, and reused
            // after that.
            mHandler = new MyHandler(mMainActivity);
        }
        mHandler.sendMessage(msg);
    }

    public static void makeToastDebug(String content){
        if(!Boolean.valueOf(false)){
            return;
        }
        makeToast(content);
    }

    static class MyHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the activity alive.
         */
        private final WeakReference<BaseMainActivity> mActivity;

        public MyHandler(BaseMainActivity activity){
            super(Looper.getMainLooper());
            mActivity= new WeakReference<BaseMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            // A message that arrives after the activity has been collected is ignored.
            if (mActivity.get() == null) {
                return;
            }
            BaseMainActivity activity = mActivity.get();
            switch (msg.what) {
                case OK:
                    Toast.makeText(mMainActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

}
