/*
 * Part of the stand-in for the app's backend server (a small working replacement with in-memory
 * state, for the tests and the start command): the community (posts, comments, likes, collects,
 * shares, reports) and the follows between users and of companies.
 */
package com.drametro.workzcb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * api/post/* and api/worker/follow, follows, followCount. Posts of type 1 are 务工常识 (from the seed),
 * type 2 the users' own posts (api/post/publish). Lists are newest first; {@code created} is epoch
 * milliseconds as a digit string. Reading is open to guests, everything else needs a login.
 * Follows live in {@link Store#follows} (user id -> followed user or company ids), so that other areas
 * (company details) see the same state.
 */
final class CommunityApi {

    static final class Post {
        int id, userId, type, shares;
        String content = "", imgs = "", video = "", videoTime = "", videoFace = "", topic = "";
        long created;
        boolean deleted;
        final Set<Integer> goods = new LinkedHashSet<>(), collects = new LinkedHashSet<>(), sharers = new LinkedHashSet<>();
        /** When each collector collected it. */
        final Map<Integer, Long> collected = new HashMap<>();
    }

    static final class Comment {
        int id, postId, userId, rootId; // rootId: the top comment a reply belongs to, 0 for a top comment
        int replyToUserId;
        String content, isPublic;
        long created;
    }

    private final Store store;
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextPostId = 1, nextCommentId = 1;
    private long clock = System.currentTimeMillis();

    private CommunityApi(Store store) {
        this.store = store;
        if (store.seed.has("posts")) {
            for (JsonElement e : store.seed.getAsJsonArray("posts")) {
                JsonObject o = e.getAsJsonObject();
                Post p = add(o.get("userId").getAsInt(), o.get("type").getAsInt(), o.get("content").getAsString());
                if (o.has("imgs")) p.imgs = o.get("imgs").getAsString();
            }
        }
    }

