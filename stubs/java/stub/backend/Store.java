// Local stand-in for the app's backend server: the in-memory data it keeps (members, devices,
// posts and images, replies, scraps, follows, notifications, events/news, banners, points,
// tracking, goods and orders) and the JSON shapes the app's callers read from it.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.backend.BackendServer.J;

public class Store {

    public static final int POINT_POST = 100;
    public static final int POINT_REPLY = 10;

    public static final class Member {
        public long seq;
        public String email = "", password = "", nickname = "", joinType = "E", socialId = "";
        public String thumbUrl = "", backgroundUrl = "", color = "", description = "", pyeong = "", place = "";
        public List<String> styles = new ArrayList<>();
        public String marketingPushYn = "N", personalPushYn = "Y", nightPushYn = "N";
        public boolean marketingPopupShown, withdrawn;
        public Set<String> topics = new LinkedHashSet<>();
        public int visitCount;
        public String token = "";
        public long regDt;
    }

    public static final class Image {
        public long imageSeq;
        public String filename = "", url = "", content = "";
        public int width, height, sort;
        public JsonArray tags = new JsonArray();
    }

    public static final class Post {
        public long seq, mSeq, regDt, modDt;
        public String content = "", categoryId = "", pyeong = "", space = "", type = "", place = "", star = "", ncSeq = "";
        public String ordNo = "", goodsNm = "", goodsNo = "", shopNo = "", amount = "", reviewYn = "N";
        public List<String> styles = new ArrayList<>();
        public List<Image> images = new ArrayList<>();
        public List<String> hashTags = new ArrayList<>();
        public boolean video, removed;
        /** A before/after post: title, the before photos (images holds the after photos). */
        public boolean beforeAfter;
        public String title = "";
        public List<Image> beforeImages = new ArrayList<>();
        public String videoFile = "", mp4Url = "", gifUrl = "", hlsUrl = "", thumbUrl = "";
        public int duration;
        public JsonArray locations = new JsonArray();
        public JsonArray tagGoods = new JsonArray();
        public int readCount, shareCount, adClicks;
        public Map<Long, Long> likes = new LinkedHashMap<>();
    }

    public static final class Reply {
        public long oid, target, mSeq, regDt, modDt;
        public String kind = "C"; // C = a post's reply, N = a news/event reply
        public String parentId = "", subParentId = "", content = "";
        public JsonArray mentions = new JsonArray();
        public Map<Long, Long> likes = new LinkedHashMap<>();
        public boolean deleted;
    }

    public static final class Scrap {
        public long seq, mSeq, regDt;
        public String title = "", publicYn = "Y", defaultYn = "N";
        public List<Long> posts = new ArrayList<>();
        public Set<Long> followers = new LinkedHashSet<>();
    }

    public static final class Noti {
        public long seq, to, from, regDt;
        public String type = "", message = "", cSeq = "", sSeq = "";
        public boolean read;
    }

    public static final class Event {
        public long seq, startDt, endDt, regDt;
        public String contType = "E", title = "", subtitle = "", contents = "", imageUrl = "", thumbUrl = "";
        public String landType = "", landUrl = "", btnText = "", btnLandType = "", btnLandUrl = "", buttonType = "";
        public int buttonClicks;
    }

    public static final class Banner {
        public long seq;
        public String imgUrl = "", landingType = "", landingKey = "", outLink = "", videoYn = "N", os = "a";
        public int imgWidth, imgHeight, clicks, views;
    }

    public static final class Goods {
        public String goodsNo = "", goodsNm = "", brandNm = "", imageUrl = "", shopNo = "", storeLink = "", discountRate = "";
        public int price, originalPrice;
    }

    /** A product of an outside mall that the server maps photo tags to (by the tag's mapid). */
    public static final class MallProduct {
        public String mapid = "", pname = "", brName = "", mallType = "", pgurl = "", imageUrl = "";
        public int price;
    }

    public static final class Order {
        public String ordNo = "", goodsNo = "", option = "", spaceCd = "", amount = "1", reviewYn = "N", pointDesc = "";
        public long mSeq, regDt;
    }

    public static final class StoredFile {
        public String name = "", type = "application/octet-stream";
        public byte[] data = new byte[0];
        public int width, height;
    }

    String base = "http://127.0.0.1/";
    private long nextId = 1000;

