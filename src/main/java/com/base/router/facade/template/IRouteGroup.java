package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * A generated route table: puts the routes of one group, keyed by path.
 */
public interface IRouteGroup {
    /**
     * Keys must equal the path exactly as Postcard carries it.
     */
    void loadInto(Map<String, RouteMeta> atlas);
}
