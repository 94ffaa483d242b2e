/*
 * Registers group "gs_cloud_storage" under the "library" root by storing the class name of
 * Router$$Group$$gs_cloud_storage, whose loadInto adds the group's route.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load routes to input
   *
   * @param routes input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // If the proxy reports isSupported, routes gains no entry.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2227, new Class[]{Map.class}, Void.TYPE).isSupported) {
        return;
    }
    // The value carries only RouteType.UNKNOWN and the group class name; path, group and
    // parameters are null.
    routes.put("gs_cloud_storage", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gs_cloud_storage", null, null, null, -1, Integer.MIN_VALUE));
  }
}
