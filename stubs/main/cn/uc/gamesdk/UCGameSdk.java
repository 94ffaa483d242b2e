// Stand-in for the channel SDK (UC), which is not served: no channel account or pay screen here.
// Each call answers as the channel would once its user acts, by firing the registered receivers'
// @Subscribe(event = N) methods on the main thread: 1 init done, 4 login done (a new session id),
// 13 logout done, 15 exit confirmed, 7 paid and 8 pay screen closed. Pay answers unpaid (only 8)
// unless a test has called setPayAnswer(true); a paid order is first posted to its notifyUrl, as
// the channel's server does. Role data is kept as the last one submitted.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {
    private static final UCGameSdk instance = new UCGameSdk();
    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inited;
    private boolean payAnswer;
    private SDKParams roleData;

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        checkActivity(activity);
        inited = true;
        fire(1);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        fire(4, "sid-" + UUID.randomUUID());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        fire(13);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        fire(15, "exit");
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        roleData = params;
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        OrderInfo order = new OrderInfo(String.valueOf(params.get("cpOrderId")), String.valueOf(params.get("amount")));
        if (!payAnswer) {
            fire(8, order);
            return;
        }
        // as the channel's server does, the order's notify URL is told before the app
        new Thread(() -> {
            notifyPaid(params);
            fire(7, order);
            fire(8, order);
        }).start();
    }

    private static void notifyPaid(SDKParams params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(params.get("notifyUrl"))).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(("cpOrderId=" + URLEncoder.encode(String.valueOf(params.get("cpOrderId")), "UTF-8")
                    + "&amount=" + params.get("amount") + "&orderStatus=S").getBytes(StandardCharsets.UTF_8));
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** For tests: whether the user pays on the pay screen. */
    public void setPayAnswer(boolean paid) {
        payAnswer = paid;
    }

    /** The last role data submitted. */
    public SDKParams getRoleData() {
        return roleData;
    }

    private void checkActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        checkActivity(activity);
        if (!inited) {
            throw new AliNotInitException("sdk not init");
        }
    }

    private void fire(final int event, final Object... args) {
        handler.post(() -> {
            for (SDKEventReceiver receiver : receivers) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : args);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        });
    }
}
