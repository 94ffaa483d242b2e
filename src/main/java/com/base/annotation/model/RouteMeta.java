package com.base.annotation.model;

import com.base.annotation.enums.RouteType;

import java.util.Map;

/**
 * One entry of a route table: the kind and class name of the destination (a page, a provider, or
 * for a root table the group's table) and the class loader that holds it.
 */
public class RouteMeta {
    private ClassLoader classLoader;
    private RouteType type;
    private String destination;

    public static RouteMeta build(ClassLoader classLoader, RouteType type, String destination, String path,
                                  String group, Map<String, Integer> paramsType, int priority, int extra) {
        RouteMeta routeMeta = new RouteMeta();
        routeMeta.classLoader = classLoader;
        routeMeta.type = type;
        routeMeta.destination = destination;
        return routeMeta;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public RouteType getType() {
        return type;
    }

    /**
     * A class name, to be loaded through getClassLoader.
     */
    public String getDestination() {
        return destination;
    }
}
