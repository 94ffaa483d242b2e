/*
 * Classifies web addresses against two fixed lists: isInBlackList tests whether a string starts
 * with any listed privacy-page prefix, and ignoreBadRequest tests whether a Uri equals one of the
 * bridge addresses exactly. Null or empty input returns false in both, and both first consult
 * PatchProxy.proxy, returning its result when isSupported.
 */
package com.obratix.android.uo.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

public class PrivacyUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<String> blockErrorHttpList = Arrays.asList("https://game.example/uosdk_privacy", "http://game.example/uosdk_privacy", "https://game.example/uosdk_privacy_custom", "http://game.example/uosdk_privacy_custom");
    private static List<String> ignoreBadRequestList = Arrays.asList("https://__bridge_loaded__/", "https://__bridge_loaded__");

    public static boolean isInBlackList(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 3417, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(url)) {
            for (String t : blockErrorHttpList) {
                // Prefix match, so a listed address with added query parameters or path still
                // counts; http and https forms are listed separately because the scheme is part of
                // the prefix.
                if (url.startsWith(t)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean ignoreBadRequest(Uri url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 3418, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (url != null) {
            String url1 = url.toString();
            if (!TextUtils.isEmpty(url1)) {
                for (String t : ignoreBadRequestList) {
                    // Exact equality, so both the slash-terminated and bare forms are listed; any
                    // extra path or query makes the match fail.
                    if (t.equals(url1)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
