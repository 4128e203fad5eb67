// Local stand-in for the app's backend server: before/after posts (AppConstants2.BEFORE_AFTER_*),
// which the app reaches with the Apache client and an RSA-sealed "mseq" header. The photos are
// uploaded first (multipart "beforeFiles"/"afterFiles"), then the post is written with the files the
// upload answered; the detail and the list read it back.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.J;
import stub.backend.BackendServer.Req;
import stub.backend.BackendServer.Upload;
import stub.backend.Store.Image;
import stub.backend.Store.Member;
import stub.backend.Store.Post;

final class BeforeAfterApi {
    private BeforeAfterApi() {
    }

    /** An uploaded photo as the writer hands it back in beforeImages/afterImages. */
    static JsonObject fileJson(Store st, Store.StoredFile f) {
        return J.o("filename", f.name, "imageUrl", st.fileUrl(f.name), "width", f.width, "height", f.height);
    }

    /** Photos of one kind from the write body; a tag's "text" is what the detail reads as tagText. */
    static List<Image> images(Store st, JsonElement list, List<Image> old) {
        List<Image> out = new ArrayList<>();
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            Image i = new Image();
            i.filename = J.str(o, "filename");
            i.imageSeq = ContentApi.parse(J.str(o, "imageSeq"), st.id());
            for (Image was : old) if (was.imageSeq == i.imageSeq && i.filename.isEmpty()) i.filename = was.filename;
            Store.StoredFile f = st.files.get(i.filename);
            if (f == null) throw new Fail("올리지 않은 사진입니다: " + i.filename);
            i.width = f.width;
            i.height = f.height;
            i.sort = out.size() + 1;
            i.content = J.str(o, "content");
            if (o.has("tags") && o.get("tags").isJsonArray()) {
                for (JsonElement t : o.getAsJsonArray("tags")) {
                    if (!t.isJsonObject()) continue;
                    JsonObject tag = t.getAsJsonObject().deepCopy();
                    tag.addProperty("tagText", J.str(tag, "text"));
                    i.tags.add(tag);
                }
            }
            out.add(i);
        }
        return out;
    }

    static JsonArray imagesJson(Store st, Post p, List<Image> images) {
        JsonArray out = new JsonArray();
        for (Image i : images) {
            JsonObject o = st.imageJson(i);
            String url = st.fileUrl(i.filename);
            o.addProperty("cSeq", String.valueOf(p.seq));
            o.addProperty("imageSmallUrl", url);
            o.addProperty("imageMediumUrl", url);
            o.addProperty("imageLargeUrl", url);
            o.addProperty("imageCd", images == p.beforeImages ? "B" : "A");
            out.add(o);
        }
        return out;
    }

    /** Hash tags as one text, each with its '#': the detail and the list split it at the marks. */
    static String marked(List<String> tags) {
        StringBuilder out = new StringBuilder();
        for (String t : tags) out.append(out.length() == 0 ? "#" : " #").append(t);
        return out.toString();
    }

    static void register(BackendServer s) {
        Store st = s.store;

        s.route("beforeafter/imageUpload.do", r -> {
            r.need();
            JsonArray before = new JsonArray(), after = new JsonArray();
            for (Upload u : r.parts) {
                Store.StoredFile f = ContentApi.saveFile(st, u.filename, u.data);
                if (f.width == 0) throw new Fail("사진이 아닙니다: " + u.filename);
                (u.name.startsWith("before") ? before : after).add(fileJson(st, f));
            }
            return J.ok("beforeFiles", before, "afterFiles", after);
        });

        s.route("beforeafter/write.do", r -> {
            Member me = r.need();
            Post p;
            if ("PUT".equals(r.method)) {
                p = ContentApi.owned(st, r);
            } else {
                p = new Post();
                p.seq = st.id();
                p.mSeq = me.seq;
                p.regDt = Store.now();
                p.beforeAfter = true;
                p.ncSeq = r.p("ncSeq");
            }
            if (r.p("title").trim().isEmpty()) throw new Fail("제목을 입력해 주세요.");
            List<Image> before = images(st, r.body.get("beforeImages"), p.beforeImages);
            List<Image> after = images(st, r.body.get("afterImages"), p.images);
            if (before.isEmpty() || after.isEmpty()) throw new Fail("비포 사진과 애프터 사진을 올려 주세요.");
            p.title = r.p("title");
            p.space = r.p("space");
            p.pyeong = r.p("pyeong");
            p.type = r.p("type");
            p.place = r.p("place");
            p.styles = r.list("styles");
            p.beforeImages = before;
            p.images = after;
            StringBuilder text = new StringBuilder(p.title);
            for (Image i : after) text.append('\n').append(i.content);
            p.content = text.toString().trim();
            p.hashTags = Store.hashTags(p.content);
            p.modDt = Store.now();
            if (!st.posts.containsKey(p.seq)) {
                st.posts.put(p.seq, p);
                st.addPoint(me.seq, Store.POINT_POST, "비포애프터 작성");
            }
            return J.ok("cSeq", String.valueOf(p.seq), "from", "ba");
        });

        s.route("beforeafter/detail.do", r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null || !p.beforeAfter) return J.fail("삭제되었거나 없는 게시물입니다.");
            p.readCount++;
            Member viewer = r.user();
            JsonObject item = st.postJson(p, viewer);
            item.add("imageList", imagesJson(st, p, p.images));
            item.add("beforeImages", imagesJson(st, p, p.beforeImages));
            item.addProperty("hashTags", marked(p.hashTags));
            item.addProperty("styleList", String.join(",", p.styles));
            JsonArray likers = new JsonArray();
            for (Long m : p.likes.keySet()) if (st.member(String.valueOf(m)) != null) likers.add(st.memberBrief(st.members.get(m), viewer));
            item.add("interested", J.o("totalCount", likers.size(), "members", likers));
            return J.ok("item", item);
        });

        s.route("beforeafter/list.do", r -> {
            Member viewer = r.user();
            List<Post> all = st.livePosts(p -> p.beforeAfter);
            JsonArray list = new JsonArray();
            for (Post p : J.page(all, r.i("p", 1), r.i("c", 20))) {
                JsonObject o = st.postJson(p, viewer);
                Image b = p.beforeImages.get(0), a = p.images.get(0);
                o.addProperty("beforeImageUrl", st.fileUrl(b.filename));
                o.addProperty("beforeImageCount", String.valueOf(p.beforeImages.size()));
                o.addProperty("afterImageUrl", st.fileUrl(a.filename));
                o.addProperty("afterImageCount", String.valueOf(p.images.size()));
                o.addProperty("hashTag", marked(p.hashTags));
                o.addProperty("from", "ba");
                list.add(o);
            }
            return J.ok("totalCount", all.size(), "list", list);
        });
    }
}
