/*
 * STAND-IN for the shop's server (not part of the app): goods: lists, suggestions, detail,
 * description, specifications, comments; collections of goods and shops; coupons.
 * Prices are plain numbers ("12.00"); the formatted_* / format_* keys carry "￥12.00".
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Serves the goods, comment, collection and coupon requests by binding fifteen route names to
 * handlers on ShopServer; each handler reads its arguments from a Call, looks up goods, sellers,
 * categories, comments and coupons in the shared ShopState data, and builds a JSON reply, with
 * lists passed through Reply.page for pagination. The card view built from one goods record is
 * reused by the list, suggestion, detail, related-goods and collection handlers, so a key added
 * there reaches all of them. The collection and coupon handlers change state for later calls by
 * editing the user's collect_goods, collect_stores and bonus_list arrays and the seller's follower
 * count. Lookup and duplicate failures are raised as ApiError.
 */
final class GoodsApi {

    private GoodsApi() throws JSONException {
    }

    static void register(ShopServer s) {
        s.route("merchant/goods/list", GoodsApi::goodsList);
        s.route("merchant/goods/suggestlist", GoodsApi::suggestList);
        s.route("merchant/goods/category", GoodsApi::categories);
        s.route("goods/detail", GoodsApi::detail);
        s.route("goods/desc", GoodsApi::desc);
        s.route("goods/product/specification", GoodsApi::specification);
        s.route("goods/comments", GoodsApi::goodsComments);
        s.route("store/comments", GoodsApi::storeComments);
        s.route("user/collect/create", c -> collect(c, true));
        s.route("user/collect/delete", c -> collect(c, false));
        s.route("user/collect/list", GoodsApi::collectList);
        s.route("store/collect/create", c -> collectStore(c, true));
        s.route("store/collect/cancel", c -> collectStore(c, false));
        s.route("store/collect/list", GoodsApi::collectStoreList);
        s.route("receive/coupon", GoodsApi::receiveCoupon);
    }

    // ------------------------------------------------------------------ views of a goods

    /**
     * A goods as the lists show it (the keys of GoodsInfo, CartGoods and TelnoTix_SIMPLEGOODS together):
     * id, goods_id, name, goods_name, brief, shop_price, market_price, promote_price (plain numbers; "" when no
     * promotion), unformatted_* and formatted_* copies, activity_type, promote_start_date / promote_end_date
     * ("yyyy/MM/dd HH:mm:ss"), saving_price, img{thumb,url,small}, seller_id, seller_name, manage_mode,
     * goods_number (stock), product_id / product_goods_attr (the first product, "0" / "" when none), specification[]
     * (also as specifications[]).
     */
    static JSONObject card(ShopState st, JSONObject g) throws JSONException {
        JSONObject o = new JSONObject();
        JSONObject seller = st.seller(g.optString("seller_id"));
        double shop = ShopState.num(g.opt("shop_price"));
        double market = ShopState.num(g.opt("market_price"));
        boolean hasPromote = !"GENERAL_GOODS".equals(g.optString("activity_type", "GENERAL_GOODS")) && g.has("promote_price");
        double promote = hasPromote ? ShopState.num(g.opt("promote_price")) : 0;
        o.put("id", g.optInt("goods_id"));
        o.put("goods_id", g.optInt("goods_id"));
        o.put("name", g.optString("name"));
        o.put("goods_name", g.optString("name"));
        o.put("good_name", g.optString("name"));
        o.put("brief", g.optString("brief"));
        o.put("category_id", g.optInt("category_id"));
        o.put("shop_price", ShopState.money(shop));
        o.put("unformatted_shop_price", ShopState.money(shop));
        o.put("format_shop_price", ShopState.yuan(shop));
        o.put("formatted_shop_price", ShopState.yuan(shop));
        o.put("market_price", ShopState.money(market));
        o.put("unformatted_market_price", ShopState.money(market));
        o.put("formatted_market_price", ShopState.yuan(market));
        o.put("promote_price", hasPromote ? ShopState.money(promote) : "");
        o.put("unformatted_promote_price", hasPromote ? ShopState.money(promote) : "0");
        o.put("formatted_promote_price", hasPromote ? ShopState.yuan(promote) : "");
        o.put("activity_type", g.optString("activity_type", "GENERAL_GOODS"));
        o.put("promote_start_date", g.optString("promote_start_date", ""));
        o.put("promote_end_date", g.optString("promote_end_date", ""));
        o.put("promote_user_limited", g.optString("promote_user_limited", "0"));
        o.put("is_promoting", st.promoting(g) ? 1 : 0);
        double saving = market - (hasPromote ? promote : shop);
        o.put("saving_price", (int) Math.round(Math.max(0, saving)));
        o.put("formatted_saving_price", "Save " + ShopState.yuan(Math.max(0, saving)));
        o.put("img", ShopState.copy(st.img(g)));
        o.put("seller_id", g.optString("seller_id"));
        o.put("seller_name", seller == null ? "" : seller.optString("seller_name"));
        o.put("manage_mode", seller == null ? "" : seller.optString("manage_mode"));
        o.put("goods_number", g.optInt("goods_number"));
        o.put("goodsNumber", g.optInt("goods_number"));
        o.put("sales_volume", g.optInt("sales"));
        JSONArray products = g.optJSONArray("products");
        JSONObject first = products != null && products.length() > 0 ? products.getJSONObject(0) : null;
        o.put("product_id", first == null ? "0" : first.optString("product_id"));
        o.put("product_goods_attr", first == null ? "" : first.optString("product_goods_attr"));
        o.put("specifications", new JSONArray(g.optJSONArray("specification") == null ? "[]" : g.getJSONArray("specification").toString()));
        o.put("specification", new JSONArray(g.optJSONArray("specification") == null ? "[]" : g.getJSONArray("specification").toString()));
        return o;
    }

