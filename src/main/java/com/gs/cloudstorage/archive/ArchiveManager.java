/*
 * Wraps cloud-save operations against a remote service: registering the user, loading
 * configuration, uploading, downloading, deleting and listing archives, and measuring the local
 * archive directory. Each operation reads host and identity values from the static CSConfig fields
 * at call time. It forwards lifecycle events to an optional CSCallback and reports a matching
 * tracking event named after the operation. The HTTP-based operations (register, init, delete,
 * list) parse the JSON body into CSRespBase with Gson and map the response code to onSuccess,
 * onFailure or onError, and a completed host switch is written back into CSConfig for later
 * requests. Upload, download and the size query run on RealTimeThreadPool and repost every
 * callback through the HTTP client's delivery; setLocalFilePath has to be called before
 * getLocalArchiveSize.
 */
package com.gs.cloudstorage.archive;

import com.base.commonlib.logger.Logger;
import com.base.commonlib.utils.RealTimeThreadPool;
import com.base.trackingdata.Track;
import com.gs.base.utils.FileUtils;
import com.gs.cloudstorage.CSConfig;
import com.gs.cloudstorage.model.ArchiveConfig;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CSCallback;
import com.gs.cloudstorage.model.CSRespBase;
import com.gs.cloudstorage.model.request.ArchiveConfigRequest;
import com.gs.cloudstorage.model.request.ArchiveDeleteRequest;
import com.gs.cloudstorage.model.request.ArchiveListRequest;
import com.gs.cloudstorage.model.request.ArchiveRegisterRequest;
import com.gs.cloudstorage.model.task.ArchiveDownloadTask;
import com.gs.cloudstorage.model.task.ArchiveUploadTask;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 存档管理器，用于管理存档相关操作，如注册、上传/下载存档、获取远程基础信息、获取本地存档大小、加载远程配置等
 */
public class ArchiveManager implements IArchiveManager {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed manager to every thread that reads it.
     */
    private static volatile  ArchiveManager instance;

    /**
     * Root directory walked by getLocalArchiveSize; it stays null until setLocalFilePath assigns
     * it, and no other method in this class writes it.
     */
    private String localFilePath;

    /**
     * Double-checked locking: the outer unsynchronized null check skips the lock once the instance
     * exists, and the inner check under the class lock stops two threads that both saw null from
     * each creating a manager.
     */
    public static ArchiveManager getInstance(){
        if (instance == null) {
            synchronized (ArchiveManager.class) {
                if (instance == null) {
                    instance = new ArchiveManager();
                }
            }
        }

        return instance;
    }

    /**
     * Registers the current user with the service. Callbacks are invoked directly from the
     * StringCallback, without the delivery repost used by the task-based methods.
     */
    @Override
    public void register(final CSCallback<Void> callback) {
        // Host list and identity are read from CSConfig now, so changing uid or accessToken after
        // this call does not affect the request already built.
        ArchiveRegisterRequest request = new ArchiveRegisterRequest(
                CSConfig.hosts,CSConfig.gameId,
                CSConfig.uid, CSConfig.accessToken, CSConfig.channelId, CSConfig.ext);
        // Each StringCallback event is mirrored to the optional caller callback first and then
        // reported as a "register_" tracking event.
        request.execute(new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                if (null != callback) {
                    callback.onError(e);
                }
                // The tracking map for transport errors carries only the exception message, since
                // there is no server code at this point.
                Map<String, String> map  = new HashMap<>();
                map.put("msg",e.getMessage());
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","register_onError","ArchiveManager","1",map);
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","register_onFinish","ArchiveManager","1",null);
            }

            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
                Logger.d("ArchiveManager register onStart");
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","register_onStart","ArchiveManager","1",null);
            }


