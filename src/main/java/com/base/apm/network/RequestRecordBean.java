/*
 * Mutable record of one HTTP call: its URL, method, status code, duration in ms, success flag and
 * optional error text. It can be rendered as a string map, a JSON object or JSON text, and
 * toString gives the JSON text.
 */
package com.base.apm.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One finished request as SkynetEventListenerFactory saw it.
 */
public class RequestRecordBean {
    public String url;
    public String method;
    public int code;
    public long costTime;
    public boolean isSuccess;
    public String errorMessage;

    /**
     * Every value becomes a string, so a code of 200 becomes "200". errorMessage is left out when
     * it is null.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("method", method);
        map.put("code", String.valueOf(code));
        map.put("costTime", String.valueOf(costTime));
        map.put("isSuccess", String.valueOf(isSuccess));
        if (errorMessage != null) {
            map.put("errorMessage", errorMessage);
        }
        return map;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null url or method is missing from
            // the JSON.
            for (Map.Entry<String, String> entry : toMap().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String toJsonString() {
        return toJSONObject().toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
