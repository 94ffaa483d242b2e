/*
 * Redirects service operations made through a dynamic proxy for IActivityManager to a host-side
 * stub service whenever the plugin manager can resolve the target intent. invoke dispatches on the
 * method name to a handler. On a match, the handler wraps the original intent with buildStubIntent
 * and starts the stub with a command code. Otherwise it forwards the call to the real
 * activityManager. Bind and unbind share state through the plugin manager's connection records,
 * which map a connection binder to its intent. Every method first asks PatchProxy for a
 * replacement result and returns it when isSupported is set.
 */
package app.core;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.app.IApplicationThread;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.delegate.StubForegroundService;
import com.base.bgcplugin.delegate.StubService;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.commonlib.utils.VersionUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Holds the real activity manager as the fallback target for each call that is not redirected,
 * plus the plugin manager used to resolve intents and track connections.
 */
public class ActivityManagerServiceProxy implements InvocationHandler {

    /**
     * Passed to every PatchProxy.proxy call in this class; a method takes the returned result
     * instead of its own body only when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target of every forwarded method.invoke; it is reassigned in invoke after a
     * DeadObjectException, so it is not final.
     */
    public IActivityManager activityManager;
    public InstalledPluginManager pluginManager;

    public ActivityManagerServiceProxy(IActivityManager activityManager, InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
        this.activityManager = activityManager;
    }

