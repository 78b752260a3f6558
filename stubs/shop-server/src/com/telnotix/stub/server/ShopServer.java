/*
 * STAND-IN for the shop's server. Not part of the app: the app is a client of a shop server that
 * cannot be had here, so this small server plays it for tests and for running the app by hand.
 * It answers the endpoint paths the app posts to, from the data file stubs/shop-server/data/
 * shop-data.json (class-path resource /shop-data.json) and from its own in-memory state.
 *
 * HOW TO RUN
 *   In a test (same JVM):   ShopServer server = ShopServer.start(0);   // 0 = a free port
 *                           System.setProperty("telnotix.api.url", server.getApiUrl());
 *                           ...  server.stop();
 *   By hand:                mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 *                           java -cp target/test-classes:$(cat target/cp.txt) com.telnotix.stub.server.ShopServer 8080
 *                           (port from args[0], else system property shop.port, else 8080; it prints the URL).
 *   Point the app at it with the system property telnotix.api.url, or prefs file "config" key "api_url".
 *   It listens on the loopback address only.
 *
 * PROTOCOL
 *   POST http://localhost:PORT/<path> with a JSON body (Content-Type application/json), or a
 *   multipart/form-data body (uploads: the JSON in a text part such as "json", files by their names).
 *   Every reply: {"status":{"succeed":1|0,"error_code":..,"error_desc":..},"data":..,"paginated":{"total","count","more"}}.
 *   The user is named by the request's "token" field (given by user/signin; the session's sid is the same
 *   string). Calls that need a user answer succeed 0, error_code 100, error_desc "invalid session" without one.
 *   Lists take "pagination":{"page":1,"count":10} and answer "paginated":{"total","count","more","page","pages"}.
 *   Other error codes: 101 a field missing or wrong, 13 not found (also a goods off the shelf), 8 refused by a
 *   rule (stock, status, captcha, ...), 6 wrong user name or password, 10007 already collected, 10008 choose a
 *   specification, 10009 short stock, 10010 over the per-person limit, 10011 wrong pay password, 10012 short
 *   balance, 404 unknown path.
 *   Prices are plain numbers ("12.00"); formatted_* / formated_* / format_* keys hold "￥12.00".
 *   GET /img/<anything> answers a small PNG (the data's picture URLs point there).
 *   The request fields and reply keys of each path are written above its handler, in its area class.
 *
 * PATHS
 *   ShopApi   shop/config, shop/info, shop/help, shop/region (by parent_id / type), shop/region/detail (by adcode),
 *             shop/payment, shop/captcha/sms, shop/special/readme/userdelete, app/version, shop/app/version,
 *             device/token, seller/info
 *   HomeApi   merchant/home/data, merchant/config, merchant/home/category, merchant/nearby
 *   GoodsApi  merchant/goods/list, merchant/goods/suggestlist, merchant/goods/category, goods/detail, goods/desc,
 *             goods/product/specification, goods/comments, store/comments, user/collect/create|delete|list,
 *             store/collect/create|cancel|list, receive/coupon
 *   CartApi   cart/list|create|update|delete|checked, address/list|info|add|update|delete|setDefault,
 *             flow/checkOrder, flow/done, storepickup/flow/checkOrder, storepickup/flow/done, validate/integral,
 *             order/update, order/pay, groupbuy/order/pay, quickpay/order/pay, groupbuy/order/detail,
 *             payment/pay/balance, user/account/pay
 *   OrderApi  order/list|detail|cancel|affirmReceived|reminder, express/user/location, comment/create,
 *             refund/reasons|apply|list|detail|cancel|payrecord, refund/returnway/express|home|shop
 *   UserApi   user/signin, user/signout, user/info, user/status, user/notifications, user/notification/read,
 *             user/account/delete/apply, user/account/activate/apply, user/account/record, user/account/record/detail,
 *             user/account/cancel, user/account/deposit, user/account/raply, user/paypassword/update, user/mobile/bind,
 *             user/info/bankcard, withdraw/banks, withdraw/bankcard/bind, withdraw/bankcard/unbind,
 *             user/connect/binded/status, connect/wechat/bind, connect/unbind
 *
 * DEMO DATA (see shop-data.json): users "demo"/"demo123" (id 1, pay password "123456", mobile 13800000001,
 * balance 500.00, 2000 points, addresses 11 (default, Xuhui) and 12, red packets 21-23 usable and 24 expired,
 * a CMB bank card (41, bank_type "bank"), favourites 103 and 109, notifications 61-71 of which 61 and 69 read, account records 51-54 (53 an
 * unpaid deposit), orders 1 await_pay, 2 await_ship, 3 shipped, 4 finished, 5 canceled) and "alice"/"alice123"
 * (id 2, pay password "654321", mobile 13800000002, balance 5.00, no points); sellers "1" (Green Grocer,
 * minimum 20.00, goods 101-108 and 113 off the shelf, coupon 31) and "2" (Tea House, minimum 50.00, goods
 * 109-112, coupon 32);
 * flash sales: 102 and 103 running, 112 ending in 3 hours, 104 tomorrow, 110 the day after; 107 app price,
 * 108 group buy (3 in stock); 101, 106 and 109 have specifications and products; payments 1 balance, 2 cash
 * on delivery, 3 Alipay, 4 WeChat Pay, 5 bank transfer (1% fee); shippings 1 shop delivery (5.00, free from
 * 99.00, cash on delivery), 2 express (10.00, no cash on delivery), 3 pickup (ship_cac). Region ids are adcodes
 * (310000 Shanghai > 310100 Shanghai City > 310104 Xuhui District ...). Dates written "{now+2h}" /
 * "{now-3d|yyyy-MM-dd}" in the data file are made relative to the start time (promotion dates "yyyy/MM/dd HH:mm:ss").
 *
 * TEST HOOKS (public methods of this class)
 *   lastSmsCode(mobile)     the SMS captcha last sent to that mobile by shop/captcha/sms (null if none)
 *   tokenOf(userName)       signs a user in without the app (the token the app would get from user/signin)
 *   user(userName)          the live user record (balance "user_money", "pay_points", "account_status", ...)
 *   order(orderId)          the live order record ("order_status_code": await_pay|await_ship|shipped|finished|canceled)
 *   ordersOf(userName)      that user's orders, newest first
 *   cartOf(userName)        that user's cart lines
 *   refundsOf(userName)     that user's refunds
 *   shipOrder(orderId)      the merchant ships a paid order (await_ship -> shipped)
 *   agreeRefund(refundSn)   the merchant agrees to a refund (refund_status 0 -> 1)
 *   completeRefund(sn)      the merchant pays a refund back to the balance (-> 11 refunded)
 *   reset()                 reloads the data file and forgets every change (sessions included)
 *   state()                 the whole ShopState, for anything else
 *
 * STRUCTURE
 *   ShopServer (HTTP, envelope, routing), Call (one request: JSON in, token, paging), Reply/ApiError,
 *   ShopState (data file + in-memory state + shared rules), and one class per area, each registering
 *   its own paths in register(ShopServer): ShopApi, HomeApi, GoodsApi, CartApi, OrderApi, UserApi.
 *   To add an area: write a class with `static void register(ShopServer s)` calling s.route(path, handler)
 *   and add it to AREAS below.
 */
