/*
 * Opens a risk-check page and returns its outcome either through a callback (openRisk) or by
 * blocking a worker thread until the answer arrives (waitForRisk). openRisk registers a one-time
 * listener for CALLBACK_RISK_RESULT on the shared GsEventEmitter, then starts RiskActivity from
 * the main looper; the activity later emits that event, and the listener turns its first argument
 * into the callback's String. waitForRisk wraps openRisk with a CountDownLatch, so it depends on
 * the main looper staying free to run the posted work.
 */
package com.base.commonRisk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonRisk.callback.RiskResultCallback;
import com.base.commonRisk.utils.GuardRunnable;
import com.base.commonRisk.utils.ParamBuilder;
import com.base.commonRisk.utils.RunCatching;
import com.base.commonRisk.utils.TrackUtil;
import com.gs.events.EventListener;
import com.gs.events.GsEventEmitter;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.CountDownLatch;

public class CommonRisk {
    /**
     * Event name shared with RiskActivity, which emits the same literal string, so both sides must
     * change together.
     */
    public static final String CALLBACK_RISK_RESULT = "callback_risk_result";
    public static ChangeQuickRedirect changeQuickRedirect;

    // 私有构造，不允许外部初始化
    private CommonRisk() {
    }

    /**
     * 打开风控
     */
    public static void openRisk(Context context, String code, String url, RiskResultCallback resultCallback) {
        // When PatchProxy reports the call as supported, the method returns at once and its body
        // is skipped; most methods in these files open with the same check.
        if (PatchProxy.proxy(new Object[]{context, code, url, resultCallback}, null, changeQuickRedirect, true, 581,
                new Class[]{Context.class, String.class, String.class, RiskResultCallback.class}, void.class).isSupported) {
            return;
        }
        // A missing context or URL fails fast: the callback gets null at once on the caller's
        // thread and no page is opened.
        if (context == null || url == null || url.isEmpty()) {
            resultCallback.result(null);
            return;
        }

        Runnable runnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 585, new Class[0], void.class).isSupported) {
                    return;
                }
                // 在调用 startActivity 之前，通过 once 注册 CALLBACK_RISK_RESULT 结果回调
                GsEventEmitter.getInstance().once(CALLBACK_RISK_RESULT, new EventListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onEvent(Object... args) {
                        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 586,
                                new Class[]{Object[].class}, void.class).isSupported) {
                            return;
                        }
                        // The listener is registered before startActivity so that an emit from the
                        // page cannot come before anyone listens. A missing argument list, or a
                        // first argument that is not a String (such as the null the activity emits
                        // when it closes without an answer), reaches the callback as null.
                        if (args == null || args.length == 0) {
                            resultCallback.result(null);
                        } else {
                            Object firstParam = args[0];
                            if (firstParam instanceof String) {
                                resultCallback.result((String) firstParam);
                            } else {
                                resultCallback.result(null);
                            }
                        }
                    }
                });

                // RiskActivity reads the URL back under this exact "riskUrl" key.
                Intent intent = new Intent(context, RiskActivity.class);
                intent.putExtra("riskUrl", url);
                intent.putExtra("code", code);
                // An Application context has no task of its own, and Android will not start an
                // activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK.
                if (context instanceof Application) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        };
        // 在主线程打开风控页面，失败时回调 null
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 587, new Class[0], void.class).isSupported) {
                    return;
                }
                // Any throwable from registering the listener or from startActivity becomes a
                // failed Result, so the caller gets a null answer instead of an exception on the
                // main thread.
                if (RunCatching.runCatching(runnable).isFailure()) {
                    resultCallback.result(null);
                }
            }
        });
    }

    /**
     * 同步调用，等待风控结果，该方法需在子线程调用
     */
    public static String waitForRisk(Context context, String code, String url) throws Throwable {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, code, url}, null, changeQuickRedirect, true, 582,
                new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The answer is delivered by work posted to the main looper, so blocking the main thread
        // on the latch below would never release it.
        if (isMainThread()) {
            throw new IllegalStateException("waitForRisk must not called on the main thread");
        }

        if (context == null) {
            throw new IllegalStateException("context is null");
        }

        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("url is empty");
        }

        // 埋点
        TrackUtil.trackData("rc_dialog", "trigger", "api", ParamBuilder.newBuilder()
                .put("code", code)
                .put("url", url)
                .build());

        // A count of one lets the first callback release the waiter; the one-element array lets
        // the anonymous callback store a value that this method reads after await.
        CountDownLatch latch = new CountDownLatch(1);
        // 风控结果
        final String[] results = new String[1];
        openRisk(context, code, url, new RiskResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void result(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 588, new Class[]{String.class},
                        void.class).isSupported) {
                    return;
                }
                results[0] = result;
                latch.countDown(); // 通知门闩：任务已完成，放行await()的线程
            }
        });
        // 阻塞⼦线程，等待主线程回调
        latch.await();
        // Null when openRisk failed early or the page returned no usable JSON.
        return results[0];
    }

    /**
     * 是否是主线程
     */
    public static boolean isMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 584, new Class[0],
                boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only on the thread that the main looper runs on.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 运行主线程
     */
    public static void runOnMain(Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 583, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        // GuardRunnable prints and drops any throwable from command, so nothing propagates out; on
        // the main thread the command runs before runOnMain returns, otherwise it is queued.
        Runnable runnable = new GuardRunnable(command);
        if (isMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
