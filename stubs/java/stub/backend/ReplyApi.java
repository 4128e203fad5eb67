// Local stand-in for the app's backend server: replies and sub-replies of posts and of
// events/news, their likes, mention look-ups and the reply input placeholder.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.J;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Member;
import stub.backend.Store.Post;
import stub.backend.Store.Reply;

final class ReplyApi {
    private ReplyApi() {
    }

    private static List<Reply> of(Store st, String kind, long target, String parentId, String sort) {
        List<Reply> out = new ArrayList<>();
        for (Reply r : st.replies.values()) {
            if (r.kind.equals(kind) && r.target == target && r.parentId.equals(parentId) && (!r.deleted || hasLiveChildren(st, r))) out.add(r);
        }
        if ("like".equalsIgnoreCase(sort) || "L".equalsIgnoreCase(sort)) out.sort(Comparator.comparingInt((Reply r) -> r.likes.size()).reversed());
        else if ("new".equalsIgnoreCase(sort) || "N".equalsIgnoreCase(sort) || parentId.isEmpty() && !"old".equalsIgnoreCase(sort) && !"O".equalsIgnoreCase(sort))
            out.sort(Comparator.comparingLong((Reply r) -> r.oid).reversed());
        return out;
    }

    private static boolean hasLiveChildren(Store st, Reply r) {
        for (Reply c : st.replies.values()) if (c.parentId.equals(String.valueOf(r.oid)) && !c.deleted) return true;
        return false;
    }

