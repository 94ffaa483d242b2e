package com.android.data.sdk;

import android.telephony.TelephonyManager;

import com.android.data.sdk.constant.ConstantFileName;
import com.android.data.sdk.constant.ConstantId;
import com.android.data.sdk.constant.ConstantSize;
import com.android.data.sdk.constant.ConstantTime;

import java.util.Map;

import org.json.JSONObject;

/**
 * 接入方需要进行预定义的一些设定
 */
public abstract class PreDefined {
    /**
     * get static info
     */
    public abstract Map<String, Object> getStaticData();

    /**
     * get the sdk version
     */
    public abstract String getSdkVersion();

    /**
     * get mimimum frequency of information sending
     */
    public abstract long getMinimumIntervalTime();

    /**
     * get frequency of information sending
     */
    public abstract long getIntervalTime();

    /**
     * Returns the default name of the file storing the distribution channel
     */
    private String getDefaultChannelFileName() {
        // Kept private so the default file name is fixed and cannot be replaced by a subclass.
        return ConstantFileName.DEFAULT_CHANNEL_FILE_NAME;
    }

    /**
     * file name used to store channel id
     */
    public String getChannelFileName() {
        // Subclasses override this method, not the private default, to change the channel file
        // name; the private method cannot be overridden, so its value stays reachable as the
        // fallback.
        return getDefaultChannelFileName();
    }

    /**
     * returns {@link com.android.data.sdk.constant.ConstantId#DEFAULT_CHANNEL_ID} as a string
     */
    public String getDefaultChannelId() {
        // The constant is converted with String.valueOf, so it need not itself be a String;
        // callers always receive its decimal or textual form.
        return String.valueOf(ConstantId.DEFAULT_CHANNEL_ID);
    }

    /**
     * get the current buvid
     *
     * @return buvid
     */
    public abstract String getCurBuvid();

    /**
     * get previous buvid
     *
     * @return previous buvid
     */
    public abstract String getOldBuvid();

    /**
     * get env profile
     */
    public abstract int getEnv();

    /**
     * get CDN url
     */
    public abstract String getCDNUrl();

    /**
     * get default http host list
     */
    public abstract String[] getDefaultHttpList();

    /**
     * get default https hosts
     */
    public abstract String[] getDefaultHttpsList();

    /**
     * get Default freehttp host
     */
    public abstract String[] getDefaultFreeHttpList();

    /**
     * get default freehttps host
     */
    public abstract String[] getDefaultFreeHttpsList();

    /**
     * hook for adding device information that needs a permission, read through
     * the given TelephonyManager, to the given JSONObject. Does nothing by default.
     */
    public void getDeviceInfoWithPermission(TelephonyManager telephonyManager, JSONObject deviceInfo) {

    }

    /**
     * get class object for Service class
     */
    public abstract Class<?> getServiceClass();

    /**
     * get class object for Activity class
     *
     * @return Activity obj
     */
    public abstract Class<?> getActivity1Class();

    /**
     * get coreThreadPoolSize
     */
    public int getCoreThreadPoolSize() {
        // Default core pool size; overrides should keep it no larger than the maximum pool size,
        // since a thread pool built from these values rejects a core size above the maximum.
        return ConstantSize.DEFAULT_CORE_THREAD_POOL_SIZE;
    }

    /**
     * get maxThreadPoolSize
     */
    public int getMaxThreadPoolSize() {
        // Default upper bound on pool threads; it must stay at least one and not below the core
        // size.
        return ConstantSize.DEFAULT_MAX_THREAD_POOL_SIZE;
    }

    /**
     * get keepAliveTime
     */
    public long getKeepAliveTime() {
        // Units of this value are whatever the pool builder pairs it with; overrides must use the
        // same unit as the default.
        return ConstantTime.DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME;
    }

    /**
     * get default common conn timeout
     */
    public long getDefaultCommoConnTimeout() {
        return ConstantTime.DEFAULT_COMMON_CONNECT_TIMEOUT;
    }

    /**
     * get common read timeout
     */
    public long getDefaultCommoReadTimeout() {
        return ConstantTime.DEFAULT_COMMON_READ_TIMEOUT;
    }

    /**
     * get sniff connect timeout
     */
    public long getDefaultSniffConnTimeout() {
        // Sniff timeouts are kept separate from the common ones so probing hosts can use different
        // limits than ordinary requests.
        return ConstantTime.DEFAULT_SNIFF_CONNECT_TIMEOUT;
    }

    /**
     * get sniff read timeout
     */
    public long getDefaultSniffReadTimeout() {
        return ConstantTime.DEFAULT_SNIFF_READ_TIMEOUT;
    }
}
