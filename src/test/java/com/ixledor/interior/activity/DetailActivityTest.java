package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.dialog.ScrapDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    @Before
    public void postAndSignInAsViewer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        author = TestPosts.signIn(context, "author");
        cSeq = TestPosts.post(context, author.getString("mSeq"), "our living room", "sofa");
        viewer = TestPosts.signIn(context, "viewer").getString("mSeq");
    }

    private DetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startDetailOrBeforeAfter(context, host, cSeq, "main", 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TestBackend.await(() -> detail.findViewById(R.id.tvUserName) != null);
        return detail;
    }

    private static String text(Activity screen, int id) {
        return Lists.text(screen.findViewById(R.id.recyclerView), id);
    }

    @Test
    public void showsThePostsPhotoTagAndText() throws Exception {
        DetailActivity detail = open();

        assertEquals(author.getString("nickname"), text(detail, R.id.tvUserName));
        assertEquals("sofa", text(detail, R.id.tag_textView));
        assertTrue(text(detail, R.id.tvTitle).contains("our living room"));
        assertEquals("0", text(detail, R.id.tvLikeCnt));
    }

    @Test
    public void likeRaisesTheCountOnScreenAndOnTheServer() {
        DetailActivity detail = open();

        detail.findViewById(R.id.btn_like).performClick();
        Lists.finishAnimations(detail.findViewById(R.id.btn_like));
        TestBackend.await(() -> store.post(cSeq).likes.containsKey(Long.parseLong(viewer)));

        TestBackend.await(() -> text(detail, R.id.tvLikeCnt).equals("1"));
        assertEquals(1, store.post(cSeq).likes.size());
    }

    private Store.Reply liveReply() {
        for (Store.Reply r : store.replies.values()) if (r.target == Long.parseLong(cSeq) && !r.deleted) return r;
        return null;
    }

    private void send(DetailActivity detail, String reply) {
        ((EditText) detail.findViewById(R.id.edit_reply)).setText(reply);
        detail.findViewById(R.id.btn_reply_send).performClick();
    }

    /** The view takes room of its own (a word or a picture), measured as its parent would. */
    private static boolean wide(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth() > 0;
    }

    private void replyMenu(DetailActivity detail, int button) {
        Lists.find(detail.findViewById(R.id.recyclerView), R.id.layout_reply).performLongClick();
        View item = ShadowDialog.getLatestDialog().findViewById(button);
        assertTrue(wide(item));  // the menu item has its word to tap
        item.performClick();
    }

    @Test
    public void replyIsWrittenEditedAndDeletedFromTheReplyBox() {
        DetailActivity detail = open();

        detail.findViewById(R.id.layout_input_0).performClick();
        send(detail, "lovely sofa");
        TestBackend.await(() -> "lovely sofa".equals(text(detail, R.id.tv_reply)));
        assertEquals("lovely sofa", liveReply().content);

        replyMenu(detail, R.id.btn_menu_modify);
        assertEquals("lovely sofa", ((EditText) detail.findViewById(R.id.edit_reply)).getText().toString());
        send(detail, "lovely grey sofa");
        TestBackend.await(() -> "lovely grey sofa".equals(text(detail, R.id.tv_reply)));
        assertEquals("lovely grey sofa", liveReply().content);

        replyMenu(detail, R.id.btn_menu_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupOk).performClick();
        TestBackend.await(() -> liveReply() == null
                && detail.getString(R.string.msg_reply_delete).equals(((TextView) detail.findViewById(R.id.tv_toast)).getText().toString()));
    }

    @Test
    public void scrapGoesIntoANewFolder() {
        DetailActivity detail = open();

        detail.findViewById(R.id.btn_scrap).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ScrapDialog);
        GridView folders = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        folders.performItemClick(null, folders.getNumColumns(), 0); // the first cell makes a new folder
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.editText)).setText("living rooms");
        assertTrue(wide(create.findViewById(R.id.scrap_make)));  // the create button shows
        create.findViewById(R.id.scrap_make).performClick();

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
        long authorSeq = author.getLong("mSeq");

        Lists.find(detail.findViewById(R.id.recyclerView), R.id.btn_follow).performClick();
        TestBackend.await(() -> store.following.get(Long.parseLong(viewer)).contains(authorSeq));
        TestBackend.await(() -> Lists.find(detail.findViewById(R.id.recyclerView), R.id.btn_unfollow).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.imgMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View reportItem = detail.findViewById(R.id.tvMenuContentsReport);
        assertTrue(reportItem.isShown() && reportItem.getWidth() > 0);  // the menu's item has a word to tap
        reportItem.performClick();
        View asked = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Lists.showsText(asked, "Report post") && Lists.showsText(asked, "Report this post?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupOk).performClick();
        TestBackend.await(() -> detail.getString(R.string.message_report_completed).equals(ShadowToast.getTextOfLatestToast()));
        Object report = store.reports.get(store.reports.size() - 1); // the server's own Gson, so read as text
        assertTrue(report.toString(), report.toString().contains("\"target\":\"" + cSeq + "\""));
    }
}
