/*
 * STAND-IN for the shop's server (not part of the app): its state. The data file is read at start
 * (and by reset()); every change the calls make lives here in memory for the run.
 * All access happens under synchronized(state) (the server takes the lock around each call).
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShopState {

    /** Format of the dates the app compares (promotions): "yyyy/MM/dd HH:mm:ss". */
    public static final String PROMOTE_FORMAT = "yyyy/MM/dd HH:mm:ss";
    /** Format of the other dates shown. */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    /** The data file, dates resolved. Read-only parts: shop, sellers, categories, goods, regions, ... */
    public JSONObject data;
    public final List<JSONObject> users = new ArrayList<>();
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Push tokens sent by device/token, with their type. */
    public final Map<String, String> deviceTokens = new HashMap<>();
    /** Cart lines of every user: {rec_id, user_id, seller_id, goods_id, product_id, goods_attr_id, number, is_checked}. */
    public final List<JSONObject> cart = new ArrayList<>();
    public final List<JSONObject> orders = new ArrayList<>();
    public final List<JSONObject> refunds = new ArrayList<>();
    /** Deposits, withdrawals and payments of every user: account records. */
    public final List<JSONObject> accountRecords = new ArrayList<>();
    private int nextId;
    public long startMillis;

    ShopState(String baseUrl) throws JSONException {
        this.baseUrl = baseUrl;
        load();
    }

    // ------------------------------------------------------------------ loading

    /** (Re)reads the data file and forgets every change. */
    public void load() throws JSONException {
        startMillis = System.currentTimeMillis();
        String text = readData();
        text = resolveTemplates(text);
        data = new JSONObject(text);
        users.clear();
        sessions.clear();
        smsCodes.clear();
        deviceTokens.clear();
        cart.clear();
        orders.clear();
        refunds.clear();
        accountRecords.clear();
        nextId = 1000;
        for (JSONObject u : objects(data.optJSONArray("users"))) {
            users.add(new JSONObject(u.toString()));
        }
        for (JSONObject o : objects(data.optJSONArray("orders"))) {
            orders.add(new JSONObject(o.toString()));
        }
        for (JSONObject r : objects(data.optJSONArray("account_records"))) {
            accountRecords.add(new JSONObject(r.toString()));
        }
        for (JSONObject r : objects(data.optJSONArray("refunds"))) {
            refunds.add(new JSONObject(r.toString()));
        }
        for (JSONObject o : orders) {
            OrderApi.fillSeedOrder(this, o);
        }
    }

    private static String readData() throws JSONException {
        try {
            String file = System.getProperty("shop.data");
            InputStream in = file != null ? new FileInputStream(file) : ShopState.class.getResourceAsStream("/shop-data.json");
            if (in == null) throw new IllegalStateException("shop-data.json is not on the class path");
            try (InputStream is = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
                return out.toString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "{base}" -> the server URL; "{now+2h}" / "{now-3d|yyyy-MM-dd}" -> a date relative to now (d, h, m, s). */
    private String resolveTemplates(String text) throws JSONException {
        text = text.replace("{base}", baseUrl);
        Matcher m = Pattern.compile("\\{now(?:([+-])(\\d+)([dhms]))?(?:\\|([^}]+))?\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long t = startMillis;
            if (m.group(1) != null) {
                long n = Long.parseLong(m.group(2));
                long unit = switch (m.group(3)) {
                    case "d" -> 86_400_000L;
                    case "h" -> 3_600_000L;
                    case "m" -> 60_000L;
                    default -> 1000L;
                };
                t += ("-".equals(m.group(1)) ? -1 : 1) * n * unit;
            }
            String fmt = m.group(4) != null ? m.group(4) : PROMOTE_FORMAT;
            m.appendReplacement(sb, Matcher.quoteReplacement(new SimpleDateFormat(fmt, Locale.US).format(new Date(t))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ------------------------------------------------------------------ small helpers

    public static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (o != null) out.add(o);
            }
        }
        return out;
    }

    public static JSONObject copy(JSONObject o) throws JSONException {
        return o == null ? null : new JSONObject(o.toString());
    }

    public String newId() {
        return String.valueOf(++nextId);
    }

    public String now() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    public String nowPromote() {
        return new SimpleDateFormat(PROMOTE_FORMAT, Locale.US).format(new Date());
    }

    /** Millis of a date in either format, or -1. */
    public static long millis(String date) {
        if (date == null || date.isEmpty()) return -1;
        for (String f : new String[]{PROMOTE_FORMAT, TIME_FORMAT, "yyyy-MM-dd", "yyyy/MM/dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(date).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    public static double num(Object v) {
        if (v == null) return 0;
        try {
            return Double.parseDouble(String.valueOf(v).replace("￥", "").replace("¥", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "12.50" */
    public static String money(double v) {
        return String.format(Locale.US, "%.2f", Math.round(v * 100) / 100.0);
    }

    /** "￥12.50" */
    public static String yuan(double v) {
        return "￥" + money(v);
    }

    public String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    public String snFor(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + newId();
    }

    // ------------------------------------------------------------------ users and sessions

    public JSONObject userByName(String name) {
        for (JSONObject u : users) {
            if (u.optString("name").equals(name) || u.optString("mobile_phone").equals(name)) return u;
        }
        return null;
    }

    public JSONObject userById(String id) {
        for (JSONObject u : users) {
            if (u.optString("id").equals(id)) return u;
        }
        return null;
    }

    public JSONObject userByToken(String token) {
        String uid = sessions.get(token);
        return uid == null ? null : userById(uid);
    }

    /** A fresh token for the user (also its session sid). */
    public String newSession(JSONObject user) throws JSONException {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String token = sb.toString();
        sessions.put(token, user.optString("id"));
        return token;
    }

    // ------------------------------------------------------------------ catalogue

    public List<JSONObject> sellers() {
        return objects(data.optJSONArray("sellers"));
    }

    public JSONObject seller(String id) {
        for (JSONObject s : sellers()) {
            if (s.optString("id").equals(id)) return s;
        }
        return null;
    }

    public String defaultSellerId() {
        List<JSONObject> s = sellers();
        return s.isEmpty() ? "" : s.get(0).optString("id");
    }

    public List<JSONObject> goods() {
        return objects(data.optJSONArray("goods"));
    }

    public JSONObject goods(String id) {
        for (JSONObject g : goods()) {
            if (g.optString("goods_id").equals(id)) return g;
        }
        return null;
    }

    public List<JSONObject> goodsOf(String sellerId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : goods()) {
            if (sellerId == null || sellerId.isEmpty() || g.optString("seller_id").equals(sellerId)) out.add(g);
        }
        return out;
    }

    public JSONObject product(JSONObject goods, String productId) {
        for (JSONObject p : objects(goods.optJSONArray("products"))) {
            if (p.optString("product_id").equals(productId)) return p;
        }
        return null;
    }

    /** The product whose product_goods_attr ("id|id") holds exactly these attribute value ids, or null. */
    public JSONObject productBySpec(JSONObject goods, List<String> spec) {
        List<String> want = new ArrayList<>(spec);
        want.sort(null);
        for (JSONObject p : objects(goods.optJSONArray("products"))) {
            List<String> have = new ArrayList<>(List.of(p.optString("product_goods_attr").split("\\|")));
            have.sort(null);
            if (have.equals(want)) return p;
        }
        return null;
    }

    /** Is the goods' promotion (flash sale, group buy, mobile price) running now? */
    public boolean promoting(JSONObject g) {
        String type = g.optString("activity_type", "GENERAL_GOODS");
        if ("GENERAL_GOODS".equals(type)) return false;
        long now = System.currentTimeMillis();
        long start = millis(g.optString("promote_start_date"));
        long end = millis(g.optString("promote_end_date"));
        return (start < 0 || start <= now) && (end < 0 || now < end);
    }

    /** The unit price by activity type: the promotion price while it runs, else the shop price (plus the chosen spec prices). */
    public double unitPrice(JSONObject g, JSONObject product, List<String> spec) {
        if (product != null && promoting(g) && num(product.opt("promote_price")) > 0) {
            return num(product.opt("promote_price"));
        }
        if (promoting(g) && num(g.opt("promote_price")) > 0) {
            return num(g.opt("promote_price"));
        }
        if (product != null && num(product.opt("product_shop_price")) > 0) {
            return num(product.opt("product_shop_price"));
        }
        double price = num(g.opt("shop_price"));
        for (String vid : spec) {
            for (JSONObject attr : objects(g.optJSONArray("specification"))) {
                for (JSONObject v : objects(attr.optJSONArray("value"))) {
                    if (v.optString("id").equals(vid)) price += num(v.opt("price"));
                }
            }
        }
        return price;
    }

    public JSONObject specValue(JSONObject g, String valueId) throws JSONException {
        for (JSONObject attr : objects(g.optJSONArray("specification"))) {
            for (JSONObject v : objects(attr.optJSONArray("value"))) {
                if (v.optString("id").equals(valueId)) {
                    JSONObject out = copy(v);
                    out.put("attr_name", attr.optString("name"));
                    return out;
                }
            }
        }
        return null;
    }

    /** Stock of the goods, or of its product. */
    public int stock(JSONObject g, JSONObject product) {
        if (product != null) return product.optInt("product_number", 0);
        return g.optInt("goods_number", 0);
    }

    public void takeStock(JSONObject g, JSONObject product, int n) throws JSONException {
        if (product != null) {
            product.put("product_number", String.valueOf(product.optInt("product_number", 0) - n));
        }
        g.put("goods_number", g.optInt("goods_number", 0) - n);
        g.put("sales", g.optInt("sales", 0) + n);
    }

    public JSONObject img(JSONObject g) throws JSONException {
        JSONObject img = g.optJSONObject("img");
        return img != null ? img : new JSONObject().put("thumb", baseUrl + "img/none.png").put("url", baseUrl + "img/none.png").put("small", baseUrl + "img/none.png");
    }

    // ------------------------------------------------------------------ regions

    public List<JSONObject> regions() {
        return objects(data.optJSONArray("regions"));
    }

    public JSONObject region(String id) {
        for (JSONObject r : regions()) {
            if (r.optString("id").equals(id)) return r;
        }
        return null;
    }

    /** A region in the reply shape: both {id,name,parent_id,level} and {region_id,region_name,region_type}. */
    public JSONObject regionJson(JSONObject r) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", r.optString("id"));
        o.put("name", r.optString("name"));
        o.put("parent_id", r.optString("parent_id"));
        o.put("level", r.optInt("level"));
        o.put("region_id", r.optString("id"));
        o.put("region_name", r.optString("name"));
        o.put("region_type", r.optInt("level"));
        o.put("lat", r.opt("lat"));
        o.put("lng", r.opt("lng"));
        return o;
    }

    public String regionName(String id) {
        JSONObject r = region(id);
        return r == null ? "" : r.optString("name");
    }

    /** Distance in metres between two points. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** "850m" / "3.2km" */
    public static String distanceLabel(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.US, "%.1fkm", metres / 1000);
    }

    // ------------------------------------------------------------------ payments, shippings

    public List<JSONObject> payments() {
        return objects(data.optJSONArray("payments"));
    }

    public JSONObject payment(String idOrCode) {
        for (JSONObject p : payments()) {
            if (p.optString("pay_id").equals(idOrCode) || p.optString("pay_code").equals(idOrCode)) return p;
        }
        return null;
    }

    public List<JSONObject> shippings() {
        return objects(data.optJSONArray("shippings"));
    }

    public JSONObject shipping(String idOrCode) {
        for (JSONObject p : shippings()) {
            if (p.optString("shipping_id").equals(idOrCode) || p.optString("shipping_code").equals(idOrCode)) return p;
        }
        return null;
    }

    /** A payment's fee on an amount: "1%" of it, or a flat amount. */
    public static double payFee(JSONObject payment, double amount) {
        if (payment == null) return 0;
        String fee = payment.optString("pay_fee", "0").trim();
        if (fee.endsWith("%")) return Math.round(amount * num(fee.substring(0, fee.length() - 1))) / 100.0;
        return num(fee);
    }

    // ------------------------------------------------------------------ per-user state

    public List<JSONObject> cartOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : cart) {
            if (l.optString("user_id").equals(uid)) out.add(l);
        }
        return out;
    }

    public JSONObject order(String id) {
        for (JSONObject o : orders) {
            if (o.optString("order_id").equals(id) || o.optString("order_sn").equals(id)) return o;
        }
        return null;
    }

    /** The user's orders, newest first. */
    public List<JSONObject> ordersOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).optString("user_id").equals(uid)) out.add(orders.get(i));
        }
        return out;
    }

    public List<JSONObject> refundsOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = refunds.size() - 1; i >= 0; i--) {
            if (refunds.get(i).optString("user_id").equals(uid)) out.add(refunds.get(i));
        }
        return out;
    }

    public JSONObject refund(String sn) {
        for (JSONObject r : refunds) {
            if (r.optString("refund_sn").equals(sn) || r.optString("refund_id").equals(sn)) return r;
        }
        return null;
    }

    public boolean shipOrder(String orderId) throws JSONException {
        JSONObject o = order(orderId);
        if (o == null || !"await_ship".equals(o.optString("order_status_code"))) return false;
        OrderApi.ship(this, o);
        return true;
    }

    /** Array field of a record, created when absent. */
    public static JSONArray arr(JSONObject o, String key) throws JSONException {
        JSONArray a = o.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            o.put(key, a);
        }
        return a;
    }
}
