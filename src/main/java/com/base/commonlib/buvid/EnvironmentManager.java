/*
 * Resolves and caches the device identifier for the process. init must first store the context in
 * a static field. initBuvid then takes the current identifier from SPUtils and falls back to the
 * old one. Only when both are empty does it generate one through BuvidV2Helper and store it back.
 * getBuvid runs initBuvid again whenever the cached value is empty.
 */
package com.base.commonlib.buvid;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class EnvironmentManager implements PersistEnv.Persist {

    /**
     * Created lazily under the class lock in getInstance and never reset.
     */
    private static EnvironmentManager INSTANCE = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared across instances and set only through init.
     */
    private static Context mContext;
    private String buvid;

    private EnvironmentManager() {
    }

    private String generateSDKBuvid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 640, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String buvid = BuvidV2Helper.getInstance().getBuvidV2(mContext);

        // Only a non-empty identifier is stored, so an empty result leads to a fresh computation
        // on the next initBuvid.
        if (!TextUtils.isEmpty(buvid)) {
            SPUtils.putBuvid(mContext, buvid);
        }
        return buvid;
    }

    public static EnvironmentManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 637, new Class[0],
                EnvironmentManager.class);
        if (result.isSupported) {
            return (EnvironmentManager) result.result;
        }
        // Both the check and the creation happen under the class lock, so concurrent first calls
        // receive the same instance.
        synchronized (EnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new EnvironmentManager();
            }
        }
        return INSTANCE;

    }

    public static void init(Context context) {
        mContext = context;
    }

    public String getBuvid() throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 638, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(buvid)) {
            initBuvid();
        }
        return buvid;
    }

    @Override
    public void initBuvid() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 639, new Class[0], void.class).isSupported) {
            return;
        }
        if (mContext != null) {
            // For the fallback, SPUtils.getBuvid is called a second time rather than reusing the
            // first result.
            String curBuvid = SPUtils.getBuvid(mContext).curBuvid;
            if (TextUtils.isEmpty(curBuvid)) {
                curBuvid = SPUtils.getBuvid(mContext).oldBuvid;
            }
            if (TextUtils.isEmpty(curBuvid)) buvid = generateSDKBuvid();
            else buvid = curBuvid;
        } else {
            // Without a prior init this throws a checked Throwable; BiliIds.initialize swallows
            // it.
            throw new Throwable("you must call EnvironmentManager.init(context) first ");
        }
    }
}
