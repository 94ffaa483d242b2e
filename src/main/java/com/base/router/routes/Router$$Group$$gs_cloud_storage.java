/*
 * Adds the one activity route of the "gs_cloud_storage" group to a caller-supplied map keyed by
 * path. Router$$Root$$library stores this class's name as that group's entry.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gs_cloud_storage implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   * @param atlas
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // If the proxy reports isSupported, return without adding the route.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2221, new Class[]{Map.class}, Void.TYPE).isSupported) {
        return;
    }
    // The double-brace HashMap is a fresh anonymous subclass built on each call, mapping each
    // extra name to an integer code.
    atlas.put("/gs_cloud_storage/ArchiveManagerActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.cloudstorage.archive.ArchiveManagerActivity", "/gs_cloud_storage/archivemanageractivity", "gs_cloud_storage", new HashMap<String, Integer>(){{put("localArchiveDesc", 8); put("localArchiveTime", 4); put("localFilePath", 8); }}, -1, Integer.MIN_VALUE));
  }
}
