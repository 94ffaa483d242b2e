/*
 * Registers root key "Router" with the class name of Router$$Group$$Router, which adds the two
 * service routes of that group.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$router implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load routes to input
   *
   * @param routes input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // Return early on isSupported without adding the group.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2228, new Class[]{Map.class}, Void.TYPE).isSupported) {
        return;
    }
    // The key is capitalised, like the "/Router/..." path keys in Router$$Group$$Router.
    routes.put("Router", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$Router", null, null, null, -1, Integer.MIN_VALUE));
  }
}
