package com.calvalio.cobbler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the hot-deploy server (not part of this app): lists the patches it holds at
 * /patch/list, as a JSON array of Cobbler's Patch fields, and serves each file at
 * /patch/file/{name}, both on the host the request came to. Run it on a MockWebServer bound to
 * 127.0.0.1.
 */
public class HotDeployServer extends Dispatcher {
    private final Map<String, Object[]> patches = new LinkedHashMap<>();

    /**
     * Holds a patch as it was uploaded: its file, the MD5 given for it, whether the app must wait
     * for it, and the class in the file that lists the patched classes.
     */
    public void addPatch(String name, byte[] file, String sign, boolean highPriority, String patchesInfoClass) {
        patches.put(name, new Object[]{file, sign, highPriority, patchesInfoClass});
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String base = "http://" + request.getHeader("Host");
        try {
            if (path.equals("/patch/list")) {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, Object[]> patch : patches.entrySet()) {
                    Object[] p = patch.getValue();
                    list.put(new JSONObject()
                            .put("patchName", patch.getKey())
                            .put("patchSign", p[1])
                            .put("highPriority", p[2])
                            .put("patchesInfoImplClassFullName", p[3])
                            .put("downloadUrl", base + "/patch/file/" + patch.getKey()));
                }
                return new MockResponse().setBody(list.toString());
            }
            Object[] patch = patches.get(path.substring(path.lastIndexOf('/') + 1));
            if (path.startsWith("/patch/file/") && patch != null) {
                return new MockResponse().setBody(new Buffer().write((byte[]) patch[0]));
            }
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return new MockResponse().setResponseCode(404);
    }
}