    public final Map<Long, Member> members = new LinkedHashMap<>();
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    public final Map<Long, Post> posts = new LinkedHashMap<>();
    public final Map<Long, Reply> replies = new LinkedHashMap<>();
    public final Map<Long, Scrap> scraps = new LinkedHashMap<>();
    public final List<Noti> notis = new ArrayList<>();
    public final Map<Long, Event> events = new LinkedHashMap<>();
    public final Map<Long, Banner> banners = new LinkedHashMap<>();
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final Map<String, MallProduct> mallProducts = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    public final Map<Long, Set<Long>> following = new HashMap<>();
    public final Map<Long, Set<String>> brandFollows = new HashMap<>();
    public final Map<Long, Set<Long>> blocks = new HashMap<>();
    public final List<JsonObject> reports = new ArrayList<>();
    public final List<JsonObject> points = new ArrayList<>();
    public final List<JsonObject> tracking = new ArrayList<>();
    /** What the Airbridge SDK sent (events and error-log batches), as received. */
    public final List<JsonObject> airbridge = new ArrayList<>();
    public final List<JsonObject> requests = new ArrayList<>();
    public final Map<String, Integer> searches = new LinkedHashMap<>();
    public final Map<String, JsonObject> topics = new LinkedHashMap<>();
    public final List<JsonObject> submenus = new ArrayList<>();
    /** The post subjects offered to writers (code → title), seeded like the topics. */
    public final Map<String, String> subjects = new LinkedHashMap<>();
    public String latestVersion = "";
    public boolean mandatoryUpdate;

