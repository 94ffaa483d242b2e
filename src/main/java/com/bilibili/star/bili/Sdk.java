/*
 * Connects the Unity game to the GameSdkProxy channel SDK. Activity lifecycle calls are passed on
 * to the proxy, and game requests such as login, pay, role reports, exit, account closing and web
 * pages become proxy calls. Proxy results go back to Unity as named messages through
 * UnityAgent.SendMessageToUnity, each with a 0/1 code and a JSON string. uoSdkInit makes no proxy
 * call of its own: it marks mSdkState as INIT_SUC and can chain a login or a pending exit.
 * mLoginSucUser, mRole and mServer cache the logged-in user, the role reported by notifyZone and
 * the server info, and onLogout clears all three. initialize() must run before any path that posts
 * to mHandler, because the handler is created there.
 */
package com.bilibili.star.bili;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.callback.WebContainerListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.OrderInfo;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the proxy as its UserListener in onCreate, so login, login-failure and logout
 * results arrive in the three listener methods below.
 */
public class Sdk extends ASdk implements UserListener {
    public Sdk(BaseMainActivity context) {
        super(context);
    }

    /**
     * Steps of the exit flow: GAME_EXIT_REQ when the game asks, WAITING_INIT_SUC while exitGame
     * waits for uoSdkInit, INIT_SUC_EXIT_REQ once the delayed EXIT message is posted, SDK_EXITING
     * during the proxy exit, then one of the two SDK_EXIT_SUC states set by the exit callbacks.
     */
    enum ExitState{
        UNKNOWN,
        GAME_EXIT_REQ,
        WAITING_INIT_SUC,
        INIT_SUC_EXIT_REQ,
        SDK_EXITING,
        SDK_EXIT_SUC_NO3Exit,
        SDK_EXIT_SUC,
    }
    private GameSdkProxy mGameSdkProxy;

    private LoginType mLoginType = LoginType.UNKNOWN;
    private Channel mChannel = Channel.UNKNOWN;
    private ExitState mExitState = ExitState.UNKNOWN;
    /**
     * Created in initialize() and set back to null in onDestroy(); it carries the delayed LOGIN
     * and EXIT messages.
     */
    private MessageHandler mHandler = null;
    /**
     * Holds the Bundle for Channel.UC until uoSdkInit passes it to the proxy's onCreate; it is
     * cleared afterwards so the same Bundle is not passed twice.
     */
    private Bundle mOnCreateSavedInstanceState = null;
    /**
     * Last user from onLoginSuccess. Its userID is compared to detect an account switch, doLogin
     * replays it, pay requires it, and onLogout clears it.
     */
    private User mLoginSucUser = null;
    /**
     * Set by notifyZone and changed in place by levelUp. Its id goes into the pay extInfo, so
     * notifyZone must have run before pay.
     */
    private UserExtData.Role mRole = null;
    /**
     * Built lazily by getServer from string resources and dropped on logout.
     */
    private UserExtData.Server mServer = null;

    private static String AppPackageName = "";
    private String _strAPPID = "";
    private String _strCPID = "";
    private int _strCHANNELID;
    private int _strPlatform_ID;

