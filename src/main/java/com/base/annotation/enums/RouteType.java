package com.base.annotation.enums;

/**
 * Kind of a route's destination.
 */
public enum RouteType {
    /**
     * UNKNOWN is for a destination that is neither an activity nor a provider.
     */
    ACTIVITY, PROVIDER, UNKNOWN
}
