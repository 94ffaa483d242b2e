package com.base.router.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavigationCallback;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.IProviderGroup;
import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;
import com.base.router.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens pages by path and hands out providers, from the generated tables in
 * com.base.router.routes. Nothing calls an init, so the first getInstance loads the root and
 * provider tables of each module by class name; a group's routes are loaded when a path of that
 * group is first asked for.
 */
public class Router {
    private static final String TAG = "Router";
    private static final String ROUTES = "com.base.router.routes.Router$$";
    /**
     * Each listed module needs both a Root and a Providers table; one absent class fails the whole
     * constructor.
     */
    private static final String[] MODULES = {"router", "library", "gsc_web_container_sdk"};
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built Router.
     */
    private static volatile Router instance;

    private final Map<String, RouteMeta> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    private final Map<String, IProvider> providers = new HashMap<>();

    private Router() {
        // Any failure aborts construction, so getInstance throws and instance stays null for the
        // next call to retry.
        try {
            // A later module overwrites an earlier one that uses the same group or service key.
            for (String module : MODULES) {
                ((IRouteRoot) Class.forName(ROUTES + "Root$$" + module).newInstance()).loadInto(groupsIndex);
                ((IProviderGroup) Class.forName(ROUTES + "Providers$$" + module).newInstance()).loadInto(providersIndex);
            }
        } catch (Exception e) {
            throw new IllegalStateException("route tables not loaded", e);
        }
    }

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Fills the target's @Autowired fields through its generated injector; a class without one is
     * left as it is.
     */
    public void inject(Object target) {
        // The injector is looked up by the runtime class name, so a subclass is filled only if it
        // has its own injector.
        try {
            ((ISyringe) Class.forName(target.getClass().getName() + "$$Router$$Autowired").newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "no injector for " + target.getClass().getName());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The provider registered for the service interface, created and initialised once; null when
     * none is registered or its class is absent.
     */
    public synchronized <T> T navigation(Class<? extends T> service) {
        // Providers are cached by interface name, so every caller gets the same instance.
        IProvider provider = providers.get(service.getName());
        RouteMeta meta = providersIndex.get(service.getName());
        if (provider == null && meta != null) {
            try {
                provider = (IProvider) Class.forName(meta.getDestination(), true, meta.getClassLoader()).newInstance();
            } catch (Exception e) {
                Log.w(TAG, "provider " + meta.getDestination() + " not created", e);
                return null;
            }
            // init runs before the provider is cached and inside the lock, so no caller gets one
            // that is not initialised.
            provider.init(applicationContext());
            providers.put(service.getName(), provider);
        }
        return (T) provider;
    }

    public Object navigation(Context context, Postcard postcard, NavigationCallback callback) {
        RouteMeta meta = findRoute(postcard.getPath());
        // Only activity routes are started; every other type is reported as lost.
        if (meta == null || meta.getType() != RouteType.ACTIVITY) {
            // callback is called without a null check, so it must not be null.
            callback.onLost(postcard);
            return null;
        }
        callback.onFound(postcard);
        Context current = context == null ? applicationContext() : context;
        Intent intent = new Intent().setClassName(current, meta.getDestination()).putExtras(postcard.getExtras());
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        current.startActivity(intent);
        callback.onArrival(postcard);
        // Always null, even after the page was started.
        return null;
    }

    /**
     * The group is the path's first segment as written: the root tables register groups under
     * that form ("Router"), while a group table's own entries may spell it otherwise ("router").
     */
    private synchronized RouteMeta findRoute(String path) {
        RouteMeta meta = routes.get(path);
        // A path without a leading slash and a second slash has no group and is looked up only in
        // routes.
        if (meta != null || path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            return meta;
        }
        // For "/user/info" the group is "user". Removing it loads each group table once, so a
        // later miss in that group returns null without reloading.
        RouteMeta group = groupsIndex.remove(path.substring(1, path.indexOf('/', 1)));
        if (group == null) {
            return null;
        }
        try {
            ((IRouteGroup) Class.forName(group.getDestination(), true, group.getClassLoader()).newInstance()).loadInto(routes);
        } catch (Exception e) {
            throw new IllegalStateException("route group " + group.getDestination() + " not loaded", e);
        }
        return routes.get(path);
    }

    private static Context applicationContext() {
        try {
            // Reflection on the platform's ActivityThread gives the current Application without
            // one being passed in.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
