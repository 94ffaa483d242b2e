/*
 * Runs one network probe. newAction turns the cached probe addresses into ProbeRequests and
 * attaches an internal listener. execute then checks connectivity and runs each request's task in
 * order on a background thread. Results go through the internal listener as onStart followed by
 * onError or onComplete. Each exit after onStart (no network, no requests, or the background run
 * ending) calls ProbeActionDispatcher.finish with this action. Cancellation is a volatile flag
 * checked only between requests, so a request that is already running is not interrupted.
 */
package com.calvalio.networkprobe.action;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.dispatch.ProbeActionDispatcher;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.listener.InternalProbeListenerImpl;
import com.calvalio.networkprobe.listener.NetworkEventListener;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.task.ITask;
import com.calvalio.networkprobe.task.TaskManager;
import com.calvalio.networkprobe.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class RealAction implements IAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No core threads, an effectively unbounded maximum and a 60-second idle keep-alive. The
     * SynchronousQueue hands each run straight to an idle or new non-daemon thread named "Network
     * Probe Action", so a probe never waits behind another one.
     */
    private static Executor DEFAULT_EXECUTOR = new ThreadPoolExecutor(0, 2147483647, 60, TimeUnit.SECONDS, new SynchronousQueue(), Util.threadFactory("Network Probe Action", false));
    public static ScheduledExecutorService DEFAULT_SCHEDULED_EXECUTOR = Executors.newScheduledThreadPool(0);

    private final Context context;
    /**
     * Read and written only under this object's lock, in execute and isExecuted.
     */
    private boolean executed;
    private InternalProbeListener mInternalListener;
    private OkHttpClient mOkHttpClient;
    private final int mType;
    /**
     * Null when the cache holds no addresses. execute reports that through onError instead of
     * throwing.
     */
    private final List<ProbeRequest> probeRequestList;
    /**
     * Volatile because cancel is called from the caller's thread while the worker thread reads the
     * flag.
     */
    private volatile boolean isCanceled;

    private RealAction(Context context, int type, List<ProbeRequest> probeRequestList) {
        this.context = context;
        this.mType = type;
        this.probeRequestList = probeRequestList;
    }

    /**
     * Returns null when the cache has no addresses. Otherwise it skips null entries and entries
     * with an empty host. For example, three cached addresses with one blank host yield two
     * requests, and a cache of only blank hosts yields an empty list.
     */
    private static List<ProbeRequest> getProbeRequests(Context context){
        // 尝试拦截，如果没被拦截则执行后续代码
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3708, new Class[]{Context.class}, List.class);
        if(patchProxyResult.isSupported){
            // 如果被拦截，直接返回插桩代码的返回值
            return (List<ProbeRequest>) patchProxyResult.result;
        }
        List<AddressBean> addressBeans = CacheManager.getProbeAddresses(context);
        if(addressBeans == null || addressBeans.size() == 0){
            return null;
        }

        List<ProbeRequest> requestList = new ArrayList<>(addressBeans.size());
        for(AddressBean addressBean : addressBeans){
            if(addressBean==null || TextUtils.isEmpty(addressBean.host)) continue;
            ProbeRequest req = new ProbeRequest(addressBean.protocol,addressBean.host,addressBean.port);
            requestList.add(req);
        }

        return requestList;
    }

    public static RealAction newAction(Context context, int type, OnProbeListener listener){
        // 尝试拦截，如果没被拦截则执行后续代码
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(type), listener}, null, changeQuickRedirect, true, 3707, new Class[]{Context.class, Integer.TYPE, OnProbeListener.class}, RealAction.class);
        if(patchProxyResult.isSupported){
            // 如果被拦截，直接返回插桩代码的返回值
            return (RealAction) patchProxyResult.result;
        }
        List<ProbeRequest> probeRequestList = getProbeRequests(context);
        // Both the action and its listener keep only the application context, not the context
        // passed in.
        RealAction action = new RealAction(context.getApplicationContext(), type, probeRequestList);
        // Set after construction because the listener implementation needs a reference to the
        // action itself.
        action.mInternalListener = new InternalProbeListenerImpl(context.getApplicationContext(),action,listener);
        return action;
    }

    @Override
    public void cancel() {
        // Only sets the flag. The worker sees it before its next request and ends through onError
        // with "probe_terminal".
        isCanceled = true;
    }

    @Override
    public void execute() {
        // 尝试拦截，如果没被拦截则执行后续代码
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3709, new Class[0], Void.TYPE);
        if(!patchProxyResult.isSupported){
            // The check and set happen under the lock, so a second call, even from another thread,
            // throws instead of starting a second run.
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already Executed");
                }
                executed = true;
            }
            // onStart fires before the connectivity check, so the failure paths below still report
            // start and then error.
            mInternalListener.onStart();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();
            // With no active network, or one that is not available, the action ends synchronously
            // on the calling thread and no worker is started.
            if (net==null  || !net.isAvailable()) {
                Map<String, String> extInfo = new HashMap<>();
                extInfo.put("result", "0");
                extInfo.put("error_msg", "network not available");
                LogUtil.e("NetstatCheck","[probeNetwork]network not available");
                mInternalListener.onError("net_unavailable", "network not available", extInfo);

                ProbeActionDispatcher.getInstance().finish(this);
                return;
            }

            // A null list from getProbeRequests ends up here, and so does an empty list when every
            // cached host was blank.
            if(probeRequestList==null || probeRequestList.size()==0){
                LogUtil.e("NetstatCheck","[probeNetwork]param is empty");
                Map<String, String> extInfo = new HashMap<>();
                extInfo.put("result", "0");
                extInfo.put("error_msg", "can not get probe request config");
                mInternalListener.onError("cache_unavailable", "can not get addresses", extInfo);

                ProbeActionDispatcher.getInstance().finish(this);
                return;
            }

            // Only this branch is asynchronous; execute returns as soon as the run is handed off.
            DEFAULT_EXECUTOR.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    // 尝试拦截，如果没被拦截则执行后续代码
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3711, new Class[0], Void.TYPE);
                    if(!patchProxyResult.isSupported){
                        try {
                            // Requests run one after another in list order, and an exception from
                            // any task stops the rest.
                            for (ProbeRequest probeRequest : probeRequestList) {
                                // Throwing sends cancellation down the same onError path as a task
                                // failure, with "network probe is canceled" as the msg value.
                                if(isCanceled()) throw new Exception("network probe is canceled");
                                ITask task = TaskManager.getTask(RealAction.this, probeRequest);
                                // A request for which TaskManager returns no task is skipped
                                // silently.
                                if(task != null) task.execute();
                            }

                            // Reached only when every request ran without throwing and no cancel
                            // was seen between them.
                            mInternalListener.onComplete();
                        } catch (Exception e) {
                            if(LogUtil.isDebuggable)e.printStackTrace();
                            Map<String, String> extInfo = new HashMap<>();
                            extInfo.put("result", "0");
                            extInfo.put("msg", e.getMessage());
                            mInternalListener.onError("probe_terminal", "network probe terminal", extInfo);
                        } finally {
                            // Runs after both completion and error, so finish is called for the
                            // background run in either case.
                            ProbeActionDispatcher.getInstance().finish(RealAction.this);
                        }
                    }
                }
            });

        }
    }

    public InternalProbeListener getInternalProbeListener(){
        return this.mInternalListener;
    }

    public OkHttpClient getOkHttpClient(){
        // 尝试拦截，如果没被拦截则执行后续代码
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3710, new Class[0], OkHttpClient.class);
        if(patchProxyResult.isSupported){
            // 如果被拦截，直接返回插桩代码的返回值
            return (OkHttpClient) patchProxyResult.result;
        }
        // Built on the first call and reused after that, with 10-second connect, write and read
        // timeouts. Its event listener is created from mInternalListener, which newAction sets
        // before returning the action.
        if(mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .eventListener(new NetworkEventListener(mInternalListener))
                    .build();
        }
        return this.mOkHttpClient;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public boolean isCanceled() {
        return isCanceled;
    }

    @Override
    public synchronized boolean isExecuted() {
        // Synchronized so it sees the value written under the same lock in execute.
        return executed;
    }
}
