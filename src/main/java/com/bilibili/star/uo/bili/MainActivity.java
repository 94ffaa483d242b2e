/*
 * Connects a Unity game activity to a game SDK proxy for init, login, payment, role reporting and
 * exit, and returns each result to Unity as a named message through UnityAgent.SendMessageToUnity.
 * Activity lifecycle calls are passed on to the proxy. For channel "1", the proxy's onCreate is
 * held back until the first init, and the saved Bundle is replayed then. Login and exit requests
 * check initOk; if init has not finished, they call UoSdkInit, and its success callback resumes
 * the pending request, sometimes through the Handler after a delay. A successful login caches the
 * user, reports it to Unity and starts data collection; logout and account switches stop it and
 * send Unity back to the title.
 */
package com.bilibili.star.uo.bili;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.android.data.sdk.domain.model.DataParamsModel;
import com.bilibili.star.UnityPlayerActivity;
import com.bilibili.star.bili.UnityAgent;
import com.obratix.android.dc.DataCollect;
import com.obratix.android.dc.ExitCallbackListener;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.model.UserExtData;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the proxy's UserListener in onCreate, so onLoginSuccess, onLoginFailed and
 * onLogout are delivered here.
 */
public class MainActivity extends UnityPlayerActivity implements
        UserListener {

    private static final String TAG = "MainActivity";

    // 初始化为false，只有init中callback中（即onSuccess中）才会置为true
    private boolean initOk = false;

    /**
     * showExit marks an exitGame request made before init finished; showExitIsRunning keeps a
     * second SHOWEXIT message from being queued while one is already pending.
     */
    private boolean showExit = false;
    private boolean showExitIsRunning = false;

    /**
     * Last user from onLoginSuccess, cleared in onLogout; while it is set, login requests resend
     * it to Unity without opening the SDK login UI.
     */
    private User m_user;
    private static int m_userId = 0;
    private static String m_userName = "";

    /**
     * Set only by notifyZone and cleared by onLogout; levelUp and pay both depend on it.
     */
    private UserExtData.Role m_role;
    private UserExtData.Server m_server;
    private UnityAgent m_agent;
    /**
     * UoSdkInit's success callback reads this to resume the same kind of login after a deferred
     * init.
     */
    int loginType = 0; // 标记当前的登陆方式  0表示默认的普通登陆  1表示QQ登陆  2表示WeChat登陆

    public static final int OK = 1;

    private static String AppPackageName = "";

    /**
     * Codes carried in msg.arg1 and dispatched by handler.
     */
    private static final int LOGIN = 1;
    private static final int SHOWEXIT = 2;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * delayed logins and exits run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "UoSdkInit onSuccess()  Handler ~~~~" + msg.arg1);
            switch (msg.arg1) {

                case LOGIN:
                    gameSdkProxy.login(MainActivity.this);
                    break;
                case SHOWEXIT:
                    // Both flags are cleared before sdkExit, so a later exitGame can start a new
                    // exit.
                    showExit = false;
                    showExitIsRunning = false;
                    sdkExit();
                    break;
                default:
                    break;
            }
        }

    };

    GameSdkProxy gameSdkProxy;
    /**
     * For channel "1", keeps onCreate's Bundle until UoSdkInit hands it to gameSdkProxy.onCreate,
     * and is then set to null.
     */
    Bundle uc_SavedInstanceState;

    // 数据统计SDK初始化所用参数
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String MERCHANT_ID = "1";
    private static final String SERVER_ID = "2346";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate() ");
        // Runs before the SDK setup below, so crashes during that setup can be reported.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        gameSdkProxy = GameSdkProxy.sharedInstance();
        // Registered before any init or login, so no login result is missed.
        gameSdkProxy.setUserListener(this);
        // Channels other than "1", "4", "17" and "25" start init right away with showLogin false;
        // those four wait until login, loginQQ, loginWeChat or exitGame calls UoSdkInit.
        if (!"1".equals(BSGameInfo.getInstance().channelId)
                && !"17".equals(BSGameInfo.getInstance().channelId)
                && !"25".equals(BSGameInfo.getInstance().channelId)
                && !"4".equals(BSGameInfo.getInstance().channelId)
                ) {
            UoSdkInit(false);
        }
        // Channel "1" defers the proxy's onCreate until UoSdkInit; every other channel forwards it
        // now.
        if ("1".equals(BSGameInfo.getInstance().channelId)) {
            Log.i(TAG, "UC save Bundle : " + savedInstanceState);
            uc_onCreate = true;
            uc_SavedInstanceState = savedInstanceState;
        } else {
            gameSdkProxy.onCreate(this, savedInstanceState);
        }
        m_agent = new UnityAgent(this);

        AppPackageName = getPackageName();
        AppPackageName = getPackageName();
        PackageManager pm = getPackageManager();
        // A non-numeric channelId, or a null metaData, throws here and is only logged. App and CP
        // ids are assigned first, so they survive; the channel and platform ids keep 0.
        try {
            ApplicationInfo applicationInfo = null;
            _strAPPID = BSGameInfo.getInstance().appId;
            _strCPID = BSGameInfo.getInstance().cpId;
            _strCHANNELID = Integer.parseInt(BSGameInfo.getInstance().channelId);
            applicationInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the GAME_PlatformID key is absent.
            _strPlatform_ID = applicationInfo.metaData.getInt("GAME_PlatformID");

        } catch (Exception e) {
            e.printStackTrace();

        }
        Log.i(TAG, "unity _strCHANNELID~~~~~~~  " + _strCHANNELID + " ~~~ _strPlatform_ID ~~: " + _strPlatform_ID + "  ~~~~AppPackageName~~~ " + AppPackageName);
    }

    /**
     * Starts true, and UoSdkInit sets it false after replaying onCreate, so that replay happens
     * once even if init is retried.
     */
    boolean uc_onCreate = true;

    /**
     * showLogin is true from the login paths and false from onCreate and exitGame; it decides
     * whether init success goes on to log in.
     */
    private void UoSdkInit(final boolean showLogin) {
        Log.i(TAG, "UoSdkInit: showLogin  ~~~~~" + showLogin);
        gameSdkProxy.init(this, new CallbackListener() {

            public void onSuccess(Bundle arg0) {
                // From here on, login and exitGame call the proxy directly instead of re-running
                // init.
                initOk = true;
                Log.i(TAG, "UoSdkInit: onSuccess  ");
                // An exit requested before init finished runs 500 ms after success, through the
                // SHOWEXIT message.
                if (showExit) {
                    if (!showExitIsRunning) {
                        showExitIsRunning = true;
                        Message msgShowExit = new Message();
                        msgShowExit.arg1 = SHOWEXIT;
                        handler.sendMessageDelayed(msgShowExit, 500);
                    }
                }
                if (showLogin) {
                    // QQ (1) and WeChat (2) logins resume at once with the same type passed to the
                    // proxy.
                    if (loginType == 1 || loginType == 2) {
                        gameSdkProxy.login(MainActivity.this, loginType);
                    } else {
                        // For channels "1", "4" and "17", plain login is posted as a LOGIN message
                        // 2000 ms later; other channels log in right away.
                        if ("1".equals(BSGameInfo.getInstance().channelId)
                                || "4".equals(BSGameInfo.getInstance().channelId)
                                || "17".equals(BSGameInfo.getInstance().channelId)) {
                            Log.i(TAG, "send delay login`~~~~");
                            Message msg = new Message();
                            msg.arg1 = LOGIN;
                            handler.sendMessageDelayed(msg, 2000);
                        } else {
                            gameSdkProxy.login(MainActivity.this);
                        }

                    }
                }
            }

            public void onFailed(ObraTixError arg0) {
                Log.i(TAG, "UoSdkInit: onFailed : " + arg0.getErrorMessage());
                // Retries init with the same showLogin flag, so a pending login still resumes once
                // init succeeds.
                UoSdkInit(showLogin);
            }
        });

        // Replays the withheld onCreate right after init has been started, using the Bundle saved
        // in onCreate.
        if ("1".equals(BSGameInfo.getInstance().channelId)) {
            if (uc_onCreate) {
                Log.i(TAG, "UoSdkInit: UC onCreate()");
                gameSdkProxy.onCreate(this, uc_SavedInstanceState);
                uc_SavedInstanceState = null;
                uc_onCreate = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy() ");
        super.onDestroy();
        gameSdkProxy.onDestroy(this);
        DataCollect.getInstance().appDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState() ");
        super.onSaveInstanceState(outState);
        gameSdkProxy.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent() ");
        super.onNewIntent(intent);
        gameSdkProxy.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameSdkProxy.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameSdkProxy.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        gameSdkProxy.onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameSdkProxy.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with appOffline in onStop.
        DataCollect.getInstance().appOnline(this);
        gameSdkProxy.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameSdkProxy.onStop(this);
        DataCollect.getInstance().appOffline(this);
    }

    private String _strAPPID = "";
    private String _strCPID = "";
    /**
     * Filled in onCreate, but GetCHANNELID does not read it.
     */
    private int _strCHANNELID;
    private int _strPlatform_ID;

    public String GetAPPID() {
        return _strAPPID;
    }

    public String GetCPID() {
        return _strCPID;
    }

    public int GetCHANNELID() {
        // Returns the proxy's channel id, not the value parsed in onCreate.
        return gameSdkProxy.channelid();
    }

    public int GetPlatForm() {
        return _strPlatform_ID;
    }

    /**
     * Three cases: init done with a cached user resends that user; init done with no user opens
     * the SDK login; no init starts init with showLogin true, and the callback logs in.
     */
    public void login() {
        loginType = 0;
        if (initOk) {
            if (m_user != null) {
                LoginSuccessNoLoginUI(m_user);
            } else {
                gameSdkProxy.login(MainActivity.this);
            }
        } else {
            UoSdkInit(true);
        }
    }

    /**
     * Sends the same uid/token/packageName fields as onLoginSuccess, with no errorCode, always
     * with status 0 and without restarting data collection.
     */
    private void LoginSuccessNoLoginUI(User user) {
        JSONObject json = new JSONObject();
        // User的id和字符串都在用户中心分配的唯一值
        try {
            json.put("uid", user.userID);// 用户的id
            json.put("token", user.sessionid);// 用于token校验
            json.put("packageName", AppPackageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityAgent.SendMessageToUnity("Login_result", 0, json.toString());
    }

    /**
     * Same flow as login, with loginType 1 passed to the proxy.
     */
    public void loginQQ() {
        loginType = 1;
        if (initOk) {
            if (m_user != null) {
                LoginSuccessNoLoginUI(m_user);
            } else {
                gameSdkProxy.login(MainActivity.this, 1);
            }
        } else {
            UoSdkInit(true);
        }

    }

    /**
     * Same flow as login, with loginType 2 passed to the proxy.
     */
    public void loginWeChat() {
        loginType = 2;
        if (initOk) {
            if (m_user != null) {
                LoginSuccessNoLoginUI(m_user);
            } else {
                gameSdkProxy.login(MainActivity.this, 2);
            }
        } else {
            UoSdkInit(true);
        }
    }

    public void logout() {
        Log.i(TAG, "logout()");
        // The result arrives through onLogout.
        gameSdkProxy.logout(MainActivity.this);
    }

    public void exitGame() {
        // showExit stays true only while an exit waits for init, so repeated requests in that time
        // are ignored.
        if (showExit) {//如果退出sdk已经显示
            Log.i(TAG, "showExit()  is Running....");
        } else {
            if (initOk) {
                sdkExit();

            } else {//没有初始化sdk 需要初始化sdk
                Log.i(TAG, "showExit()  must to Init()....");
                showExit = true;
                UoSdkInit(false);
            }
        }
    }

    private void sdkExit() {
        // onNo3rdExiterProvide means the SDK offers no exit dialog, so Unity shows its own; onExit
        // tears down the proxy and data collection, then finishes the activity.
        gameSdkProxy.exit(MainActivity.this, new ExiterListener() {

            @Override
            public void onNo3rdExiterProvide() {
                UnityAgent.SendMessageToUnity("Show_Exit_Game", 0, "");
            }

            @Override
            public void onExit() {
                gameSdkProxy.destroy(MainActivity.this);
                DataCollect.getInstance().stop(MainActivity.this);
                finish();
            }
        });
    }

    public static String getAppProcessName(Context context) {
        // Returns the package name cached in onCreate; the context argument is ignored, and the
        // result is empty before the first onCreate.
        return AppPackageName;
    }

    private void SetRoleInfo() {
    }

    /**
     * @return
     * @Title: getServer
     * @Description: 设置区服
     */
    private UserExtData.Server getServer() {
        // Built once with fixed values. m_server is set only here, through createRole, notifyZone
        // or levelUp, so pay is refused until one of them has run.
        if (m_server == null) {
            m_server = new UserExtData.Server("2347", "bili安卓", "1", "bili安卓");
        }

        return m_server;
    }

    /**
     * @param roleId
     * @param roleName
     * @param createTime
     * @Title: createRole
     * @Description: 创建角色
     */
    public void createRole(String roleId, String roleName, String createTime) {
        // A non-numeric roleId throws NumberFormatException to the caller. The role is not kept in
        // m_role, so levelUp and pay still need notifyZone.
        UserExtData.Role role = new UserExtData.Role(Long.parseLong(roleId), roleName, 1);
        role.roleCreateTime = createTime;
        /**
         *  UserExtData类扩展数据客户端上报
         * @param type 游戏通知SDK扩展数据的时机
         * @param role 角色信息对象
         * @param server 区服信息对象
         * @param VIPLv vip等级
         * @param roleBalance 角色充值额
         * */
        UserExtData data = new UserExtData(UserExtData.Type.CreateRole, role, getServer(), "vip0", 100);
        gameSdkProxy.setUserExtData(this, data);
    }

    /**
     * @Title: notifyZone
     * @Description: 上报进入区服
     */
    public void notifyZone(String roleId, String roleName, String createTime, int lv) {
        // Kept for levelUp and pay; the same roleId is also attached to crash reports.
        m_role = new UserExtData.Role(Long.parseLong(roleId), roleName, lv);
        m_role.roleCreateTime = createTime;
        UserExtData data = new UserExtData(UserExtData.Type.EnterServer, m_role, getServer(), "vip0", 100);
        gameSdkProxy.setUserExtData(this, data);
        CrashReport.putUserData(this,"roleId",roleId);
    }

    /**
     * @param newLevel
     * @Title: levelUp
     * @Description: 角色升级
     */
    public void levelUp(int newLevel, String levelUpTime) {

        // Ignored until notifyZone has set m_role.
        if (m_role != null) {
            //对应调用Role对象
            m_role.level = newLevel;
            m_role.roleLevelupTime = levelUpTime;
            //更新data的扩展数据 角色信息
            UserExtData data = new UserExtData(UserExtData.Type.LevelUp, m_role, getServer(), "vip0", 100);

            //不同步骤调用setUserExtData方法
           gameSdkProxy.setUserExtData(this, data);//这个函数里面会实现上报

        }
    }

    /**
     * Refused with a toast when the proxy reports no login, or when notifyZone has not run since
     * the last logout.
     */
    public void pay(String param) {
        boolean isLogin = gameSdkProxy.isLogin(this);
        if (isLogin == false ) {
            makeToast("登录信息超时，请退出游戏重新登录");
            return;
        }
        if (m_role == null || m_server == null) {
            makeToast("登录信息超时，请退出游戏重新登录");
            return;
        }
        try{
            JSONObject json = new JSONObject(param);
            // Amounts arrive as JSON strings and are parsed to int, so
            // {"totalFee":"6","star":"60"} gives 6 and 60. A missing key or non-numeric value
            // falls to the outer catch and sends Pay_result status 1.
            int totalFee = Integer.parseInt(json.getString("totalFee"));//货币数量
            int gameMoney = Integer.parseInt(json.getString("star"));//游戏币数量,也就是实际支付后用户冲完所获取的类似钻石这样的数量
            String orderId = json.getString("orderId");//订单号的id
            String productName = json.getString("proName");//产品名称
            String proDesc = json.getString("proDesc");//产品描述
            String orderSign = json.getString("orderSign");//sign的hash值,由游戏服务器获取
            gameSdkProxy.pay(MainActivity.this, totalFee, productName, gameMoney, orderId, productName, orderSign,  new CallbackListener() {

                @Override
                public void onSuccess(Bundle arg0) {

                    JSONObject json = new JSONObject();
                    try {
                        // The SDK's order number is read from the "bs_out_trade_no" key and
                        // returned to Unity with status 0.
                        String sdkOrderId = arg0.getString("bs_out_trade_no");
                        json.put("sdkOrderId", sdkOrderId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UnityAgent.SendMessageToUnity("Pay_result", 0,json.toString());
                }

                @Override
                public void onFailed(ObraTixError arg0) {
                    Log.i(TAG, "pay  onFailed(): " + arg0.getErrorMessage());
                    // Failure is status 1 with an empty payload, the same as a parse error above.
                    UnityAgent.SendMessageToUnity("Pay_result", 1,"");
                }
            });

        }catch (Exception e)
        {
            UnityAgent.SendMessageToUnity("Pay_result", 1,"");
        }
    }

    /**
     * @param content
     * @Title: makeToast
     * @Description: 显示短时提示
     */
    private void makeToast(final String content) {
        // runOnUiThread puts the toast on the UI thread, whichever thread pay is called from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId needs the phone-state permission on the platform.
        String DEVICE_ID = tm.getDeviceId();
        return DEVICE_ID;
    }

    @Override
    public void onLoginSuccess(User user) {
        // A new userID differing from the cached one counts as an account switch. For example,
        // cached "100" and new "200" replace the user, stop data collection and send Back_To_Title
        // 0, with no login report.
        if (m_user != null && user != null && !m_user.userID.equals(user.userID)) {
            Log.i(TAG, "sdk onLoginSuccess ~~~~  switch account ");
            m_user = user;
            DataCollect.getInstance().stop(this);
            UnityAgent.SendMessageToUnity("Back_To_Title", 0, "");
            return;
        }
        m_user = user;
        JSONObject json = new JSONObject();
        try {
            json.put("uid", m_user.userID);
            json.put("token", m_user.sessionid);
            json.put("packageName", AppPackageName);
            json.put("errorCode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Channel "25" reports a successful login with status 1; other channels use 0.
        if ("25".equals(BSGameInfo.getInstance().channelId)) {
            UnityAgent.SendMessageToUnity("Login_result", 1, json.toString());
        } else {
            UnityAgent.SendMessageToUnity("Login_result", 0, json.toString());
        }

        // Data collection starts after each non-switch login, keyed by the user's id. Its exit
        // callback stops it and sends Sdk_Limit to Unity.
        DataParamsModel dataParams = new DataParamsModel();
        dataParams.setApp_id(APP_ID);
        dataParams.setMerchant_id(MERCHANT_ID);
        dataParams.setServer_id(SERVER_ID);
        dataParams.setUid(m_user.userID);
        DataCollect.getInstance().dCInit(this, dataParams, APP_KEY, new ExitCallbackListener() {

            @Override
            public void onExit() {
                Log.i(TAG, "Data sdk onExit()");
                DataCollect.getInstance().stop(MainActivity.this);
                UnityAgent.SendMessageToUnity("Sdk_Limit", 0, "");
            }
        });

    }

    @Override
    public void onLoginFailed(ObraTixError obraTixError) {
        Log.e(TAG, "login~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~onFailed!");

        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", obraTixError.getErrorCode());
            Log.e(TAG, "login onFailed ,errorCode~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + obraTixError.getErrorCode());
            Log.e(TAG, "login onFailed ,errorCode~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + obraTixError.getErrorMessage());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Failures are reported with status 1 and the SDK error code.
        UnityAgent.SendMessageToUnity("Login_result", 1, json.toString());
    }

    @Override
    public void onLogout() {
        Log.i(TAG, "sdk onLogout() ");
        // Clearing user and role makes the next login open the SDK UI and blocks pay until
        // notifyZone runs again; Back_To_Title 1 marks a logout, where 0 marks an account switch.
        m_user = null;
        m_role = null;
        DataCollect.getInstance().stop(this);
        UnityAgent.SendMessageToUnity("Back_To_Title", 1, "");
    }

}
