package com.base.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in server side (loopback, tests only) of the SDK's signed form requests: reads a
 * form-encoded body and checks its "sign" field, the MD5 hex of the other values in key order
 * followed by the app key.
 */
public final class SignedForm {

    private SignedForm() {
    }

    public static Map<String, String> parse(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static boolean signedWith(Map<String, String> form, String appKey) throws NoSuchAlgorithmException {
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(field.getKey())) {
                signed.append(field.getValue());
            }
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest((signed + appKey).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equals(form.get("sign"));
    }
}
