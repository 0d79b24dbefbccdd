/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): the wallet (red packets, withdrawals to Alipay) and
 * the voucher exchange (products, orders, invited friends).
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * api/redPacket/* and api/exchanges/*, and api/share/register (the shared invitation page's sign-up:
 * the inviter gets one voucher). Money is kept in thousandths of a yuan (the app divides by 1000). A
 * user's wallet starts with the seed's welcome red packet ("walletGift"). An exchange checks and
 * deducts the balance (type 1) or the cheaper balance plus vouchers (type 2) and records an order:
 * a phone top-up waits for the operator (status 0), a card secret is handed out at once (1) or,
 * out of stock, fails and is refunded (2). A withdrawal needs 1 yuan at least, 5 yuan a day at most,
 * and an Alipay account no other user has used.
 */
final class WalletApi {

    static final class Wallet {
        long remain, received, vouchersGot, vouchersUsed;
        int packets;
        long sharedDay = -1;
        final List<JsonObject> records = new ArrayList<>(), withdrawals = new ArrayList<>(), orders = new ArrayList<>();
    }

    private final Store store;
    private final JsonObject gift;
    private final Map<Integer, Wallet> wallets = new HashMap<>();
    private final Map<String, Integer> alipayOwners = new HashMap<>();
    /** Invitations: {inviterId, friendId, created}. */
    private final List<long[]> invites = new ArrayList<>();
    private int nextId = 1;

    private WalletApi(Store store) {
        this.store = store;
        this.gift = store.seed.getAsJsonObject("walletGift");
    }

