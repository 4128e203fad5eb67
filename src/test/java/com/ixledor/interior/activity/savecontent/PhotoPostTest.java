/*
 * Drives the photo post flow through Robolectric against the stub backend that BackendTestRunner
 * serves. Each test seeds the shared backend store and the device media store, signs a user in,
 * then clicks through the gallery picker, the tag step and the details step, carrying each started
 * screen into the next. The first test follows a tagged photo post to its detail screen, its share
 * link and the home list. The others check that a picked photo stays picked after going back, that
 * the camera button sends a capture intent whose output URI sits under the app's provider, and
 * that a review started from the order list carries the product and star rating. Results are read
 * back from the backend as text and matched against JSON fragments.
 */
package com.ixledor.interior.activity.savecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.dialog.ShareDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.Color;
import java.time.Duration;

import stub.backend.Store;

@RunWith(BackendTestRunner.class)
public class PhotoPostTest {
    @Test
    public void photoPostWithATagIsUploadedAndListed() throws Exception {
        // The later assertions find G100 as goodsNo and Linen sofa as tagText, so the tag search
        // must surface this product; the subject gives step two a subject button to click.
        Store store = BackendTestRunner.server().store;
        store.addGoods("G100", "Linen sofa", "Softy", 390000, "", "1");
        store.addSubject("1612", "Living room");
        Writer.login("photo@example.com", "photographer");
        // The media store is filled before the picker is built, so its grid holds both photos from
        // the start.
        MediaStoreProvider media = MediaStoreProvider.install();
        media.addImage(Writer.photo("sofa.jpg", 800, 600, Color.RED), "Camera", 1000);
        media.addImage(Writer.photo("lamp.jpg", 600, 800, Color.BLUE), "Camera", 2000);

        Intent intent = new Intent();
        intent.putExtra("isfirst", true);
        intent.putExtra("selectedPhoto", 0);
        intent.putExtra("editmode", false);
        intent.putExtra("fromActivity", "MainContentsActivity");
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        // Runs the tasks queued on the paused main looper, so the gallery rows are bound before
        // the grid is measured and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        assertTrue(grid.getHeight() > 0);  // the photos show below the album bar and the camera buttons
        // Position 1 is clicked before position 0, so two photos are picked and the picking order
        // differs from the grid order.
        Writer.click(grid, 1, R.id.imgThumb);
        Writer.click(grid, 0, R.id.imgThumb);
        select.findViewById(R.id.tvNext).performClick();

        AddPostActivityStepOne one = Writer.next(select, AddPostActivityStepOne.class);
        // The tap on the photo at (100, 80) is what opens the tag screen that the next line
        // expects.
        Writer.tap(one.findViewById(R.id.imgPhoto), 100, 80);
        AddTagActivity tag = Writer.next(one, AddTagActivity.class);
        ((EditText) tag.findViewById(R.id.goods_search)).setText("sofa");
        // Advances the main-looper clock by one second, so any work the text change posted with a
        // delay runs before the results are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView found = tag.findViewById(R.id.searchRecyclerView);
        TestBackend.await(() -> found.getAdapter().getItemCount() > 0);
        assertTrue(found.getGlobalVisibleRect(new android.graphics.Rect()));  // the results lie in the window under the search box
        // Lays the list out so a view holder exists for position 0;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        Writer.layout(found);
        assertTrue(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goods_layout).getHeight() > 0 && !found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.keyword_textView).isShown());  // a product row holds its texts and shows no keyword row
        Writer.click(found, 0, R.id.goods_layout);
        // The tag screen's result goes back to step one before Next, so step two and the upload
        // carry the Linen sofa tag that is checked at the end.
        Writer.returnResult(tag, one);
        one.findViewById(R.id.tvNext).performClick();

        AddPostActivityStepTwo two = Writer.next(one, AddPostActivityStepTwo.class);
        ListView rows = two.findViewById(R.id.listView);
        LinearLayout subjects = two.findViewById(R.id.subject_layout);
        // Waits for the subject buttons, which come from the backend, before the first one is
        // clicked.
        TestBackend.await(() -> subjects.getChildCount() > 0);
        assertTrue(two.findViewById(R.id.layoutPyeong_3).getHeight() > 0 && ((TextView) two.findViewById(R.id.keywordTextView)).length() > 0);  // the sizes and the house details row show their words
        ((ViewGroup) subjects.getChildAt(0)).getChildAt(0).performClick();
        // the house details come from the category dialog: size, space, home type and two styles
        two.findViewById(R.id.layoutKeyword).performClick();
        android.app.Dialog house = ShadowDialog.getLatestDialog();
        // OK comes last: the five choices are made first, and OK closes the dialog and fills the
        // keyword row checked next.
        for (int id : new int[] {R.id.pyeong_3, R.id.space_2, R.id.place_3, R.id.styleList_2, R.id.styleList_8, R.id.ok}) {
            house.findViewById(id).performClick();
        }
        // The row joins the five picks with a comma and a space, in the order they were clicked:
        // size, space, home type, then the two styles.
        assertEquals("30평, 주방, 단독전원주택, 엔틱, 빈티지", ((TextView) two.findViewById(R.id.keywordTextView)).getText().toString());
        // A ListView has no child rows until it is laid out; after layout, child 1 is the row
        // holding the post's text field.
        Writer.layout(rows);
        ((EditText) rows.getChildAt(1).findViewById(R.id.editText)).setText("My #livingroom with a new sofa");
        View upload = two.findViewById(R.id.tvFinish);
        // Measured on its own with no size limit, so the width comes from the button's content
        // rather than from the window.
        upload.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(upload.getMeasuredWidth() > 0);  // the upload button has its word
        upload.performClick();
        // The upload runs against the backend, and step two finishes once it is done; the detail
        // intent is read only after that.
        TestBackend.await(() -> two.isFinishing());
        Intent detail = shadowOf(two).getNextStartedActivity();
        assertEquals("com.ixledor.interior.activity.DetailActivity", detail.getComponent().getClassName());
        // The new post's number, reused for the share link, the detail lookup and the home list
        // check.
        String cSeq = detail.getStringExtra("cSeq");
        // the new post opens with its share sheet, which shows the post's short link
        Robolectric.buildActivity(DetailActivity.class, detail).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        // The link is the server's base URL followed by share/contents/ and the post number.
        assertEquals(BackendTestRunner.server().getBaseUrl() + "share/contents/" + cSeq,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvUrl)).getText().toString());
        String shown = Writer.detail(cSeq);
        // Passing shown as the message prints the whole detail text if the check fails.
        assertTrue(shown, shown.contains("\"tagText\":\"Linen sofa\"") && shown.contains("\"goodsNo\":\"G100\""));
        assertTrue(shown.contains("My #livingroom with a new sofa"));
        // Each house detail is stored as a code, and the two picked styles are stored as a
        // two-item list.
        assertTrue(shown, shown.contains("\"space\":\"1103\",\"pyeong\":\"1003\",\"place\":\"1405\",\"styleList\":[\"1506\",\"1508\"]"));
        // The new post is expected at the top of the home list.
        assertEquals(cSeq, Writer.home().get(0).getClientSeq());
    }

    @Test
    public void goingBackFromTheTagStepShowsThePickedPhotoStillPicked() throws Exception {
        Writer.login("back@example.com", "backtracker");
        // One photo is enough: after going back, position 0 must still be marked as the first
        // pick.
        MediaStoreProvider.install().addImage(Writer.photo("chair.jpg", 800, 600, Color.YELLOW), "Camera", 1000);
        AddPostActivityStepOne one = Writer.firstPhotoPicked();
        // Previous on step one starts the picker again, which is the screen the next line expects.
        one.findViewById(R.id.tvPrevious).performClick();

        SelectPhotoActivity again = Writer.next(one, SelectPhotoActivity.class);
        RecyclerView grid = again.findViewById(R.id.recyclerView);
        Writer.layout(grid);
        View row = grid.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.findViewById(R.id.layoutIndex).isShown());
        // Index 1 is this photo's place in the selection order, and it is the only pick here.
        assertEquals("1", ((TextView) row.findViewById(R.id.tvIndex)).getText().toString());
    }

    @Test
    public void theCameraButtonHandsTheCameraAFileOfTheApp() throws Exception {
        Writer.login("camera@example.com", "shooter");
        MediaStoreProvider.install();
        // The camera permission is granted beforehand, so the click is not held back by a
        // permission request and the capture intent below is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, new Intent()).setup().get();

        select.findViewById(R.id.btn_camera_image).performClick();

        Intent camera = shadowOf(select).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must belong to the app's own provider, so the camera writes into a file
        // the app hands it.
        assertEquals("com.ixledor.interior.provider", output.getAuthority());
    }

    @Test
    public void storeReviewOfAnOrderedProductCarriesTheProductAndRating() throws Exception {
        Store store = BackendTestRunner.server().store;
        store.addGoods("G200", "Oak table", "Woody", 250000, "", "1");
        // login returns the member number as text; the order is filed under that number so that
        // this user's order list shows it.
        String mSeq = Writer.login("review@example.com", "reviewer");
        store.addOrder(Long.parseLong(mSeq), "G200", "natural");
        MediaStoreProvider.install().addImage(Writer.photo("table.jpg", 640, 480, Color.GREEN), "Camera", 3000);

        GoodsOrderListActivity orders = Robolectric.buildActivity(GoodsOrderListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // Exactly one row is expected: the single seeded order.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        // Clicking the ordered product starts the photo picker for a review of it.
        Writer.click(list, 0, R.id.goods_layout);

        SelectPhotoActivity select = Writer.next(orders, SelectPhotoActivity.class);
        Writer.click(select.findViewById(R.id.recyclerView), 0, R.id.imgThumb);
        select.findViewById(R.id.tvNext).performClick();
        AddPostActivityStepOne one = Writer.next(select, AddPostActivityStepOne.class);
        // Next without tagging: the product reaches the post through the order, not through a tag.
        one.findViewById(R.id.tvNext).performClick();
        AddPostActivityStepTwo two = Writer.next(one, AddPostActivityStepTwo.class);
        RatingBar rating = two.findViewById(R.id.ratingBar);
        // Waiting for the 5 that the screen sets first keeps that value from replacing the 4 set
        // next; the stored star then reads 4.0.
        TestBackend.await(() -> rating.getRating() == 5);
        rating.setRating(4);
        ListView rows = two.findViewById(R.id.listView);
        Writer.layout(rows);
        ((EditText) rows.getChildAt(1).findViewById(R.id.editText)).setText("Sturdy and warm");
        two.findViewById(R.id.tvFinish).performClick();
        TestBackend.await(() -> two.isFinishing());

        // The detail is looked up by the cSeq of the intent that step two started on finishing.
        String shown = Writer.detail(shadowOf(two).getNextStartedActivity().getStringExtra("cSeq"));
        // The order number is read under a key the code hides, so the post carries the product and rating.
        assertTrue(shown, shown.contains("\"goodsNo\":\"G200\"") && shown.contains("\"star\":\"4.0\""));
    }
}
