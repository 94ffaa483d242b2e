package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * A generated route table: puts the providers of a module, keyed by the service interface's name.
 */
public interface IProviderGroup {
    /**
     * Keys are full service interface names, the form Router looks them up by.
     */
    void loadInto(Map<String, RouteMeta> atlas);
}
