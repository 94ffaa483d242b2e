/*
 * A static entry point that builds HTTP request objects (GetRequest, PostRequest, UploadRequest)
 * from one host, a list or array of hosts, hosts plus a switchTimes count, or an absolute upload
 * URL. A lazily created singleton holds shared settings: an app key, a growing list of path
 * strings and a main-thread Handler. init must run before getContext or config, because both call
 * checkInitialize, which throws ExceptionInInitializerError while no context is stored. Every
 * method except setAppKey, getAppKey and getNeedVerifySignPaths first hands its arguments to
 * PatchProxy.proxy and, when the result reports isSupported, returns that result instead of
 * running its own body.
 */
package com.http.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.api.ApiFactory;
import com.http.lib.request.GetRequest;
import com.http.lib.request.PostRequest;
import com.http.lib.request.UploadRequest;

import java.util.ArrayList;
import java.util.List;

public class HttpClientUtils {

    /**
     * Passed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    public static HttpClientUtils mInstance;
    /**
     * Set by init; getDelivery still returns a usable main-thread handler while this is null.
     */
    public Handler mDelivery;
    public String appKey;
    /**
     * Grows only: setNeedVerifySignPaths appends and nothing here removes entries, and the getter
     * hands out this same list rather than a copy.
     */
    public List<String> needVerifySignPaths = new ArrayList<>();

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static HttpClientUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4034, new Class[0],
                HttpClientUtils.class);
        if (result.isSupported) {
            return (HttpClientUtils) result.result;
        }
        if (mInstance == null) {
            synchronized (HttpClientUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpClientUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Throws ExceptionInInitializerError through checkInitialize when init has not stored a
     * context yet, instead of returning null.
     */
    public static Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4035, new Class[0],
                Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        checkInitialize();
        return mContext;
    }

    /**
     * Shared guard for getContext and config, so both fail the same way when init was skipped.
     */
    public static void checkInitialize() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4036, new Class[0], void.class).isSupported) {
            return;
        }
        if (mContext == null) {
            throw new ExceptionInInitializerError("please init http library in your application first");
        }
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 将验签的接口地址传递过来
     * @param needVerifySignPaths 接口地址数组
     */
    public void setNeedVerifySignPaths(List<String> needVerifySignPaths) {
        if (PatchProxy.proxy(new Object[]{needVerifySignPaths}, this, changeQuickRedirect, false, 4049,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // A null or empty list leaves the stored paths unchanged. Duplicates are kept, so passing
        // ["a"] twice leaves ["a", "a"].
        if (needVerifySignPaths != null && needVerifySignPaths.size() > 0) {
            this.needVerifySignPaths.addAll(needVerifySignPaths);
        }
    }

    public List<String> getNeedVerifySignPaths() {
        return needVerifySignPaths;
    }

    /**
     * Each factory call returns a fresh request object; nothing about it is cached or shared
     * between calls.
     */
    public static GetRequest doGet(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 4039,
                new Class[]{String.class}, GetRequest.class);
        if (result.isSupported) {
            return (GetRequest) result.result;
        }
        return new GetRequest(host);
    }

    public static PostRequest doPost(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 4042,
                new Class[]{String.class}, PostRequest.class);
        if (result.isSupported) {
            return (PostRequest) result.result;
        }
        return new PostRequest(host);
    }

    /**
     * Unlike doGet and doPost, whose argument is the host the request path is appended to, the
     * path here is used as an absolute URL.
     */
    public static UploadRequest uploadFile(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4048,
                new Class[]{String.class}, UploadRequest.class);
        if (result.isSupported) {
            return (UploadRequest) result.result;
        }
        // The URL is set through the builder call rather than a constructor argument, unlike the
        // GetRequest and PostRequest factories.
        return new UploadRequest().setAbsoluteUrl(path);
    }

    /**
     * 批量请求
     * @param hosts 域名（不含接口路径，路径由setRequestPath设置）
     */
    public static GetRequest doGet(List<String> hosts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hosts}, null, changeQuickRedirect, true, 4037,
                new Class[]{List.class}, GetRequest.class);
        if (result.isSupported) {
            return (GetRequest) result.result;
        }
        return new GetRequest(hosts);
    }

    public static PostRequest doPost(List<String> hosts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hosts}, null, changeQuickRedirect, true, 4043,
                new Class[]{List.class}, PostRequest.class);
        if (result.isSupported) {
            return (PostRequest) result.result;
        }
        return new PostRequest(hosts);
    }

    /**
     * 批量请求
     * @param hosts 域名（不含接口路径，路径由setRequestPath设置）
     */
    public static GetRequest doGet(String... hosts) {
        // The String[] sits inside the Object[] literal as a single element, so the proxy sees one
        // argument rather than one per host. Calling doGet() with no hosts passes an empty array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hosts}, null, changeQuickRedirect, true, 4040,
                new Class[]{String[].class}, GetRequest.class);
        if (result.isSupported) {
            return (GetRequest) result.result;
        }
        return new GetRequest(hosts);
    }

    public static PostRequest doPost(String... hosts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hosts}, null, changeQuickRedirect, true, 4044,
                new Class[]{String[].class}, PostRequest.class);
        if (result.isSupported) {
            return (PostRequest) result.result;
        }
        return new PostRequest(hosts);
    }

    /**
     * Chains setFilePath onto the upload single-path form, so uploadFile(url) and uploadFile(url,
     * new String[0]) differ only in that setFilePath call.
     */
    public static UploadRequest uploadFile(String path, String... fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, fileName}, null, changeQuickRedirect, true, 4047,
                new Class[]{String.class, String[].class}, UploadRequest.class);
        if (result.isSupported) {
            return (UploadRequest) result.result;
        }
        return new UploadRequest().setAbsoluteUrl(path).setFilePath(fileName);
    }

    /**
     * 批量请求
     * @param hosts 域名（不含接口路径，路径由setRequestPath设置）
     */
    public static GetRequest doGet(int switchTimes, List<String> hosts) {
        // switchTimes is boxed so it can travel in the Object[] argument array; the Class[] entry
        // stays int.class so the patch matches the primitive signature.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(switchTimes), hosts}, null, changeQuickRedirect,
                true, 4038, new Class[]{int.class, List.class}, GetRequest.class);
        if (result.isSupported) {
            return (GetRequest) result.result;
        }
        return new GetRequest(switchTimes, hosts);
    }

    public static PostRequest doPost(int switchTimes, List<String> hosts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(switchTimes), hosts}, null, changeQuickRedirect,
                true, 4045, new Class[]{int.class, List.class}, PostRequest.class);
        if (result.isSupported) {
            return (PostRequest) result.result;
        }
        return new PostRequest(switchTimes, hosts);
    }

    /**
     * 批量请求
     * @param hosts 域名（不含接口路径，路径由setRequestPath设置）
     */
    public static GetRequest doGet(int switchTimes, String... hosts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(switchTimes), hosts}, null, changeQuickRedirect,
                true, 4041, new Class[]{int.class, String[].class}, GetRequest.class);
        if (result.isSupported) {
            return (GetRequest) result.result;
        }
        return new GetRequest(switchTimes, hosts);
    }

    public static PostRequest doPost(int switchTimes, String... hosts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(switchTimes), hosts}, null, changeQuickRedirect,
                true, 4046, new Class[]{int.class, String[].class}, PostRequest.class);
        if (result.isSupported) {
            return (PostRequest) result.result;
        }
        return new PostRequest(switchTimes, hosts);
    }

    /**
     * An instance method, unlike the request factories, so callers reach it as
     * getInstance().config(); it throws before init just like getContext.
     */
    public ApiFactory config() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4050, new Class[0],
                ApiFactory.class);
        if (result.isSupported) {
            return (ApiFactory) result.result;
        }
        checkInitialize();
        return ApiFactory.getInstance();
    }

    public Handler getDelivery() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4052, new Class[0],
                Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        // Read once into a local so the null check and the return use the same value.
        Handler delivery = mDelivery;
        // Falls back to a fresh main-thread handler without storing it
        if (delivery == null) {
            return new Handler(Looper.getMainLooper());
        }
        return delivery;
    }

    /**
     * Returns this so setup can chain, as in getInstance().init(context).config().
     */
    public HttpClientUtils init(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4051,
                new Class[]{Context.class}, HttpClientUtils.class);
        if (result.isSupported) {
            return (HttpClientUtils) result.result;
        }
        // Keeping the application context instead of the given one means a passed Activity is not
        // held by the static field; a null context throws NullPointerException here.
        mContext = context.getApplicationContext();
        // Each call to init replaces the handler with a new one bound to the main looper, so work
        // posted through getDelivery runs on the main thread.
        mDelivery = new Handler(Looper.getMainLooper());
        return this;
    }

}
