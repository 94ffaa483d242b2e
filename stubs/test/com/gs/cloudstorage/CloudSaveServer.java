package com.gs.cloudstorage;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the cloud-save server, for tests on loopback (127.0.0.1). It keeps accounts and two
 * archive slots per user in memory and answers the client's multipart form posts: config,
 * register, list, upload (MD5 checked), download and delete, each from what the request carries.
 */
public class CloudSaveServer extends Dispatcher {
    private static final String[] SLOTS = {"1", "2"};

    public final MockWebServer server = new MockWebServer();
    /** Paths of the requests in the order they came. */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> archives = new HashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();
    private int nextId = 100;

    /** Starts the server and returns its base URL, the cloud-save host of the client. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/cloud-storage").toString();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        paths.add(path);
        if (path.endsWith("/ping")) {
            return new MockResponse().setBody("pong");
        }
        Map<String, byte[]> form = parseForm(request);
        String user = text(form, "userId");
        if (path.endsWith("/config/getConfig")) {
            if (text(form, "gameId").isEmpty()) {
                return answer("4000", "gameId is missing", null);
            }
            Map<String, Object> ping = new LinkedHashMap<>();
            ping.put("key", "ping");
            ping.put("values", Collections.singletonList("/ping"));
            return answer("0000", "ok", Collections.singletonMap("configItems", Collections.singletonList(ping)));
        }
        if (path.endsWith("/account/registerAccount")) {
            String token = text(form, "accessToken");
            if (user.isEmpty() || token.isEmpty()) {
                return answer("4001", "invalid user or token", null);
            }
            boolean known = token.equals(tokens.get(user));
            tokens.put(user, token);
            return known ? answer("4103", "already registered", null) : answer("0000", "ok", null);
        }
        if (user.isEmpty() || !text(form, "accessToken").equals(tokens.get(user))) {
            return answer("4002", "user not registered", null);
        }
        if (path.endsWith("/storage/mult/list")) {
            List<Object> files = new ArrayList<>();
            for (String slot : SLOTS) {
                Map<String, Object> archive = findBySlot(user, slot);
                if (archive == null) {
                    archive = new LinkedHashMap<>();
                    archive.put("archiveId", "-1");
                    archive.put("archiveSlot", slot);
                }
                files.add(archive);
            }
            return answer("0000", "ok", Collections.singletonMap("files", files));
        }
        if (path.endsWith("/storage/mult/upload")) {
            byte[] zip = form.get("multipartFile");
            if (zip == null || !md5(zip).equals(text(form, "archiveMd5"))) {
                return answer("4202", "archive md5 mismatch", null);
            }
            Map<String, Object> old = findBySlot(user, text(form, "archiveSlot"));
            if (old != null) {
                archives.remove(old.get("archiveId"));
            }
            String id = String.valueOf(nextId++);
            Map<String, Object> archive = new LinkedHashMap<>();
            archive.put("archiveId", id);
            archive.put("archiveSlot", text(form, "archiveSlot"));
            archive.put("archiveName", text(form, "archiveName"));
            archive.put("archiveDesc", text(form, "archiveDesc"));
            archive.put("archiveSize", Long.parseLong(text(form, "archiveSize")));
            archive.put("archiveTime", Long.parseLong(text(form, "archiveTime")));
            archive.put("gameVersion", text(form, "gameVersion"));
            archive.put("userId", user);
            archives.put(id, archive);
            contents.put(id, zip);
            return answer("0000", "ok", null);
        }
        Map<String, Object> archive = archives.get(text(form, "archiveId"));
        if (archive == null || !user.equals(archive.get("userId"))) {
            // A download's error comes with an error status; the other calls' in the envelope.
            return answer("4004", "archive not found", null).setResponseCode(path.endsWith("/storage/downloadStorage") ? 404 : 200);
        }
        if (path.endsWith("/storage/downloadStorage")) {
            return new MockResponse().setHeader("Content-Type", "application/zip")
                    .setBody(new Buffer().write(contents.get(archive.get("archiveId"))));
        }
        if (path.endsWith("/storage/deleteStorage")) {
            archives.remove(archive.get("archiveId"));
            return answer("0000", "ok", null);
        }
        return new MockResponse().setResponseCode(404);
    }

    private Map<String, Object> findBySlot(String user, String slot) {
        for (Map<String, Object> archive : archives.values()) {
            if (user.equals(archive.get("userId")) && slot.equals(archive.get("archiveSlot"))) {
                return archive;
            }
        }
        return null;
    }

    private static MockResponse answer(String code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Gson().toJson(body));
    }

    private static String text(Map<String, byte[]> form, String name) {
        byte[] value = form.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parseForm(RecordedRequest request) {
        Map<String, byte[]> form = new HashMap<>();
        String type = request.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return form;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(request.getBody().readByteArray(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4, part.length() - 2);
            form.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }
}
