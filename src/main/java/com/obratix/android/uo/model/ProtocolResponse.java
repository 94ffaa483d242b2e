/*
 * Wraps a ProtocolModel together with a response code and message and carries all three across
 * Parcel boundaries. The model is written as a nested Parcelable, so reading it back needs
 * ProtocolModel's class loader. writeToParcel, readFromParcel and the Parcel constructor all use
 * the order model, code, message, and must keep it.
 */
package com.obratix.android.uo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ProtocolResponse implements Parcelable {
    /**
     * Handed to every PatchProxy.proxy call in this class; the class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; writeParcelable records a null and readParcelable returns null for it.
     */
    private ProtocolModel protocolModel; // 协议
    private int code;
    private String message;

    public ProtocolResponse() {
    }

    public ProtocolModel getProtocolModel() {
        return protocolModel;
    }

    public void setProtocolModel(ProtocolModel protocolModel) {
        this.protocolModel = protocolModel;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3243, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The nested model goes first, written through ProtocolModel.writeToParcel with the same
        // flags; both readers expect code and message to follow it.
        dest.writeParcelable(this.protocolModel, flags);
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance with the same reads as the Parcel constructor, overwriting all
     * three fields; it is skipped when the proxy reports isSupported.
     */
    public void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3244, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The class loader lets readParcelable locate ProtocolModel.CREATOR for the nested object.
        this.protocolModel = source.readParcelable(ProtocolModel.class.getClassLoader());
        this.code = source.readInt();
        this.message = source.readString();
    }

    /**
     * Same read order as readFromParcel, used by CREATOR to build a fresh instance.
     */
    public ProtocolResponse(Parcel in) {
        this.protocolModel = in.readParcelable(ProtocolModel.class.getClassLoader());
        this.code = in.readInt();
        this.message = in.readString();
    }

    public static final Creator<ProtocolResponse> CREATOR = new Creator<ProtocolResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ProtocolResponse createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3245, new Class[]{Parcel.class}, ProtocolResponse.class);
            return proxy.isSupported ? (ProtocolResponse) proxy.result : new ProtocolResponse(source);
        }

        @Override
        public ProtocolResponse[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new ProtocolResponse[size];
        }
    };
}
