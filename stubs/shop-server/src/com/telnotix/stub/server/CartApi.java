/*
 * STAND-IN for the shop's server (not part of the app): the cart, addresses, checkout
 * (flow/checkOrder, flow/done, store pickup), points, and payment (order/update, order/pay,
 * payment/pay/balance, recharge, group-buy and quick-pay payment).
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi {

    private CartApi() {
    }

    static void register(ShopServer s) {
        s.route("cart/list", c -> cartReply(c, c.uid(), null));
        s.route("cart/create", CartApi::create);
        s.route("cart/update", CartApi::update);
        s.route("cart/delete", CartApi::delete);
        s.route("cart/checked", CartApi::checked);
        s.route("address/list", CartApi::addressList);
        s.route("address/info", c -> addressJson(c.state, address(c, c.user())));
        s.route("address/add", c -> saveAddress(c, null));
        s.route("address/update", c -> saveAddress(c, address(c, c.user())));
        s.route("address/delete", CartApi::deleteAddress);
        s.route("address/setDefault", CartApi::setDefault);
        s.route("flow/checkOrder", c -> checkOrder(c, false));
        s.route("flow/done", c -> done(c, false));
        s.route("storepickup/flow/checkOrder", c -> checkOrder(c, true));
        s.route("storepickup/flow/done", c -> done(c, true));
        s.route("validate/integral", CartApi::validateIntegral);
        s.route("order/update", CartApi::updatePayment);
        s.route("order/pay", CartApi::orderPay);
        s.route("groupbuy/order/pay", CartApi::orderPay);
        s.route("quickpay/order/pay", CartApi::orderPay);
        s.route("groupbuy/order/detail", OrderApi::detail);
        s.route("payment/pay/balance", CartApi::payBalance);
        s.route("user/account/pay", CartApi::accountPay);
    }

    // ------------------------------------------------------------------ cart views

    /** The goods attributes of a line: [{name, value}] from its attribute value ids. */
    static JSONArray attrs(ShopState st, JSONObject g, String attrIds) throws JSONException {
        JSONArray out = new JSONArray();
        for (String id : attrIds.split(",")) {
            if (id.isEmpty()) continue;
            JSONObject v = st.specValue(g, id);
            if (v != null) out.put(new JSONObject().put("name", v.optString("attr_name")).put("value", v.optString("label")));
        }
        return out;
    }

    static String attrText(JSONArray attrs) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject a : ShopState.objects(attrs)) {
            if (sb.length() > 0) sb.append("; ");
            sb.append(a.optString("name")).append(": ").append(a.optString("value"));
        }
        return sb.toString();
    }

    static List<String> ids(String attrIds) {
        List<String> out = new ArrayList<>();
        for (String s : attrIds.split(",")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    /** Unit price of a cart line. */
    static double linePrice(ShopState st, JSONObject line) {
        JSONObject g = st.goods(line.optString("goods_id"));
        if (g == null) return 0;
        return st.unitPrice(g, st.product(g, line.optString("product_id")), ids(line.optString("goods_attr_id")));
    }

    /** The market price of a line: the goods' market price, raised by what the chosen product costs over the goods. */
    static double lineMarket(JSONObject g, double price) {
        double market = ShopState.num(g.opt("market_price")), shop = ShopState.num(g.opt("shop_price"));
        return Math.max(market, price + Math.max(0, market - shop));
    }

    /**
     * A cart line as TelnoTix_GOODS_LIST reads it: rec_id, goods_id (int), goods_name, name, goods_sn, goods_number (the
     * quantity, int), product_id ("0" = none), goods_attr_id ("2001,2101"), goods_attr[{name,value}], attr (text),
     * is_checked ("1"/"0"), seller_id, seller_name, goods_price (unit, plain), formated_goods_price, market_price,
     * formated_market_price, subtotal (number), formated_subtotal, img{thumb,url,small}, stock (int), activity_type.
     */
    static JSONObject lineJson(ShopState st, JSONObject line) throws JSONException {
        JSONObject g = st.goods(line.optString("goods_id"));
        JSONObject seller = st.seller(line.optString("seller_id"));
        JSONObject product = st.product(g, line.optString("product_id"));
        double price = linePrice(st, line);
        int n = line.optInt("number");
        JSONObject o = new JSONObject();
        o.put("rec_id", line.optString("rec_id"));
        o.put("goods_id", g.optInt("goods_id"));
        o.put("goods_name", g.optString("name"));
        o.put("name", g.optString("name"));
        o.put("goods_sn", "G" + g.optString("goods_id"));
        o.put("goods_number", n);
        o.put("product_id", line.optString("product_id", "0"));
        o.put("goods_attr_id", line.optString("goods_attr_id"));
        JSONArray attrs = attrs(st, g, line.optString("goods_attr_id"));
        o.put("goods_attr", attrs);
        o.put("attr", attrText(attrs));
        o.put("is_checked", line.optString("is_checked", "1"));
        o.put("seller_id", line.optString("seller_id"));
        o.put("seller_name", seller == null ? "" : seller.optString("seller_name"));
        o.put("goods_price", ShopState.money(price));
        o.put("shop_price", ShopState.money(price));
        o.put("formated_goods_price", ShopState.yuan(price));
        o.put("formated_shop_price", ShopState.yuan(price));
        double market = lineMarket(g, price);
        o.put("market_price", ShopState.money(market));
        o.put("formated_market_price", ShopState.yuan(market));
        o.put("subtotal", Math.round(price * n * 100) / 100.0);
        o.put("formated_subtotal", ShopState.yuan(price * n));
        o.put("img", ShopState.copy(st.img(g)));
        o.put("stock", st.stock(g, product));
        o.put("activity_type", g.optString("activity_type", "GENERAL_GOODS"));
        o.put("is_disabled", GoodsApi.onSale(g) ? 0 : 1);
        return o;
    }

    /**
     * CartSummary of lines (only the ticked ones count): goods_price / market_price / saving ("￥" text), save_rate,
     * goods_amount (plain), real_goods_count (ticked lines), virtual_goods_count, goods_number (ticked quantity), discount,
     * discount_formated, and against the seller's minimum: min_goods_amount, meet_min_amount ("1" met, "0" short),
     * short_amount (plain), label_short_amount.
     */
    static JSONObject summary(ShopState st, List<JSONObject> lines, JSONObject seller) throws JSONException {
        double amount = 0, market = 0;
        int count = 0, number = 0;
        for (JSONObject l : lines) {
            if (!"1".equals(l.optString("is_checked", "1"))) continue;
            JSONObject g = st.goods(l.optString("goods_id"));
            int n = l.optInt("number");
            amount += linePrice(st, l) * n;
            market += lineMarket(g, linePrice(st, l)) * n;
            count++;
            number += n;
        }
        amount = Math.round(amount * 100) / 100.0;
        JSONObject o = new JSONObject();
        o.put("goods_price", ShopState.yuan(amount));
        o.put("market_price", ShopState.yuan(market));
        o.put("saving", ShopState.yuan(Math.max(0, market - amount)));
        o.put("save_rate", market > 0 ? Math.max(0, Math.round((market - amount) * 100 / market)) + "%" : "0%");
        o.put("goods_amount", ShopState.money(amount));
        o.put("real_goods_count", count);
        o.put("virtual_goods_count", 0);
        o.put("goods_number", number);
        o.put("discount", "0");
        o.put("discount_formated", ShopState.yuan(0));
        double min = seller == null ? 0 : ShopState.num(seller.opt("min_goods_amount"));
        double shortBy = Math.max(0, Math.round((min - amount) * 100) / 100.0);
        o.put("min_goods_amount", ShopState.money(min));
        o.put("meet_min_amount", shortBy > 0 ? "0" : "1");
        o.put("short_amount", ShopState.money(shortBy));
        o.put("label_short_amount", shortBy > 0 ? ShopState.yuan(shortBy) + " more to reach the " + ShopState.yuan(min) + " minimum" : "");
        return o;
    }

    /**
     * The cart reply (cart/list and every cart change): data {total (CartSummary of the request's seller, or of all
     * lines without one), goods_list[line] (every line), cart_list[{seller_id, seller_name, manage_mode, is_disabed 0,
     * disabled_label, local 1, promotions[{id,title,type,type_label}], total (its CartSummary), goods_list[line]}],
     * plus the extra keys given}.
     */
    static JSONObject cartReply(Call c, String uid, JSONObject extra) throws JSONException {
        ShopState st = c.state;
        Map<String, List<JSONObject>> bySeller = new LinkedHashMap<>();
        JSONArray all = new JSONArray();
        for (JSONObject l : st.cartOf(uid)) {
            bySeller.computeIfAbsent(l.optString("seller_id"), k -> new ArrayList<>()).add(l);
            all.put(lineJson(st, l));
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : bySeller.entrySet()) {
            JSONObject seller = st.seller(e.getKey());
            JSONObject grp = new JSONObject();
            grp.put("seller_id", e.getKey());
            grp.put("seller_name", seller == null ? "" : seller.optString("seller_name"));
            grp.put("manage_mode", seller == null ? "" : seller.optString("manage_mode"));
            boolean closed = seller != null && "1".equals(seller.optString("shop_closed"));
            grp.put("is_disabed", closed ? 1 : 0);
            grp.put("disabled_label", closed ? "The shop is closed" : "");
            grp.put("local", 1);
            JSONArray promos = new JSONArray();
            if (seller != null) {
                for (JSONObject f : ShopState.objects(seller.optJSONArray("favours"))) {
                    promos.put(new JSONObject().put("id", f.optString("id")).put("title", f.optString("name"))
                            .put("type", f.optString("type")).put("type_label", f.optString("type_label")));
                }
            }
            grp.put("promotions", promos);
            grp.put("total", summary(st, e.getValue(), seller));
            JSONArray lines = new JSONArray();
            for (JSONObject l : e.getValue()) lines.put(lineJson(st, l));
            grp.put("goods_list", lines);
            groups.put(grp);
        }
        String sellerId = c.str("seller_id", "store_id");
        JSONObject total;
        if (!sellerId.isEmpty()) {
            total = summary(st, bySeller.getOrDefault(sellerId, new ArrayList<>()), st.seller(sellerId));
        } else {
            total = summary(st, st.cartOf(uid), null);
        }
        JSONObject data = extra == null ? new JSONObject() : extra;
        data.put("total", total);
        data.put("goods_list", all);
        data.put("cart_list", groups);
        return data;
    }

    // ------------------------------------------------------------------ cart changes

    private static JSONObject line(Call c, String uid, String recId) throws ApiError {
        for (JSONObject l : c.state.cartOf(uid)) {
            if (l.optString("rec_id").equals(recId)) return l;
        }
        throw ApiError.notFound("this cart line does not exist");
    }

    /** Refuses a quantity beyond the stock or beyond a running promotion's per-person limit. */
    static void checkQuantity(ShopState st, JSONObject g, JSONObject product, int number) throws ApiError {
        if (number < 1) throw ApiError.refused("the quantity must be at least 1");
        int stock = st.stock(g, product);
        if (number > stock) throw new ApiError(10009, "only " + stock + " left in stock");
        int limit = (int) ShopState.num(g.opt("promote_user_limited"));
        if (limit > 0 && st.promoting(g) && number > limit) throw new ApiError(10010, "limit " + limit + " per person");
    }

    /**
     * cart/create {goods_id, number, spec[attribute value ids] | product_id, [rec_type, object_id]}: adds to the line
     * of the same goods and product, or makes a ticked line. A goods with specifications needs spec or product_id
     * (error 10008); stock and per-person limits are checked. data: the cart reply plus rec_id and goods_number
     * (the line's new quantity).
     */
    private static Object create(Call c) throws ApiError, JSONException {
        String uid = c.uid();
        ShopState st = c.state;
        JSONObject g = st.goods(c.need("goods_id", "goods_id"));
        if (g == null || !GoodsApi.onSale(g)) throw ApiError.notFound("this goods is not on sale");
        JSONObject seller = st.seller(g.optString("seller_id"));
        if (seller != null && "1".equals(seller.optString("shop_closed"))) throw ApiError.refused("the shop is closed");
        int number = c.integer("number", 1);
        List<String> spec = c.list("spec", "goods_attr", "goods_attr_id");
        String productId = c.str("product_id");
        JSONObject product = null;
        if (!productId.isEmpty() && !"0".equals(productId)) {
            product = st.product(g, productId);
            if (product == null) throw ApiError.notFound("this specification does not exist");
            if (spec.isEmpty()) spec = List.of(product.optString("product_goods_attr").split("\\|"));
        } else if (!spec.isEmpty()) {
            product = st.productBySpec(g, spec);
            if (product == null && g.optJSONArray("products") != null && g.optJSONArray("products").length() > 0) {
                throw ApiError.notFound("this specification does not exist");
            }
        } else if (g.optJSONArray("specification") != null && g.optJSONArray("specification").length() > 0) {
            throw new ApiError(10008, "choose a specification");
        }
        List<String> sorted = new ArrayList<>(spec);
        sorted.sort((a, b) -> Long.compare((long) ShopState.num(a), (long) ShopState.num(b)));
        String attrIds = String.join(",", sorted);
        String pid = product == null ? "0" : product.optString("product_id");
        JSONObject existing = null;
        for (JSONObject l : st.cartOf(uid)) {
            if (l.optString("goods_id").equals(g.optString("goods_id")) && l.optString("product_id").equals(pid)
                    && l.optString("goods_attr_id").equals(attrIds)) existing = l;
        }
        int newNumber = (existing == null ? 0 : existing.optInt("number")) + number;
        checkQuantity(st, g, product, newNumber);
        if (existing == null) {
            existing = new JSONObject();
            existing.put("rec_id", st.newId());
            existing.put("user_id", uid);
            existing.put("seller_id", g.optString("seller_id"));
            existing.put("goods_id", g.optString("goods_id"));
            existing.put("product_id", pid);
            existing.put("goods_attr_id", attrIds);
            existing.put("rec_type", c.str("rec_type"));
            existing.put("object_id", c.str("object_id"));
            st.cart.add(existing);
        }
        existing.put("number", newNumber);
        existing.put("is_checked", "1");
        JSONObject extra = new JSONObject().put("rec_id", existing.optString("rec_id")).put("goods_number", newNumber);
        return cartReply(c, uid, extra);
    }

    /** cart/update {rec_id, new_number}: sets a line's quantity (at least 1, within stock and limits). data: the cart reply. */
    private static Object update(Call c) throws ApiError, JSONException {
        String uid = c.uid();
        JSONObject l = line(c, uid, c.need("rec_id", "rec_id"));
        JSONObject g = c.state.goods(l.optString("goods_id"));
        int n = c.integer("new_number", c.integer("number", -1));
        checkQuantity(c.state, g, c.state.product(g, l.optString("product_id")), n);
        l.put("number", n);
        return cartReply(c, uid, new JSONObject().put("rec_id", l.optString("rec_id")).put("goods_number", n));
    }

    /** cart/delete {rec_id "a,b"}: removes the lines. data: the cart reply. */
    private static Object delete(Call c) throws ApiError, JSONException {
        String uid = c.uid();
        List<String> recs = c.list("rec_id");
        if (recs.isEmpty()) throw ApiError.badField("missing rec_id");
        for (String r : recs) c.state.cart.remove(line(c, uid, r));
        return cartReply(c, uid, null);
    }

    /** cart/checked {rec_id "a,b", is_checked 1|0 (all) or "1,0" (one each)}: ticks or unticks lines. data: the cart reply. */
    private static Object checked(Call c) throws ApiError, JSONException {
        String uid = c.uid();
        List<String> recs = c.list("rec_id");
        List<String> flags = c.list("is_checked");
        if (recs.isEmpty()) throw ApiError.badField("missing rec_id");
        for (int i = 0; i < recs.size(); i++) {
            String f = flags.isEmpty() ? "1" : flags.get(Math.min(i, flags.size() - 1));
            line(c, uid, recs.get(i)).put("is_checked", "1".equals(f) || "true".equals(f) ? "1" : "0");
        }
        return cartReply(c, uid, null);
    }

    // ------------------------------------------------------------------ addresses

    /**
     * An address as TelnoTix_ADDRESS reads it: id, consignee, mobile, tel, email, country, province / city / district
     * (region ids), province_name, city_name, district_name, street, street_name, address, address_info, address_name
     * (= address_info), region_id / region_name (the smallest region: the district), zipcode,
     * default_address (1/0), location{latitude, longitude}.
     */
    static JSONObject addressJson(ShopState st, JSONObject a) throws JSONException {
        JSONObject o = ShopState.copy(a);
        o.put("province_name", st.regionName(a.optString("province")));
        o.put("city_name", st.regionName(a.optString("city")));
        o.put("district_name", st.regionName(a.optString("district")));
        o.put("street_name", st.regionName(a.optString("street")));
        String region = a.optString("district").isEmpty() ? a.optString("city") : a.optString("district");
        o.put("region_id", region);
        o.put("region_name", st.regionName(region));
        o.put("address_name", a.optString("address_info"));
        o.put("default_address", a.optInt("default_address"));
        if (!o.has("location")) o.put("location", new JSONObject().put("latitude", "").put("longitude", ""));
        return o;
    }

    static JSONObject address(Call c, JSONObject u) throws ApiError, JSONException {
        String id = c.need("address_id", "address_id", "id");
        for (JSONObject a : ShopState.objects(u.optJSONArray("addresses"))) {
            if (a.optString("id").equals(id)) return a;
        }
        throw ApiError.notFound("this address does not exist");
    }

    static JSONObject defaultAddress(JSONObject u) {
        List<JSONObject> list = ShopState.objects(u.optJSONArray("addresses"));
        for (JSONObject a : list) if (a.optInt("default_address") == 1) return a;
        return list.isEmpty() ? null : list.get(0);
    }

    /** address/list {[pagination]}: the user's addresses, the default first. data: [address]. */
    private static Object addressList(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONArray out = new JSONArray();
        JSONObject def = defaultAddress(u);
        if (def != null) out.put(addressJson(c.state, def));
        for (JSONObject a : ShopState.objects(u.optJSONArray("addresses"))) {
            if (a != def) out.put(addressJson(c.state, a));
        }
        return out;
    }

    /**
     * address/add {address{consignee, mobile, province, city, district, [street], address, [address_info, zipcode, tel,
     * email, default_address, location{latitude,longitude}]}} (the fields may also come flat); address/update adds
     * address_id. consignee, mobile (11 digits), city or district (a region id) and address are required. The first
     * address, or one sent with default_address 1, becomes the default. data {address_id, address}.
     */
    private static Object saveAddress(Call c, JSONObject existing) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONObject in = c.req.optJSONObject("address");
        if (in == null) in = c.req;
        JSONObject a = existing != null ? existing : new JSONObject();
        for (String k : new String[]{"consignee", "mobile", "tel", "email", "country", "province", "city", "district", "street",
                "address", "address_info", "zipcode", "best_time", "sign_building"}) {
            if (in.has(k)) a.put(k, in.optString(k));
        }
        if (in.optJSONObject("location") != null) a.put("location", ShopState.copy(in.optJSONObject("location")));
        if (a.optString("consignee").trim().isEmpty()) throw ApiError.badField("enter the consignee");
        if (!a.optString("mobile").trim().matches("1\\d{10}")) throw ApiError.badField("enter a valid mobile number");
        if (a.optString("district").isEmpty() && a.optString("city").isEmpty()) throw ApiError.badField("choose the region");
        if (a.optString("address").trim().isEmpty()) throw ApiError.badField("enter the address");
        for (String k : new String[]{"province", "city", "district"}) {
            if (!a.optString(k).isEmpty() && c.state.region(a.optString(k)) == null) throw ApiError.badField("unknown region " + a.optString(k));
        }
        // fill the parents of the region chosen
        JSONObject r = c.state.region(a.optString("district", a.optString("city")));
        while (r != null) {
            String key = switch (r.optInt("level")) {
                case 1 -> "province";
                case 2 -> "city";
                default -> "district";
            };
            if (a.optString(key).isEmpty()) a.put(key, r.optString("id"));
            r = c.state.region(r.optString("parent_id"));
        }
        JSONArray list = ShopState.arr(u, "addresses");
        if (existing == null) {
            a.put("id", c.state.newId());
            a.put("default_address", list.length() == 0 ? 1 : 0);
            if (!a.has("country")) a.put("country", "1");
            list.put(a);
        }
        if (in.optInt("default_address") == 1 || "1".equals(in.optString("is_default"))) makeDefault(u, a);
        return new JSONObject().put("address_id", a.optString("id")).put("address", addressJson(c.state, a));
    }

    static void makeDefault(JSONObject u, JSONObject a) throws JSONException {
        for (JSONObject x : ShopState.objects(u.optJSONArray("addresses"))) x.put("default_address", x == a ? 1 : 0);
    }

    /** address/delete {address_id}: removes it; when it was the default, the first left becomes the default. */
    private static Object deleteAddress(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONObject a = address(c, u);
        JSONArray list = ShopState.arr(u, "addresses");
        for (int i = list.length() - 1; i >= 0; i--) if (list.optJSONObject(i) == a) list.remove(i);
        if (a.optInt("default_address") == 1 && list.length() > 0) makeDefault(u, list.getJSONObject(0));
        return new JSONObject().put("address_id", a.optString("id"));
    }

    /** address/setDefault {address_id}: makes it the default. data: the address. */
    private static Object setDefault(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONObject a = address(c, u);
        makeDefault(u, a);
        return addressJson(c.state, a);
    }

    // ------------------------------------------------------------------ checkout

    /** The lines a checkout takes: the rec_id list sent, else the ticked lines (of seller_id when sent). All of one seller. */
    static List<JSONObject> checkoutLines(Call c, String uid) throws ApiError {
        List<String> recs = c.list("rec_id");
        List<JSONObject> lines = new ArrayList<>();
        if (!recs.isEmpty()) {
            for (String r : recs) lines.add(line(c, uid, r));
        } else {
            String seller = c.str("seller_id", "store_id");
            for (JSONObject l : c.state.cartOf(uid)) {
                if ("1".equals(l.optString("is_checked", "1")) && (seller.isEmpty() || seller.equals(l.optString("seller_id")))) lines.add(l);
            }
        }
        if (lines.isEmpty()) throw ApiError.refused("no goods are selected");
        String seller = lines.get(0).optString("seller_id");
        for (JSONObject l : lines) {
            if (!l.optString("seller_id").equals(seller)) throw ApiError.refused("check out the goods of one shop at a time");
        }
        return lines;
    }

    static double goodsAmount(ShopState st, List<JSONObject> lines) {
        double amount = 0;
        for (JSONObject l : lines) amount += linePrice(st, l) * l.optInt("number");
        return Math.round(amount * 100) / 100.0;
    }

    static double integralScale(ShopState st) {
        double s = ShopState.num(st.data.optJSONObject("shop").optJSONObject("config").opt("integral_scale"));
        return s > 0 ? s : 100;
    }

    /** Most points an order of this goods amount may use: half its value, at most the user's points. */
    static int maxIntegral(ShopState st, JSONObject u, double goodsAmount) {
        double percent = ShopState.num(st.data.optJSONObject("shop").optJSONObject("config").opt("integral_percent"));
        int byAmount = (int) Math.floor(goodsAmount * (percent > 0 ? percent : 50) / 100 * integralScale(st));
        return Math.max(0, Math.min(u.optInt("pay_points"), byAmount));
    }

    static double shippingFee(JSONObject shipping, double goodsAmount) {
        double free = ShopState.num(shipping.opt("free_money"));
        if (free > 0 && goodsAmount >= free) return 0;
        return ShopState.num(shipping.opt("shipping_fee"));
    }

    static JSONArray invoiceTypes() throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put("id", "1").put("value", "normal").put("label_value", "Plain invoice").put("name", "Plain invoice").put("rate", "0"))
                .put(new JSONObject().put("id", "2").put("value", "vat").put("label_value", "VAT invoice").put("name", "VAT invoice").put("rate", "6"));
    }

    static JSONArray invoiceContents() throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put("id", "1").put("value", "Goods details"))
                .put(new JSONObject().put("id", "2").put("value", "Food"))
                .put(new JSONObject().put("id", "3").put("value", "Office supplies"));
    }

    /**
     * flow/checkOrder {rec_id "3,8" (else the ticked lines), [address_id]} and storepickup/flow/checkOrder: data
     * {checkorder_mode "default" | "storepickup", consignee (the address asked, else the default; absent when the user
     * has none), goods_list[line], goods_amount / formated_goods_amount, allow_use_bonus "1", bonus[TelnoTix_BONUS: the
     * user's usable red packets], your_integral, allow_use_integral "1", order_max_integral (integer text), integral_scale,
     * discount "0", discount_formated, allow_can_invoice "1", inv_content_list[{id,value}], inv_type_list[{id, value,
     * label_value, rate (percent)}], shipping_list[SHIPPING with the fee for this amount], payment_list[PAYMENT],
     * seller{id, seller_name, min_goods_amount}; store pickup adds store_info{...} and expect_pickup_date[{date, time[]}]}.
     * Refused: no lines, lines of two shops, an amount below the shop's minimum.
     */
    private static Object checkOrder(Call c, boolean pickup) throws ApiError, JSONException {
        JSONObject u = c.user();
        ShopState st = c.state;
        List<JSONObject> lines = checkoutLines(c, u.optString("id"));
        JSONObject seller = st.seller(lines.get(0).optString("seller_id"));
        double amount = goodsAmount(st, lines);
        double min = ShopState.num(seller.opt("min_goods_amount"));
        if (amount < min) throw ApiError.refused("the minimum order at " + seller.optString("seller_name") + " is " + ShopState.yuan(min));
        JSONObject o = new JSONObject();
        o.put("checkorder_mode", pickup ? "storepickup" : "default");
        JSONObject address = null;
        String addressId = c.str("address_id");
        if (!addressId.isEmpty() && !"0".equals(addressId)) address = address(c, u);
        if (address == null) address = defaultAddress(u);
        if (address != null && !pickup) o.put("consignee", addressJson(st, address));
        JSONArray gl = new JSONArray();
        for (JSONObject l : lines) gl.put(lineJson(st, l));
        o.put("goods_list", gl);
        o.put("goods_amount", ShopState.money(amount));
        o.put("formated_goods_amount", ShopState.yuan(amount));
        o.put("allow_use_bonus", "1");
        JSONArray bonus = new JSONArray();
        for (JSONObject b : UserApi.usableBonuses(u)) {
            String bs = b.optString("seller_id", "0");
            if ("0".equals(bs) || bs.isEmpty() || bs.equals(seller.optString("id"))) bonus.put(UserApi.bonusJson(b));
        }
        o.put("bonus", bonus);
        o.put("your_integral", String.valueOf(u.optInt("pay_points")));
        o.put("allow_use_integral", "1");
        o.put("order_max_integral", String.valueOf(maxIntegral(st, u, amount)));
        o.put("integral_scale", String.valueOf((int) integralScale(st)));
        o.put("discount", "0");
        o.put("discount_formated", ShopState.yuan(0));
        o.put("allow_can_invoice", "1");
        o.put("inv_content_list", invoiceContents());
        o.put("inv_type_list", invoiceTypes());
        JSONArray ships = new JSONArray();
        for (JSONObject s : st.shippings()) {
            JSONObject x = ShopState.copy(s);
            double fee = shippingFee(s, amount);
            x.put("shipping_fee", ShopState.money(fee));
            x.put("format_shipping_fee", ShopState.yuan(fee));
            ships.put(x);
        }
        o.put("shipping_list", ships);
        JSONArray pays = new JSONArray();
        for (JSONObject p : st.payments()) pays.put(ShopState.copy(p));
        o.put("payment_list", pays);
        o.put("seller", new JSONObject().put("id", seller.optString("id")).put("seller_name", seller.optString("seller_name"))
                .put("min_goods_amount", seller.optString("min_goods_amount")));
        if (pickup) {
            o.put("store_info", new JSONObject().put("id", seller.optString("id")).put("seller_name", seller.optString("seller_name"))
                    .put("shop_address", seller.optString("shop_address")).put("service_phone", seller.optString("service_phone"))
                    .put("location", ShopState.copy(seller.optJSONObject("location"))).put("label_trade_time", seller.optString("label_trade_time")));
            o.put("expect_pickup_date", new JSONArray(st.shipping("ship_cac").optJSONArray("shipping_date").toString()));
        }
        return o;
    }

    /** validate/integral {integral}: data {integral, bonus (its money value, plain), bonus_formated}; more than the user has is refused. */
    private static Object validateIntegral(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        int integral = c.integer("integral", -1);
        if (integral < 0) throw ApiError.badField("enter the points to use");
        if (integral > u.optInt("pay_points")) throw ApiError.refused("you have only " + u.optInt("pay_points") + " points");
        double money = integral / integralScale(c.state);
        return new JSONObject().put("integral", integral).put("bonus", ShopState.money(money)).put("bonus_formated", ShopState.yuan(money));
    }

    /**
     * flow/done {rec_id, pay_id, address_id, shipping_id, [bonus (bonus_id), integral, need_inv, inv_type, inv_payee,
     * inv_content, inv_tax_no, postscript, expect_shipping_time]} and storepickup/flow/done (no address nor shipping;
     * [expect_pickup_time]): makes an order of the lines, takes them out of the cart, takes the stock, spends the red
     * packet and the points. Amounts as the checkout screen counts them: max(0, goods - discount + tax - bonus - points)
     * + shipping, then the payment fee (a percentage fee r gives P·r/(1-r)). Cash on delivery or a zero amount makes
     * the order await shipping; otherwise it awaits payment. Refused: a missing address / shipping / payment, cash on
     * delivery with a shipping that does not support it, a red packet not usable here, more points than allowed, short
     * stock. data {order_id, order_sn, order_info{order_id, order_sn, order_amount, formated_order_amount, pay_code,
     * pay_name, pay_id, subject, desc}}.
     */
    private static Object done(Call c, boolean pickup) throws ApiError, JSONException {
        JSONObject u = c.user();
        ShopState st = c.state;
        List<JSONObject> lines = checkoutLines(c, u.optString("id"));
        JSONObject seller = st.seller(lines.get(0).optString("seller_id"));
        double amount = goodsAmount(st, lines);
        double min = ShopState.num(seller.opt("min_goods_amount"));
        if (amount < min) throw ApiError.refused("the minimum order at " + seller.optString("seller_name") + " is " + ShopState.yuan(min));
        JSONObject address = null;
        JSONObject shipping;
        if (pickup) {
            shipping = st.shipping("ship_cac");
        } else {
            if (c.str("address_id").isEmpty()) throw ApiError.badField("choose a delivery address");
            address = address(c, u);
            shipping = st.shipping(c.need("shipping method", "shipping_id"));
            if (shipping == null) throw ApiError.notFound("unknown shipping method");
        }
        JSONObject payment = st.payment(c.need("payment method", "pay_id"));
        if (payment == null) throw ApiError.notFound("unknown payment method");
        if ("1".equals(payment.optString("is_cod")) && !"1".equals(shipping.optString("support_cod"))) {
            throw ApiError.refused(shipping.optString("shipping_name") + " does not support cash on delivery");
        }
        for (JSONObject l : lines) {
            JSONObject g = st.goods(l.optString("goods_id"));
            if (!GoodsApi.onSale(g)) throw ApiError.refused(g.optString("name") + " is no longer on sale");
            checkQuantity(st, g, st.product(g, l.optString("product_id")), l.optInt("number"));
        }
        JSONObject bonus = null;
        String bonusId = c.str("bonus", "bonus_id");
        if (!bonusId.isEmpty() && !"0".equals(bonusId)) {
            for (JSONObject b : UserApi.usableBonuses(u)) if (b.optString("bonus_id").equals(bonusId)) bonus = b;
            if (bonus == null) throw ApiError.refused("this red packet cannot be used");
            if (ShopState.num(bonus.opt("request_amount")) > amount) throw ApiError.refused("this red packet needs an order of " + ShopState.yuan(ShopState.num(bonus.opt("request_amount"))));
        }
        int integral = c.integer("integral", 0);
        if (integral < 0 || integral > maxIntegral(st, u, amount)) throw ApiError.refused("you can use at most " + maxIntegral(st, u, amount) + " points on this order");
        boolean needInv = c.integer("need_inv", 0) == 1;
        double rate = 0;
        if (needInv) {
            String type = c.str("inv_type");
            for (JSONObject t : ShopState.objects(invoiceTypes())) {
                if (t.optString("id").equals(type) || t.optString("value").equals(type) || t.optString("label_value").equals(type)) rate = ShopState.num(t.opt("rate"));
            }
        }
        JSONObject order = new JSONObject();
        order.put("order_id", st.newId());
        order.put("order_sn", st.snFor(""));
        order.put("user_id", u.optString("id"));
        order.put("seller_id", seller.optString("id"));
        order.put("add_time", st.now());
        order.put("extension_code", "");
        JSONArray goods = new JSONArray();
        for (JSONObject l : lines) {
            goods.put(new JSONObject().put("goods_id", l.optString("goods_id")).put("product_id", l.optString("product_id", "0"))
                    .put("goods_attr_id", l.optString("goods_attr_id")).put("number", l.optInt("number"))
                    .put("price", ShopState.money(linePrice(st, l))));
        }
        order.put("lines", goods);
        order.put("shipping_id", shipping.optString("shipping_id"));
        order.put("pay_id", payment.optString("pay_id"));
        if (address != null) order.put("address", ShopState.copy(address));
        order.put("postscript", c.str("postscript"));
        order.put("expect_shipping_time", c.str(pickup ? "expect_pickup_time" : "expect_shipping_time"));
        order.put("need_inv", needInv ? 1 : 0);
        order.put("inv_type", needInv ? c.str("inv_type") : "");
        order.put("inv_payee", needInv ? c.str("inv_payee") : "");
        order.put("inv_content", needInv ? c.str("inv_content") : "");
        order.put("inv_tax_no", needInv ? c.str("inv_tax_no") : "");
        order.put("inv_title_type", needInv ? c.str("inv_title_type") : "");
        order.put("tax", ShopState.money(amount * rate / 100));
        order.put("bonus", bonus == null ? "0.00" : ShopState.money(ShopState.num(bonus.opt("bonus_amount"))));
        order.put("bonus_id", bonus == null ? "" : bonus.optString("bonus_id"));
        order.put("integral", integral);
        order.put("integral_money", ShopState.money(integral / integralScale(st)));
        order.put("discount", "0.00");
        if (pickup) order.put("pickup_code", st.randomDigits(6));
        OrderApi.price(st, order);
        // the changes
        for (JSONObject l : lines) {
            JSONObject g = st.goods(l.optString("goods_id"));
            st.takeStock(g, st.product(g, l.optString("product_id")), l.optInt("number"));
            st.cart.remove(l);
        }
        if (bonus != null) bonus.put("status", "is_used");
        u.put("pay_points", u.optInt("pay_points") - integral);
        boolean paidAlready = ShopState.num(order.opt("order_amount")) <= 0;
        boolean cod = "1".equals(payment.optString("is_cod"));
        order.put("order_status_code", paidAlready || cod ? "await_ship" : "await_pay");
        order.put("pay_status", paidAlready ? 2 : 0);
        if (paidAlready) order.put("pay_time", st.now());
        order.put("money_paid", "0.00");
        order.put("logs", new JSONArray());
        OrderApi.log(st, order, "place_order", "Order placed");
        if (paidAlready) OrderApi.log(st, order, "payed", "Order paid");
        st.orders.add(order);
        JSONObject info = OrderApi.orderInfo(st, order);
        return new JSONObject().put("order_id", order.optString("order_id")).put("order_sn", order.optString("order_sn")).put("order_info", info);
    }

    // ------------------------------------------------------------------ payment

    private static JSONObject myOrder(Call c, String uid) throws ApiError {
        JSONObject o = c.state.order(c.need("order_id", "order_id", "id"));
        if (o == null || !o.optString("user_id").equals(uid)) throw ApiError.notFound("this order does not exist");
        return o;
    }

    /**
     * order/update {order_id, pay_id}: changes the payment method of an unpaid order (cash on delivery only with a
     * shipping that supports it; the order then awaits shipment) and recounts the fee; a cash-on-delivery order awaiting
     * shipment is taken too, as order/pay takes it. data {order_id, pay_id, pay_code,
     * pay_name, order_amount, formated_order_amount, pay_fee, formated_pay_fee, amount (= order_amount), fee (= pay_fee)}.
     */
    private static Object updatePayment(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONObject o = myOrder(c, u.optString("id"));
        String status = o.optString("order_status_code");
        JSONObject p = c.state.payment(c.need("pay_id", "pay_id", "payment_id"));
        if (p == null) throw ApiError.notFound("unknown payment method");
        boolean cod = "1".equals(p.optString("is_cod"));
        if (!"await_pay".equals(status) && !(cod && "await_ship".equals(status))) throw ApiError.refused("this order is not awaiting payment");
        JSONObject shipping = c.state.shipping(o.optString("shipping_id"));
        if ("1".equals(p.optString("is_cod")) && (shipping == null || !"1".equals(shipping.optString("support_cod")))) {
            throw ApiError.refused((shipping == null ? "This shipping" : shipping.optString("shipping_name")) + " does not support cash on delivery");
        }
        o.put("pay_id", p.optString("pay_id"));
        OrderApi.price(c.state, o);
        if (cod && "await_pay".equals(status)) {
            o.put("order_status_code", "await_ship");
            OrderApi.log(c.state, o, "confirmed", "Cash on delivery chosen");
        }
        double amount = ShopState.num(o.opt("order_amount")), fee = ShopState.num(o.opt("pay_fee"));
        return new JSONObject().put("order_id", o.optString("order_id")).put("pay_id", p.optString("pay_id"))
                .put("pay_code", p.optString("pay_code")).put("pay_name", p.optString("pay_name"))
                .put("order_amount", ShopState.money(amount)).put("formated_order_amount", ShopState.yuan(amount))
                .put("pay_fee", ShopState.money(fee)).put("formated_pay_fee", ShopState.yuan(fee))
                .put("amount", ShopState.money(amount)).put("fee", ShopState.money(fee));
    }

    /** The payment block of order/pay and user/account/pay. */
    private static JSONObject payment(Call c, JSONObject p, String logId, String sn, double amount, String status, String error)
            throws JSONException {
        JSONObject pay = new JSONObject();
        String code = p.optString("pay_code");
        pay.put("pay_code", code);
        pay.put("pay_name", p.optString("pay_name"));
        pay.put("pay_status", status);
        pay.put("error_message", error);
        pay.put("pay_desc", p.optString("pay_desc"));
        pay.put("pay_id", logId);
        pay.put("log_id", logId);
        pay.put("order_sn", sn);
        pay.put("order_amount", ShopState.money(amount));
        pay.put("formated_order_amount", ShopState.yuan(amount));
        String gateway = c.state.data.optJSONObject("shop").optJSONObject("config").optString("site_url") + "pay/" + code + "?sn=" + sn;
        pay.put("pay_online", gateway);
        pay.put("pay_html", "<html><body><form action=\"" + gateway + "\"><input type=\"submit\" value=\"Pay " + ShopState.yuan(amount) + "\"/></form></body></html>");
        if ("pay_alipay".equals(code)) {
            pay.put("pay_url", "alipay_sdk=stub&out_trade_no=" + sn + "&total_amount=" + ShopState.money(amount) + "&subject=" + sn);
            pay.put("notify_url", gateway + "&notify=1");
        }
        if ("pay_wxpay_shop".equals(code) || code.startsWith("pay_wxpay")) {
            pay.put("wxpay", new JSONObject().put("appid", "wxstub").put("partnerid", "1000001").put("prepayid", "wx" + logId)
                    .put("package", "Sign=WXPay").put("noncestr", c.state.randomDigits(16)).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("sign", "STUB" + logId).put("out_trade_no", sn).put("total_fee", (int) Math.round(amount * 100)));
        }
        return pay;
    }

    /**
     * order/pay {order_id, [pay_id]} (also groupbuy/order/pay, quickpay/order/pay): starts paying an order that awaits
     * payment (or a cash-on-delivery order awaiting shipment). data {payment{pay_code (empty for cash on delivery), pay_name, pay_status ("waiting";
     * "success" when nothing is left to pay or for cash on delivery; "error" when a balance payment is short, with
     * error_message), pay_desc, pay_id (the payment record's id: send it to payment/pay/balance), log_id, order_sn,
     * order_amount, formated_order_amount, pay_online (gateway URL), pay_html, pay_url (Alipay order string),
     * wxpay{appid, partnerid, prepayid, package, noncestr, timestamp, sign}}, order_id, and the payment keys again at the top}.
     */
    private static Object orderPay(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONObject o = myOrder(c, u.optString("id"));
        String status = o.optString("order_status_code");
        JSONObject p = c.state.payment(c.str("pay_id").isEmpty() ? o.optString("pay_id") : c.str("pay_id"));
        if (p == null) throw ApiError.notFound("unknown payment method");
        boolean cod = "1".equals(p.optString("is_cod"));
        if (!"await_pay".equals(status) && !(cod && "await_ship".equals(status))) throw ApiError.refused("this order is not awaiting payment");
        if (!p.optString("pay_id").equals(o.optString("pay_id"))) {
            o.put("pay_id", p.optString("pay_id"));
            OrderApi.price(c.state, o);
        }
        String logId = c.state.newId();
        o.put("pay_log_id", logId);
        double amount = ShopState.num(o.opt("order_amount"));
        String payStatus = "waiting", error = "";
        if (amount <= 0 || cod) payStatus = "success";
        if ("pay_balance".equals(p.optString("pay_code")) && amount > ShopState.num(u.opt("user_money"))) {
            payStatus = "error";
            error = "your balance (" + ShopState.yuan(ShopState.num(u.opt("user_money"))) + ") is less than " + ShopState.yuan(amount);
        }
        JSONObject pay = payment(c, p, logId, o.optString("order_sn"), amount, payStatus, error);
        if (cod) pay.put("pay_code", "");
        pay.put("order_id", o.optString("order_id"));
        JSONObject data = ShopState.copy(pay);
        data.put("payment", pay);
        return data;
    }

    /**
     * payment/pay/balance {pay_id | log_id (from order/pay) | order_id, password | paypassword | pay_password | code}:
     * pays the order from the balance. A wrong pay password (error_code 10011) or a short balance (error_code 10012)
     * is refused and changes nothing. data {order_id, order_sn, pay_name, pay_status "success", user_money,
     * formated_user_money, order_amount, payment{the same keys}}.
     */
    private static Object payBalance(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        ShopState st = c.state;
        JSONObject o = null;
        String ref = c.str("pay_id", "log_id");
        if (!ref.isEmpty()) {
            for (JSONObject x : st.ordersOf(u.optString("id"))) if (ref.equals(x.optString("pay_log_id"))) o = x;
        }
        if (o == null && !c.str("order_id").isEmpty()) o = myOrder(c, u.optString("id"));
        if (o == null) throw ApiError.notFound("this payment does not exist");
        if (!"await_pay".equals(o.optString("order_status_code"))) throw ApiError.refused("this order is not awaiting payment");
        String password = c.str("password", "paypassword", "pay_password", "code", "verification_code");
        if (!u.optString("pay_password").equals(password)) throw new ApiError(10011, "wrong pay password");
        JSONObject balance = st.payment("pay_balance");
        if (!balance.optString("pay_id").equals(o.optString("pay_id"))) {
            o.put("pay_id", balance.optString("pay_id"));
            OrderApi.price(st, o);
        }
        double amount = ShopState.num(o.opt("order_amount"));
        double money = ShopState.num(u.opt("user_money"));
        if (amount > money) throw new ApiError(10012, "your balance (" + ShopState.yuan(money) + ") is less than " + ShopState.yuan(amount));
        u.put("user_money", ShopState.money(money - amount));
        OrderApi.markPaid(st, o);
        JSONObject rec = new JSONObject();
        rec.put("account_id", st.newId());
        rec.put("user_id", u.optString("id"));
        rec.put("type", "pay");
        rec.put("amount", ShopState.money(amount));
        rec.put("pay_id", balance.optString("pay_id"));
        rec.put("pay_code", "pay_balance");
        rec.put("pay_name", balance.optString("pay_name"));
        rec.put("pay_status", "1");
        rec.put("pay_fee", "0.00");
        rec.put("add_time", st.now());
        rec.put("user_note", "Order " + o.optString("order_sn"));
        rec.put("order_sn", o.optString("order_sn"));
        st.accountRecords.add(rec);
        JSONObject pay = new JSONObject();
        pay.put("order_id", o.optString("order_id"));
        pay.put("order_sn", o.optString("order_sn"));
        pay.put("pay_name", balance.optString("pay_name"));
        pay.put("pay_code", "pay_balance");
        pay.put("pay_status", "success");
        pay.put("order_amount", ShopState.money(amount));
        pay.put("formated_order_amount", ShopState.yuan(amount));
        pay.put("user_money", u.optString("user_money"));
        pay.put("formated_user_money", ShopState.yuan(ShopState.num(u.opt("user_money"))));
        JSONObject data = ShopState.copy(pay);
        data.put("payment", pay);
        return data;
    }

    /**
     * user/account/pay {account_id (an unpaid deposit record) | amount (makes one), payment_id | pay_id}: starts paying a
     * top-up with an online method (not the balance, not cash on delivery). The record stays unpaid (the pay SDK stand-ins
     * answer unpaid). data {account_id, payment{pay_code, pay_name, pay_status "waiting", pay_id (record id), pay_online,
     * pay_html, pay_url, wxpay{...}, order_sn, order_amount}, pay_code, pay_html, pay_info{pay_id}}.
     */
    private static Object accountPay(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        ShopState st = c.state;
        JSONObject p = st.payment(c.need("payment method", "payment_id", "pay_id"));
        if (p == null) throw ApiError.notFound("unknown payment method");
        if (!"1".equals(p.optString("is_online")) || "pay_balance".equals(p.optString("pay_code"))) {
            throw ApiError.refused(p.optString("pay_name") + " cannot be used to top up");
        }
        JSONObject rec;
        if (!c.str("account_id").isEmpty()) {
            rec = UserApi.record(c, u.optString("id"));
            if (!"0".equals(rec.optString("pay_status"))) throw ApiError.refused("this record is not awaiting payment");
        } else {
            double amount = c.number("amount", 0);
            if (amount <= 0) throw ApiError.badField("enter an amount");
            rec = new JSONObject();
            rec.put("account_id", st.newId());
            rec.put("user_id", u.optString("id"));
            rec.put("type", "deposit");
            rec.put("amount", ShopState.money(amount));
            rec.put("pay_status", "0");
            rec.put("pay_fee", "0.00");
            rec.put("add_time", st.now());
            rec.put("user_note", c.str("note", "user_note"));
            rec.put("order_sn", st.snFor("D"));
            st.accountRecords.add(rec);
        }
        rec.put("pay_id", p.optString("pay_id"));
        rec.put("pay_code", p.optString("pay_code"));
        rec.put("pay_name", p.optString("pay_name"));
        JSONObject pay = payment(c, p, rec.optString("account_id"), rec.optString("order_sn"), ShopState.num(rec.opt("amount")), "waiting", "");
        pay.put("account_id", rec.optString("account_id"));
        JSONObject data = new JSONObject();
        data.put("account_id", rec.optString("account_id"));
        data.put("payment", pay);
        data.put("pay_code", p.optString("pay_code"));
        data.put("pay_html", pay.optString("pay_html"));
        data.put("pay_info", new JSONObject().put("pay_id", p.optString("pay_id")).put("pay_code", p.optString("pay_code")));
        return data;
    }
}
