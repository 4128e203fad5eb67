/*
 * Robolectric tests that drive the main screen against a backend server reached through
 * BackendTestRunner, whose Store the tests both seed and inspect. Before each test a fresh member
 * joins and logs in through HouseApi, and the session and email account are saved so the intro
 * screen's auto-login can reach the main screen. Each test seeds the store with posts, events,
 * banners or folders, opens the screen through openMain, then pumps the main looper with until,
 * settle or idle until the views show the server's data. HouseApi answers arrive through the
 * shared callback into answer, which send clears before every call and waits on. The random tag
 * goes into every seeded text, so each test can tell its own rows apart from anything else in the
 * store.
 */
package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.MyFirebaseInstanceIDService;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.main.FilterActivity;
import com.ixledor.interior.activity.profile.IxleDorSettingActivity;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.savecontent.GoodsOrderListActivity;
import com.ixledor.interior.activity.savecontent.SaveWraitDataListActivityNormal;
import com.ixledor.interior.activity.savecontent.SelectPhotoActivity;
import com.ixledor.interior.adapter.MainListAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.content.MainContentFragment;
import com.ixledor.interior.dialog.ReviewDialog;
import com.ixledor.interior.dialog.ScrapDialog;
import com.ixledor.interior.model.ItemPickList;
import com.ixledor.interior.model.ItemPickGroupDetail;
import com.ixledor.interior.model.ItemPost;
import com.ixledor.interior.viewholder.GoodsViewHolder3;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stub.backend.Store;

/**
 * The main screen after login: the intro's auto-login opens it, and its tabs, home list, filter,
 * write sheet, drawer, search, start-up popup and device registration work against the stand-in.
 */
