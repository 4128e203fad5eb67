// Local stand-in for the app's backend server: videos (lists, detail, file upload, content info,
// modify, views, places and regions) and the store (goods waiting for a review, sub-menus).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.J;
import stub.backend.BackendServer.Raw;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Member;
import stub.backend.Store.Post;

/**
 * Wires video and store routes onto a BackendServer, with every handler reading and changing the
 * shared Store; two maps made in register, the pending upload keys and each member's watched
 * videos, live only in those handlers' closures. An upload takes three calls in order: "uploads"
 * hands out a key and URL, a single PUT to that URL stores the bytes under the key's file name and
 * drops the key, and video/upload.do refuses any file name not yet stored before building a post.
 * fillVideo copies request fields into a post, merges body and content hashtags, and marks a named
 * order reviewed, while videoContent renders the post back. Watch lists put videos the member has
 * not yet marked viewed ahead of those already seen.
 */
final class VideoStoreApi {
    private VideoStoreApi() {
    }

    /** The VideoContent shape (upload, modify) of a post. */
    static JsonObject videoContent(Store st, Post p) {
        List<String> goodsNos = new ArrayList<>();
        for (JsonElement g : p.tagGoods) if (g.isJsonObject()) goodsNos.add(J.str(g.getAsJsonObject(), "goodsNo"));
        return J.o("cSeq", String.valueOf(p.seq), "mSeq", String.valueOf(p.mSeq), "filename", p.videoFile,
                "subjectCode", p.type, "pyeongCode", p.pyeong, "spaceCode", p.space, "placeCode", p.place,
                "styleCodes", p.styles, "contents", p.content, "hashTags", p.hashTags, "goodsNos", goodsNos,
                "goodsNo", p.goodsNo, "goodsNm", p.goodsNm, "shopNo", p.shopNo, "star", p.star, "ncSeq", p.ncSeq,
                "tagGoodsList", p.tagGoods, "reviewYn", p.reviewYn, "imageUrl", st.fileUrl(p.thumbUrl),
                "gifUrl", st.fileUrl(p.gifUrl), "mp4Url", st.fileUrl(p.mp4Url), "hlsUrl", st.fileUrl(p.hlsUrl),
                "ordNo", p.ordNo, "amount", p.amount, "locations", p.locations, "isLocation", p.locations.size() > 0);
    }

    private static void fillVideo(Store st, Post p, JsonObject b) {
        if (b.has("filename") && !J.str(b, "filename").isEmpty()) {
            p.videoFile = J.str(b, "filename");
            p.mp4Url = p.videoFile;
        }
        if (b.has("imageUrl")) p.thumbUrl = J.str(b, "imageUrl");
        if (b.has("gifUrl")) p.gifUrl = J.str(b, "gifUrl");
        if (b.has("contents")) p.content = J.str(b, "contents");
        if (b.has("subjectCode")) p.type = J.str(b, "subjectCode");
        if (b.has("pyeongCode")) p.pyeong = J.str(b, "pyeongCode");
        if (b.has("spaceCode")) p.space = J.str(b, "spaceCode");
        if (b.has("placeCode")) p.place = J.str(b, "placeCode");
        if (b.has("star")) p.star = J.str(b, "star");
        if (b.has("ncSeq")) p.ncSeq = J.str(b, "ncSeq");
        p.styles = strings(b.get("styleCodes"), p.styles);
        List<String> tags = strings(b.get("hashTags"), new ArrayList<>());
        Set<String> all = new LinkedHashSet<>();
        for (String t : tags) all.add(t.replace("#", ""));
        all.addAll(Store.hashTags(p.content));
        p.hashTags = new ArrayList<>(all);
        if (b.has("tagGoodsList") && b.get("tagGoodsList").isJsonArray()) p.tagGoods = b.getAsJsonArray("tagGoodsList");
        if (b.has("locations") && b.get("locations").isJsonArray()) p.locations = b.getAsJsonArray("locations");
        if (!J.str(b, "ordNo").isEmpty()) {
            p.ordNo = J.str(b, "ordNo");
            p.reviewYn = "Y";
            p.goodsNo = J.str(b, "goodsNo");
            p.goodsNm = J.str(b, "goodsNm");
            p.shopNo = J.str(b, "shopNo");
            p.amount = J.str(b, "amount");
            Store.Order o = st.orders.get(p.ordNo);
            if (o != null) o.reviewYn = "Y";
        }
    }

