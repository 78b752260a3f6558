/*
 * STAND-IN for the shop's server (not part of the app): the merchant paths: the home page, the
 * seller's config, its home categories, the nearby sellers.
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

    private HomeApi() throws JSONException {
    }

    static void register(ShopServer s) {
        s.route("merchant/home/data", HomeApi::homeData);
        s.route("merchant/config", HomeApi::config);
        s.route("merchant/home/category", HomeApi::homeCategory);
        s.route("merchant/nearby", HomeApi::nearby);
    }

    private static JSONObject seller(Call c) throws ApiError, JSONException {
        JSONObject s = c.state.seller(c.sellerId());
        if (s == null) throw ApiError.notFound("this shop does not exist");
        return s;
    }

    /** Metres from the request's location to the seller, or -1 without a location. */
    static double distance(Call c, JSONObject seller) {
        double[] here = c.location();
        JSONObject loc = seller.optJSONObject("location");
        if (here == null || loc == null) return -1;
        return ShopState.distance(here[0], here[1], ShopState.num(loc.opt("latitude")), ShopState.num(loc.opt("longitude")));
    }

    /**
     * A seller as TelnoTix_SHOPDATA / SellerShop read it: id, seller_id, store_id, seller_name, store_name, seller_logo,
     * seller_banner, seller_notice, shop_address, manage_mode, shop_closed ("0"/"1"), label_trade_time,
     * allow_use_quickpay (int), favours[{id,type,type_label,name}] (also favourable_list), min_goods_amount,
     * location{latitude, longitude, distance}, distance (metres, "3712", "" without a location), goods_count{count, new_goods,
     * hot_goods, best_goods}, new_goods (count), comment ("96%"), follower, is_follower ("0"/"1"), comment_percent, service_phone, seller_category[],
     * seller_goods[first 3 cards].
     */
    static JSONObject shopData(Call c, JSONObject s) throws JSONException {
        JSONObject o = new JSONObject();
        String id = s.optString("id");
        o.put("id", id);
        o.put("seller_id", id);
        o.put("store_id", id);
        o.put("seller_name", s.optString("seller_name"));
        o.put("store_name", s.optString("seller_name"));
        o.put("seller_logo", s.optString("seller_logo"));
        o.put("store_logo", s.optString("seller_logo"));
        o.put("seller_banner", s.optString("seller_banner"));
        o.put("seller_notice", s.optString("seller_notice"));
        o.put("store_notice", s.optString("seller_notice"));
        o.put("shop_address", s.optString("shop_address"));
        o.put("manage_mode", s.optString("manage_mode"));
        o.put("shop_closed", s.optString("shop_closed", "0"));
        o.put("label_trade_time", s.optString("label_trade_time"));
        o.put("trade_time", ShopState.copy(s.optJSONObject("trade_time")));
        o.put("allow_use_quickpay", s.optInt("allow_use_quickpay"));
        o.put("favours", new JSONArray(s.optJSONArray("favours").toString()));
        o.put("favourable_list", new JSONArray(s.optJSONArray("favours").toString()));
        o.put("quickpay_activity_list", new JSONArray());
        o.put("min_goods_amount", s.optString("min_goods_amount"));
        o.put("formatted_min_goods_amount", ShopState.yuan(ShopState.num(s.opt("min_goods_amount"))));
        o.put("service_phone", s.optString("service_phone"));
        o.put("comment_percent", s.optString("comment_percent"));
        o.put("comment", s.optString("comment_percent") + "%");
        o.put("seller_category", new JSONArray(s.optJSONArray("seller_category").toString()));
        o.put("city_id", s.optString("city_id"));
        double d = distance(c, s);
        JSONObject loc = ShopState.copy(s.optJSONObject("location"));
        String metres = d < 0 ? "" : String.valueOf(Math.round(d));
        loc.put("distance", metres);
        o.put("location", loc);
        o.put("distance", metres);
        int all = 0, nw = 0, hot = 0, best = 0;
        JSONArray firstGoods = new JSONArray();
        for (JSONObject g : c.state.goodsOf(id)) {
            if (!GoodsApi.onSale(g)) continue;
            all++;
            nw += g.optInt("is_new");
            hot += g.optInt("is_hot");
            best += g.optInt("is_best");
            if (firstGoods.length() < 3) firstGoods.put(GoodsApi.card(c.state, g));
        }
        o.put("goods_count", new JSONObject().put("count", all).put("new_goods", nw).put("hot_goods", hot).put("best_goods", best));
        o.put("new_goods", nw);
        o.put("seller_goods", firstGoods);
        o.put("follower", s.optInt("follower"));
        JSONObject u = c.userOrNull();
        o.put("is_follower", u != null && GoodsApi.contains(u.optJSONArray("collect_stores"), id) ? "1" : "0");
        o.put("img", new JSONObject().put("thumb", s.optString("seller_logo")).put("url", s.optString("seller_logo")).put("small", s.optString("seller_logo")));
        return o;
    }

    /** merchant/config {seller_id, [location]}: data = the seller (shopData). */
    private static Object config(Call c) throws ApiError, JSONException {
        return shopData(c, seller(c));
    }

    /**
     * merchant/home/data {seller_id, [location, city_id]}: data {shop_close (0/1), delivery_range ("out" when the
     * location is beyond the seller's delivery radius, else "in"), player[ActionInfo], mobile_menu[BannerItem],
     * adsense_group[{title, model, adsense[BannerItem]}], promote_goods[card: the seller's flash sales not yet ended],
     * new_goods[card], mobile_home_adsense1{}, mobile_home_adsense2[], toplines[{title,url}], seller{shopData}}.
     */
    private static Object homeData(Call c) throws ApiError, JSONException {
        JSONObject s = seller(c);
        JSONObject home = c.state.data.getJSONObject("home");
        JSONObject o = new JSONObject();
        o.put("shop_close", "1".equals(s.optString("shop_closed")) ? 1 : 0);
        double d = distance(c, s);
        o.put("delivery_range", d >= 0 && d > s.optDouble("delivery_radius_km", 30) * 1000 ? "out" : "in");
        for (String k : new String[]{"player", "mobile_menu", "adsense_group", "mobile_home_adsense2", "toplines"}) {
            o.put(k, new JSONArray(home.optJSONArray(k).toString()));
        }
        o.put("mobile_home_adsense1", ShopState.copy(home.optJSONObject("mobile_home_adsense1")));
        long now = System.currentTimeMillis();
        List<JSONObject> promos = new ArrayList<>();
        List<JSONObject> news = new ArrayList<>();
        for (JSONObject g : c.state.goodsOf(s.optString("id"))) {
            if (!GoodsApi.onSale(g)) continue;
            if (GoodsApi.isPromotion(g) && ShopState.millis(g.optString("promote_end_date")) > now) promos.add(g);
            if (g.optInt("is_new") == 1) news.add(g);
        }
        promos.sort(Comparator.comparingLong(g -> ShopState.millis(g.optString("promote_start_date"))));
        news.sort(Comparator.comparingLong((JSONObject g) -> ShopState.millis(g.optString("add_time"))).reversed());
        JSONArray p = new JSONArray();
        for (JSONObject g : promos) p.put(GoodsApi.card(c.state, g));
        JSONArray n = new JSONArray();
        for (JSONObject g : news) n.put(GoodsApi.card(c.state, g));
        o.put("promote_goods", p);
        o.put("new_goods", n);
        o.put("seller", shopData(c, s));
        return o;
    }

    /**
     * merchant/home/category {store_id | seller_id}: the seller's top categories with a few goods each.
     * data: [{id, cat_id, name, cat_name, image, children[], goods[card]}].
     */
    private static Object homeCategory(Call c) throws ApiError, JSONException {
        JSONObject s = seller(c);
        JSONArray out = new JSONArray();
        for (JSONObject cat : ShopState.objects(c.state.data.optJSONArray("categories"))) {
            if (!GoodsApi.contains(s.optJSONArray("seller_category"), cat.optInt("id"))) continue;
            JSONObject o = ShopState.copy(cat);
            o.put("cat_id", cat.optInt("id"));
            o.put("cat_name", cat.optString("name"));
            List<Integer> ids = GoodsApi.categoryAndChildren(c.state, cat.optInt("id"));
            JSONArray goods = new JSONArray();
            for (JSONObject g : c.state.goodsOf(s.optString("id"))) {
                if (GoodsApi.onSale(g) && ids.contains(g.optInt("category_id")) && goods.length() < 3) {
                    goods.put(GoodsApi.card(c.state, g));
                }
            }
            o.put("goods", goods);
            out.put(o);
        }
        return out;
    }

    /**
     * merchant/nearby {location, [city_id, keywords], pagination}: the sellers, nearest first (shopData each, its
     * goods_count the plain count of goods on sale, as SellerShop reads it). data: [shopData], paginated.
     */
    private static Object nearby(Call c) throws JSONException {
        List<JSONObject> sellers = new ArrayList<>(c.state.sellers());
        String keywords = c.str("keywords").toLowerCase();
        sellers.removeIf(s -> !keywords.isEmpty() && !s.optString("seller_name").toLowerCase().contains(keywords));
        sellers.sort(Comparator.comparingDouble(s -> distance(c, s)));
        JSONArray all = new JSONArray();
        for (JSONObject s : sellers) {
            JSONObject o = shopData(c, s);
            all.put(o.put("goods_count", o.getJSONObject("goods_count").getInt("count")));
        }
        return Reply.page(c, all);
    }
}
