/*
 * Holds a flat set of public order fields for many payment channels, with no logic beyond
 * assignment. Nearly every field has no setter and is assigned directly by callers. Each of the
 * four constructors fills a different subset, leaving every other field null, or 0 for the ints
 * and false for the boolean, until a caller sets it.
 */
package com.obratix.android.uo.model;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * 下单时传递给服务器的参数
 *
 */
public class OrderModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String uid; //第三方账号
    public String username; //第三方账号
    public String role;
    public String roleId;
    public String zoneId; //区服id
    public int total_fee; //金额，单位为分
    public String openid;
    public String openkey;
    public String pf;
    public String pfkey;
    public String notify_url; //异步操作的回调URL
    public String return_url; //同步操作的返回URL
    public String kuaishou_channelid;
    public int game_money; //游戏币数量
    public String cp_out_trade_no; //CP订单号
    public String subject; //商品描述
    public String productName; //商品名
    public String extension_info;  //透传信息
    public String product_id; //用户选择的商品id
    public String uo_product_id; //运营商计费ID
    public String sign;
    public String meitu_pay_info;
    public String extral_info;
    public String payToken;  // 腾讯渠道token

    public String risk_control_info;
    public String role_level;

    public String fan_sign;

    public String channel_cp_id;
    public String channel_product_id;
    public String bs_trade_no;
    public String channel_sign;
    public String channel_uid;
    public String channel_token;
    public String channel_money;
    public String extension;
    public String ysdk_type;
    public String user_ip;
    public String ali_creator;

    public String currency_type;
    public String create_timeStamp;

    public String kuaikan_sign;
    public String kuaikan_trans_data;



    public String direct_mode;
    public String cp_server_id;
    public String cp_server_name;
    public String platformId;
    public String subPatformId;
    public boolean tencent_success;
    public String tencent_type;
    public String douyin_pay_sdk_param;

    public String samsung_appid;
    public String samsung_order_params;
    /**
     * 安智订单数据
     */
    public String anzhi_orderJsonData;

    //金立订单数据
    public String jinli_order_info;
    public String jinli_user_id;
    public String jinli_submit_time;

    //魅族订单数据
    public String meizu_sign;
    public String meizu_createTime;

    //uc 支付信息
    public String uc_sign;

    //vivo
    public String vivo_accesskey;
    public String vivo_trans_no;

    //netease_pay_sdk 扩展支付所需要的参数
    public String netease_pay_sdk_version;
    public String netease_pay_url;

    /**
     * Fills identity, role id, zone and uo_product_id only; total_fee and game_money stay 0 and
     * cp_out_trade_no, subject and product_id stay null unless assigned afterwards.
     */
    public OrderModel(String uid, String username, String role, String roleId, String zoneId, String uo_product_id) {
        this.uid = uid;
        this.username = username;
        this.role = role;
        this.roleId = roleId;
        this.zoneId = zoneId;
        this.uo_product_id = uo_product_id;
    }

    /**
     * The only setter in the class; every other field, including jinli_order_info and
     * jinli_submit_time, is assigned directly.
     */
    public void setJinli_user_id(String jinli_user_id) {
        this.jinli_user_id = jinli_user_id;
    }

    /**
     * Amount-based form: roleId, product_id, productName and uo_product_id are not set here and
     * stay null.
     */
    public OrderModel(String uid, String username, String role, String zoneId, int total_fee, int game_money, String cp_out_trade_no, String subject, String extension_info) {
        this.uid = uid;
        this.username = username;
        this.role = role;
        this.zoneId = zoneId;
        // Stored as given in fen, e.g. 600 for six yuan; nothing here converts or checks it, so
        // zero or a negative value is kept unchanged.
        this.total_fee = total_fee;
        this.game_money = game_money;
        this.cp_out_trade_no = cp_out_trade_no;
        this.subject = subject;
        this.extension_info = extension_info;
    }

    /**
     * Same as the nine-argument form but also records product_id; the order of the assignments
     * does not matter since each sets a separate field.
     */
    public OrderModel(String uid, String username, String role, String zoneId, String product_id, int total_fee, int game_money, String cp_out_trade_no, String subject, String extension_info) {
        this.product_id = product_id;
        this.uid = uid;
        this.username = username;
        this.role = role;
        this.zoneId = zoneId;
        this.total_fee = total_fee;
        this.game_money = game_money;
        this.cp_out_trade_no = cp_out_trade_no;
        this.subject = subject;
        this.extension_info = extension_info;
    }

    /**
     * Same as the nine-argument form plus productName. Both ten-argument constructors take four
     * Strings first, so overload choice rests on the fifth argument: a String there, as in (uid,
     * name, role, zone, "p1", 600, 60, ...), selects the product_id form, while an int there, as
     * in (uid, name, role, zone, 600, 60, ...), selects this one.
     */
    public OrderModel(String uid, String username, String role, String zoneId, int total_fee, int game_money, String cp_out_trade_no, String productName, String subject, String extension_info) {
        this.uid = uid;
        this.username = username;
        this.role = role;
        this.zoneId = zoneId;
        this.total_fee = total_fee;
        this.game_money = game_money;
        this.cp_out_trade_no = cp_out_trade_no;
        this.productName = productName;
        this.subject = subject;
        this.extension_info = extension_info;
    }
}
