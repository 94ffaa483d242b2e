/*
 * Fills a provider map keyed by service interface name rather than by path, so a service can be
 * looked up by its interface. Each value names the implementation class and its
 * "/Router/service/..." path.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$router implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   * @param providers
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Returning here on isSupported skips both puts below.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2225, new Class[]{Map.class}, Void.TYPE).isSupported) {
        return;
    }
    ClassLoader classLoader = getClass().getClassLoader();
    // Same implementation class as the "/Router/service/autowired" entry in Router$$Group$$Router,
    // but with group "Router" rather than "router".
    providers.put("com.base.router.facade.service.AutowiredService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.base.router.core.AutowiredServiceImpl", "/Router/service/autowired", "Router", null, -1, Integer.MIN_VALUE));
    providers.put("com.base.router.facade.service.InterceptorService", RouteMeta.build(classLoader, RouteType.PROVIDER, "com.base.router.core.InterceptorServiceImpl", "/Router/service/interceptor", "Router", null, -1, Integer.MIN_VALUE));
  }
}
