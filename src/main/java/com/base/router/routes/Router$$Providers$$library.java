/*
 * Provider-group loader for "library" that puts no entries into the map it is given.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   * @param providers
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // An isSupported result returns early; the fall-through path only looks up the class loader
    // and adds nothing.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2224, new Class[]{Map.class}, Void.TYPE).isSupported) {
        return;
    }
    getClass().getClassLoader();
  }
}
