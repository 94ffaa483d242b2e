/*
 * Bridges models to the HTTP layer. Subclasses supply candidate URLs through getUrls, and every
 * request goes through GeneralInterface.requestPost or requestGet with its callback passed through
 * wrap. The public execute overloads forward to private ones, which pass -1 for timeout and retry
 * when those are not given. The private ones also wrap the caller's StringCallback so errors are
 * logged through LogUtils first, then call executePost. wrap adds a second layer that times each
 * request from onStart, reports an APM-NET event on success or error, reports regression events by
 * error code, and flags success bodies that are not JSON objects.
 */
package com.gs.general.base.mvp;

import android.net.Uri;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.gs.general.base.interfaces.GeneralInterface;
import com.gs.general.base.track.ParamsBuilder;
import com.gs.general.base.utils.GeneralTools;
import com.gs.general.base.utils.LogUtils;
import com.http.lib.callback.Callback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Model与Network Api间的Bridge
 * <p/>
 */
public abstract class BaseToModel {

    /**
     * Passed by traceNet as the fourth argument of each APM-NET event; null until setServiceName
     * is called.
     */
    protected String serviceName; //服务标识
    /**
     * Passed by traceNet as the second argument of each APM-NET event; null until setPageName is
     * called.
     */
    protected String pageName;    //页面标识

    /**
     * 获取serviceName
     *
     * @return
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * 获取pageName
     *
     * @return
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * 设置pageName
     *
     * @param pageName
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 设置serviceName
     *
     * @param serviceName
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * 网络请求方法（post）
     *
     * @param params
     * @param itemCode
     * @param callback
     */
    public void execute(Map<String, Object> params, final String itemCode, final StringCallback callback) {
        // The trailing 0 only selects the private overload; that overload never reads it.
        execute(params, itemCode, callback, 0);
    }

    /**
     * 网络请求方法（post）
     *
     * @param params
     * @param itemCode
     * @param tag
     * @param callback
     */
    public void execute(Map<String, Object> params, final String itemCode, final String tag, final StringCallback callback) {
        // Goes to the private overload that also carries tag, with -1 for timeout and retry.
        execute(params, itemCode, callback, 0, tag);
    }

    /**
     * 网络请求方法（post）
     *
     * @param params
     * @param itemCode
     * @param timeOutMs
     * @param retryCount
     * @param callback
     */
    public void execute(Map<String, Object> params, String itemCode, long timeOutMs, int retryCount, StringCallback callback) {
        // Same 0 selector; the tag reaching executePost is null.
        execute(params, itemCode, timeOutMs, retryCount, callback, 0);
    }

    /**
     * 网络请求方法（post）
     *
     * @param params
     * @param itemCode
     * @param timeOutMs
     * @param retryCount
     * @param tag
     * @param callback
     */
    public void execute(Map<String, Object> params, String itemCode, long timeOutMs, int retryCount, String tag, StringCallback callback) {
        // Same 0 selector, with tag passed through to executePost.
        execute(params, itemCode, timeOutMs, retryCount, callback, 0, tag);
    }