    synchronized long id() {
        return ++nextId;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ------------------------------------------------------------ back office (seeding by runs/tests)

    public synchronized Event addEvent(String contType, String title, String contents, String imageUrl, long startDt, long endDt) {
        Event e = new Event();
        e.seq = id();
        e.contType = contType;
        e.title = title;
        e.contents = contents;
        e.imageUrl = imageUrl;
        e.thumbUrl = imageUrl;
        e.startDt = startDt;
        e.endDt = endDt;
        e.regDt = now();
        events.put(e.seq, e);
        return e;
    }

    public synchronized Banner addBanner(String imgUrl, String landingType, String landingKey, int w, int h) {
        Banner b = new Banner();
        b.seq = id();
        b.imgUrl = imgUrl;
        b.landingType = landingType;
        b.landingKey = landingKey;
        b.imgWidth = w;
        b.imgHeight = h;
        banners.put(b.seq, b);
        return b;
    }

    public synchronized Goods addGoods(String goodsNo, String goodsNm, String brandNm, int price, String imageUrl, String shopNo) {
        Goods g = new Goods();
        g.goodsNo = goodsNo;
        g.goodsNm = goodsNm;
        g.brandNm = brandNm;
        g.price = price;
        g.originalPrice = price;
        g.imageUrl = imageUrl;
        g.shopNo = shopNo;
        goods.put(goodsNo, g);
        return g;
    }

    public synchronized Order addOrder(long mSeq, String goodsNo, String option) {
        Order o = new Order();
        o.ordNo = String.valueOf(id());
        o.mSeq = mSeq;
        o.goodsNo = goodsNo;
        o.option = option;
        o.pointDesc = POINT_POST + "P";
        o.regDt = now();
        orders.put(o.ordNo, o);
        return o;
    }

    /** A before/after post by mSeq with one stored picture before and one after, as beforeafter/write.do keeps it. */
    public synchronized Post addBeforeAfter(long mSeq, String title, byte[] before, byte[] after) {
        Post p = new Post();
        p.seq = id();
        p.mSeq = mSeq;
        p.regDt = p.modDt = now();
        p.beforeAfter = true;
        p.title = title;
        p.content = title;
        p.hashTags = hashTags(title);
        byte[][] photos = {before, after};
        for (int k = 0; k < 2; k++) {
            StoredFile f = ContentApi.saveFile(this, (k == 0 ? "before" : "after") + ".png", photos[k]);
            Image i = new Image();
            i.imageSeq = id();
            i.filename = f.name;
            i.width = f.width;
            i.height = f.height;
            i.sort = 1;
            (k == 0 ? p.beforeImages : p.images).add(i);
        }
        posts.put(p.seq, p);
        return p;
    }

    public synchronized void addTopic(String code, String title, boolean location) {
        topics.put(code, J.o("code", code, "title", title, "location", location));
    }

    public synchronized void addSubject(String code, String title) {
        subjects.put(code, title);
    }

    public synchronized void addSubmenu(String title, String url) {
        String no = String.valueOf(submenus.size() + 1);
        // the store's sub-menu as MainContentsActivity reads it: mnNo, mnNm, inpath, landingUrl
        submenus.add(J.o("title", title, "url", url, "mnNo", no, "mnNm", title, "inpath", "str" + no, "landingUrl", url));
    }

    public synchronized void setAppVersion(String version, boolean mandatory) {
        latestVersion = version;
        mandatoryUpdate = mandatory;
    }

    // ------------------------------------------------------------ look-ups

    public Member member(String seq) {
        try {
            Member m = members.get(Long.parseLong(seq.trim()));
            return m == null || m.withdrawn ? null : m;
        } catch (Exception e) {
            return null;
        }
    }

    Member byIdOrToken(String v) {
        Member m = member(v);
        if (m != null) return m;
        for (Member x : members.values()) if (!x.withdrawn && !x.token.isEmpty() && x.token.equals(v)) return x;
        return null;
    }

    Member byEmail(String email) {
        for (Member m : members.values()) if (!m.withdrawn && !m.email.isEmpty() && m.email.equalsIgnoreCase(email)) return m;
        return null;
    }

    Member bySocial(String joinType, String id) {
        for (Member m : members.values()) if (!m.withdrawn && m.joinType.equals(joinType) && m.socialId.equals(id)) return m;
        return null;
    }

    Member newMember(String joinType) {
        Member m = new Member();
        m.seq = id();
        m.joinType = joinType;
        m.token = UUID.randomUUID().toString();
        m.regDt = now();
        members.put(m.seq, m);
        Scrap s = new Scrap(); // every member has a default scrap folder
        s.seq = id();
        s.mSeq = m.seq;
        s.title = "기본 폴더";
        s.defaultYn = "Y";
        s.publicYn = "N";
        s.regDt = now();
        scraps.put(s.seq, s);
        return m;
    }

    public Post post(String seq) {
        try {
            Post p = posts.get(Long.parseLong(seq.trim()));
            return p == null || p.removed ? null : p;
        } catch (Exception e) {
            return null;
        }
    }

    Set<Long> following(long seq) {
        return following.computeIfAbsent(seq, k -> new LinkedHashSet<>());
    }

    boolean follows(Member viewer, long target) {
        return viewer != null && following(viewer.seq).contains(target);
    }

    List<Member> followers(long seq) {
        List<Member> out = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : following.entrySet()) {
            Member m = members.get(e.getKey());
            if (m != null && !m.withdrawn && e.getValue().contains(seq)) out.add(m);
        }
        return out;
    }

