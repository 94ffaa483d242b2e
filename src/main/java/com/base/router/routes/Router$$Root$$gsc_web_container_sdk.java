/*
 * Maps group name "gsc_web" to the fully qualified name of Router$$Group$$gsc_web, whose loadInto
 * adds that group's routes. The root entry carries only that class name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_web_container_sdk implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load routes to input
   *
   * @param routes input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // An isSupported result skips registering the group.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2226, new Class[]{Map.class}, Void.TYPE).isSupported) {
        return;
    }
    // Path, group and parameter map are null; only UNKNOWN and the class name are set, with the
    // same trailing -1 and Integer.MIN_VALUE as every route here.
    routes.put("gsc_web", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_web", null, null, null, -1, Integer.MIN_VALUE));
  }
}