    static void install(BackendServer server) {
        Store store = server.store();
        WalletApi api = new WalletApi(store);
        JsonArray groups = store.seed.getAsJsonArray("exchangeGroups");

        // pageNum (from 0) -> the wallet with one page of its withdrawals
        server.post("api/redPacket/withdrawalList", r -> api.json(r.user(), page0(api.wallet(r.user()).withdrawals, r)));
        server.post("api/redPacket/userRedPacket", r -> api.json(r.user(), api.wallet(r.user()).withdrawals));
        // pageNum (from 0) -> {rpUser, rpRecordList}
        server.post("api/redPacket/recordList", r -> {
            Wallet w = api.wallet(r.user());
            JsonObject user = new JsonObject();
            user.addProperty("userId", r.user().id);
            user.addProperty("rpMoneyCountFloat", w.received / 1000.0);
            user.addProperty("rpNumberGet", w.packets);
            user.addProperty("rpSearchNumberGet", 0);
            JsonObject o = new JsonObject();
            o.add("rpUser", user);
            o.add("rpRecordList", BackendServer.GSON.toJsonTree(page0(w.records, r)));
            return o;
        });
        // money -> the signed Alipay authorisation request for this withdrawal
        server.post("api/redPacket/getsign", r -> {
            api.checkWithdrawal(r.user(), r.param("money"));
            // The sign value is only the hexadecimal hash code of the money text, not an RSA2
            // signature as sign_type declares, so Alipay, which checks RSA2 signatures against the
            // app's key, would reject this request string.
            return "apiname=com.alipay.account.auth&app_id=2021000000000000&biz_type=openservice&pid=2088000000000000"
                    + "&target_id=W" + r.user().id + System.currentTimeMillis() + "&sign_type=RSA2&sign=" + Integer.toHexString(r.param("money").hashCode());
        });
        // money -> "1" when the user shared today, else "0"
        server.post("api/redPacket/getShareStatus", r -> api.wallet(r.user()).sharedDay == today() ? "1" : "0");
        server.post("api/redPacket/pushShareStatus", r -> {
            api.wallet(r.user()).sharedDay = today();
            return "分享成功";
        });
        server.post("api/redPacket/rpqr", r -> api.shareUrls(server, r.user()));
        // money, alipayUserId (from the Alipay authorisation)
        server.post("api/redPacket/withdrawal", r -> {
            User me = r.user();
            long milli = api.checkWithdrawal(me, r.param("money"));
            String account = r.require("alipayUserId", "支付宝授权失败");
            Integer owner = api.alipayOwners.putIfAbsent(account, me.id);
            if (owner != null && owner != me.id) throw ApiError.of("该支付宝账户已被其他用户使用");
            Wallet w = api.wallet(me);
            w.remain -= milli;
            JsonObject o = new JsonObject();
            o.addProperty("id", api.nextId++);
            o.addProperty("userId", me.id);
            o.addProperty("type", 1);
            o.addProperty("status", 1);
            o.addProperty("money", milli);
            o.addProperty("managementAccount", account);
            o.addProperty("created", System.currentTimeMillis());
            w.withdrawals.add(0, o);
            return "提现成功";
        });

        // -> {exGroupList: [{id, groupName, productsList}]}
        server.post("api/exchanges/getProducts", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement g : groups) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                JsonArray products = new JsonArray();
                for (JsonElement p : group.getAsJsonArray("productsList")) products.add(product(p.getAsJsonObject()));
                group.add("productsList", products);
                out.add(group);
            }
            JsonObject o = new JsonObject();
            o.add("exGroupList", out);
            return o;
        });
        server.post("api/exchanges/getProduct", r -> product(find(groups, r.param("id"))));
        // id, type (1 balance, 2 balance + vouchers) -> orderNo
        server.post("api/exchanges/voucher", r -> {
            User me = r.user();
            JsonObject p = find(groups, r.param("id"));
            Wallet w = api.wallet(me);
            if (p.get("status").getAsInt() != 1) throw ApiError.of("此产品已下架");
            boolean mixed = r.param("type").equals("2");
            long milli = Math.round((mixed ? p.get("exMoneyFloat").getAsDouble() : p.get("moneyFloat").getAsDouble()) * 1000);
            int vouchers = mixed ? p.get("exVoucher").getAsInt() : 0;
            if (w.remain < milli || w.vouchersGot - w.vouchersUsed < vouchers) throw ApiError.of(mixed ? "余额或兑换券不足" : "余额不足");
            JsonObject o = product(p);
            int stock = p.get("stock").getAsInt();
            int status = o.get("productType").getAsInt() == 1 ? 0 : stock > 0 ? 1 : 2;
            if (status == 1) p.addProperty("stock", stock - 1);
            if (status != 2) {
                w.remain -= milli;
                w.vouchersUsed += vouchers;
            }
            long now = System.currentTimeMillis();
            String orderNo = "EX" + now + api.nextId++;
            o.addProperty("orderNo", orderNo);
            o.addProperty("productId", o.get("id").getAsInt());
            o.addProperty("id", api.nextId++);
            o.addProperty("type", mixed ? 2 : 1);
            o.addProperty("moneyFloat", String.valueOf(milli / 1000.0));
            o.addProperty("voucher", vouchers);
            o.addProperty("productMoneyFloat", p.get("moneyFloat").getAsDouble());
            o.addProperty("productExMoneyFloat", p.get("exMoneyFloat").getAsDouble());
            o.addProperty("productExVoucher", p.get("exVoucher").getAsInt());
            o.addProperty("isShelves", 1);
            o.addProperty("status", status);
            o.addProperty("tele", me.mobile);
            if (status == 1) o.addProperty("cpwd", Long.toString(now % 100000000L, 36).toUpperCase() + orderNo.hashCode() % 10000);
            o.addProperty("created", now);
            o.addProperty("updated", now);
            w.orders.add(0, o);
            return orderNo;
        });
        // orderNo -> the caller's order
        server.post("api/exchanges/getRecordAppVo", r -> {
            for (JsonObject o : api.wallet(r.user()).orders) if (o.get("orderNo").getAsString().equals(r.param("orderNo"))) return o;
            throw ApiError.of("订单不存在");
        });
        // pageNum (from 1) -> the caller's orders, newest first
        server.post("api/exchanges/getRecord", r -> r.page(api.wallet(r.user()).orders));
        server.post("api/exchanges/voucherCount", r -> {
            User me = r.user();
            Wallet w = api.wallet(me);
            long todayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            int today = 0, fewer = 0;
            for (long[] i : api.invites) if (i[0] == me.id && i[2] >= todayStart) today++;
            for (User u : store.users.values()) if (api.wallet(u).vouchersGot < w.vouchersGot) fewer++;
            JsonObject o = new JsonObject();
            o.addProperty("countGet", w.vouchersGot);
            o.addProperty("countOut", w.vouchersUsed);
            o.addProperty("countToday", today);
            o.addProperty("percentage", fewer * 100 / store.users.size());
            return o;
        });
        server.post("api/exchanges/getExShareImg", r -> api.shareUrls(server, r.user()));
        server.post("api/exchanges/getExhcangeShareTextImg", r -> api.shareUrls(server, r.user()));
        // -> {phones}: the latest inviters, masked
        server.post("api/exchanges/getPhoneS", r -> {
            JsonArray phones = new JsonArray();
            for (int i = api.invites.size() - 1; i >= 0 && phones.size() < 10; i--) phones.add(mask(store.users.get((int) api.invites.get(i)[0]).mobile));
            JsonObject o = new JsonObject();
            o.add("phones", phones);
            return o;
        });
        // pageNum (from 1) -> the caller's invited friends {nick, mobile, created}, newest first
        server.post("api/exchanges/getExFirends", r -> {
            List<JsonObject> friends = new ArrayList<>();
            for (int i = api.invites.size() - 1; i >= 0; i--) {
                long[] inv = api.invites.get(i);
                if (inv[0] != r.user().id) continue;
                User f = store.users.get((int) inv[1]);
                JsonObject o = new JsonObject();
                o.addProperty("nick", f.nick);
                o.addProperty("mobile", mask(f.mobile));
                o.addProperty("created", inv[2]);
                friends.add(o);
            }
            return r.page(friends);
        });

        // the invitation page's sign-up: userId (inviter), mobile, password, vcode
        server.post("api/share/register", r -> {
            User inviter = store.users.get(r.intParam("userId", -1));
            if (inviter == null) throw ApiError.of("邀请链接无效");
            String mobile = AccountApi.mobile(r, "mobile");
            String password = r.require("password", "请输入密码");
            if (store.userByMobile(mobile) != null) throw ApiError.of("该手机号已注册");
            store.useCode(mobile, r.param("vcode").trim());
            User friend = store.addUser(mobile, password);
            api.invites.add(new long[]{inviter.id, friend.id, System.currentTimeMillis()});
            api.wallet(inviter).vouchersGot++;
            return "注册成功";
        });
    }

    /** The user's wallet; a new one gets the welcome red packet. */
    private Wallet wallet(User u) {
        return wallets.computeIfAbsent(u.id, k -> {
            Wallet w = new Wallet();
            long milli = Math.round(gift.get("money").getAsDouble() * 1000);
            w.remain = w.received = milli;
            w.vouchersGot = gift.get("vouchers").getAsInt();
            w.packets = 1;
            long now = System.currentTimeMillis();
            JsonObject data = new JsonObject();
            data.addProperty("id", nextId++);
            data.addProperty("code", gift.get("code").getAsString());
            data.addProperty("type", 1);
            data.addProperty("status", 1);
            data.addProperty("money", milli);
            data.addProperty("userId", u.id);
            data.addProperty("created", now);
            JsonObject record = new JsonObject();
            record.addProperty("id", nextId++);
            record.addProperty("userId", u.id);
            record.addProperty("created", now);
            record.add("rpData", data);
            w.records.add(record);
            return w;
        });
    }

    /** WalltEntity: balance, totals, vouchers and the given withdrawals. */
    private JsonObject json(User u, List<JsonObject> withdrawals) {
        Wallet w = wallet(u);
        long out = 0;
        for (JsonObject o : w.withdrawals) out += o.get("money").getAsLong();
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("exVoucher", w.vouchersGot - w.vouchersUsed);
        o.addProperty("rpRemainAmount", w.remain);
        o.addProperty("rpRemainAmountFloat", w.remain / 1000.0);
        o.addProperty("rpMoneyCount", w.received);
        o.addProperty("rpMoneyCountFloat", w.received / 1000.0);
        o.addProperty("rpNumber", w.packets);
        o.addProperty("rpNumberGet", w.packets);
        o.addProperty("withdrawalNum", w.withdrawals.size());
        o.addProperty("withdrawalMoney", out / 1000.0);
        o.add("rpWithdrawalList", BackendServer.GSON.toJsonTree(withdrawals));
        return o;
    }

    /** The amount in thousandths, if the caller may withdraw it now. */
    private long checkWithdrawal(User u, String money) throws ApiError {
        double yuan;
        try {
            yuan = Double.parseDouble(money.trim());
        } catch (NumberFormatException e) {
            throw ApiError.of("请输入提现金额");
        }
        long milli = Math.round(yuan * 1000), todayOut = 0;
        Wallet w = wallet(u);
        long todayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (JsonObject o : w.withdrawals) if (o.get("created").getAsLong() >= todayStart) todayOut += o.get("money").getAsLong();
        if (milli < 1000) throw ApiError.of("少于一元不可提现");
        if (milli > w.remain) throw ApiError.of("可提现金额不足");
        if (todayOut + milli > 5000) throw ApiError.of("每天最多可提现5元");
        return milli;
    }

    private JsonObject shareUrls(BackendServer server, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("qrURL", server.baseUrl() + "api/share/ceshi?userId=" + u.id);
        o.addProperty("qrURLx", gift.get("shareImage").getAsString());
        return o;
    }

    /** A product as the app sees it (the stock stays here). */
    private static JsonObject product(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("stock");
        o.addProperty("isShelves", o.get("status").getAsInt());
        return o;
    }

    private static JsonObject find(JsonArray groups, String id) throws ApiError {
        for (JsonElement g : groups) {
            for (JsonElement p : g.getAsJsonObject().getAsJsonArray("productsList")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
            }
        }
        throw ApiError.of("商品不存在");
    }

    /** One page of 10, pageNum counted from 0 (the wallet screens' first page). */
    private static List<JsonObject> page0(List<JsonObject> all, ApiRequest r) {
        int from = Math.max(0, r.intParam("pageNum", 0)) * 10;
        return all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()));
    }

    private static String mask(String mobile) {
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static long today() {
        return LocalDate.now().toEpochDay();
    }
}
