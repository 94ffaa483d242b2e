/*
 * Encodes the pairs once, in the constructor, as name=value joined by '&' in list order and keeps
 * the bytes; the content type names the same charset.
 */
package com.obratix.android.uo.api.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * A form body, application/x-www-form-urlencoded in the given charset.
 */
public class UrlEncodedFormEntity {
    private final String charset;
    private final byte[] bytes;

    public UrlEncodedFormEntity(List<BasicNameValuePair> params, String charset) throws UnsupportedEncodingException {
        this.charset = charset;
        StringBuilder sb = new StringBuilder();
        for (BasicNameValuePair pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder turns spaces into '+' and escapes reserved characters, so a pair ("a b",
            // "x&y") becomes a+b=x%26y.
            sb.append(URLEncoder.encode(pair.getName(), charset)).append('=');
            // A null value still writes "name=", sending the key with an empty value.
            if (pair.getValue() != null) {
                sb.append(URLEncoder.encode(pair.getValue(), charset));
            }
        }
        this.bytes = sb.toString().getBytes(charset);
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=" + charset;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
