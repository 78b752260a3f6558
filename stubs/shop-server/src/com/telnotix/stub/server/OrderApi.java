/*
 * STAND-IN for the shop's server (not part of the app): orders (list, detail, cancel, remind,
 * confirm receipt), the courier's position, refunds (reasons, apply, list, detail, cancel, pay
 * record, return ways).
 *
 * Order status ("order_status_code"): await_pay -> (pay) await_ship -> (the merchant ships:
 * ShopServer.shipOrder) shipped -> (order/affirmReceived) finished; await_pay -> (order/cancel) canceled.
 * Refund status ("refund_status"): 0 waiting for the shop -> (ShopServer.agreeRefund) 1 agreed ->
 * (ShopServer.completeRefund: money back to the balance) 11 refunded; 0 or 1 -> (refund/cancel) 10 cancelled.
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

final class OrderApi {

    private OrderApi() {
    }

    static void register(ShopServer s) {
        s.route("order/list", OrderApi::list);
        s.route("order/detail", OrderApi::detail);
        s.route("order/cancel", OrderApi::cancel);
        s.route("order/affirmReceived", OrderApi::affirmReceived);
        s.route("order/reminder", OrderApi::reminder);
        s.route("express/user/location", OrderApi::expressLocation);
        s.route("comment/create", OrderApi::commentCreate);
        s.route("refund/reasons", OrderApi::reasons);
        s.route("refund/apply", OrderApi::apply);
        s.route("refund/list", OrderApi::refundList);
        s.route("refund/detail", c -> refundJson(c.state, myRefund(c), true));
        s.route("refund/cancel", OrderApi::refundCancel);
        s.route("refund/payrecord", OrderApi::payRecord);
        s.route("refund/returnway/express", c -> returnWay(c, "return_by_express", "recipient_address", "recipients", "contact_phone", "shipping_name", "shipping_sn"));
        s.route("refund/returnway/home", c -> returnWay(c, "return_by_home", "pickup_address", "expect_pickup_time", "contact_name", "contact_phone"));
        s.route("refund/returnway/shop", c -> returnWay(c, "return_by_shop", "store_name", "contact_phone", "store_address"));
    }

    // ------------------------------------------------------------------ order records

    /** Completes a seed order of the data file (lines, address, amounts, logs, courier). */
    static void fillSeedOrder(ShopState st, JSONObject o) throws JSONException {
        JSONObject u = st.userById(o.optString("user_id"));
        for (JSONObject l : ShopState.objects(o.optJSONArray("lines"))) {
            JSONObject g = st.goods(l.optString("goods_id"));
            JSONObject p = st.product(g, l.optString("product_id", "0"));
            if (!l.has("product_id")) l.put("product_id", "0");
            l.put("goods_attr_id", p == null ? "" : p.optString("product_goods_attr").replace("|", ","));
            l.put("price", ShopState.money(st.unitPrice(g, p, CartApi.ids(l.optString("goods_attr_id")))));
        }
        if (u != null) {
            for (JSONObject a : ShopState.objects(u.optJSONArray("addresses"))) {
                if (a.optString("id").equals(o.optString("address_id"))) o.put("address", ShopState.copy(a));
            }
        }
        for (String k : new String[]{"postscript", "expect_shipping_time", "inv_type", "inv_payee", "inv_content", "inv_tax_no", "inv_title_type", "bonus_id", "extension_code"}) {
            if (!o.has(k)) o.put(k, "");
        }
        o.put("need_inv", 0);
        o.put("tax", "0.00");
        o.put("bonus", "0.00");
        o.put("integral", 0);
        o.put("integral_money", "0.00");
        o.put("discount", "0.00");
        o.put("money_paid", "0.00");
        price(st, o);
        o.put("logs", new JSONArray());
        o.put("pay_status", 0);
        log(st, o, "place_order", "Order placed", o.optString("add_time"));
        String status = o.optString("order_status_code");
        switch (status) {
            case "await_ship", "shipped", "finished" -> {
                markPaidQuietly(st, o);
                log(st, o, "payed", "Order paid", o.optString("add_time"));
                if (!"await_ship".equals(status)) {
                    o.put("order_status_code", "await_ship");
                    ship(st, o);
                }
                if ("finished".equals(status)) {
                    o.put("order_status_code", "finished");
                    o.put("shipping_status", 2);
                    log(st, o, "finished", "Received by the customer", o.optString("add_time"));
                }
            }
            case "canceled" -> log(st, o, "cancel", "Order cancelled", o.optString("add_time"));
            default -> {
            }
        }
        o.put("order_status_code", status);
    }

    /** Counts an unpaid order's amounts (as the checkout screen does) from its lines and fields. */
    static void price(ShopState st, JSONObject o) throws JSONException {
        double goods = 0;
        for (JSONObject l : ShopState.objects(o.optJSONArray("lines"))) goods += ShopState.num(l.opt("price")) * l.optInt("number");
        goods = Math.round(goods * 100) / 100.0;
        JSONObject shipping = st.shipping(o.optString("shipping_id"));
        double shippingFee = shipping == null ? 0 : CartApi.shippingFee(shipping, goods);
        double base = Math.max(0, goods - ShopState.num(o.opt("discount")) + ShopState.num(o.opt("tax"))
                - ShopState.num(o.opt("bonus")) - ShopState.num(o.opt("integral_money")));
        double payable = base + shippingFee;
        JSONObject p = st.payment(o.optString("pay_id"));
        double fee = 0;
        if (p != null) {
            String f = p.optString("pay_fee", "0").trim();
            if (f.endsWith("%")) {
                double r = ShopState.num(f.substring(0, f.length() - 1)) / 100;
                fee = payable * r / (1 - r);
            } else {
                fee = ShopState.num(f);
            }
        }
        double total = Math.round((payable + fee) * 100) / 100.0;
        o.put("goods_amount", ShopState.money(goods));
        o.put("shipping_fee", ShopState.money(shippingFee));
        o.put("pay_fee", ShopState.money(fee));
        o.put("total_fee", ShopState.money(total));
        o.put("order_amount", ShopState.money(total));
    }

    static void log(ShopState st, JSONObject o, String status, String message) throws JSONException {
        log(st, o, status, message, st.now());
    }

    static void log(ShopState st, JSONObject o, String status, String message, String time) throws JSONException {
        JSONArray logs = ShopState.arr(o, "logs");
        logs.put(new JSONObject().put("status", status).put("order_status", label(status)).put("message", message).put("time", time));
    }

    private static String label(String status) {
        return switch (status) {
            case "place_order" -> "Order placed";
            case "payed" -> "Paid";
            case "confirmed" -> "Confirmed";
            case "shipped" -> "Shipped";
            case "finished" -> "Received";
            case "cancel" -> "Cancelled";
            case "reminder" -> "Reminded";
            case "refund" -> "Refund requested";
            default -> status;
        };
    }

    private static void markPaidQuietly(ShopState st, JSONObject o) throws JSONException {
        o.put("pay_status", 2);
        o.put("pay_time", o.optString("add_time"));
        o.put("money_paid", o.optString("total_fee"));
        o.put("order_amount", "0.00");
    }

    /** Marks an order paid: it then awaits shipment. */
    static void markPaid(ShopState st, JSONObject o) throws JSONException {
        o.put("pay_status", 2);
        o.put("pay_time", st.now());
        o.put("money_paid", o.optString("total_fee"));
        o.put("order_amount", "0.00");
        o.put("order_status_code", "await_ship");
        log(st, o, "payed", "Order paid");
    }

    /** The merchant ships the order: a courier starts from the shop towards the consignee. */
    static void ship(ShopState st, JSONObject o) throws JSONException {
        o.put("order_status_code", "shipped");
        o.put("shipping_status", 1);
        o.put("shipping_time", st.now());
        o.put("express_id", o.optString("order_id"));
        o.put("invoice_no", "SF" + o.optString("order_sn"));
        o.put("express_user", "Courier Zhang");
        o.put("express_mobile", "13900000009");
        log(st, o, "shipped", "Your parcel has left the shop");
    }

    private static String statusLabel(String code) {
        return switch (code) {
            case "await_pay" -> "Awaiting payment";
            case "await_ship" -> "Awaiting shipment";
            case "shipped" -> "Shipped";
            case "finished" -> "Finished";
            case "canceled" -> "Cancelled";
            default -> code;
        };
    }

    /** The refund of the order still going (not cancelled), or null. */
    static JSONObject activeRefund(ShopState st, JSONObject o) {
        JSONObject found = null;
        for (JSONObject r : st.refunds) {
            if (r.optString("order_id").equals(o.optString("order_id")) && r.optInt("refund_status") != 10) found = r;
        }
        return found;
    }

    /** order_info {order_id, order_sn, order_amount, formated_order_amount, pay_code, pay_name, pay_id, subject, desc}. */
    static JSONObject orderInfo(ShopState st, JSONObject o) throws JSONException {
        JSONObject p = st.payment(o.optString("pay_id"));
        double amount = ShopState.num(o.opt("order_amount"));
        return new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                .put("order_amount", ShopState.money(amount)).put("formated_order_amount", ShopState.yuan(amount))
                .put("pay_code", p == null ? "" : p.optString("pay_code")).put("pay_name", p == null ? "" : p.optString("pay_name"))
                .put("pay_id", o.optString("pay_id")).put("subject", "Order " + o.optString("order_sn"))
                .put("desc", "TelnoTix order " + o.optString("order_sn"));
    }

    /** The goods of an order as ORDER_GOODS_LIST reads them. */
    static JSONArray goodsJson(ShopState st, JSONObject o) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject l : ShopState.objects(o.optJSONArray("lines"))) {
            JSONObject g = st.goods(l.optString("goods_id"));
            double price = ShopState.num(l.opt("price"));
            int n = l.optInt("number");
            JSONArray attrs = CartApi.attrs(st, g, l.optString("goods_attr_id"));
            JSONObject x = new JSONObject();
            x.put("goods_id", l.optString("goods_id"));
            x.put("product_id", l.optString("product_id", "0"));
            x.put("name", g.optString("name"));
            x.put("goods_name", g.optString("name"));
            x.put("goods_attr_id", l.optString("goods_attr_id"));
            x.put("goods_attr", attrs);
            x.put("attr", CartApi.attrText(attrs));
            x.put("goods_number", n);
            x.put("shop_price", ShopState.money(price));
            x.put("formated_shop_price", ShopState.yuan(price));
            x.put("market_price", ShopState.money(ShopState.num(g.opt("market_price"))));
            x.put("formated_market_price", ShopState.yuan(ShopState.num(g.opt("market_price"))));
            x.put("subtotal", ShopState.money(price * n));
            x.put("formated_subtotal", ShopState.yuan(price * n));
            x.put("img", ShopState.copy(st.img(g)));
            x.put("is_commented", o.optInt("is_commented") == 1 || l.optInt("is_commented") == 1 ? 1 : 0);
            out.put(x);
        }
        return out;
    }

    /**
     * An order as the lists and the detail read it (model OrderInfo's keys and more): order_id, order_sn, add_time,
     * formated_add_time, pay_time, shipping_time, order_status_code (await_pay | await_ship | shipped | finished |
     * canceled), label_order_status, order_status / pay_status / shipping_status (numbers as text), consignee, mobile,
     * province / city / district (names), street, address, postscript, shipping_id / shipping_name / shipping_code,
     * pay_id / pay_code / pay_name, inv_*, goods_amount, shipping_fee, tax, pay_fee, bonus, integral, integral_money,
     * discount, total_fee, order_amount (still to pay), money_paid, and each money key again as formated_* ("￥"),
     * surplus / deduct_amount / insure_fee / pack_fee ("0.00"), express_id, express_user, express_mobile, invoice_no,
     * is_commented, to_comment, seller_id, seller_name, store_name, manage_mode, service_phone, shop_address,
     * latitude / longitude (the shop's), expect_shipping_time, order_type ("default" | "storepickup"), pickup_type,
     * pickup_code, receive_code, pickup_status, label_pickup_status, pickup_code_expiretime, goods_number, goods_list[goods],
     * order_info{...}, status ("" | "refund" while a refund goes on | "refunded"), refund_info{refund_sn, refund_type,
     * refund_status, label_refund_status, refused_reasons[]}, return_status / return_flag (0/1).
     */
    static JSONObject orderJson(ShopState st, JSONObject o) throws JSONException {
        JSONObject x = new JSONObject();
        String code = o.optString("order_status_code");
        for (String k : new String[]{"order_id", "order_sn", "add_time", "pay_time", "shipping_time", "postscript",
                "expect_shipping_time", "inv_type", "inv_payee", "inv_content", "inv_tax_no", "inv_title_type", "express_id",
                "express_user", "express_mobile", "invoice_no", "pickup_code", "seller_id", "extension_code", "bonus_id"}) {
            x.put(k, o.optString(k, ""));
        }
        x.put("formated_add_time", o.optString("add_time"));
        x.put("order_time", o.optString("add_time"));
        x.put("order_status_code", code);
        x.put("label_order_status", statusLabel(code));
        x.put("order_status", switch (code) {
            case "await_pay" -> "0";
            case "canceled" -> "2";
            default -> "1";
        });
        x.put("pay_status", String.valueOf(o.optInt("pay_status")));
        x.put("label_pay_status", o.optInt("pay_status") == 2 ? "Paid" : "Unpaid");
        x.put("shipping_status", String.valueOf(o.optInt("shipping_status")));
        x.put("label_shipping_status", switch (o.optInt("shipping_status")) {
            case 1 -> "Shipped";
            case 2 -> "Received";
            default -> "Not shipped";
        });
        JSONObject a = o.optJSONObject("address");
        x.put("consignee", a == null ? "" : a.optString("consignee"));
        x.put("mobile", a == null ? "" : a.optString("mobile"));
        x.put("province", a == null ? "" : st.regionName(a.optString("province")));
        x.put("city", a == null ? "" : st.regionName(a.optString("city")));
        x.put("district", a == null ? "" : st.regionName(a.optString("district")));
        x.put("street", a == null ? "" : st.regionName(a.optString("street")));
        x.put("address", a == null ? "" : a.optString("address"));
        x.put("address_info", a == null ? "" : a.optString("address_info"));
        JSONObject sh = st.shipping(o.optString("shipping_id"));
        x.put("shipping_id", o.optString("shipping_id"));
        x.put("shipping_name", sh == null ? "" : sh.optString("shipping_name"));
        x.put("shipping_code", sh == null ? "" : sh.optString("shipping_code"));
        JSONObject p = st.payment(o.optString("pay_id"));
        x.put("pay_id", o.optString("pay_id"));
        x.put("pay_code", p == null ? "" : p.optString("pay_code"));
        x.put("pay_name", p == null ? "" : p.optString("pay_name"));
        for (String k : new String[]{"goods_amount", "shipping_fee", "tax", "pay_fee", "bonus", "integral_money", "discount",
                "total_fee", "order_amount", "money_paid"}) {
            double v = ShopState.num(o.opt(k));
            x.put(k, ShopState.money(v));
            x.put("formated_" + k, ShopState.yuan(v));
        }
        for (String k : new String[]{"surplus", "deduct_amount", "insure_fee", "pack_fee"}) {
            x.put(k, "0.00");
            x.put("formated_" + k, ShopState.yuan(0));
        }
        boolean pickup = sh != null && "ship_cac".equals(sh.optString("shipping_code"));
        x.put("order_type", pickup ? "storepickup" : "default");
        x.put("pickup_type", pickup ? "storepickup" : "");
        x.put("pickup_status", pickup && "finished".equals(code) ? "1" : "0");
        x.put("label_pickup_status", pickup ? ("finished".equals(code) ? "Picked up" : "Not picked up") : "");
        x.put("pickup_code_expiretime", pickup ? o.optString("add_time").replaceFirst("^(\\d{4}-\\d{2}-\\d{2}).*$", "$1") + " 23:59:59" : "");
        x.put("receive_code", pickup ? o.optString("pickup_code") : "");
        x.put("integral", o.optInt("integral"));
        x.put("is_commented", o.optInt("is_commented"));
        x.put("is_showorder", 0);
        x.put("to_comment", "finished".equals(code) && o.optInt("is_commented") == 0 ? 1 : 0);
        JSONObject seller = st.seller(o.optString("seller_id"));
        x.put("seller_name", seller == null ? "" : seller.optString("seller_name"));
        x.put("store_name", seller == null ? "" : seller.optString("seller_name"));
        x.put("manage_mode", seller == null ? "" : seller.optString("manage_mode"));
        x.put("service_phone", seller == null ? "" : seller.optString("service_phone"));
        x.put("shop_address", seller == null ? "" : seller.optString("shop_address"));
        JSONObject sl = seller == null ? null : seller.optJSONObject("location");
        x.put("latitude", sl == null ? "" : sl.optString("latitude"));
        x.put("longitude", sl == null ? "" : sl.optString("longitude"));
        JSONArray goods = goodsJson(st, o);
        int n = 0;
        for (JSONObject g : ShopState.objects(goods)) n += g.optInt("goods_number");
        x.put("goods_number", n);
        x.put("goods_list", goods);
        x.put("order_info", orderInfo(st, o));
        JSONObject r = activeRefund(st, o);
        x.put("status", r == null ? "" : r.optInt("refund_status") == 11 ? "refunded" : "refund");
        x.put("return_status", r != null && "return".equals(r.optString("refund_type")) ? 1 : 0);
        x.put("return_flag", r != null && r.has("return_way_code") ? 1 : 0);
        x.put("refund_info", r == null ? new JSONObject() : new JSONObject().put("refund_sn", r.optString("refund_sn"))
                .put("refund_type", r.optString("refund_type")).put("refund_status", r.optInt("refund_status"))
                .put("label_refund_status", refundLabel(r.optInt("refund_status")))
                .put("refused_reasons", new JSONArray(r.optJSONArray("refused_reasons") == null ? "[]" : r.optJSONArray("refused_reasons").toString())));
        return x;
    }

    private static JSONObject myOrder(Call c) throws ApiError, JSONException {
        String uid = c.uid();
        JSONObject o = c.state.order(c.need("order_id", "order_id", "id"));
        if (o == null || !o.optString("user_id").equals(uid)) throw ApiError.notFound("this order does not exist");
        return o;
    }

    // ------------------------------------------------------------------ order paths

    /**
     * order/list {type | status (await_pay | await_ship | shipped | finished | canceled | allow_comment; "" = all),
     * [keywords], [seller_id | store_id: only that shop's orders ("" = all shops)], [sort "asc": oldest first], pagination}:
     * the user's orders, newest first. data: [order], paginated.
     */
    private static Object list(Call c) throws ApiError, JSONException {
        String uid = c.uid();
        String type = c.str("type", "status", "order_status", "composite_status");
        String keywords = c.str("keywords").toLowerCase();
        String store = c.str("store_id", "seller_id");
        List<JSONObject> orders = c.state.ordersOf(uid);
        if ("asc".equalsIgnoreCase(c.str("sort", "sort_by", "sort_order"))) Collections.reverse(orders);
        JSONArray all = new JSONArray();
        for (JSONObject o : orders) {
            String code = o.optString("order_status_code");
            if (!type.isEmpty() && !"all".equals(type)) {
                if ("allow_comment".equals(type)) {
                    if (!"finished".equals(code) || o.optInt("is_commented") == 1) continue;
                } else if (!type.equals(code)) {
                    continue;
                }
            }
            if (!store.isEmpty() && !store.equals(o.optString("seller_id"))) continue;
            if (!keywords.isEmpty()) {
                boolean hit = o.optString("order_sn").contains(keywords);
                for (JSONObject l : ShopState.objects(o.optJSONArray("lines"))) {
                    hit |= c.state.goods(l.optString("goods_id")).optString("name").toLowerCase().contains(keywords);
                }
                if (!hit) continue;
            }
            all.put(orderJson(c.state, o));
        }
        return Reply.page(c, all);
    }

    /**
     * order/detail {order_id} (also groupbuy/order/detail): data = the order plus order_status_log[{status, order_status,
     * message, time}] (newest first).
     */
    static Object detail(Call c) throws ApiError, JSONException {
        JSONObject o = myOrder(c);
        JSONObject x = orderJson(c.state, o);
        List<JSONObject> logs = ShopState.objects(o.optJSONArray("logs"));
        Collections.reverse(logs);
        x.put("order_status_log", ShopServer.array(logs));
        return x;
    }

    /** order/cancel {order_id}: an unpaid order becomes canceled; its red packet, points and stock come back. */
    private static Object cancel(Call c) throws ApiError, JSONException {
        JSONObject o = myOrder(c);
        if (!"await_pay".equals(o.optString("order_status_code"))) throw ApiError.refused("only an unpaid order can be cancelled");
        ShopState st = c.state;
        JSONObject u = st.userById(o.optString("user_id"));
        o.put("order_status_code", "canceled");
        for (JSONObject l : ShopState.objects(o.optJSONArray("lines"))) {
            JSONObject g = st.goods(l.optString("goods_id"));
            st.takeStock(g, st.product(g, l.optString("product_id")), -l.optInt("number"));
        }
        if (!o.optString("bonus_id").isEmpty()) {
            for (JSONObject b : ShopState.objects(u.optJSONArray("bonus_list"))) {
                if (b.optString("bonus_id").equals(o.optString("bonus_id"))) b.put("status", "allow_use");
            }
        }
        u.put("pay_points", u.optInt("pay_points") + o.optInt("integral"));
        log(st, o, "cancel", "Order cancelled");
        return orderJson(st, o);
    }

    /** order/affirmReceived {order_id}: a shipped order becomes finished; the user earns points (1 per yuan of goods). */
    private static Object affirmReceived(Call c) throws ApiError, JSONException {
        JSONObject o = myOrder(c);
        if (!"shipped".equals(o.optString("order_status_code"))) throw ApiError.refused("this order has not been shipped");
        o.put("order_status_code", "finished");
        o.put("shipping_status", 2);
        JSONObject u = c.state.userById(o.optString("user_id"));
        u.put("pay_points", u.optInt("pay_points") + (int) ShopState.num(o.opt("goods_amount")));
        log(c.state, o, "finished", "Received by the customer");
        return orderJson(c.state, o);
    }

    /** order/reminder {order_id, [time]}: reminds the shop of an order awaiting shipment; again within 10 minutes is refused. */
    private static Object reminder(Call c) throws ApiError, JSONException {
        JSONObject o = myOrder(c);
        if (!"await_ship".equals(o.optString("order_status_code"))) throw ApiError.refused("only an order awaiting shipment can be reminded");
        long last = o.optLong("reminded_at", 0);
        if (System.currentTimeMillis() - last < 10 * 60_000L) throw ApiError.refused("you have reminded the shop already; please wait a little");
        o.put("reminded_at", System.currentTimeMillis());
        log(c.state, o, "reminder", "The customer reminded the shop");
        return new JSONObject().put("order_id", o.optString("order_id")).put("reminded", 1);
    }

    /**
     * express/user/location {order_id, [express_id]}: the courier of a shipped (or finished) order. data {express_id,
     * express_user, express_mobile, avatar, shipping_status ("onShipping" | "finished"), label_shipping_status,
     * from{name, address, latitude, longitude, location{latitude, longitude}} (the courier, on the way from the shop),
     * to{... the consignee}, shop{... the shop}, distance ("1.2km")}. Not shipped yet: refused.
     */
    private static Object expressLocation(Call c) throws ApiError, JSONException {
        JSONObject o = myOrder(c);
        String code = o.optString("order_status_code");
        if (!"shipped".equals(code) && !"finished".equals(code)) throw ApiError.refused("this order has not been shipped");
        ShopState st = c.state;
        JSONObject seller = st.seller(o.optString("seller_id"));
        JSONObject sl = seller.optJSONObject("location");
        double slat = ShopState.num(sl.opt("latitude")), slng = ShopState.num(sl.opt("longitude"));
        JSONObject a = o.optJSONObject("address");
        JSONObject al = a == null ? null : a.optJSONObject("location");
        double tlat = al == null ? slat : ShopState.num(al.opt("latitude")), tlng = al == null ? slng : ShopState.num(al.opt("longitude"));
        boolean finished = "finished".equals(code);
        double f = finished ? 1.0 : 0.6;
        double clat = slat + (tlat - slat) * f, clng = slng + (tlng - slng) * f;
        JSONObject x = new JSONObject();
        x.put("express_id", o.optString("express_id"));
        x.put("express_user", o.optString("express_user"));
        x.put("express_mobile", o.optString("express_mobile"));
        x.put("avatar", st.data.optJSONObject("shop").optJSONObject("config").optString("login_background").replace("login_background", "courier"));
        x.put("shipping_status", finished ? "finished" : "onShipping");
        x.put("label_shipping_status", finished ? "Delivered" : "On the way");
        x.put("from", loc(clat, clng, o.optString("express_user"), finished ? "Delivered" : "On the way"));
        x.put("to", loc(tlat, tlng, a == null ? "" : a.optString("consignee"), a == null ? "" : a.optString("address")));
        x.put("shop", loc(slat, slng, seller.optString("seller_name"), seller.optString("shop_address")));
        x.put("distance", ShopState.distanceLabel(ShopState.distance(clat, clng, tlat, tlng)));
        return x;
    }

    private static JSONObject loc(double lat, double lng, String name, String address) throws JSONException {
        String la = String.format(java.util.Locale.US, "%.6f", lat), lo = String.format(java.util.Locale.US, "%.6f", lng);
        return new JSONObject().put("latitude", la).put("longitude", lo).put("name", name).put("address", address)
                .put("location", new JSONObject().put("latitude", la).put("longitude", lo));
    }

    /**
     * comment/create {order_id, goods_id, rank 1-5, content, [goods_attr]}: a comment on a goods of the user's finished
     * order, once per goods; it shows in goods/comments. When every goods of the order has one, the order is commented
     * (to_comment 0). data {comment_id, is_commented (the order's)}.
     */
    private static Object commentCreate(Call c) throws ApiError, JSONException {
        JSONObject o = myOrder(c);
        JSONObject u = c.user();
        if (!"finished".equals(o.optString("order_status_code"))) throw ApiError.refused("only a finished order can be commented on");
        String goodsId = c.need("goods_id", "goods_id");
        JSONObject line = null;
        for (JSONObject l : ShopState.objects(o.optJSONArray("lines"))) if (l.optString("goods_id").equals(goodsId)) line = l;
        if (line == null) throw ApiError.notFound("this goods is not in the order");
        if (line.optInt("is_commented") == 1) throw ApiError.refused("you have already commented on this goods");
        String content = c.str("content");
        if (content.isEmpty()) throw ApiError.badField("enter your comment");
        int rank = Math.max(1, Math.min(5, c.integer("rank", 5)));
        JSONObject g = c.state.goods(goodsId);
        JSONObject cm = new JSONObject();
        cm.put("id", c.state.newId());
        cm.put("goods_id", goodsId);
        cm.put("author", u.optString("nick_name", u.optString("name")));
        cm.put("avatar_img", u.optString("avatar_img"));
        cm.put("content", content);
        cm.put("rank", String.valueOf(rank));
        cm.put("goods_attr", CartApi.attrText(CartApi.attrs(c.state, g, line.optString("goods_attr_id"))));
        cm.put("add_time", c.state.now());
        cm.put("picture", ShopServer.array(c.files));
        ShopState.arr(c.state.data, "comments").put(cm);
        line.put("is_commented", 1);
        boolean all = true;
        for (JSONObject l : ShopState.objects(o.optJSONArray("lines"))) all &= l.optInt("is_commented") == 1;
        if (all) o.put("is_commented", 1);
        return new JSONObject().put("comment_id", cm.optString("id")).put("is_commented", o.optInt("is_commented"));
    }

    // ------------------------------------------------------------------ refunds

    private static String refundLabel(int status) {
        return switch (status) {
            case 0 -> "Waiting for the shop";
            case 1 -> "Agreed";
            case 2 -> "Refused";
            case 10 -> "Cancelled";
            case 11 -> "Refunded";
            default -> String.valueOf(status);
        };
    }

    /**
     * refund/reasons {type: the order's status}: data [{reason_id, reason_name}], the money-only reasons for an order
     * not yet shipped ("await_ship" or empty), the return reasons for a "shipped" or "finished" one.
     */
    private static Object reasons(Call c) throws JSONException {
        String type = c.str("type");
        JSONObject all = c.state.data.optJSONObject("refund_reasons");
        JSONArray list = all.optJSONArray("shipped".equals(type) || "finished".equals(type) ? "return" : "refund");
        return new JSONArray(list.toString());
    }

    private static JSONObject reason(ShopState st, String id) {
        JSONObject all = st.data.optJSONObject("refund_reasons");
        for (String k : new String[]{"refund", "return"}) {
            for (JSONObject r : ShopState.objects(all.optJSONArray(k))) if (r.optString("reason_id").equals(id)) return r;
        }
        return null;
    }

    private static void refundLog(ShopState st, JSONObject r, String status, String text) throws JSONException {
        ShopState.arr(r, "refund_logs").put(new JSONObject().put("status", status).put("label_status", refundLabel(r.optInt("refund_status")))
                .put("log_description", text).put("formatted_action_time", st.now()).put("action_time", st.now()));
    }

    /**
     * refund/apply {order_id, refund_type "refund" | "return", reason_id, refund_description, [refund_sn: apply again],
     * files (multipart)}: a paid order (awaiting shipment, shipped or finished) with no refund going gets one, for
     * what was paid. An empty reason is refused. data {refund_sn, refund_type, label_refund_type, apply_time}.
     */
    private static Object apply(Call c) throws ApiError, JSONException {
        JSONObject o = myOrder(c);
        ShopState st = c.state;
        String code = o.optString("order_status_code");
        if (!"await_ship".equals(code) && !"shipped".equals(code) && !"finished".equals(code)) {
            throw ApiError.refused("this order cannot be refunded");
        }
        String type = c.str("refund_type");
        if (type.isEmpty()) type = "await_ship".equals(code) ? "refund" : "return";
        if (!"refund".equals(type) && !"return".equals(type)) throw ApiError.badField("unknown refund type " + type);
        String reasonId = c.str("reason_id");
        JSONObject reason = reason(st, reasonId);
        if (reasonId.isEmpty() || "0".equals(reasonId) || reason == null) throw ApiError.badField("choose a reason");
        JSONObject r = activeRefund(st, o);
        if (r != null) throw ApiError.refused("a refund for this order is already going on");
        double paid = ShopState.num(o.opt("money_paid"));
        if (paid <= 0) paid = ShopState.num(o.opt("total_fee"));
        r = new JSONObject();
        r.put("refund_id", st.newId());
        r.put("refund_sn", st.snFor("R"));
        r.put("user_id", o.optString("user_id"));
        r.put("order_id", o.optString("order_id"));
        r.put("order_sn", o.optString("order_sn"));
        r.put("refund_type", type);
        r.put("reason_id", reasonId);
        r.put("reason", reason.optString("reason_name"));
        r.put("refund_desc", c.str("refund_description", "refund_desc"));
        r.put("refund_images", ShopServer.array(c.files));
        r.put("apply_time", st.now());
        r.put("refund_status", 0);
        r.put("refund_money", ShopState.money(paid));
        r.put("replaces", c.str("refund_sn"));
        st.refunds.add(r);
        refundLog(st, r, "apply", "Refund requested: " + reason.optString("reason_name"));
        log(st, o, "refund", "Refund requested");
        return new JSONObject().put("refund_sn", r.optString("refund_sn")).put("refund_type", type)
                .put("label_refund_type", "refund".equals(type) ? "Refund only" : "Return and refund").put("apply_time", r.optString("apply_time"));
    }

    private static JSONObject myRefund(Call c) throws ApiError, JSONException {
        String uid = c.uid();
        JSONObject r = c.state.refund(c.need("refund_sn", "refund_sn", "refund_id"));
        if (r == null || !r.optString("user_id").equals(uid)) throw ApiError.notFound("this refund does not exist");
        return r;
    }

    /**
     * A refund as REFUND_DETAIL reads it: refund_id, refund_sn, order_id, order_sn, refund_type, label_refund_type,
     * reason_id, reason, refund_desc, refund_images[], apply_time, formatted_apply_time, refund_status (0 waiting, 1 agreed,
     * 2 refused, 10 cancelled, 11 refunded), label_refund_status, status (going | agree | refused | canceled | refunded),
     * refund_money / formatted_refund_money (also refund_amount / formated_refund_amount), seller_id, seller_name, goods_number, return_way_code (chosen) and
     * return_way_info{...}, return_way_list[{return_way_code, return_way_name, ...expect_pickup_date{dates[], times[]}}]
     * (returns only); the detail adds goods_list[goods] and refund_logs[{status, label_status, log_description,
     * formatted_action_time}] (newest first).
     */
    static JSONObject refundJson(ShopState st, JSONObject r, boolean detail) throws JSONException {
        JSONObject x = new JSONObject();
        for (String k : new String[]{"refund_id", "refund_sn", "order_id", "order_sn", "refund_type", "reason_id", "reason", "refund_desc", "apply_time"}) {
            x.put(k, r.optString(k));
        }
        x.put("formatted_apply_time", r.optString("apply_time"));
        x.put("label_refund_type", "refund".equals(r.optString("refund_type")) ? "Refund only" : "Return and refund");
        x.put("refund_images", new JSONArray(r.optJSONArray("refund_images") == null ? "[]" : r.optJSONArray("refund_images").toString()));
        int status = r.optInt("refund_status");
        x.put("refund_status", status);
        x.put("label_refund_status", refundLabel(status));
        x.put("status", switch (status) {
            case 1 -> "agree";
            case 2 -> "refused";
            case 10 -> "canceled";
            case 11 -> "refunded";
            default -> "going";
        });
        double money = ShopState.num(r.opt("refund_money"));
        x.put("refund_money", ShopState.money(money));
        x.put("formatted_refund_money", ShopState.yuan(money));
        x.put("refund_amount", ShopState.money(money));
        x.put("formated_refund_amount", ShopState.yuan(money));
        x.put("refund_total_amount", ShopState.money(money));
        x.put("formatted_refund_total_amount", ShopState.yuan(money));
        JSONObject o = st.order(r.optString("order_id"));
        JSONObject seller = o == null ? null : st.seller(o.optString("seller_id"));
        x.put("seller_id", seller == null ? "" : seller.optString("id"));
        x.put("seller_name", seller == null ? "" : seller.optString("seller_name"));
        x.put("store_name", seller == null ? "" : seller.optString("seller_name"));
        x.put("return_way_code", r.optString("return_way_code", ""));
        x.put("return_way_info", ShopState.copy(r.optJSONObject("return_way_info")) == null ? new JSONObject() : ShopState.copy(r.optJSONObject("return_way_info")));
        x.put("return_way_list", "return".equals(r.optString("refund_type"))
                ? new JSONArray(st.data.optJSONArray("return_ways").toString()) : new JSONArray());
        JSONArray goods = o == null ? new JSONArray() : goodsJson(st, o);
        int n = 0;
        for (JSONObject g : ShopState.objects(goods)) n += g.optInt("goods_number");
        x.put("goods_number", n);
        if (o != null && goods.length() > 0) x.put("img", goods.getJSONObject(0).optJSONObject("img"));
        if (detail) {
            x.put("goods_list", goods);
            List<JSONObject> logs = ShopState.objects(r.optJSONArray("refund_logs"));
            Collections.reverse(logs);
            x.put("refund_logs", ShopServer.array(logs));
            x.put("refused_reasons", new JSONArray(r.optJSONArray("refused_reasons") == null ? "[]" : r.optJSONArray("refused_reasons").toString()));
        } else {
            x.put("goods_list", goods);
        }
        return x;
    }

    /** refund/list {[order_id] ("" = all), [seller_id: that shop's only], pagination}: the user's refunds, newest first. data: [refund], paginated. */
    private static Object refundList(Call c) throws ApiError, JSONException {
        String uid = c.uid();
        String orderId = c.str("order_id");
        String store = c.str("store_id", "seller_id");
        JSONArray all = new JSONArray();
        for (JSONObject r : c.state.refundsOf(uid)) {
            JSONObject o = c.state.order(r.optString("order_id"));
            if (!store.isEmpty() && (o == null || !store.equals(o.optString("seller_id")))) continue;
            if (orderId.isEmpty() || orderId.equals(r.optString("order_id"))) all.put(refundJson(c.state, r, false));
        }
        return Reply.page(c, all);
    }

    /** refund/cancel {refund_sn}: a refund waiting or agreed (not yet paid back) is cancelled. data: the refund. */
    private static Object refundCancel(Call c) throws ApiError, JSONException {
        JSONObject r = myRefund(c);
        int status = r.optInt("refund_status");
        if (status != 0 && status != 1) throw ApiError.refused("this refund can no longer be cancelled");
        r.put("refund_status", 10);
        refundLog(c.state, r, "cancel", "Refund cancelled by the customer");
        JSONObject o = c.state.order(r.optString("order_id"));
        if (o != null) log(c.state, o, "refund_cancel", "Refund cancelled");
        return refundJson(c.state, r, true);
    }

    /**
     * refund/payrecord {refund_sn}: REFUND_PAVRECORD: refund_sn, back_amount, format_back_amount, back_account
     * ("Balance"), back_status (0 not yet, 1 paid back), label_back_status, back_time, back_logs[{log_description,
     * formatted_action_time}].
     */
    private static Object payRecord(Call c) throws ApiError, JSONException {
        JSONObject r = myRefund(c);
        boolean back = r.optInt("refund_status") == 11;
        double money = ShopState.num(r.opt("refund_money"));
        JSONArray logs = new JSONArray();
        logs.put(new JSONObject().put("log_description", "Refund requested").put("formatted_action_time", r.optString("apply_time")));
        if (back) logs.put(new JSONObject().put("log_description", ShopState.yuan(money) + " paid back to your balance").put("formatted_action_time", r.optString("back_time")));
        return new JSONObject().put("refund_sn", r.optString("refund_sn")).put("back_amount", ShopState.money(money))
                .put("format_back_amount", ShopState.yuan(money)).put("back_account", "Balance")
                .put("back_status", back ? 1 : 0).put("label_back_status", back ? "Paid back" : "Not paid back yet")
                .put("back_time", r.optString("back_time", "")).put("back_logs", logs);
    }

    /**
     * refund/returnway/express {refund_sn, recipient_address, recipients, contact_phone, shipping_name, shipping_sn},
     * refund/returnway/home {refund_sn, pickup_address, expect_pickup_time, contact_name, contact_phone},
     * refund/returnway/shop {refund_sn, store_name, contact_phone, store_address}: the way the goods of a return go back
     * (a return going on; every field required). data: the refund.
     */
    private static Object returnWay(Call c, String way, String... fields) throws ApiError, JSONException {
        JSONObject r = myRefund(c);
        if (!"return".equals(r.optString("refund_type"))) throw ApiError.refused("this refund returns no goods");
        int status = r.optInt("refund_status");
        if (status != 0 && status != 1) throw ApiError.refused("this refund is closed");
        JSONObject info = new JSONObject();
        for (String f : fields) info.put(f, c.need(f.replace('_', ' '), f));
        r.put("return_way_code", way);
        r.put("return_way_info", info);
        refundLog(c.state, r, "return_way", "Return way chosen: " + way.replace("return_by_", ""));
        return refundJson(c.state, r, true);
    }

    // ------------------------------------------------------------------ merchant side (test hooks)

    static boolean agreeRefund(ShopState st, String sn) throws JSONException {
        JSONObject r = st.refund(sn);
        if (r == null || r.optInt("refund_status") != 0) return false;
        r.put("refund_status", 1);
        refundLog(st, r, "agree", "The shop agreed");
        return true;
    }

    static boolean completeRefund(ShopState st, String sn) throws JSONException {
        JSONObject r = st.refund(sn);
        if (r == null || (r.optInt("refund_status") != 0 && r.optInt("refund_status") != 1)) return false;
        r.put("refund_status", 11);
        r.put("back_time", st.now());
        JSONObject u = st.userById(r.optString("user_id"));
        double money = ShopState.num(r.opt("refund_money"));
        u.put("user_money", ShopState.money(ShopState.num(u.opt("user_money")) + money));
        JSONObject rec = new JSONObject();
        rec.put("account_id", st.newId());
        rec.put("user_id", u.optString("id"));
        rec.put("type", "refund");
        rec.put("amount", ShopState.money(money));
        rec.put("pay_id", "");
        rec.put("pay_code", "pay_balance");
        rec.put("pay_name", "Balance");
        rec.put("pay_status", "1");
        rec.put("pay_fee", "0.00");
        rec.put("add_time", st.now());
        rec.put("user_note", "Refund " + r.optString("refund_sn"));
        rec.put("order_sn", r.optString("refund_sn"));
        st.accountRecords.add(rec);
        refundLog(st, r, "refunded", ShopState.yuan(money) + " paid back to your balance");
        return true;
    }
}
