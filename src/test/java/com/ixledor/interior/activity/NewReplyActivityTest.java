/*
 * Drives the reply list screen that a video opens, against the in-process backend's store. The
 * setup puts a video post straight into the store, writes 21 replies to it through the API and
 * then signs in a second member as the viewer. `open()` launches the screen with the video's
 * `cSeq` and waits for the first page, and the tests then scroll, sort, write, answer, like and
 * reopen it. Each result is checked twice: once in the store the backend writes to or in its
 * request log, and once in the rows the screen shows.
 */
package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.adapter.ReviewAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.dialog.MessageDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stub.backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** A video's reply list, opened with the extras the video player's reply button sends. */
@RunWith(BackendTestRunner.class)
public class NewReplyActivityTest {
    /**
     * The backend's shared store: tests seed it directly, read the replies and likes the app
     * writes, and count the requests it logs.
     */
    private final Store store = BackendTestRunner.server().store;
    private Context context;
    private Store.Post video;
    private String viewer;

    @Before
    public void videoWithRepliesAndAViewer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        String author = TestPosts.signIn(context, "author").getString("mSeq");
        // The post is built by hand under the store's lock, the same lock taken wherever else the
        // store's collections change. Its seq is the current post count plus 9,000,000, so with
        // three posts already stored it is 9000003.
        synchronized (store) { // a video as video/upload.do keeps one
            video = new Store.Post();
            video.seq = 9_000_000 + store.posts.size();
            video.mSeq = Long.parseLong(author);
            video.video = true;
            video.content = "bathroom tour";
            store.posts.put(video.seq, video);
        }
        // 21 replies fill one page of 20 and leave one for a second page; the counts of 20 and 21
        // awaited below depend on this number.
        for (int i = 1; i <= 21; i++) {
            JSONObject body = new JSONObject().put("content", "reply " + i);
            // Each reply is sent through the API as the author, so the newest, "reply 21", heads
            // the default order.
            TestPosts.send(c -> HouseApi.writeReply(c, String.valueOf(video.seq), author, null, null, body));
        }
        // The viewer signs in last, so the screen acts as the viewer and every answer and like
        // below is the viewer's.
        viewer = TestPosts.signIn(context, "viewer").getString("mSeq");
        // a device has been up for a while; the screen allows one write per ten seconds since boot
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
    }

    /**
     * Builds the screen with the two extras the player's reply button sends. `setup()` runs it
     * through create, start and resume, and the method returns only once the first page has rows.
     */
    private ActivityController<NewReplyActivity> open() {
        Intent intent = new Intent(context, NewReplyActivity.class);
        intent.putExtra("cSeq", String.valueOf(video.seq));
        intent.putExtra("fromActivity", "VideoPlayerActivity");
        ActivityController<NewReplyActivity> controller = Robolectric.buildActivity(NewReplyActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView_reply);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        return controller;
    }

    private static RecyclerView list(NewReplyActivity screen) {
        return screen.findViewById(R.id.recyclerView_reply);
    }

    /**
     * Text of the reply in the list's first row.
     */
    private static String firstReply(NewReplyActivity screen) {
        return Lists.text(list(screen), R.id.tv_reply);
    }

    @Test
    public void pagesSortsAndWrites() {
        NewReplyActivity screen = open().get();
        RecyclerView list = list(screen);
        // The default order is newest first.
        assertEquals("reply 21", firstReply(screen));

        list.scrollBy(0, 100_000); // the end of the list asks for the next page
        // Lets the scroll listener's posted work run so the request for page 2 goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 20 rows from page 1 plus the single reply on page 2.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 21);

        assertTrue(screen.findViewById(R.id.btn_sort_old).getWidth() > 0 && screen.findViewById(R.id.layout_input_0).getWidth() > 0);  // sort and the reply bar take room
        screen.findViewById(R.id.btn_sort_old).performClick();
        // Changing the sort reloads from page 1, so the list drops back to 20 rows.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 20);
        screen.findViewById(R.id.btn_top).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With the list back at its top under the oldest-first sort, the first row is the first
        // reply written.
        assertEquals("reply 1", firstReply(screen));

        // Opening the input bar first is what makes the send button below usable.
        screen.findViewById(R.id.layout_input_0).performClick();
        ((EditText) screen.findViewById(R.id.edit_reply)).setText("great tiles");
        screen.findViewById(R.id.btn_reply_send).performClick();
        // Waits for the store first and then for the screen, so a failure shows whether the write
        // or the redraw went missing.
        TestBackend.await(() -> store.replies.values().stream().anyMatch(r -> r.content.equals("great tiles")));
        TestBackend.await(() -> "great tiles".equals(firstReply(screen)));
    }

    /** Scroll events at the end ask for a page once while it is pending, and an empty page ends the paging. */
    @Test
    public void theEndOfTheListAsksForEachPageOnce() {
        // Hits the end of the list repeatedly while a page request is still pending, then keeps
        // hitting it after the last page.
        NewReplyActivity screen = open().get();
        RecyclerView list = list(screen);
        // Each lap leaves the end and comes back while the page-2 request is in flight; none of
        // these laps may start another request.
        for (int i = 0; i < 3; i++) { // the last events of a fling
            list.scrollBy(0, 100_000);
            list.scrollBy(0, -10);
        }
        list.scrollBy(0, 100_000);
        // Page 2 has arrived: 20 + 1 rows.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 21);
        for (int i = 0; i < 3; i++) { // scrolling on after the last page
            list.scrollBy(0, -10);
            list.scrollBy(0, 100_000);
            // The first lap sends the request for page 3, which comes back empty; later laps
            // should find the count already at 3.
            TestBackend.await(() -> pageRequests() >= 3);
        }
        // Gives any late or duplicate request time to be sent before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestBackend.await(() -> true);
        assertEquals(3, pageRequests()); // the first page, page 2 and the empty page 3
    }

    /** On the viewer's own answer, the menu's Modify puts it in the editor and Delete asks before deleting. */
    @Test
    public void ownAnswersMenuModifiesAndDeletes() {
        // The viewer's answer to the newest reply is created first, so the menu offers Modify and
        // Delete.
        NewReplyActivity screen = open().get();
        RecyclerView answers = ownAnswer(screen);
        EditText input = screen.findViewById(R.id.edit_reply);

        Lists.find(answers, R.id.layout_sub_reply).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_menu_modify).performClick();
        // Checks only the end because the reply button had already put text in the field before "
        // me too" was appended.
        assertTrue(input.getText().toString().endsWith("me too"));
        Lists.find(answers, R.id.layout_sub_reply).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_menu_delete).performClick();
        // Delete only opens a confirmation dialog; nothing is removed at this step.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    /** An answer liked and then unliked, so its row is bound again each time, shows its text once. */
    @Test
    public void anAnswerLikedAndUnlikedShowsItsTextOnce() {
        NewReplyActivity screen = open().get();
        RecyclerView answers = ownAnswer(screen);
        // Keeps the text as first bound, to compare after two rebinds.
        String text = Lists.text(answers, R.id.tv_reply);
        assertTrue(text.endsWith("me too"));

        // The first click likes the answer; the store change is awaited only after the animation
        // has been ended.
        Lists.find(answers, R.id.btn_like).performClick();
        Lists.finishAnimations(Lists.find(answers, R.id.iv_like)); // the like is sent when its pop ends
        TestBackend.await(() -> store.replies.values().stream().anyMatch(r -> !r.likes.isEmpty()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the row's change animation
        // The second click takes the like back, and the list of likes empties again.
        Lists.find(answers, R.id.btn_like).performClick();
        TestBackend.await(() -> store.replies.values().stream().allMatch(r -> r.likes.isEmpty()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The row was rebound after each change, yet its text is still exactly what it showed
        // before.
        assertEquals(text, Lists.text(answers, R.id.tv_reply));
    }

    /** The viewer answers the newest reply with "me too"; the list of that reply's answers. */
    private static RecyclerView ownAnswer(NewReplyActivity screen) {
        // `Lists.find` returns the first matching view, so this answers the newest reply, "reply
        // 21".
        Lists.find(list(screen), R.id.btn_reply).performClick();
        EditText input = screen.findViewById(R.id.edit_reply);
        // `append` keeps whatever the reply button put into the field and adds the answer after
        // it.
        input.append(" me too");
        screen.findViewById(R.id.btn_reply_send).performClick();
        // The field empties only once the app has taken in the sent answer.
        TestBackend.await(() -> input.getText().length() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the row's change animation
        // The answered row's block holds its own list of answers.
        RecyclerView block = (RecyclerView) Lists.find(list(screen), R.id.recyclerView_sub_comments);
        return (RecyclerView) Lists.find(block, R.id.recyclerView_sub_reply);
    }

    /**
     * Counts the reply-list requests the backend logged for this video. Each request is matched on
     * its text form: the endpoint name with its closing quote, and the quoted `cSeq` pair carrying
     * this video's seq.
     */
    private long pageRequests() {
        // Locked because the backend adds requests to this list while the test reads it.
        synchronized (store.requests) {
            return ((java.util.List<?>) store.requests).stream().map(String::valueOf)
                    .filter(r -> r.contains("contents/replyList.do\"") && r.contains("\"cSeq\":\"" + video.seq + "\"")).count();
        }
    }

    @Test
    public void collapsedSendButtonSendsTheTypedReply() {
        NewReplyActivity screen = open().get();
        ((EditText) screen.findViewById(R.id.edit_reply)).setText("nice grout");
        // Typing alone shows this second send button, without the input bar being opened first.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_reply_send_2).getVisibility());
        screen.findViewById(R.id.btn_reply_send_2).performClick();
        TestBackend.await(() -> store.replies.values().stream().anyMatch(r -> r.content.equals("nice grout")));
    }

    @Test
    public void answersAReplyAndKeepsAnUnsentDraft() {
        ActivityController<NewReplyActivity> controller = open();
        NewReplyActivity screen = controller.get();

        Lists.find(list(screen), R.id.btn_reply).performClick(); // answer the newest reply
        EditText input = screen.findViewById(R.id.edit_reply);
        input.append(" me too");
        screen.findViewById(R.id.btn_reply_send).performClick();
        // A non-empty `parentId` marks the reply as an answer rather than a new top-level reply.
        TestBackend.await(() -> store.replies.values().stream().anyMatch(r -> r.content.endsWith("me too") && !r.parentId.isEmpty()));
        Store.Reply answer = store.replies.values().stream().filter(r -> r.content.endsWith("me too")).findFirst().get();
        // The parent is found by parsing `parentId` as the store key; it is the newest reply.
        assertEquals("reply 21", store.replies.get(Long.parseLong(answer.parentId)).content);
        TestBackend.await(() -> input.getText().length() == 0); // the app has its answer too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the row's change animation
        RecyclerView answers = (RecyclerView) Lists.find(list(screen), R.id.recyclerView_sub_comments);
        assertTrue(answers.getAdapter() instanceof ReviewAdapter); // the answered row now holds its answers

        ((EditText) screen.findViewById(R.id.edit_reply)).setText("half written");
        controller.pause().stop().destroy();
        // A fresh screen for the same video gets the draft back.
        NewReplyActivity again = open().get();
        assertEquals("half written", ((EditText) again.findViewById(R.id.edit_reply)).getText().toString());
    }
}
