/*
 * Adds the single "gsc_web" activity route to a caller-supplied map, pointing at a web container
 * activity class. Router$$Root$$gsc_web_container_sdk stores this class's name as that group's
 * entry.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_web implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   * @param atlas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // If the proxy reports isSupported, return before atlas is changed.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2222, new Class[]{Map.class}, Void.TYPE).isSupported) {
        return;
    }
    // Twelve extra names are declared, and every one maps to the same integer code. The map is
    // rebuilt on each call.
    atlas.put("/gsc_web/ContainerActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.calvalio.webcontainer.outer.WebContainerActivity", "/gsc_web/containeractivity", "gsc_web", new HashMap<String, Integer>(){{put("web_size", 8); put("container_matching_url", 8); put("web_business_device_info", 8); put("route", 8); put("container_height", 8); put("container_url_extra_object", 8); put("web_business_game_info", 8); put("enable_close", 8); put("url", 8); put("auto_params", 8); put("container_width", 8); put("web_business_user_info", 8); }}, -1, Integer.MIN_VALUE));
  }
}