    @Override
    public void onLoginSuccess(User user) {
        String msg = "onLoginSuccess userID: " + user.userID;
        Log.d("SNAKESDK", msg);
        BiliUtils.makeToastDebug(msg);
        // 如果之前已经登陆成功，再次登陆成功时，若user id与之前不同，说明切换了账号，则需要通知上层。
        if (mLoginSucUser != null && user != null && !mLoginSucUser.userID.equals(user.userID)) {
            Log.i("SNAKESDK", "sdk onLoginSuccess ~~~~  switch account ");

            mLoginSucUser = user;

            // 进入游戏登陆界面
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", mLoginSucUser.userID);
                jsonObject.put("token", mLoginSucUser.sessionid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityAgent.SendMessageToUnity("Back_To_Title", 0, jsonObject.toString());

            return;
        }
        mLoginSucUser = user;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", mLoginSucUser.userID);
            jsonObject.put("token", mLoginSucUser.sessionid);
            jsonObject.put("packageName", mMainActivity.getPackageName());
            jsonObject.put("errorCode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strChannelId = BSGameInfo.getInstance().channelId;
        // Channel ids are compared as strings against the Channel values. For Channel.HUAWEI the
        // success is sent with code 1, the same code onLoginFailed uses; every other channel gets
        // code 0.
        if (Channel.HUAWEI.getValue().equals(strChannelId)) {
            // 华为不用显示平台自己的登录账号界面，所以返回自动登录成功消息
            UnityAgent.SendMessageToUnity("Login_result", 1, jsonObject.toString());
        } else {
            // 有些渠道走自己的账号登录界面，点登录按钮时返回成功消息
            UnityAgent.SendMessageToUnity("Login_result", 0, jsonObject.toString());

            //Bugly收集接口
            setBuglyUID(String.valueOf(user.userID));
        }
    }

    @Override
    public void onLoginFailed(ObraTixError error) {
        // Note: 未成功登陆，不一定是用户名密码错，请先根据错误码查明失败原因。
        String msg = "onLoginFailed\nErrorCode : " + error.getErrorCode() + "\nErrorMessage : " + error.getErrorMessage();
        Log.d("SNAKESDK", msg);
        BiliUtils.makeToastDebug(msg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorCode", error.getErrorCode());
            jsonObject.put("errorMessage", error.getErrorMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityAgent.SendMessageToUnity("Login_result", 1, jsonObject.toString());
    }

    @Override
    public void logout() {
        super.logout();
        Log.i("SNAKESDK", "logout()");
        mGameSdkProxy.logout(mMainActivity);
    }

    @Override
    public void onLogout() {
        // 注销成功后，这里做一些ui方面的处理。
        super.onLogout();
        Log.i("SNAKESDK", "sdk onLogout() ");

        mLoginSucUser = null;
        mRole = null;
        mServer = null;

        UnityAgent.SendMessageToUnity("Back_To_Title", 1, "");
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mGameSdkProxy = GameSdkProxy.sharedInstance();
        //设置登陆结果监听器
        mGameSdkProxy.setUserListener(this);

        //其中UC渠道接入时的特殊处理
        String strChannelId = BSGameInfo.getInstance().channelId;
        if(Channel.UC.getValue().equals(strChannelId)){
            //UC渠道主Activity在onCreate时不执行BSGameSdk.onCreate
            // 保存arg0,在BSGameSdk.init完成后调用BSGameSdk.onCreate
            Log.i("SNAKESDK", "UC save Bundle : " + arg0);
            mOnCreateSavedInstanceState = arg0;
        }
        else {
            mGameSdkProxy.onCreate(mMainActivity, arg0);
        }
        AppPackageName = mMainActivity.getPackageName();
        PackageManager pm = mMainActivity.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(AppPackageName,
                    PackageManager.GET_META_DATA);
            this._strAPPID = BSGameInfo.getInstance().appId;
            this._strCPID = BSGameInfo.getInstance().cpId;
            // channelId is parsed with Integer.parseInt, so a non-numeric id throws
            // NumberFormatException, which this catch does not cover. A missing GAME_PlatformID
            // entry reads as 0 through Bundle.getInt.
            this._strCHANNELID = Integer.parseInt(BSGameInfo.getInstance().channelId);
            this._strPlatform_ID = ai.metaData.getInt("GAME_PlatformID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.i("SNAKESDK", "unity _strCHANNELID~~~~~~~  " + _strCHANNELID + " ~~~ _strPlatform_ID ~~: " + _strPlatform_ID + "  ~~~~AppPackageName~~~ " + AppPackageName);
    }

    /**
     * onResume, onPause, onStart, onRestart and onStop each call super first and then the matching
     * proxy method with mMainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        mGameSdkProxy.onResume(mMainActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        mGameSdkProxy.onPause(mMainActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
        mGameSdkProxy.onStart(mMainActivity);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mGameSdkProxy.onRestart(mMainActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        mGameSdkProxy.onStop(mMainActivity);
    }

    /**
     * Only calls super; the restored state is not passed to the proxy.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGameSdkProxy.onSaveInstanceState(mMainActivity, outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mGameSdkProxy.onActivityResult(mMainActivity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mGameSdkProxy.onNewIntent(mMainActivity, intent);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The Handler is built with no Looper argument, so it binds to the Looper of the thread
        // that calls initialize(). It must exist before uoSdkInit, exitGame or doLogin post LOGIN
        // or EXIT.
        mHandler = new MessageHandler(mMainActivity);

    }

    // 主线程消息处理
    static class MessageHandler extends Handler{
        /**
         * The WeakReference stops delayed messages from holding the activity; if the activity has
         * been collected, the message is dropped. The class is static, so it reaches the Sdk
         * through getSdk() instead of an outer instance.
         */
        private final WeakReference<BaseMainActivity> mActivity;
        public MessageHandler(BaseMainActivity activity){
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if(mActivity.get() == null){
                return;
            }

            BaseMainActivity mainActivity_ = mActivity.get();
            // LOGIN runs login(), the same path as a game request, and EXIT runs sdkExit().
            // UNKNOWN and any other code match no case and are ignored.
            switch (msg.what){
                case MessageWhat.LOGIN:{
                    mainActivity_.getSdk().login();
                    break;
                }
                case MessageWhat.EXIT:{
                    mainActivity_.getSdk().sdkExit();
                }
            }
        }
    }

    /**
     * Message.what codes shared by the code that posts messages and by MessageHandler.
     */
    private class MessageWhat {
        public static final int UNKNOWN = 0;
        public static final int LOGIN = 1;
        public static final int EXIT = 2;
    }

    @Override
    public void onDestroy() {
        // Removes pending delayed LOGIN/EXIT messages so none fires after teardown. Then it shuts
        // down the proxy and the activity and ends the process with System.exit(0).
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        mGameSdkProxy.onDestroy(mMainActivity);
        super.onDestroy();
        System.exit(0);
    }

    /**
     * Marks the SDK as initialized and reports Sdk_Inited to Unity. It then handles three
     * follow-ups in order: a pending exit from exitGame, an optional login, and the deferred
     * Channel.UC onCreate.
     */
    private void uoSdkInit(boolean bIsDelayLogin) {

        Log.i("SNAKESDK", "uoSdkInit showLogin = " + bIsDelayLogin);

        mSdkState = SdkState.INIT_SUC;
        Log.i("SNAKESDK", "uoSdkInit init onSuccess");
        //Bugly收集接口
        buglyInit();
        UnityAgent.SendMessageToUnity("Sdk_Inited", 0, "");

        // exitGame set WAITING_INIT_SUC before calling here. The exit is posted through mHandler
        // to run 500 ms later, not run inline.
        if(mExitState == ExitState.WAITING_INIT_SUC){
            mExitState=ExitState.INIT_SUC_EXIT_REQ;
            Message msg = new Message();
            msg.what = MessageWhat.EXIT;
            mHandler.sendMessageDelayed(msg, 500);
        }

        String strChannelId = BSGameInfo.getInstance().channelId;
        // bIsDelayLogin is true only when called from doLogin. Channel.UC and Channel.OPPO get a
        // LOGIN message after 2000 ms, which goes through login() and doLogin. Because the state
        // is INIT_SUC by then, doLogin calls the proxy login instead of initializing again. Other
        // channels call the proxy login at once.
        if(bIsDelayLogin){
            if (Channel.UC.getValue().equals(strChannelId) ||
                    Channel.OPPO.getValue().equals(strChannelId)    )
            {
                //UC、OPPO渠道延迟登录
                Log.i("SNAKESDK", "send delay login`~~~~");
                Message msg = new Message();
                msg.what = MessageWhat.LOGIN;
                mHandler.sendMessageDelayed(msg, 2000); //登录延迟2000ms
            }
            else{
                mGameSdkProxy.login(mMainActivity);
            }
        }

        //UC渠道特别处理
        if(Channel.UC.getValue().equals(strChannelId) && mOnCreateSavedInstanceState != null){
            Log.i("SNAKESDK", "UoSdkInit: UC onCreate()");
            mGameSdkProxy.onCreate(mMainActivity, mOnCreateSavedInstanceState);
            mOnCreateSavedInstanceState = null;
        }
    }

    @Override
    public void sdkExit() {
        super.sdkExit();

        mExitState = ExitState.SDK_EXITING;

        mGameSdkProxy.exit(mMainActivity, new ExiterListener() {
            @Override
            public void onNo3rdExiterProvide() {
                mExitState = ExitState.SDK_EXIT_SUC_NO3Exit;
                UnityAgent.SendMessageToUnity("Show_Exit_Game", 0, "");
            }

            @Override
            public void onExit() {
                mExitState = ExitState.SDK_EXIT_SUC;
                mGameSdkProxy.destroy(mMainActivity);

                // vivo SDK 在退出时需要结束PermissionActivity
                String strChannelId = BSGameInfo.getInstance().channelId;
                if (Channel.VIVO.getValue().equals(strChannelId)) {
                    // Any exception from finishing PermissionActivity, including one from a null
                    // instance, is swallowed so the exit goes on.
                    try {
                        PermissionActivity.instance.finish();
                    } catch (Exception e) {

                    }
                }
                mMainActivity.finish();
                System.exit(0);
            }
        });
    }

    @Override
    public void pay(String param){
        super.pay(param);

        if(!mGameSdkProxy.isLogin(mMainActivity)){
            BiliUtils.makeToast("登录信息超时，请退出游戏重新登录");
        }

        if(mLoginSucUser == null) {
            BiliUtils.makeToast("登录信息超时，请退出游戏重新登录");
            return;
        }

        int amount = 0;// 订单金额
        int goodsNumber = 0; // 商品数量
        String outOrderNo = ""; // 开发商订单号
        String subject = ""; // 商品名称
        String body = "";// 商品描述
        String notify_url = ""; // CP的充值回调地址
        String order_sign = ""; // service端模拟的签名

        // 解析订单参数
        try {
            // Each field is read as a required string, and a missing key or non-JSON param sends
            // Pay_result with code 1. totalFee and star are strings parsed to int: "600" and "60"
            // give amount 600 and productCount 60. A non-numeric value throws
            // NumberFormatException, which this catch does not cover.
            JSONObject jo= new JSONObject(param);

            amount = Integer.parseInt(jo.getString("totalFee"));
            goodsNumber = Integer.parseInt(jo.getString("star"));
            outOrderNo = jo.getString("orderId");
            subject = jo.getString("proName");
            body = jo.getString("proDesc");
            notify_url = jo.getString("url");
            order_sign =  jo.getString("orderSign");

        } catch (JSONException e) { // 如果解析失败
            e.printStackTrace();
            UnityAgent.SendMessageToUnity("Pay_result", 1, ""); // 充值失败
            return;
        }


        // extInfo格式：服务器id-角色id-订单号
        String extInfo = String.format("%s-%s-%s",mMainActivity.getString(R.string.serverid), mRole.id, outOrderNo);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.extInfo = extInfo;
        orderInfo.productName = subject;
        orderInfo.moneyAmount = amount ; // 订单金额
        orderInfo.notify_url = notify_url; //CP的充值回调地址，SDK会在充值成功后，回调通知CP服务端
        orderInfo.order_sign = order_sign; // service端模拟的签名
        orderInfo.productCount = goodsNumber;
        orderInfo.subject = subject ; // 商品名称
        orderInfo.tradeNo = outOrderNo; //开发商订单号


        // The result reaches Unity as Pay_result: code 0 with the proxy's bs_out_trade_no as
        // sdkOrderId, or code 1 with an empty payload.
        mGameSdkProxy.pay(mMainActivity, orderInfo, new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String msg = "pay onSuccess sdkOrderId: " + bundle.getString("bs_out_trade_no");
                Log.d("SNAKESDK", msg);
                BiliUtils.makeToastDebug(msg);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sdkOrderId", bundle.getString("bs_out_trade_no"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UnityAgent.SendMessageToUnity("Pay_result", 0, jsonObject.toString()); // 充值成功
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                String msg = "login onFailed\nErrorCode : " + obraTixError.getErrorCode() + "\nErrorMessage : " + obraTixError.getErrorMessage();
                Log.d("SNAKESDK", msg);
                BiliUtils.makeToastDebug(msg);
                Log.i("SNAKESDK", "pay  onFailed(): " + obraTixError.getErrorMessage());
                UnityAgent.SendMessageToUnity("Pay_result", 1, ""); // 充值失败

            }
        });
    }


    @Override
    public String getDeviceId(){
        return "";
    }

    @Override
    public void createRole(String roleId, String roleName, String roleCTime){
        super.createRole(roleId, roleName, roleCTime);

        int level = 1;
        UserExtData.Role role = new UserExtData.Role(Long.parseLong(roleId), roleName, level);
        role.roleCreateTime = roleCTime;
        //vip等级，如果没有可以填写 vip0
        String vipLevel = "vip0";
        int balance = 100;
        UserExtData ext = new UserExtData(UserExtData.Type.CreateRole, role, getServer(), vipLevel, balance);
        mGameSdkProxy.setUserExtData(mMainActivity, ext);
    }

    //进出区需要调用
    @Override
    public void notifyZone(String roleId, String roleName, String roleCTime, int level){
        super.notifyZone(roleId, roleName, roleCTime, level);

        mRole = new UserExtData.Role(Long.parseLong(roleId), roleName, level);
        mRole.roleCreateTime = roleCTime;

        //vip等级，如果没有可以填写 vip0
        String vipLevel = "vip0";
        int balance = 100;
        UserExtData ext = new UserExtData(UserExtData.Type.EnterServer, mRole, getServer(), vipLevel, balance);
        mGameSdkProxy.setUserExtData(mMainActivity, ext);
    }

    //升级时需要调用
    @Override
    public void levelUp(int level, String upgradeTime){
        super.levelUp(level, upgradeTime);

        if(mRole == null) {
            return;
        }
        mRole.level = level;
        mRole.roleLevelupTime = upgradeTime;

        //vip等级，如果没有可以填写 vip0
        String vipLevel = "vip0";
        int balance = 100;
        UserExtData ext = new UserExtData(UserExtData.Type.LevelUp,mRole, getServer(), vipLevel, balance);
        mGameSdkProxy.setUserExtData(mMainActivity, ext);
    }

    @Override
    public String GetAPPID()
    {
        return _strAPPID;
    }

    @Override
    public String GetCPID()
    {
        return _strCPID;
    }

    @Override
    public int GetCHANNELID()
    {
        return mGameSdkProxy.channelid();
    }

    @Override
    public int GetPlatForm()
    {
        return _strPlatform_ID;
    }

    //打开SDK登录窗口
    @Override
    public void login(){
        super.login();
        mLoginType = LoginType.COMMON;
        doLogin();
    }

    // SDK login的实际调用，为了LoginSuccessNoLoginUI 不显示登陆界面
    private void doLogin() {
        // Three cases: when initialized with a cached user, the user is replayed through
        // LoginSuccessNoLoginUI; when initialized without one, the proxy login opens; when not
        // initialized, uoSdkInit(true) runs and starts the login itself.
        if (SdkState.INIT_SUC == mSdkState) {
            // 之前已登陆成功时不调用mGameSdkProxy.login()，不显示登陆界面，直接返回之前的登陆结果
            if (mLoginSucUser != null) {
                LoginSuccessNoLoginUI(mLoginSucUser);
            } else {
                // 未进行过SDK登陆成功，重新调用login()
                mGameSdkProxy.login(mMainActivity);
            }
        } else {
            uoSdkInit(true);
        }
    }

    /**
     * Sends the same uid, token and packageName as a first login, without errorCode, and always
     * with code 0 whatever the channel.
     */
    private void LoginSuccessNoLoginUI(User user) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", user.userID);
            jsonObject.put("token", user.sessionid);
            jsonObject.put("packageName", mMainActivity.getPackageName());
        } catch (Exception readExp) {
            readExp.printStackTrace();
        }
        UnityAgent.SendMessageToUnity("Login_result", 0, jsonObject.toString());

        //Bugly收集接口
        setBuglyUID(String.valueOf(user.userID));
    }

