/*
 * Adds the "Router" group's two provider routes to a caller-supplied map keyed by path, each
 * naming its implementation class by fully qualified name. Router$$Root$$router stores this
 * class's name as that group's entry.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$Router implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   * @param atlas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // If the proxy result reports isSupported, return at once and leave atlas untouched.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2220, new Class[]{Map.class}, Void.TYPE).isSupported) {
        return;
    }
    ClassLoader classLoader = getClass().getClassLoader();
    // The key and the stored path differ in case, "/Router/..." versus "/router/...". Null means
    // this route declares no parameter map.
    atlas.put("/Router/service/autowired", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.base.router.core.AutowiredServiceImpl", "/router/service/autowired", "router", null, -1, Integer.MIN_VALUE));
    atlas.put("/Router/service/interceptor", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.base.router.core.InterceptorServiceImpl", "/router/service/interceptor", "router", null, -1, Integer.MIN_VALUE));
  }
}
