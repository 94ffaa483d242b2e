/*
 * Holds the protocol settings, a privacy URL, a version, several switch values, a push setting and
 * a code, behind getters and setters, and moves them across Android Parcel boundaries.
 * writeToParcel writes the string and then eight ints in declaration order, and the Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR
 * rebuilds instances through that constructor unless the proxy supplies a result.
 */
package com.obratix.android.uo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * @描述：协议数据类实体
 */

public class ProtocolModel implements Parcelable {
    /**
     * Handed to every PatchProxy.proxy call in this class; the class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String privacyUrl; // 隐私协议地址
    private int protocolVersion; // 协议版本号
    private int privacySwitch; // 隐私开关
    private int userAgreementSwitch; // 服务与用户协议开关
    private int privacyPopSwitch; // 隐私政策弹窗策略
    private int userPopSwitch; // 服务与用户协议弹窗策略
    private int reminderPopSwitch; // 推送提醒弹窗开关
    private int uoPushSetting;
    private int code;

    /**
     * Leaves privacyUrl null and every int 0 until the setters run.
     */
    public ProtocolModel() {
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getPrivacySwitch() {
        return privacySwitch;
    }

    public void setPrivacySwitch(int privacySwitch) {
        this.privacySwitch = privacySwitch;
    }

    public int getUserAgreementSwitch() {
        return userAgreementSwitch;
    }

    public void setUserAgreementSwitch(int userAgreementSwitch) {
        this.userAgreementSwitch = userAgreementSwitch;
    }

    public int getPrivacyPopSwitch() {
        return privacyPopSwitch;
    }

    public void setPrivacyPopSwitch(int privacyPopSwitch) {
        this.privacyPopSwitch = privacyPopSwitch;
    }

    public int getUserPopSwitch() {
        return userPopSwitch;
    }

    public void setUserPopSwitch(int userPopSwitch) {
        this.userPopSwitch = userPopSwitch;
    }

    public int getReminderPopSwitch() {
        return reminderPopSwitch;
    }

    public void setReminderPopSwitch(int reminderPopSwitch) {
        this.reminderPopSwitch = reminderPopSwitch;
    }

    public int getUoPushSetting() {
        return uoPushSetting;
    }

    public void setUoPushSetting(int uoPushSetting) {
        this.uoPushSetting = uoPushSetting;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports isSupported the method returns before writing, so this object
        // adds nothing to the parcel.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3239, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // This order is the parcel layout: the Parcel constructor reads the string first and then
        // the eight ints in exactly this sequence, so a new field must be added at the same
        // position in both places.
        dest.writeString(this.privacyUrl);
        dest.writeInt(this.protocolVersion);
        dest.writeInt(this.privacySwitch);
        dest.writeInt(this.userAgreementSwitch);
        dest.writeInt(this.privacyPopSwitch);
        dest.writeInt(this.userPopSwitch);
        dest.writeInt(this.reminderPopSwitch);
        dest.writeInt(this.uoPushSetting);
        dest.writeInt(this.code);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3238, new Class[0], String.class);
        // protocolVersion prints inside quotes although it is an int, e.g. protocolVersion='2',
        // while the other ints print bare.
        return proxy.isSupported ? (String) proxy.result : "ProtocolModel{privacyUrl='" + this.privacyUrl + "', protocolVersion='" + this.protocolVersion + "', privacySwitch=" + this.privacySwitch + ", userAgreementSwitch=" + this.userAgreementSwitch + ", privacyPopSwitch=" + this.privacyPopSwitch + ", userPopSwitch=" + this.userPopSwitch + ", reminderPopSwitch=" + this.reminderPopSwitch + ", uoPushSetting=" + this.uoPushSetting + ", code=" + this.code + '}';
    }

    /**
     * Reads in the order writeToParcel wrote; if the two orders ever differ, every later int lands
     * in the wrong field without any error.
     */
    public ProtocolModel(Parcel in) {
        this.privacyUrl = in.readString();
        this.protocolVersion = in.readInt();
        this.privacySwitch = in.readInt();
        this.userAgreementSwitch = in.readInt();
        this.privacyPopSwitch = in.readInt();
        this.userPopSwitch = in.readInt();
        this.reminderPopSwitch = in.readInt();
        this.uoPushSetting = in.readInt();
        this.code = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR so the framework can rebuild instances;
     * createFromParcel asks the proxy first and otherwise calls the Parcel constructor.
     */
    public static final Creator<ProtocolModel> CREATOR = new Creator<ProtocolModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ProtocolModel createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3240, new Class[]{Parcel.class}, ProtocolModel.class);
            return proxy.isSupported ? (ProtocolModel) proxy.result : new ProtocolModel(source);
        }

        @Override
        public ProtocolModel[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new ProtocolModel[size];
        }
    };
}
