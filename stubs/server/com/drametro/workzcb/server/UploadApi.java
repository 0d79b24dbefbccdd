/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): multipart uploads, kept in memory and served back by
 * GET on the answered path.
 */
package com.drametro.workzcb.server;

import java.util.regex.Pattern;

/**
 * RetrofitManager's uploads (file part "file", extra parameters in the query): api/upload,
 * api/uploadUserCard, api/user/saveMobile. All need a login. The answer is the stored path, e.g.
 * "/files/3/avatar.jpg".
 */
final class UploadApi {

    private static final Pattern ID_CARD_NO = Pattern.compile("\\d{17}[\\dXx]|\\d{15}");

    static void install(BackendServer server) {
        Store store = server.store();

        // file -> path (avatars, post pictures, videos, video thumbnails)
        server.post("api/upload", r -> {
            r.user();
            return store.saveFile(r.file("file"));
        });

        // file + cardNo -> path of the ID-card photo (then sent to api/worker/saveIdCard as idCard)
        server.post("api/uploadUserCard", r -> {
            r.user();
            String cardNo = r.require("cardNo", "未识别到身份证号码").trim();
            if (!ID_CARD_NO.matcher(cardNo).matches()) throw ApiError.of("身份证号码有误");
            return store.saveFile(r.file("file"));
        });

        // file (a photo) + mobile, vcode (sent to the new phone): changes the phone number
        server.post("api/user/saveMobile", r -> {
            User user = r.user();
            String mobile = AccountApi.mobile(r, "mobile");
            User holder = store.userByMobile(mobile);
            if (holder != null && holder != user) throw ApiError.of("该手机号已被注册");
            ApiRequest.Part photo = r.file("file");
            store.useCode(mobile, r.param("vcode").trim());
            user.mobilePhoto = store.saveFile(photo);
            user.mobile = mobile;
            return "修改成功";
        });
    }
}