    private static List<JsonObject> json(Store st, List<Reply> list, Member viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Reply r : list) out.add(st.replyJson(r, viewer));
        return out;
    }

    static Reply reply(Store st, String oid) {
        try {
            Reply r = st.replies.get(Long.parseLong(oid.trim()));
            if (r != null && !r.deleted) return r;
        } catch (Exception e) {
            // not a number
        }
        throw new Fail("삭제되었거나 없는 댓글입니다.");
    }

    private static JsonObject write(Store st, Req r, String kind) {
        Member me = r.need();
        String text = r.p("content").trim();
        if (text.isEmpty()) throw new Fail("댓글 내용을 입력해 주세요.");
        long target;
        long owner;
        if (kind.equals("C")) {
            Post p = st.post(r.p("cSeq"));
            if (p == null) throw new Fail("삭제되었거나 없는 게시물입니다.");
            target = p.seq;
            owner = p.mSeq;
        } else {
            Store.Event e = st.events.get(ContentApi.parse(r.p("ncSeq"), -1));
            if (e == null) throw new Fail("없는 소식입니다.");
            target = e.seq;
            owner = 0;
        }
        Reply x = new Reply();
        x.oid = st.id();
        x.kind = kind;
        x.target = target;
        x.mSeq = me.seq;
        x.content = text;
        x.regDt = x.modDt = Store.now();
        if (!r.p("parentId").isEmpty()) {
            Reply parent = reply(st, r.p("parentId"));
            x.parentId = parent.parentId.isEmpty() ? String.valueOf(parent.oid) : parent.parentId; // two levels only
            x.subParentId = r.p("subParentId");
            st.notify(parent.mSeq, me, "RR", me.nickname + "님이 회원님의 댓글에 답글을 남겼습니다.", kind.equals("C") ? String.valueOf(target) : "", "");
        }
        setMentions(st, x, r, me);
        st.replies.put(x.oid, x);
        st.addPoint(me.seq, Store.POINT_REPLY, "댓글 작성");
        if (owner != 0) st.notify(owner, me, "RC", me.nickname + "님이 댓글을 남겼습니다: " + text, String.valueOf(target), "");
        // "result" too: the before/after detail's write and edit tasks read success under it; the
        // reply list screen reads the written reply as "commentView"
        return J.ok("oid", String.valueOf(x.oid), "item", st.replyJson(x, me), "commentView", st.replyJson(x, me), "point", Store.POINT_REPLY, "result", "1");
    }

    private static void setMentions(Store st, Reply x, Req r, Member me) {
        x.mentions = new JsonArray();
        JsonElement list = r.body.get("mentionList");
        if (list == null || !list.isJsonArray()) return;
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            Member m = st.member(J.str(e.getAsJsonObject(), "mSeq"));
            if (m == null) continue;
            x.mentions.add(J.o("mSeq", String.valueOf(m.seq), "nickname", m.nickname));
            st.notify(m.seq, me, "RM", me.nickname + "님이 회원님을 언급했습니다.", x.kind.equals("C") ? String.valueOf(x.target) : "", "");
        }
    }

    private static JsonObject update(Store st, Req r) {
        Reply x = reply(st, r.p("oid"));
        Member me = r.need();
        if (me.seq != x.mSeq) throw new Fail("본인의 댓글만 수정할 수 있습니다.");
        if (r.p("content").trim().isEmpty()) throw new Fail("댓글 내용을 입력해 주세요.");
        x.content = r.p("content").trim();
        x.modDt = Store.now();
        if (r.body.has("mentionList")) setMentions(st, x, r, me);
        return J.ok("oid", String.valueOf(x.oid), "item", st.replyJson(x, me), "commentView", st.replyJson(x, me), "result", "1");
    }

    private static JsonObject delete(Store st, Req r) {
        Reply x = reply(st, r.p("oid"));
        Member me = r.need();
        Post p = x.kind.equals("C") ? st.posts.get(x.target) : null;
        if (me.seq != x.mSeq && (p == null || p.mSeq != me.seq)) throw new Fail("삭제할 수 없는 댓글입니다.");
        x.deleted = true;
        return J.ok("oid", String.valueOf(x.oid));
    }

    private static JsonObject mentions(Store st, Req r, Set<Long> first) {
        String kw = r.p("keyword").replace("@", "").trim().toLowerCase();
        Member viewer = r.user();
        Set<Long> order = new LinkedHashSet<>(first);
        if (viewer != null) order.addAll(st.following(viewer.seq));
        order.addAll(st.members.keySet());
        List<JsonObject> out = new ArrayList<>();
        for (Long seq : order) {
            Member m = st.member(String.valueOf(seq));
            if (m == null || (viewer != null && m.seq == viewer.seq) || !m.nickname.toLowerCase().contains(kw)) continue;
            out.add(st.memberBrief(m, viewer));
            if (out.size() >= 20) break;
        }
        return J.ok("totalCount", out.size(), "list", out);
    }

    static void register(BackendServer s) {
        Store st = s.store;

        s.routes(r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null) throw new Fail("삭제되었거나 없는 게시물입니다.");
            List<Reply> all = of(st, "C", p.seq, "", r.p("sort"));
            if (!r.p("oid").isEmpty()) { // continue after the last reply shown
                long last = ContentApi.parse(r.p("oid"), 0);
                List<Reply> after = new ArrayList<>();
                boolean seen = false;
                for (Reply x : all) {
                    if (seen) after.add(x);
                    if (x.oid == last) seen = true;
                }
                all = seen ? after : all;
            }
            List<JsonObject> page = json(st, r.p("oid").isEmpty() ? J.page(all, r.i("p", 1), r.i("c", 20)) : J.page(all, 1, r.i("c", 20)), r.user());
            return J.ok("totalCount", String.valueOf(st.replyCount(p)), "replyList", page, "list", page);
        }, "contents/replyList.do", "contents/replyListMore.do");

        s.route("contents/subCommentReplyList.do", r -> {
            Reply parent = reply(st, r.p("oid"));
            List<Reply> subs = of(st, "C", parent.target, String.valueOf(parent.oid), "old");
            int size = 20, page = Math.max(1, r.i("subReplyPage", 1));
            List<JsonObject> list = json(st, J.page(subs, page, size), r.user());
            int next = Math.max(0, subs.size() - page * size);
            return J.ok("totalCount", subs.size(), "subCnt", subs.size(), "nextCnt", next, "isLastPage", next == 0,
                    "subComments", J.o("isLastPage", next == 0, "nextCnt", next, "list", list));
        });

        s.routes(r -> {
            Reply parent = reply(st, r.p("parentId"));
            List<Reply> subs = of(st, "C", parent.target, String.valueOf(parent.oid), r.p("sort").isEmpty() ? "old" : r.p("sort"));
            int size = r.i("c", 20), page = Math.max(1, r.i("p", 1));
            int next = Math.max(0, subs.size() - page * size);
            return J.ok("subComments", J.o("isLastPage", next == 0, "nextCnt", next, "list", json(st, J.page(subs, page, size), r.user())));
        }, "contents/comments/subCommentsMore.do", "contents/comments/sub-comments.do");

        s.route("contents/writeReply.do", r -> write(st, r, "C"));
        s.route("contents/updateReply.do", r -> update(st, r));
        s.routes(r -> delete(st, r), "contents/cryptDeleteReply.do", "contents/deleteReply.do");

        s.route("contents/mention.do", r -> {
            Set<Long> first = new LinkedHashSet<>();
            Post p = st.post(r.p("cSeq"));
            if (p != null) {
                first.add(p.mSeq);
                for (Reply x : of(st, "C", p.seq, "", "old")) first.add(x.mSeq);
            }
            return mentions(st, r, first);
        });

        s.route("contents/comments/like.do", r -> likeReply(st, r, true));
        s.route("contents/comments/unlike.do", r -> likeReply(st, r, false));

        s.route("contents/comments/like/list.do", r -> {
            Reply x = reply(st, r.p("oid"));
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Long, Long> e : x.likes.entrySet()) {
                Member m = st.member(String.valueOf(e.getKey()));
                if (m == null) continue;
                long ago = Math.max(0, Store.now() - e.getValue());
                String desc = ago < 60 ? "방금 전" : ago < 3600 ? (ago / 60) + "분 전" : ago < 86400 ? (ago / 3600) + "시간 전" : (ago / 86400) + "일 전";
                out.add(J.o("mSeq", String.valueOf(m.seq), "nickname", m.nickname, "thumbImageUrl", st.fileUrl(m.thumbUrl),
                        "createdAtDesc", desc, "color", m.color));
            }
            return J.ok("totalCount", out.size(), "list", J.page(out, r.i("p", 1), r.i("c", 20)));
        });

        s.route("contents/comments/input-placeholder.do", r -> {
            Post p = st.post(r.p("cSeq"));
            boolean empty = p == null || st.replyCount(p) == 0;
            return J.ok("defaultMessage", "댓글을 남겨주세요.", "emptyMessage", "첫 댓글을 남겨주세요.",
                    "notEmptyMessage", "댓글을 남겨주세요.", "addPoint", String.valueOf(Store.POINT_REPLY),
                    "insertMessage", empty ? "첫 댓글을 남겨주세요." : "댓글을 남겨주세요.");
        });

        // replies of events and news (ncSeq)
        s.route("news/replyList.do", r -> {
            long nc = ContentApi.parse(r.p("ncSeq"), -1);
            List<Reply> all = of(st, "N", nc, "", "old");
            return J.ok("totalCount", all.size(), "list", json(st, J.page(all, r.i("p", 1), r.i("c", 20)), r.user()));
        });
        s.route("news/writeReply.do", r -> write(st, r, "N"));
        s.route("news/updateReply.do", r -> update(st, r));
        s.route("news/deleteReply.do", r -> delete(st, r));
        s.route("news/mention.do", r -> {
            Set<Long> first = new LinkedHashSet<>();
            for (Reply x : of(st, "N", ContentApi.parse(r.p("ncSeq"), -1), "", "old")) first.add(x.mSeq);
            return mentions(st, r, first);
        });
    }

    private static JsonObject likeReply(Store st, Req r, boolean like) {
        Reply x = reply(st, r.p("oid"));
        Member me = r.need();
        if (like && !x.likes.containsKey(me.seq)) {
            x.likes.put(me.seq, Store.now());
            st.notify(x.mSeq, me, "RL", me.nickname + "님이 회원님의 댓글을 좋아합니다.", x.kind.equals("C") ? String.valueOf(x.target) : "", "");
        } else if (!like) {
            x.likes.remove(me.seq);
        }
        return J.ok("result", J.o("liked", x.likes.containsKey(me.seq), "likeCount", x.likes.size()));
    }
}