    @Override
    public void exitGame(){
        if(mExitState == ExitState.WAITING_INIT_SUC || mExitState == ExitState.INIT_SUC_EXIT_REQ){
            Log.i("SNAKESDK", "showExit()  is Running.... mExitState = " + mExitState);
            return;
        }

        mExitState = ExitState.GAME_EXIT_REQ;
        if(mSdkState == SdkState.INIT_SUC) {
            sdkExit();
        }else{
            Log.i("SNAKESDK", "showExit()  must to Init().... " );
            mExitState = ExitState.WAITING_INIT_SUC;
            uoSdkInit(false);
        }

    }

    /**
     * Builds the server info lazily from four string resources and reuses it until onLogout clears
     * it; createRole, notifyZone and levelUp all report it.
     */
    private UserExtData.Server getServer() {
        if (mServer == null) {
            mServer = new UserExtData.Server(mMainActivity.getString(R.string.biligame_channel_serverid),
                    mMainActivity.getString(R.string.sdk_server_name), mMainActivity.getString(R.string.cpid),
                    mMainActivity.getString(R.string.cpname));
        }
        return mServer;
    }

    private enum LoginType {
        UNKNOWN(-1),    // 无效类型
        COMMON(0),      // 普通登陆
        ;

        private int value;

        LoginType(int i) {
            this.value = i;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Maps channel names to the string ids that are compared with BSGameInfo channelId through
     * equals; no branch here checks UNKNOWN or MAX.
     */
    private enum Channel {
        UNKNOWN(""),
        UC("1"),             // UC渠道
        BAIDU("2"),        // 百度渠道
        SANLIULING("3"),     // 360渠道
        XIAOMI("4"),         // 小米渠道
        DANGLE("15"),        // 当乐渠道
        OPPO("17"),          // OPPO渠道
        SISANJIUJIU("21"),   // 4399渠道
        VIVO("23"),          // VIVO渠道
        BILI("24"),          // bilibili渠道
        HUAWEI("25"),        // 华为渠道
        LIANXIANG("26"),     // 联想渠道
        JINLI("27"),         // 金立渠道
        KUPAI("28"),         // 酷派渠道
        MEIZU("35"),         // 魅族渠道
        SOUGOU("38"),        // 搜狗渠道
        YYB("48"),           // 应用宝
        NUBIA("52"),         // 努比亚渠道
        KUAIKAN("53"),       // 快看渠道
        SAMSUNG("54"),       // 三星渠道
        MUMU("59"),          // 木木渠道
        YOFUN("65"),         // 悠悠村渠道
        MAOER("71"),         // 猫耳渠道
        MAX("999999"),       // 无效类型
        ;

        private String value;

        Channel(String i) {
            this.value = i;
        }

        public String getValue() {
            return this.value;
        }
    }

    // 初始化游戏SDK
    @Override
    public void initGameSDK(){

        // Repeat calls after init only send Sdk_Inited again; the first call runs
        // uoSdkInit(false), which does not log in.
        if(mSdkState == SdkState.INIT_SUC) {
            UnityAgent.SendMessageToUnity("Sdk_Inited", 0, "");
        } else {
            uoSdkInit(false);
        }
    }

    // 显示用户协议
    @Override
    public void showLicense(){
        mGameSdkProxy.showUserProtocol(mMainActivity);
    }

    // 显示隐私条款
    @Override
    public void showPrivacy(){
        mGameSdkProxy.showPrivacyProtocol(mMainActivity);
    }


    // 执行注销账号操作
    @Override
    public void closeAccountWithUserInfo(String roleId){
        // Like openWebContainer and openMiniProgram, it logs an error and returns until uoSdkInit
        // has run.
        if (SdkState.INIT_SUC != mSdkState) {
            Log.e("SNAKESDK", "SDK DO NOT INIT OK!!!");
            return;
        }

        mGameSdkProxy.closeAccountWithUserInfo(
                roleId,
                new CallbackListener() {
            @Override
            public void onSuccess(Bundle data) {
                // The proxy's data string must be JSON whose enabled value reads as exactly
                // "true"; then the user is logged out and Account_Delete goes to Unity with code
                // 0. A disabled flag, malformed JSON or a failure is only logged.
                String enabled = data.getString("data");

                // 判断下当前账号是否支持此功能
                try {
                    JSONObject jsonObject = new JSONObject(enabled);
                    boolean bEnabled = jsonObject.getString("enabled").equals("true");

                    if (bEnabled) {
                        Sdk.this.logout();
                        UnityAgent.SendMessageToUnity("Account_Delete", 0, "");
                    } else {
                        Log.d("SNAKESDK", "游戏收到回调，账号注销功能未开启");
                    }
                } catch (JSONException e){
                    Log.e("SNAKESDK", "closeAccountWithUserInfo onSuccess catch: ", e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(ObraTixError obraTixError) {
                Log.d("SNAKESDK", "SDK closeAccountWithUserInfo onFailed");
            }
        });
    }

    @Override
    public void openWebContainer(String roleId, String roleName){
        if (SdkState.INIT_SUC != mSdkState) {
            Log.e("SNAKESDK", "SDK DO NOT INIT OK!!!");
            return;
        }
        Log.i("SNAKESDK", "openWebContainer roleId:"+ roleId);
        Log.i("SNAKESDK", "openWebContainer roleName:"+ roleName);

        // Passes the role id and name, plus a fixed portrait orientation, to the proxy's web page;
        // the close callback does nothing.
        Map<String, String> supportKeys = new HashMap<String, String>();
        supportKeys.put("roleId", roleId);
        supportKeys.put("roleName", roleName);
        supportKeys.put("device_orientation", "portrait");

        mGameSdkProxy.openWebContainer(mMainActivity.getApplicationContext(),
                "https://game.bilibili.com/sdk/aihelp/", true, supportKeys, new WebContainerListener() {

                    @Override
                    public void onWebContainerCloseCallback() {
                    }
                });
    }

    @Override
    public void openMiniProgram(String miniProgramUserName, String miniProgramPath){
        if (SdkState.INIT_SUC != mSdkState) {
            Log.e("SNAKESDK", "SDK DO NOT INIT OK!!!");
            return;
        }
        Log.i("SNAKESDK", "openMiniProgram miniProgramUserName:"+ miniProgramUserName);
        mGameSdkProxy.openMiniProgram(miniProgramUserName, miniProgramPath);
    }
}
