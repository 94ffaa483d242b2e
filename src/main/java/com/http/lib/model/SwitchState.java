package com.http.lib.model;

/**
 * How a request's host switching ended: on the first host, on another host, or on none.
 */
public enum SwitchState {
    NO_SWITCH, SWITCHED, ALL_FAILED
}
