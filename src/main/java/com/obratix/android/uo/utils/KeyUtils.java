/*
 * Produces a per-device key and caches it in a static field once it is non-empty. It tries, in
 * order, the telephony device id, the subscriber id, the first line of a file under the app files
 * directory, and finally a new random UUID. The UUID is written back to that file so later runs
 * read it. Each failure is logged and the next source is tried.
 */
package com.obratix.android.uo.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public class KeyUtils {

    /**
     * Null or empty means unresolved. The method isn't synchronized, so concurrent first calls may
     * each run the lookup.
     */
    private static String KEY;
    public static final String SDK_DIR_NAME = "/bilibili/"; // sdk 文件存放目录
    public static final String SDK_FILE_NAME = ""; // sdk 文件key

    public static String getKey(Context context) {
        //Return already if init
        if (!TextUtils.isEmpty(KEY)) {
            return KEY;
        }

        //Get imei as key
        try {
            // A SecurityException, for example without phone permission, is caught here and the
            // next source is tried.
            KEY = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        if (!TextUtils.isEmpty(KEY)) { // if not empty return
            return KEY;
        }
        //Get imsi as key
        try {
            KEY = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        if (!TextUtils.isEmpty(KEY)) {
            return KEY;
        }

        File file = new File(context.getFilesDir().getAbsolutePath() + SDK_DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }

        //Read from file
        file = new File(file, SDK_FILE_NAME);
        BufferedReader br;
        try {
            br = new BufferedReader(new FileReader(file));
            // A missing file throws here. The exception is logged and KEY stays empty, which leads
            // to generation.
            KEY = br.readLine();
            br.close();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        if (!TextUtils.isEmpty(KEY)) {
            return KEY;
        }

        //Generate and Write in file
        KEY = UUID.randomUUID().toString();
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            bw.write(KEY);
            bw.close();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return KEY;
    }
}
