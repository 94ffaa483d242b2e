/*
 * Unity activity base that owns the Sdk and forwards each lifecycle callback to it after the
 * superclass call. onCreate points BiliUtils at this activity, builds Sdk and UnityAgent, then
 * calls the Sdk's initialize before its onCreate. onDestroy tears these down in the reverse
 * direction. The id getters, logout and exitGame pass straight through to mSdk.
 */
package com.bilibili.star.bili;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public abstract class BaseMainActivity extends UnityPlayerActivity{
    protected static String TAG = "BaseMainActivity";
    protected Sdk mSdk = null;
    protected UnityAgent mUnityAgent = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BiliUtils.init(this);
        mSdk = new Sdk(this);//注意!!!!这一行的代码顺序必须先，否则onCreate会出错,一定要在onCreate前面
        mUnityAgent = new UnityAgent(this);
        // The Sdk always receives initialize before onCreate; keep that order when adding steps
        // here.
        mSdk.initialize();
        mSdk.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSdk.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSdk.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Sdk gets its onDestroy before the reference is dropped. BiliUtils.release then
        // discards any queued toasts.
        mSdk.onDestroy();
        mSdk = null;
        mUnityAgent = null;
        BiliUtils.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSdk.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState() ");
        mSdk.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSdk.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSdk.onStart();
    }

    /**
     * Exposes the Sdk only through ISdk; this returns null once onDestroy has run.
     */
    public ISdk getSdk(){
        return mSdk;
    }

    void logout() {
        mSdk.logout();
    }
    void exitGame() {
        mSdk.exitGame();
    }

    public String GetAPPID()
    {
        return mSdk.GetAPPID();
    }
    public String GetCPID() {
        return mSdk.GetCPID();
    }
    public int GetCHANNELID(){
        return mSdk.GetCHANNELID();
    }
    public int GetPlatForm() { return mSdk.GetPlatForm(); }

}