    static void install(BackendServer server) {
        CommunityApi api = new CommunityApi(server.store());
        Store store = server.store();

        // userId (a user's posts), type ("" all, 1 务工常识, 2 users' posts, 4 the user's shares), province
        // (the reader's hometown: with type 2 and no userId, posts of fellow-villagers), pageNum, pageSize
        server.post("api/post/list", r -> {
            User me = r.userOrNull();
            String type = r.param("type");
            int userId = r.intParam("userId", -1);
            List<JsonObject> out = new ArrayList<>();
            for (Post p : api.newestFirst()) {
                if (type.equals("4")) {
                    if (!p.sharers.contains(userId)) continue;
                } else {
                    if (!type.isEmpty() && !type.equals(String.valueOf(p.type))) continue;
                    if (userId != -1 && p.userId != userId) continue;
                    if (userId == -1 && type.equals("2") && r.has("province")
                            && !r.param("province").equals(api.province(p.userId))) continue;
                }
                out.add(api.json(p, me));
            }
            return r.page(out);
        });

        // id -> the post
        server.post("api/post/detail", r -> api.json(api.post(r.param("id")), r.userOrNull()));

        // content, imgs (comma-joined paths), video, videoTime, videoFace, topic: a new post of type 2
        server.post("api/post/publish", r -> {
            User me = r.user();
            if (!r.has("content") && !r.has("imgs") && !r.has("video")) throw ApiError.of("请输入内容");
            Post p = api.add(me.id, 2, r.param("content"));
            p.imgs = r.param("imgs");
            p.video = r.param("video");
            p.videoTime = r.param("videoTime");
            p.videoFace = r.param("videoFace");
            p.topic = r.param("topic");
            return "发布成功";
        });

        // id: like / unlike
        server.post("api/post/good", r -> toggle(api.post(r.param("id")).goods, r.user().id) ? "点赞成功" : "已取消点赞");

        // id: collect / un-collect
        server.post("api/post/collect", r -> {
            User me = r.user();
            Post p = api.post(r.param("id"));
            p.collected.put(me.id, api.now());
            return toggle(p.collects, me.id) ? "收藏成功" : "已取消收藏";
        });

        // id: one more share (asked before the app hands the link to the share service)
        server.post("api/post/share", r -> {
            User me = r.user();
            Post p = api.post(r.param("id"));
            p.shares++;
            p.sharers.remove(me.id);
            p.sharers.add(me.id);
            return "分享成功";
        });

        // id: deletes an own post
        server.post("api/post/delete", r -> {
            User me = r.user();
            Post p = api.post(r.param("id"));
            if (p.userId != me.id) throw ApiError.of("只能删除自己的帖子");
            p.deleted = true;
            return "删除成功";
        });

        // postId, commentId (the comment replied to; none for a comment on the post), content, isPublic
        server.post("api/post/comment", r -> {
            User me = r.user();
            Post p = api.post(r.param("postId"));
            String content = r.require("content", "请输入评论内容");
            Comment c = new Comment();
            if (r.has("commentId")) {
                Comment to = api.comment(r.param("commentId"));
                if (to.postId != p.id) throw ApiError.of("评论不存在");
                c.rootId = to.rootId == 0 ? to.id : to.rootId;
                c.replyToUserId = to.userId;
            } else {
                c.replyToUserId = p.userId;
            }
            c.id = api.nextCommentId++;
            c.postId = p.id;
            c.userId = me.id;
            c.content = content;
            c.isPublic = r.param("isPublic");
            c.created = api.now();
            api.comments.add(c);
            return "评论成功";
        });

        // id: deletes an own comment with its replies
        server.post("api/post/commentDel", r -> {
            User me = r.user();
            Comment c = api.comment(r.param("id"));
            if (c.userId != me.id) throw ApiError.of("只能删除自己的评论");
            api.comments.removeIf(x -> x == c || x.rootId == c.id);
            return "删除成功";
        });

        // postId, commentId (omitted: the post's top comments; given: the replies to that comment), paged
        server.post("api/post/commentList", r -> {
            Post p = api.post(r.param("postId"));
            int root = r.has("commentId") ? api.comment(r.param("commentId")).id : 0;
            List<JsonObject> out = new ArrayList<>();
            for (int i = api.comments.size() - 1; i >= 0; i--) {
                Comment c = api.comments.get(i);
                if (c.postId == p.id && c.rootId == root) out.add(api.json(c));
            }
            return r.page(out);
        });

        // type 1: my comments, 2: comments to me (on my posts or replying to me), paged
        server.post("api/post/comments", r -> {
            User me = r.user();
            boolean mine = !r.param("type").equals("2");
            List<JsonObject> out = new ArrayList<>();
            for (int i = api.comments.size() - 1; i >= 0; i--) {
                Comment c = api.comments.get(i);
                Post p = api.find(c.postId);
                if (p == null || (mine ? c.userId != me.id : c.userId == me.id || c.replyToUserId != me.id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", p.id);
                o.addProperty("commentId", c.id);
                o.addProperty("imgs", p.imgs);
                o.addProperty("video", p.video);
                o.addProperty("postContent", p.content);
                o.addProperty("commentContent", c.content);
                o.addProperty("nick", api.nick(c.userId));
                o.addProperty("avatar", api.avatar(c.userId));
                o.addProperty("created", String.valueOf(c.created));
                out.add(o);
            }
            return r.page(out);
        });

        // postId, commentId (optional), desc (comma-joined complain_type ids, 1 to 3)
        server.post("api/post/report", r -> {
            User me = r.user();
            Post p = api.post(r.param("postId"));
            if (r.has("commentId")) api.comment(r.param("commentId"));
            String desc = r.require("desc", "请选择举报原因");
            if (desc.split(",").length > 3) throw ApiError.of("最多选择三个原因");
            JsonObject o = new JsonObject();
            o.addProperty("userId", me.id);
            o.addProperty("postId", p.id);
            o.addProperty("commentId", r.param("commentId"));
            o.addProperty("desc", desc);
            api.reports.add(o);
            return "举报成功，我们会尽快处理";
        });

        // pageNum, pageSize: the posts I collected, last collected first
        server.post("api/post/collects", r -> {
            User me = r.user();
            List<Post> mine = new ArrayList<>();
            for (Post p : api.posts) if (!p.deleted && p.collects.contains(me.id)) mine.add(p);
            mine.sort((a, b) -> Long.compare(b.collected.get(me.id), a.collected.get(me.id)));
            List<JsonObject> out = new ArrayList<>();
            for (Post p : mine) out.add(api.json(p, me));
            return r.page(out);
        });

        // targetUserId (a user or a company): follow / unfollow
        server.post("api/worker/follow", r -> {
            User me = r.user();
            int target = r.intParam("targetUserId", 0);
            if (target == me.id) throw ApiError.of("不能关注自己");
            if (!store.users.containsKey(target) && api.company(target) == null) throw ApiError.of("用户不存在");
            boolean on = toggle(store.follows.computeIfAbsent(me.id, k -> new LinkedHashSet<>()), target);
            api.countFollows(me.id);
            api.countFollows(target);
            return on ? "关注成功" : "已取消关注";
        });

        // type 1: users I follow, 2: my fans, 3: companies I follow (workexp as the option texts); paged, latest first
        server.post("api/worker/follows", r -> {
            User me = r.user();
            String type = r.param("type");
            List<Integer> ids = new ArrayList<>();
            if (type.equals("2")) {
                store.follows.forEach((fan, targets) -> {
                    if (targets.contains(me.id)) ids.add(fan);
                });
            } else {
                for (int id : store.follows.getOrDefault(me.id, Set.of())) {
                    if ((api.company(id) != null) == type.equals("3")) ids.add(0, id);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (int id : ids) {
                JsonObject company = api.company(id);
                JsonObject o = company == null ? new JsonObject() : company.deepCopy();
                o.remove("recruitment");
                o.addProperty("targetId", id);
                o.addProperty("nick", api.nick(id));
                o.addProperty("avatar", api.avatar(id));
                if (company != null) o.addProperty("companyName", company.get("name").getAsString());
                if (company != null) o.addProperty("workexp", HomeApi.workexp(store, company.get("workexp").getAsString()));
                o.addProperty("isFollow", api.follows(me.id, id) ? 1 : 0);
                out.add(o);
            }
            return r.page(out);
        });

        // id (a user): {isFollow (whether I follow them), followers, follows}
        server.post("api/worker/followCount", r -> {
            User me = r.userOrNull();
            int id = r.intParam("id", 0);
            JsonObject o = new JsonObject();
            o.addProperty("isFollow", me != null && api.follows(me.id, id) ? 1 : 0);
            o.addProperty("followers", String.valueOf(api.fans(id)));
            o.addProperty("follows", String.valueOf(api.followedUsers(id)));
            return o;
        });
    }

    // ---- posts ----

    private Post add(int userId, int type, String content) {
        Post p = new Post();
        p.id = nextPostId++;
        p.userId = userId;
        p.type = type;
        p.content = content;
        p.created = now();
        posts.add(p);
        return p;
    }

    /** Strictly rising, so that lists made in one test keep their order. */
    private long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private List<Post> newestFirst() {
        List<Post> out = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) if (!posts.get(i).deleted) out.add(posts.get(i));
        return out;
    }

    private Post find(int id) {
        for (Post p : posts) if (p.id == id && !p.deleted) return p;
        return null;
    }

    private Post post(String id) throws ApiError {
        Post p;
        try {
            p = find(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            p = null;
        }
        if (p == null) throw ApiError.of("帖子不存在或已删除");
        return p;
    }

    private Comment comment(String id) throws ApiError {
        for (Comment c : comments) if (String.valueOf(c.id).equals(id.trim()) && find(c.postId) != null) return c;
        throw ApiError.of("评论不存在或已删除");
    }

    private JsonObject json(Post p, User me) {
        int my = me == null ? 0 : me.id;
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("userId", p.userId);
        o.addProperty("nick", nick(p.userId));
        o.addProperty("avatar", avatar(p.userId));
        o.addProperty("nativePlace", province(p.userId));
        o.addProperty("type", p.type);
        o.addProperty("content", p.content);
        o.addProperty("imgs", p.imgs);
        o.addProperty("video", p.video);
        o.addProperty("videoFace", p.videoFace);
        o.addProperty("video_time", p.videoTime);
        o.addProperty("topic", p.topic);
        o.addProperty("created", String.valueOf(p.created));
        o.addProperty("goods", p.goods.size());
        o.addProperty("collects", p.collects.size());
        o.addProperty("shares", p.shares);
        o.addProperty("isGood", p.goods.contains(my) ? 1 : 0);
        o.addProperty("isCollect", p.collects.contains(my) ? 1 : 0);
        o.addProperty("isFollow", follows(my, p.userId) ? 1 : 0);
        int count = 0;
        JsonArray latest = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.postId != p.id) continue;
            count++;
            if (c.rootId == 0 && latest.size() < 3) latest.add(json(c));
        }
        o.addProperty("comments", count);
        o.add("commentList", latest);
        return o;
    }

    private JsonObject json(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("postId", String.valueOf(c.postId));
        o.addProperty("userId", String.valueOf(c.userId));
        o.addProperty("nick", nick(c.userId));
        o.addProperty("avatar", avatar(c.userId));
        o.addProperty("replyNick", c.rootId == 0 ? "" : nick(c.replyToUserId));
        o.addProperty("content", c.content);
        o.addProperty("isPublic", c.isPublic);
        o.addProperty("created", String.valueOf(c.created));
        int replies = 0;
        for (Comment x : comments) if (x.rootId == c.id) replies++;
        o.addProperty("comments", replies);
        return o;
    }

    // ---- people: registered users and the seed's companies ----

    private JsonObject company(int id) {
        for (JsonElement e : store.seed.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private String nick(int id) {
        User u = store.users.get(id);
        JsonObject c = u == null ? company(id) : null;
        return u != null ? u.nick : c != null ? c.get("name").getAsString() : "";
    }

    private String avatar(int id) {
        User u = store.users.get(id);
        JsonObject c = u == null ? company(id) : null;
        return u != null ? u.avatar : c != null ? c.get("avatar").getAsString() : "";
    }

    private String province(int id) {
        User u = store.users.get(id);
        JsonObject c = u == null ? company(id) : null;
        return u != null ? u.worker.province : c != null ? c.get("province").getAsString() : "";
    }

    private boolean follows(int fan, int target) {
        return store.follows.getOrDefault(fan, Set.of()).contains(target);
    }

    private int fans(int id) {
        int n = 0;
        for (Set<Integer> targets : store.follows.values()) if (targets.contains(id)) n++;
        return n;
    }

    private int followedUsers(int id) {
        int n = 0;
        for (int t : store.follows.getOrDefault(id, Set.of())) if (company(t) == null) n++;
        return n;
    }

    /** Keeps api/user/userinfo's worker.followers / worker.follows in step. */
    private void countFollows(int id) {
        User u = store.users.get(id);
        if (u == null) return;
        u.worker.followers = fans(id);
        u.worker.follows = followedUsers(id);
    }

    /** Adds {@code id} (true) or takes it out (false). */
    private static boolean toggle(Set<Integer> set, int id) {
        if (set.remove(id)) return false;
        set.add(id);
        return true;
    }
}