package com.telnotix.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class ShopServer {

    /** A handler of one path. It returns the reply's data (JSONObject, JSONArray, String, null) or a Reply. */
    public interface Handler {
        Object handle(Call call) throws ApiError, JSONException;
    }

    /** The areas; each registers its paths. */
    private static final List<Consumer<ShopServer>> AREAS = List.of(
            ShopApi::register,
            HomeApi::register,
            GoodsApi::register,
            CartApi::register,
            OrderApi::register,
            UserApi::register);

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Map<String, Handler> routes = new TreeMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private ShopState state;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        for (Consumer<ShopServer> area : AREAS) {
            area.accept(this);
        }
    }

    /** Starts the server in-process on the loopback address; port 0 takes a free port. */
    public static ShopServer start(int port) {
        try {
            ShopServer server = new ShopServer(port);
            try {
                server.state = new ShopState(server.getApiUrl());
            } catch (JSONException e) {
                throw new IllegalStateException("shop-data.json is not valid", e);
            }
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("shop server could not start on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://localhost:PORT/" */
    public String getApiUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers a path (no leading slash), e.g. "cart/list". */
    public void route(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** The registered paths, sorted. */
    public List<String> paths() {
        return new ArrayList<>(routes.keySet());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("shop.port", 8080);
        ShopServer server = start(port);
        System.out.println("Shop stand-in server: " + server.getApiUrl());
        System.out.println("(point the app at it with -Dtelnotix.api.url=" + server.getApiUrl() + "; Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ test hooks

    public ShopState state() {
        return state;
    }

    /** A piece of work on the state, done under its lock. */
    private interface Work<T> {
        T run() throws Exception;
    }

    private <T> T locked(Work<T> work) {
        synchronized (state) {
            try {
                return work.run();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The SMS code last sent to this mobile by shop/captcha/sms, or null. */
    public String lastSmsCode(String mobile) {
        return locked(() -> state.smsCodes.get(mobile));
    }

    /** Signs the user in (as user/signin does) and returns the token. */
    public String tokenOf(String userName) {
        return locked(() -> {
            JSONObject u = state.userByName(userName);
            return u == null ? null : state.newSession(u);
        });
    }

    /** The live user record (changes to it change the server's state). */
    public JSONObject user(String userName) {
        return locked(() -> state.userByName(userName));
    }

    /** The live order record, by order_id or order_sn. */
    public JSONObject order(String orderId) {
        return locked(() -> state.order(orderId));
    }

    public List<JSONObject> ordersOf(String userName) {
        return locked(() -> state.ordersOf(state.userByName(userName).optString("id")));
    }

    public List<JSONObject> cartOf(String userName) {
        return locked(() -> state.cartOf(state.userByName(userName).optString("id")));
    }

    public List<JSONObject> refundsOf(String userName) {
        return locked(() -> state.refundsOf(state.userByName(userName).optString("id")));
    }

    /** The merchant ships a paid order: await_ship -> shipped. Returns false if the order is not awaiting shipment. */
    public boolean shipOrder(String orderId) {
        return locked(() -> state.shipOrder(orderId));
    }

    /** The shop agrees to a refund waiting for it (refund_status 0 -> 1). Returns false if it is not waiting. */
    public boolean agreeRefund(String refundSn) {
        return locked(() -> OrderApi.agreeRefund(state, refundSn));
    }

    /** The shop pays a refund back to the user's balance (refund_status -> 11 refunded). Returns false if it is closed. */
    public boolean completeRefund(String refundSn) {
        return locked(() -> OrderApi.completeRefund(state, refundSn));
    }

    /** Reloads the data file and forgets every change. */
    public void reset() {
        locked(() -> {
            state.load();
            return null;
        });
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            serveJson(ex);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void serveJson(HttpExchange ex) throws IOException, JSONException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            JSONObject reply;
            Handler handler = routes.get(path);
            if (handler == null) {
                reply = envelope(0, 404, "unknown path: " + path, null, null);
                send(ex, 404, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call;
            try {
                call = Call.parse(path, ex.getRequestHeaders().getFirst("Content-Type"), body, state);
            } catch (Exception e) {
                reply = envelope(0, 400, "bad request: " + e.getMessage(), null, null);
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (state) {
                try {
                    Object out = handler.handle(call);
                    if (out instanceof Reply) {
                        Reply r = (Reply) out;
                        reply = envelope(1, 0, "", r.data, r.paginated);
                    } else {
                        reply = envelope(1, 0, "", out, null);
                    }
                } catch (ApiError e) {
                    reply = envelope(0, e.code, e.getMessage(), e.data, null);
                } catch (RuntimeException | JSONException e) {
                    e.printStackTrace();
                    reply = envelope(0, 500, "server error: " + e, null, null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static JSONObject envelope(int succeed, int code, String desc, Object data, JSONObject paginated) throws JSONException {
        JSONObject status = new JSONObject();
        status.put("succeed", succeed);
        status.put("error_code", code);
        status.put("error_desc", desc == null ? "" : desc);
        JSONObject root = new JSONObject();
        root.put("status", status);
        if (data != null) {
            root.put("data", data);
        }
        if (paginated != null) {
            root.put("paginated", paginated);
        }
        return root;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A JSONArray of the given objects. */
    static JSONArray array(Iterable<?> items) {
        JSONArray a = new JSONArray();
        for (Object o : items) {
            a.put(o);
        }
        return a;
    }
}
