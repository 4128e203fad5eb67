/*
 * Robolectric tests that seed one before/after post in the backend store, open its detail screen
 * with the intent NavigationHelper builds, and check both what the screen shows and what its
 * actions write back. The store instance is shared with the backend runner, so tests can seed data
 * before the screen opens and read the results afterwards. The setup signs the author in and seeds
 * the post with the author's member id, then signs in the viewer. Each test calls open(), which
 * waits until the detail list has its first rows. writeReply adds replies through HouseApi before
 * opening, and pickForReply and replyRows drive and count the reply rows.
 */
package com.ixledor.interior.activity.savecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.DetailImageViewActivity_BA;
import com.ixledor.interior.activity.Lists;
import com.ixledor.interior.activity.ReactionActivity;
import com.ixledor.interior.adapter.ReactionAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.activity.TestPosts;
import com.ixledor.interior.custom.ImageLabelView_BA;
import com.ixledor.interior.dialog.ScrapDialog;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ReactionItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stub.backend.Store;

/** A before/after post (seeded in the stand-in's store) opened the way NavigationHelper opens it. */
@RunWith(BackendTestRunner.class)
public class BeforeAfterDetailActivityTest {
    /**
     * The backend runner's store; tests seed posts here and poll its maps and the seeded post's
     * fields to see what the screen sent.
     */
    private final Store store = BackendTestRunner.server().store;
    private Context context;
    private JSONObject author;
    /**
     * The seeded post; its seq is the id handed to NavigationHelper and HouseApi and the target
     * that replies and scraps are matched against.
     */
    private Store.Post post;
    /**
     * The viewer's member id, read from the "mSeq" field of the sign-in response and compared with
     * like keys and reply writers.
     */
    private long viewer;