    private static List<String> strings(JsonElement e, List<String> def) {
        if (e == null || !e.isJsonArray()) return def;
        List<String> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsString());
        return out;
    }

    private static List<Post> videos(Store st, java.util.function.Predicate<Post> f) {
        return st.livePosts(p -> p.video && f.test(p));
    }

    private static boolean tagged(Post p, String goodsNo) {
        if (goodsNo.equals(p.goodsNo)) return true;
        for (JsonElement g : p.tagGoods) if (g.isJsonObject() && goodsNo.equals(J.str(g.getAsJsonObject(), "goodsNo"))) return true;
        return false;
    }

    private static boolean inRegion(Post p, Req r) {
        if (r.p("startLatitude").isEmpty()) return p.locations.size() > 0;
        double la1 = Double.parseDouble(r.p("startLatitude")), la2 = Double.parseDouble(r.p("endLatitude"));
        double lo1 = Double.parseDouble(r.p("startLongitude")), lo2 = Double.parseDouble(r.p("endLongitude"));
        for (JsonElement l : p.locations) {
            if (!l.isJsonObject()) continue;
            try {
                double la = Double.parseDouble(J.str(l.getAsJsonObject(), "latitude")), lo = Double.parseDouble(J.str(l.getAsJsonObject(), "longitude"));
                if (la >= Math.min(la1, la2) && la <= Math.max(la1, la2) && lo >= Math.min(lo1, lo2) && lo <= Math.max(lo1, lo2)) return true;
            } catch (NumberFormatException e) {
                // a place without coordinates
            }
        }
        return false;
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> json(Store st, List<Post> posts, Member viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Post p : posts) out.add(st.postJson(p, viewer));
        return out;
    }

    static void register(BackendServer s) {
        Store st = s.store;
        Map<String, String> pending = new HashMap<>(); // upload key -> file name
        Map<Long, Set<Long>> viewed = new HashMap<>(); // member -> videos watched

        s.route("uploads", r -> {
            Member me = r.user() != null ? r.user() : st.byIdOrToken(r.p("mseq"));
            if (me == null) throw new Fail("로그인이 필요합니다.");
            String given = r.p("filename");
            String key = String.valueOf(st.id());
            String name = key + (given.lastIndexOf('.') >= 0 ? given.substring(given.lastIndexOf('.')) : ".mp4");
            pending.put(key, name);
            return J.ok("uploadURL", st.base + "uploads/" + key, "key", key, "filename", name);
        });
        s.pattern("uploads/([^/]+)", r -> {
            String name = pending.remove(r.group(1));
            if (name == null || !"PUT".equals(r.method)) return new Raw(404, new byte[0], "text/plain");
            Store.StoredFile f = new Store.StoredFile();
            f.name = name;
            f.data = r.raw;
            f.type = name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            st.files.put(name, f);
            return new Raw(200, new byte[0], "text/plain");
        });

        s.route("video/upload.do", r -> {
            Member me = r.need();
            if (!st.files.containsKey(J.str(r.body, "filename"))) throw new Fail("업로드된 영상이 없습니다.");
            Post p = new Post();
            p.seq = st.id();
            p.mSeq = me.seq;
            p.video = true;
            p.regDt = p.modDt = Store.now();
            fillVideo(st, p, r.body);
            st.posts.put(p.seq, p);
            st.addPoint(me.seq, Store.POINT_POST, "영상 게시물 작성");
            for (Member f : st.followers(me.seq)) st.notify(f.seq, me, "C", me.nickname + "님이 새 영상을 올렸습니다.", String.valueOf(p.seq), "");
            return J.ok("cSeq", String.valueOf(p.seq));
        });

        s.route("video/modify.do", r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null || !p.video) throw new Fail("없는 영상입니다.");
            if ("POST".equals(r.method)) {
                Member me = r.need();
                if (me.seq != p.mSeq) throw new Fail("본인의 게시물만 수정할 수 있습니다.");
                fillVideo(st, p, r.body);
                p.modDt = Store.now();
            }
            return J.ok("item", videoContent(st, p));
        });

        s.route("video/main.do", r -> J.ok("list", json(st, videos(st, p -> true), r.user()), "from", "main"));

        s.route("video/detail.do", r -> {
            Member viewer = r.user();
            String type = r.p("type"), topic = r.p("topicCode");
            String val = "pop".equals(r.p("val")) ? "" : r.p("val"); // the home's "popular" tab: every video
            Post first = st.post(r.p("cSeq"));
            List<Post> rest = videos(st, p -> (first == null || p.seq != first.seq)
                    && (val.isEmpty() || p.hashTags.contains(val.replace("#", "")) || tagged(p, val) || val.equals(p.type))
                    && (topic.isEmpty() || topic.equals(p.type))
                    && (r.p("startLatitude").isEmpty() || inRegion(p, r)));
            List<Post> all = new ArrayList<>();
            if (first != null) all.add(first);
            all.addAll(rest);
            return J.ok("list", json(st, J.page(all, r.i("p", 1), r.i("c", 20)), viewer), "from", r.p("from").isEmpty() ? type : r.p("from"));
        });

        s.routes(r -> {
            Member me = r.user();
            Set<Long> seen = me == null ? new LinkedHashSet<>() : viewed.computeIfAbsent(me.seq, k -> new LinkedHashSet<>());
            List<Post> all = videos(st, p -> !seen.contains(p.seq));
            all.addAll(videos(st, p -> seen.contains(p.seq)));
            return J.ok("list", json(st, J.page(all, r.i("p", 1), r.i("c", 20)), me));
        }, "video/watch/suggestions.do", "video/watch/list.do");

        s.route("video/view.do", r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null) throw new Fail("없는 영상입니다.");
            p.readCount++;
            return J.ok("count", p.readCount);
        });
        s.route("video/viewed.do", r -> {
            Post p = st.post(r.p("cSeq"));
            Member me = r.user();
            if (p == null) throw new Fail("없는 영상입니다.");
            if (me != null) viewed.computeIfAbsent(me.seq, k -> new LinkedHashSet<>()).add(p.seq);
            MiscApi.track(st, r);
            return J.ok();
        });
        s.route("video/ad/link/click.do", r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null) throw new Fail("없는 영상입니다.");
            p.adClicks++;
            MiscApi.track(st, r);
            return J.ok("count", p.adClicks);
        });
        s.route("tracking/share.do", r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null) throw new Fail("없는 게시물입니다.");
            p.shareCount++;
            MiscApi.track(st, r);
            return J.ok("count", p.shareCount);
        });

        s.route("video/keyword/video/list.do", r -> {
            String code = (r.params.containsKey("code") ? r.p("code") : r.p("keyword")).replace("#", "");
            List<Post> all = videos(st, p -> code.isEmpty() || p.hashTags.contains(code) || code.equals(p.type));
            Map<String, Integer> near = new LinkedHashMap<>();
            for (Post p : all) for (String h : p.hashTags) if (!h.equals(code)) near.merge(h, 1, Integer::sum);
            List<JsonObject> sub = new ArrayList<>();
            for (String h : near.keySet()) sub.add(J.o("code", h, "title", h, "type", "hashtag"));
            return J.ok("title", code, "list", json(st, J.page(all, r.i("p", 1), r.i("c", 20)), r.user()), "subKeywords", sub);
        });
        s.route("video/goods/video/list.do", r -> {
            String goodsNo = r.p("goodsNo");
            Store.Goods g = st.goods.get(goodsNo);
            List<Post> all = videos(st, p -> tagged(p, goodsNo));
            return J.ok("title", g == null ? goodsNo : g.goodsNm, "list", json(st, J.page(all, r.i("p", 1), r.i("c", 20)), r.user()),
                    "subKeywords", new JsonArray());
        });
        s.route("video/goods/video/thumbnails.do", r -> {
            String goodsNo = r.p("goodsNo");
            List<JsonObject> out = new ArrayList<>();
            for (Post p : videos(st, p -> goodsNo.isEmpty() || tagged(p, goodsNo))) {
                out.add(J.o("cSeq", String.valueOf(p.seq), "mSeq", String.valueOf(p.mSeq), "thumbImageUrl", st.fileUrl(p.thumbUrl),
                        "imageUrl", st.fileUrl(p.thumbUrl), "gifUrl", st.fileUrl(p.gifUrl), "goodsNo", goodsNo,
                        "tagList", st.postJson(p, null).get("tagList"), "from", "goods"));
            }
            return J.ok("list", out);
        });

        s.route("video/place/contents/list", r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null) throw new Fail("없는 게시물입니다.");
            Set<String> places = new LinkedHashSet<>();
            for (JsonElement l : p.locations) if (l.isJsonObject()) places.add(J.str(l.getAsJsonObject(), "placeId"));
            List<JsonObject> out = new ArrayList<>();
            for (Post o : st.livePosts(o -> true)) {
                for (JsonElement l : o.locations) {
                    if (l.isJsonObject() && places.contains(J.str(l.getAsJsonObject(), "placeId"))) {
                        JsonObject lo = l.getAsJsonObject();
                        out.add(J.o("cSeq", String.valueOf(o.seq), "imageUrl", J.str(st.postJson(o, null), "imageUrl"),
                                "placeName", J.str(lo, "placeName"), "address", J.str(lo, "address")));
                        break;
                    }
                }
            }
            return J.ok("list", J.page(out, r.i("p", 1), r.i("c", 20)));
        });
        s.routes(r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Post p : st.livePosts(p -> inRegion(p, r))) {
                JsonObject l = p.locations.get(0).getAsJsonObject();
                out.add(J.o("cSeq", String.valueOf(p.seq), "imageUrl", J.str(st.postJson(p, null), "imageUrl"),
                        "placeName", J.str(l, "placeName"), "address", J.str(l, "address"),
                        "latitude", dbl(J.str(l, "latitude")), "longitude", dbl(J.str(l, "longitude")),
                        "tag", J.str(l, "placeId")));
            }
            return J.ok("list", out);
        }, "video/region/contents/list", "video/region/contents/marker");

        // store: goods bought and waiting for a review, and the store's promotion sub-menus
        s.route("order/goods/list.do", r -> {
            Member me = r.need();
            String kw = r.p("keyword").trim().toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (Store.Order o : st.orders.values()) {
                Store.Goods g = st.goods.get(o.goodsNo);
                if (o.mSeq != me.seq || !"N".equals(o.reviewYn) || g == null) continue;
                if (!kw.isEmpty() && !g.goodsNm.toLowerCase().contains(kw)) continue;
                out.add(J.o("ordNo", o.ordNo, "brandNm", g.brandNm, "goodsNo", g.goodsNo, "goodsNm", g.goodsNm, "option", o.option,
                        "spaceCd", o.spaceCd, "imageUrl", g.imageUrl, "shopNo", g.shopNo, "pointDesc", o.pointDesc,
                        "reviewYn", o.reviewYn, "amount", o.amount));
            }
            int page = r.params.containsKey("page") ? r.i("page", 1) : r.i("p", 1);
            return J.ok("totalCount", out.size(), "list", J.page(out, page, 20));
        });
        s.route("api/getSubmenu.do", r -> J.ok("list", st.submenus, "item", st.submenus));
        // the order page a cancelled or failed bank transfer returns to (WebViewSingleActivity posts here)
        s.route("order/orderStart.do", r -> new Raw(200, "<html><body>order</body></html>".getBytes(StandardCharsets.UTF_8), "text/html"));
    }
}
