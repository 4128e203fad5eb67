/*
 * Robolectric tests of the writing flows. They cover changing a photo post from its detail screen,
 * keeping an unsent post as a draft and reopening it, the photo and before/after draft lists, and
 * the before/after writer's guard against a second tap and its label handling. Screens hand off
 * through the intents they start, which Writer.next turns into the next activity. Drafts are
 * seeded straight into preferences with PrefKeys, and the results are checked in the backend
 * store, in those preferences or in started intents. StartBeforeAfterActivityWrite keeps its rows
 * in static lists, which the tests that fill them clear first because they survive between tests.
 */
package com.ixledor.interior.activity.savecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.TestPosts;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.model.BeforeAfterImageInfo;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.ItemPickGroup;
import com.ixledor.interior.model.ItemPickGroupDetail;
import com.ixledor.interior.model.ItemPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Store;

/** A photo post modified from its detail screen, photo-post drafts and the before/after draft list. */
@RunWith(BackendTestRunner.class)
public class ModifyAndDraftTest {
    @Test
    public void ownerModifiesAPostFromItsDetailMenu() throws Exception {
        Store store = BackendTestRunner.server().store;
        // Step two only has a subject button to pick once subject "1612" exists in the store.
        store.addSubject("1612", "Living room");
        Context context = RuntimeEnvironment.getApplication();
        String mSeq = TestPosts.signIn(context, "editor").getString("mSeq");
        // Returns the new post's cSeq, with "first words" as caption and "sofa" as tag.
        String cSeq = TestPosts.post(context, mSeq, "first words", "sofa");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 0 opens the photo post's detail screen, which the next line expects.
        NavigationHelper.getInstance().startDetailOrBeforeAfter(context, host, cSeq, "main", 0);
        DetailActivity detail = Writer.next(host, DetailActivity.class);
        // The user name view only appears once the post has loaded.
        TestBackend.await(() -> detail.findViewById(R.id.tvUserName) != null);
        detail.findViewById(R.id.imgMore).performClick();
        detail.findViewById(R.id.tvMenuContentsModify).performClick();

        AddPostActivityStepTwo two = Writer.next(detail, AddPostActivityStepTwo.class);
        LinearLayout subjects = two.findViewById(R.id.subject_layout);
        TestBackend.await(() -> subjects.getChildCount() > 0);
        ((ViewGroup) subjects.getChildAt(0)).getChildAt(0).performClick();
        ListView rows = two.findViewById(R.id.listView);
        // Lays the list out so getChildAt returns rows; row 1 holds the caption editor.
        Writer.layout(rows);
        EditText caption = rows.getChildAt(1).findViewById(R.id.editText);
        assertEquals("first words", caption.getText().toString());
        caption.setText("second words");
        two.findViewById(R.id.tvFinish).performClick();
        // Step two finishing marks the modify as sent.
        TestBackend.await(() -> two.isFinishing());

        String shown = Writer.detail(cSeq);
        // The fetched detail must hold the new caption, lose the old one and still carry the
        // "sofa" tag.
        assertTrue(shown, shown.contains("second words") && !shown.contains("first words") && shown.contains("\"tagText\":\"sofa\""));
    }

