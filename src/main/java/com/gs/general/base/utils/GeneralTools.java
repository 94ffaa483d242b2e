/*
 * String helpers for JSON-like text: a JSONObject check built on JSONTokener, a hand-rolled flat
 * parser into a string map, and two serializers from maps to JSON text. The serializers do not
 * escape characters. Errors inside each try are swallowed, so each method returns whatever it had
 * built so far.
 */
package com.gs.general.base.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class GeneralTools {

    /**
     * 判断字符串是否是JSONObject
     *
     * @param json json字符串
     * @return boolean
     */
    public static boolean checkIsJSONObject(String json) {
        // Empty input returns false, and so does text that parses as an array or a plain value.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            Object obj = new JSONTokener(json).nextValue();
            //先判断是否是JSONObject
            return obj instanceof JSONObject;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 解析json数据
     *
     * @param jsonStr jsonStr
     * @return map
     */
    public static Map<String, String> json2Map(String jsonStr) {
        Map<String, String> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(jsonStr)) {
            return resultMap;
        }
        try {
            // A minimal flat parser: splitting on ',' breaks on values containing commas or
            // nested objects; only the first ':' of each pair separates key and value.
            if (!jsonStr.startsWith("{") || !jsonStr.endsWith("}")) {
                return resultMap;
            }
            String key, value;
            // For {"a":"1","b":2}, quotes are stripped from the keys but the values keep them,
            // giving a mapped to "1" with its quotes and b mapped to 2. A pair without a colon
            // throws at kv[1] and stops the loop, keeping the earlier pairs, so "{}" yields an
            // empty map.
            String[] pairs = jsonStr.substring(1, jsonStr.length() - 1).split(",");
            for (String pair : pairs) {
                String[] kv = pair.split(":", 2);
                key = kv[0].replaceAll("\"", "");
                value = kv[1];
                resultMap.put(key, value);
            }
        } catch (Throwable ignored) {
        }

        return resultMap;
    }

    /**
     * map转json字符串
     *
     * @param map map数据
     * @return jsonStr
     */
    public static String map2Json(Map<String, String> map) {
        // A null map throws here because this check sits outside the try. Values are written raw,
        // so {a=1, b=x} gives {"a":1,"b":x} in the map's iteration order, which is valid JSON only
        // when each value is already a JSON literal.
        if (map.isEmpty()) {
            return "{}";
        }
        // The capacity guesses 16 characters per entry; the builder grows beyond that as needed.
        StringBuilder json = new StringBuilder(map.size() << 4);
        try {
            json.append("{");
            for (String key : map.keySet()) {
                Object value = map.get(key);
                json.append('"').append(key).append('"');
                json.append(':');
                json.append(value);
                json.append(',');
            }
            // Overwrites the trailing comma with the closing brace; the map is non-empty here, so
            // a comma is present.
            json.setCharAt(json.length() - 1, '}');
        } catch (Throwable ignored) {
        }
        return json.toString();
    }

    public static String map2JsonStr(Map<String, String> map) {
        if (map.isEmpty()) {
            return "{}";
        }
        StringBuilder json = new StringBuilder(map.size() << 4);
        try {
            json.append("{");
            for (String key : map.keySet()) {
                Object value = map.get(key);
                json.append('"').append(key).append('"');
                json.append(':');
                // Unlike map2Json, every value is quoted, so {a=1} gives {"a":"1"} and a null
                // value becomes "null" in quotes; quotes inside values are not escaped.
                json.append("\"");
                json.append(value);
                json.append("\"");
                json.append(',');
            }
            json.setCharAt(json.length() - 1, '}');
        } catch (Throwable ignored) {
        }
        return json.toString();
    }
}
