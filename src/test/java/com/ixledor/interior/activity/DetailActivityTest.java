package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookActivity;
import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.dialog.ScrapDialog;
import com.ixledor.interior.dialog.ShareDialog2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Store;

/** A photo post opened from a list the way NavigationHelper opens it, and what a viewer does there. */
@RunWith(BackendTestRunner.class)
public class DetailActivityTest {
    private final Store store = BackendTestRunner.server().store;
    private Context context;
    private JSONObject author;
    private String viewer;
    private String cSeq;
    /**
     * Kept so a test can drive the open screen's lifecycle later, as the share test does with
     * pause and resume.
     */
    private ActivityController<DetailActivity> controller;

    /**
     * Runs before every test. The viewer signs in after the author posts, so later actions are
     * taken as the viewer. The author's record is kept for its nickname and member number.
     */
    @Before
    public void postAndSignInAsViewer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        author = TestPosts.signIn(context, "author");
        cSeq = TestPosts.post(context, author.getString("mSeq"), "our living room", "sofa");
        viewer = TestPosts.signIn(context, "viewer").getString("mSeq");
    }

    /**
     * Opens the post the way a list would. A bare host activity asks NavigationHelper to start it,
     * and the started intent is replayed into a real DetailActivity.
     */
    private DetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startDetailOrBeforeAfter(context, host, cSeq, "main", 0);
        return open(host);
    }

    /**
     * Takes the next intent the host started, so it must follow a NavigationHelper call on that
     * host. The wait ends once a view with tvUserName exists anywhere in the screen's tree, which
     * includes the list rows.
     */
    private DetailActivity open(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        DetailActivity detail = controller.get();
        TestBackend.await(() -> detail.findViewById(R.id.tvUserName) != null);
        return detail;
    }

    /**
     * The post's parts are rows of the main list, not direct views of the activity, so text is
     * read through the list by id.
     */
    private static String text(Activity screen, int id) {
        return Lists.text(screen.findViewById(R.id.recyclerView), id);
    }

    @Test
    public void showsThePostsPhotoTagAndText() throws Exception {
        DetailActivity detail = open();
        assertTrue(detail.findViewById(R.id.layout_input_0).getHeight() > 0);  // the reply bar shows, with room to tap

        assertEquals(author.getString("nickname"), text(detail, R.id.tvUserName));
        assertEquals("sofa", text(detail, R.id.tag_textView));
        assertTrue(text(detail, R.id.tvTitle).contains("our living room"));
        // A new post starts with no likes, so the count reads "0".
        assertEquals("0", text(detail, R.id.tvLikeCnt));
    }

    @Test
    public void likeRaisesTheCountOnScreenAndOnTheServer() {
        DetailActivity detail = open();

        detail.findViewById(R.id.btn_like).performClick();
        // The button's animations are run to their end before the waits below.
        Lists.finishAnimations(detail.findViewById(R.id.btn_like));
        // The server is waited on first, then the on-screen count. The size check then shows that
        // one click made exactly one like.
        TestBackend.await(() -> store.post(cSeq).likes.containsKey(Long.parseLong(viewer)));

        TestBackend.await(() -> text(detail, R.id.tvLikeCnt).equals("1"));
        assertEquals(1, store.post(cSeq).likes.size());
    }

    /**
     * Passes over replies to other posts and replies marked deleted. Null means no live reply is
     * left on this post.
     */
    private Store.Reply liveReply() {
        for (Store.Reply r : store.replies.values()) if (r.target == Long.parseLong(cSeq) && !r.deleted) return r;
        return null;
    }

    /**
     * The same box and button serve both a new reply and an edit; the test below sends through it
     * again after the modify item.
     */
    private void send(DetailActivity detail, String reply) {
        ((EditText) detail.findViewById(R.id.edit_reply)).setText(reply);
        detail.findViewById(R.id.btn_reply_send).performClick();
    }

    /** The view takes room of its own (a word or a picture), measured as its parent would. */
    private static boolean wide(View view) {
        // UNSPECIFIED lets the view report the size its own content needs. A button with no word
        // or picture therefore measures 0 wide even when its layout shows it.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth() > 0;
    }

    /**
     * A long press on the reply row opens its menu dialog. The chosen item must measure wide
     * before it is tapped.
     */
    private void replyMenu(DetailActivity detail, int button) {
        Lists.find(detail.findViewById(R.id.recyclerView), R.id.layout_reply).performLongClick();
        View item = ShadowDialog.getLatestDialog().findViewById(button);
        assertTrue(wide(item));  // the menu item has its word to tap
        item.performClick();
    }

    @Test
    public void replyIsWrittenEditedAndDeletedFromTheReplyBox() {
        DetailActivity detail = open();

        // The reply bar is tapped before the box is filled, as a viewer would.
        detail.findViewById(R.id.layout_input_0).performClick();
        send(detail, "lovely sofa");
        TestBackend.await(() -> "lovely sofa".equals(text(detail, R.id.tv_reply)));
        // The reply must both show on screen and be held in the Store with the same content.
        assertEquals("lovely sofa", liveReply().content);

        // Modify puts the reply's text back in the box, so the next send edits it, and liveReply
        // then reads the new content.
        replyMenu(detail, R.id.btn_menu_modify);
        assertEquals("lovely sofa", ((EditText) detail.findViewById(R.id.edit_reply)).getText().toString());
        send(detail, "lovely grey sofa");
        TestBackend.await(() -> "lovely grey sofa".equals(text(detail, R.id.tv_reply)));
        assertEquals("lovely grey sofa", liveReply().content);

        // Delete asks first in a popup, and tvPopupOk confirms. The wait needs both no live reply
        // in the Store and the screen's own toast view showing the delete message.
        replyMenu(detail, R.id.btn_menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupOk).performClick();
        TestBackend.await(() -> liveReply() == null
                && detail.getString(R.string.msg_reply_delete).equals(((TextView) detail.findViewById(R.id.tv_toast)).getText().toString()));
    }

    /**
     * Finds the sort button inside the nested reply list, then picks entry which from the alert
     * dialog's list.
     */
    private void sortReplies(DetailActivity detail, int which) {
        RecyclerView replies = (RecyclerView) Lists.find(detail.findViewById(R.id.recyclerView), R.id.recyclerView_reply);
        Lists.find(replies, R.id.btn_sort_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void theFirstSortPickedAgainIsTheOneKept() {
        DetailActivity detail = open();
        // A reply is sent first, and its row waited for, before the sort button is looked for.
        detail.findViewById(R.id.layout_input_0).performClick();
        send(detail, "lovely sofa");
        TestBackend.await(() -> "lovely sofa".equals(text(detail, R.id.tv_reply)));

        // Item 1 is picked, then item 0. After the second pick the saved preference must be
        // "attention".
        sortReplies(detail, 1);
        sortReplies(detail, 0);
        assertEquals("attention", PrefUtils.getString(context, "reply_sort_type"));
    }

    @Test
    public void scrapGoesIntoANewFolder() {
        DetailActivity detail = open();

        // The dialog appears only after a server round trip, so the test waits until the latest
        // dialog is a ScrapDialog.
        detail.findViewById(R.id.btn_scrap).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ScrapDialog);
        GridView folders = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // The position equals the column count, so with three columns it is 3, the first cell of
        // the second row. A null view still fires the grid's item listener.
        folders.performItemClick(null, folders.getNumColumns(), 0); // the first cell makes a new folder
        // The create dialog now sits on top, so the latest dialog is it and not the ScrapDialog.
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.editText)).setText("living rooms");
        assertTrue(wide(create.findViewById(R.id.scrap_make)));  // the create button shows
        create.findViewById(R.id.scrap_make).performClick();

        // The create dialog closes once the server answers. The folder is then found by title and
        // must belong to the viewer and hold this post first.
        TestBackend.await(() -> !create.isShowing());
        Store.Scrap folder = null;
        for (Store.Scrap s : store.scraps.values()) if (s.title.equals("living rooms")) folder = s;
        assertEquals(Long.parseLong(viewer), folder.mSeq);
        assertEquals(Long.valueOf(cSeq), folder.posts.get(0));
        assertEquals(detail.getString(R.string.msg_scrap_add_success), ((TextView) detail.findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void followsTheAuthorAndReportsThePost() throws Exception {
        DetailActivity detail = open();
        // The author's member number as a long, matching the values the Store's following sets
        // hold.
        long authorSeq = author.getLong("mSeq");

        assertTrue(wide(Lists.find(detail.findViewById(R.id.recyclerView), R.id.btn_follow)));  // Follow has its word
        Lists.find(detail.findViewById(R.id.recyclerView), R.id.btn_follow).performClick();
        // Waits for the viewer's following set to hold the author, then for the row to show its
        // unfollow button.
        TestBackend.await(() -> store.following.get(Long.parseLong(viewer)).contains(authorSeq));
        TestBackend.await(() -> Lists.find(detail.findViewById(R.id.recyclerView), R.id.btn_unfollow).getVisibility() == View.VISIBLE);

        // The more button opens a menu inside the activity's views, so the looper is run before
        // the report item is looked up.
        detail.findViewById(R.id.imgMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View reportItem = detail.findViewById(R.id.tvMenuContentsReport);
        assertTrue(reportItem.isShown() && reportItem.getWidth() > 0);  // the menu's item has a word to tap
        reportItem.performClick();
        // The confirm dialog's whole view tree is searched for its title and its question.
        View asked = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Lists.showsText(asked, "Report post") && Lists.showsText(asked, "Report this post?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupOk).performClick();
        TestBackend.await(() -> detail.getString(R.string.message_report_completed).equals(ShadowToast.getTextOfLatestToast()));
        Object report = store.reports.get(store.reports.size() - 1); // the server's own Gson, so read as text
        // The report's text is also the assertion message, so a failure shows what was saved.
        assertTrue(report.toString(), report.toString().contains("\"target\":\"" + cSeq + "\""));
    }

    /** A finger dragged across a view from x to x2, as a swipe. */
    private static void swipe(View view, int x, int x2) {
        // All events share one down time t. Ten moves 20 ms apart go in equal steps from x to x2
        // at height 100; 40 to 280 moves 24 each step. The up comes 20 ms after the last move.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 10; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + (x2 - x) * i / 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x2, 100, 0));
    }

    /** A tap on the second of two photos opens the full-screen viewer on it; a swipe shows the first; close ends it. */
    @Test
    public void photoViewerOpensOnTheTappedPhotoSwipesAndCloses() throws Exception {
        // Replaces the set-up's post with one made with extra arguments; the viewer below counts
        // two pages for it.
        cSeq = TestPosts.post(context, author.getString("mSeq"), "two rooms", "lamp", "", 40, 20);
        DetailActivity detail = open();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        Lists.row(list, 1).findViewById(R.id.imgLabelView).performClick(); // the second photo, under the header
        // The viewer is built from the intent the photo tap started.
        DetailImageViewActivity viewer = Robolectric.buildActivity(DetailImageViewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        // Each page the pager has made is waited on until its image is loaded.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            TestBackend.await(() -> page.getDrawable() != null);
        }
        // Opened on the tapped photo, the counter reads 2 of 2.
        assertEquals("2", ((TextView) viewer.findViewById(R.id.currentPage)).getText().toString());
        assertEquals("2", ((TextView) viewer.findViewById(R.id.totalPage)).getText().toString());

        // A drag to the right turns back one page, so the pager goes from item 1 to item 0 and the
        // counter to 1.
        swipe(pager, 40, 280);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1", ((TextView) viewer.findViewById(R.id.currentPage)).getText().toString());
        View close = viewer.findViewById(R.id.close);
        // Close must show with width before the tap, and the tap finishes the viewer.
        assertTrue(close.isShown() && close.getWidth() > 0);
        close.performClick();
        assertTrue(viewer.isFinishing());
    }

    /**
     * A new post's share sheet copies message and link and, with Facebook installed, opens its feed dialog
     * (closed: a cancel); without it, Facebook's store page. The share button's chooser: a pick says Shared.
     */
    @Test
    public void shareSheetAndShareButtonShareThePost() throws Exception {
        // The post is started with its share info, so the screen opens with its share sheet
        // already shown.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startDetailWithShareInfo(host, host, cSeq, "http://share.example/c/" + cSeq, "New post", "", 100, 100);
        DetailActivity detail = open(host);
        // The sheet is picked by its type from every shown dialog, not taken as the latest one.
        Dialog sheet = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShareDialog2).findFirst().get();

        sheet.findViewById(R.id.clipboard).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the message and the link joined with nothing between them.
        assertEquals("New posthttp://share.example/c/" + cSeq, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // No app answers a text share yet, so the tap shows the not-installed toast and starts a
        // market link for that package.
        sheet.findViewById(R.id.facebook).performClick();
        assertEquals(detail.getString(R.string.facebook_uninstalled), ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.facebook.katana", shadowOf(detail).getNextStartedActivity().getDataString());

        // Registers an app for text/plain sends under that package and grants INTERNET. After
        // that, the same button starts the SDK's feed screen for a result.
        ResolveInfo facebookApp = new ResolveInfo();
        facebookApp.activityInfo = new ActivityInfo();
        facebookApp.activityInfo.packageName = "com.facebook.katana";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebookApp);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        sheet.findViewById(R.id.facebook).performClick();
        Intent feed = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The calling activity is set before setup, so the SDK screen's result has a caller to go
        // back to.
        ActivityController<FacebookActivity> screen = Robolectric.buildActivity(FacebookActivity.class, feed);
        shadowOf(screen.get()).setCallingActivity(detail.getComponentName());
        FacebookActivity facebook = screen.setup().get();
        ShadowDialog.getLatestDialog().onBackPressed(); // the SDK's feed page, closed
        // Backing out leaves RESULT_CANCELED, which is handed to the detail screen by hand. The
        // server's share count then still becomes 1.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(facebook).getResultCode());
        shadowOf(detail).receiveResult(feed, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        TestBackend.await(() -> store.post(cSeq).shareCount == 1);

        // The sheet is closed before the share button is tried, which starts a system chooser.
        sheet.findViewById(R.id.btnPopupCancel).performClick();
        detail.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The link in the chooser's inner send intent is built from the post's id, not the one
        // given to the sheet.
        assertEquals("http://m.shop.example/share/contents/" + cSeq,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        ((IntentSender) chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)).sendIntent(detail, 0, null, null, null);
        // Sending the chooser's result sender stands for an app being picked. The looper delivers
        // it, and the pause and resume bring the screen back. Its toast view then shows the
        // success message and the count reaches 2.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume(); // back from the picked app
        assertEquals(detail.getString(R.string.share_success), ((TextView) detail.findViewById(R.id.tv_toast)).getText().toString());
        TestBackend.await(() -> store.post(cSeq).shareCount == 2);
    }
}
