package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * A generated route table: puts the groups of a module, keyed by group, each naming its IRouteGroup.
 */
public interface IRouteRoot {
    /**
     * Each value's destination is the IRouteGroup class that loads that group.
     */
    void loadInto(Map<String, RouteMeta> atlas);
}
