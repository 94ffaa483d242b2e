/*
 * Debug logging entry point; d accepts a tag and message and returns without writing either
 * anywhere.
 */
package com.base.taskcontainer.utils;

/**
 * @function: 日志工具类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class CLog {
    public CLog() {
    }

    public static void d(String tag, String msg) {

    }


}
