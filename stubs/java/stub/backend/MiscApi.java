// Local stand-in for the app's backend server: notifications and their count, banners, events
// and news, points, and the tracking calls (recorded as they come).
package stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.J;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Event;
import stub.backend.Store.Member;
import stub.backend.Store.Noti;
import stub.backend.Store.Post;

/**
 * Registers handlers that serve notifications, banners, events, news and points from the in-memory
 * Store. Tracking calls and Airbridge SDK batches are only appended to st.tracking and
 * st.airbridge, with the caller and time. Each Airbridge request gets the fixed reply
 * {"result":"ok"} whatever its content, and noti/getCount.do always reports a cartCount of 0.
 */
final class MiscApi {
    private MiscApi() {
    }

    static JsonObject track(Store st, Req r) {
        Member m = r.user();
        JsonObject t = J.o("path", r.path, "params", r.params, "mSeq", m == null ? "" : String.valueOf(m.seq), "regDt", Store.now());
        st.tracking.add(t);
        return t;
    }

    private static JsonObject events(Store st, Req r, String contType, int when) {
        long now = Store.now();
        List<JsonObject> out = new ArrayList<>();
        long lastSeq = r.l("lastSeq");
        int total = 0;
        List<Event> all = new ArrayList<>(st.events.values());
        Collections.reverse(all);
        for (Event e : all) {
            if (!e.contType.equals(contType)) continue;
            boolean ongoing = e.startDt <= now && (e.endDt == 0 || e.endDt >= now);
            if (when > 0 && !ongoing || when < 0 && (e.endDt == 0 || e.endDt >= now)) continue;
            total++;
            if (lastSeq > 0 && e.seq >= lastSeq) continue;
            if (out.size() < r.i("c", 20)) out.add(st.eventJson(e));
        }
        String next = out.isEmpty() ? "" : J.str(out.get(out.size() - 1), "ncSeq");
        return J.ok("totalCount", total, "list", out, "lastSeq", next);
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // The Airbridge SDK's API (airbridge.api.base): events and error-log batches, recorded with
        // the app name, the kind, and the SDK token they came with.
        s.pattern("api/v4/apps/([^/]+)/(events/mobile-app|logs)/([^/]+)", r -> {
            JsonObject got = J.o("app", r.group(1), "kind", r.group(2).startsWith("events") ? "event" : "log",
                    "type", r.group(3), "token", r.header("Authorization"), "body", r.body, "regDt", Store.now());
            st.airbridge.add(got);
            return J.o("result", "ok");
        });

        s.route("noti/getCount.do", r -> {
            Member m = r.need();
            int unread = 0;
            for (Noti n : st.notis) if (n.to == m.seq && !n.read) unread++;
            return J.ok("notiCount", unread, "cartCount", 0);
        });

        s.route("noti/list.do", r -> {
            Member m = r.need();
            List<Noti> mine = new ArrayList<>();
            for (Noti n : st.notis) if (n.to == m.seq) mine.add(n);
            Collections.reverse(mine);
            List<JsonObject> out = new ArrayList<>();
            for (Noti n : J.page(mine, r.i("p", 1), r.i("c", 20))) {
                out.add(st.notiJson(n));
                n.read = true;
            }
            return J.ok("totalCount", mine.size(), "list", out);
        });

        s.route("banners/list.do", r -> {
            List<JsonObject> out = new ArrayList<>();
            String os = r.p("os");
            for (Store.Banner b : st.banners.values()) {
                if (!os.isEmpty() && !b.os.isEmpty() && !b.os.equals(os)) continue;
                out.add(J.o("bnSeq", String.valueOf(b.seq), "imgUrl", b.imgUrl, "landingType", b.landingType, "landingKey", b.landingKey,
                        "outLink", b.outLink, "imgWidth", String.valueOf(b.imgWidth), "imgHeight", String.valueOf(b.imgHeight),
                        "videoYn", b.videoYn));
            }
            return J.ok("list", out);
        });
        s.route("banners/click.do", r -> {
            Store.Banner b = st.banners.get(ContentApi.parse(r.p("bnSeq"), -1));
            if (b == null) throw new Fail("없는 배너입니다.");
            b.clicks++;
            track(st, r);
            return J.ok("count", b.clicks);
        });
        s.route("banners/view.do", r -> {
            Store.Banner b = st.banners.get(ContentApi.parse(r.p("bnSeq"), -1));
            if (b == null) throw new Fail("없는 배너입니다.");
            b.views++;
            track(st, r);
            return J.ok("count", b.views);
        });

        // The start-up popups of the main screen: the plans (events) running now, newest first.
        s.route("intro/popup/list.do", r -> {
            long now = Store.now();
            List<JsonObject> out = new ArrayList<>();
            List<Event> all = new ArrayList<>(st.events.values());
            Collections.reverse(all);
            for (Event e : all) {
                if (!e.contType.equals("E") || e.startDt > now || (e.endDt != 0 && e.endDt < now)) continue;
                out.add(J.o("planNo", String.valueOf(e.seq), "title", e.title, "imageUrl", e.imageUrl, "landingUrl", e.landUrl));
            }
            return J.ok("list", out);
        });
        s.route("events/ing/list.do", r -> events(st, r, "E", 1));
        s.route("events/past/list.do", r -> events(st, r, "E", -1));
        s.route("news/list.do", r -> events(st, r, "N", 0));

        s.route("events/detail.do", r -> {
            Event e = st.events.get(ContentApi.parse(r.p("ncSeq"), -1));
            if (e == null) throw new Fail("없는 이벤트입니다.");
            JsonObject news = st.eventJson(e);
            int count = 0;
            for (Post p : st.livePosts(p -> p.ncSeq.equals(String.valueOf(e.seq)))) count++;
            news.addProperty("contentsCount", count);
            return J.ok("news", news, "item", news, "buttonType", e.buttonType);
        });

        s.route("events/contents/list.do", r -> {
            Event e = st.events.get(ContentApi.parse(r.p("ncSeq"), -1));
            if (e == null) throw new Fail("없는 이벤트입니다.");
            List<Post> all = st.livePosts(p -> p.ncSeq.equals(String.valueOf(e.seq)));
            JsonObject page = ContentApi.page(st, r, all, r.user(), 20);
            return J.ok("totalCount", all.size(), "list", page.get("item"), "lastSeq", page.get("lastSeq"), "imageUrl", e.imageUrl, "title", e.title);
        });

        s.route("news/buttonClickCount.do", r -> {
            Event e = st.events.get(ContentApi.parse(r.p("ncSeq"), -1));
            if (e == null) throw new Fail("없는 소식입니다.");
            e.buttonClicks++;
            track(st, r);
            return J.ok("count", e.buttonClicks);
        });
        s.route("news/report.do", r -> {
            if (!st.events.containsKey(ContentApi.parse(r.p("ncSeq"), -1))) throw new Fail("없는 소식입니다.");
            Member m = r.user();
            st.reports.add(J.o("kind", "news", "target", r.p("ncSeq"), "reply", r.p("oid"), "by", m == null ? "" : String.valueOf(m.seq), "regDt", Store.now()));
            return J.ok("msg", "신고가 접수되었습니다.");
        });

        s.route("point/summary.do", r -> {
            Member m = r.need();
            List<JsonObject> history = new ArrayList<>();
            for (JsonObject e : st.points) if (e.get("mSeq").getAsLong() == m.seq) history.add(e);
            Collections.reverse(history);
            JsonObject summary = J.o("totalPoint", st.pointsOf(m.seq),
                    "pointDesc1", "게시물을 올리면 " + Store.POINT_POST + "P",
                    "pointDesc2", "", "pointDesc3", "댓글을 남기면 " + Store.POINT_REPLY + "P",
                    "spaceDescs1", new ArrayList<>(), "spaceDescs2", new ArrayList<>());
            return J.ok("summary", summary, "totalPoint", st.pointsOf(m.seq), "list", history);
        });

        s.routes(r -> J.ok("tracking", track(st, r)),
                "tracking/tap.do", "tracking/push.do", "contents/saveClick.do", "tracking/page.do", "tracking/event.do");

        s.route("share/tracking.do", r -> {
            track(st, r);
            Post p = st.post(r.p("seq"));
            if (p != null) p.shareCount++;
            return J.ok("count", p == null ? 0 : p.shareCount);
        });
    }
}
