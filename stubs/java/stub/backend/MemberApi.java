// Local stand-in for the app's backend server: members (join, email and social login, device
// registration, profile and its update, follow, withdraw, app version, topics, block/report).
package stub.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer.Fail;
import stub.backend.BackendServer.J;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Member;

/**
 * Registers request handlers on the BackendServer that read request parameters and change the
 * shared in-memory Store directly: members, devices, follows, blocks, reports and topics. Each
 * handler answers with J.ok, or throws Fail with a Korean message. Mails such as temporary
 * passwords are not sent anywhere; they are appended to OUTBOX as {to, subject, body} objects.
 */
final class MemberApi {
    private MemberApi() {
    }

    /** Mails the server would send (temporary passwords, found ids): {to, subject, body}. */
    static final List<JsonObject> OUTBOX = new ArrayList<>();

    static String sha256Hex(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean given(String v) {
        return v != null && !v.isEmpty() && !"null".equals(v);
    }

    private static void bindDevice(Store st, String deviceId, Member m) {
        JsonObject d = st.devices.get(deviceId);
        if (d != null) d.addProperty("mSeq", m == null ? "" : String.valueOf(m.seq));
    }

    private static boolean openTopic(Store st, Member m) {
        return m.topics.isEmpty() && !st.topics.isEmpty();
    }

    private static void checkNickname(Store st, String nickname, Member self) {
        if (!given(nickname)) throw new Fail("닉네임을 입력해 주세요.");
        for (Member o : st.members.values()) {
            if (o != self && !o.withdrawn && o.nickname.equalsIgnoreCase(nickname)) throw new Fail("이미 사용 중인 닉네임입니다.");
        }
    }

    static void register(BackendServer s) {
        Store st = s.store;

        s.route("member/cryptJoin.do", r -> {
            String email = r.p("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("이메일 형식이 올바르지 않습니다.");
            if (!given(r.p("password"))) throw new Fail("비밀번호를 입력해 주세요.");
            if (st.byEmail(email) != null) throw new Fail("이미 가입된 이메일입니다.");
            Member m = st.member(r.p("mSeq"));
            if (m != null && !m.email.isEmpty() && !"E".equals(m.joinType)) m = null; // a social account that already has an email
            boolean link = m != null;
            if (!link) {
                checkNickname(st, r.p("nickname"), null);
                m = st.newMember("E");
                m.nickname = r.p("nickname");
            }
            m.email = email;
            m.password = r.p("password");
            m.marketingPushYn = J.yn(Boolean.parseBoolean(r.p("acceptMarketing")));
            m.nightPushYn = J.yn(Boolean.parseBoolean(r.p("acceptNight")));
            bindDevice(st, r.p("deviceId"), m);
            return J.ok("type", link ? "link" : "join", "member", st.memberJson(m), "openTopic", String.valueOf(openTopic(st, m)));
        });

        s.route("member/cryptLogin.do", r -> {
            Member m = st.byEmail(r.p("email").trim());
            if (m == null || !given(r.p("password")) || !m.password.equals(r.p("password"))) {
                throw new Fail("이메일 또는 비밀번호가 일치하지 않습니다.");
            }
            bindDevice(st, r.p("deviceId"), m);
            return J.ok("type", "login", "member", st.memberJson(m), "openTopic", String.valueOf(openTopic(st, m)));
        });

        s.route("member/cryptSocialLogin.do", r -> {
            String joinType = r.p("joinType"), id = r.p("id");
            if (!("K".equals(joinType) || "F".equals(joinType)) || !given(id)) throw new Fail("소셜 로그인 정보가 올바르지 않습니다.");
            Member m = st.bySocial(joinType, id);
            boolean join = m == null;
            if (join) {
                m = st.newMember(joinType);
                m.socialId = id;
                String nick = given(r.p("nickname")) ? r.p("nickname") : given(r.p("name")) ? r.p("name") : joinType + m.seq;
                for (Member o : st.members.values()) if (o != m && o.nickname.equalsIgnoreCase(nick)) nick = nick + m.seq;
                m.nickname = nick;
                m.thumbUrl = r.p("thumbnail");
                if (given(r.p("email")) && st.byEmail(r.p("email")) == null) m.email = r.p("email");
                m.marketingPushYn = J.yn(Boolean.parseBoolean(r.p("acceptMarketing")));
                m.nightPushYn = J.yn(Boolean.parseBoolean(r.p("acceptNight")));
            }
            bindDevice(st, r.p("deviceId"), m);
            return J.ok("type", join ? "join" : "login", "member", st.memberJson(m), "openTopic", String.valueOf(openTopic(st, m)));
        });

        s.route("member/join/check.do", r -> {
            boolean joined = false;
            for (Member m : st.members.values()) if (!m.withdrawn && given(r.p("id")) && m.socialId.equals(r.p("id"))) joined = true;
            return J.ok("isJoined", joined);
        });

        s.route("member/logout.do", r -> {
            JsonObject d = st.devices.get(r.p("deviceId"));
            if (d != null) d.addProperty("mSeq", "");
            return J.ok();
        });

        s.route("member/cryptIssueId.do", r -> {
            String id = r.p("id").trim();
            for (Member m : st.members.values()) {
                if (!m.withdrawn && !m.email.isEmpty() && (m.nickname.equalsIgnoreCase(id) || m.email.equalsIgnoreCase(id))) {
                    String e = m.email;
                    int at = e.indexOf('@');
                    String masked = e.substring(0, Math.min(2, at)) + "***" + e.substring(at);
                    return J.ok("msg", "가입된 이메일은 " + masked + " 입니다.", "email", masked);
                }
            }
            throw new Fail("가입된 정보를 찾을 수 없습니다.");
        });

        s.route("member/cryptIssuePassword.do", r -> {
            Member m = st.byEmail(r.p("email").trim());
            if (m == null) throw new Fail("가입되지 않은 이메일입니다.");
            String abc = "abcdefghjkmnpqrstuvwxyz23456789";
            SecureRandom rnd = new SecureRandom();
            StringBuilder temp = new StringBuilder();
            for (int i = 0; i < 10; i++) temp.append(abc.charAt(rnd.nextInt(abc.length())));
            m.password = sha256Hex(temp.toString());
            OUTBOX.add(J.o("to", m.email, "subject", "임시 비밀번호", "body", temp.toString()));
            return J.ok("msg", "임시 비밀번호를 " + m.email + " 로 보냈습니다.");
        });

        s.route("member/cryptRegisterDevice.do", r -> {
            String deviceId = r.p("deviceId");
            if (!given(deviceId)) throw new Fail("기기 정보가 없습니다.");
            JsonObject d = J.o("deviceId", deviceId, "osVer", r.p("osVer"), "hwModel", r.p("hwModel"), "pushKey", r.p("pushKey"),
                    "deviceGbn", r.p("deviceGbn"), "appVersion", r.p("appVersion"), "adId", r.p("adId"),
                    "mSeq", st.member(r.p("mSeq")) == null ? "" : r.p("mSeq"), "regDt", Store.now());
            boolean known = st.devices.containsKey(deviceId);
            st.devices.put(deviceId, d);
            return J.ok("isNew", !known, "device", d);
        });

        s.route("appVersion.do", r -> {
            String v = st.latestVersion;
            if (v.isEmpty()) for (JsonObject d : st.devices.values()) if (J.str(d, "appVersion").compareTo(v) > 0) v = J.str(d, "appVersion");
            return J.ok("appType", r.p("appType"), "version", v, "mandatoryYn", J.yn(st.mandatoryUpdate),
                    "msg", v.isEmpty() ? "성공" : "새 버전 " + v + " 이 있습니다.");
        });

        s.route("member/profile.do", r -> {
            Member viewer = r.auth();
            Member m = given(r.p("mSeq")) ? st.member(r.p("mSeq")) : viewer;
            if (m == null) throw new Fail("회원 정보를 찾을 수 없습니다.");
            if (viewer == null || viewer.seq != m.seq) m.visitCount++;
            return J.ok("profile", st.profileJson(m, viewer));
        });

        s.route("member/profile/cryptUpdate.do", r -> {
            Member m = r.need();
            if (given(r.p("password"))) {
                if (!m.password.isEmpty() && !m.password.equals(r.p("curPassword"))) throw new Fail("현재 비밀번호가 일치하지 않습니다.");
                m.password = r.p("password");
            }
            if (given(r.p("nickname")) && !r.p("nickname").equals(m.nickname)) {
                checkNickname(st, r.p("nickname"), m);
                m.nickname = r.p("nickname");
            }
            if (given(r.p("email")) && !r.p("email").equalsIgnoreCase(m.email)) {
                if (st.byEmail(r.p("email")) != null) throw new Fail("이미 가입된 이메일입니다.");
                m.email = r.p("email");
            }
            if (given(r.p("thumbImageFilename"))) m.thumbUrl = r.p("thumbImageFilename");
            if (given(r.p("backgroundImageFilename"))) m.backgroundUrl = r.p("backgroundImageFilename");
            if (r.params.containsKey("color") && !"null".equals(r.p("color"))) m.color = r.p("color");
            if (r.params.containsKey("description") && !"null".equals(r.p("description"))) m.description = r.p("description");
            if (given(r.p("pyeong"))) m.pyeong = r.p("pyeong");
            if (given(r.p("place"))) m.place = r.p("place");
            if (r.body.has("styleList")) m.styles = r.list("styleList");
            if (given(r.p("marketingPushYn"))) m.marketingPushYn = r.p("marketingPushYn");
            if (given(r.p("personalPushYn"))) m.personalPushYn = r.p("personalPushYn");
            if (given(r.p("nightPushYn"))) m.nightPushYn = r.p("nightPushYn");
            return J.ok("profile", st.profileJson(m, m));
        });

        s.route("member/profile/imageUpload.do", r -> {
            Store.StoredFile f = ContentApi.saveUpload(st, r);
            return J.ok("filename", f.name, "imageUrl", st.fileUrl(f.name), "width", f.width, "height", f.height);
        });

        s.route("member/cryptWithdraw.do", r -> {
            Member m = r.user();
            if (m == null) throw new Fail("회원 정보를 찾을 수 없습니다.");
            if (!m.password.isEmpty() && !m.password.equals(r.p("password"))) throw new Fail("비밀번호가 일치하지 않습니다.");
            m.withdrawn = true;
            m.token = "";
            for (JsonObject d : st.devices.values()) if (J.str(d, "mSeq").equals(String.valueOf(m.seq))) d.addProperty("mSeq", "");
            return J.ok("msg", "탈퇴되었습니다.");
        });

        // follow a member: mSeq names the member to follow, the caller comes from the auth headers
        s.route("my/like.do", r -> {
            Member me = r.auth(), target = st.member(r.p("mSeq"));
            if (me == null) throw new Fail("로그인이 필요합니다.");
            if (target == null || target.seq == me.seq) throw new Fail("팔로우할 수 없는 회원입니다.");
            if (st.following(me.seq).add(target.seq)) st.notify(target.seq, me, "LM", me.nickname + "님이 회원님을 팔로우합니다.", "", "");
            return J.ok("count", st.followers(target.seq).size(), "followYn", "Y");
        });
        s.route("my/unLike.do", r -> {
            Member me = r.auth(), target = st.member(r.p("mSeq"));
            if (me == null) throw new Fail("로그인이 필요합니다.");
            if (target == null) throw new Fail("회원 정보를 찾을 수 없습니다.");
            st.following(me.seq).remove(target.seq);
            return J.ok("count", st.followers(target.seq).size(), "followYn", "N");
        });

        s.route("member/follower.do", r -> memberList(st, r, st.followers(r.need().seq)));
        s.route("member/following.do", r -> {
            List<Member> list = new ArrayList<>();
            for (Long seq : st.following(r.need().seq)) if (st.member(String.valueOf(seq)) != null) list.add(st.members.get(seq));
            return memberList(st, r, list);
        });

        s.route("brand/follow.do", r -> {
            st.brandFollows.computeIfAbsent(r.need().seq, k -> new java.util.LinkedHashSet<>()).add(r.p("shopNo"));
            return J.ok("followYn", "Y");
        });
        s.route("brand/unfollow.do", r -> {
            st.brandFollows.computeIfAbsent(r.need().seq, k -> new java.util.LinkedHashSet<>()).remove(r.p("shopNo"));
            return J.ok("followYn", "N");
        });

        s.route("member/block.do", r -> {
            Member me = r.need();
            Member target = st.member(r.p("blockSeq"));
            if (target == null) { // the app sends a post's seq under blockSeq from some screens
                Store.Post p = st.post(r.p("blockSeq"));
                target = p == null ? null : st.members.get(p.mSeq);
            }
            if (target == null) throw new Fail("차단할 회원을 찾을 수 없습니다.");
            st.blocks.computeIfAbsent(me.seq, k -> new java.util.LinkedHashSet<>()).add(target.seq);
            st.following(me.seq).remove(target.seq);
            return J.ok("msg", "차단되었습니다.");
        });
        s.route("member/report.do", r -> {
            Member me = r.need();
            if (st.member(r.p("memberSeq")) == null) throw new Fail("신고할 회원을 찾을 수 없습니다.");
            st.reports.add(J.o("kind", "member", "target", r.p("memberSeq"), "type", r.p("type"), "by", me.seq, "regDt", Store.now()));
            return J.ok("msg", "신고가 접수되었습니다.");
        });

        s.route("member/alarm/accept.do", r -> {
            Member m = r.need();
            m.marketingPushYn = "Y";
            m.marketingPopupShown = true;
            return J.ok("totalPoint", st.pointsOf(m.seq));
        });
        s.route("member/alarm/open-popup.do", r -> {
            Member m = r.need();
            m.marketingPopupShown = true;
            return J.ok("totalPoint", st.pointsOf(m.seq));
        });

        s.route("member/topics", r -> {
            Member m = r.need();
            if ("POST".equals(r.method)) {
                m.topics.clear();
                for (String code : r.list("topicCodeList")) if (st.topics.containsKey(code)) m.topics.add(code);
            }
            return J.ok("list", topicList(st, m, false));
        });
        s.route("member/location/topics", r -> J.ok("list", topicList(st, r.need(), true)));
    }

    private static List<JsonObject> topicList(Store st, Member m, boolean location) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> t : st.topics.entrySet()) {
            if (t.getValue().get("location").getAsBoolean() != location) continue;
            out.add(J.o("code", t.getKey(), "title", J.str(t.getValue(), "title"), "isSelected", m.topics.contains(t.getKey()), "isNew", false));
        }
        return out;
    }

    private static JsonObject memberList(Store st, Req r, List<Member> all) {
        Member viewer = r.auth();
        List<JsonObject> out = new ArrayList<>();
        for (Member m : J.page(all, r.i("p", 1), r.i("c", 20))) out.add(st.memberBrief(m, viewer));
        return J.ok("totalCount", all.size(), "list", out);
    }
}
