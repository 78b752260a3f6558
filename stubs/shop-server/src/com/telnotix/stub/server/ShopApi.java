/*
 * STAND-IN for the shop's server (not part of the app): the shop-wide paths: config, info
 * articles, help articles, regions, payment methods, SMS captcha, the account-deletion notice, the app version.
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ShopApi {

    private ShopApi() throws JSONException {
    }

    static void register(ShopServer s) {
        // data: ShopInfo {shop_name, service_phone, site_url, login_background, shop_closed, integral_scale, ...}
        s.route("shop/config", c -> ShopState.copy(c.state.data.getJSONObject("shop").getJSONObject("config")));
        // data: [{id, title, url, image}]
        s.route("shop/info", c -> new JSONArray(c.state.data.getJSONObject("shop").getJSONArray("info").toString()));
        // data: [{name, article[{id, title, url}]}]
        s.route("shop/help", c -> new JSONArray(c.state.data.getJSONObject("shop").getJSONArray("help").toString()));
        s.route("shop/region/detail", ShopApi::regionDetail);
        s.route("shop/region", ShopApi::regions);
        s.route("shop/payment", ShopApi::payments);
        s.route("shop/captcha/sms", ShopApi::sms);
        s.route("shop/special/readme/userdelete", c -> {
            JSONObject r = ShopState.copy(c.state.data.getJSONObject("shop").getJSONObject("readme_userdelete"));
            r.put("article_title", r.optString("title"));
            return r;
        });
        s.route("app/version", ShopApi::version);
        s.route("shop/app/version", ShopApi::version);
        s.route("device/token", ShopApi::deviceToken);
        s.route("seller/info", c -> {
            JSONObject seller = c.state.seller(c.sellerId());
            if (seller == null) throw ApiError.notFound("this shop does not exist");
            return HomeApi.shopData(c, seller);
        });
    }

    /**
     * shop/region/detail {adcode | region_id | id | city_id}: the region's chain from the province
     * down to it, each {region_id, region_name, region_type (1 province, 2 city, 3 district), parent_id, id, name, level}.
     */
    private static Object regionDetail(Call c) throws ApiError, JSONException {
        String id = c.need("adcode", "adcode", "region_id", "id", "city_id");
        JSONObject r = c.state.region(id);
        if (r == null) throw ApiError.notFound("unknown region " + id);
        List<JSONObject> chain = new ArrayList<>();
        while (r != null) {
            chain.add(0, c.state.regionJson(r));
            r = c.state.region(r.optString("parent_id"));
        }
        return ShopServer.array(chain);
    }

    /**
     * shop/region {parent_id, [type|level]}: the regions under parent_id; with no parent_id the
     * regions of the level asked (default 1, the provinces). data: [{id, name, parent_id, level, region_id, region_name, region_type}].
     */
    private static Object regions(Call c) throws JSONException {
        String parent = c.str("parent_id", "parent");
        int level = c.integer("type", c.integer("level", parent.isEmpty() ? 1 : 0));
        JSONArray out = new JSONArray();
        for (JSONObject r : c.state.regions()) {
            boolean match = parent.isEmpty() || "0".equals(parent) && level > 0
                    ? r.optInt("level") == Math.max(level, 1)
                    : r.optString("parent_id").equals(parent);
            if (match) out.put(c.state.regionJson(r));
        }
        return out;
    }

    /**
     * shop/payment {[type]}: the payment methods [{pay_id, pay_code, pay_name, pay_fee, format_pay_fee, is_cod, is_online, pay_desc}].
     * type "recharge" (or "account"): only those that can top up a balance (online, not the balance itself).
     */
    private static Object payments(Call c) throws JSONException {
        String type = c.str("type", "scene");
        JSONArray out = new JSONArray();
        for (JSONObject p : c.state.payments()) {
            if (("recharge".equals(type) || "account".equals(type) || "user_account".equals(type))
                    && (!"1".equals(p.optString("is_online")) || "pay_balance".equals(p.optString("pay_code")))) {
                continue;
            }
            out.put(ShopState.copy(p));
        }
        return out;
    }

    /**
     * shop/captcha/sms {type|scene, [mobile]}: sends a 6-digit code for the mobile (the signed-in
     * user's own when none is sent). The code is not in the reply: tests read ShopServer.lastSmsCode(mobile).
     * data: {mobile, type, expires_in}
     */
    private static Object sms(Call c) throws ApiError, JSONException {
        String mobile = c.str("mobile", "mobile_phone", "phone", "value");
        if (mobile.isEmpty()) {
            JSONObject u = c.userOrNull();
            if (u != null) mobile = u.optString("mobile_phone");
        }
        if (mobile.isEmpty()) throw ApiError.badField("missing mobile");
        if (!mobile.matches("1\\d{10}")) throw ApiError.refused("invalid mobile number");
        String code = c.state.randomDigits(6);
        c.state.smsCodes.put(mobile, code);
        return new JSONObject().put("mobile", mobile).put("type", c.str("type", "scene")).put("expires_in", 300);
    }

    /** Checks an SMS code against the one last sent to the mobile; a used code is spent. */
    static void checkSms(Call c, String mobile, String code) throws ApiError, JSONException {
        if (code.isEmpty()) throw ApiError.badField("missing verification code");
        String sent = c.state.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw ApiError.refused("wrong verification code");
        c.state.smsCodes.remove(mobile);
    }

    /**
     * app/version and shop/app/version {[version | version_code]}: data {version, version_code, download_url,
     * changelog, content (= changelog), force_update, action}: action 1 when the server's version is newer than the one
     * sent, else 0.
     */
    private static Object version(Call c) throws JSONException {
        JSONObject v = ShopState.copy(c.state.data.getJSONObject("shop").getJSONObject("version"));
        String sent = c.str("version", "version_name");
        int sentCode = c.integer("version_code", -1);
        boolean newer;
        if (sentCode >= 0) {
            newer = v.optInt("version_code") > sentCode;
        } else {
            newer = !sent.isEmpty() && compare(v.optString("version"), sent) > 0;
        }
        v.put("action", newer ? 1 : 0);
        v.put("content", v.optString("changelog"));
        return v;
    }

    /**
     * device/token {device_token, [type], device}: remembers the push token of the device (and of the user, when a
     * token is sent). data {device_token}.
     */
    private static Object deviceToken(Call c) throws ApiError, JSONException {
        String token = c.need("device_token", "device_token", "push_token");
        c.state.deviceTokens.put(token, c.str("type"));
        JSONObject u = c.userOrNull();
        if (u != null) u.put("device_token", token);
        return new JSONObject().put("device_token", token);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
