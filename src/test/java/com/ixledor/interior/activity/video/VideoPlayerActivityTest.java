/*
 * Robolectric tests that drive the vertical video player against a stub backend whose Store is
 * shared with the running server. Each test joins members through HouseApi, writes posts, places,
 * goods and replies straight into the Store, then opens the player with a cSeq extra and works on
 * its page fragments, found by the tag "f" plus the position. The tests follow each started intent
 * by building the named activity with Robolectric. They wait with TestBackend.await until the
 * Store or the screen shows the expected change. The helpers at the bottom take the store's
 * monitor for every read and write of its fields.
 */
package com.ixledor.interior.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.TestPosts;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.MapReviewActivity;
import com.ixledor.interior.activity.MoreVideoViewActivity;
import com.ixledor.interior.activity.NewReplyActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.ScrapCreateDialog;
import com.ixledor.interior.dialog.ScrapSelectDialog;
import com.ixledor.interior.model2.PlaceMarker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import stub.backend.Store;

/** The vertical video player opened with a cSeq, as the lists open it, and the jobs of its pages. */
@RunWith(BackendTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * The running stub server's Store, so rows written here are what the app's requests get back.
     */
    private final Store store = BackendTestRunner.server().store;

    @Test
    public void videoTappedInTheHomeListPlaysShowsItsTextAndLikesThenSwipesAndLikes() throws Exception {
        // Only the viewer is kept in the session, so likes, reads and scraps in this test are made
        // as the viewer.
        Store.Member author = join("author", false);
        join("viewer", true);
        // Two placeholder likes come with the first post, so the viewer's like later brings it to
        // three.
        Store.Post first = seed(author, "거실 영상 #거실", 2);
        Store.Post second = seed(author, "주방 영상 #주방", 0);

        // the home list (popular first) opens the tapped video in the player
        MainContentsActivity home = Robolectric.buildActivity(MainContentsActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_content);
        // The home list loads asynchronously, so the rows are clicked only after the adapter has
        // items.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // Measuring with unspecified specs and laying out 1000 by 5000 px makes the RecyclerView
        // bind its rows as children, which findViewById and getChildAt need.
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            // Rows are matched by title rather than by position, so the test does not depend on
            // the list's order.
            if (((TextView) cell.findViewById(R.id.tv_title)).getText().toString().startsWith("주방 영상")) {
                cell.findViewById(R.id.iv_thumbnail).performClick();
            }
        }
        // The player intent must carry the tapped post's seq as a string under "cSeq".
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(second.seq), started.getStringExtra("cSeq"));

        VideoPlayerActivity activity = open(started).get();
        Fragment page = page(activity, 0);
        assertEquals("주방 영상 #주방", text(page, R.id.tv_text_short));
        assertEquals("0", text(page, R.id.tv_like_count));
        assertTrue(text(page, R.id.tv_write_time).matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        // Opening the post counts one read on the server.
        TestBackend.await(() -> second.readCount == 1);

        // the stand-in player buffers, then plays: the play icon goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page.getView().findViewById(R.id.iv_play).getVisibility());
        assertTrue(page.getView().findViewById(R.id.btn_play).getWidth() > 0);  // the video area still takes the tap that pauses

        // Moving to the next page without a smooth scroll; the page after the opened video is the
        // other seeded post.
        VideoPlayerActivity.mViewPager.setCurrentItem(1, false);
        TestBackend.await(() -> page(activity, 1).isResumed());
        Fragment next = page(activity, 1);
        assertEquals("거실 영상 #거실", text(next, R.id.tv_text_short));
        assertEquals("2", text(next, R.id.tv_like_count));

        next.getView().findViewById(R.id.btn_like).performClick();
        // The like reaches the server: two placeholder likes plus the viewer's make three.
        TestBackend.await(() -> first.likes.size() == 3);
        assertEquals("3", text(next, R.id.tv_like_count));

        // a second tap takes the like back
        next.getView().findViewById(R.id.btn_like).performClick();
        // A second tap removes the viewer's like, so the count falls back to the two placeholders.
        TestBackend.await(() -> first.likes.size() == 2);
        assertEquals("2", text(next, R.id.tv_like_count));
    }

    @Test
    public void replyButtonOpensTheVideosReplies() throws Exception {
        Store.Member author = join("author", false);
        join("viewer", true);
        Store.Post video = seed(author, "욕실 영상", 0);
        // The reply is written straight into the store, so the reply screen should list exactly
        // one row.
        reply(author, video, "멋져요");

        VideoPlayerActivity activity = open(video).get();
        page(activity, 0).getView().findViewById(R.id.btn_reply).performClick();

        // The reply button starts NewReplyActivity for the same cSeq; building that intent shows
        // its list fills from the server.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewReplyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(video.seq), started.getStringExtra("cSeq"));
        NewReplyActivity replies = Robolectric.buildActivity(NewReplyActivity.class, started).setup().get();
        RecyclerView list = replies.findViewById(R.id.recyclerView_reply);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void scrapButtonKeepsTheVideoInTheChosenScrapbook() throws Exception {
        Store.Member author = join("author", false);
        Store.Member viewer = join("viewer", true);
        Store.Post video = seed(author, "스크랩할 영상", 0);

        VideoPlayerActivity activity = open(video).get();
        page(activity, 0).getView().findViewById(R.id.btn_scrap).performClick();
        // The scrapbook chooser arrives as a DialogFragment tagged "tag" once the member's
        // scrapbooks have loaded.
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("tag") != null);

        // position 0 makes a new scrapbook; 1 is the member's default one
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        GridView grid = chooser.getView().findViewById(R.id.gridView);
        // The cell view is taken from the adapter at position 1 and clicked as position 1 with id
        // 1, choosing the default scrapbook.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        chooser.getView().findViewById(R.id.ok).performClick();
        // Passes only when the store holds the video in one of the viewer's scrapbooks and the
        // page's scrap count reads "1".
        TestBackend.await(() -> scrapped(viewer, video) && "1".equals(text(page(activity, 0), R.id.tv_scrap_count)));
    }

    @Test
    public void scrapDialogsAreMadeAgainWhenTheScreenTurns() throws Exception {
        Store.Member author = join("author", false);
        join("viewer", true);
        ActivityController<VideoPlayerActivity> controller = open(seed(author, "돌려볼 영상", 0));
        page(controller.get(), 0).getView().findViewById(R.id.btn_scrap).performClick();
        TestBackend.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("tag") != null);
        GridView grid = ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tag")).getView().findViewById(R.id.gridView);
        // Position 0 is clicked without a view, which the grid's item listener accepts.
        grid.performItemClick(null, 0, 0); // the first cell opens the new-scrapbook form over the chooser
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating the activity destroys and rebuilds it with its saved fragment state, so both
        // dialogs must be rebuilt by the fragment manager.
        controller.recreate(); // the fragment manager makes both dialogs again from their classes
        List<Fragment> shown = controller.get().getSupportFragmentManager().getFragments();
        assertTrue(shown.stream().anyMatch(f -> f instanceof ScrapSelectDialog) && shown.stream().anyMatch(f -> f instanceof ScrapCreateDialog));
    }

    @Test
    public void chosenShareTargetCountsAShare() throws Exception {
        Store.Member author = join("author", false);
        join("viewer", true);
        Store.Post other = seed(author, "다른 영상", 0);
        Store.Post video = seed(author, "공유할 영상", 0);

        ActivityController<VideoPlayerActivity> controller = open(video);
        page(controller.get(), 0).getView().findViewById(R.id.iv_share).performClick();

        // Sharing starts a system chooser instead of a single target.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the system calls back when a target is chosen (SDK 35 keeps the sender under this key)
        IntentSender chosen = chooser.getParcelableExtra("android.intent.extra.CHOOSER_RESULT_INTENT_SENDER");
        // Sending the chooser's IntentSender stands for the user picking a target, which is when
        // the share is counted.
        chosen.sendIntent(RuntimeEnvironment.getApplication(), 0, new Intent(), null, null);
        TestBackend.await(() -> video.shareCount == 1);
        // Only the shared video's count moves; the other post stays at zero.
        assertEquals(0, other.shareCount);

        // Taking the activity through the background and back makes the page show the count again,
        // which must now read "1".
        controller.pause().stop().restart().start().resume();
        assertEquals("1", text(page(controller.get(), 0), R.id.tv_share_count));
    }

    @Test
    public void reportAndBlockFromTheVideoReachTheServer() throws Exception {
        Store.Member author = join("author", false);
        Store.Member viewer = join("viewer", true);
        Store.Post video = seed(author, "신고할 영상", 0);

        Fragment page = page(open(video).get(), 0);
        page.getView().findViewById(R.id.btn_main_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The viewer is not the author, so the menu hides delete.
        assertEquals(View.GONE, menu.findViewById(R.id.deleteTV).getVisibility());
        menu.findViewById(R.id.reportTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The report confirmation is the page's first child fragment; its OK button sends the
        // report.
        DialogFragment confirm = (DialogFragment) page.getChildFragmentManager().getFragments().get(0);
        confirm.getView().findViewById(R.id.tvPopupOk).performClick();
        TestBackend.await(() -> reported(video));

        // the author's profile, opened from the nickname, blocks the author
        page.getView().findViewById(R.id.layout_nickname).performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ProfileNewActivity.class.getName(), started.getComponent().getClassName());
        ProfileNewActivity profile = Robolectric.buildActivity(ProfileNewActivity.class, started).setup().get();
        profile.findViewById(R.id.menu_member_block).performClick();
        // The block on the profile asks for confirmation in a plain Dialog, whose OK button sends
        // the block.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupOk).performClick();
        TestBackend.await(() -> blocked(viewer, author));
    }

    @Test
    public void keywordTagOpensMoreVideosWithThatKeyword() throws Exception {
        Store.Member author = join("author", false);
        join("viewer", true);
        // The nanoTime suffix makes the tag unique, so only this test's two posts carry it, for
        // example "원목" followed by the digits.
        Store.Post tagged = seed(author, "원목 식탁 #원목" + System.nanoTime(), 0);
        // The tag without its "#", as seed strips it, is put on the second post too.
        String tag = tagged.hashTags.get(0);
        Store.Post video = seed(author, "원목 의자 #" + tag, 0);

        Fragment page = page(open(video).get(), 0);
        RecyclerView tags = page.getView().findViewById(R.id.recyclerTag);
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 100);
        // Clicking the first tag chip opens more videos for that keyword.
        tags.getChildAt(0).performClick();

        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MoreVideoViewActivity.class.getName(), started.getComponent().getClassName());
        MoreVideoViewActivity more = Robolectric.buildActivity(MoreVideoViewActivity.class, started).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerView);
        // Both posts with the tag are listed, the tapped one included.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        // The grid is wider than half the window, and the header icon has a height, so the list
        // sits below a laid-out header and spans the width.
        assertTrue(list.getWidth() > more.getWindow().getDecorView().getWidth() / 2 && more.findViewById(R.id.hSettingIV).getHeight() > 0);  // the grid fills the width under the header's icons
    }

    @Test
    public void productMoreVideosLinkOpensTheProductsVideos() throws Exception {
        Store.Member author = join("author", false);
        join("viewer", true);
        // A unique goods number keeps other tests' goods out of the product's video list.
        String goodsNo = "G" + System.nanoTime();
        store.addGoods(goodsNo, "원목 식탁", "나무공방", 390000, "", "shop-1");
        tagGoods(seed(author, "식탁 후기", 0), goodsNo);
        Store.Post video = seed(author, "식탁 영상", 0);
        tagGoods(video, goodsNo);

        Fragment page = page(open(video).get(), 0);
        // The product row list is the first child of product_LL; it is laid out by hand so its
        // rows exist.
        RecyclerView products = (RecyclerView) ((ViewGroup) page.getView().findViewById(R.id.product_LL)).getChildAt(0);
        products.measure(0, 0);
        products.layout(0, 0, 1000, 300);
        assertEquals("원목 식탁", ((TextView) products.getChildAt(0).findViewById(R.id.tv_product_title)).getText().toString());
        products.getChildAt(0).findViewById(R.id.more_videoTV).performClick();

        // the sheet of the product's videos, then "more" opens them all
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialogRV);
        // The bottom sheet lists both posts tagged with the goods, once the server answers.
        TestBackend.await(() -> sheet.getAdapter().getItemCount() == 2);
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1000, 300);
        sheet.getChildAt(0).findViewById(R.id.moreTV).performClick();
        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        // The "more" link passes the goods number on, and the next screen lists the same two
        // posts.
        assertEquals(goodsNo, started.getStringExtra("goodsNo"));
        MoreVideoViewActivity more = Robolectric.buildActivity(MoreVideoViewActivity.class, started).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen: the map scrolls its marker 700 px up
    public void mapButtonOpensTheMapWithThePlacesVideos() throws Exception {
        Store.Member author = join("author", false);
        join("viewer", true);
        store.addTopic("cafe", "카페", true);
        Store.Post near = seed(author, "근처 카페 영상", 0);
        // Both posts are tagged with the same place id and coordinates, so the map finds two
        // videos for that place.
        place(near, "p-" + near.seq, "성수 카페", "37.5445", "127.0557");
        Store.Post video = seed(author, "카페 영상", 0);
        place(video, "p-" + near.seq, "성수 카페", "37.5445", "127.0557");

        Fragment page = page(open(video).get(), 0);
        // The page shows the place name from the post's first location.
        assertEquals("성수 카페", text(page, R.id.tv_location));
        page.getView().findViewById(R.id.btn_map).performClick();

        Intent started = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MapReviewActivity.class.getName(), started.getComponent().getClassName());
        MapReviewActivity map = Robolectric.buildActivity(MapReviewActivity.class, started).setup().get();
        RecyclerView places = map.findViewById(R.id.rv_place);
        // The place list is filled after its adapter is set, so both null and count are checked.
        TestBackend.await(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 2);
        // a row of the list, as the screen lays it out, opens its video
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        places.getChildAt(0).findViewById(R.id.iv_video).performClick();
        Intent played = shadowOf(map).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals(String.valueOf(video.seq), played.getStringExtra("cSeq"));

        // "search this area": markers and the region list for the videos around the camera (the
        // sheet's first settle searches as well, so both answers may be listed)
        map.findViewById(R.id.btn_search_map).performClick();
        RecyclerView regions = map.findViewById(R.id.rv_region);
        // At least two rows, since the sheet's first settle may also have searched and added its
        // answer.
        TestBackend.await(() -> regions.getAdapter() != null && regions.getAdapter().getItemCount() >= 2);
        Set<String> marked = new TreeSet<>();
        // The activity's private markers list is read by reflection; a TreeSet drops repeats, so
        // markers from two answers still compare equal.
        for (Object m : (List<?>) field(map, "markers")) marked.add(((PlaceMarker) m).getCommentSeq());
        assertEquals(new TreeSet<>(Arrays.asList(String.valueOf(near.seq), String.valueOf(video.seq))), marked);
    }

    @Test
    public void interestDialogClosedBeforeItsTopicsArriveLeavesTheViewersTopics() throws Exception {
        // The topic is added to the store first, and the viewer already holds it before the dialog
        // opens.
        store.addTopic("living", "거실", false);
        Store.Member author = join("author", false);
        Store.Member viewer = join("viewer", true);
        synchronized (store) {
            viewer.topics.add("living");
        }
        Fragment page = page(open(seed(author, "거실 영상", 0)).get(), 0);
        page.getView().findViewById(R.id.interest_category).performClick();
        // Running pending transactions adds the dialog at once, so it can be found by its tag
        // "dialog" and dismissed before the topic list returns.
        page.getChildFragmentManager().executePendingTransactions();
        ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("dialog")).dismiss(); // the topic list has not come back
        // The sleep gives the backend's answer time to come back, and idling the main looper then
        // runs its callback against the closed dialog.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (store) {
            // The viewer's topics are unchanged, read under the store's monitor like the helpers.
            assertEquals(Collections.singleton("living"), viewer.topics);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static ActivityController<VideoPlayerActivity> open(Store.Post post) {
        // The cSeq is passed as a string, as the list screens pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("cSeq", String.valueOf(post.seq));
        return open(intent);
    }

    private static ActivityController<VideoPlayerActivity> open(Intent intent) {
        // setup takes the activity through create, start and resume.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        // Waits until page 0 has been added and resumed, since its content comes from the server.
        TestBackend.await(() -> page(controller.get(), 0) != null && page(controller.get(), 0).isResumed());
        return controller;
    }

    private static Fragment page(Activity activity, int position) {
        // Returns null until the page at that position has been added, which is why the waits
        // check for null first.
        return ((VideoPlayerActivity) activity).getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static String text(Fragment page, int id) {
        // Fails with a ClassCastException if the id is not a TextView in the page's view.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, so the field
        // must be declared there.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private boolean scrapped(Store.Member by, Store.Post video) {
        synchronized (store) {
            // A linear scan: true if any scrapbook owned by the member holds the post's seq.
            for (Store.Scrap scrap : store.scraps.values()) {
                if (scrap.mSeq == by.seq && scrap.posts.contains(video.seq)) return true;
            }
            return false;
        }
    }

    private boolean blocked(Store.Member by, Store.Member whom) {
        synchronized (store) {
            // getOrDefault returns an empty set for a member who has blocked nobody, so the check
            // gives false rather than failing.
            return store.blocks.getOrDefault(by.seq, Collections.emptySet()).contains(whom.seq);
        }
    }

    private boolean reported(Store.Post video) {
        synchronized (store) {
            for (JsonObject r : store.reports) {
                // Report targets are compared as strings against the post's seq.
                if (r.get("target").getAsString().equals(String.valueOf(video.seq))) return true;
            }
            return false;
        }
    }

    /** Joins and logs in through HouseApi; the viewer's answer is kept as IntroActivity keeps it. */
    private static Store.Member join(String name, boolean keep) throws Exception {
        String nickname = name + System.nanoTime() % 100000;
        String email = nickname + "@example.com";
        TestPosts.send(c -> HouseApi.joinEmail(c, email, nickname, "secret1!", "", "device-1", true, false));
        JSONObject member = TestPosts.send(c -> HouseApi.login(c, email, "secret1!", "device-1")).getJSONObject("member");
        // Only a kept member's login is saved, so the app's requests are made as that member.
        if (keep) {
            UserSession.getInstance().saveMember(RuntimeEnvironment.getApplication(), member);
        }
        // The store keys members by the numeric mSeq from the login answer.
        return BackendTestRunner.server().store.members.get(Long.parseLong(member.getString("mSeq")));
    }

    /** A video post as video/upload.do keeps one, newer than every post before it. */
    private Store.Post seed(Store.Member author, String content, int likes) {
        synchronized (store) {
            Store.Post p = new Store.Post();
            // The seq is one more than both 1,000,000 and the highest post key: an empty store
            // gives 1,000,001, a highest key of 1,000,005 gives 1,000,006.
            p.seq = Math.max(1_000_000, store.posts.keySet().stream().mapToLong(Long::longValue).max().orElse(0)) + 1;
            p.mSeq = author.seq;
            p.video = true;
            p.content = content;
            // Hashtags are words split on single spaces that start with "#", stored without it:
            // "거실 영상 #거실" gives ["거실"].
            for (String word : content.split(" ")) if (word.startsWith("#")) p.hashTags.add(word.substring(1));
            p.mp4Url = "video" + p.seq + ".mp4";
            // likes = 2 puts keys -1 and -2 with value 0; the negative keys count as likes by no
            // joined member.
            for (long m = 1; m <= likes; m++) p.likes.put(-m, 0L);
            store.posts.put(p.seq, p);
            return p;
        }
    }

    private void place(Store.Post post, String placeId, String name, String latitude, String longitude) {
        JsonObject place = new JsonObject();
        place.addProperty("placeId", placeId);
        place.addProperty("placeName", name);
        // Every place gets the same fixed address; only id, name and coordinates vary.
        place.addProperty("address", "서울 성동구");
        place.addProperty("latitude", latitude);
        place.addProperty("longitude", longitude);
        synchronized (store) {
            post.locations.add(place);
        }
    }

    private void tagGoods(Store.Post post, String goodsNo) {
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsNo", goodsNo);
        synchronized (store) {
            post.tagGoods.add(goods);
        }
    }

    private void reply(Store.Member by, Store.Post post, String content) {
        synchronized (store) {
            Store.Reply r = new Store.Reply();
            // The reply id is the post's seq times ten, so a second reply written by this helper
            // on the same post replaces the first in the map.
            r.oid = post.seq * 10;
            r.target = post.seq;
            r.mSeq = by.seq;
            r.content = content;
            store.replies.put(r.oid, r);
        }
    }
}