    /**
     * Encodes a blank ARGB bitmap of w by h pixels as PNG. Only the shape matters: 40x30 comes out
     * wider than tall and 30x40 taller than wide, which is how the photo tests tell the before
     * photo from the after photo.
     */
    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Before
    public void seedAndSignIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        author = TestPosts.signIn(context, "author");
        // The post needs the author's id, so the author signs in first; the before photo is the
        // wide 40x30 image and the after photo the tall 30x40 one.
        post = store.addBeforeAfter(author.getLong("mSeq"), "kitchen redone #kitchen", png(40, 30), png(30, 40));
        viewer = TestPosts.signIn(context, "viewer").getLong("mSeq");
    }

    /**
     * Starts the detail screen from a bare host activity through NavigationHelper, with the post
     * seq, "main" and 1, so every test runs on the extras NavigationHelper itself puts in the
     * intent.
     */
    private BeforeAfterDetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startDetailOrBeforeAfter(context, host, String.valueOf(post.seq), "main", 1);
        // Robolectric records the started intent instead of launching it, so the detail activity
        // is built from that intent by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        BeforeAfterDetailActivity detail = Robolectric.buildActivity(BeforeAfterDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.before_after_detail_listview);
        // The content loads asynchronously, so the screen is only returned once its adapter has at
        // least one row.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        return detail;
    }

    private static RecyclerView list(Activity detail) {
        return detail.findViewById(R.id.before_after_detail_listview);
    }

    /** The viewer's reply to the post, written before the screen opens; returns its oid. */
    private long writeReply(String content) throws Exception {
        JSONObject body = new JSONObject().put("content", content);
        // Posts as the viewer with two empty strings and the given content, and reads "oid" from
        // the response. The reply is in the store before open(), so it arrives with the screen's
        // first load.
        return TestPosts.send(c -> HouseApi.writeReply(c, String.valueOf(post.seq), String.valueOf(viewer), "", "", body)).getLong("oid");
    }

    /** Long-presses the first reply row and picks an entry of the menu that opens, each fade run to its end. */
    private static void pickForReply(Activity detail, int entry) {
        // The long press opens the reply's menu. Idling the main looper one second lets its fade
        // finish before an entry is clicked, and the second idle does the same for the chosen
        // action.
        Lists.find(list(detail), R.id.ba_detail_content_repl_layout).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** How many reply rows the list holds. */
    private static int replyRows(RecyclerView list) {
        int rows = 0;
        // Counts the positions whose view type is 3, the type these tests take as a reply row, so
        // header and photo rows are not counted.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) == 3) rows++;
        return rows;
    }

    @Test
    public void showsTitleTagAndTheBeforeAndAfterPhotos() {
        BeforeAfterDetailActivity detail = open();
        RecyclerView list = list(detail);

        // The title view holds the whole text, hashtag included, while the tag view holds just the
        // hashtag.
        assertEquals("kitchen redone #kitchen", Lists.text(list, R.id.bf_detail_title_text));
        assertEquals("#kitchen", Lists.text(list, R.id.ba_detail_tag_textview));
        ImageView before = (ImageView) Lists.find(list, R.id.ba_horizontal_row_view);
        ImageLabelView_BA after = (ImageLabelView_BA) Lists.find(list, R.id.ba_detail_photo_imgLabelview);
        // Both photos load asynchronously, so the size checks wait until each view has a drawable.
        TestBackend.await(() -> before.getDrawable() != null && after.getImageView().getDrawable() != null);
        // the before photo is the wide one, the after photo the tall one
        assertTrue(before.getDrawable().getIntrinsicWidth() > before.getDrawable().getIntrinsicHeight());
        Drawable shown = after.getImageView().getDrawable();
        // Intrinsic sizes follow the seeded PNGs, so the after view must show the 30x40 image.
        assertTrue(shown.getIntrinsicWidth() < shown.getIntrinsicHeight());
    }

    @Test
    public void likeShowsTheLikerAmongTheReactions() {
        BeforeAfterDetailActivity detail = open();

        detail.findViewById(R.id.ba_detail_rep_like_layout).performClick();
        // The store is checked first, then the counter text, which updates only after the like has
        // come back.
        TestBackend.await(() -> post.likes.containsKey(viewer));
        TestBackend.await(() -> "+ 1".equals(Lists.text(list(detail), R.id.ba_detail_content_reac_count)));
        assertTrue(detail.findViewById(R.id.ba_detail_rep_like_image).isSelected());
    }

    @Test
    public void replyWrittenFromTheInputShowsInTheList() {
        BeforeAfterDetailActivity detail = open();
        View bar = detail.findViewById(R.id.ba_detail_rep_input_layout);
        assertTrue(bar.getWidth() > 0 && bar.getHeight() > 0);  // the reply bar shows its hint to tap

        // Tapping the bar before typing opens the input, so the text goes into the editor the send
        // button reads.
        bar.performClick();
        ((EditText) detail.findViewById(R.id.ba_detail_rep_et)).setText("nice tiles");
        detail.findViewById(R.id.ba_detail_rep_send_btn).performClick();

        TestBackend.await(() -> "nice tiles".equals(Lists.text(list(detail), R.id.ba_detail_content_repl_content)));
        // Only one reply targets this post in this test, so the first match is the one just sent.
        Store.Reply reply = store.replies.values().stream().filter(r -> r.target == post.seq).findFirst().get();
        assertEquals("nice tiles", reply.content);
        assertEquals(viewer, reply.mSeq);
    }

    /** With a reply shown already (all replies fit one page), a new reply still joins the list. */
    @Test
    public void replyWrittenUnderAnEarlierReplyShowsInTheList() throws Exception {
        writeReply("old tiles");
        BeforeAfterDetailActivity detail = open();
        // The old reply must be on screen before the new one is written, so the new one has to
        // join a list that is already filled.
        TestBackend.await(() -> "old tiles".equals(Lists.text(list(detail), R.id.ba_detail_content_repl_content)));

        detail.findViewById(R.id.ba_detail_rep_input_layout).performClick();
        ((EditText) detail.findViewById(R.id.ba_detail_rep_et)).setText("nice tiles");
        detail.findViewById(R.id.ba_detail_rep_send_btn).performClick();

        // the newest reply comes first
        TestBackend.await(() -> "nice tiles".equals(Lists.text(list(detail), R.id.ba_detail_content_repl_content)));
    }

    /** Modify in the long-press menu of one's own reply refills the input with it (not the post's editor); the edit shows in the list. */
    @Test
    public void ownReplyModifiedFromItsMenuShowsTheEdit() throws Exception {
        // The oid is kept so the check below can see that the stored reply itself was changed, not
        // a new one added.
        long oid = writeReply("old tiles");
        BeforeAfterDetailActivity detail = open();
        TestBackend.await(() -> "old tiles".equals(Lists.text(list(detail), R.id.ba_detail_content_repl_content)));

        pickForReply(detail, R.id.ba_more_modify_btn);
        // Modify must not start another activity, such as the post editor; it only refills the
        // reply input.
        assertNull(shadowOf(detail).getNextStartedActivity());
        EditText input = detail.findViewById(R.id.ba_detail_rep_et);
        assertEquals("old tiles", input.getText().toString());
        input.setText("new tiles");
        detail.findViewById(R.id.ba_detail_rep_send_btn).performClick();

        TestBackend.await(() -> "new tiles".equals(Lists.text(list(detail), R.id.ba_detail_content_repl_content)));
        assertEquals("new tiles", store.replies.get(oid).content);
    }

    /** Delete in the long-press menu of one's own reply deletes that reply (not the post), and the list drops it. */
    @Test
    public void ownReplyDeletedFromItsMenuLeavesTheList() throws Exception {
        long oid = writeReply("old tiles");
        BeforeAfterDetailActivity detail = open();
        TestBackend.await(() -> "old tiles".equals(Lists.text(list(detail), R.id.ba_detail_content_repl_content)));

        pickForReply(detail, R.id.ba_more_delete_btn);

        // The reply is only flagged deleted and stays in the map, so get(oid) is never null here.
        TestBackend.await(() -> store.replies.get(oid).deleted);
        TestBackend.await(() -> replyRows(list(detail)) == 0);
    }

    /** After a like, scrolling down loads the replies past the first page, not the first page again. */
    @Test
    public void likeThenScrollShowsEachReplyOnce() throws Exception {
        // Fifteen replies fill more than the first page: the wait below expects 10 reply rows,
        // which leaves 5 for the next load.
        for (int i = 1; i <= 15; i++) writeReply("reply " + i);
        BeforeAfterDetailActivity detail = open();
        RecyclerView list = list(detail);
        TestBackend.await(() -> replyRows(list) == 10);

        detail.findViewById(R.id.ba_detail_rep_like_layout).performClick();
        TestBackend.await(() -> detail.findViewById(R.id.ba_detail_rep_like_image).isSelected());

        TestBackend.await(() -> {
            // Each poll visits every position with Lists.row, and the condition is tested again
            // after each pass, so the rows are walked until 15 or more reply rows are there.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) Lists.row(list, i);
            return replyRows(list) >= 15;
        });
        // The exact count matters because a first page loaded twice would also satisfy the wait's
        // >= 15.
        assertEquals(15, replyRows(list));
    }

    /** The writer's replies show again once the writer comes back from modifying the post. */
    @Test
    public void repliesShowAgainAfterThePostIsModified() throws Exception {
        writeReply("old tiles");
        // Making the author the session member lets the More menu on the post offer modify.
        UserSession.getInstance().saveMember(context, author);
        BeforeAfterDetailActivity detail = open();
        TestBackend.await(() -> "old tiles".equals(Lists.text(list(detail), R.id.ba_detail_content_repl_content)));

        detail.findViewById(R.id.ba_More_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.ba_more_modify_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent editor = shadowOf(detail).getNextStartedActivity();
        assertEquals(StartBeforeAfterActivityWrite.class.getName(), editor.getComponent().getClassName());
        // Delivers the editor's modify result code with no data, as if the editor had finished,
        // after which the screen must show its one reply again.
        shadowOf(detail).receiveResult(editor, AppConstants.BE_AF_DETATIL_MODIFY_RESULT, null);

        TestBackend.await(() -> replyRows(list(detail)) == 1);
    }

    @Test
    public void scrapGoesIntoANewFolder() {
        BeforeAfterDetailActivity detail = open();

        detail.findViewById(R.id.ba_detail_rep_scrap_layout).performClick();
        // The scrap dialog does not appear at once, so the test waits until it is the latest
        // dialog.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ScrapDialog);
        GridView folders = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        folders.performItemClick(null, folders.getNumColumns(), 0); // the first cell makes a new folder
        // The folder-creation dialog is now the latest one, on top of the scrap dialog.
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.editText)).setText("kitchens");
        create.findViewById(R.id.scrap_make).performClick();

        // Passes only when a folder titled "kitchens" exists in the store and holds this post.
        TestBackend.await(() -> store.scraps.values().stream().anyMatch(f -> f.title.equals("kitchens") && f.posts.contains(post.seq)));
    }

    @Test
    public void reactionsListTheLikerWhomTheViewerFollowsAndUnfollows() throws Exception {
        // The fan likes the post through the API, then the viewer signs in again so that the
        // screen opens with the viewer's session.
        long fan = TestPosts.signIn(context, "fan").getLong("mSeq");
        TestPosts.send(c -> HouseApi.toggleLike(c, String.valueOf(fan), String.valueOf(post.seq), false));
        long me = TestPosts.signIn(context, "viewer").getLong("mSeq");
        BeforeAfterDetailActivity detail = open();

        Lists.find(list(detail), R.id.ba_detail_content_reac_count).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ReactionActivity reactions = Robolectric.buildActivity(ReactionActivity.class, intent).setup().get();
        RecyclerView rows = reactions.findViewById(R.id.recyclerView);
        // The list holds one row, the fan's like, and its title shows a count of 1.
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("반응 1개", ((TextView) reactions.findViewById(R.id.hTitleTV)).getText().toString());
        assertTrue(Lists.text(rows, R.id.recation_contents).startsWith(store.members.get(fan).nickname));

        // The follow control toggles. The first tap adds the fan to the viewer's following set and
        // shows the unfollow button, and the second tap removes the fan.
        Lists.find(rows, R.id.follow_layout).performClick();
        TestBackend.await(() -> store.following.get(me) != null && store.following.get(me).contains(fan));
        TestBackend.await(() -> Lists.find(rows, R.id.btn_unfollow).getVisibility() == View.VISIBLE);
        Lists.find(rows, R.id.follow_layout).performClick();
        TestBackend.await(() -> !store.following.get(me).contains(fan));
    }

    /** A reaction row bound again for a reaction without a message shows none, not the earlier reaction's. */
    @Test
    public void aReactionRowBoundAgainShowsOnlyItsOwnMessage() {
        // Drives the adapter directly. One holder is bound first to the item with a message and
        // then to the item without one, as a recycled row would be, so any text left over from the
        // first bind shows up.
        ReactionItem liked = new ReactionItem();
        liked.mSeq = "1";
        liked.message = "fan님이 좋아합니다.";
        ReactionItem quiet = new ReactionItem();
        quiet.mSeq = "2";
        ReactionAdapter adapter = new ReactionAdapter(context, new ArrayList<>(Arrays.asList(liked, quiet)), null);
        // The FrameLayout only gives the inflated row a parent for its layout params; view type 0
        // is passed.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.recation_contents)).getText().toString());
    }

    /** A tap on the before or the after photo opens it full screen (one photo: no page count); close ends the viewer. */
    @Test
    public void beforeAndAfterPhotosOpenFullScreen() {
        BeforeAfterDetailActivity detail = open();
        // Runs the same full-screen checks for the before view and the after view.
        for (int photo : new int[] {R.id.ba_horizontal_row_view, R.id.ba_detail_photo_imgLabelview}) {
            Lists.find(list(detail), photo).performClick();
            DetailImageViewActivity_BA viewer = Robolectric.buildActivity(DetailImageViewActivity_BA.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            ViewPager pager = viewer.findViewById(R.id.viewPager);
            // A single tapped photo gives the pager exactly one page.
            assertEquals(1, pager.getChildCount());
            ImageView page = (ImageView) pager.getChildAt(0);
            TestBackend.await(() -> page.getDrawable() != null);
            // the before photo is the wide one, the after photo the tall one
            assertEquals(photo == R.id.ba_horizontal_row_view, page.getDrawable().getIntrinsicWidth() > page.getDrawable().getIntrinsicHeight());
            // With one page there is no page counter to show.
            assertFalse(viewer.findViewById(R.id.currentPage).isShown());
            View close = viewer.findViewById(R.id.close);
            // Close must be visible and laid out with a width before it is clicked.
            assertTrue(close.isShown() && close.getWidth() > 0);
            close.performClick();
            assertTrue(viewer.isFinishing());
        }
    }
}
