/*
 * STAND-IN for the shop's server (not part of the app): the user: sign-in, user info and status,
 * notifications, account deletion / activation, account records, bank cards, third-party bindings.
 */
package com.telnotix.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

final class UserApi {

    private UserApi() throws JSONException {
    }

    static void register(ShopServer s) {
        s.route("user/signin", UserApi::signin);
        s.route("user/signout", c -> {
            c.state.sessions.remove(c.token());
            return null;
        });
        s.route("user/info", c -> userInfo(c.state, c.user()));
        s.route("user/status", UserApi::status);
        s.route("user/notifications", UserApi::notifications);
        s.route("user/notification/read", UserApi::notificationRead);
        s.route("user/account/delete/apply", UserApi::deleteApply);
        s.route("user/account/activate/apply", UserApi::activateApply);
        s.route("user/account/record", UserApi::records);
        s.route("user/account/record/detail", UserApi::recordDetail);
        s.route("user/account/cancel", UserApi::cancelRecord);
        s.route("user/account/deposit", UserApi::deposit);
        s.route("user/account/raply", UserApi::withdraw);
        s.route("user/paypassword/update", UserApi::payPassword);
        s.route("user/mobile/bind", UserApi::bindMobile);
        s.route("user/info/bankcard", UserApi::bankcards);
        s.route("withdraw/banks", c -> new JSONArray(c.state.data.optJSONArray("banks").toString()));
        s.route("withdraw/bankcard/bind", UserApi::bindBankcard);
        s.route("withdraw/bankcard/unbind", UserApi::unbindBankcard);
        s.route("user/connect/binded/status", UserApi::connectStatus);
        s.route("connect/wechat/bind", UserApi::bindWechat);
        s.route("connect/unbind", UserApi::unbindConnect);
    }

    // ------------------------------------------------------------------ sign-in and info

    /**
     * user/signin {name, password} (name may also be the mobile): data {token, session{uid, sid}, user{user/info keys}}.
     * A wrong name or password: succeed 0, error_code 6.
     */
    private static Object signin(Call c) throws ApiError, JSONException {
        String name = c.str("name", "username", "user_name", "mobile");
        String password = c.str("password");
        if (name.isEmpty() || password.isEmpty()) throw ApiError.badField("enter your user name and password");
        JSONObject u = c.state.userByName(name);
        if (u == null || !u.optString("password").equals(password)) {
            throw new ApiError(6, "wrong user name or password");
        }
        String token = c.state.newSession(u);
        JSONObject o = new JSONObject();
        o.put("token", token);
        o.put("session", new JSONObject().put("uid", u.optString("id")).put("sid", token));
        o.put("user", userInfo(c.state, u));
        return o;
    }