    /**
     * Handles a bind whose intent (args[2]) resolves to a plugin service. The connection binder in
     * args[4] is stored under "sc", the stub is started with command 3, and the binder-to-intent
     * pair is recorded. The caller gets 1 as the bind result without the system ever seeing this
     * bind.
     */
    public Object handleBindService(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this,
                changeQuickRedirect, false, 489, new Class[]{Object.class,
                        Method.class, Object[].class}, Object.class);
        if (proxy2.isSupported) {
            return proxy2.result;
        }
        Intent intent = (Intent) args[2];
        ResolveInfo resolveInfo = pluginManager.resolveService(intent);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            Bundle extras = new Bundle();
            BundleBinderUtils.putBinder(extras, "sc", (IBinder) args[4]);
            startStubService(intent, resolveInfo.serviceInfo, extras, 3);
            // This record is what lets handleUnbindService recognise the binder later; without it
            // the unbind would be forwarded to the system for a bind it never received.
            pluginManager.addIServiceConnection((IBinder) args[4], intent);
            return 1;
        }
        return method.invoke(activityManager, args);
    }

    public Object handleSetServiceForeground(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this,
                changeQuickRedirect, false, 491, new Class[]{Object.class,
                        Method.class, Object[].class}, Object.class);
        if (proxy2.isSupported) {
            return proxy2.result;
        }

        //setServiceForeground(ComponentName component, IBinder token, int id, Notification notification, int flags, int foregroundServiceType)
        ComponentName component = (ComponentName) args[0];
        Intent intent = new Intent().setComponent(component);
        ResolveInfo resolveInfo = pluginManager.resolveService(intent);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            int flags = (int) args[4];
            // Calls with only five arguments have no type, so it defaults to
            // FOREGROUND_SERVICE_TYPE_NONE when args[5] is absent.
            int foregroundServiceType = args.length > 5 ? (int) args[5] : ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE;
            if (VersionUtil.isQorHigher()) {
                // On Q and higher a requested type of -1 is replaced by the type the plugin's
                // ServiceInfo declares, so the "fst" extra carries the declared type instead of
                // -1.
                if (foregroundServiceType == -1) {
                    foregroundServiceType = resolveInfo.serviceInfo.getForegroundServiceType();
                }
            }
            // Packs every setServiceForeground argument into extras so they travel with the
            // command 5 stub intent instead of reaching the system.
            Bundle extras = new Bundle();
            BundleBinderUtils.putBinder(extras,
                    "sc", (IBinder) args[1]);
            extras.putInt("id", (int) args[2]);
            extras.putParcelable("notification", (Notification) args[3]);
            extras.putInt("flag", flags);
            extras.putInt("fst", foregroundServiceType);
            startStubService(intent, resolveInfo.serviceInfo, extras, 5);
            // The proxied method returns void, so this value is ignored by the proxy caller.
            return void.class;
        }
        return method.invoke(activityManager, args);
    }

    /**
     * Returns the ComponentName from starting the stub with command 1, so the caller sees the
     * stub's component rather than the plugin's.
     */
    public Object handleStartService(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this,
                changeQuickRedirect, false, 486, new Class[]{Object.class,
                        Method.class, Object[].class}, Object.class);
        if (proxy2.isSupported) {
            return proxy2.result;
        }
        IApplicationThread appThread = (IApplicationThread) args[0];
        Intent target = (Intent) args[1];
        ResolveInfo resolveInfo = pluginManager.resolveService(target);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            return startStubService(target, resolveInfo.serviceInfo, null, 1);
        }
        return method.invoke(activityManager, args);
    }

    /**
     * A plugin stop is sent to the stub as command 2, and 1 is returned without checking whether
     * the plugin service was running.
     */
    public Object handleStopService(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this,
                changeQuickRedirect, false, 487, new Class[]{Object.class,
                        Method.class, Object[].class}, Object.class);
        if (proxy2.isSupported) {
            return proxy2.result;
        }

        Intent target = (Intent) args[1];
        ResolveInfo resolveInfo = pluginManager.resolveService(target);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            startStubService(target, resolveInfo.serviceInfo, null, 2);
            return 1;
        }
        return method.invoke(activityManager, args);
    }

    /**
     * Builds an intent from the component in args[0] to resolve it. The method returns true, a
     * boolean, because stopServiceToken reports a boolean where stopService reports an int.
     */
    public Object handleStopServiceToken(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this,
                changeQuickRedirect, false, 488, new Class[]{Object.class,
                        Method.class, Object[].class}, Object.class);
        if (proxy2.isSupported) {
            return proxy2.result;
        }
        ComponentName componentName = (ComponentName) args[0];
        Intent target = new Intent().setComponent(componentName);
        ResolveInfo resolveInfo = pluginManager.resolveService(target);
        if (resolveInfo != null && resolveInfo.serviceInfo != null) {
            startStubService(target, resolveInfo.serviceInfo, null, 2);
            return true;
        }
        return method.invoke(activityManager, args);
    }

    /**
     * removeIServiceConnection both looks up and forgets the binder recorded at bind time. A null
     * intent means the connection was never redirected, so the real manager handles it.
     */
    public Object handleUnbindService(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this,
                changeQuickRedirect, false, 490, new Class[]{Object.class,
                        Method.class, Object[].class}, Object.class);
        if (proxy2.isSupported) {
            return proxy2.result;
        }
        IBinder token = (IBinder) args[0];
        Intent intent = pluginManager.removeIServiceConnection(token);
        if (intent == null) {
            return method.invoke(activityManager, args);
        } else {
            // The intent resolved at bind time and is resolved again here. If it no longer
            // resolves, the null dereference is caught in invoke, logged, and the call falls
            // through to the real manager.
            startStubService(intent, pluginManager.resolveService(intent).serviceInfo, null, 4);
            return true;
        }
    }

    /**
     * Handlers that return end the call. The getIntentSender, getIntentSenderWithFeature and
     * overridePendingTransition branches only rewrite args in place and then fall through to the
     * forwarded call below. An exception in any handler is logged, and the args, possibly already
     * changed, still go to the real manager.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this,
                changeQuickRedirect, false, 485, new Class[]{Object.class,
                        Method.class, Object[].class}, Object.class);
        if (proxy2.isSupported) {
            return proxy2.result;
        }
        String name = method.getName();
        try {
            if ("startService".equals(name)) {
                return handleStartService(proxy, method, args);
            } else if ("stopService".equals(name)) {
                return handleStopService(proxy, method, args);
            } else if ("stopServiceToken".equals(name)) {
                return handleStopServiceToken(proxy, method, args);
            } else if ("bindService".equals(name) ||
                    (VersionUtil.isQorHigher() && "bindIsolatedService".equalsIgnoreCase(name))) {
                return handleBindService(proxy, method, args);
            } else if ("unbindService".equals(name)) {
                return handleUnbindService(proxy, method, args);
            } else if ("getIntentSender".equals(name)) {
                handleIntentSender(false, args);
            } else if ("getIntentSenderWithFeature".equals(name)) {
                handleIntentSender(true, args);
            } else if ("overridePendingTransition".equals(name)) {
                rewritePackageName(method, args);
            } else if ("setServiceForeground".equals(name)) {
                return handleSetServiceForeground(proxy, method, args);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error("IActivityManagerProxy", "%s error:%s", new Object[]{name, e});
        }
        try {
            return method.invoke(activityManager, args);
        } catch (Throwable th) {
            // A dead remote object means the activity manager has to be fetched again
            Throwable cause = th.getCause();
            // On DeadObjectException the activity binder is fetched again from ServiceManager so
            // later calls reach a live manager; the current call still fails below.
            if (cause instanceof DeadObjectException) {
                // Point at the remote object again
                IBinder binder = ServiceManager.getService("activity");
                if (binder != null) {
                    activityManager = ActivityManagerNative.asInterface(binder);
                }
            }
            // The general case; search for a RemoteException in
            // the causal chain
            Throwable t = th;
            // Walks the cause chain until it finds a RemoteException; for example, an
            // InvocationTargetException wrapping a DeadObjectException rethrows the
            // DeadObjectException. If no RemoteException is found, the direct cause is thrown, or
            // the original throwable when there is no cause.
            while (!(t instanceof RemoteException)) {
                t = t.getCause();
                if (t == null) {
                    throw (cause != null) ? cause : th;
                }
            }
            throw t;
        }
    }

    /**
     * Starts the stub through the host context rather than activityManager, so the system sees an
     * ordinary start of a host service.
     */
    public ComponentName startStubService(Intent target, ServiceInfo serviceInfoIn, Bundle extras, int command) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target, serviceInfoIn, extras, command}, this,
                changeQuickRedirect, false, 492, new Class[]{Intent.class, ServiceInfo.class,
                        Bundle.class, int.class}, ComponentName.class);
        if (proxy.isSupported) {
            return (ComponentName) proxy.result;
        }
        Intent wrapperIntent = buildStubIntent(target, serviceInfoIn, extras, command);
        return pluginManager.getHostContext().startService(wrapperIntent);
    }

    /**
     * Rewrites an intent-sender request in place before it is forwarded: args[1] becomes the host
     * package, and the first intent is adjusted by the sender type in args[0]. The intents array
     * sits at index 5, or at 6 when onlyGetBaseIntent is true, which is the
     * getIntentSenderWithFeature path where an extra argument shifts later parameters by one.
     */
    public void handleIntentSender(boolean onlyGetBaseIntent, Object[] args) {
        if (PatchProxy.proxy(new Object[]{onlyGetBaseIntent ? (byte) 1 : (byte) 0, args}, this,
                changeQuickRedirect, false, 494, new Class[]{boolean.class,
                        Object[].class}, void.class).isSupported) {
            return;
        }
        args[1] = pluginManager.getHostContext().getPackageName();
        int intentsIndex = 5;

        if (onlyGetBaseIntent) {
            intentsIndex = 6;
        }

        Intent[] intents = (Intent[]) args[intentsIndex];
        // Only intents[0] is examined, and the other intents pass through unchanged. An empty
        // array throws here, and invoke catches and logs it.
        Intent intent = intents[0];
        int type = (int) args[0];
        // 2: activity sender, 4: service sender
        if (type == 2) {
            pluginManager.transformIntent(intent);
            pluginManager.markIntentIfNeeded(intent);
        } else if (type == 4) {
            // For a service sender, the stub intent with command 1 replaces intents[0], so firing
            // the pending intent starts the stub instead of the plugin service.
            ResolveInfo resolveInfo = pluginManager.resolveService(intent);
            if (resolveInfo != null && resolveInfo.serviceInfo != null) {
                Intent stubIntent = buildStubIntent(intent, resolveInfo.serviceInfo, null, 1);
                intents[0] = stubIntent;
            }
        }
    }

    /**
     * Wraps the target intent for the stub service.
     * command: 1 start, 2 stop, 3 bind, 4 unbind, 5 set foreground
     */
    public Intent buildStubIntent(Intent target, ServiceInfo serviceInfoIn, Bundle extras, int command) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target, serviceInfoIn, extras, command}, this,
                changeQuickRedirect, false, 493, new Class[]{Intent.class, ServiceInfo.class,
                        Bundle.class, int.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // This mutates the caller's intent so its component names the plugin service, and the
        // caller keeps that change.
        target.setComponent(new ComponentName(serviceInfoIn.packageName, serviceInfoIn.name));
        Intent wrapperIntent = new Intent();
        Class<?> clazz = StubService.class;
        // On Q and higher a plugin service declaring any foreground type is routed to
        // StubForegroundService; all others go to StubService.
        if (VersionUtil.isQorHigher()) {
            if (serviceInfoIn.getForegroundServiceType() != 0) {
                clazz = StubForegroundService.class;
            }
        }
        wrapperIntent.setClass(pluginManager.getHostContext(), clazz);
        // The extras are merged after "target" and "command", so an extras key with either name
        // would overwrite them.
        wrapperIntent.putExtra("target", target);
        wrapperIntent.putExtra("command", command);
        if (extras != null) {
            wrapperIntent.putExtras(extras);
        }
        return wrapperIntent;
    }

    /**
     * Used for overridePendingTransition: args[1] is replaced with the host package name before
     * the call is forwarded.
     */
    public void rewritePackageName(Method method, Object[] args) {
        if (PatchProxy.proxy(new Object[]{method, args}, this,
                changeQuickRedirect, false, 495, new Class[]{Method.class,
                        Object[].class}, void.class).isSupported) {
            return;
        }
        args[1] = pluginManager.getHostContext().getPackageName();
    }
}