    /** Live posts, newest first, optionally only those matching f. */
    List<Post> livePosts(java.util.function.Predicate<Post> f) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            Member author = members.get(p.mSeq);
            if (!p.removed && author != null && !author.withdrawn && f.test(p)) out.add(p);
        }
        out.sort(Comparator.comparingLong((Post p) -> p.seq).reversed());
        return out;
    }

    int replyCount(Post p) {
        int n = 0;
        for (Reply r : replies.values()) if (r.kind.equals("C") && r.target == p.seq && !r.deleted) n++;
        return n;
    }

    boolean scrapped(Member viewer, Post p) {
        if (viewer == null) return false;
        for (Scrap s : scraps.values()) if (s.mSeq == viewer.seq && s.posts.contains(p.seq)) return true;
        return false;
    }

    int scrapCount(Post p) {
        int n = 0;
        for (Scrap s : scraps.values()) if (s.posts.contains(p.seq)) n++;
        return n;
    }

    int pointsOf(long mSeq) {
        int n = 0;
        for (JsonObject e : points) if (e.get("mSeq").getAsLong() == mSeq) n += e.get("amount").getAsInt();
        return n;
    }

    void addPoint(long mSeq, int amount, String desc) {
        points.add(J.o("mSeq", mSeq, "amount", amount, "desc", desc, "regDt", now()));
    }

    /**
     * type is the app's alarm code (AlarmActivity, AlarmListFragment): LC a like, RC a reply, RR a
     * reply to a reply, RM a mention, LM a follow, C a new post, S a scrapbook, N a notice.
     */
    void notify(long to, Member from, String type, String message, String cSeq, String sSeq) {
        if (from != null && from.seq == to) return;
        Noti n = new Noti();
        n.seq = id();
        n.to = to;
        n.from = from == null ? 0 : from.seq;
        n.type = type;
        n.message = message;
        n.cSeq = cSeq;
        n.sSeq = sSeq;
        n.regDt = now();
        notis.add(n);
    }

    void logRequest(String method, String path, Map<String, String> params, Member auth) {
        synchronized (requests) {
            requests.add(J.o("method", method, "path", path, "params", params, "mSeq", auth == null ? "" : String.valueOf(auth.seq), "time", now()));
            if (requests.size() > 5000) requests.remove(0);
        }
    }

    String fileUrl(String name) {
        return name == null || name.isEmpty() ? "" : name.startsWith("http") ? name : base + "files/" + name;
    }

    static List<String> hashTags(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("#([^\\s#]+)").matcher(text == null ? "" : text);
        while (m.find()) if (!out.contains(m.group(1))) out.add(m.group(1));
        return out;
    }

    // ------------------------------------------------------------ JSON shapes

    /** The member object of the login, join and social login answers. */
    JsonObject memberJson(Member m) {
        return J.o("mSeq", String.valueOf(m.seq), "email", m.email, "nickname", m.nickname, "joinType", m.joinType,
                "token", m.token, "thumbUrl", fileUrl(m.thumbUrl), "thumbImageUrl", fileUrl(m.thumbUrl),
                "backgroundImageUrl", fileUrl(m.backgroundUrl), "color", m.color,
                "marketingPushYn", m.marketingPushYn, "personalPushYn", m.personalPushYn, "nightPushYn", m.nightPushYn,
                "isMarketingPopupOpenTarget", String.valueOf(!m.marketingPopupShown && "N".equals(m.marketingPushYn)),
                "regDt", String.valueOf(m.regDt));
    }

    /** A member row of follower, reaction, mention and like lists. */
    JsonObject memberBrief(Member m, Member viewer) {
        return J.o("mSeq", String.valueOf(m.seq), "seq", String.valueOf(m.seq), "nickname", m.nickname, "color", m.color,
                "thumbUrl", fileUrl(m.thumbUrl), "thumbImageUrl", fileUrl(m.thumbUrl), "type", m.joinType,
                "regDt", String.valueOf(m.regDt), "followYn", J.yn(follows(viewer, m.seq)), "isFollowing", follows(viewer, m.seq),
                "maSeq", "", "message", m.description);
    }

    JsonObject profileJson(Member m, Member viewer) {
        int likes = 0, contents = 0;
        for (Post p : livePosts(p -> p.mSeq == m.seq)) {
            likes += p.likes.size();
            contents++;
        }
        return J.o("mSeq", String.valueOf(m.seq), "nickname", m.nickname, "email", m.email, "joinType", m.joinType,
                "thumbImageUrl", fileUrl(m.thumbUrl), "backgroundImageUrl", fileUrl(m.backgroundUrl), "color", m.color,
                "description", m.description, "visitCount", String.valueOf(m.visitCount), "likeCount", String.valueOf(likes),
                "followerCount", String.valueOf(followers(m.seq).size()), "followingCount", String.valueOf(following(m.seq).size()),
                "contentsCount", String.valueOf(contents), "pyeong", m.pyeong, "place", m.place, "styleList", m.styles,
                "followYn", J.yn(follows(viewer, m.seq)), "marketingPushYn", m.marketingPushYn,
                "personalPushYn", m.personalPushYn, "nightPushYn", m.nightPushYn, "point", pointsOf(m.seq),
                "grade", J.o("code", "", "desc", ""), "isCreator", "false", "creatorGrade", "", "creatorTitle", "",
                "isSeller", "false");
    }

    JsonObject imageJson(Image i) {
        return J.o("imageSeq", String.valueOf(i.imageSeq), "filename", i.filename, "imageUrl", fileUrl(i.url.isEmpty() ? i.filename : i.url),
                "width", i.width, "height", i.height, "sort", i.sort, "content", i.content, "description", i.content,
                "tagList", mappedTags(i.tags), "goodsList", goodsOfTags(i.tags));
    }

    /** The tags as stored; a tag whose mapid names a mall product is answered as linked to that mall. */
    JsonArray mappedTags(JsonArray tags) {
        JsonArray out = new JsonArray();
        for (JsonElement t : tags) {
            MallProduct m = t.isJsonObject() ? mallProducts.get(J.str(t.getAsJsonObject(), "mapid")) : null;
            if (m != null) {
                t = t.deepCopy();
                t.getAsJsonObject().addProperty("pmappedYn", "Y");
                t.getAsJsonObject().addProperty("mallType", m.mallType);
            }
            out.add(t);
        }
        return out;
    }

    /** A mall product as the search answers it ("product"), and its brand with the brand's products ("brand"). */
    JsonObject mallProductJson(MallProduct m) {
        JsonArray images = new JsonArray();
        images.add(m.imageUrl);
        return J.o("mapid", m.mapid, "pname", m.pname, "brName", m.brName, "price", String.valueOf(m.price),
                "pgurl", m.pgurl, "imageUrl", m.imageUrl, "igurl", m.imageUrl, "imgUrlList", images, "mallName", m.brName);
    }

    /** The brand's home is the mall site its products link to; no logo is stored. */
    JsonObject brandJson(String brName) {
        JsonArray products = new JsonArray();
        String home = "";
        for (MallProduct m : mallProducts.values()) {
            if (!m.brName.equals(brName)) continue;
            products.add(mallProductJson(m));
            if (home.isEmpty()) home = m.pgurl.replaceFirst("^(\\w+://[^/]+).*", "$1");
        }
        return J.o("brName", brName, "brUrl", home, "brLink", home, "imgUrl", "", "productList", products);
    }

    JsonArray goodsOfTags(JsonArray tags) {
        JsonArray out = new JsonArray();
        for (int k = 0; k < tags.size(); k++) {
            if (!tags.get(k).isJsonObject()) continue;
            Goods g = goods.get(J.str(tags.get(k).getAsJsonObject(), "goodsNo"));
            if (g != null) out.add(goodsJson(g));
            MallProduct m = mallProducts.get(J.str(tags.get(k).getAsJsonObject(), "mapid"));
            if (m != null) out.add(J.o("goodsNo", "", "goodsNm", m.pname, "price", m.price, "imageUrl", m.imageUrl,
                    "storeLink", m.pgurl, "mapid", m.mapid));
        }
        return out;
    }

    JsonObject goodsJson(Goods g) {
        return J.o("goodsNo", g.goodsNo, "goodsNm", g.goodsNm, "brandNm", g.brandNm, "price", g.price,
                "originalPrice", g.originalPrice, "discountRate", g.discountRate, "imageUrl", g.imageUrl,
                "storeLink", g.storeLink, "landingUrl", g.storeLink, "shopNo", g.shopNo, "inCartYn", "N", "mapid", "");
    }

    /** A post as the lists, the detail screen and the Gson models (Post, VideoItem, MediaItem) read it. */
    JsonObject postJson(Post p, Member viewer) {
        Member a = members.get(p.mSeq);
        Image first = p.images.isEmpty() ? null : p.images.get(0);
        JsonArray images = new JsonArray(), imageList = new JsonArray(), goodsList = new JsonArray(), tags = new JsonArray();
        int tagCount = 0;
        for (Image i : p.images) {
            images.add(J.o("imageUrl", fileUrl(i.url.isEmpty() ? i.filename : i.url)));
            imageList.add(imageJson(i));
            goodsList.addAll(goodsOfTags(i.tags));
            tagCount += i.tags.size();
        }
        for (String h : p.hashTags) tags.add(J.o("code", h, "title", h, "type", "hashtag"));
        if (p.video) {
            // a video's tagged goods, each with its list of videos (video/goods/video/list.do)
            for (JsonElement g : goodsOfTags(p.tagGoods)) {
                g.getAsJsonObject().addProperty("hasMoreVideos", true);
                g.getAsJsonObject().addProperty("val", J.str(g.getAsJsonObject(), "goodsNo"));
                goodsList.add(g);
            }
        }
        String imageUrl = p.video ? fileUrl(p.thumbUrl) : first == null ? "" : fileUrl(first.url.isEmpty() ? first.filename : first.url);
        boolean liked = viewer != null && p.likes.containsKey(viewer.seq);
        boolean followed = follows(viewer, p.mSeq);
        boolean scraped = scrapped(viewer, p);
        boolean commented = false;
        if (viewer != null) for (Reply r : replies.values()) if (r.kind.equals("C") && r.target == p.seq && r.mSeq == viewer.seq && !r.deleted) commented = true;
        Goods review = goods.get(p.goodsNo);
        JsonObject o = J.o("cSeq", String.valueOf(p.seq), "mSeq", String.valueOf(p.mSeq), "maSeq", "",
                "nickname", a == null ? "" : a.nickname, "color", a == null ? "" : a.color,
                "thumbImageUrl", a == null ? "" : fileUrl(a.thumbUrl), "contents", p.content, "content", p.content,
                "categoryId", p.categoryId, "categoryNm", p.categoryId, "type", p.type, "typeCode", p.type, "contType", p.video ? "V" : "C",
                "space", p.space, "pyeong", p.pyeong, "place", p.place, "styleList", p.styles, "star", p.star, "ncSeq", p.ncSeq,
                "likeCount", p.likes.size(), "replyCount", replyCount(p), "readCount", p.readCount,
                "scrapCount", scrapCount(p), "shareCount", p.shareCount,
                "likeYn", J.yn(liked), "isLiked", liked, "followYn", J.yn(followed), "isFollowed", followed,
                "scrapYn", J.yn(scraped), "isScraped", scraped, "isCommented", commented,
                "regDt", String.valueOf(p.regDt), "modDt", String.valueOf(p.modDt), "prettyRegDt", new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(new Date(p.regDt * 1000)),
                "imageSeq", first == null ? "" : String.valueOf(first.imageSeq), "imageUrl", imageUrl,
                "width", first == null ? 0 : first.width, "height", first == null ? 0 : first.height,
                "imageCount", String.valueOf(p.images.size()), "tagCount", String.valueOf(tagCount),
                "images", images, "imageList", imageList, "goodsList", goodsList, "goodsCount", goodsList.size(),
                "hasGoods", goodsList.size() > 0 || p.tagGoods.size() > 0, "hasGoodsYn", J.yn(goodsList.size() > 0),
                "goodsNoList", new JsonArray(), "moreGoodsUrl", "", "hashTags", p.hashTags, "tagList", tags,
                "isVideo", p.video, "gifUrl", fileUrl(p.gifUrl), "mp4Url", fileUrl(p.mp4Url), "hlsUrl", fileUrl(p.hlsUrl),
                "duration", p.duration, "prettyDuration", p.video ? String.format("%d:%02d", p.duration / 60, p.duration % 60) : "",
                "locations", p.locations, "isLocation", p.locations.size() > 0, "tagGoodsList", p.tagGoods,
                "from", "", "beforeAfterYn", J.yn(p.beforeAfter), "title", p.title, "reviewYn", p.reviewYn, "goodsNo", p.goodsNo, "goodsNm", p.goodsNm,
                "shopNo", p.shopNo, "ordNo", p.ordNo, "amount", p.amount, "goodsReview", "Y".equals(p.reviewYn),
                "isCreator", false, "creatorTitle", "", "creatorGrade", "", "isSeller", false, "isViewed", false);
        if (review != null) o.add("reviewGoods", goodsJson(review));
        return o;
    }

    JsonObject replyJson(Reply r, Member viewer) {
        Member a = members.get(r.mSeq);
        JsonArray subs = new JsonArray();
        int subCount = 0;
        if (r.parentId.isEmpty()) {
            for (Reply s : replies.values()) {
                if (String.valueOf(r.oid).equals(s.parentId) && !s.deleted) {
                    subCount++;
                    subs.add(replyJson(s, viewer));
                }
            }
        }
        Post p = r.kind.equals("C") ? posts.get(r.target) : null;
        return J.o("oid", String.valueOf(r.oid), "parentId", r.parentId, "subParentId", r.subParentId,
                "cSeq", r.kind.equals("C") ? String.valueOf(r.target) : "", "ncSeq", r.kind.equals("N") ? String.valueOf(r.target) : "",
                "mSeq", String.valueOf(r.mSeq), "nickname", a == null ? "" : a.nickname, "color", a == null ? "" : a.color,
                "thumbImageUrl", a == null ? "" : fileUrl(a.thumbUrl), "content", r.deleted ? "" : r.content,
                "regDt", String.valueOf(r.regDt), "modDt", String.valueOf(r.modDt), "delYn", J.yn(r.deleted),
                "likeCount", r.likes.size(), "isLiked", viewer != null && r.likes.containsKey(viewer.seq),
                "likeYn", J.yn(viewer != null && r.likes.containsKey(viewer.seq)),
                "isContentsOwner", p != null && p.mSeq == r.mSeq, "isFollowing", follows(viewer, r.mSeq),
                "isNew", r.regDt > now() - 86400, "isNewC", J.yn(r.regDt > now() - 86400), "mentionList", r.mentions,
                "subCnt", subCount, "nextCnt", 0, "clickCnt", 0, "viewMore", "N",
                "subComments", J.o("isLastPage", true, "nextCnt", 0, "list", subs));
    }

    JsonObject scrapJson(Scrap s, Member viewer) {
        Member a = members.get(s.mSeq);
        Post cover = null;
        for (int k = s.posts.size() - 1; k >= 0 && cover == null; k--) cover = post(String.valueOf(s.posts.get(k)));
        JsonObject c = cover == null ? null : postJson(cover, viewer);
        JsonArray list = new JsonArray();
        for (Long seq : s.posts) {
            Post p = post(String.valueOf(seq));
            if (p != null) list.add(postJson(p, viewer));
        }
        return J.o("sSeq", String.valueOf(s.seq), "mSeq", String.valueOf(s.mSeq), "nickname", a == null ? "" : a.nickname,
                "color", a == null ? "" : a.color, "title", s.title, "publicYn", s.publicYn, "defaultYn", s.defaultYn,
                "imageUrl", c == null ? "" : J.str(c, "imageUrl"), "width", c == null ? 0 : c.get("width").getAsInt(),
                "height", c == null ? 0 : c.get("height").getAsInt(), "contentsCount", list.size(),
                "followingCount", String.valueOf(s.followers.size()),
                "followYn", J.yn(viewer != null && s.followers.contains(viewer.seq)), "contentsList", list);
    }

    JsonObject notiJson(Noti n) {
        Member f = members.get(n.from);
        Post p = post(n.cSeq);
        Image first = p == null || p.images.isEmpty() ? null : p.images.get(0);
        return J.o("seq", String.valueOf(n.seq), "mSeq", String.valueOf(n.to), "type", n.type, "message", n.message,
                "cSeq", n.cSeq, "sSeq", n.sSeq, "content", p == null ? "" : p.content,
                "fromSeq", f == null ? "" : String.valueOf(f.seq), "fromNickname", f == null ? "" : f.nickname,
                "fromColor", f == null ? "" : f.color, "thumbUrl", f == null ? "" : fileUrl(f.thumbUrl),
                "thumbImageUrl", first == null ? "" : fileUrl(first.url.isEmpty() ? first.filename : first.url),
                "thumbWidth", first == null ? 0 : first.width, "thumbHeight", first == null ? 0 : first.height,
                "regDt", String.valueOf(n.regDt), "readYn", J.yn(n.read), "isVideo", p != null && p.video,
                "landingKey", n.cSeq.isEmpty() || n.type.equals("S") ? n.sSeq : n.cSeq, "from", "", "barcodeUrl", "", "couponUrl", "", "useYn", "N");
    }

    JsonObject eventJson(Event e) {
        return J.o("ncSeq", String.valueOf(e.seq), "contType", e.contType, "notiType", e.contType, "title", e.title,
                "subtitle", e.subtitle, "contents", e.contents, "imageUrl", e.imageUrl, "thumbUrl", e.thumbUrl,
                "landType", e.landType, "landUrl", e.landUrl, "regDt", String.valueOf(e.regDt),
                "startDt", String.valueOf(e.startDt), "endDt", String.valueOf(e.endDt),
                "width", "", "height", "", "thumbWidth", "", "thumbHeight", "", "enabledYn", J.yn(e.endDt == 0 || e.endDt >= now()),
                "btnDisplayYn", J.yn(!e.btnText.isEmpty()), "btnLandType", e.btnLandType, "btnLandUrl", e.btnLandUrl,
                "btnText", e.btnText, "buttonType", e.buttonType, "buttonClickCount", e.buttonClicks);
    }
}
