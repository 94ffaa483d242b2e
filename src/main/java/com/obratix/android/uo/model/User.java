/*
 * Holds a signed-in user's ids, tokens and channel-specific login fields, keeps a four-field
 * subset in the SharedPreferences file named user, and carries most fields across Parcel
 * boundaries. save writes userID, channelUID, channelToken and channelUName; load rebuilds a User
 * from those four only when both the userID and channelToken keys exist; clear empties the file.
 * writeToParcel and the Parcel constructor must keep the same field order. Most methods first ask
 * PatchProxy and return its result when it reports isSupported.
 */
package com.obratix.android.uo.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * @Description 用户实体类
 */

public class User implements Parcelable {
    /**
     * Handed to every PatchProxy.proxy call in this class; the class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String userID; // 用户id
    public String channelID;    //渠道ID
    public String sessionid;    //sessionID
    public String channelUID; // 渠道用户id
    public String channelToken; // 渠道返回的token
    public String channelUName; // 渠道用户名
    public String extra;
    public int auth_stats;
    public int age;
    public String channelPayToken;  // 腾讯渠道登陆返回的支付token
    public String pf;
    public String pfkey;
    public String tencentLoginType;    // 腾讯登陆的类型

    public String coolpadExpiresIn;
    public String coolpadOpenId;
    public String coolpadRefrestoken;

    public String creator;

    public String hf_verified_uid;
    public String toutiao_channel_uid;


    /**
     * Leaves every String null and auth_stats and age 0.
     */
    public User() {
    }

    /**
     * Note the parameter order: channelUID comes before channelToken, and load passes its values
     * in that order.
     */
    public User(String userID, String channelUID, String channelToken, String channelUName) {
        this.userID = userID;
        this.channelToken = channelToken;
        this.channelUID = channelUID;
        this.channelUName = channelUName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * SharedPreferences
     * 保存用户信息
     *
     * @param context
     * @param user
     * @return true, 保存成功，否则失败
     */
    public static boolean save(Context context, User user) {
        // A static call, so the proxy receives null where other calls pass this, and true where
        // they pass false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, user}, null, changeQuickRedirect, true, 3248, new Class[]{Context.class, User.class}, Boolean.TYPE);
        // Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously, returning whether the
        // write succeeded. user must be non-null. Only four fields are stored, so channelID,
        // sessionid, channelPayToken and the rest do not survive a save and load. putString with a
        // null value removes that key, so saving a user whose channelToken is null makes a later
        // load return null.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : context.getSharedPreferences("user", 0).edit().putString("userID", user.userID).putString("channelUID", user.channelUID).putString("channelToken", user.channelToken).putString("channelUName", user.channelUName).commit();
    }

    /**
     * 获取用户
     *
     * @param context
     * @return 用户对象
     */
    public static User load(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3250, new Class[]{Context.class}, User.class);
        if (proxy.isSupported) {
            return (User) proxy.result;
        }
        // Uses the same file name as save and clear.
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Both keys must be present, e.g. a file holding userID and channelToken but no channelUID
        // still loads, with channelUID null.
        boolean isSave = sp.contains("userID") && sp.contains("channelToken");
        if (isSave) {
            String userID = sp.getString("userID", null);
            String channelUID = sp.getString("channelUID", null);
            String channelToken = sp.getString("channelToken", null);
            String channelUName = sp.getString("channelUName", null);
            // The returned User has only the four stored fields set; everything else is at its
            // default.
            return new User(userID, channelUID, channelToken, channelUName);
        }
        // Null means no usable saved user, so callers must check before use.
        return null;
    }

    /**
     * 退出登录
     *
     * @param context
     * @return true, 清除成功，否则失败
     */
    public static boolean clear(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3249, new Class[]{Context.class}, Boolean.TYPE);
        // clear removes every key in the file, not only the four that save writes, and commit
        // reports whether that succeeded.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public String toTrackingString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3252, new Class[0], String.class);
        // Covers six identity fields only, including channelToken; a null field prints as 'null'
        // inside its quotes.
        return proxy.isSupported ? (String) proxy.result : "{userID='" + this.userID + "', channelID='" + this.channelID + "', sessionid='" + this.sessionid + "', channelUID='" + this.channelUID + "', channelToken='" + this.channelToken + "', channelUName='" + this.channelUName + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the proxy reports isSupported, nothing is written to the parcel.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3251, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This sequence is the parcel layout: seven strings, then auth_stats and age as ints, then
        // nine more strings, and the Parcel constructor must read in exactly this order.
        dest.writeString(this.userID);
        dest.writeString(this.channelID);
        dest.writeString(this.sessionid);
        dest.writeString(this.channelUID);
        dest.writeString(this.channelToken);
        dest.writeString(this.channelUName);
        dest.writeString(this.extra);
        dest.writeInt(this.auth_stats);
        dest.writeInt(this.age);
        dest.writeString(this.channelPayToken);
        dest.writeString(this.pf);
        dest.writeString(this.pfkey);
        dest.writeString(this.tencentLoginType);
        dest.writeString(this.coolpadExpiresIn);
        dest.writeString(this.coolpadOpenId);
        dest.writeString(this.coolpadRefrestoken);
        dest.writeString(this.creator);

        dest.writeString(this.hf_verified_uid);
    }

    /**
     * Mirrors writeToParcel field by field; a mismatch would shift every later value into the
     * wrong field without any error.
     */
    public User(Parcel in) {
        this.userID = in.readString();
        this.channelID = in.readString();
        this.sessionid = in.readString();
        this.channelUID = in.readString();
        this.channelToken = in.readString();
        this.channelUName = in.readString();
        this.extra = in.readString();
        this.auth_stats = in.readInt();
        this.age = in.readInt();
        this.channelPayToken = in.readString();
        this.pf = in.readString();
        this.pfkey = in.readString();
        this.tencentLoginType = in.readString();
        this.coolpadExpiresIn = in.readString();
        this.coolpadOpenId = in.readString();
        this.coolpadRefrestoken = in.readString();
        this.creator = in.readString();
        this.hf_verified_uid = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel asks the proxy first and otherwise
     * calls the Parcel constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public User createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3253, new Class[]{Parcel.class}, User.class);
            return proxy.isSupported ? (User) proxy.result : new User(source);
        }

        @Override
        public User[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new User[size];
        }
    };
}
