/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): the shared lists read from the seed file.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/** api/banner, api/options, api/area. Open to guests. */
final class CommonApi {

    static void install(BackendServer server) {
        JsonObject seed = server.store().seed;

        // type "1" splash (the only one the app asks for) -> [{url}]
        server.post("api/banner", r -> listOf(seed.getAsJsonObject("banners"), r.has("type") ? r.param("type") : "1"));

        // type = worktype/workexp/... -> [{id, text, type}]; no type -> every list
        server.post("api/options", r -> {
            JsonObject options = seed.getAsJsonObject("options");
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> group : options.entrySet()) {
                if (r.has("type") && !group.getKey().equals(r.param("type"))) continue;
                for (JsonElement option : group.getValue().getAsJsonArray()) {
                    JsonObject o = option.getAsJsonObject().deepCopy();
                    o.addProperty("type", group.getKey());
                    out.add(o);
                }
            }
            return out;
        });

        // {"D":[{city, districts, province}], "G":[...], ...}: cities under their index letter, letters in order
        server.post("api/area", r -> {
            Map<String, JsonArray> byLetter = new TreeMap<>();
            for (JsonElement p : seed.getAsJsonArray("areas")) {
                String province = p.getAsJsonObject().get("province").getAsString();
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                    JsonObject city = c.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("city", city.get("city").getAsString());
                    o.addProperty("districts", city.get("districts").getAsString());
                    o.addProperty("province", province);
                    byLetter.computeIfAbsent(city.get("letter").getAsString(), k -> new JsonArray()).add(o);
                }
            }
            JsonObject out = new JsonObject();
            byLetter.forEach(out::add);
            return out;
        });
    }

    private static JsonArray listOf(JsonObject groups, String key) {
        return groups.has(key) ? groups.getAsJsonArray(key).deepCopy() : new JsonArray();
    }
}
