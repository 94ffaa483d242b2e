/*
 * Event names for the two message directions between web and native.
 */
package com.gs.events;

public class Constants {
    public final static String WEB_TO_NATIVE = "webToNative";
    public final static String NATIVE_TO_WEB = "nativeToWeb";
}