    /**
     * GET counterpart of the shortest execute overload: it passes -1 timeout and retry and a null
     * tag, and logs each error before forwarding it to callback.
     */
    public void executeGet(Map<String, Object> params, String itemCode, final StringCallback callback) {
        // Only onSuccess, onError and switchLines reach callback; its other events, such as
        // onStart and onFinish, stop at this adapter.
        executeGet(params, itemCode, -1, -1, null, new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }


            @Override
            public void onError(Request request, HttpException exception) {
                // Catching Throwable means a logging failure, including a null exception, still
                // lets the caller's onError run.
                try {
                    LogUtils.logNetErrorData(exception.getErrorCode() + "", exception.getMessage() + "");
                } catch (Throwable e) {

                }

                callback.onError(request, exception);
            }

            @Override
            public void switchLines(List<String> lines, SwitchState flag) {
                // Line-switch notices pass straight through without logging.
                callback.switchLines(lines, flag);
            }
        });
    }

    /**
     * 网络请求方法
     * <p/>
     * NOTE：泛型方法，需要实现自定义ModelCallback
     *
     * @param params   参数
     * @param timeOutMs 请求时长，单位：ms
     * @param itemCode   接口名称
     * @param callback 回调函数，实现类似OkHttpCallback
     * @param tag      请求TAG
     * @return void，但是可以通过回调函数对Success，Error做出处理
     */
    public <T> void executePost(final Map<String, Object> params, String itemCode, long timeOutMs, int retryCount, String tag, Callback<T> callback) {
        // getUrls is called again for every request, so a subclass's current URL list is used each
        // time.
        GeneralInterface.requestPost(params, this.getUrls(), itemCode, timeOutMs, retryCount, tag, wrap(callback));
    }

    /**
     * Builds a tracing BaseToModelCallbackWrapper around callback, then adapts it back to the
     * callback's own family. A StringCallback gets a BaseToModelStringCallback and a JsonCallback
     * gets a BaseToModelJsonCallback, so the returned object is still of the matching kind. Any
     * other Callback is returned as it is and gets no tracing.
     */
    private <T> Callback<?> wrap(final Callback<T> callback) {
        final BaseToModelCallbackWrapper wrapper = new BaseToModelCallbackWrapper(callback) {

            // Set in onStart; if onStart never runs it stays 0, and traceNet then reports the
            // whole System.currentTimeMillis value as elapsed.
            private long started;

            @Override
            public void onError(Request request, HttpException exception) {
                // The caller's onError runs before any tracing starts.
                super.onError(request, exception);
                // An IOException cause marks the timing event ERROR_CONNECTION; anything else,
                // including a null exception, is reported as ERROR_OTHER.
                if (exception != null && exception.getCause() instanceof IOException) {
                    traceNet(started, (System.currentTimeMillis()) - started, request.url().toString(), "ERROR_CONNECTION");
                } else {
                    traceNet(started, (System.currentTimeMillis()) - started, request.url().toString(), "ERROR_OTHER");
                }
                if (exception != null) {
                    // Track calls sit inside try, so an exception thrown while reporting does not
                    // escape onError.
                    try {
                        // 各分支没有break，依次向下执行
                        switch (exception.errorCode) {
                            // Because the cases fall through, a matched code also reports every
                            // case below it. For example, CODE_ERROR_SSL yields two events, Failed
                            // to connect and then Unable to resolve host, while CODE_ERROR_UNKNOWN
                            // can yield four.
                            case HttpException.CODE_ERROR_UNKNOWN:
                                //未知错误
                                Track.getInstance().reportCustomEvent(false, "regression",
                                        "Unknown", null, LogLevel.normal.getLevel(), null);
                            // The cause picks at most one event here, either the connect failure
                            // or the timeout; other causes add nothing before falling into the SSL
                            // case.
                            case HttpException.CODE_ERROR_CONNECTION:
                                if (exception.getCause() instanceof ConnectException) {
                                    //网络连接失败
                                    Track.getInstance().reportCustomEvent(false, "regression",
                                            "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                } else if (exception.getCause() instanceof ConnectTimeoutException || exception.getCause() instanceof SocketTimeoutException) {
                                    //超时
                                    Track.getInstance().reportCustomEvent(false, "regression",
                                            "timeout", null, LogLevel.normal.getLevel(), null);
                                }
                            case HttpException.CODE_ERROR_SSL:
                                Track.getInstance().reportCustomEvent(false, "regression",
                                        "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                            // Every listed case ends here, so each matched code reports Unable to
                            // resolve host last.
                            case HttpException.CODE_ERROR_UNKNOWN_HOST:
                                //域名解析失败
                                Track.getInstance().reportCustomEvent(false, "regression",
                                        "Unable to resolve host " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                break;
                            // Codes not listed send no regression event, but the APM-NET event
                            // above has already been sent.
                            default:
                                break;
                        }
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The time is taken after the caller's onStart returns, so elapsed does not
                // include that callback's own work.
                started = System.currentTimeMillis();
            }

            @Override
            public void onSuccess(Request request, Object response) {
                // The caller sees the response first; timing and the JSON check follow.
                super.onSuccess(request, response);
                traceNet(started, (System.currentTimeMillis()) - started, request.url().toString(), "SUCCESS");
                try {
                    //json数据解析失败的情况捕获（这种情况网络请求成功了但是返回的数据状态码是200但是数据是错误的比如返回为空或者不是json串导致上一层解析json异常）
                    if (callback instanceof StringCallback) {
                        // Only StringCallback responses are checked. String.valueOf turns a null
                        // response into the text null, which is then checked like any other body.
                        if (!GeneralTools.checkIsJSONObject(String.valueOf(response))) {
                            Track.getInstance().reportCustomEvent(false, "regression",
                                    "Json parse Exception", null, LogLevel.normal.getLevel(), null);

                            // A body that is not a JSON object sends two events; the second
                            // carries the URL, the method and the full response text.
                            Track.getInstance().reportCustomEvent(false, "regression",
                                    "NETWORK_JSON_ERROR", null, LogLevel.normal.getLevel(), new ParamsBuilder.Builder().put("url", request.url().toString()).put("method", request.method()).put("response", String.valueOf(response)).build());
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        if (callback instanceof StringCallback) {
            // Checked before JsonCallback, so only callbacks that are not a StringCallback reach
            // the JSON adapter.
            return new BaseToModelStringCallback(wrapper);
        }
        if (callback instanceof JsonCallback) {
            return new BaseToModelJsonCallback(wrapper);
        }
        // Other Callback types get no timing, regression or JSON events.
        return callback;
    }

    /**
     * get方式请求网络
     *
     * @param params
     * @param itemCode    接口名称
     * @param timeOutMs 超时时间
     * @param retryCount 重试次数
     * @param tag
     * @param callback
     * @param <T>
     */
    public <T> void executeGet(Map<String, Object> params, final String itemCode, long timeOutMs, int retryCount, String tag, final Callback<T> callback) {
        // Uses the same wrap as executePost, so GET requests get the same timing and error events.
        GeneralInterface.requestGet(params, this.getUrls(), itemCode, timeOutMs, retryCount, tag, wrap(callback));
    }

    /**
     * 获取网络请求多地址
     * <p/>
     * NOTE：每一个Model都要实现
     *
     * @return 请求地址列表
     */
    public abstract List<String> getUrls();

    /////////////////////////////////////////////////////////////////////////////
    /////////////////////////////重载方法分界线/////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////

    /**
     * 网络请求方法
     * <br/>
     * 支持超时设置，单位为ms
     * <br/>
     *
     * @param params
     * @param itemCode
     * @param timeOutMs
     * @param retryCount
     * @param callback
     * @param reserved 保留参数，未使用
     */
    private void execute(Map<String, Object> params, final String itemCode, long timeOutMs,
                         int retryCount, final StringCallback callback, int reserved) {

        // Only onSuccess, onError and switchLines reach callback; its onStart, onFinish and
        // progress events stop here. The wrap layer in executePost then adds the tracing around
        // this adapter.
        executePost(params, itemCode, timeOutMs, retryCount, null, new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }

            @Override
            public void onError(Request request, HttpException exception) {
                try {
                    // The + "" joins turn the code into text and turn a null message into the text
                    // null.
                    LogUtils.logNetErrorData(exception.getErrorCode() + "", exception.getMessage() + "");
                } catch (Throwable e) {

                }
                callback.onError(request, exception);
            }

            @Override
            public void switchLines(List<String> lines, SwitchState flag) {
                callback.switchLines(lines, flag);
            }

        });
    }

    /**
     * 网络请求方法
     * <br/>
     * 支持超时设置，单位为ms
     * <br/>
     *
     * @param params
     * @param itemCode
     * @param timeOutMs
     * @param retryCount
     * @param callback
     * @param reserved 保留参数，未使用
     * @param tag
     */
    private void execute(Map<String, Object> params, final String itemCode, long timeOutMs,
                         int retryCount, final StringCallback callback, int reserved, String tag) {

        // Same adapter as the overload without a tag, but tag is passed on to executePost.
        executePost(params, itemCode, timeOutMs, retryCount, tag, new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }

            @Override
            public void onError(Request request, HttpException exception) {
                try {
                    LogUtils.logNetErrorData(exception.getErrorCode() + "", exception.getMessage() + "");
                } catch (Throwable e) {

                }
                callback.onError(request, exception);
            }

            @Override
            public void switchLines(List<String> lines, SwitchState flag) {
                callback.switchLines(lines, flag);
            }

        });
    }

    /**
     * 网络请求方法
     * <br/>
     *
     * @param params
     * @param itemCode
     * @param callback
     * @param reserved 保留参数，未使用
     */
    private void execute(Map<String, Object> params, final String itemCode, final StringCallback callback, int reserved) {

        // The -1 timeout and retry and the null tag go to executePost unchanged.
        executePost(params, itemCode, -1, -1, null, new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }

            @Override
            public void onError(Request request, HttpException exception) {
                try {
                    LogUtils.logNetErrorData(exception.getErrorCode() + "", exception.getMessage() + "");
                } catch (Throwable e) {

                }
                callback.onError(request, exception);
            }

            @Override
            public void switchLines(List<String> lines, SwitchState flag) {
                callback.switchLines(lines, flag);
            }

        });
    }

    /**
     * 网络请求方法
     * <br/>
     *
     * @param params
     * @param itemCode
     * @param callback
     * @param reserved 保留参数，未使用
     * @param tag
     */
    private void execute(Map<String, Object> params, final String itemCode, final StringCallback callback, int reserved, String tag) {

        // Like the overload above, but the caller's tag goes to executePost.
        executePost(params, itemCode, -1, -1, tag, new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }

            @Override
            public void onError(Request request, HttpException exception) {
                try {
                    LogUtils.logNetErrorData(exception.getErrorCode() + "", exception.getMessage() + "");
                } catch (Throwable e) {

                }
                callback.onError(request, exception);
            }

            @Override
            public void switchLines(List<String> lines, SwitchState flag) {
                callback.switchLines(lines, flag);
            }

        });
    }

    /**
     * Reports one APM-NET event with elapsed and start times as decimal text, the status, and the
     * URL without its query. For example, a path /a?b=1 is reported as /a.
     */
    private void traceNet(long started, long t, String url, String status) {
        Map<String, String> kvs = new HashMap<>();
        kvs.put("elapsed", String.valueOf(t));
        kvs.put("started", String.valueOf(started));
        kvs.put("status", status);
        // clearQuery drops the query parameters, so events for the same endpoint share one url
        // value.
        kvs.put("url", Uri.parse(url).buildUpon().clearQuery().toString());
        // pageName and serviceName are passed as the second and fourth arguments; both are null
        // unless their setters were called.
        Track.getInstance().reportCustomEvent(false, this.pageName, "APM-NET", this.serviceName, LogLevel.normal.getLevel(), kvs);
    }
}
