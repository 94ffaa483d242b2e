/*
 * Fetches the patch list from CobblerConfig.patchListUrl on each init and parses it with Gson into
 * Patch objects. Each patch then goes to the shared PatchManager, together with the shared
 * PatchApi, a new EventRecorder and a counter of high-priority patches. onAllHighPriorityPatchEnd
 * fires right here when the request fails or when the list has no high-priority patch; otherwise
 * it is left to verifyPatch. init must run before any Patch resolves its file, because
 * getGlobalContext returns null until then.
 */
package com.calvalio.cobbler;

import android.content.Context;

import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.http.Callback;
import com.calvalio.cobbler.http.HttpClientUtils;
import com.calvalio.cobbler.patch.PatchManager;
import com.calvalio.cobbler.utils.PatchLog;
import com.google.gson.Gson;
import com.obratix.android.uo.cobbler.CobblerConfig;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

/**
 * The hot-patch front: fetches the patch list, then has the PatchManager check, download and apply
 * each patch. One PatchManager serves every init, so a patch applied once is not applied again.
 */
public class Cobbler {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile Cobbler sInstance;

    private final PatchManager patchManager = new PatchManager();
    private final PatchApi patchApi = new PatchApi();
    private Context globalContext;

    public static Cobbler getInstance() {
        if (sInstance == null) {
            synchronized (Cobbler.class) {
                if (sInstance == null) {
                    sInstance = new Cobbler();
                }
            }
        }
        return sInstance;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    public void init(CobblerConfig config) {
        globalContext = config.application;
        // The HTTP client is set up before the request below uses it.
        HttpClientUtils.getInstance().init();
        final CobblerCallback callback = config.callback;
        HttpClientUtils.doRequest(CobblerConfig.patchListUrl).execute(new Callback() {
            @Override
            public Object convertResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onSuccess(String result) {
                // The result must be a JSON array; Gson fills Patch's public fields by matching
                // names.
                applyPatches(Arrays.asList(new Gson().fromJson(result, Patch[].class)), callback);
            }

            @Override
            public void onError(Exception e) {
                PatchLog.e(Constant.TAG, "patch list request failed: " + e);
                if (callback != null) {
                    callback.onAllHighPriorityPatchEnd();
                }
            }
        });
    }

    private void applyPatches(List<Patch> patches, CobblerCallback callback) {
        int highPriorityNum = 0;
        for (Patch patch : patches) {
            if (patch.highPriority) {
                highPriorityNum++;
            }
        }
        // One counter is shared by every verifyPatch call for this list and starts at the
        // high-priority count; a list of 5 patches, 3 of them high priority, starts it at 3.
        AtomicInteger allFileNum = new AtomicInteger(highPriorityNum);
        // With no high-priority patch, the end is signalled at once, before any patch is verified.
        if (highPriorityNum == 0 && callback != null) {
            callback.onAllHighPriorityPatchEnd();
        }
        for (Patch patch : patches) {
            patchManager.verifyPatch(patch, patchApi, new EventRecorder(patch), allFileNum, callback);
        }
    }
}
