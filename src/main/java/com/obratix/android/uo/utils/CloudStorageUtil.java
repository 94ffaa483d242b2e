/*
 * Wraps the GSCloudStorage singleton so a game can register a player, open the archive manager,
 * and upload, download, list or delete cloud archives, with results reported through
 * CallbackListener. The static init passes the ids and a one-entry URL list to GSCloudStorage, and
 * syncUserParam stores the user that register later reads. Each public operation checks
 * GSCloudStorage.isRegistered(): if it is true, the operation goes straight to its private
 * *Internal method; otherwise it calls register and continues from that callback's onSuccess. The
 * *Internal methods record start, success and failure events and turn GSCloudStorage's string
 * error codes into ObraTixError through convertErrorCode. Every method apart from the constructor
 * and the empty onComplete handlers first asks PatchProxy whether the call is supported; if it is,
 * the proxy's result is returned and the body is skipped.
 */
package com.obratix.android.uo.utils;

import android.app.Activity;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.api.net.BasicNameValuePair;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.model.UserParam;
import com.gs.base.mvp.ICallback;
import com.gs.cloudstorage.GSCloudStorage;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudStorageUtil {
    /**
     * Hook that each PatchProxy.proxy call in this class receives together with the method's own
     * id and signature; each anonymous callback declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The cloud-save server's base URL. */
    public static String CLOUD_STORAGE_URL = "https://api.cloudsave.example/cloud-storage";
    /**
     * Volatile, so a thread that reads a non-null value in getInstance's unlocked check sees a
     * fully constructed object.
     */
    private static volatile CloudStorageUtil instance;
    private boolean mInited = false;
    /**
     * Set only by syncUserParam; register reads channelUID and channelToken from it, so it must be
     * non-null before any operation has to register.
     */
    private UserParam mUserParam;

    private CloudStorageUtil() {
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, and the
     * catch turns all of these into one fixed fallback. For example, "404" gives 404, while "E12"
     * or null gives the fallback value.
     */
    private int convertErrorCode(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 3325, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -101928367;
        }
    }

    /**
     * Lazy singleton with double-checked locking: the first null check skips the lock once the
     * instance exists, and the second check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static CloudStorageUtil getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3319, new Class[0], CloudStorageUtil.class);
        if (proxy.isSupported) {
            return (CloudStorageUtil) proxy.result;
        } else if (instance == null) {
            synchronized (CloudStorageUtil.class) {
                if (instance == null) {
                    instance = new CloudStorageUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it can run before getInstance(). It forwards the ids unchanged and adds
     * CLOUD_STORAGE_URL as the only entry of the URL list.
     */
    public static void init(Activity activity, String gameId, String gameVersion, String channelId) {
        if (PatchProxy.proxy(new Object[]{activity, gameId, gameVersion, channelId}, null, changeQuickRedirect, true, 3321, new Class[]{Activity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list holds CLOUD_STORAGE_URL as read at call time, so a new value assigned to that
        // public static field only takes effect if it is set before init runs.
        ArrayList<String> list = new ArrayList<>();
        list.add(CLOUD_STORAGE_URL);
        GSCloudStorage.getInstance().init(activity, gameId, gameVersion, channelId, list);
    }

    /**
     * Registers the current user with GSCloudStorage, passing the caller's ICallback straight
     * through, so the result only arrives through that callback. Every public operation calls it
     * when isRegistered() is false.
     */
    private void register(Activity activity, final ICallback<Bundle> iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, iCallback}, this, changeQuickRedirect, false, 3332, new Class[]{Activity.class, ICallback.class}, Void.TYPE).isSupported) {
            return;
        }
        UOTrackUtil.trackCloudStorageEvent("cloudStorageRegister", null);
        // The login parameters are built from mUserParam before the null check below, and that
        // check covers only the returned list, not mUserParam.
        List<BasicNameValuePair> loginParams = ObraTixProxyApi.getLoginParams(activity, this.mUserParam);
        // Flattens the name/value pairs into a map: a null list gives an empty map, null entries
        // are skipped, and when a name repeats, HashMap.put keeps the value that comes last.
        Map<String, String> map = new HashMap<>();
        if (loginParams != null) {
            for (int i = 0; i < loginParams.size(); i++) {
                if (loginParams.get(i) != null) {
                    map.put(loginParams.get(i).getName(), loginParams.get(i).getValue());
                }
            }
        }
        // Throws NullPointerException here if syncUserParam has not yet supplied a UserParam.
        GSCloudStorage.getInstance().register(this.mUserParam.channelUID, this.mUserParam.channelToken, map, iCallback);
    }

    /**
     * Deletes one cloud archive and passes GSCloudStorage's result Bundle to callback unchanged.
     * Each *Internal method records a start event before the request and a success or failure
     * event after callback has run.
     */
    private void deleteArchiveInternal(String archiveId, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{archiveId, callback}, this, changeQuickRedirect, false, 3329, new Class[]{String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        UOTrackUtil.trackCloudStorageEvent("cloudStorageDeleteArchiveStart", null);
        GSCloudStorage.getInstance().delete(archiveId, new ICallback<Bundle>() {
            // Each anonymous callback carries its own patch hook, so its handlers can be patched
            // separately from the outer class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.gs.base.mvp.ICallback
            public void onFailure(String errMsg, String code) {
                if (PatchProxy.proxy(new Object[]{errMsg, code}, this, changeQuickRedirect, false, 3358, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The string code is converted first so that ObraTixError receives an int. A
                // non-numeric code becomes the fixed fallback value from convertErrorCode.
                callback.onFailed(new ObraTixError(CloudStorageUtil.this.convertErrorCode(code), errMsg));
                UOTrackUtil.trackCloudStorageEvent("cloudStorageDeleteArchiveFail", null);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onSuccess(Bundle data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3357, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback runs before the success event is recorded; if callback.onSuccess
                // throws, no success event is recorded.
                callback.onSuccess(data);
                UOTrackUtil.trackCloudStorageEvent("cloudStorageDeleteArchiveSucc", null);
            }

            // Results are delivered only through onSuccess and onFailure; completion adds nothing,
            // which is the same in every callback here.
            @Override // com.gs.base.mvp.ICallback
            public void onComplete() {
            }
        });
    }

    /**
     * Asks GSCloudStorage to download archiveId to localFilePath and reports the result Bundle, or
     * an ObraTixError built from the string code, to callback.
     */
    private void downloadArchiveInternal(String archiveId, String localFilePath, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{archiveId, localFilePath, callback}, this, changeQuickRedirect, false, 3327, new Class[]{String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        UOTrackUtil.trackCloudStorageEvent("cloudStorageDownloadArchiveStart", null);
        GSCloudStorage.getInstance().download(archiveId, localFilePath, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.gs.base.mvp.ICallback
            public void onFailure(String errMsg, String code) {
                if (PatchProxy.proxy(new Object[]{errMsg, code}, this, changeQuickRedirect, false, 3352, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailed(new ObraTixError(CloudStorageUtil.this.convertErrorCode(code), errMsg));
                UOTrackUtil.trackCloudStorageEvent("cloudStorageDownloadArchiveFail", null);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onSuccess(Bundle data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3351, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(data);
                UOTrackUtil.trackCloudStorageEvent("cloudStorageDownloadArchiveSucc", null);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onComplete() {
            }
        });
    }

    /**
     * Uploads the file at localFilePath with its metadata; uploadArchive passes its archiveDesc,
     * archiveTime and archiveSlot in the positions of info, totalPlayTime and score.
     */
    private void uploadArchiveInternal(String localFilePath, String info, long totalPlayTime, String score, final CallbackListener callback) {
        // The primitive long is boxed because PatchProxy takes its arguments as an Object array,
        // while Long.TYPE still describes the parameter as a primitive.
        if (PatchProxy.proxy(new Object[]{localFilePath, info, new Long(totalPlayTime), score, callback}, this, changeQuickRedirect, false, 3324, new Class[]{String.class, String.class, Long.TYPE, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        UOTrackUtil.trackCloudStorageEvent("cloudStorageUploadArchiveStart", null);
        GSCloudStorage.getInstance().upload(localFilePath, info, totalPlayTime, score, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.gs.base.mvp.ICallback
            public void onFailure(String errMsg, String code) {
                if (PatchProxy.proxy(new Object[]{errMsg, code}, this, changeQuickRedirect, false, 3346, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailed(new ObraTixError(CloudStorageUtil.this.convertErrorCode(code), errMsg));
                UOTrackUtil.trackCloudStorageEvent("cloudStorageUploadArchiveFail", null);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onSuccess(Bundle data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3345, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(data);
                UOTrackUtil.trackCloudStorageEvent("cloudStorageUploadArchiveSucc", null);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onComplete() {
            }
        });
    }

    /**
     * Requests the cloud archive summary and forwards the Bundle untouched, so the caller has to
     * know the keys that GSCloudStorage puts in it.
     */
    private void fetchInternal(final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3331, new Class[]{CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        UOTrackUtil.trackCloudStorageEvent("cloudStorageFetchInfoStart", null);
        GSCloudStorage.getInstance().fetchCloudInfo(new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.gs.base.mvp.ICallback
            public void onFailure(String errMsg, String code) {
                if (PatchProxy.proxy(new Object[]{errMsg, code}, this, changeQuickRedirect, false, 3364, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailed(new ObraTixError(CloudStorageUtil.this.convertErrorCode(code), errMsg));
                UOTrackUtil.trackCloudStorageEvent("cloudStorageFetchInfoFail", null);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onSuccess(Bundle data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3363, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(data);
                UOTrackUtil.trackCloudStorageEvent("cloudStorageFetchInfoSucc", null);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onComplete() {
            }
        });
    }

    /**
     * Only stores the reference; it takes effect the next time register runs, which happens only
     * while isRegistered() is false.
     */
    public void syncUserParam(UserParam mUserParam) {
        if (PatchProxy.proxy(new Object[]{mUserParam}, this, changeQuickRedirect, false, 3320, new Class[]{UserParam.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("同步用户信息");
        this.mUserParam = mUserParam;
    }

    /**
     * Asks GSCloudStorage to reset its registration info, passing null for all three arguments.
     */
    public void resetRegisterState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GSCloudStorage.getInstance().resetRegisterInfo(null, null, null);
        GSCloudStorage.getInstance().resetRegisterInfo(null, null, null);
    }

    /**
     * The callback is reached only on the register path: there, open runs first and an empty
     * Bundle is then reported, and registration failures are reported as well. When the user is
     * already registered, open is called and the method returns without calling callback.
     */
    public void openArchiveManager(Activity activity, final String localFilePath, final String localArchiveDesc, final long localArchiveTime, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, localFilePath, localArchiveDesc, new Long(localArchiveTime), callback}, this, changeQuickRedirect, false, 3322, new Class[]{Activity.class, String.class, String.class, Long.TYPE, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Already registered: records the open event and shows the manager immediately; the
        // register path below records no open event.
        if (GSCloudStorage.getInstance().isRegistered()) {
            UOTrackUtil.trackCloudStorageEvent("cloudStorageOpen", null);
            GSCloudStorage.getInstance().open(localFilePath, localArchiveDesc, localArchiveTime);
            return;
        }
        // Registration goes through getInstance(); since there is only ever one instance, this is
        // the same object as this.
        getInstance().register(activity, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.gs.base.mvp.ICallback
            public void onFailure(String errMsg, String code) {
                if (PatchProxy.proxy(new Object[]{errMsg, code}, this, changeQuickRedirect, false, 3340, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("云存档初始化失败");
                callback.onFailed(new ObraTixError(CloudStorageUtil.this.convertErrorCode(code), errMsg));
            }

            @Override // com.gs.base.mvp.ICallback
            public void onSuccess(Bundle data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3339, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("云存档初始化成功");
                GSCloudStorage.getInstance().open(localFilePath, localArchiveDesc, localArchiveTime);
                // A new empty Bundle is reported, not the registration result data.
                callback.onSuccess(new Bundle());
            }

            @Override // com.gs.base.mvp.ICallback
            public void onComplete() {
            }
        });
    }

    /**
     * On both paths only uploadArchiveInternal reports to the callback; a registration failure
     * reports in its place.
     */
    public void uploadArchive(Activity activity, final String localFilePath, final String archiveDesc, final long archiveTime, final String archiveSlot, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, localFilePath, archiveDesc, new Long(archiveTime), archiveSlot, callback}, this, changeQuickRedirect, false, 3323, new Class[]{Activity.class, String.class, String.class, Long.TYPE, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registered users upload at once; otherwise the upload waits for registration to succeed,
        // so only one of the two paths below runs per call.
        if (GSCloudStorage.getInstance().isRegistered()) {
            uploadArchiveInternal(localFilePath, archiveDesc, archiveTime, archiveSlot, callback);
            return;
        }
        getInstance().register(activity, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.gs.base.mvp.ICallback
            public void onFailure(String errMsg, String code) {
                if (PatchProxy.proxy(new Object[]{errMsg, code}, this, changeQuickRedirect, false, 3343, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("云存档初始化失败");
                // A registration failure is reported through the same callback as an upload
                // failure and carries the registration's converted code and message, so the caller
                // cannot tell the two apart by the callback alone.
                callback.onFailed(new ObraTixError(CloudStorageUtil.this.convertErrorCode(code), errMsg));
            }

            @Override // com.gs.base.mvp.ICallback
            public void onSuccess(Bundle data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3342, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("云存档初始化成功");
                CloudStorageUtil.this.uploadArchiveInternal(localFilePath, archiveDesc, archiveTime, archiveSlot, callback);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onComplete() {
            }
        });
    }

    /**
     * Same flow as uploadArchive: download straight away if registered, otherwise register first
     * and download from onSuccess. With a registration failure, only the failure is reported and
     * no download is started.
     */
    public void downloadArchive(Activity activity, final String archiveId, final String localFilePath, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, archiveId, localFilePath, callback}, this, changeQuickRedirect, false, 3326, new Class[]{Activity.class, String.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GSCloudStorage.getInstance().isRegistered()) {
            downloadArchiveInternal(archiveId, localFilePath, callback);
            return;
        }
        getInstance().register(activity, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.gs.base.mvp.ICallback
            public void onFailure(String errMsg, String code) {
                if (PatchProxy.proxy(new Object[]{errMsg, code}, this, changeQuickRedirect, false, 3349, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("云存档初始化失败");
                callback.onFailed(new ObraTixError(CloudStorageUtil.this.convertErrorCode(code), errMsg));
            }

            @Override // com.gs.base.mvp.ICallback
            public void onSuccess(Bundle data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3348, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("云存档初始化成功");
                // Reached only after registration succeeds, so downloadArchiveInternal runs with
                // the newly registered user; the data Bundle from registration is not passed on.
                CloudStorageUtil.this.downloadArchiveInternal(archiveId, localFilePath, callback);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onComplete() {
            }
        });
    }

    /**
     * Same register-then-run flow as the other operations, with no arguments besides callback;
     * fetchInternal records its own start event, so a failed registration records no fetch event
     * at all.
     */
    public void fetchArchiveInfo(Activity activity, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 3330, new Class[]{Activity.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (GSCloudStorage.getInstance().isRegistered()) {
            fetchInternal(callback);
            return;
        }
        getInstance().register(activity, new ICallback<Bundle>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.gs.base.mvp.ICallback
            public void onFailure(String errMsg, String code) {
                if (PatchProxy.proxy(new Object[]{errMsg, code}, this, changeQuickRedirect, false, 3361, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("云存档初始化失败");
                callback.onFailed(new ObraTixError(CloudStorageUtil.this.convertErrorCode(code), errMsg));
            }

            @Override // com.gs.base.mvp.ICallback
            public void onSuccess(Bundle data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3360, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("云存档初始化成功");
                CloudStorageUtil.this.fetchInternal(callback);
            }

            @Override // com.gs.base.mvp.ICallback
            public void onComplete() {
            }
        });
    }

    /**
     * Same flow as the other operations, with the condition written the other way round: the
     * negated check registers first, and the else branch deletes straight away.
     */
    public void deleteArchive(Activity activity, final String archiveId, final CallbackListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, archiveId, callback}, this, changeQuickRedirect, false, 3328, new Class[]{Activity.class, String.class, CallbackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The register path logs the init result and then deletes, so callback receives either the
        // registration failure or the result of the delete, never both.
        if (!GSCloudStorage.getInstance().isRegistered()) {
            getInstance().register(activity, new ICallback<Bundle>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.gs.base.mvp.ICallback
                public void onFailure(String errMsg, String code) {
                    if (PatchProxy.proxy(new Object[]{errMsg, code}, this, changeQuickRedirect, false, 3355, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.d("云存档初始化失败");
                    callback.onFailed(new ObraTixError(CloudStorageUtil.this.convertErrorCode(code), errMsg));
                }

                @Override // com.gs.base.mvp.ICallback
                public void onSuccess(Bundle data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3354, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtils.d("云存档初始化成功");
                    CloudStorageUtil.this.deleteArchiveInternal(archiveId, callback);
                }

                @Override // com.gs.base.mvp.ICallback
                public void onComplete() {
                }
            });
        } else {
            // Already registered, so the archive is deleted at once without logging an init
            // result.
            deleteArchiveInternal(archiveId, callback);
        }
    }
}
