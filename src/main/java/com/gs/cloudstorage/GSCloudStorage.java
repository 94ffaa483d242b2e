/*
 * Entry point of cloud save that a game drives in order: init, then register, then the archive
 * calls. init and register write CSConfig, and each call hands its work to ArchiveManager,
 * wrapping the caller's ICallback in Result so every answer comes back as a Bundle. A volatile
 * registered flag gates the calls; until register succeeds, or after resetRegisterInfo, they fail
 * at once with CODE_NOT_REGISTERED, and open does nothing.
 */
package com.gs.cloudstorage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;
import com.google.gson.Gson;
import com.gs.base.mvp.ICallback;
import com.gs.cloudstorage.archive.ArchiveManager;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CSCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

/**
 * Cloud save: register the user, list, upload, download and delete archives, and open the archive
 * screen. Every call but register is refused until register has succeeded.
 */
public class GSCloudStorage {
    /** Code of a call made before register. */
    public static final String CODE_NOT_REGISTERED = "-11002";

    /**
     * Volatile so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    private static volatile GSCloudStorage instance;

    private Context context;
    /**
     * Set only in register's success callback and cleared by resetRegisterInfo.
     */
    private volatile boolean registered;

    public static GSCloudStorage getInstance() {
        if (instance == null) {
            synchronized (GSCloudStorage.class) {
                if (instance == null) {
                    instance = new GSCloudStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the game and the server's hosts, then loads the server's config.
     */
    public void init(Activity activity, String gameId, String gameVersion, String channelId, List<String> hosts) {
        // Keeps the application context, which outlives the activity, for opening the archive
        // screen later.
        context = activity.getApplicationContext();
        CSConfig.gameId = gameId;
        CSConfig.gameVersion = gameVersion;
        CSConfig.channelId = channelId;
        CSConfig.resetHosts(hosts);
        ArchiveManager.getInstance().init(null);
    }

    public void register(String uid, String token, Map<String, String> ext, ICallback<Bundle> callback) {
        CSConfig.uid = uid;
        CSConfig.accessToken = token;
        CSConfig.ext = ext;
        // CSConfig is filled first because each request reads it when built.
        ArchiveManager.getInstance().register(new Result<Void>(callback) {
            @Override
            public void onSuccess(Void result) {
                // Set before the caller hears of success, so calls made from its onSuccess are
                // already allowed.
                registered = true;
                super.onSuccess(result);
            }
        });
    }

    public boolean isRegistered() {
        return registered;
    }

    public void resetRegisterInfo(String uid, String token, Map<String, String> ext) {
        // New credentials are not used until register succeeds again; every call is refused
        // meanwhile.
        registered = false;
        CSConfig.uid = uid;
        CSConfig.accessToken = token;
        CSConfig.ext = ext;
    }

    /**
     * Opens the archive screen for the local archive at localFilePath.
     */
    public void open(String localFilePath, String localArchiveDesc, long localArchiveTime) {
        // Unlike the other calls, open has no callback, so an unregistered call is silently
        // dropped.
        if (!registered) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("localFilePath", localFilePath);
        extras.putString("localArchiveDesc", localArchiveDesc);
        extras.putLong("localArchiveTime", localArchiveTime);
        Router.getInstance().build("/gs_cloud_storage/ArchiveManagerActivity").with(extras).navigation(context, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }
        });
    }

    public void upload(String localFilePath, String archiveDesc, long archiveTime, String archiveSlot, ICallback<Bundle> callback) {
        if (refused(callback)) {
            return;
        }
        ArchiveManager.getInstance().uploadArchive(localFilePath, archiveDesc, archiveTime, archiveSlot, new Result<Void>(callback));
    }

    public void download(String archiveId, String localFilePath, ICallback<Bundle> callback) {
        if (refused(callback)) {
            return;
        }
        ArchiveManager.getInstance().downloadArchive(archiveId, localFilePath, new Result<Void>(callback));
    }

    public void delete(String archiveId, ICallback<Bundle> callback) {
        if (refused(callback)) {
            return;
        }
        ArchiveManager.getInstance().deleteArchive(archiveId, new Result<Void>(callback));
    }

    /**
     * Lists the remote archives; the Bundle's "archives" holds them as the server's JSON array.
     */
    public void fetchCloudInfo(ICallback<Bundle> callback) {
        if (refused(callback)) {
            return;
        }
        ArchiveManager.getInstance().fetchRemoteArchiveInfo(new Result<List<ArchiveInfo>>(callback) {
            @Override
            public void onSuccess(List<ArchiveInfo> result) {
                Bundle data = new Bundle();
                // Replaces Result's empty Bundle: the list is serialized with Gson into a JSON
                // array string.
                data.putString("archives", new Gson().toJson(result));
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Answers the callback with failure then complete and returns true when not registered;
     * otherwise returns false and leaves the callback untouched.
     */
    private boolean refused(ICallback<Bundle> callback) {
        if (!registered) {
            callback.onFailure("cloud storage is not registered", CODE_NOT_REGISTERED);
            callback.onComplete();
        }
        return !registered;
    }

    /**
     * Hands a cloud-storage result on to the caller's callback.
     */
    private static class Result<T> implements CSCallback<T> {
        final ICallback<Bundle> callback;

        Result(ICallback<Bundle> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(Throwable e) {
            // An HttpException's error code becomes the code string, e.g. 404 gives "404"; any
            // other error gives an empty code.
            String code = e instanceof HttpException ? String.valueOf(((HttpException) e).getErrorCode()) : "";
            callback.onFailure(e.getMessage(), code);
        }

        @Override
        public void onFailure(String msg, String code) {
            callback.onFailure(msg, code);
        }

        @Override
        public void onFinish() {
            callback.onComplete();
        }

        /**
         * Start is not passed on; ICallback has no matching call.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T result) {
            // Upload, download, delete and register results carry no data, so the caller gets an
            // empty Bundle.
            callback.onSuccess(new Bundle());
        }
    }
}
