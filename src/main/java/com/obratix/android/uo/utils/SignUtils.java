package com.obratix.android.uo.utils;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.api.net.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Signs a request's parameters for the SDK server.
 */
public class SignUtils {
    /**
     * Appends "sign": the MD5 of the values, in the order of their names, followed by the app key.
     */
    public static void addSign(List<BasicNameValuePair> params) {
        // The sign is computed before it is appended, so it never covers itself; call this once,
        // after all parameters are added.
        params.add(new BasicNameValuePair("sign", sign(params, BSGameInfo.getInstance().appkey)));
    }

    public static String sign(List<BasicNameValuePair> params, String key) {
        List<BasicNameValuePair> sorted = new ArrayList<>(params);
        // String.compareTo is case-sensitive ("Z" sorts before "a"), and the sort is stable, so
        // duplicate names keep their input order.
        Collections.sort(sorted, (a, b) -> a.getName().compareTo(b.getName()));
        StringBuilder content = new StringBuilder();
        for (BasicNameValuePair pair : sorted) {
            // Null values add nothing and names never enter the content; for example, b=2, a=1
            // gives "12".
            if (pair.getValue() != null) {
                content.append(pair.getValue());
            }
        }
        return MD5.sign(content.toString(), key);
    }
}
