package com.gs.base.utils;

/**
 * Looks resources up by name; the same lookups as the general library's ResourceUtil.
 */
public class ResourceUtil extends com.gs.general.base.utils.ResourceUtil {
}
