/*
 * Base for the platform SDK bridges. It implements ISdk with empty or default bodies, so a
 * subclass overrides only what it needs; showPrivacy, showLicense and getDeviceId are left
 * abstract. It also tracks whether the activity came back from the background: onStop marks it as
 * in background, and the next onResume turns that into mIsFromBackground. The activity is required
 * at construction and dropped in onDestroy.
 */
package com.bilibili.star.bili;

import android.content.Intent;
import android.os.Bundle;

public abstract class ASdk implements ISdk {
    protected static final String TAG = "SNAKESDK";
    protected BaseMainActivity mMainActivity;
    /**
     * True from onStop until the following onResume. It is private, so subclasses see the outcome
     * only through mIsFromBackground.
     */
    private boolean mInBackground = false;
    /**
     * An onStop followed by onResume gives true. A resume after only onPause leaves it false. It
     * stays true until the next onStop clears it.
     */
    protected boolean mIsFromBackground = false;
    protected PayState mPayState = PayState.NONE;
    protected SdkState mSdkState = SdkState.NONE;
    private boolean mBuglySdkInitFinished = false;

    public ASdk(BaseMainActivity mainActivity){
        // Rejects null at construction; onDestroy is the only place in this class that clears the
        // field.
        if(mainActivity == null){
            throw new NullPointerException("MainActivity MUST BE NOT NULL");
        }else{
            mMainActivity = mainActivity;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if(mInBackground){
            mIsFromBackground = true;
        }
        mInBackground = false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        mInBackground = true;
        mIsFromBackground = false;
    }

    @Override
    public void onDestroy() {
        // From here on, subclass code that touches mMainActivity must expect null.
        mMainActivity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void pay(String order) {

    }


    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void initGameSDK() {

    }

    @Override
    public void buglyInit() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void login() {

    }

    @Override
    public void sdkExit() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exitGame() {

    }

    @Override
    public void closeAccountWithUserInfo(String userInfo) {

    }

    @Override
    public String GetAPPID() {
        // These defaults (null ids, 0 channel and platform, false for TapTap) stand until a
        // subclass overrides them.
        return null;
    }

    @Override
    public String GetCPID() {
        return null;
    }

    @Override
    public int GetCHANNELID() {
        return 0;
    }

    @Override
    public int GetPlatForm() {
        return 0;
    }

    @Override
    public void levelUp(int levelValue, String nickName) {

    }

    @Override
    public void notifyZone(String serverId, String serverName, String roleId, int isUpate) {

    }

    @Override
    public void createRole(String serverId, String serverName, String roleId) {

    }

    @Override
    public void shareToBili(String url) {

    }

    @Override
    public void openWebContainer(String url, String title) {

    }

    @Override
    public void openMiniProgram(String appId, String path) {

    }

    @Override
    public void setBuglyUID(String uid) {

    }

    @Override
    public boolean getIsTapTap() {
        return false;
    }

    @Override
    public void doUpdateTapChannel() {

    }

    /**
     * Payment progress states; mPayState starts at NONE and nothing in this class moves it.
     */
    enum PayState{
        NONE,
        PAYING,
        SUC,
        FAIL,
        ERROR,
        EXCEPTION,
        DISCARD
    }

    /**
     * SDK init states; mSdkState starts at NONE and only subclasses can advance it.
     */
    enum SdkState{
        NONE,
        INITING,
        INIT_SUC,
        INIT_FAIL
    }
}