            // Only a completed switch replaces CSConfig hosts; every request built afterwards by
            // any method here starts from the new list, and other states leave the hosts
            // unchanged.
            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                if(state == SwitchState.SWITCHED) {
                    CSConfig.resetHosts(hosts);
                }
            }

            @Override
            public void onSuccess(Request request, String result) {
                CSRespBase<Void> respBase;
                try {
                    // The anonymous TypeToken subclass keeps the generic type CSRespBase<Void> at
                    // runtime for Gson. Malformed JSON throws, and the catch wraps it with
                    // HttpException.handleException so callers receive the same error type as
                    // transport failures.
                    respBase = new Gson().fromJson(result, new TypeToken<CSRespBase<Void>>() {}.getType());
                } catch (Exception e) {
                    if (null != callback) {
                        callback.onError(HttpException.handleException(e));
                    }
                    Map<String, String> map  = new HashMap<>();
                    map.put("msg",e.getMessage());
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","register_onError","ArchiveManager","1",map);
                    return;
                }

                // Gson returns null instead of throwing for an empty body, so that case is turned
                // into an IllegalStateException reported through onError.
                if(null == respBase) {
                    if (null != callback) {
                        Map<String, String> map  = new HashMap<>();
                        map.put("msg","resp is null");
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","register_onError","ArchiveManager","1",map);
                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }

                // String.valueOf turns a missing code into the text "null", which falls through to
                // default instead of throwing inside the string switch. Example: code "4103"
                // reaches the success branch and reports register_onSuccess, while "5000" goes to
                // onFailure.
                switch (String.valueOf(respBase.getCode())) {
                    // Both "0000" and "4103" are treated as successful registration and deliver
                    // onSuccess(null).
                    case "0000":
                    case "4103":
                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","register_onSuccess","ArchiveManager","1",null);
                        break;
                    // Any other code is passed back unchanged with the server message, and both go
                    // into the tracking map.
                    default:
                        if (null != callback) {
                            callback.onFailure(respBase.getMsg(), respBase.getCode());
                        }
                        Map<String, String> map  = new HashMap<>();
                        map.put("code",respBase.getCode());
                        map.put("msg",respBase.getMsg());
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","register_onFailure","ArchiveManager","1",map);
                        break;

                }
            }
        });
    }


    /**
     * Loads remote configuration for the game; unlike the other requests it needs only the hosts
     * and gameId, not the user identity.
     */
    @Override
    public void init(final CSCallback<Void> callback) {
        // Built from the current CSConfig hosts, so a host switch reported by an earlier request
        // is already reflected here.
        ArchiveConfigRequest configRequest = new ArchiveConfigRequest(CSConfig.hosts, CSConfig.gameId);
        configRequest.execute(new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                if (null != callback) {
                    callback.onError(e);
                }
                Map<String, String> map  = new HashMap<>();
                map.put("msg",e.getMessage());
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","init_onError","ArchiveManager","1",map);
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","init_onFinish","ArchiveManager","1",null);
            }

            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","init_onStart","ArchiveManager","1",null);

            }


            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                if(state == SwitchState.SWITCHED) {
                    CSConfig.resetHosts(hosts);
                }
            }

            @Override
            public void onSuccess(Request request, String result) {
                CSRespBase<JsonObject> respBase;
                try {
                    // The data part is kept as a raw JsonObject so the configItems array can be
                    // read without a dedicated model class.
                    respBase = new Gson().fromJson(result, new TypeToken<CSRespBase<JsonObject>>() {}.getType());
                } catch (Exception e) {
                    if (null != callback) {
                        callback.onError(HttpException.handleException(e));
                    }
                    Map<String, String> map  = new HashMap<>();
                    map.put("msg",e.getMessage());
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","init_onError","ArchiveManager","1",map);
                    return;
                }
                if(null == respBase) {
                    if (null != callback) {
                        Map<String, String> map  = new HashMap<>();
                        map.put("msg","resp is null");
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","init_onError","ArchiveManager","1",map);
                        callback.onError(new IllegalStateException("network error"));
                    }

                    return;
                }
                // Success requires code "0000" and a data object; a "0000" response with no data
                // takes the else branch and is delivered as onFailure with the server message and
                // code.
                if ("0000".equals(respBase.getCode()) && null != respBase.getData()) {
                    // getAsJsonArray returns null when configItems is absent, which the next check
                    // covers along with an empty array.
                    JsonArray jsonArray = ((respBase.getData())).getAsJsonArray("configItems");
                    if (null != jsonArray && !jsonArray.isEmpty()) {
                        List<ArchiveConfig> list = new Gson().fromJson(jsonArray, new TypeToken<List<ArchiveConfig>>() {}.getType());
                        // Only "ping" entries with at least one value change state: the first
                        // value becomes CSConfig.probePath, and a later "ping" entry overwrites an
                        // earlier one. Example: [{"key":"ping","values":["/p1","/p2"]}] sets
                        // probePath to "/p1".
                        for (ArchiveConfig config : list) {
                            if ("domain".equals(config.getKey())) {
                                config.getValues();

                            }else if ("ping".equals(config.getKey()) && !config.getValues().isEmpty()) {
                                CSConfig.probePath =config.getValues().get(0);    //测速路径
                            }
                        }
                    }


                    // Success is reported whether or not configItems was present; an empty or
                    // missing list leaves probePath at its previous value.
                    if (null != callback) {
                        callback.onSuccess(null);
                    }
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","init_onSuccess","ArchiveManager","1",null);
                } else {
                    if (null != callback) {
                        callback.onFailure(respBase.getMsg(), respBase.getCode());
                    }
                    Map<String, String> map  = new HashMap<>();
                    map.put("code",respBase.getCode());
                    map.put("msg",respBase.getMsg());
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","init_onFailure","ArchiveManager","1",map);
                }
            }
        });
    }

    /**
     * Uploads the file at filePath with its description, time and slot. The task runs on
     * RealTimeThreadPool, so every event it raises arrives on a worker thread and is reposted
     * through the HTTP client's delivery before reaching the caller.
     */
    @Override
    public void uploadArchive(String filePath,String archiveDesc, long archiveTime, String archiveSlot, final CSCallback<Void> callback) {
        // Identity and gameVersion come from CSConfig, but no host list is passed here, unlike the
        // HTTP request classes.
        ArchiveUploadTask task = new ArchiveUploadTask(
                CSConfig.gameId, CSConfig.uid, CSConfig.accessToken,
                CSConfig.channelId, CSConfig.ext, archiveDesc,archiveTime, CSConfig.gameVersion, filePath, archiveSlot, new CSCallback<CSRespBase<Void>>() {
            @Override
            public void onError(final Throwable e) {
                // e is final so the Runnable can capture it; the caller callback and tracking run
                // later on the delivery, not inside the task.
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onError(e);
                        }
                        Map<String, String> map  = new HashMap<>();
                        map.put("msg",e.getMessage());
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","uploadArchive_onError","ArchiveManager","1",map);

                    }
                });
            }

            @Override
            public void onFailure(final String msg, final String code) {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onFailure(msg, code);
                        }
                        Map<String, String> map  = new HashMap<>();
                        map.put("code",code);
                        map.put("msg",msg);
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","uploadArchive_onFailure","ArchiveManager","1",map);
                    }
                });
            }

            @Override
            public void onFinish() {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","uploadArchive_onFinish","ArchiveManager","1",null);

                    }
                });
            }

            @Override
            public void onStart() {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onStart();
                        }
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","uploadArchive_onStart","ArchiveManager","1",null);

                    }
                });
            }

            // The task hands back the parsed response, so the code check happens here: only "0000"
            // becomes onSuccess(null), and any other code is forwarded as onFailure with the
            // server message.
            @Override
            public void onSuccess(final CSRespBase<Void> data) {
                if ("0000".equals(data.getCode())) {
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onSuccess(null);
                            }
                            Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","uploadArchive_onSuccess","ArchiveManager","1",null);
                        }
                    });
                } else {
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onFailure(data.getMsg(), data.getCode());
                            }
                            Map<String, String> map  = new HashMap<>();
                            map.put("code",data.getCode());
                            map.put("msg",data.getMsg());
                            Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","uploadArchive_onFailure","ArchiveManager","1",map);
                        }
                    });
                }
            }
        });
        // The task is only queued; uploadArchive returns at once and every result arrives later
        // through the delivery posts above.
        RealTimeThreadPool.getInstance().execute(task);
    }

    /**
     * Downloads the remote archive fileName into localFileName. The task reports plain Void
     * success, so any response-code handling lives inside the task, and this wrapper only reposts
     * each event through the delivery.
     */
    @Override
    public void downloadArchive(String fileName, String localFileName, final CSCallback<Void> callback) {
        // Uses the same CSConfig identity and gameVersion as the upload, so both target the same
        // user's archive.
        ArchiveDownloadTask downloadTask = new ArchiveDownloadTask(
                CSConfig.gameId, CSConfig.uid, CSConfig.accessToken,
                CSConfig.channelId, CSConfig.ext, fileName, CSConfig.gameVersion, localFileName, new CSCallback<Void>() {
            @Override
            public void onError(final Throwable e) {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onError(e);
                        }
                        Map<String, String> map  = new HashMap<>();
                        map.put("msg",e.getMessage());
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","downloadArchive_onError","ArchiveManager","1",map);

                    }
                });
            }

            @Override
            public void onFailure(final String msg, final String code) {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onFailure(msg, code);
                        }
                        Map<String, String> map  = new HashMap<>();
                        map.put("code",code);
                        map.put("msg",msg);
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","downloadArchive_onFailure","ArchiveManager","1",map);

                    }
                });
            }

            @Override
            public void onFinish() {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","downloadArchive_onFinish","ArchiveManager","1",null);

                    }
                });
            }

            @Override
            public void onStart() {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onStart();
                        }
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","downloadArchive_onStart","ArchiveManager","1",null);

                    }
                });
            }

            @Override
            public void onSuccess(final Void data) {
                HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","downloadArchive_onSuccess","ArchiveManager","1",null);

                    }
                });
            }
        });

        // Queued like the upload; downloadArchive returns before the transfer starts.
        RealTimeThreadPool.getInstance().execute(downloadTask);
    }

    /**
     * Deletes a remote archive; callbacks are invoked directly from the StringCallback like
     * register and init.
     */
    @Override
    public void deleteArchive(String fileName, final CSCallback<Void> callback) {
        // Along with fileName and gameVersion, the request always passes the fixed name
        // "archive.zip".
        ArchiveDeleteRequest deleteRequest = new ArchiveDeleteRequest(CSConfig.hosts, CSConfig.gameId,
                CSConfig.uid, CSConfig.accessToken, CSConfig.channelId, CSConfig.ext, fileName, "archive.zip", CSConfig.gameVersion);
        deleteRequest.execute(new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                if (null != callback) {
                    callback.onError(e);
                }
                Map<String, String> map  = new HashMap<>();
                map.put("msg",e.getMessage());
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","deleteArchive_onError","ArchiveManager","1",map);

            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","deleteArchive_onFinish","ArchiveManager","1",null);

            }

            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","deleteArchive_onStart","ArchiveManager","1",null);

            }

            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                if(state == SwitchState.SWITCHED) {
                    CSConfig.resetHosts(hosts);
                }
            }

            @Override
            public void onSuccess(Request request, String result) {
                CSRespBase<Void> respBase;
                try {
                    // Parse failures are wrapped with HttpException.handleException so the caller
                    // sees one error type for transport and parsing errors.
                    respBase = new Gson().fromJson(result, new TypeToken<CSRespBase<Void>>() {}.getType());
                } catch (Exception e) {
                    if (null != callback) {
                        callback.onError(HttpException.handleException(e));
                    }
                    Map<String, String> map  = new HashMap<>();
                    map.put("msg",e.getMessage());
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","deleteArchive_onError","ArchiveManager","1",map);
                    return;
                }
                // A null parse result, such as from an empty body, is delivered as an
                // IllegalStateException through onError.
                if(null == respBase) {
                    if (null != callback) {
                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }
                // Only code "0000" counts as success here; "4103" accepted by register is a
                // failure for delete.
                if ("0000".equals(respBase.getCode())) {
                    if (null != callback) {
                        callback.onSuccess(null);
                    }
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","deleteArchive_onSuccess","ArchiveManager","1",null);

                } else {
                    if (null != callback) {
                        callback.onFailure(respBase.getMsg(), respBase.getCode());
                    }
                    Map<String, String> map  = new HashMap<>();
                    map.put("code",respBase.getCode());
                    map.put("msg",respBase.getMsg());
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","deleteArchive_onFailure","ArchiveManager","1",map);

                }
            }
        });
    }

    /**
     * Lists the user's remote archives; callbacks are invoked directly from the StringCallback.
     */
    @Override
    public void fetchRemoteArchiveInfo(final CSCallback<List<ArchiveInfo>> callback) {
        // Sends the same identity and gameVersion as upload and delete, so the list covers the
        // archives those operations act on.
        ArchiveListRequest listRequest = new ArchiveListRequest(CSConfig.hosts, CSConfig.gameId, CSConfig.uid,
                CSConfig.accessToken, CSConfig.channelId, CSConfig.ext, CSConfig.gameVersion);


        listRequest.execute(new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                if (null != callback) {
                    callback.onError(e);
                }
                Map<String, String> map  = new HashMap<>();
                map.put("msg",e.getMessage());
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","fetchRemoteArchiveInfo_onError","ArchiveManager","1",map);

            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","fetchRemoteArchiveInfo_onFinish","ArchiveManager","1",null);

            }

            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
                Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","fetchRemoteArchiveInfo_onStart","ArchiveManager","1",null);

            }

            @Override
            public void switchLines(List<String> hosts, SwitchState state) {
                if(state == SwitchState.SWITCHED) {
                    CSConfig.resetHosts(hosts);
                }
            }

            @Override
            public void onSuccess(Request request, String result) {
                CSRespBase<JsonObject> respBase;
                try {
                    respBase = new Gson().fromJson(result, new TypeToken<CSRespBase<JsonObject>>() {}.getType());
                } catch (Exception e) {
                    if (null != callback) {
                        callback.onError(HttpException.handleException(e));
                    }
                    Map<String, String> map  = new HashMap<>();
                    map.put("msg",e.getMessage());
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","fetchRemoteArchiveInfo_onError","ArchiveManager","1",map);

                    return;
                }
                if(null == respBase) {
                    if (null != callback) {
                        Map<String, String> map  = new HashMap<>();
                        map.put("msg","resp is null");
                        Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","fetchRemoteArchiveInfo_onError","ArchiveManager","1",map);

                        callback.onError(new IllegalStateException("network error"));
                    }
                    return;
                }
                // Success requires code "0000" and a data object; otherwise the server message and
                // code go to onFailure.
                if ("0000".equals(respBase.getCode()) && null != respBase.getData()) {
                    // getAsJsonArray returns null when the files key is absent, which the next
                    // check treats like a short array.
                    JsonArray jsonArray = ((respBase.getData())).getAsJsonArray("files");
                    // At least two entries are required. Example: one entry gives onError with
                    // "result must has two element", while three entries give onSuccess with all
                    // three.
                    if(null == jsonArray || jsonArray.size() < 2) {

                        if (null != callback) {
                            callback.onError(new IllegalStateException("result must has two element"));
                        }

                    } else {

                        // Gson maps each element of files to ArchiveInfo; the whole list is passed
                        // on, not only the first two entries.
                        List<ArchiveInfo> list = new Gson().fromJson(jsonArray, new TypeToken<List<ArchiveInfo>>() {}.getType());

                        if (null != callback) {
                            callback.onSuccess(list);
                        }
                    }
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","fetchRemoteArchiveInfo_onSuccess","ArchiveManager","1",null);

                } else {
                    if (null != callback) {
                        callback.onFailure(respBase.getMsg(), respBase.getCode());
                    }
                    Map<String, String> map  = new HashMap<>();
                    map.put("code",respBase.getCode());
                    map.put("msg",respBase.getMsg());
                    Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","fetchRemoteArchiveInfo_onFailure","ArchiveManager","1",map);

                }
            }
        });
    }

    //获取本地文件大小
    public void getLocalArchiveSize(final CSCallback<Long> callback) {

        // The directory walk runs on RealTimeThreadPool so the caller's thread is not blocked, and
        // every callback is posted back through the delivery.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // onStart is posted before the walk begins so the caller sees it ahead of the
                    // result.
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onStart();
                            }
                        }
                    });

                    // Integer.MAX_VALUE as depth means no practical depth limit. If localFilePath
                    // was never set, new File(null) throws NullPointerException, which the catch
                    // below delivers as onError.
                    final long size = FileUtils.dirSizeInDepth(new File(localFilePath), Integer.MAX_VALUE);
                    // onSuccess and onFinish share one Runnable, so onFinish always follows the
                    // size in the same delivery step.
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onSuccess(size);
                            }

                            if (null != callback) {
                                callback.onFinish();
                            }
                            Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","getLocalArchiveSize_onSuccess","ArchiveManager","1",null);

                        }
                    });

                }catch (final Exception e) {
                    // Any Exception from the walk is delivered as onError followed by onFinish, so
                    // the caller receives onFinish on both the success and the error path.
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onError(e);
                            }

                            if (null != callback) {
                                callback.onFinish();
                            }
                            Map<String, String> map  = new HashMap<>();
                            map.put("msg",e.getMessage());
                            Track.getInstance().reportCustomEvent(true,"gs-cloud-storage","getLocalArchiveSize_onError","ArchiveManager","1",map);

                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the directory read by getLocalArchiveSize; the value is read on the pool thread when
     * that task runs, not at the moment the size is requested.
     */
    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }
}