    /** A product in the reply shape (Product keys). */
    static JSONObject productJson(ShopState st, JSONObject g, JSONObject p) throws JSONException {
        JSONObject o = ShopState.copy(p);
        List<String> spec = List.of(p.optString("product_goods_attr").split("\\|"));
        double price = p.has("product_shop_price") ? ShopState.num(p.opt("product_shop_price")) : st.unitPrice(g, null, spec);
        o.put("product_shop_price", ShopState.money(price));
        o.put("formatted_product_shop_price", ShopState.yuan(price));
        boolean promo = !"GENERAL_GOODS".equals(g.optString("activity_type", "GENERAL_GOODS")) && g.has("promote_price");
        double pp = promo ? (p.has("promote_price") ? ShopState.num(p.opt("promote_price")) : ShopState.num(g.opt("promote_price"))) : 0;
        o.put("promote_price", promo ? ShopState.money(pp) : "0");
        o.put("formatted_promote_price", promo ? ShopState.yuan(pp) : "");
        o.put("is_promote", promo && st.promoting(g) ? "1" : "0");
        o.put("promote_user_limited", g.optString("promote_user_limited", "0"));
        o.put("goods_id", g.optString("goods_id"));
        return o;
    }

    private static JSONArray productsJson(ShopState st, JSONObject g) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject p : ShopState.objects(g.optJSONArray("products"))) out.put(productJson(st, g, p));
        return out;
    }

    static boolean onSale(JSONObject g) {
        return g.optInt("is_on_sale", 1) == 1;
    }

    // ------------------------------------------------------------------ lists

    /** The request's filter: the "filter" object (TelnoTix_FILTER.toJson), else the request itself. */
    private static JSONObject filter(Call c) throws JSONException {
        JSONObject f = c.req.optJSONObject("filter");
        return f != null ? f : c.req;
    }

    /** Ids of a category and all below it. */
    static List<Integer> categoryAndChildren(ShopState st, int id) {
        List<Integer> out = new ArrayList<>();
        collect(st.data.optJSONArray("categories"), id, false, out);
        return out;
    }

    private static void collect(JSONArray cats, int id, boolean inside, List<Integer> out) {
        for (JSONObject cat : ShopState.objects(cats)) {
            boolean in = inside || cat.optInt("id") == id;
            if (in) out.add(cat.optInt("id"));
            collect(cat.optJSONArray("children"), id, in, out);
        }
    }

    /**
     * merchant/goods/list {filter{keywords, sort_by new|hot|price_asc|price_desc, category_id, brand_id,
     * price_range{price_min,price_max}, action_type}, seller_id, pagination}: goods on sale of the seller (all
     * sellers when none is sent) matching the filter. data: [card], paginated.
     */
    private static Object goodsList(Call c) throws JSONException {
        JSONObject f = filter(c);
        String seller = c.str("seller_id", "store_id", "merchant_id");
        if (seller.isEmpty()) seller = f.optString("seller_id", "");
        String keywords = f.optString("keywords", "").trim().toLowerCase(Locale.ROOT);
        String cat = f.optString("category_id", "");
        String sort = f.optString("sort_by", f.optString("action_type", ""));
        JSONObject range = f.optJSONObject("price_range");
        List<Integer> cats = cat.isEmpty() || "0".equals(cat) ? null : categoryAndChildren(c.state, (int) ShopState.num(cat));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : c.state.goodsOf(seller)) {
            if (!onSale(g)) continue;
            if (cats != null && !cats.contains(g.optInt("category_id"))) continue;
            if (!keywords.isEmpty() && !(g.optString("name").toLowerCase(Locale.ROOT).contains(keywords)
                    || g.optString("brief").toLowerCase(Locale.ROOT).contains(keywords))) continue;
            if (range != null) {
                double p = c.state.unitPrice(g, null, List.of());
                double min = ShopState.num(range.opt("price_min")), max = ShopState.num(range.opt("price_max"));
                if (p < min || (max > 0 && p > max)) continue;
            }
            found.add(g);
        }
        sort(c.state, found, sort);
        JSONArray all = new JSONArray();
        for (JSONObject g : found) all.put(card(c.state, g));
        return Reply.page(c, all);
    }

    private static void sort(ShopState st, List<JSONObject> list, String sort) throws JSONException {
        switch (sort) {
            case "hot":
                list.sort(Comparator.comparingInt((JSONObject g) -> g.optInt("sales")).reversed());
                break;
            case "price_asc":
                list.sort(Comparator.comparingDouble(g -> st.unitPrice(g, null, List.of())));
                break;
            case "price_desc":
                list.sort(Comparator.comparingDouble((JSONObject g) -> st.unitPrice(g, null, List.of())).reversed());
                break;
            case "new":
                list.sort(Comparator.comparingLong((JSONObject g) -> ShopState.millis(g.optString("add_time"))).reversed());
                break;
            default:
                break;
        }
    }

    /**
     * merchant/goods/suggestlist {action_type hot|new|best|promotion, promotion_type today|tomorrow|aftertheday|all,
     * [seller_id], pagination}: hot = flagged hot, by sales; new = flagged new, newest first; best = flagged best;
     * promotion = goods with a promotion not yet ended (today: running now or starting today; tomorrow / aftertheday:
     * starting that day; all or none: every one), ending soonest first. data: [card], paginated.
     */
    private static Object suggestList(Call c) throws JSONException {
        String type = c.str("action_type");
        String promotionType = c.str("promotion_type");
        String seller = c.str("seller_id", "store_id", "merchant_id");
        long now = System.currentTimeMillis();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : c.state.goodsOf(seller)) {
            if (!onSale(g)) continue;
            switch (type) {
                case "hot":
                    if (g.optInt("is_hot") == 1) found.add(g);
                    break;
                case "new":
                    if (g.optInt("is_new") == 1) found.add(g);
                    break;
                case "best":
                    if (g.optInt("is_best") == 1) found.add(g);
                    break;
                case "promotion":
                    if (isPromotion(g) && ShopState.millis(g.optString("promote_end_date")) > now
                            && inDay(g, promotionType, now)) found.add(g);
                    break;
                default:
                    found.add(g);
                    break;
            }
        }
        if ("promotion".equals(type)) {
            found.sort(Comparator.comparingLong(g -> ShopState.millis(g.optString("promote_start_date"))));
        } else {
            sort(c.state, found, "new".equals(type) ? "new" : "hot");
        }
        JSONArray all = new JSONArray();
        for (JSONObject g : found) all.put(card(c.state, g));
        return Reply.page(c, all);
    }

    static boolean isPromotion(JSONObject g) {
        return "PROMOTE_GOODS".equals(g.optString("activity_type"));
    }

    private static boolean inDay(JSONObject g, String which, long now) {
        long start = ShopState.millis(g.optString("promote_start_date"));
        int days = dayIndex(start, now);
        switch (which) {
            case "today":
                return start <= now || days == 0;
            case "tomorrow":
                return start > now && days == 1;
            case "aftertheday":
                return start > now && days == 2;
            default:
                return true;
        }
    }

    /** Calendar days from now to t (0 = today). */
    private static int dayIndex(long t, long now) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(now);
        a.set(Calendar.HOUR_OF_DAY, 0);
        a.set(Calendar.MINUTE, 0);
        a.set(Calendar.SECOND, 0);
        a.set(Calendar.MILLISECOND, 0);
        return (int) Math.floorDiv(t - a.getTimeInMillis(), 86_400_000L);
    }

    /** merchant/goods/category {seller_id}: the seller's category tree. data: [{id, name, image, children[]}]. */
    private static Object categories(Call c) throws JSONException {
        JSONObject seller = c.state.seller(c.sellerId());
        JSONArray out = new JSONArray();
        for (JSONObject cat : ShopState.objects(c.state.data.optJSONArray("categories"))) {
            if (seller == null || contains(seller.optJSONArray("seller_category"), cat.optInt("id"))) {
                out.put(ShopState.copy(cat));
            }
        }
        return out;
    }

    static boolean contains(JSONArray a, Object v) {
        if (a == null) return false;
        for (int i = 0; i < a.length(); i++) {
            if (String.valueOf(a.opt(i)).equals(String.valueOf(v))) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ detail

    /**
     * goods/detail {goods_id, [product_id, object_id, rec_type]}: the goods: its card keys plus goods_sn,
     * pictures[{url,small,thumb}], specification[{attr_type,name,value[{id,label,price,format_price}]}],
     * products[Product], properties[{name,value}], goods_number (String), collected (0/1), favours[{type,type_label,name}],
     * coupons[{id, bonus_id, name, bonus_amount, request_amount, formatted_*, received_coupon "0"/"1"}],
     * activity_label, rank_prices[], seller{id, seller_id, name, seller_name, manage_mode, seller_logo, shop_closed,
     * label_trade_time} (also as seller_info), related_goods[card], comment_number, comments[first 3], comment_stats,
     * sales_volume. A goods off the shelf: succeed 0, error_code 13.
     */
    private static Object detail(Call c) throws ApiError, JSONException {
        String id = c.need("goods_id", "goods_id", "id");
        JSONObject g = c.state.goods(id);
        if (g == null) throw ApiError.notFound("this goods does not exist");
        if (!onSale(g)) throw new ApiError(ApiError.NOT_FOUND, "this goods is off the shelf");
        ShopState st = c.state;
        JSONObject o = card(st, g);
        o.put("goods_sn", "G" + g.optString("goods_id"));
        o.put("pictures", new JSONArray(g.optJSONArray("pictures").toString()));
        o.put("specification", new JSONArray(g.optJSONArray("specification") == null ? "[]" : g.getJSONArray("specification").toString()));
        o.put("products", productsJson(st, g));
        o.put("properties", new JSONArray(g.optJSONArray("properties") == null ? "[]" : g.getJSONArray("properties").toString()));
        o.put("goods_number", String.valueOf(g.optInt("goods_number")));
        JSONObject user = c.userOrNull();
        o.put("collected", user != null && contains(user.optJSONArray("collect_goods"), g.optString("goods_id")) ? 1 : 0);
        String type = g.optString("activity_type", "GENERAL_GOODS");
        o.put("activity_label", switch (type) {
            case "PROMOTE_GOODS" -> "Flash sale";
            case "GROUPBUY_GOODS" -> "Group buy";
            case "MOBILEBUY_GOODS" -> "App price";
            default -> "";
        });
        o.put("activity_user_label", g.has("promote_user_limited") ? "Limit " + g.optString("promote_user_limited") + " per person" : "");
        if (st.promoting(g)) o.put("activity_price", o.optString("promote_price"));
        o.put("mobile_discount", "MOBILEBUY_GOODS".equals(type) ? ShopState.money(ShopState.num(g.opt("shop_price")) - ShopState.num(g.opt("promote_price"))) : "0");
        JSONObject seller = st.seller(g.optString("seller_id"));
        o.put("favours", seller == null ? new JSONArray() : new JSONArray(seller.optJSONArray("favours").toString()));
        JSONArray coupons = new JSONArray();
        for (JSONObject cp : ShopState.objects(st.data.optJSONArray("coupons"))) {
            if (!cp.optString("seller_id").equals(g.optString("seller_id"))) continue;
            coupons.put(couponJson(cp, user != null && received(user, cp.optString("id"))));
        }
        o.put("coupons", coupons);
        o.put("rank_prices", new JSONArray().put(new JSONObject().put("id", 1).put("rank_name", "Gold member")
                .put("price", ShopState.yuan(ShopState.num(g.opt("shop_price")) * 0.95))
                .put("unformatted_price", ShopState.money(ShopState.num(g.opt("shop_price")) * 0.95))));
        if (seller != null) {
            JSONObject si = new JSONObject();
            si.put("id", seller.optString("id"));
            si.put("seller_id", seller.optString("id"));
            si.put("name", seller.optString("seller_name"));
            si.put("seller_name", seller.optString("seller_name"));
            si.put("manage_mode", seller.optString("manage_mode"));
            si.put("seller_logo", seller.optString("seller_logo"));
            si.put("shop_closed", seller.optString("shop_closed"));
            si.put("label_trade_time", seller.optString("label_trade_time"));
            si.put("goods_count", st.goodsOf(seller.optString("id")).size());
            si.put("follower", seller.optInt("follower"));
            o.put("seller", si);
            o.put("seller_info", ShopState.copy(si));
            o.put("shop_closed", seller.optString("shop_closed"));
        }
        JSONArray related = new JSONArray();
        for (JSONObject r : st.goodsOf(g.optString("seller_id"))) {
            if (r != g && onSale(r) && r.optInt("category_id") / 10 == g.optInt("category_id") / 10 && related.length() < 4) {
                related.put(card(st, r));
            }
        }
        o.put("related_goods", related);
        List<JSONObject> comments = commentsOf(st, List.of(g.optString("goods_id")));
        JSONArray first = new JSONArray();
        for (int i = 0; i < comments.size() && i < 3; i++) first.put(commentJson(comments.get(i)));
        o.put("comments", first);
        o.put("comment_number", comments.size());
        o.put("comment_stats", stats(comments));
        o.put("comment_percent", percent(comments));
        o.put("server_desc", seller == null ? "" : "Sold and delivered by " + seller.optString("seller_name") + ". Returns within 7 days.");
        o.put("object_id", c.str("object_id"));
        o.put("rec_type", c.str("rec_type"));
        return o;
    }

    /** goods/desc {goods_id}: data is the goods' description HTML (a string). */
    private static Object desc(Call c) throws ApiError, JSONException {
        JSONObject g = c.state.goods(c.need("goods_id", "goods_id", "id"));
        if (g == null) throw ApiError.notFound("this goods does not exist");
        return g.optString("desc");
    }

    /** goods/product/specification {goods_id}: data {goods_id, specification[], products[Product]}. */
    private static Object specification(Call c) throws ApiError, JSONException {
        JSONObject g = c.state.goods(c.need("goods_id", "goods_id", "id"));
        if (g == null) throw ApiError.notFound("this goods does not exist");
        JSONObject o = new JSONObject();
        o.put("goods_id", g.optString("goods_id"));
        o.put("specification", new JSONArray(g.optJSONArray("specification") == null ? "[]" : g.getJSONArray("specification").toString()));
        o.put("products", productsJson(c.state, g));
        return o;
    }

    // ------------------------------------------------------------------ comments

    static List<JSONObject> commentsOf(ShopState st, List<String> goodsIds) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject cm : ShopState.objects(st.data.optJSONArray("comments"))) {
            if (goodsIds.contains(cm.optString("goods_id"))) out.add(cm);
        }
        out.sort(Comparator.comparingLong((JSONObject cm) -> ShopState.millis(cm.optString("add_time"))).reversed());
        return out;
    }

    /** The comment type by rank: good 4-5, general 3, low 1-2; "picture" = has pictures. */
    static boolean ofType(JSONObject cm, String type) {
        int rank = cm.optInt("rank");
        switch (type) {
            case "good":
                return rank >= 4;
            case "general":
                return rank == 3;
            case "low":
                return rank <= 2;
            case "picture":
                return cm.optJSONArray("picture") != null && cm.optJSONArray("picture").length() > 0;
            default:
                return true;
        }
    }

    static JSONObject stats(List<JSONObject> comments) throws JSONException {
        JSONObject s = new JSONObject();
        for (String t : new String[]{"all", "good", "general", "low", "picture"}) {
            int n = 0;
            for (JSONObject cm : comments) if (ofType(cm, t)) n++;
            s.put(t, n);
        }
        return s;
    }

    /** Share of good comments, "96" (per cent, as text). */
    static String percent(List<JSONObject> comments) {
        if (comments.isEmpty()) return "100";
        int good = 0;
        for (JSONObject cm : comments) if (ofType(cm, "good")) good++;
        return String.valueOf(Math.round(good * 100.0 / comments.size()));
    }

    static JSONObject commentJson(JSONObject cm) throws JSONException {
        JSONObject o = ShopState.copy(cm);
        if (!o.has("picture")) o.put("picture", new JSONArray());
        return o;
    }

    private static Reply commentPage(Call c, List<JSONObject> comments) throws JSONException {
        String type = c.str("comment_type", "type");
        if (type.isEmpty()) type = "all";
        JSONArray list = new JSONArray();
        for (JSONObject cm : comments) if (ofType(cm, type)) list.put(commentJson(cm));
        Reply page = Reply.page(c, list);
        JSONObject data = new JSONObject();
        data.put("list", page.data);
        data.put("comment_number", stats(comments));
        data.put("comment_percent", percent(comments));
        data.put("comment_type", type);
        return new Reply(data, page.paginated);
    }

    /**
     * goods/comments {goods_id, comment_type|type all|good|general|low|picture, pagination}: data {list[Comment],
     * comment_number{all,good,general,low,picture}, comment_percent "96", comment_type}, paginated.
     */
    private static Object goodsComments(Call c) throws ApiError, JSONException {
        String id = c.need("goods_id", "goods_id", "id");
        if (c.state.goods(id) == null) throw ApiError.notFound("this goods does not exist");
        return commentPage(c, commentsOf(c.state, List.of(id)));
    }

    /** store/comments {seller_id, comment_type|type, pagination}: the comments of the seller's goods, as goods/comments. */
    private static Object storeComments(Call c) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (JSONObject g : c.state.goodsOf(c.sellerId())) ids.add(g.optString("goods_id"));
        return commentPage(c, commentsOf(c.state, ids));
    }

    // ------------------------------------------------------------------ collections, coupons

    /** user/collect/create|delete {goods_id}: error 13 unknown goods, 10007 already collected. data {goods_id, collected}. */
    private static Object collect(Call c, boolean add) throws ApiError, JSONException {
        JSONObject u = c.user();
        String id = c.need("goods_id", "goods_id", "id", "rec_id");
        if (c.state.goods(id) == null) throw ApiError.notFound("this goods does not exist");
        JSONArray list = ShopState.arr(u, "collect_goods");
        boolean has = contains(list, id);
        if (add) {
            if (has) throw new ApiError(10007, "already in your favourites");
            list.put(id);
        } else {
            if (!has) throw new ApiError(ApiError.NOT_FOUND, "not in your favourites");
            remove(list, id);
        }
        return new JSONObject().put("goods_id", id).put("collected", add ? 1 : 0);
    }

    /** user/collect/list {pagination}: the collected goods. data: [card + rec_id], paginated. */
    private static Object collectList(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONArray all = new JSONArray();
        JSONArray list = ShopState.arr(u, "collect_goods");
        for (int i = list.length() - 1; i >= 0; i--) {
            JSONObject g = c.state.goods(list.getString(i));
            if (g != null) all.put(card(c.state, g).put("rec_id", g.optString("goods_id")));
        }
        return Reply.page(c, all);
    }

    /** store/collect/create|cancel {seller_id}: data {seller_id, collected, follower}. */
    private static Object collectStore(Call c, boolean add) throws ApiError, JSONException {
        JSONObject u = c.user();
        String id = c.sellerId();
        JSONObject seller = c.state.seller(id);
        if (seller == null) throw ApiError.notFound("this shop does not exist");
        JSONArray list = ShopState.arr(u, "collect_stores");
        boolean has = contains(list, id);
        if (add) {
            if (has) throw new ApiError(10007, "already following this shop");
            list.put(id);
            seller.put("follower", seller.optInt("follower") + 1);
        } else {
            if (!has) throw new ApiError(ApiError.NOT_FOUND, "not following this shop");
            remove(list, id);
            seller.put("follower", seller.optInt("follower") - 1);
        }
        return new JSONObject().put("seller_id", id).put("collected", add ? 1 : 0).put("follower", seller.optInt("follower"));
    }

    /** store/collect/list {pagination}: data [{id, seller_id, seller_name, seller_logo, ...}], paginated. */
    private static Object collectStoreList(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONArray all = new JSONArray();
        JSONArray ids = ShopState.arr(u, "collect_stores");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject s = c.state.seller(ids.getString(i));
            if (s != null) all.put(HomeApi.shopData(c, s));
        }
        return Reply.page(c, all);
    }

    static void remove(JSONArray a, String v) {
        for (int i = a.length() - 1; i >= 0; i--) {
            if (String.valueOf(a.opt(i)).equals(v)) a.remove(i);
        }
    }

    static JSONObject couponJson(JSONObject cp, boolean received) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", cp.optString("id"));
        o.put("bonus_id", cp.optString("id"));
        o.put("type_id", cp.optString("id"));
        o.put("name", cp.optString("bonus_name"));
        o.put("bonus_name", cp.optString("bonus_name"));
        o.put("bonus_amount", cp.optString("bonus_amount"));
        o.put("formatted_bonus_amount", ShopState.yuan(ShopState.num(cp.opt("bonus_amount"))));
        o.put("request_amount", cp.optString("request_amount"));
        o.put("formatted_request_amount", ShopState.yuan(ShopState.num(cp.opt("request_amount"))));
        o.put("formatted_start_date", cp.optString("start_date"));
        o.put("formatted_end_date", cp.optString("end_date"));
        o.put("seller_id", cp.optString("seller_id"));
        o.put("received_coupon", received ? "1" : "0");
        return o;
    }

    private static boolean received(JSONObject user, String couponId) throws JSONException {
        for (JSONObject b : ShopState.objects(user.optJSONArray("bonus_list"))) {
            if (couponId.equals(b.optString("coupon_id"))) return true;
        }
        return false;
    }

    /**
     * receive/coupon {bonus_id | coupon_id | id}: puts the seller's coupon among the user's red packets
     * (once per user). data {bonus_id, received_coupon "1"}.
     */
    private static Object receiveCoupon(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        String id = c.need("coupon id", "bonus_id", "coupon_id", "id", "type_id");
        JSONObject cp = null;
        for (JSONObject x : ShopState.objects(c.state.data.optJSONArray("coupons"))) {
            if (x.optString("id").equals(id)) cp = x;
        }
        if (cp == null) throw ApiError.notFound("this coupon does not exist");
        if (received(u, id)) throw ApiError.refused("you already have this coupon");
        JSONObject b = new JSONObject();
        b.put("bonus_id", c.state.newId());
        b.put("coupon_id", id);
        b.put("bonus_name", cp.optString("bonus_name"));
        b.put("bonus_amount", cp.optString("bonus_amount"));
        b.put("request_amount", cp.optString("request_amount"));
        b.put("start_date", cp.optString("start_date"));
        b.put("end_date", cp.optString("end_date"));
        b.put("status", "allow_use");
        b.put("seller_id", cp.optString("seller_id"));
        ShopState.arr(u, "bonus_list").put(b);
        return new JSONObject().put("bonus_id", b.optString("bonus_id")).put("received_coupon", "1");
    }
}
