/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): the home map's companies and fellow townsmen.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * api/company/list, api/company/recommend, api/company/newSearch, api/index/companySearch, api/worker/list.
 * Companies are the seed's, answered as NearByCompanyEntity: vendor and isClaim as text, workexp as the
 * option texts, distance in metres from the given coordinate. "distance" asked for is a radius in km.
 * Workers are the registered users with a reported position (api/worker/location).
 */
final class HomeApi {

    static void install(BackendServer server) {
        Store store = server.store();

        // coordinate, distance (km), city, district, worktype (ids), workexp (ids), vendor -> companies within the radius, nearest first
        server.post("api/company/list", r -> {
            double[] at = lngLat(r.require("coordinate", "定位信息有误"));
            double km = Double.parseDouble(r.has("distance") ? r.param("distance") : "0.5");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : companies(store, r)) {
                if (!r.param("district").isEmpty() && !c.get("district").getAsString().equals(r.param("district"))) continue;
                JsonObject o = entity(store, c, at);
                if (o.get("distance").getAsDouble() <= km * 1000) out.add(o);
            }
            out.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            return out;
        });

        // id, isClaim -> that company first, then the other companies of its city, nearest to it first
        server.post("api/company/recommend", r -> {
            JsonObject c = CompanyApi.find(store, r.intParam("id", 0));
            if (c == null || !c.get("isClaim").getAsString().equals(r.param("isClaim"))) throw ApiError.of("该企业不存在");
            double[] at = lngLat(c.get("coordinate").getAsString());
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : store.seed.getAsJsonArray("companies")) {
                if (e.getAsJsonObject().get("city").equals(c.get("city"))) out.add(entity(store, e.getAsJsonObject(), at));
            }
            out.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            return out;
        });

        // city, keyword (in name or address), worktype, workexp, vendor, coordinate, pageNum, pageSize -> a page, nearest first
        server.post("api/company/newSearch", r -> {
            double[] at = r.has("coordinate") ? lngLat(r.param("coordinate")) : null;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : companies(store, r)) {
                String key = r.param("keyword").trim();
                if (c.get("name").getAsString().contains(key) || c.get("position").getAsString().contains(key)) {
                    out.add(entity(store, c, at));
                }
            }
            if (at != null) out.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            return r.page(out);
        });

        // city, vendor -> {list: the city's companies} (the screen keeps those of its vendor)
        server.post("api/index/companySearch", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (!r.has("city") || c.get("city").getAsString().equals(r.param("city"))) list.add(entity(store, c, null));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        // coordinate, distance (km), province (hometown), sex ("1"/"2"), nation -> other workers within the radius, nearest first
        server.post("api/worker/list", r -> {
            double[] at = lngLat(r.require("coordinate", "定位信息有误"));
            double km = Double.parseDouble(r.has("distance") ? r.param("distance") : "0.5");
            User me = r.userOrNull();
            List<JsonObject> out = new ArrayList<>();
            for (User u : store.users.values()) {
                User.Worker w = u.worker;
                if (u == me || w.coordinate.isEmpty()
                        || r.has("province") && !w.province.equals(r.param("province"))
                        || r.has("sex") && !w.sex.equals(r.param("sex"))
                        || r.has("nation") && !w.nation.equals(r.param("nation"))) continue;
                double m = metres(at, lngLat(w.coordinate));
                if (m > km * 1000) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", u.id);
                o.addProperty("name", w.name.isEmpty() ? u.nick : w.name);
                o.addProperty("avatar", u.avatar);
                o.addProperty("sex", w.sex.equals("1") ? 1 : 2);
                o.addProperty("nation", w.nation);
                o.addProperty("native_place", w.province + w.city + w.district);
                o.addProperty("coordinate", w.coordinate);
                o.addProperty("worktype", w.worktype);
                o.addProperty("workexp", w.workexp);
                o.addProperty("worktime", w.worktime);
                o.addProperty("distance", String.valueOf(Math.round(m)));
                out.add(o);
            }
            out.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            return out;
        });
    }

    /** The seed's companies passing the city, vendor, worktype and workexp filters that the call carries. */
    private static List<JsonObject> companies(Store store, ApiRequest r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (r.has("city") && !c.get("city").getAsString().equals(r.param("city"))
                    || r.has("vendor") && !c.get("vendor").getAsString().equals(r.param("vendor"))
                    || !anyOf(r.param("worktype"), c.get("worktype").getAsString())
                    || !anyOf(r.param("workexp"), c.get("workexp").getAsString())) continue;
            out.add(c);
        }
        return out;
    }

    /** True when no ids are asked for, or the company has one of them. */
    private static boolean anyOf(String asked, String has) {
        if (asked.isEmpty()) return true;
        List<String> own = Arrays.asList(has.split(","));
        for (String id : asked.split(",")) if (own.contains(id.trim())) return true;
        return false;
    }

    /** A company as NearByCompanyEntity, with its distance (metres) from {@code at} when given. */
    private static JsonObject entity(Store store, JsonObject c, double[] at) throws ApiError {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "avatar", "position", "coordinate", "supply"}) o.add(k, c.get(k));
        o.addProperty("vendor", c.get("vendor").getAsString());
        o.addProperty("isClaim", c.get("isClaim").getAsString());
        o.addProperty("workexp", workexp(store, c.get("workexp").getAsString()));
        o.addProperty("distance", at == null ? 0 : Math.round(metres(at, lngLat(c.get("coordinate").getAsString()))));
        return o;
    }

    /** The workexp option texts of comma-joined option ids, comma-joined (company details and lists show them). */
    static String workexp(Store store, String ids) {
        List<String> texts = new ArrayList<>();
        for (JsonElement opt : store.seed.getAsJsonObject("options").getAsJsonArray("workexp")) {
            if (Arrays.asList(ids.split(",")).contains(opt.getAsJsonObject().get("id").getAsString())) {
                texts.add(opt.getAsJsonObject().get("text").getAsString());
            }
        }
        return String.join(",", texts);
    }

    static double[] lngLat(String coordinate) throws ApiError {
        String[] p = coordinate.replace(" ", "").split(",");
        try {
            return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
        } catch (RuntimeException e) {
            throw ApiError.of("定位信息有误");
        }
    }

    /** Great-circle distance in metres between two "lng,lat" points. */
    static double metres(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