@RunWith(BackendTestRunner.class)
public class MainContentsActivityTest {
    /**
     * The server's data, read and seeded directly. It is also the monitor that firstSubject locks
     * and that the notice-list race test holds, so the server cannot answer while that test keeps
     * it.
     */
    private final Store store = BackendTestRunner.server().store;
    /**
     * The latest HouseApi result. send sets it to null first and waits for it to become non-null,
     * so it always holds the answer to the most recent send.
     */
    private final AtomicReference<JSONObject> answer = new AtomicReference<>();
    /**
     * One callback shared by every HouseApi call in these tests, so only one call may be in flight
     * at a time.
     */
    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            answer.set(result);
        }

        @Override
        public void onError(int code, String message) {
            // An error still ends send's wait, with an empty object. A later read such as
            // getJSONObject("member") or getInt("res") then throws JSONException, which fails the
            // test at that point.
            answer.set(new JSONObject());
        }
    };
    /**
     * The logged-in member's sequence, taken from the login answer. requests() uses it to count
     * only this member's calls.
     */
    private String mSeq;
    private String tag;

    /** A member joins and logs in by email, kept for auto-login as the email login screen does. */
    @Before
    public void logIn() throws Exception {
        // Eight characters are kept because the tag also goes into the nickname and the device
        // name.
        tag = UUID.randomUUID().toString().substring(0, 8);
        String email = tag + "@example.com";
        // send waits for the join answer, so the member exists before the login below is sent.
        send(() -> HouseApi.joinEmail(callback, email, "m" + tag, "secret1!", "", "device-" + tag, true, false));
        send(() -> HouseApi.login(callback, email, "secret1!", "device-" + tag));
        // answer still holds the login result here because no send runs in between. The member
        // object saved here is the one the intro screen's auto-login relies on.
        UserSession.getInstance().saveMember(RuntimeEnvironment.getApplication(), answer.get().getJSONObject("member"));
        UserSession.getInstance().saveEmailAccount(RuntimeEnvironment.getApplication(), email, "secret1!");
        mSeq = answer.get().getJSONObject("member").getString("mSeq");
    }

    /** Robolectric keeps statics between tests; the next test's process has no main screen. */
    @After
    public void noMainScreenLeft() {
        // Without this reset, a main screen from an earlier test would stay reachable through the
        // static field.
        MainContentsActivity.mainContentsActivity = null;
    }

    @Test
    public void loginOnTheIntroLandsOnTheMainScreenWithTheStoredPosts() throws Exception {
        // The post is written before the screen opens, so the first page of the home list must
        // already include it.
        writePost("Sunny living room " + tag, "1101", firstSubject("T" + tag));

        MainContentsActivity main = openMain();

        // findText only walks views that are laid out, so this waits until the post's row is
        // actually on screen.
        until(() -> findText(main.findViewById(R.id.recycler_content), "Sunny living room " + tag) != null);
        // The home tab's page shows first, and the header carries the nickname "m" + tag set at
        // join.
        assertEquals(View.VISIBLE, main.findViewById(R.id.page_one_layout).getVisibility());
        assertEquals("m" + tag, ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void homeTapAfterScrollingTheListShowsPostsAddedMeanwhile() throws Exception {
        // The posts go under the subject the home tab opens with, so they land in the list being
        // shown.
        String subject = firstSubject("H" + tag);
        for (int i = 0; i < 6; i++) {
            writePost("Room " + i + " " + tag, "1101", subject);
        }
        MainContentsActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.recycler_content);
        until(() -> findText(list, "Room 5 " + tag) != null);

        // The list is scrolled away from the top, and a post is written after the first load. Only
        // a reload triggered by the home tab can then show it.
        list.scrollBy(0, 300);
        writePost("Late room " + tag, "1101", subject);
        main.findViewById(R.id.bottomTab1).performClick();

        until(() -> findText(list, "Late room " + tag) != null);
    }

    @Test
    public void subjectTappedWhileTheNextPageLoadsShowsOnlyThatSubject() throws Exception {
        writePost("Only room " + tag, "1101", "B" + tag);
        String first = firstSubject("A" + tag);
        // Twenty-one posts fill the first subject, so scrolling to the end asks the server for a
        // further page.
        for (int i = 0; i < 21; i++) {
            writePost("Room " + i + " " + tag, "1101", first);
        }
        MainContentsActivity main = openMain();
        RecyclerView list = main.findViewById(R.id.recycler_content);
        // Both the last post of the first subject and the second subject's chip must be laid out
        // before the race starts.
        until(() -> findText(list, "Room 20 " + tag) != null && findText(main.findViewById(R.id.recycler_filter), "B" + tag) != null);
        // Lets any answers still on the way arrive, so the only request pending at the tap is the
        // next-page one.
        settle();

        list.scrollBy(0, 100_000); // the end of the list asks for the next page
        click(findText(main.findViewById(R.id.recycler_filter), "B" + tag)); // before that page comes back

        until(() -> findText(list, "Only room " + tag) != null);
        settle();
        // One row means the first subject's next page, coming back after the switch, added nothing
        // to the new subject's list.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void homeListShowsTheBannersAndSubjectsOfTheServer() throws Exception {
        writePost("Kitchen " + tag, "1103", "S" + tag);
        // The banner image URL points at the test server's own files path, so the pager can load
        // it.
        store.addBanner(BackendTestRunner.server().getBaseUrl() + "files/banner.png", "O", "https://example.com", 100, 50);

        MainContentsActivity main = openMain();

        // Subjects and banners load separately, so each is waited for on its own.
        until(() -> {
            RecyclerView subjects = main.findViewById(R.id.recycler_filter);
            return subjects != null && subjects.getAdapter() != null && subjects.getAdapter().getItemCount() > 0;
        });
        until(() -> {
            androidx.viewpager.widget.ViewPager banners = main.findViewById(R.id.banner_pager);
            return banners != null && banners.getAdapter() != null && banners.getAdapter().getCount() > 0;
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_pager).getVisibility());
    }

    /** The pick list header's tag grid: each tap on a label takes its third and fourth cells away, while it has four. */
    @Test
    public void tagLabelTappedUntilTwoCellsAreLeftLeavesTheTwo() {
        // A bare host activity, so the adapter is tested on its own rather than inside the main
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> tags = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            tags.add("삭제" + i); // as ContentThreeFragment fills them
        }
        ItemPickList pick = new ItemPickList();
        pick.type = "contents";
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // The adapter gets the tags list itself, so the removals its taps make show up in tags,
        // which the test checks at the end.
        list.setAdapter(new MainListAdapter(host, new ArrayList<>(Arrays.asList(pick)), new ArrayList<>(), null, null, null, null, tags));
        host.setContentView(list);
        idle();
        RecyclerView grid = list.findViewById(R.id.pick_top_gridview);

        for (int i = 0; i < 8; i++) { // 16 cells, then 14, ..., 2, and a tap more
            findText(grid, "삭제0").performClick();
            idle();
        }
        // Each tap removes the third and fourth cells, so the first two labels survive every
        // round. That is why "삭제0" can be tapped in all eight rounds, and why the eighth tap, with
        // two cells left, removes nothing.
        assertEquals(Arrays.asList("삭제0", "삭제1"), tags);
    }

    @Test
    public void fifthStartAfterThreeDaysAsksForAReview() throws Exception {
        // The saved version equals the installed versionName, so the four earlier starts count as
        // starts of this version.
        android.content.Context app = RuntimeEnvironment.getApplication();
        // four earlier starts of this version, the first of them four days ago
        PrefUtils.putString(app, "app_version_save", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        PrefUtils.putInt(app, "reviewCount", 4);
        PrefUtils.putLong(app, "reviewTimeOld", System.currentTimeMillis() - Duration.ofDays(4).toMillis());

        openMain();

        // Every dialog shown so far is scanned, because another dialog may have opened after the
        // review dialog.
        boolean asked = false;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            asked |= dialog instanceof ReviewDialog && dialog.isShowing();
        }
        assertTrue(asked);
    }

    @Test
    public void bottomTabsSwitchThePages() throws Exception {
        // A sub-menu and an event are seeded so that the store page and the notice page have rows
        // to check later.
        store.addSubmenu("Best " + tag, BackendTestRunner.server().getBaseUrl() + "store/best");
        store.addEvent("E", "Spring event " + tag, "", "", 1, 2);
        MainContentsActivity main = openMain();
        int[] pages = {R.id.page_one_layout, R.id.page_two_layout, R.id.page_three_layout, R.id.page_four_layout};

        // The three arrays line up by index. Tab i should show the page at index shown[i] and the
        // drawer icon drawerIcons[i]. Starting at tab 2 makes every click change the page, and the
        // fourth click returns to page 0.
        int[] tabs = {R.id.bottomTab2, R.id.bottomTab3, R.id.bottomTab4, R.id.bottomTab1};
        int[] shown = {1, 2, 3, 0};
        int[] drawerIcons = {R.id.ic_nav_main2, R.id.ic_nav_main3, R.id.ic_nav_main4, R.id.ic_nav_main};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            for (int p = 0; p < pages.length; p++) {
                assertEquals("tab " + i + " page " + p, p == shown[i] ? View.VISIBLE : View.GONE, main.findViewById(pages[p]).getVisibility());
            }
            // the tab and the shown page's own drawer icon take room inside the window
            View tab = main.findViewById(tabs[i]);
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            // The tab must have height and end inside the root view, so it is not pushed off
            // screen. The shown page's drawer icon must be visible and have width.
            assertTrue(tab.getHeight() > 0 && at[1] + tab.getHeight() <= tab.getRootView().getHeight() && main.findViewById(drawerIcons[i]).isShown() && main.findViewById(drawerIcons[i]).getWidth() > 0);
        }
        // The fifth tab hides all four pages and marks itself selected.
        main.findViewById(R.id.bottomTab5).performClick();
        for (int page : pages) {
            assertEquals(View.GONE, main.findViewById(page).getVisibility());
        }
        assertTrue(main.findViewById(R.id.bottomTab5).isSelected());

        // the store page lists the store's sub-menus, the notice page the events
        assertNotNull(findText(main.findViewById(R.id.store_viewpager), "Best " + tag));
        main.findViewById(R.id.bottomTab4).performClick();
        // The notice page's events load after the tab switch, so the test waits for rows instead
        // of asserting at once.
        until(() -> events(main) > 0);
    }

    @Test
    public void pullingTheNoticeListDownShowsNewEvents() throws Exception {
        MainContentsActivity main = openMain();
        main.findViewById(R.id.bottomTab4).performClick();
        // The notice tab's first load is over once the latest dialog exists and has closed again.
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        settle(); // the list's next page, asked for when its end shows, comes back too
        // The event is added after that first load, so only the pull-to-refresh can bring it into
        // the list.
        Store.Event late = store.addEvent("E", "Late event " + tag, "", "", 1, 2);

        pull(main.findViewById(R.id.viewPagerAlram).findViewById(R.id.swipeRefreshLayout));

        // openFirstEvent taps the top row and gives the ncSeq the detail screen opens with. It
        // must become the new event's seq.
        until(() -> String.valueOf(late.seq).equals(openFirstEvent(main)));
    }

    @Test
    public void pullingTheNoticeListWhileItsNextPageLoadsStartsItOver() throws Exception {
        store.addEvent("E", "Past event " + tag, "", "", 1, 2);
        MainContentsActivity main = openMain();
        main.findViewById(R.id.bottomTab4).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        settle();
        // The top event before the race. After it, the list must start over and show this event
        // first again.
        String newest = openFirstEvent(main);
        SwipeRefreshLayout layout = main.findViewById(R.id.viewPagerAlram).findViewById(R.id.swipeRefreshLayout);
        // Baseline of past-event requests sent with a lastSeq, which marks a next-page request.
        long asked = laterPastPages();

        synchronized (store) { // the server answers only inside store.wait, never while the screen runs
            pull(layout);
            // The first pull reloads the list, whose end shows and asks for a next page. This loop
            // waits until that request is recorded.
            until(() -> {
                try {
                    // wait releases the store's monitor for up to 50 ms, so the server's threads
                    // can record the request. until also runs the looper between checks.
                    store.wait(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return laterPastPages() > asked;
            });
            pull(layout); // the list's next page is on its way
        }
        settle(); // that page comes back

        // Once the stale next page has come back, the first row must still be the newest event, so
        // that page was not laid over the restarted list.
        until(() -> newest.equals(openFirstEvent(main)));
    }

    @Test
    public void filterResultReloadsTheHomeListWithThePickedSpace() throws Exception {
        // Same subject, two different spaces. Only the one whose space matches the filter's pick
        // should stay.
        writePost("Living " + tag, "1101", firstSubject("F" + tag));
        writePost("Bath " + tag, "1104", firstSubject("F" + tag));
        MainContentsActivity main = openMain();
        until(() -> findText(main.findViewById(R.id.recycler_content), "Bath " + tag) != null);

        assertTrue(main.findViewById(R.id.btn_filter).getWidth() > 0);  // the filter button and the filter's Apply show
        main.findViewById(R.id.btn_filter).performClick();
        // Robolectric records the started activity without running it, so the test builds
        // FilterActivity from that intent itself.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), pick.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, pick).setup().get();
        // click climbs from the label to its clickable row.
        click(findText(filter.findViewById(R.id.recyclerView), "욕실"));
        assertTrue(filter.findViewById(R.id.okTextView).getWidth() > 0);
        filter.findViewById(R.id.okTextView).performClick();
        // The filter's result intent is handed back to the main screen by hand, as the system
        // would do.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // Waits for the other space's post to leave the list, then checks that the picked one is
        // still there.
        until(() -> findText(main.findViewById(R.id.recycler_content), "Living " + tag) == null);
        assertNotNull(findText(main.findViewById(R.id.recycler_content), "Bath " + tag));
    }

    @Test
    public void backTwiceExitsAndOnceOnlyWarns() throws Exception {
        MainContentsActivity main = openMain();

        // The first back press only warns with the toast and leaves the screen running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.message_finish_backpress), ShadowToast.getTextOfLatestToast());

        // A second press right after the first finishes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backLaterThanThreeSecondsWarnsAgain() throws Exception {
        MainContentsActivity main = openMain();

        main.onBackPressed();
        // Moves the looper's clock four seconds past the first press, beyond the three-second
        // window, so the second press warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        main.onBackPressed();

        assertFalse(main.isFinishing());
    }

    @Test
    public void writeSheetOpensThePhotoPickerTheDraftsOrTheOrders() throws Exception {
        MainContentsActivity main = openMain();
        main.findViewById(R.id.bottomTabUpload).performClick();
        idle();
        // The upload tab opens the write sheet, whose background layer becomes visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.write_back).getVisibility());

        main.findViewById(R.id.write_contents_layout).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is told which screen opened it.
        assertEquals("MainContentsActivity", picker.getStringExtra("fromActivity"));

        // with an unfinished draft the sheet asks first, and "yes" opens the drafts
        ItemPickGroupDetail draft = new ItemPickGroupDetail();
        draft.code = "0";
        ArrayList<ItemPickGroupDetail> drafts = new ArrayList<>();
        drafts.add(draft);
        // A saved draft under the photo draft key is what makes the next tap ask before opening
        // anything.
        PrefKeys.saveList(drafts, PrefKeys.SAVE_WRITE_DATA_PHOTO, main);
        main.findViewById(R.id.write_contents_layout).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_yes_btn).performClick();
        assertEquals(SaveWraitDataListActivityNormal.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the sheet's "Store review" asks for the member's orders and opens the ordered products
        // (PhotoPostTest goes on from there to the posted review)
        assertTrue(com.ixledor.interior.AppSteps.texts(main).containsAll(java.util.Arrays.asList("+ Write", "Photo post", "Store review")));
        // The sheet is opened again before its review entry is tapped.
        main.findViewById(R.id.bottomTabUpload).performClick();
        main.findViewById(R.id.write_review_layout).performClick();
        // The orders come from the server first, so the test waits until the next screen is
        // actually started.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(GoodsOrderListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerShowsTheMembersPointsAndOpensProfileAndSettings() throws Exception {
        MainContentsActivity main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.root_main_layout);

        assertTrue(main.findViewById(R.id.btn_point).getWidth() > 0);  // the header's points shortcut shows its word
        main.findViewById(R.id.ic_nav_main).performClick();
        until(() -> {
            // Each round draws a frame of the drawer's parent, which is what moves the drawer
            // along its slide.
            draw((View) drawer.getParent());
            return drawer.isDrawerOpen(Gravity.START);
        });
        // A new member has no points, so the drawer's point text reads "0P" once the server
        // answers.
        until(() -> "0P".equals(((TextView) main.findViewById(R.id.point_text)).getText().toString()));

        main.findViewById(R.id.userName_layout).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileNewActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen opens for the logged-in member's own mSeq.
        assertEquals(mSeq, profile.getStringExtra("fromSeq"));
        main.findViewById(R.id.btn_setting).performClick();
        assertEquals(IxleDorSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchIconOpensTheSearchScreen() throws Exception {
        MainContentsActivity main = openMain();

        main.findViewById(R.id.ic_nav_search).performClick();

        assertEquals(MainSearchActivityRe.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The drawer's KakaoTalk entry: without KakaoTalk its store page and a toast, with it the channel link. */
    @Test
    public void drawerKakaoEntryOpensTheChannelInKakaoTalkOrItsStorePage() throws Exception {
        MainContentsActivity main = openMain();
        View kakao = main.findViewById(R.id.btn_kakao_layout);

        // Nothing yet resolves a share intent to the messaging app's package, so the tap shows the
        // not-installed toast and opens the market page.
        kakao.performClick();
        assertEquals(main.getString(R.string.kakaotalk_uninstalled), ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.kakao.talk", shadowOf(main).getNextStartedActivity().getDataString());

        android.content.pm.ResolveInfo talk = new android.content.pm.ResolveInfo();
        talk.activityInfo = new android.content.pm.ActivityInfo();
        talk.activityInfo.packageName = "com.kakao.talk";
        // Registers the messaging app's package for a text/plain ACTION_SEND intent. After this,
        // the same tap opens the channel link instead.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), talk);
        kakao.performClick();
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertEquals("kakaoplus://plusfriend/friend/@samplechannel", channel.getDataString());
    }

    @Test
    public void startUpPopupListsTheRunningPlansUntilNotToday() throws Exception {
        // Seconds, the unit the event's start time is given in here.
        long now = System.currentTimeMillis() / 1000L;
        // The plan started a minute ago and carries an image on the test server, so the start-up
        // popup has it to show.
        Store.Event plan = store.addEvent("E", "Plan " + tag, "", BackendTestRunner.server().getBaseUrl() + "files/plan.png", now - 60, 0);
        try {
            MainContentsActivity main = openMain();
            View popup = main.findViewById(R.id.open_popup_layout);
            until(() -> popup.getVisibility() == View.VISIBLE);

            // This close button hides the popup at once.
            main.findViewById(R.id.open_popup_close_01).performClick();
            assertEquals(View.GONE, popup.getVisibility());

            // A second main screen from the same intent must ask for the popup list again but keep
            // the popup hidden.
            MainContentsActivity again = Robolectric.buildActivity(MainContentsActivity.class, main.getIntent()).setup().get();
            until(() -> requests("intro/popup/list.do") >= 2);
            settle();
            assertEquals(View.GONE, again.findViewById(R.id.open_popup_layout).getVisibility());
        } finally {
            // Ends the plan in the store even if the test fails, since the store outlives the
            // test.
            plan.endDt = 1; // over, so other tests see no popup
        }
    }

    @Test
    public void refreshedPushTokenRegistersTheDeviceAgain() throws Exception {
        MainContentsActivity main = openMain();
        until(() -> requests("member/cryptRegisterDevice.do") >= 2); // the intro's and the main screen's
        settle();
        // Baseline number of registrations before the token refresh.
        long registrations = requests("member/cryptRegisterDevice.do");

        // The service is created directly and its refresh callback called, as a new push token
        // would do.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();

        // Exactly one more registration: the refresh sends one request, not several.
        until(() -> requests("member/cryptRegisterDevice.do") == registrations + 1);
        // The record is looked up by the uuid the app saved. It must carry the saved push key and
        // this member.
        JSONObject device = device(PrefUtils.getString(main, "uuid"));
        assertEquals(PrefUtils.getString(main, "push_key"), device.optString("pushKey"));
        assertEquals(mSeq, device.optString("mSeq"));
    }

    /** The third tab's pick list (MainListAdapter): a review pick whose prices come as decimals. */
    @Test
    public void reviewPickWithDecimalPricesShowsThemOnThePickList() {
        ItemPickList pick = new ItemPickList();
        pick.type = "contents";
        pick.contents.reviewYn = "Y";
        // Prices arrive as decimal strings. "0.0" must show as "0", and "15000.0" as "15,000",
        // with grouping and without the fraction.
        pick.contents.price = "0.0";
        pick.contents.discountYn = "Y";
        pick.contents.originalPrice = "15000.0";

        GoodsViewHolder3 card = pickCard(Robolectric.buildActivity(Activity.class).setup().get(), pick);

        assertEquals("0", card.getReviewGoodsPrice().getText().toString());
        assertEquals("15,000", card.getReviewGoodsOriginPrice().getText().toString());
    }

    /** Scrap on a pick card, tapped a second time, asks for the member's folders again. */
    @Test
    public void scrapTappedAgainOnThePickListShowsAFolderMadeMeanwhile() throws Exception {
        // A folder made before the first tap, so the first dialog can be recognised by it.
        send(() -> HouseApi.createScrap(callback, mSeq, "Hall ideas " + tag, "", "Y"));
        ItemPickList pick = new ItemPickList();
        pick.type = "contents";
        pick.contents.contentSeq = "1";
        GoodsViewHolder3 card = pickCard(Robolectric.buildActivity(Activity.class).setup().get(), pick);

        card.getScrapTodayPick().performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ScrapDialog && showsFolder(ShadowDialog.getLatestDialog(), "Hall ideas " + tag));
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        // The first dialog is dismissed before the second folder exists, so the second tap must
        // load the folders again.
        first.dismiss();
        send(() -> HouseApi.createScrap(callback, mSeq, "Porch ideas " + tag, "", "Y"));

        card.getScrapTodayPick().performClick();
        // A new dialog object means the second tap built a fresh dialog. It must show both
        // folders, the new one included.
        until(() -> ShadowDialog.getLatestDialog() != first);
        assertTrue(showsFolder(ShadowDialog.getLatestDialog(), "Porch ideas " + tag));
        assertTrue(showsFolder(ShadowDialog.getLatestDialog(), "Hall ideas " + tag));
    }

    /** The home feed page (MainContentFragment), its view made again as a pager or the back stack does. */
    @Test
    public void homeFeedPageMadeAgainShowsItsSubjectsAndPostsInTheNewView() throws Exception {
        writePost("Cosy nook " + tag, "1101", firstSubject("C" + tag));
        MainContentsActivity main = openMain();
        // Adding, detaching and attaching the fragment destroys its view and creates a new one.
        // The lists are then read from the new view.
        MainContentFragment feed = new MainContentFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        main.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();

        RecyclerView list = feed.getView().findViewById(R.id.oneTypeRecyclerView);
        RecyclerView subjects = feed.getView().findViewById(R.id.listView);
        until(() -> findText(list, "Cosy nook " + tag) != null);
        // The subject list must be filled again in the new view, not only in the first one.
        until(() -> findText(subjects, "인기") != null);
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the intro screen, lets it log in again and opens the main screen it starts. */
    private MainContentsActivity openMain() {
        // The intro logs in with the email account saved in logIn and starts the main screen,
        // whose intent Robolectric only records.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        until(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Intent next = shadowOf(intro).getNextStartedActivity();
        // Fails here if the auto-login led anywhere but the main screen.
        assertEquals(MainContentsActivity.class.getName(), next.getComponent().getClassName());
        MainContentsActivity main = Robolectric.buildActivity(MainContentsActivity.class, next).setup().get();
        // Runs the looper half a second so the screen's first tasks have run before the test
        // looks.
        idle();
        return main;
    }

    /** Taps the first row of the notice page's event list and gives the event the detail opens for. */
    private static String openFirstEvent(MainContentsActivity main) {
        ViewGroup list = main.findViewById(R.id.viewPagerAlram).findViewById(R.id.recyclerView);
        // The first visible row, or the first descendant of it that has a click listener.
        View row = list.getChildCount() == 0 ? null : clickable(list.getChildAt(0));
        if (row == null) {
            return null;
        }
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Null when the list has no row yet or the tap started nothing, so callers inside until
        // keep waiting.
        return detail == null ? null : detail.getStringExtra("ncSeq");
    }

    /**
     * Depth-first: the view itself, then each child in order, and null if none in the subtree
     * takes clicks.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A frame of the display: Robolectric has no surface to draw on, so nothing calls draw, which
     * is where a sliding drawer moves (computeScroll).
     */
    private static void draw(View view) {
        // Each side is at least 1 pixel because createBitmap rejects a zero size, which an
        // unlaid-out view would have.
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** Rows of the notice page's event list. */
    private static int events(MainContentsActivity main) {
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.viewPagerAlram).findViewById(R.id.recyclerView);
        // Zero until the notice list exists and has an adapter.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The first item row of a pick list holding only pick, bound as its list binds it. */
    private static GoodsViewHolder3 pickCard(Activity host, ItemPickList pick) {
        // The adapter is never attached to the list. The list is only the parent the holder is
        // created for.
        ArrayList<ItemPickList> picks = new ArrayList<>();
        picks.add(pick);
        MainListAdapter adapter = new MainListAdapter(host, picks, new ArrayList<>(), null, null, null, null, new ArrayList<>());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // rows 0 and 1 are the banner and the shortcuts
        GoodsViewHolder3 card = (GoodsViewHolder3) adapter.createViewHolder(list, adapter.getItemViewType(2));
        adapter.bindViewHolder(card, 2);
        return card;
    }

    /** Whether a scrap dialog's grid has a cell with the folder's title. */
    private static boolean showsFolder(android.app.Dialog dialog, String title) {
        // Each cell view is made through the grid's adapter, so folders are found even if the grid
        // never laid them out.
        android.widget.GridView grid = dialog.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (Lists.showsText(grid.getAdapter().getView(i, null, grid), title)) {
                return true;
            }
        }
        return false;
    }

    /** The server's record of a device (its JSON, read as text: the server has its own classes). */
    private JSONObject device(String uuid) {
        try {
            // The cast selects String.valueOf(Object), giving the record's text. For a missing
            // uuid this is "null", which JSONObject rejects, so the test fails with an
            // AssertionError.
            return new JSONObject(String.valueOf((Object) store.devices.get(uuid)));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** How many requests for path this test's member has made, leaving out those that hold one of skip. */
    private long requests(String path, String... skip) {
        // Locks the request list while reading it, since the server's threads append to it.
        synchronized (store.requests) {
            // Each request is matched by its text. It must contain the path and this member's mSeq
            // as JSON pairs, and none of the skip strings. For example, laterPastPages passes
            // "lastSeq":"" to leave out first-page requests.
            return ((java.util.List<?>) store.requests).stream().map(String::valueOf)
                    .filter(r -> r.contains("\"path\":\"" + path + "\"") && r.contains("\"mSeq\":\"" + mSeq + "\"")
                            && Arrays.stream(skip).noneMatch(r::contains)).count();
        }
    }

    /** How many past-event pages after the first (those sent with a lastSeq) this test's member has asked for. */
    private long laterPastPages() {
        // First pages are sent with an empty lastSeq, so leaving those out counts only next-page
        // requests.
        return requests("events/past/list.do", "\"lastSeq\":\"\"");
    }

    /**
     * The subject the home tab opens with: the first one the server offers (those it was given
     * come before the subjects of the posts), else the one this test's post brings.
     */
    private String firstSubject(String own) {
        // Locks the store so no server thread changes the subjects while the first key is read.
        synchronized (store) {
            // own is used only when the store has no subjects yet, for example in a test that runs
            // before any post is written.
            return store.subjects.isEmpty() ? own : store.subjects.keySet().iterator().next();
        }
    }

    private void writePost(String text, String space, String subject) throws Exception {
        // One 100 by 100 image named after the tag, with one empty caption for it. The two lists
        // are kept the same length.
        ItemPost image = new ItemPost();
        image.setImageNm(tag + ".jpg");
        image.setWidth(100);
        image.setHeight(100);
        ArrayList<ItemPost> images = new ArrayList<>();
        images.add(image);
        ArrayList<String> captions = new ArrayList<>();
        captions.add("");
        send(() -> HouseApi.requestContentsWrite(callback, mSeq, text, "", "", space, images, "", captions, subject,
                new ArrayList<>(), "", null, ""));
        // A res of 1 in the answer means the server stored the post. Anything else, or an error,
        // fails here.
        assertEquals(1, answer.get().getInt("res"));
    }

    private void send(ThrowingCall call) throws Exception {
        // Clears the previous answer, so the wait below ends only on this call's answer.
        answer.set(null);
        call.run();
        TestBackend.await(() -> answer.get() != null);
    }

    /** Runs the main looper, its clock moving on, until done holds (answers come from the server's threads). */
    private static void until(BooleanSupplier done) {
        // A 30-second real-time limit, so a screen that never gets there fails instead of hanging.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there");
            }
            // Each round moves the looper's clock 100 ms and runs what falls due. The sleep then
            // gives the server's threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // On interrupt, the flag is restored and the method returns without checking done.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets half a second of real time pass with the looper running, for answers still on the way. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms looper time and a 25 ms sleep: 2 s on the looper clock and half
        // a second of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static void idle() {
        // Runs tasks that fall due within half a second of looper time, without waiting for the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. Null if none is
     * found.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a finished pull-down gesture calls (the listener the list set on the layout). */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is read from the layout's private field and called directly, the same call
        // a finished pull gesture makes.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Clicks the view or the nearest parent that takes clicks. */
    private static void click(View view) {
        // The view or one of its ancestors must have a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Lets send take HouseApi calls that throw checked exceptions.
     */
    private interface ThrowingCall {
        void run() throws Exception;
    }
}
