/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): SMS codes, registration, login and the user's own data.
 */
package com.drametro.workzcb.server;

import java.util.regex.Pattern;

/**
 * api/vcode, api/user/register, api/user/login, api/user/forget, api/user/userinfo, api/worker/location.
 * Login and register answer a token (String data) that later calls carry as the {@code token} query
 * parameter.
 */
final class AccountApi {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern COORDINATE = Pattern.compile("-?\\d{1,3}(\\.\\d+)?,-?\\d{1,2}(\\.\\d+)?");

    static void install(BackendServer server) {
        Store store = server.store();

        // mobile, type ("1"), act ("4" change phone, "5" WeChat bind, ...): a new 6-digit code for that phone
        server.post("api/vcode", r -> {
            store.newCode(mobile(r, "mobile"));
            return "验证码已发送";
        });

        // type, mobile, password, vcode, openId (optional) -> token
        server.post("api/user/register", r -> {
            String mobile = mobile(r, "mobile");
            String password = password(r);
            if (store.userByMobile(mobile) != null) throw ApiError.of("该手机号已注册");
            store.useCode(mobile, r.param("vcode").trim());
            User user = store.addUser(mobile, password);
            user.openId = r.param("openId");
            return store.newToken(user);
        });

        // type ("1" password login), account (phone), password -> token
        server.post("api/user/login", r -> {
            String account = r.require("account", "请输入手机号").trim();
            String password = r.require("password", "请输入密码");
            User user = store.userByMobile(account);
            if (user == null || !user.password.equals(password)) throw ApiError.of("账号或密码错误");
            return store.newToken(user);
        });

        // type, mobile, password (the new one), vcode, username: resets the password
        server.post("api/user/forget", r -> {
            String mobile = mobile(r, "mobile");
            String password = password(r);
            User user = store.userByMobile(mobile);
            if (user == null) throw ApiError.of("该手机号还未注册");
            store.useCode(mobile, r.param("vcode").trim());
            user.password = password;
            return "密码已重置";
        });

        // (login) -> UserInfoEntity
        server.post("api/user/userinfo", r -> MineApi.withQrcode(server, store, r.user()));

        // (login) coordinate "lng,lat": the worker's position, for the hometown map
        server.post("api/worker/location", r -> {
            User user = r.user();
            String coordinate = r.param("coordinate").replace(" ", "");
            if (!COORDINATE.matcher(coordinate).matches()) throw ApiError.of("定位信息有误");
            user.worker.coordinate = coordinate;
            return "位置已更新";
        });
    }

    static String mobile(ApiRequest r, String name) throws ApiError {
        String mobile = r.require(name, "请输入手机号码");
        if (!MOBILE.matcher(mobile).matches()) throw ApiError.of("请输入正确的手机号码");
        return mobile;
    }

    private static String password(ApiRequest r) throws ApiError {
        String password = r.require("password", "请输入密码");
        if (password.length() < 6) throw ApiError.of("密码不能少于6位");
        return password;
    }
}
