/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): companies, calls to them and the work at them.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * api/company/detail, api/worker/call, api/worker/callResult, wgb/worker/confirm,
 * wgb/worker/addInconformityWork, api/index/queryNearByCompany, api/index/queryIndexBannerAndCommunityGoodCompany.
 * Companies are the seed's (their ids are user ids too); collecting one is CommunityApi's api/worker/follow.
 * A confirmed company is the worker's current work: a {@link Work} in {@link Store#works} with status 1,
 * and the worker's status "2" (务工中). Calls, call outcomes and mismatches go to {@link Store#reports}.
 */
final class CompanyApi {

    /** One worker's work at one company (WorkRecordEntity): status 0 not started, 1 working, 2 left. */
    static final class Work {
        int userId, companyId, status;
        long created;
    }

    /** Something a worker told about a company: kind "call", "callResult" or "inconformity". */
    record Report(int userId, int companyId, String kind, String text) {
    }

    static void install(BackendServer server) {
        Store store = server.store();

        // id, isClaim, type (0 details, 1 confirm screen) -> the company with follow (1 = collected by me), workexp as the option texts
        server.post("api/company/detail", r -> {
            JsonObject o = company(store, r.intParam("id", 0)).deepCopy();
            o.addProperty("workexp", HomeApi.workexp(store, o.get("workexp").getAsString()));
            User me = r.userOrNull();
            o.addProperty("follow", me != null && store.follows.getOrDefault(me.id, Set.of()).contains(o.get("id").getAsInt()) ? 1 : 0);
            o.add("company", new JsonArray());
            return o;
        });

        // (login) companyId: the worker calls the company (the dial follows on the device)
        server.post("api/worker/call", r -> {
            User me = r.user();
            JsonObject c = company(store, r.intParam("companyId", 0));
            store.reports.add(new Report(me.id, c.get("id").getAsInt(), "call", c.get("contact").getAsString()));
            return "";
        });

        // (login) companyId, mobile (the number called), desc (the reason chosen)
        server.post("api/worker/callResult", r -> {
            User me = r.user();
            JsonObject c = company(store, r.intParam("companyId", 0));
            store.reports.add(new Report(me.id, c.get("id").getAsInt(), "callResult", r.param("mobile") + " " + r.require("desc", "请选择报错原因")));
            return "反馈成功";
        });

        // (login) companyId: the worker starts work there (the company becomes the current work)
        server.post("wgb/worker/confirm", r -> {
            User me = r.user();
            int companyId = company(store, r.intParam("companyId", 0)).get("id").getAsInt();
            for (Work w : store.works) {
                if (w.userId == me.id && w.status == 1) {
                    if (w.companyId == companyId) throw ApiError.of("您已在该企业上工");
                    w.status = 2;
                }
            }
            Work w = new Work();
            w.userId = me.id;
            w.companyId = companyId;
            w.status = 1;
            w.created = System.currentTimeMillis();
            store.works.add(w);
            me.worker.status = "2";
            return "上工成功";
        });

        // (login) userId (carries the company id): the scanned company is not where the worker works
        server.post("wgb/worker/addInconformityWork", r -> {
            User me = r.user();
            JsonObject c = company(store, r.intParam("userId", 0));
            store.reports.add(new Report(me.id, c.get("id").getAsInt(), "inconformity", ""));
            return "已记录";
        });

        // companyType ("2" 劳务派遣 (vendor 2), else 工厂直招 (vendor 1): MainFragment sends "0"/"2"), coordinate "lng,lat"
        // -> those companies, nearest first, distance in metres
        server.post("api/index/queryNearByCompany", r -> {
            double[] at = HomeApi.lngLat(r.require("coordinate", "定位信息有误"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : store.seed.getAsJsonArray("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("vendor").getAsInt() != (r.param("companyType").equals("2") ? 2 : 1)) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "isClaim", "name", "imgs", "coordinate", "position", "supply"}) o.add(k, c.get(k));
                o.addProperty("companyType", c.get("vendor").getAsInt());
                List<String> names = new ArrayList<>();
                for (JsonElement p : c.getAsJsonArray("recruitment")) names.add(p.getAsJsonObject().get("name").getAsString());
                o.addProperty("workName", String.join(",", names));
                o.addProperty("distance", Math.round(HomeApi.metres(at, HomeApi.lngLat(c.get("coordinate").getAsString()))));
                out.add(o);
            }
            out.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            return out;
        });

        // type (3) -> {bannerList:[{url}], companyList:[{userId,name,imgs}] (claimed companies), postList:[{adress,nickname,content,avatar}]}
        server.post("api/index/queryIndexBannerAndCommunityGoodCompany", r -> {
            JsonObject banners = store.seed.getAsJsonObject("banners");
            JsonObject o = new JsonObject();
            o.add("bannerList", banners.has(r.param("type")) ? banners.get(r.param("type")).deepCopy() : new JsonArray());
            JsonArray companies = new JsonArray(), posts = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("isClaim").getAsInt() != 1) continue;
                JsonObject item = new JsonObject();
                item.add("userId", c.get("id"));
                item.add("name", c.get("name"));
                item.add("imgs", c.get("imgs"));
                companies.add(item);
            }
            for (JsonElement e : store.seed.has("posts") ? store.seed.getAsJsonArray("posts") : new JsonArray()) {
                JsonObject p = e.getAsJsonObject(), item = new JsonObject();
                JsonObject c = find(store, p.get("userId").getAsInt());
                item.addProperty("nickname", c == null ? "" : c.get("name").getAsString());
                item.addProperty("avatar", c == null ? "" : c.get("avatar").getAsString());
                item.addProperty("adress", c == null ? "" : c.get("city").getAsString());
                item.add("content", p.get("content"));
                posts.add(item);
            }
            o.add("companyList", companies);
            o.add("postList", posts);
            return o;
        });
    }

    /** The seed's company of that id, or null. */
    static JsonObject find(Store store, int id) {
        for (JsonElement e : store.seed.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject company(Store store, int id) throws ApiError {
        JsonObject c = find(store, id);
        if (c == null) throw ApiError.of("该企业不存在");
        return c;
    }

    /** A work as WorkRecordEntity: the company's name, position, person, contact, coordinate, with status and created. */
    static JsonObject json(Store store, Work w) {
        JsonObject c = find(store, w.companyId), o = new JsonObject();
        o.addProperty("companyId", w.companyId);
        o.add("companyName", c.get("name"));
        for (String k : new String[]{"position", "person", "contact", "coordinate"}) o.add(k, c.get(k));
        o.addProperty("status", w.status);
        o.addProperty("created", String.valueOf(w.created));
        return o;
    }
}
