package com.base.stubserver;

import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

/**
 * Stand-in geocode server (loopback, tests only) for POST /api/location/geocode: checks the
 * request's sign, then names the city of its small table nearest to "lat_longitude", within one
 * degree. Without a position, or far from every city, the answer has no city_geocode.
 */
public class GeocodeServer extends Dispatcher {

    /** country, province, city, city_geocode, latitude, longitude */
    private static final String[][] CITIES = {
            {"中国", "上海市", "上海市", "310100", "31.23", "121.47"},
            {"中国", "广东省", "深圳市", "440300", "22.54", "114.06"},
            {"中国", "北京市", "北京市", "110100", "39.90", "116.40"},
    };

    private final String appKey;

    public GeocodeServer(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            if (!"/api/location/geocode".equals(request.getPath())) {
                return new MockResponse().setResponseCode(404);
            }
            Map<String, String> form = SignedForm.parse(request.getBody().clone().readUtf8());
            JSONObject answer = new JSONObject().put("request_id", form.get("request_id"));
            if (!SignedForm.signedWith(form, appKey)) {
                return new MockResponse().setBody(answer.put("code", "-1").put("message", "sign error").toString());
            }
            JSONObject data = new JSONObject();
            String position = form.get("lat_longitude");
            if (position != null) {
                String[] latLng = position.split(",");
                double lat = Double.parseDouble(latLng[0]);
                double lng = Double.parseDouble(latLng[1]);
                for (String[] city : CITIES) {
                    if (Math.abs(lat - Double.parseDouble(city[4])) <= 1 && Math.abs(lng - Double.parseDouble(city[5])) <= 1) {
                        data.put("country", city[0]).put("province", city[1]).put("city", city[2]).put("city_geocode", city[3]);
                    }
                }
            }
            return new MockResponse().setBody(answer.put("code", "0").put("data", data).toString());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400);
        }
    }
}
