/*
 * STAND-IN for the shop's server (not part of the app): one request: its path, its JSON, the user
 * its token names, and its paging.
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {

    public final String path;
    public final JSONObject req;
    public final ShopState state;
    /** File names of the files of a multipart upload. */
    public final List<String> files;

    Call(String path, JSONObject req, ShopState state, List<String> files) {
        this.path = path;
        this.req = req;
        this.state = state;
        this.files = files;
    }

    static Call parse(String path, String contentType, byte[] body, ShopState state) throws JSONException {
        List<String> files = new ArrayList<>();
        JSONObject json = new JSONObject();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            json = parseMultipart(contentType, body, files);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = new JSONObject(text);
            } else if (text.contains("=")) {
                // a form body: json=<...> or plain fields
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq <= 0) continue;
                    String k = java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    if (v.trim().startsWith("{")) {
                        JSONObject inner = new JSONObject(v);
                        for (java.util.Iterator<String> it = inner.keys(); it.hasNext(); ) { String ik = it.next(); json.put(ik, inner.get(ik)); }
                    } else {
                        json.put(k, v);
                    }
                }
            }
        }
        return new Call(path, json, state, files);
    }

    private static JSONObject parseMultipart(String contentType, byte[] body, List<String> files) throws JSONException {
        JSONObject json = new JSONObject();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return json;
        String boundary = "--" + m.group(1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                files.add(file.group(1));
                continue;
            }
            String v = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (v.trim().startsWith("{")) {
                JSONObject inner = new JSONObject(v.trim());
                for (java.util.Iterator<String> it = inner.keys(); it.hasNext(); ) { String k = it.next(); json.put(k, inner.get(k)); }
            } else if (name.find()) {
                json.put(name.group(1), v);
            }
        }
        return json;
    }

    // ------------------------------------------------------------------ fields

    /** The first non-empty string among the given keys, else "". */
    public String str(String... keys) {
        for (String k : keys) {
            Object v = req.opt(k);
            if (v != null && v != JSONObject.NULL) {
                String s = String.valueOf(v).trim();
                if (!s.isEmpty()) return s;
            }
        }
        return "";
    }

    /** A required string field. */
    public String need(String label, String... keys) throws ApiError {
        String s = str(keys);
        if (s.isEmpty()) throw ApiError.badField("missing " + label);
        return s;
    }

    public int integer(String key, int def) {
        String s = str(key);
        if (s.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double number(String key, double def) {
        String s = str(key);
        if (s.isEmpty()) return def;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A list field sent as a JSON array, a comma-separated string or a single value. */
    public List<String> list(String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            Object v = req.opt(k);
            if (v == null || v == JSONObject.NULL) continue;
            if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                for (int i = 0; i < a.length(); i++) {
                    String s = String.valueOf(a.opt(i)).trim();
                    if (!s.isEmpty()) out.add(s);
                }
            } else {
                for (String s : String.valueOf(v).split(",")) {
                    if (!s.trim().isEmpty()) out.add(s.trim());
                }
            }
            if (!out.isEmpty()) break;
        }
        return out;
    }

    // ------------------------------------------------------------------ user

    /** The token of the request: field "token", else session.sid. */
    public String token() {
        String t = str("token");
        if (t.isEmpty()) {
            JSONObject session = req.optJSONObject("session");
            if (session != null) t = session.optString("sid", "");
        }
        return t;
    }

    /** The signed-in user, or null. */
    public JSONObject userOrNull() {
        String t = token();
        return t.isEmpty() ? null : state.userByToken(t);
    }

    /** The signed-in user; without a valid token the call is refused with error_code 100 "invalid session". */
    public JSONObject user() throws ApiError {
        JSONObject u = userOrNull();
        if (u == null) throw new ApiError(ApiError.INVALID_SESSION, "invalid session");
        return u;
    }

    public String uid() throws ApiError {
        return user().optString("id");
    }

    // ------------------------------------------------------------------ paging and place

    public int page() {
        JSONObject p = req.optJSONObject("pagination");
        return p == null ? 1 : p.optInt("page", 1);
    }

    public int pageCount(int def) {
        JSONObject p = req.optJSONObject("pagination");
        return p == null ? def : p.optInt("count", def);
    }

    /** The seller of the request ("seller_id", "store_id", "merchant_id"), else the first seller. */
    public String sellerId() {
        String s = str("seller_id", "store_id", "merchant_id");
        return s.isEmpty() ? state.defaultSellerId() : s;
    }

    /** {lat,lng} of the request's location, or null. */
    public double[] location() {
        JSONObject loc = req.optJSONObject("location");
        if (loc == null) return null;
        String lat = loc.optString("latitude", loc.optString("lat", ""));
        String lng = loc.optString("longitude", loc.optString("lng", ""));
        try {
            if (lat.isEmpty() || lng.isEmpty()) return null;
            double a = Double.parseDouble(lat), b = Double.parseDouble(lng);
            if (a == 0 && b == 0) return null;
            return new double[]{a, b};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