    @Test
    public void aPostThatCannotBeSentIsKeptAsADraftListedAndReopened() throws Exception {
        BackendTestRunner.server().store.addSubject("1612", "Living room");
        Writer.login("draft@example.com", "drafter");
        // One 800x600 image in a "Camera" album with date_added 1000 gives the picker a photo to
        // pick.
        MediaStoreProvider.install().addImage(Writer.photo("shelf.jpg", 800, 600, Color.ORANGE), "Camera", 1000);
        AddPostActivityStepOne one = Writer.firstPhotoPicked();
        one.findViewById(R.id.tvNext).performClick();
        AddPostActivityStepTwo two = Writer.next(one, AddPostActivityStepTwo.class);
        LinearLayout subjects = two.findViewById(R.id.subject_layout);
        TestBackend.await(() -> subjects.getChildCount() > 0);
        ((ViewGroup) subjects.getChildAt(0)).getChildAt(0).performClick();
        ListView rows = two.findViewById(R.id.listView);
        Writer.layout(rows);
        ((EditText) rows.getChildAt(1).findViewById(R.id.editText)).setText("Shelf by the window");
        two.findViewById(R.id.tvFinish).performClick();
        network(false); // the photo is on its way; the post itself meets no network
        Context context = RuntimeEnvironment.getApplication();
        // The wait holds until a photo draft list has been saved, which shows the post went to
        // drafts; the network then comes back for the steps that follow.
        TestBackend.await(() -> PrefKeys.loadList(PrefKeys.SAVE_WRITE_DATA_PHOTO, context) != null);
        network(true);

        MainContentsActivity main = Robolectric.buildActivity(MainContentsActivity.class).setup().get();
        main.findViewById(R.id.write_contents_layout).performClick();
        // The write button's dialog is answered yes, which the next line expects to open the photo
        // draft list.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_btn).performClick();
        SaveWraitDataListActivityNormal drafts = Writer.next(main, SaveWraitDataListActivityNormal.class);
        RecyclerView list = drafts.findViewById(R.id.save_write_data_list);
        assertTrue(Writer.texts(list).contains("Shelf by the window"));
        Writer.click(list, 0, R.id.save_write_data_row_select);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the confirmed choice, so the started step-two intent is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();

        AddPostActivityStepTwo reopened = Writer.next(drafts, AddPostActivityStepTwo.class);
        ListView again = reopened.findViewById(R.id.listView);
        Writer.layout(again);
        assertEquals("Shelf by the window", ((EditText) again.getChildAt(1).findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void theSecondPhotoDraftOpensWithItsOwnSubject() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String photo = Writer.photo("desk.jpg", 800, 600, Color.PINK).getPath();
        ArrayList<ItemPickGroupDetail> drafts = new ArrayList<>();
        // Two drafts with subjects "1612" and "1613" share one photo, and each draft's index is
        // its position. Picking position 1 must hand the writer "1613", not the first draft's
        // subject.
        for (String subject : new String[] {"1612", "1613"}) { // one photo each, as the writer's temp save keeps them
            ItemPickGroupDetail draft = new ItemPickGroupDetail();
            draft.index = drafts.size();
            draft.code = "0";
            draft.name = "저장일 2026.03.0" + (drafts.size() + 1) + "  10:00:00";
            ItemPost post = new ItemPost(0, photo, 1L, 1000L, false, "");
            post.setWidth(800);
            post.setHeight(600);
            post.title = subject;
            post.description = "";
            draft.posts.add(post);
            draft.tags.add("Desk");
            drafts.add(draft);
        }
        // Saved under SAVE_WRITE_DATA_PHOTO, the key the photo draft list reads.
        PrefKeys.saveList(drafts, PrefKeys.SAVE_WRITE_DATA_PHOTO, context);

        SaveWraitDataListActivityNormal list = Robolectric.buildActivity(SaveWraitDataListActivityNormal.class).setup().get();
        Writer.click(list.findViewById(R.id.save_write_data_list), 1, R.id.save_write_data_row_select);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1613", shadowOf(list).getNextStartedActivity().getStringExtra("subject"));
    }

    @Test
    public void beforeAfterDraftsAreListedDeletedAndOneIsHandedToTheWriter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String photo = Writer.photo("old-bath.jpg", 800, 600, Color.GRAY).getPath();
        ArrayList<ItemPickGroup> drafts = new ArrayList<>();
        // Two before/after drafts with code "1". Each has top, mid and bottom items, and only the
        // top item holds the title, space code and one before photo.
        for (String title : new String[] {"Bathroom, first try", "Bathroom, tiled"}) { // as the writer's temp save keeps them
            ItemPickGroup draft = new ItemPickGroup();
            draft.index = drafts.size();
            draft.code = "1";
            draft.name = "저장일 2026.03.0" + (drafts.size() + 1) + "  10:00:00";
            BeforeAfterItem2 top = new BeforeAfterItem2(), mid = new BeforeAfterItem2(), bottom = new BeforeAfterItem2();
            top.viewType = "top";
            top.space = "1104";
            top.contentTitle = title;
            BeforeAfterImageInfo before = new BeforeAfterImageInfo();
            before.imageUrl = photo;
            top.beforeList.add(before);
            mid.viewType = "mid";
            bottom.viewType = "bottom";
            draft.items.addAll(Arrays.asList(top, mid, bottom));
            drafts.add(draft);
        }
        // Before/after drafts are stored with putList under SAVE_WRITE_DATA, not with saveList
        // like the photo drafts.
        PrefKeys.putList(drafts, PrefKeys.SAVE_WRITE_DATA, context);

        // opened as the writer's draft-list button opens it (the writer binds blank hidden colours, so it is not run here)
        Intent intent = new Intent(context, SaveWraitDataListActivity.class).putExtra("start_type", 1).putExtra("write_code", "");
        SaveWraitDataListActivity list = Robolectric.buildActivity(SaveWraitDataListActivity.class, intent).setup().get();
        android.view.View close = list.findViewById(R.id.close_save_write_data_btn_btn);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);  // close shows its icon
        RecyclerView rows = list.findViewById(R.id.save_write_data_list);
        List<String> shown = Writer.texts(rows);
        // The rows show a header text along with each draft's title and saved name.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("비포애프터 글쓰기", "Bathroom, first try", "저장일 2026.03.01  10:00:00", "Bathroom, tiled")));

        // Deleting row 0 leaves one stored draft, the second one, and drops the first from the
        // list. tap sends a real touch, not performClick.
        tap(rows, 0, R.id.save_write_data_row_del);
        assertEquals(1, PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, context).size());
        assertEquals("Bathroom, tiled", PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, context).get(0).items.get(0).contentTitle);
        assertTrue(!Writer.texts(rows).contains("Bathroom, first try"));

        // Row 0 is now the remaining draft, so the writer is started with load_index 0 and
        // get_write_type 2, and the list sets BE_AF_DETATIL_TEMP_SAVE_RESULT as its own result.
        tap(rows, 0, R.id.save_write_data_row_title); // the draft itself
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(StartBeforeAfterActivityWrite.class.getName(), write.getComponent().getClassName());
        assertEquals(2, write.getIntExtra("get_write_type", 0));
        assertEquals(0, write.getIntExtra("load_index", -1));
        assertEquals(AppConstants.BE_AF_DETATIL_TEMP_SAVE_RESULT, shadowOf(list).getResultCode());
    }

    /** Back from the draft list when no draft was ever saved, the writer stays open with no drafts. */
    @Test
    public void theWriterComesBackFromAnEmptyDraftList() {
        // created only: its list binds blank hidden colours once laid out, so it is not shown here
        StartBeforeAfterActivityWrite write = Robolectric.buildActivity(StartBeforeAfterActivityWrite.class).create().get();
        // The draft-list button starts the list, and delivering RESULT_CANCELED with no data must
        // leave the writer open.
        write.findViewById(R.id.ba_detail_lisetview_btn).performClick();
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(!write.isFinishing());
    }

    /** A second tap on the writer's write button while the photos go up posts the before/after once. */
    @Test
    public void aSecondTapOnWriteWhileUploadingPostsOnce() throws Exception {
        String mSeq = Writer.login("twice@example.com", "twicer");
        // The static rows may hold rows from an earlier test. After create, the writer has put in
        // the first two rows, which the test then fills.
        StartBeforeAfterActivityWrite.arrBaMW.clear();
        // created only: its list binds blank hidden colours once laid out, so it is not shown here
        StartBeforeAfterActivityWrite write = Robolectric.buildActivity(StartBeforeAfterActivityWrite.class).create().get();
        BeforeAfterItem2 top = StartBeforeAfterActivityWrite.arrBaMW.get(0);
        // Codes for pyeong, place and subject, a title and one before photo; row 1 gets the after
        // photo.
        top.pyeong = "1003";
        top.place = "1405";
        top.subjectType = "1612";
        top.contentTitle = "Kitchen, redone";
        BeforeAfterImageInfo before = new BeforeAfterImageInfo();
        before.imageUrl = Writer.photo("old-kitchen.jpg", 800, 600, Color.GRAY).getPath();
        top.beforeList.add(before);
        StartBeforeAfterActivityWrite.arrBaMW.get(1).imagePath = Writer.photo("new-kitchen.jpg", 800, 600, Color.WHITE).getPath();

        write.findViewById(R.id.ba_write_btn).performClick();
        // Both taps land before any upload finishes.
        write.findViewById(R.id.ba_write_btn).performClick();
        TestBackend.await(() -> write.isFinishing());
        java.util.concurrent.atomic.AtomicBoolean drained = new java.util.concurrent.atomic.AtomicBoolean();
        // AsyncTask.execute runs on the serial executor, so this flag is only set after the tasks
        // queued before it; only then is the number of before/after posts by this member counted.
        android.os.AsyncTask.execute(() -> drained.set(true)); // after the writer's uploads, which run one by one
        TestBackend.await(drained::get);
        long posts = BackendTestRunner.server().store.posts.values().stream()
                .filter(p -> p.beforeAfter && String.valueOf(p.mSeq).equals(mSeq)).count();
        assertEquals(1, posts);
    }

    /** A label put on one after photo is kept when another after photo is deleted before Next. */
    @Test
    public void aLabelIsKeptWhenAnotherAfterPhotoIsDeleted() throws Exception {
        ArrayList<BeforeAfterItem2> rows = new ArrayList<>();
        // Rows top, mid, mid and bottom. Only the two mid rows get photos, named by their index:
        // after1.jpg and after2.jpg.
        for (String type : new String[] {"top", "mid", "mid", "bottom"}) {
            BeforeAfterItem2 row = new BeforeAfterItem2();
            row.viewType = type;
            row.imagePath = type.equals("mid") ? Writer.photo("after" + rows.size() + ".jpg", 800, 600, Color.GRAY).getPath() : "";
            rows.add(row);
        }
        StartBeforeAfterActivityWrite.arrBaMW.clear();
        StartBeforeAfterActivityWrite.arrBaMW.addAll(rows);
        // The writer's label button copies the rows into this second static list, and the detail
        // screen is built from it here.
        StartBeforeAfterActivityWrite.in_arrBaMW_copy.clear(); // as the writer's after-photo label button fills it
        StartBeforeAfterActivityWrite.in_arrBaMW_copy.addAll(rows);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartBeforeAfterActivityWriteImgDetail.class)
                .putExtra("detail_type", "1").putExtra("select_count", 0);
        StartBeforeAfterActivityWriteImgDetail detail = Robolectric.buildActivity(StartBeforeAfterActivityWriteImgDetail.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.ba_img_detail_viewPager);
        Writer.layout(pager);
        // A tap at (100, 100) on the first page's photo starts the label picker. Returning
        // RESULT_OK with goodsNm "Oak stool" puts that label on the first after photo.
        Writer.tap(pager.getChildAt(0).findViewById(R.id.imgPhoto), 100, 100);
        Intent tag = new Intent().putExtra("goodsNm", "Oak stool");
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, tag);
        Writer.layout(pager);

        pager.getChildAt(1).findViewById(R.id.ba_detail_del_btn).performClick();
        // Deleting the second page restarts the detail screen, and Next there writes the rows back
        // to arrBaMW.
        StartBeforeAfterActivityWriteImgDetail again = Writer.next(detail, StartBeforeAfterActivityWriteImgDetail.class);
        again.findViewById(R.id.ba_img_detail_tvNext).performClick();
        // Three rows remain: top, the labelled mid and bottom, with the label still on row 1.
        assertEquals(3, StartBeforeAfterActivityWrite.arrBaMW.size());
        assertEquals("Oak stool", StartBeforeAfterActivityWrite.arrBaMW.get(1).labelList.get(0).tagText);
    }

    /** A finger on the middle of the view `id` in the row at `position`. */
    private static void tap(RecyclerView list, int position, int id) {
        // Laying the list out binds the holders and gives the views their sizes and offsets.
        Writer.layout(list);
        android.view.View view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // Starts at the view's centre and adds each ancestor's left and top up to the list. For
        // example, a 40-wide view at left 10 in a row at left 0 gives x = 20 + 10 = 30.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (android.view.View v = view; v != list; v = (android.view.View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        Writer.tap(list, x, y);
    }

    /** Wi-Fi and mobile data up or down, as HouseApi.isNetworkConnected reads them. */
    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi and mobile get the same state, built with subtype 0 and marked available, so the
        // app sees the network fully up or fully down.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }
}
