// Local stand-in for the app's backend server: posts and their images (save, modify, remove,
// lists, detail, recommendations, search, autocomplete, like, reactions, report, picks, tags).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.J;
import stub.backend.BackendServer.Raw;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Upload;
import stub.backend.Store.Image;
import stub.backend.Store.Member;
import stub.backend.Store.Post;

final class ContentApi {
    private ContentApi() {
    }

    /** Keeps the first uploaded part of r as a file; reads an image's size when it is one. */
    static Store.StoredFile saveUpload(Store st, Req r) {
        if (r.files.isEmpty()) throw new Fail("업로드할 파일이 없습니다.");
        Upload u = r.files.values().iterator().next();
        return saveFile(st, u.filename, u.data);
    }

    static Store.StoredFile saveFile(Store st, String original, byte[] data) {
        Store.StoredFile f = new Store.StoredFile();
        String ext = original != null && original.lastIndexOf('.') >= 0 ? original.substring(original.lastIndexOf('.')).toLowerCase() : "";
        f.name = st.id() + ext;
        f.data = data;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img != null) {
                f.width = img.getWidth();
                f.height = img.getHeight();
                f.type = ext.equals(".png") ? "image/png" : "image/jpeg";
            }
        } catch (Exception notAnImage) {
            // kept as plain bytes
        }
        if (ext.equals(".mp4")) f.type = "video/mp4";
        st.files.put(f.name, f);
        return f;
    }

    static boolean matches(List<String> wanted, String value) {
        return wanted.isEmpty() || wanted.contains(value);
    }

    /** The space/style/place/pyeong filters of the list and search calls. */
    static Predicate<Post> filters(Req r) {
        List<String> space = r.list("space"), style = r.list("style"), place = r.list("place"), pyeong = r.list("pyeong");
        return p -> matches(space, p.space) && matches(place, p.place) && matches(pyeong, p.pyeong)
                && (style.isEmpty() || !Collections.disjoint(style, p.styles));
    }

    /** One page of posts: after lastSeq when given, else page p of size c. */
    static JsonObject page(Store st, Req r, List<Post> all, Member viewer, int defSize) {
        int c = r.i("c", defSize);
        long lastSeq = r.l("lastSeq");
        List<Post> part;
        if (lastSeq > 0) {
            List<Post> after = new ArrayList<>();
            for (Post p : all) if (p.seq < lastSeq) after.add(p);
            part = after.subList(0, Math.min(after.size(), c < 1 ? 20 : c));
        } else {
            part = J.page(all, r.i("p", 1), c);
        }
        JsonArray items = new JsonArray();
        for (Post p : part) items.add(st.postJson(p, viewer));
        String next = part.isEmpty() ? "" : String.valueOf(part.get(part.size() - 1).seq);
        return J.o("totalCount", all.size(), "item", items, "lastSeq", next);
    }

    static JsonObject listAnswer(JsonObject page, Object... more) {
        JsonObject o = J.ok(more);
        o.add("list", page);
        o.add("lastSeq", page.get("lastSeq"));
        o.add("totalCount", page.get("totalCount"));
        return o;
    }

    static List<Post> popular(List<Post> posts) {
        List<Post> out = new ArrayList<>(posts);
        out.sort(Comparator.comparingInt((Post p) -> p.likes.size()).thenComparingInt(p -> p.readCount).reversed());
        return out;
    }

    private static void fill(Store st, Post p, Req r) {
        p.content = r.p("content");
        p.categoryId = r.p("categoryId");
        p.pyeong = r.p("pyeong");
        p.space = r.p("space");
        p.type = r.p("type");
        p.place = r.p("place");
        p.star = r.p("star");
        p.styles = r.list("styleList");
        p.hashTags = Store.hashTags(p.content);
        if (r.params.containsKey("ordNo")) {
            p.ordNo = r.p("ordNo");
            p.reviewYn = "Y";
            p.goodsNm = r.p("goodsNm");
            p.goodsNo = r.p("goodsNo");
            p.shopNo = r.p("shopNo");
            p.amount = r.p("amount");
            Store.Order o = st.orders.get(p.ordNo);
            if (o != null) o.reviewYn = "Y";
        }
        p.images.clear();
        JsonElement list = r.body.get("imageList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                Image i = new Image();
                i.filename = J.str(o, "filename");
                i.imageSeq = parse(J.str(o, "imageSeq"), st.id());
                i.sort = (int) parse(J.str(o, "sort"), p.images.size() + 1);
                i.content = J.str(o, "content");
                Store.StoredFile f = st.files.get(i.filename);
                i.width = (int) parse(J.str(o, "width"), f == null ? 0 : f.width);
                i.height = (int) parse(J.str(o, "height"), f == null ? 0 : f.height);
                if (o.has("tagList") && o.get("tagList").isJsonArray()) i.tags = o.getAsJsonArray("tagList");
                p.images.add(i);
            }
        }
        p.images.sort(Comparator.comparingInt(i -> i.sort));
    }

    static long parse(String v, long def) {
        try {
            return v.isEmpty() ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Post owned(Store st, Req r) {
        Post p = st.post(r.p("cSeq"));
        if (p == null) throw new Fail("삭제되었거나 없는 게시물입니다.");
        Member me = r.user();
        if (me == null) throw new Fail("로그인이 필요합니다.");
        if (me.seq != p.mSeq) throw new Fail("본인의 게시물만 바꿀 수 있습니다.");
        return p;
    }

    static void register(BackendServer s) {
        Store st = s.store;

        s.pattern("files/([^/]+)", r -> {
            Store.StoredFile f = st.files.get(r.group(1));
            return f == null ? new Raw(404, new byte[0], "text/plain") : new Raw(200, f.data, f.type);
        });

        s.route("contents/imageRegister.do", r -> {
            Store.StoredFile f = saveUpload(st, r);
            return J.ok("filename", f.name, "imageUrl", st.fileUrl(f.name), "imageSeq", String.valueOf(st.id()),
                    "width", f.width, "height", f.height);
        });

        s.route("contents/cryptSaveContents.do", r -> {
            Member me = r.need();
            if (r.p("content").trim().isEmpty() && !r.body.has("imageList")) throw new Fail("내용을 입력해 주세요.");
            Post p = new Post();
            p.seq = st.id();
            p.mSeq = me.seq;
            p.regDt = p.modDt = Store.now();
            p.ncSeq = r.p("ncSeq").equals("null") ? "" : r.p("ncSeq");
            fill(st, p, r);
            st.posts.put(p.seq, p);
            st.addPoint(me.seq, Store.POINT_POST, "게시물 작성");
            for (Member f : st.followers(me.seq)) st.notify(f.seq, me, "C", me.nickname + "님이 새 글을 올렸습니다.", String.valueOf(p.seq), "");
            return J.ok("cSeq", String.valueOf(p.seq), "point", Store.POINT_POST, "shortenUrl", st.base + "share/contents/" + p.seq);
        });

        s.route("contents/cryptModifyContents.do", r -> {
            Post p = owned(st, r);
            fill(st, p, r);
            p.modDt = Store.now();
            return J.ok("cSeq", String.valueOf(p.seq));
        });

        s.route("contents/cryptRemoveContents.do", r -> {
            Post p = owned(st, r);
            p.removed = true;
            for (Store.Scrap sc : st.scraps.values()) sc.posts.remove(p.seq);
            return J.ok("cSeq", String.valueOf(p.seq));
        });

        s.routes(r -> {
            Member viewer = r.user();
            List<Post> all = st.livePosts(filters(r).and(p -> r.p("goodsCateCode").isEmpty() || r.p("goodsCateCode").equals(p.categoryId)));
            if (r.p("orderType").toLowerCase().startsWith("pop")) all = popular(all);
            return listAnswer(page(st, r, all, viewer, 20),
                    "feat", J.o("ri", r.p("ri"), "rc", r.p("rc")), "store", J.o("si", r.p("si"), "sc", r.p("sc")));
        }, "contents/cryptContentsListNew.do", "contents/cryptExplore.do");

        s.route("contents/cryptPopContentsList.do", r -> listAnswer(page(st, r, popular(st.livePosts(p -> true)), r.user(), 20),
                "lastTimestamp", String.valueOf(Store.now())));

        s.route("contents/cryptContentsDetailNew.do", r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null) return J.o("res", 0, "msg", "삭제되었거나 없는 게시물입니다.");
            p.readCount++;
            Member viewer = r.user();
            JsonObject item = st.postJson(p, viewer);
            JsonArray likers = new JsonArray();
            for (Long m : p.likes.keySet()) if (st.member(String.valueOf(m)) != null) likers.add(st.memberBrief(st.members.get(m), viewer));
            item.add("interested", J.o("totalCount", likers.size(), "members", likers));
            item.addProperty("byStoreYn", "N");
            // DetailActivity puts this text above the post's text, so here it is "#a #b", not a list
            StringBuilder tags = new StringBuilder();
            for (String h : p.hashTags) tags.append(tags.length() == 0 ? "#" : " #").append(h);
            item.addProperty("hashTags", tags.toString());
            return J.ok("item", item);
        });

        s.pattern("contents/([^/]+)/recommendations\\.do", r -> {
            Post p = st.post(r.group(1));
            if (p == null) throw new Fail("삭제되었거나 없는 게시물입니다.");
            Member viewer = r.user();
            JsonArray byOwner = new JsonArray(), bySpace = new JsonArray();
            for (Post o : st.livePosts(o -> o.seq != p.seq && o.mSeq == p.mSeq)) if (byOwner.size() < 10) byOwner.add(st.postJson(o, viewer));
            for (Post o : st.livePosts(o -> o.seq != p.seq && !p.space.isEmpty() && p.space.equals(o.space))) if (bySpace.size() < 10) bySpace.add(st.postJson(o, viewer));
            JsonObject item = J.o("listByOwner", byOwner, "listBySpace", J.o("title", p.space, "keyword", p.space, "list", bySpace),
                    "goodsList", st.postJson(p, viewer).get("goodsList"));
            JsonArray all = new JsonArray();
            all.addAll(byOwner);
            all.addAll(bySpace);
            return J.ok("item", item, "list", all);
        });

        s.route("contents/like.do", r -> like(st, r, true));
        s.route("contents/unLike.do", r -> like(st, r, false));

        s.route("contents/reactions.do", r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null) throw new Fail("삭제되었거나 없는 게시물입니다.");
            Member viewer = r.auth() != null ? r.auth() : st.member(r.p("mSeq"));
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Long, Long> e : p.likes.entrySet()) {
                Member m = st.member(String.valueOf(e.getKey()));
                if (m == null) continue;
                JsonObject o = st.memberBrief(m, viewer);
                o.addProperty("regDt", String.valueOf(e.getValue()));
                o.addProperty("type", "L");
                o.addProperty("message", m.nickname + "님이 좋아합니다.");
                rows.add(o);
            }
            Collections.reverse(rows);
            return J.ok("totalCount", String.valueOf(rows.size()), "item", J.page(rows, r.i("p", 1), r.i("c", 20)));
        });

        s.route("contents/report.do", r -> {
            if (st.post(r.p("cSeq")) == null) throw new Fail("삭제되었거나 없는 게시물입니다.");
            Member me = r.user();
            st.reports.add(J.o("kind", "contents", "target", r.p("cSeq"), "reason", r.p("oid"), "by", me == null ? "" : String.valueOf(me.seq), "regDt", Store.now()));
            return J.ok("msg", "신고가 접수되었습니다.");
        });

        s.route("contents/search.do", r -> {
            String kw = r.p("keyword").trim().toLowerCase();
            if (!kw.isEmpty()) st.searches.merge(kw, 1, Integer::sum);
            Member viewer = r.user();
            List<Post> all = st.livePosts(filters(r).and(p -> kw.isEmpty() || text(st, p).contains(kw)));
            int goodsCount = 0;
            for (Store.Goods g : st.goods.values()) if (!kw.isEmpty() && g.goodsNm.toLowerCase().contains(kw)) goodsCount++;
            JsonObject page = page(st, r, all, viewer, 30);
            JsonObject answer = listAnswer(page, "goodsCount", goodsCount, "defaultTab", all.isEmpty() && goodsCount > 0 ? "goods" : "contents",
                    "keyword", r.p("keyword"), "contentsList", page.get("item"));
            // a tag mapped to a mall product: its product card and its brand's other products
            Store.MallProduct m = st.mallProducts.get(r.p("mapid"));
            if (m != null) {
                answer.add("product", st.mallProductJson(m));
                answer.add("brand", st.brandJson(m.brName));
            }
            return answer;
        });

        s.routes(r -> {
            String q = (r.params.containsKey("q") ? r.p("q") : r.p("keyword")).trim().toLowerCase();
            Map<String, Integer> words = new LinkedHashMap<>();
            if (!q.isEmpty()) {
                for (Map.Entry<String, Integer> e : st.searches.entrySet()) if (e.getKey().contains(q)) words.merge(e.getKey(), e.getValue(), Integer::sum);
                for (Post p : st.livePosts(p -> true)) for (String h : p.hashTags) if (h.toLowerCase().contains(q)) words.merge(h, 1, Integer::sum);
                for (Store.Goods g : st.goods.values()) if (g.goodsNm.toLowerCase().contains(q)) words.merge(g.goodsNm, 1, Integer::sum);
            }
            List<String> out = new ArrayList<>(words.keySet());
            out.sort((a, b) -> words.get(b) - words.get(a));
            out = out.subList(0, Math.min(10, out.size()));
            return J.ok("totalCount", out.size(), "wordList", out);
        }, "contents/autoComplete.do", "search/api/autocomplete.do");

        s.route("search/recommKeyword.do", r -> {
            Map<String, Integer> words = new LinkedHashMap<>(st.searches);
            if (words.isEmpty()) for (Post p : st.livePosts(p -> true)) for (String h : p.hashTags) words.merge(h, 1, Integer::sum);
            List<String> out = new ArrayList<>(words.keySet());
            out.sort((a, b) -> words.get(b) - words.get(a));
            JsonArray posts = new JsonArray();
            for (Post p : J.page(popular(st.livePosts(p -> true)), 1, 10)) posts.add(st.postJson(p, r.user()));
            return J.ok("list", out.subList(0, Math.min(10, out.size())), "contentsList", posts);
        });

        s.route("contents/pick.do", r -> {
            List<Post> all = popular(st.livePosts(p -> !p.likes.isEmpty()));
            if ("R".equalsIgnoreCase(r.p("randomType"))) Collections.shuffle(all);
            JsonObject page = page(st, r, all, r.user(), 20);
            return J.ok("totalCount", all.size(), "list", page.get("item"));
        });
        s.route("contents/pick/todaysList.do", r -> {
            long since = Store.now() - 86400;
            List<Post> all = popular(st.livePosts(p -> p.regDt >= since));
            JsonObject page = page(st, r, all, r.user(), 20);
            return J.ok("totalCount", all.size(), "list", page.get("item"), "lastSeq", page.get("lastSeq"));
        });

        s.route("my/contentsList.do", r -> {
            Member target = st.member(r.p("mSeq"));
            if (target == null) throw new Fail("회원 정보를 찾을 수 없습니다.");
            return listAnswer(page(st, r, st.livePosts(p -> p.mSeq == target.seq), r.auth(), 20));
        });
        s.route("my/likeContentsList.do", r -> {
            Member target = st.member(r.p("mSeq"));
            if (target == null) throw new Fail("회원 정보를 찾을 수 없습니다.");
            return listAnswer(page(st, r, st.livePosts(p -> p.likes.containsKey(target.seq)), r.auth(), 20));
        });

        s.route("contents/tags/search.do", r -> {
            String kw = r.p("keyword").trim().toLowerCase();
            List<String> keywords = new ArrayList<>();
            for (Post p : st.livePosts(p -> true)) for (String h : p.hashTags) if (h.toLowerCase().contains(kw) && !keywords.contains(h)) keywords.add(h);
            List<JsonObject> goods = new ArrayList<>();
            for (Store.Goods g : st.goods.values()) {
                if (kw.isEmpty() || g.goodsNm.toLowerCase().contains(kw) || g.brandNm.toLowerCase().contains(kw)) {
                    JsonObject o = st.goodsJson(g);
                    o.addProperty("extrlYn", "N");
                    goods.add(o);
                }
            }
            int p = r.i("p", 1);
            return J.ok("keywords", J.o("totalCount", keywords.size(), "list", J.page(keywords, p, 20)),
                    "goods", J.o("totalCount", goods.size(), "list", J.page(goods, p, 20)));
        });

        s.route("contents/hashtags/search.do", r -> {
            String kw = r.p("keyword").replace("#", "").trim().toLowerCase();
            Map<String, Integer> tags = new LinkedHashMap<>();
            for (Post p : st.livePosts(p -> true)) for (String h : p.hashTags) if (h.toLowerCase().startsWith(kw)) tags.merge(h, 1, Integer::sum);
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : tags.entrySet()) out.add(J.o("id", e.getKey(), "hashTag", "#" + e.getKey(), "description", e.getValue() + "개의 게시물"));
            out.sort((a, b) -> tags.get(J.str(b, "id")) - tags.get(J.str(a, "id")));
            return J.ok("list", out);
        });

        s.routes(r -> {
            Map<String, Integer> seen = new LinkedHashMap<>();
            for (Post p : st.livePosts(p -> !p.type.isEmpty())) seen.merge(p.type, 1, Integer::sum);
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, String> e : st.subjects.entrySet()) out.add(J.o("code", e.getKey(), "title", e.getValue(), "type", "subject"));
            for (String code : seen.keySet()) if (!st.subjects.containsKey(code)) out.add(J.o("code", code, "title", code, "type", "subject"));
            return J.ok("list", out);
        }, "contents/main/subjects.do", "contents/subjects.do");

        s.route("contents/main/list.do", r -> {
            String subject = r.params.containsKey("subjectCode") ? r.p("subjectCode") : r.p("code");
            // "pop" (the main screen's first request) is every post, most liked first; the filter
            // picker sends its choices as comma-separated codes.
            List<String> spaces = codes(r.p("spaceCodes")), pyeongs = codes(r.p("pyeongCodes")), places = codes(r.p("placeCodes"));
            List<String> styles = codes(r.p("styleCodes"));
            List<Post> all = st.livePosts(p -> (subject.isEmpty() || subject.equals("pop") || subject.equals(p.type))
                    && matches(spaces, p.space) && matches(pyeongs, p.pyeong) && matches(places, p.place)
                    && (styles.isEmpty() || !Collections.disjoint(styles, p.styles)));
            if (subject.equals("pop")) all = popular(all);
            JsonObject page = page(st, r, all, r.user(), 20);
            return J.ok("lastSeq", page.get("lastSeq"), "list", page.get("item"), "feat", J.o("code", subject, "index", 0));
        });
    }

    static List<String> codes(String joined) {
        List<String> out = new ArrayList<>();
        for (String c : joined.split(",")) if (!c.trim().isEmpty()) out.add(c.trim());
        return out;
    }

    static String text(Store st, Post p) {
        StringBuilder b = new StringBuilder(p.content).append(' ').append(String.join(" ", p.hashTags));
        Member a = st.members.get(p.mSeq);
        if (a != null) b.append(' ').append(a.nickname);
        for (Image i : p.images) {
            b.append(' ').append(i.content);
            for (JsonElement t : i.tags) if (t.isJsonObject()) b.append(' ').append(J.str(t.getAsJsonObject(), "tagText"));
        }
        return b.toString().toLowerCase();
    }

    private static JsonObject like(Store st, Req r, boolean like) {
        Post p = st.post(r.p("cSeq"));
        if (p == null) throw new Fail("삭제되었거나 없는 게시물입니다.");
        Member me = r.auth() != null ? r.auth() : st.member(r.p("mSeq"));
        if (me == null) throw new Fail("로그인이 필요합니다.");
        if (like && !p.likes.containsKey(me.seq)) {
            p.likes.put(me.seq, Store.now());
            st.notify(p.mSeq, me, "LC", me.nickname + "님이 회원님의 게시물을 좋아합니다.", String.valueOf(p.seq), "");
        } else if (!like) {
            p.likes.remove(me.seq);
        }
        return J.ok("count", p.likes.size(), "likeCount", p.likes.size(), "likeYn", J.yn(like));
    }
}
