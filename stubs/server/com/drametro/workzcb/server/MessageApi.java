/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): the user's messages.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * api/message/*: the messages of the seed ("messages": 1 系统, 2 工厂私信, 3 官方推荐) go to every
 * user; read state is kept per user (user id -> message id -> read time). All need a login.
 * A message is a UserMessage: mId is the message id that readMessage takes, sendRead 1 = unread.
 */
final class MessageApi {

    static void install(BackendServer server) {
        JsonArray messages = server.store().seed.has("messages") ? server.store().seed.getAsJsonArray("messages") : new JsonArray();
        Map<Integer, Map<Integer, Long>> read = new HashMap<>();

        // type -> the user's messages of that type, newest first
        server.post("api/message/queryUserMessage", r -> {
            User me = r.user();
            int type = r.intParam("type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : messages) {
                if (e.getAsJsonObject().get("sendType").getAsInt() == type) out.add(json(e.getAsJsonObject(), me, read));
            }
            out.sort((a, b) -> Long.compare(b.get("sendTime").getAsLong(), a.get("sendTime").getAsLong()));
            return out;
        });

        // msgId: marks the message read for this user
        server.post("api/message/readMessage", r -> {
            User me = r.user();
            JsonObject m = find(messages, r.param("msgId"));
            read.computeIfAbsent(me.id, k -> new HashMap<>()).putIfAbsent(m.get("id").getAsInt(), System.currentTimeMillis());
            return "";
        });
    }

    private static JsonObject find(JsonArray messages, String id) throws ApiError {
        for (JsonElement e : messages) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) return e.getAsJsonObject();
        }
        throw ApiError.of("消息不存在");
    }

    private static JsonObject json(JsonObject m, User me, Map<Integer, Map<Integer, Long>> read) {
        Long readTime = read.getOrDefault(me.id, Map.of()).get(m.get("id").getAsInt());
        JsonObject o = m.deepCopy();
        o.addProperty("mId", m.get("id").getAsInt());
        o.addProperty("sendReceiveId", me.id);
        o.addProperty("sendRead", readTime == null ? 1 : 0);
        o.addProperty("readTime", readTime == null ? 0 : readTime);
        return o;
    }
}
