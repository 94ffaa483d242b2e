package com.base.stubserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * Stand-in config server (loopback, tests only) for POST /api/config/third_party_param with
 * param_type "wechat_mini_app": checks the request's sign and answers the WeChat app id
 * registered for its game_id, or an error when there is none.
 */
public class MiniProgramConfigServer extends Dispatcher {

    private final String appKey;
    private final Map<String, String> wechatAppIds = new HashMap<>();

    public MiniProgramConfigServer(String appKey) {
        this.appKey = appKey;
    }

    public MiniProgramConfigServer register(String gameId, String wechatAppId) {
        wechatAppIds.put(gameId, wechatAppId);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            if (!"/api/config/third_party_param".equals(request.getPath())) {
                return new MockResponse().setResponseCode(404);
            }
            Map<String, String> form = SignedForm.parse(request.getBody().clone().readUtf8());
            JSONObject answer = new JSONObject().put("request_id", form.get("request_id"));
            if (!SignedForm.signedWith(form, appKey)) {
                return new MockResponse().setBody(answer.put("code", "-1").put("message", "sign error").toString());
            }
            String wechatAppId = "wechat_mini_app".equals(form.get("param_type")) ? wechatAppIds.get(form.get("game_id")) : null;
            if (wechatAppId == null) {
                return new MockResponse().setBody(answer.put("code", "-2").put("message", "no config").toString());
            }
            return new MockResponse().setBody(answer.put("code", "0").put("data", new JSONObject().put("app_id", wechatAppId)).toString());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400);
        }
    }
}
