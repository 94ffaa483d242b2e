/*
 * Bridges the Unity game layer and the Android SDK. Calls from Unity arrive as instance methods
 * that forward to the SDK object held by the activity. When no SDK is present they do nothing, or
 * return an empty string or false. Results go back through SendMessageToUnity, which packs a type
 * string, an integer code and a data string into JSON and delivers it to a fixed Unity object and
 * method. Each constructor call stores the new agent as the static instance, so getInstance
 * returns null until one is built.
 */
package com.bilibili.star.bili;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

// 和U3D交互的接口
public class UnityAgent {
    /**
     * Result codes passed as sendCode in SendMessageToUnity.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int CANCLE = 2;

    /**
     * Message type strings passed as sendType so the Unity side can tell results apart.
     */
    public static final String LOGIN_RESULT = "Login_result";
    public static final String PAY_RESULT = "Pay_result";
    public static final String SDK_LIMIT = "Sdk_Limit";
    public static final String SDK_INITED = "Sdk_Inited";

    public static final String ACCOUNT_DELETE = "Account_Delete";

    public static final String ACCOUNT_INVALID = "Account_invalid";

    /*** 显示退出游戏界面*/
    public static final String SHOW_EXIT_GAME = "Show_Exit_Game";

    public static final String BACK_TO_TITLE = "Back_To_Title";


    private static final String TAG = "UnityAgent";
    /**
     * UnitySendMessage finds its receiver by name, so this must match a GameObject in the running
     * Unity scene, and the method name below must match a method on it.
     */
    private static final String UNITY_TARGET_OBJ = "UnityPlayerAgent";//Unity 消息接受者
    private static final String UNITY_METHOD_NAME = "OnRecieveMessage";//Unity 接收消息方法

    private BaseMainActivity m_activity = null;

    /**
     * Each construction replaces this reference, so only the most recently built agent is
     * reachable through getInstance.
     */
    private static UnityAgent m_mainAgent = null;

    public static UnityAgent getInstance() {
        return m_mainAgent;
    }


    public UnityAgent(BaseMainActivity activity) {
        m_mainAgent = this;
        if (activity == null) {
            throw new NullPointerException("MainActivity MUST BE NOT NULL");
        } else {
            m_activity = activity;
        }
    }

    /*SDK初始化*/
    public void initGameSDK() {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().initGameSDK();
        }
    }

    /*登录*/
    public void login() {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().login();
        }
    }

    /*注销*/
    public void logout() {
        // Unlike the SDK calls, this has no null check and relies on the constructor having stored
        // a non-null activity.
        m_activity.logout();
    }

    /*退出游戏*/
    public void exitGame() {
        m_activity.exitGame();
    }

    /*上传角色信息*/
    public void createRole(String roleID, String roleName, String roleLv) {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().createRole(roleID, roleName, roleLv);
        }
    }

    /**
     * Zone id, name, role id and type reach the SDK unchanged; this class does not check the type.
     */
    public void notifyZone(String zoneId, String zoneName, String roleID, int type) {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().notifyZone(zoneId, zoneName, roleID, type);
        }
    }

    /*角色等级变化 提交数据*/
    public void levelUp(int roleLv, String roleID) {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().levelUp(roleLv, roleID);
        }
    }

    /*支付*/
    public void pay(String orderInfo) {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().pay(orderInfo);
        }
    }

    public String getDeviceId() {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            return m_activity.getSdk().getDeviceId();
        }
        // This fallback is indistinguishable from an SDK that itself returns an empty device id.
        return "";
    }

    /*显示许可证*/
    public void showLicense() {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().showLicense();
        }
    }

    /*显示隐私政策*/
    public void showPrivacy() {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().showPrivacy();
        }
    }

    /** 分享消息*/
    public void shareToBili(String info) {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().shareToBili(info);
        }
    }


    /** 注销账号*/
    public void closeAccountWithUserInfo(String info) {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().closeAccountWithUserInfo(info);
        }
    }

    /** 打开Web容器*/
    public void openWebContainer(String url, String title) {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().openWebContainer(url, title);
        }
    }

    /** 是否为tap登录*/
    public boolean getIsTapTap() {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            return m_activity.getSdk().getIsTapTap();
        }
        // Without an SDK the answer is false, the same as a real negative result.
        return false;
    }

    /** 更新tap渠道号*/
    public void doUpdateTapChannel() {
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().doUpdateTapChannel();
        }
    }

    public void openMiniProgram(String appId, String path){
        if (null != this.m_activity && m_activity.getSdk() != null) {
            m_activity.getSdk().openMiniProgram(appId, path);
        }
    }

    /**
     * Static, so SDK callbacks can report without an instance. For example, (LOGIN_RESULT,
     * SUCCESS, "abc") sends {"sendType":"Login_result","sendCode":0,"sendData":"abc"}. A null
     * sendData makes org.json drop that key instead of writing null.
     */
    public static void SendMessageToUnity(String sendType, int sendCode, String sendData) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("sendType", sendType);
            jo.put("sendCode", sendCode);
            jo.put("sendData", sendData);
            Log.i(TAG, "SendMessageToUnity=" + jo.toString());
            unity3dSendMessage(jo.toString());
        } catch (Throwable tx) {
            tx.printStackTrace();
            Log.e(TAG, tx.getMessage(), tx);
        }
    }

    private static void unity3dSendMessage(String sendData) {
        Log.i(TAG, "send message to Unity3D, message data =" + sendData.toString());
        // Unity delivers the JSON string as the single string argument of the named method.
        UnityPlayer.UnitySendMessage(UNITY_TARGET_OBJ, UNITY_METHOD_NAME, sendData);
    }
}
