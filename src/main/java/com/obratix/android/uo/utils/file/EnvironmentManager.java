/*
 * Seeds the stored device id at startup. init loads the external environment file into
 * ExternalStorageCache and keeps the Context. initBuvid then copies buvid2 from that file, or else
 * buvid, into SPUtils. Only when both are empty does it compute one with BuvidV2Helper, and only
 * if SPUtils holds nothing yet. init must run before initBuvid, or mContext is null.
 */
package com.obratix.android.uo.utils.file;

import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.uo.utils.SPUtils;

public class EnvironmentManager implements PersistEnv.Persist {

    private static EnvironmentManager INSTANCE;
    private static Context mContext;

    private EnvironmentManager() {
    }

    public static EnvironmentManager getInstance() {
        synchronized (EnvironmentManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new EnvironmentManager();
            }
        }
        return INSTANCE;
    }


    public static void init(Context context) {
        ExternalStorageCache.init();
        mContext = context;
    }

    @Override
    public void initBuvid() {
        String buvid = "";
        // When loading found no file, the cache content is null and both getters return "".
        String buvid2 = ExternalStorageCache.getBuvid2();
        if (!TextUtils.isEmpty(buvid2)) {
            buvid = buvid2;
        } else {
            buvid = ExternalStorageCache.getBuvid();
        }
        if (!TextUtils.isEmpty(buvid)) {
            SPUtils.putBuvid(mContext, buvid);
        } else {
            getSDKBuvid();
        }
    }

    /**
     * Every failure here, including a null mContext, is swallowed, leaving no id stored.
     */
    private void getSDKBuvid() {
        try {
            PersistEnv buvidInfo = SPUtils.getBuvid(mContext);
            if (buvidInfo == null) {
                String buvid = BuvidV2Helper.getInstance().getBuvidV2(mContext);
                if (!TextUtils.isEmpty(buvid)) {
                    SPUtils.putBuvid(mContext, buvid);
                }
            }
        } catch (Throwable ignored) {
        }
    }

}
