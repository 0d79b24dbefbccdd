/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): the worker's own profile, resume, job wishes, ID card,
 * work records and promotion QR.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * api/worker/saveWorker, saveResume, saveWorkhope, saveIdCard, api/worker/experience,
 * api/worker/reject and wgb/worker/reject, all on the logged-in user ({@link User}). Work records are
 * CompanyApi's {@link CompanyApi.Work}s: wgb/worker/confirm starts one, a reject ends it (status 2).
 */
final class MineApi {

    static void install(BackendServer server) {
        Store store = server.store();

        // nick, avatar, emergencyPerson, emergencyContact
        server.post("api/worker/saveWorker", r -> {
            User me = r.user();
            me.nick = r.require("nick", "请输入姓名");
            me.avatar = r.param("avatar");
            me.worker.emergencyPerson = r.param("emergencyPerson");
            me.worker.emergencyContact = r.param("emergencyContact");
            return "保存成功";
        });

        // worktype (id), workexp (ids), worktime (id), resume: complete once the three choices are made
        server.post("api/worker/saveResume", r -> {
            User me = r.user();
            me.worker.worktype = r.require("worktype", "请选择工作类型");
            me.worker.workexp = r.require("workexp", "请选择工作经验");
            me.worker.worktime = r.require("worktime", "请选择工作年限");
            me.worker.resume = r.param("resume");
            me.worker.resumeComplete = 1;
            return "保存成功";
        });

        // workhope: option ids, or "0" for all
        server.post("api/worker/saveWorkhope", r -> {
            r.user().worker.workhope = r.require("workhope", "请至少选择一项");
            return "保存成功";
        });

        // idCard (photo path), idCardNo, name, sex, nation, province, city, district, age: real-name data;
        // an unverified worker becomes verified (待业中)
        server.post("api/worker/saveIdCard", r -> {
            User me = r.user();
            String no = r.require("idCardNo", "请上传身份证信息").toUpperCase();
            for (User u : store.users.values()) {
                if (u != me && u.worker.idCardNo.equalsIgnoreCase(no)) throw ApiError.of("该身份证已被其他账号认证");
            }
            User.Worker w = me.worker;
            w.idCard = r.param("idCard");
            w.idCardNo = no;
            w.name = r.param("name");
            w.sex = r.param("sex");
            w.nation = r.param("nation");
            w.province = r.param("province");
            w.city = r.param("city");
            w.district = r.param("district");
            if (r.has("age")) w.age = r.param("age");
            if (w.status.equals("3") || w.status.equals("7")) w.status = "1";
            return "保存成功";
        });

        // status ("0" not started, "1" working, none = all), pageNum, pageSize -> the worker's records, newest first
        server.post("api/worker/experience", r -> {
            User me = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (CompanyApi.Work w : store.works) {
                if (w.userId == me.id && (!r.has("status") || String.valueOf(w.status).equals(r.param("status")))) {
                    out.add(0, CompanyApi.json(store, w));
                }
            }
            return r.page(out);
        });

        // companyId: quit the current work there; it stays in the records as left (2)
        BackendServer.Handler reject = r -> {
            User me = r.user();
            int companyId = r.intParam("companyId", 0);
            boolean quit = false, working = false;
            for (CompanyApi.Work w : store.works) {
                if (w.userId != me.id || w.status == 2) continue;
                if (w.companyId == companyId) {
                    w.status = 2;
                    quit = true;
                } else if (w.status == 1) {
                    working = true;
                }
            }
            if (!quit) throw ApiError.of("您未在该企业上工");
            if (!working) me.worker.status = "1";
            return "辞工成功";
        };
        server.post("api/worker/reject", reject);
        server.post("wgb/worker/reject", reject);
    }

    /** The user as api/user/userinfo answers it; the promotion QR (of the share page) is made on first read. */
    static User withQrcode(BackendServer server, Store store, User u) {
        if (u.qrcode.isEmpty()) {
            String url = server.baseUrl() + "api/share/ceshi?userId=" + u.id;
            try {
                BitMatrix m = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
                BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                u.qrcode = store.saveFile(new ApiRequest.Part("file", "qrcode-" + u.id + ".png", "image/png", png.toByteArray()));
            } catch (WriterException | IOException e) {
                throw new UncheckedIOException(new IOException(e));
            }
        }
        return u;
    }
}
