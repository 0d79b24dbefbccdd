/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): WeChat login and binding, settings, feedback, pages.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * api/user/weixinLogin, api/user/insertUserBindWX, api/user/wxBind, api/user/setSilence, api/contactUs,
 * api/lastVersion, api/feedback, api/richtext. The error texts "微信还未绑定账号" and "手机号还未注册" are
 * the ones the login screens branch on.
 */
public final class AccountMoreApi {

    private static final Map<Store, List<String>> FEEDBACK = new WeakHashMap<>();

    static void install(BackendServer server) {
        Store store = server.store();
        JsonObject seed = store.seed;
        List<String> feedback = new ArrayList<>();
        FEEDBACK.put(store, feedback);
        // phones whose SMS code was checked by insertUserBindWX but that have no account yet
        Set<String> verified = new HashSet<>();

        // openid -> token of the user bound to it
        server.post("api/user/weixinLogin", r -> {
            User user = byOpenId(store, r.require("openid", "微信授权失败"));
            if (user == null) throw ApiError.of("微信还未绑定账号");
            return store.newToken(user);
        });

        // openid, mobile, checkCode, type: binds the openid to a registered phone -> token
        server.post("api/user/insertUserBindWX", r -> {
            String openid = r.require("openid", "微信授权失败");
            String mobile = AccountApi.mobile(r, "mobile");
            store.useCode(mobile, r.param("checkCode").trim());
            User user = store.userByMobile(mobile);
            if (user == null) {
                verified.add(mobile);
                throw ApiError.of("手机号还未注册");
            }
            bind(store, user, openid);
            return store.newToken(user);
        });

        // mobile, password, openid, registerType: registers a phone checked by insertUserBindWX -> token
        server.post("api/user/wxBind", r -> {
            String openid = r.require("openid", "微信授权失败");
            String mobile = AccountApi.mobile(r, "mobile");
            String password = r.require("password", "请输入密码");
            if (password.length() < 6) throw ApiError.of("密码不能少于6位");
            if (store.userByMobile(mobile) != null) throw ApiError.of("该手机号已注册");
            if (!verified.remove(mobile)) throw ApiError.of("请先验证手机号");
            User user = store.addUser(mobile, password);
            bind(store, user, openid);
            return store.newToken(user);
        });

        // (login) silence 0 (免打扰 on) / 1 (off), read back in userinfo
        server.post("api/user/setSilence", r -> {
            User user = r.user();
            String silence = r.param("silence");
            if (!silence.equals("0") && !silence.equals("1")) throw ApiError.of("参数错误");
            user.silence = Integer.parseInt(silence);
            return "设置成功";
        });

        server.post("api/contactUs", r -> seed.get("contactPhone").getAsString());

        // type ("1" the app) -> VersionEntity{code, version, content, path, updated}
        server.post("api/lastVersion", r -> {
            JsonObject versions = seed.getAsJsonObject("lastVersion");
            String type = r.has("type") ? r.param("type") : "1";
            if (!versions.has(type)) throw ApiError.of("暂无版本信息");
            return versions.get(type).deepCopy();
        });

        // (login) content -> stored with the user's id
        server.post("api/feedback", r -> {
            User user = r.user();
            String content = r.require("content", "请输入反馈内容").trim();
            if (content.length() > 200) throw ApiError.of("反馈内容不能超过200字");
            feedback.add(user.id + ":" + content);
            return "反馈成功";
        });

        // title = page type ("1" 使用协议, "2" 隐私权条款, "4" 关于我们) -> WebDealEntity{id, title, digest, content}
        server.post("api/richtext", r -> {
            JsonObject pages = seed.getAsJsonObject("richtext");
            String type = r.require("title", "参数错误");
            if (!pages.has(type)) throw ApiError.of("页面不存在");
            return pages.get(type).deepCopy();
        });
    }

    /** For tests: the feedback the server holds, each as "userId:content", oldest first. */
    public static List<String> feedback(BackendServer server) {
        synchronized (server.store()) {
            return new ArrayList<>(FEEDBACK.get(server.store()));
        }
    }

    private static User byOpenId(Store store, String openid) {
        for (User u : store.users.values()) if (openid.equals(u.openId)) return u;
        return null;
    }

    /** An openid belongs to one account: binding moves it from any other. */
    private static void bind(Store store, User user, String openid) {
        User old = byOpenId(store, openid);
        if (old != null) old.openId = "";
        user.openId = openid;
    }
}
