/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): coins (missions, ledger, balance) and coin top-up orders.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * api/user/pointStatus, api/user/pointLog, api/fin/rechargeItems, api/fin/createOrder; wraps
 * api/user/userinfo so that its {@code point} counts the missions done. A mission is done from what the
 * user did through the community endpoints and the invited friends of api/exchanges/getExFirends (read
 * through their answers); its coins are credited once (once a day for a daily one) with a ledger row.
 * A top-up order stays unpaid: no payment service reports to this server, so no order ever credits coins.
 */
final class CoinApi {

    /** name, coins, daily; the app opens row 1-2 in the community tab, 3 in tab 2, 4 on the QR screen. */
    private static final String[][] MISSIONS = {
            {"每日登录", "5", "1"}, {"发布帖子", "10", "1"}, {"评论帖子", "5", "1"}, {"分享帖子", "5", "0"}, {"邀请好友", "20", "0"}};

    private final BackendServer server;
    private final Map<Integer, List<JsonObject>> ledger = new HashMap<>();
    private final Set<String> credited = new HashSet<>();
    private final List<JsonObject> orders = new ArrayList<>();

    private CoinApi(BackendServer server) {
        this.server = server;
    }

    static void install(BackendServer server) {
        CoinApi api = new CoinApi(server);
        JsonArray items = server.store().seed.getAsJsonArray("rechargeItems");

        // (login) -> [{name, point, daily, complete}]
        server.post("api/user/pointStatus", r -> api.missions(r));

        // (login) pageNum, pageSize -> the user's ledger, newest first: {desc, created, point ("-" when spent)}
        server.post("api/user/pointLog", r -> {
            api.missions(r);
            List<JsonObject> rows = new ArrayList<>(api.ledger.getOrDefault(r.user().id, List.of()));
            java.util.Collections.reverse(rows);
            return r.page(rows);
        });

        BackendServer.Handler userinfo = server.route("POST", "api/user/userinfo");
        server.post("api/user/userinfo", r -> {
            api.missions(r);
            return userinfo.handle(r);
        });

        // type ("1") -> [{id, type, money, point, extra}]
        server.post("api/fin/rechargeItems", r -> items.deepCopy());

        // (login) type ("1" WeChat, "2" Alipay), id (recharge item) -> WeChat pay fields, or the Alipay order string
        server.post("api/fin/createOrder", r -> {
            User me = r.user();
            String type = r.param("type");
            if (!type.equals("1") && !type.equals("2")) throw ApiError.of("请选择支付方式");
            JsonObject item = null;
            for (JsonElement e : items) if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) item = e.getAsJsonObject();
            if (item == null) throw ApiError.of("充值项不存在");
            JsonObject order = new JsonObject();
            String orderNo = "CZ" + System.currentTimeMillis() + (api.orders.size() + 1);
            order.addProperty("orderNo", orderNo);
            order.addProperty("userId", me.id);
            order.addProperty("itemId", item.get("id").getAsString());
            order.addProperty("payType", type);
            order.addProperty("status", 0); // 0 unpaid
            api.orders.add(order);
            String money = item.get("money").getAsString();
            if (type.equals("2")) {
                return "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + orderNo + "&total_amount=" + money;
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx0000000000000000");
            pay.addProperty("partnerid", "1900000000");
            pay.addProperty("prepayid", "wx" + orderNo);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", Long.toHexString(orderNo.hashCode()));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", Integer.toHexString((orderNo + money).hashCode()).toUpperCase());
            return pay;
        });
    }

    /** The missions of the caller, crediting those newly done. */
    private JsonArray missions(ApiRequest r) throws ApiError {
        User me = r.user();
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        boolean[] done = {
                true, // the caller is logged in
                since(read(r, "api/post/list", "type=2&userId=" + me.id), today),
                since(read(r, "api/post/comments", "type=1"), today),
                read(r, "api/post/list", "type=4&userId=" + me.id).size() > 0,
                read(r, "api/exchanges/getExFirends", "").size() > 0};
        JsonArray out = new JsonArray();
        for (int i = 0; i < MISSIONS.length; i++) {
            boolean daily = MISSIONS[i][2].equals("1");
            if (done[i] && credited.add(me.id + "/" + i + (daily ? "/" + LocalDate.now() : ""))) {
                credit(me, Integer.parseInt(MISSIONS[i][1]), MISSIONS[i][0]);
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", MISSIONS[i][0]);
            o.addProperty("point", MISSIONS[i][1]);
            o.addProperty("daily", daily ? 1 : 0);
            o.addProperty("complete", done[i] ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private void credit(User user, int coins, String desc) {
        user.point += coins;
        JsonObject row = new JsonObject();
        row.addProperty("desc", desc);
        row.addProperty("created", String.valueOf(System.currentTimeMillis()));
        row.addProperty("point", String.valueOf(coins));
        ledger.computeIfAbsent(user.id, k -> new ArrayList<>()).add(row);
    }

    /** The list another endpoint answers to this caller (all pages). */
    private JsonArray read(ApiRequest r, String path, String params) throws ApiError {
        BackendServer.Handler h = server.route("POST", path);
        if (h == null) return new JsonArray();
        ApiRequest q = new ApiRequest(server.store(), "POST", path, "token=" + r.token() + "&pageSize=100000&" + params, null, new byte[0]);
        return BackendServer.GSON.toJsonTree(h.handle(q)).getAsJsonObject().getAsJsonArray("list");
    }

    private static boolean since(JsonArray rows, long from) {
        for (JsonElement e : rows) if (Long.parseLong(e.getAsJsonObject().get("created").getAsString()) >= from) return true;
        return false;
    }
}