    /** The usable red packets (status allow_use, not expired). */
    static List<JSONObject> usableBonuses(JSONObject u) {
        List<JSONObject> out = new java.util.ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject b : ShopState.objects(u.optJSONArray("bonus_list"))) {
            long end = ShopState.millis(b.optString("end_date"));
            if ("allow_use".equals(b.optString("status")) && (end < 0 || end + 86_400_000L > now)) out.add(b);
        }
        return out;
    }

    /** A red packet as TelnoTix_BONUS reads it. */
    static JSONObject bonusJson(JSONObject b) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("bonus_id", b.optString("bonus_id"));
        o.put("bonus_name", b.optString("bonus_name"));
        o.put("type_name", b.optString("bonus_name"));
        o.put("bonus_amount", b.optString("bonus_amount"));
        o.put("type_money", b.optString("bonus_amount"));
        o.put("formatted_bonus_amount", ShopState.yuan(ShopState.num(b.opt("bonus_amount"))));
        o.put("request_amount", b.optString("request_amount"));
        o.put("min_goods_amount", b.optString("request_amount"));
        o.put("formatted_request_amount", ShopState.yuan(ShopState.num(b.opt("request_amount"))));
        o.put("start_date", b.optString("start_date"));
        o.put("end_date", b.optString("end_date"));
        o.put("formatted_start_date", b.optString("start_date"));
        o.put("formatted_end_date", b.optString("end_date"));
        o.put("status", b.optString("status"));
        o.put("label_status", switch (b.optString("status")) {
            case "allow_use" -> "Usable";
            case "is_used" -> "Used";
            default -> "Expired";
        });
        o.put("seller_id", b.optString("seller_id"));
        return o;
    }

    /** Order counters by status. */
    static JSONObject orderNum(ShopState st, String uid) throws JSONException {
        int pay = 0, ship = 0, shipped = 0, finished = 0, comment = 0;
        for (JSONObject o : st.ordersOf(uid)) {
            switch (o.optString("order_status_code")) {
                case "await_pay" -> pay++;
                case "await_ship" -> ship++;
                case "shipped" -> shipped++;
                case "finished" -> {
                    finished++;
                    if (o.optInt("is_commented") == 0) comment++;
                }
                default -> {
                }
            }
        }
        return new JSONObject().put("await_pay", pay).put("await_ship", ship).put("shipped", shipped)
                .put("finished", finished).put("allow_comment", comment);
    }

    /**
     * user/info: data = UserInfo keys: id, name, nick_name, rank_name, rank_level, avatar_img, mobile_phone, email,
     * user_money "500.00", formated_user_money "￥500.00", user_points "2000", user_bonus_count, bonus_list[TelnoTix_BONUS],
     * collection_num, collect_store_num, order_num{await_pay, await_ship, shipped, finished, allow_comment},
     * account_status ("normal" | "wait_delete"), delete_time, has_paypassword, real_name_verified, is_bind_mobile,
     * wechat_is_bind, wechat_nickname, open_id, binded_wechat_platform[{connect_code, connect_name, wechat_nickname, status}].
     */
    static JSONObject userInfo(ShopState st, JSONObject u) throws JSONException {
        JSONObject o = new JSONObject();
        String uid = u.optString("id");
        for (String k : new String[]{"id", "name", "nick_name", "rank_name", "avatar_img", "mobile_phone", "email",
                "account_status", "delete_time", "has_paypassword", "signup_reward_url", "update_username_time",
                "open_id", "wechat_is_bind", "wechat_nickname"}) {
            o.put(k, u.optString(k));
        }
        o.put("rank_level", u.optInt("rank_level"));
        o.put("real_name_verified", u.optInt("real_name_verified"));
        o.put("is_bind_mobile", u.optInt("is_bind_mobile"));
        double money = ShopState.num(u.opt("user_money"));
        o.put("user_money", ShopState.money(money));
        o.put("formated_user_money", ShopState.yuan(money));
        o.put("user_points", String.valueOf(u.optInt("pay_points")));
        List<JSONObject> bonuses = usableBonuses(u);
        o.put("user_bonus_count", String.valueOf(bonuses.size()));
        JSONArray bl = new JSONArray();
        for (JSONObject b : bonuses) bl.put(bonusJson(b));
        o.put("bonus_list", bl);
        o.put("collection_num", String.valueOf(ShopState.arr(u, "collect_goods").length()));
        o.put("collect_store_num", String.valueOf(ShopState.arr(u, "collect_stores").length()));
        o.put("order_num", orderNum(st, uid));
        o.put("address_num", ShopState.arr(u, "addresses").length());
        JSONArray platforms = new JSONArray();
        for (JSONObject cn : ShopState.objects(u.optJSONArray("connects"))) {
            platforms.put(new JSONObject().put("connect_code", cn.optString("connect_code")).put("connect_name", cn.optString("connect_name"))
                    .put("wechat_nickname", cn.optString("nickname")).put("status", "bind"));
        }
        o.put("binded_wechat_platform", platforms);
        return o;
    }

    /**
     * user/status: data {is_login 1, status / account_status ("normal" | "wait_delete"), delete_time, user_id}.
     * Without a valid token: error 100.
     */
    private static Object status(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        return new JSONObject().put("is_login", 1).put("user_id", u.optString("id"))
                .put("status", u.optString("account_status")).put("account_status", u.optString("account_status"))
                .put("delete_time", u.optString("delete_time"));
    }

    // ------------------------------------------------------------------ notifications

    /**
     * user/notifications {pagination}: the user's messages (and those for everyone), newest first. data: [PushMessage:
     * id, type, title, description, read_status "read"|"unread", create_time, formatted_create_time, time,
     * formatted_send_time, open_url, url, image, data{order_id, account_id, ...}], paginated.
     */
    private static Object notifications(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        List<JSONObject> list = new java.util.ArrayList<>();
        for (JSONObject n : ShopState.objects(c.state.data.optJSONArray("notifications"))) {
            String to = n.optString("user_id");
            if (to.isEmpty() || to.equals(u.optString("id"))) list.add(n);
        }
        list.sort((a, b) -> Long.compare(ShopState.millis(b.optString("create_time")), ShopState.millis(a.optString("create_time"))));
        JSONArray all = new JSONArray();
        JSONArray read = ShopState.arr(u, "read_notifications");
        for (JSONObject n : list) {
            JSONObject o = ShopState.copy(n);
            o.remove("user_id");
            o.put("read_status", GoodsApi.contains(read, n.optString("id")) ? "read" : "unread");
            o.put("formatted_create_time", n.optString("create_time"));
            o.put("formatted_send_time", n.optString("create_time"));
            o.put("time", n.optString("create_time"));
            o.put("image", n.optString("image", ""));
            all.put(o);
        }
        return Reply.page(c, all);
    }

    /** user/notification/read {message_id | id}: marks it read. data {message_id, read_status "read"}. */
    private static Object notificationRead(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        String id = c.need("message_id", "message_id", "id", "notification_id");
        boolean known = false;
        for (JSONObject n : ShopState.objects(c.state.data.optJSONArray("notifications"))) {
            if (n.optString("id").equals(id) && (n.optString("user_id").isEmpty() || n.optString("user_id").equals(u.optString("id")))) {
                known = true;
            }
        }
        if (!known) throw ApiError.notFound("no such message");
        JSONArray read = ShopState.arr(u, "read_notifications");
        if (!GoodsApi.contains(read, id)) read.put(id);
        return new JSONObject().put("message_id", id).put("read_status", "read");
    }

    // ------------------------------------------------------------------ account deletion

    /**
     * user/account/delete/apply {code | smscode}: the SMS code sent to the user's mobile; the account then waits
     * for deletion (account_status "wait_delete", delete_time 30 days on). data {account_status, delete_time}.
     */
    private static Object deleteApply(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        if ("wait_delete".equals(u.optString("account_status"))) throw ApiError.refused("the account is already waiting for deletion");
        ShopApi.checkSms(c, u.optString("mobile_phone"), c.str("code", "smscode", "sms_code", "captcha"));
        u.put("account_status", "wait_delete");
        u.put("delete_time", new java.text.SimpleDateFormat(ShopState.TIME_FORMAT, java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + 30L * 86_400_000L)));
        return new JSONObject().put("account_status", "wait_delete").put("delete_time", u.optString("delete_time"));
    }

    /** user/account/activate/apply {code | smscode}: the account is active again (account_status "normal"). */
    private static Object activateApply(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        if (!"wait_delete".equals(u.optString("account_status"))) throw ApiError.refused("the account is active");
        ShopApi.checkSms(c, u.optString("mobile_phone"), c.str("code", "smscode", "sms_code", "captcha"));
        u.put("account_status", "normal");
        u.put("delete_time", "");
        return new JSONObject().put("account_status", "normal");
    }

    /**
     * user/paypassword/update {smscode | code (sent to the user's mobile), paypassword (6 digits), [type]}: sets the
     * pay password. data {has_paypassword "1"}.
     */
    private static Object payPassword(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        String password = c.str("paypassword", "pay_password", "password");
        if (!password.matches("\\d{6}")) throw ApiError.badField("the pay password is 6 digits");
        ShopApi.checkSms(c, u.optString("mobile_phone"), c.str("smscode", "code", "sms_code"));
        u.put("pay_password", password);
        u.put("has_paypassword", "1");
        return new JSONObject().put("has_paypassword", "1");
    }

    /**
     * user/mobile/bind {mobile, code | smscode (sent to that mobile), [type]}: the mobile becomes the user's
     * (mobile_phone, is_bind_mobile 1); a mobile another user holds is refused. data {mobile_phone, is_bind_mobile}.
     */
    private static Object bindMobile(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        String mobile = c.need("mobile", "mobile", "mobile_phone");
        JSONObject holder = c.state.userByName(mobile);
        if (holder != null && holder != u) throw ApiError.refused("this mobile is bound to another account");
        ShopApi.checkSms(c, mobile, c.str("code", "smscode", "sms_code"));
        u.put("mobile_phone", mobile);
        u.put("is_bind_mobile", 1);
        return new JSONObject().put("mobile_phone", mobile).put("is_bind_mobile", 1);
    }

    // ------------------------------------------------------------------ account records

    /**
     * An account record as TelnoTix_RECHARGE_DETAIL reads it: account_id, id, order_sn, type (deposit | withdraw |
     * pay | refund), label_type, amount, formatted_amount, real_amount, formatted_real_amount, pay_fee, formatted_pay_fee,
     * pay_id, pay_code, pay_name, pay_status ("0" unpaid, "1" done, "2" cancelled), label_pay_status, add_time, user_note.
     */
    static JSONObject recordJson(JSONObject r) throws JSONException {
        JSONObject o = ShopState.copy(r);
        o.remove("user_id");
        double amount = ShopState.num(r.opt("amount"));
        double fee = ShopState.num(r.opt("pay_fee"));
        o.put("id", r.optString("account_id"));
        o.put("amount", ShopState.money(amount));
        o.put("formatted_amount", ShopState.yuan(amount));
        o.put("real_amount", ShopState.money(amount - fee));
        o.put("formatted_real_amount", ShopState.yuan(amount - fee));
        o.put("formatted_pay_fee", ShopState.yuan(fee));
        o.put("label_type", switch (r.optString("type")) {
            case "deposit" -> "Top up";
            case "withdraw" -> "Withdrawal";
            case "pay" -> "Payment";
            case "refund" -> "Refund";
            default -> r.optString("type");
        });
        o.put("label_pay_status", switch (r.optString("pay_status")) {
            case "1" -> "Done";
            case "2" -> "Cancelled";
            default -> "Unpaid";
        });
        o.put("formatted_add_time", r.optString("add_time"));
        return o;
    }

    static JSONObject record(Call c, String uid) throws ApiError, JSONException {
        String id = c.need("account_id", "account_id", "id", "record_id");
        for (JSONObject r : c.state.accountRecords) {
            if (r.optString("account_id").equals(id) && r.optString("user_id").equals(uid)) return r;
        }
        throw ApiError.notFound("no such record");
    }

    /** user/account/record {[type deposit|withdraw|...], pagination}: the user's records, newest first. */
    private static Object records(Call c) throws ApiError, JSONException {
        String uid = c.uid();
        String type = c.str("type");
        List<JSONObject> mine = new java.util.ArrayList<>();
        for (JSONObject r : c.state.accountRecords) {
            if (r.optString("user_id").equals(uid) && (type.isEmpty() || r.optString("type").equals(type))) mine.add(r);
        }
        java.util.Collections.reverse(mine);
        mine.sort((a, b) -> Long.compare(ShopState.millis(b.optString("add_time")), ShopState.millis(a.optString("add_time"))));
        JSONArray all = new JSONArray();
        for (JSONObject r : mine) all.put(recordJson(r));
        return Reply.page(c, all);
    }

    /** user/account/record/detail {account_id}: data = the record. */
    private static Object recordDetail(Call c) throws ApiError, JSONException {
        return recordJson(record(c, c.uid()));
    }

    /** user/account/cancel {account_id}: cancels an unpaid deposit (pay_status "2"); a paid one is refused. */
    private static Object cancelRecord(Call c) throws ApiError, JSONException {
        JSONObject r = record(c, c.uid());
        if (!"0".equals(r.optString("pay_status"))) throw ApiError.refused("only an unpaid record can be cancelled");
        r.put("pay_status", "2");
        return recordJson(r);
    }

    /** user/account/deposit {amount, [pay_id], [note]}: a new unpaid deposit record. data {account_id, record}. */
    private static Object deposit(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        double amount = c.number("amount", 0);
        if (amount <= 0) throw ApiError.badField("enter an amount");
        JSONObject pay = c.state.payment(c.str("pay_id", "payment_id"));
        JSONObject r = new JSONObject();
        r.put("account_id", c.state.newId());
        r.put("user_id", u.optString("id"));
        r.put("type", "deposit");
        r.put("amount", ShopState.money(amount));
        r.put("pay_id", pay == null ? "" : pay.optString("pay_id"));
        r.put("pay_code", pay == null ? "" : pay.optString("pay_code"));
        r.put("pay_name", pay == null ? "" : pay.optString("pay_name"));
        r.put("pay_status", "0");
        r.put("pay_fee", "0.00");
        r.put("add_time", c.state.now());
        r.put("user_note", c.str("note", "user_note"));
        r.put("order_sn", c.state.snFor("D"));
        c.state.accountRecords.add(r);
        return new JSONObject().put("account_id", r.optString("account_id")).put("record", recordJson(r));
    }

    /** user/account/raply {amount, [note]}: a withdrawal to the bound bank card (else the WeChat wallet), taken from the balance at once. */
    private static Object withdraw(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        double amount = c.number("amount", 0);
        if (amount <= 0) throw ApiError.badField("enter an amount");
        JSONObject card = null;
        for (JSONObject k : ShopState.objects(cards(u))) if (card == null || "bank".equals(k.optString("bank_type"))) card = k;
        if (card == null) throw ApiError.refused("bind a bank card first");
        double money = ShopState.num(u.opt("user_money"));
        if (amount > money) throw ApiError.refused("your balance is not enough");
        u.put("user_money", ShopState.money(money - amount));
        JSONObject r = new JSONObject();
        r.put("account_id", c.state.newId());
        r.put("user_id", u.optString("id"));
        r.put("type", "withdraw");
        r.put("amount", ShopState.money(amount));
        r.put("pay_id", "");
        r.put("pay_code", "");
        r.put("pay_name", card.optString("bank_name"));
        r.put("pay_status", "1");
        r.put("pay_fee", "0.00");
        r.put("add_time", c.state.now());
        r.put("user_note", c.str("note", "user_note"));
        r.put("order_sn", c.state.snFor("W"));
        c.state.accountRecords.add(r);
        return new JSONObject().put("account_id", r.optString("account_id")).put("user_money", u.optString("user_money"))
                .put("formated_user_money", ShopState.yuan(ShopState.num(u.opt("user_money"))));
    }

    // ------------------------------------------------------------------ bank cards

    /** The bound card as TelnoTix_USER_INFO_BANKCARD reads it, the number shown masked in bank_card_str. */
    static JSONObject cardJson(JSONObject card) throws JSONException {
        JSONObject o = ShopState.copy(card);
        String n = card.optString("bank_card");
        o.put("bank_card_str", n.length() > 4 ? "**** **** **** " + n.substring(n.length() - 4) : n);
        return o;
    }

    /** The user's bound withdrawal accounts (at most one per bank_type: "bank", "wechat"). */
    static JSONArray cards(JSONObject u) throws JSONException {
        return ShopState.arr(u, "bankcards");
    }

    /** user/info/bankcard: data {user_bankcards[card], bank_types[{bank_type "bank" | "wechat", bank_name, bank_nickname, bank_icon}]}. */
    private static Object bankcards(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONArray out = new JSONArray();
        for (JSONObject card : ShopState.objects(cards(u))) out.put(cardJson(card));
        return new JSONObject().put("user_bankcards", out)
                .put("bank_types", new JSONArray(c.state.data.optJSONArray("bank_types").toString()));
    }

    /**
     * withdraw/bankcard/bind {code | smscode (SMS sent to the user's mobile), cardholder, bank_en_short, bank_card,
     * [bank_branch_name]}: binds a card of that bank (replacing the bound one of the same bank_type). Empty fields, an
     * unknown bank, a bank card number that is not 12-19 digits, or a wrong code are refused. data = the card.
     */
    private static Object bindBankcard(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        String holder = c.need("cardholder", "cardholder", "card_holder", "real_name");
        String shortName = c.need("bank", "bank_en_short", "bank_short");
        String number = c.need("card number", "bank_card", "card_number").replace(" ", "");
        String branch = c.str("bank_branch_name", "branch", "bank_branch");
        JSONObject bank = null;
        for (JSONObject b : ShopState.objects(c.state.data.optJSONArray("banks"))) {
            if (b.optString("bank_en_short").equalsIgnoreCase(shortName)) bank = b;
        }
        if (bank == null) throw ApiError.refused("unknown bank");
        if ("bank".equals(bank.optString("bank_type")) && !number.matches("\\d{12,19}")) throw ApiError.refused("invalid card number");
        ShopApi.checkSms(c, u.optString("mobile_phone"), c.str("code", "smscode", "sms_code", "captcha"));
        JSONObject card = new JSONObject();
        card.put("id", c.state.newId());
        card.put("bank_name", bank.optString("bank_name"));
        card.put("bank_en_short", bank.optString("bank_en_short"));
        card.put("bank_type", bank.optString("bank_type"));
        card.put("bank_icon", bank.optString("bank_icon"));
        card.put("bank_card", number);
        card.put("cardholder", holder);
        card.put("bank_branch_name", branch);
        JSONArray list = cards(u);
        for (int i = list.length() - 1; i >= 0; i--) {
            if (list.getJSONObject(i).optString("bank_type").equals(card.optString("bank_type"))) list.remove(i);
        }
        list.put(card);
        return cardJson(card);
    }

    /** withdraw/bankcard/unbind {id | bank_type, [code]}: removes the bound card (the SMS code is checked when one is sent). */
    private static Object unbindBankcard(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        String id = c.str("id", "bank_id", "bankcard_id");
        String type = c.str("bank_type");
        JSONArray list = cards(u);
        int found = -1;
        for (int i = 0; i < list.length(); i++) {
            JSONObject card = list.getJSONObject(i);
            if (id.isEmpty() ? card.optString("bank_type").equals(type.isEmpty() ? "bank" : type) : card.optString("id").equals(id)) found = i;
        }
        if (found < 0) throw ApiError.notFound("no such bank card is bound");
        String code = c.str("code", "smscode", "sms_code");
        if (!code.isEmpty()) ShopApi.checkSms(c, u.optString("mobile_phone"), code);
        JSONObject removed = list.getJSONObject(found);
        list.remove(found);
        return new JSONObject().put("id", removed.optString("id")).put("unbound", 1);
    }

    // ------------------------------------------------------------------ third-party bindings

    /**
     * user/connect/binded/status: the platforms with the user's state. data: [{connect_code, connect_name, bank_icon,
     * status "1" bound | "0" not, selected_status, wechat_nickname}].
     */
    private static Object connectStatus(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        JSONArray out = new JSONArray();
        for (JSONObject p : ShopState.objects(c.state.data.optJSONArray("connect_platforms"))) {
            JSONObject bound = connect(u, p.optString("connect_code"));
            JSONObject o = ShopState.copy(p);
            o.put("status", bound != null ? "1" : "0");
            o.put("selected_status", bound != null ? "1" : "0");
            o.put("wechat_nickname", bound != null ? bound.optString("nickname") : "");
            out.put(o);
        }
        return out;
    }

    /** The user's binding of a platform; codes "sns_wechat", "sns_wechat_app", "sns_wechat_shop" all name WeChat. */
    private static JSONObject connect(JSONObject u, String code) throws JSONException {
        for (JSONObject cn : ShopState.objects(u.optJSONArray("connects"))) {
            if (cn.optString("connect_code").startsWith("sns_wechat") && code.startsWith("sns_wechat")
                    || cn.optString("connect_code").equals(code)) return cn;
        }
        return null;
    }

    /** connect/wechat/bind {openid, [unionid, connect_code (else "sns_wechat"), nickname]}: binds WeChat. data {connect_code, status "bind"}. */
    private static Object bindWechat(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        String openid = c.need("openid", "openid", "open_id");
        if (connect(u, "sns_wechat") != null) throw ApiError.refused("WeChat is already bound");
        JSONObject cn = new JSONObject();
        cn.put("connect_code", c.str("connect_code").isEmpty() ? "sns_wechat" : c.str("connect_code"));
        cn.put("connect_name", "WeChat");
        cn.put("openid", openid);
        cn.put("unionid", c.str("unionid", "union_id"));
        cn.put("nickname", c.str("nickname").isEmpty() ? "WeChat user" : c.str("nickname"));
        ShopState.arr(u, "connects").put(cn);
        u.put("wechat_is_bind", "1");
        u.put("wechat_nickname", cn.optString("nickname"));
        u.put("open_id", openid);
        return new JSONObject().put("connect_code", cn.optString("connect_code")).put("status", "bind");
    }

    /**
     * connect/unbind {connect_code, code | smscode}: removes the binding; the SMS code sent to the user's mobile
     * must match. data {connect_code, status "unbind"}.
     */
    private static Object unbindConnect(Call c) throws ApiError, JSONException {
        JSONObject u = c.user();
        String code = c.str("connect_code", "platform");
        if (code.isEmpty()) code = "sns_wechat";
        JSONObject cn = connect(u, code);
        if (cn == null) throw ApiError.notFound("this account is not bound");
        ShopApi.checkSms(c, u.optString("mobile_phone"), c.str("smscode", "code", "sms_code"));
        JSONArray list = ShopState.arr(u, "connects");
        for (int i = list.length() - 1; i >= 0; i--) {
            if (list.getJSONObject(i) == cn) list.remove(i);
        }
        u.put("wechat_is_bind", "0");
        u.put("wechat_nickname", "");
        u.put("open_id", "");
        return new JSONObject().put("connect_code", code).put("status", "unbind");
    }
}
