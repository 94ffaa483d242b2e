/*
 * Extends User with a flat set of public login and channel fields. Both constructors leave these
 * null or zero, and callers fill them in. KaopuInfo is a plain nested holder of strings with no
 * behavior.
 */
package com.obratix.android.uo.model;

public class UserParam extends User {
    /*登录Token*/
    public String user_token;
    /*临时登录凭证*/
    public String temp_session_token;
    public String gameRoleJSONString;
    public long apply_time;
    public long server_time;
    public String level;
    public String toutiao_open_id;
    public String platformId;
    public String subPatformId;
    public String kuaikan_deviceLogin;
    public String tips;
    public long close_time;
    public String quickSDK_channel_id;
    public String machine_id;
    public String lyg_agentgame;
    public String lyg_url;
    public String ouwan_timestamp;
    public String oppo_ssoid;
    public String auth_info;
    public String auth_info_type;
    public String hf_channel;
    public String hf_sdk_version;
    public String huawei_timestamp;
    public String jrtt_user_type;
    public String kugou_timestamp;
    public String pps_timestamp;
    public String pps_sign;
    public String ip;
    public String hf_sid;
    public KaopuInfo kaopu_info;
    public String wegame_open_id;

    //三星登录验证字段
    public String samsungSignValue;

    /*nubia SDK data*/
    public String nubia_game_id;

    /**
     * Copies only the four base fields from the given user, so none of the UserParam-specific
     * fields carry over; a null user throws NullPointerException.
     */
    public UserParam(User user) {
		super(user.userID, user.channelUID, user.channelToken, user.channelUName);
	}

    /**
     * Passes the four identifiers straight to the User constructor.
     */
    public UserParam(String userId, String channelUid,
                     String channelToken, String channelUName) {
		super(userId, channelUid, channelToken, channelUName);
	}

    /**
     * Kept as a separate object in kaopu_info, which stays null until a caller assigns one.
     */
    public static class KaopuInfo {
        public String uname;
        public String imei;
        public String tag;
        public String tagid;
        public String openid;
        public String r;
        public String token;
        public String url;
        public String appid;
        public String channelKey;
        public String sign;
        public String devicetype;
    }
}
