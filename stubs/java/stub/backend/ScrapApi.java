// Local stand-in for the app's backend server: scrap folders (create, add, remove, update,
// delete, follow), their lists and the posts kept in them.
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.J;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Member;
import stub.backend.Store.Post;
import stub.backend.Store.Scrap;

final class ScrapApi {
    private ScrapApi() {
    }

    static Scrap scrap(Store st, String sSeq) {
        try {
            Scrap s = st.scraps.get(Long.parseLong(sSeq.trim()));
            if (s != null && st.member(String.valueOf(s.mSeq)) != null) return s;
        } catch (Exception e) {
            // not a number
        }
        throw new Fail("없는 스크랩북입니다.");
    }

    static Scrap mine(Store st, Req r) {
        Scrap s = scrap(st, r.p("sSeq"));
        Member me = r.need();
        if (s.mSeq != me.seq) throw new Fail("본인의 스크랩북만 바꿀 수 있습니다.");
        return s;
    }

    static boolean visible(Scrap s, Member viewer) {
        return "Y".equals(s.publicYn) || viewer != null && viewer.seq == s.mSeq;
    }

    private static JsonObject list(Store st, Req r, long owner, Member viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Scrap s : st.scraps.values()) if (s.mSeq == owner && visible(s, viewer)) out.add(st.scrapJson(s, viewer));
        return J.ok("totalCount", out.size(), "list", J.page(out, r.i("p", 1), r.i("c", 20)));
    }

    static void register(BackendServer s) {
        Store st = s.store;

        s.route("scrap/create.do", r -> {
            Member me = r.need();
            if (r.p("title").trim().isEmpty()) throw new Fail("스크랩북 이름을 입력해 주세요.");
            Scrap x = new Scrap();
            x.seq = st.id();
            x.mSeq = me.seq;
            x.title = r.p("title").trim();
            x.publicYn = "N".equalsIgnoreCase(r.p("publicYn")) ? "N" : "Y";
            x.regDt = Store.now();
            Post p = st.post(r.p("cSeq"));
            if (p != null) x.posts.add(p.seq);
            st.scraps.put(x.seq, x);
            return J.ok("sSeq", String.valueOf(x.seq), "item", st.scrapJson(x, me));
        });

        s.route("scrap/add.do", r -> {
            Post p = st.post(r.p("cSeq"));
            if (p == null) throw new Fail("삭제되었거나 없는 게시물입니다.");
            Scrap x;
            if (r.p("sSeq").isEmpty()) { // the caller's default folder
                Member me = r.need();
                x = null;
                for (Scrap c : st.scraps.values()) if (c.mSeq == me.seq && "Y".equals(c.defaultYn)) x = c;
                if (x == null) throw new Fail("없는 스크랩북입니다.");
            } else {
                x = scrap(st, r.p("sSeq"));
                Member me = r.auth();
                if (me != null && me.seq != x.mSeq) throw new Fail("본인의 스크랩북에만 담을 수 있습니다.");
            }
            if (!x.posts.contains(p.seq)) {
                x.posts.add(p.seq);
                st.notify(p.mSeq, st.members.get(x.mSeq), "S", st.members.get(x.mSeq).nickname + "님이 회원님의 게시물을 스크랩했습니다.", String.valueOf(p.seq), String.valueOf(x.seq));
            }
            return J.ok("sSeq", String.valueOf(x.seq), "count", x.posts.size());
        });

        s.route("scrap/remove.do", r -> {
            Scrap x = mine(st, r);
            x.posts.remove(Long.valueOf(ContentApi.parse(r.p("cSeq"), -1)));
            return J.ok("sSeq", String.valueOf(x.seq), "count", x.posts.size());
        });

        s.route("scrap/update.do", r -> {
            Scrap x = mine(st, r);
            if (!r.p("title").trim().isEmpty()) x.title = r.p("title").trim();
            if (!r.p("publicYn").isEmpty()) x.publicYn = "N".equalsIgnoreCase(r.p("publicYn")) ? "N" : "Y";
            return J.ok("sSeq", String.valueOf(x.seq), "title", x.title, "publicYn", x.publicYn);
        });

        s.route("scrap/delete.do", r -> {
            Scrap x = mine(st, r);
            if ("Y".equals(x.defaultYn)) throw new Fail("기본 스크랩북은 지울 수 없습니다.");
            st.scraps.remove(x.seq);
            return J.ok("sSeq", String.valueOf(x.seq));
        });

        s.route("scrap/follow.do", r -> {
            Scrap x = scrap(st, r.p("sSeq"));
            Member me = r.need();
            if (x.mSeq == me.seq || !visible(x, me)) throw new Fail("팔로우할 수 없는 스크랩북입니다.");
            if (x.followers.add(me.seq)) st.notify(x.mSeq, me, "S", me.nickname + "님이 스크랩북을 팔로우합니다.", "", String.valueOf(x.seq));
            return J.ok("followYn", "Y", "count", x.followers.size());
        });
        s.route("scrap/unfollow.do", r -> {
            Scrap x = scrap(st, r.p("sSeq"));
            x.followers.remove(r.need().seq);
            return J.ok("followYn", "N", "count", x.followers.size());
        });

        s.route("scrap/info.do", r -> {
            Scrap x = scrap(st, r.p("sSeq"));
            Member viewer = r.user();
            if (!visible(x, viewer)) throw new Fail("비공개 스크랩북입니다.");
            return J.ok("item", st.scrapJson(x, viewer));
        });

        s.route("scrap/myList.do", r -> {
            Member me = r.need();
            return list(st, r, me.seq, me);
        });
        s.route("scrap/list.do", r -> {
            Member target = st.member(r.p("tmSeq").isEmpty() ? r.p("mSeq") : r.p("tmSeq"));
            if (target == null) throw new Fail("회원 정보를 찾을 수 없습니다.");
            return list(st, r, target.seq, r.user());
        });

        s.route("scrap/cryptContentsList.do", r -> {
            Scrap x = scrap(st, r.p("sSeq"));
            Member viewer = r.user();
            if (!visible(x, viewer)) throw new Fail("비공개 스크랩북입니다.");
            List<Post> posts = new ArrayList<>();
            for (int k = x.posts.size() - 1; k >= 0; k--) {
                Post p = st.post(String.valueOf(x.posts.get(k)));
                if (p != null) posts.add(p);
            }
            return ContentApi.listAnswer(ContentApi.page(st, r, posts, viewer, 20), "item", st.scrapJson(x, viewer));
        });
    }
}
