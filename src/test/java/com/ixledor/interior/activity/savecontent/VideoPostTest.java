/*
 * Drives video posting through Robolectric against the runner's stub backend, with the geocoder
 * shadowed so that the place search finds a seeded address. Picking a gallery video opens the
 * upload screen; the main test fills in its hashtags, subject, style, place and product tag, then
 * reads the stored post back from the backend store and compares the uploaded file's size with the
 * bytes written. The other tests check that cancelling the video editor uploads the source file,
 * that a video deleted before upload brings up a toast, that the product search sends its pick
 * back to the upload screen, and that a style picked for a post with no styles marks it modified.
 * Intents passed between screens go through a parcel first.
 */
package com.ixledor.interior.activity.savecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.FilterShadow;
import com.ixledor.interior.GeocoderShadow;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.PlaceAutocompleteActivity;
import com.ixledor.interior.activity.ProductTagSearchActivity;
import com.ixledor.interior.activity.TestPosts;
import com.ixledor.interior.activity.VideoContentUploadActivity;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.PostListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import ly.img.android.pesdk.ui.activity.VideoEditorActivity;
import stub.backend.Store;

/** A video post written from the gallery: hashtags, subject, style, place and product tags, then uploaded. */
@RunWith(BackendTestRunner.class)
@Config(shadows = {GeocoderShadow.class, FilterShadow.class})
public class VideoPostTest {
    @Test
    public void videoPostWithTagsAndPlaceIsUploadedAndListed() throws Exception {
        Store store = BackendTestRunner.server().store;
        store.addSubject("1612", "Living room");
        store.addGoods("G300", "Rattan chair", "Cane", 120000, "", "1");
        Context context = RuntimeEnvironment.getApplication();
        // Another user's post with the hashtag velvetsofa gives the hashtag field something to
        // suggest when #velv is typed below.
        TestPosts.post(context, TestPosts.signIn(context, "other").getString("mSeq"), "Our #velvetsofa corner", "sofa");
        long me = Long.parseLong(Writer.login("video@example.com", "videographer"));
        // A 4096-byte file; the size check near the end shows that the upload sent all of it.
        File video = new File(context.getExternalFilesDir(null), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        MediaStoreProvider.install().addVideo(video, "Camera", 4000, 12000);
        Address forest = new Address(Locale.KOREA);
        forest.setFeatureName("Seoul Forest");
        forest.setAddressLine(0, "273 Ttukseom-ro, Seongdong-gu, Seoul");
        forest.setLatitude(37.5444);
        forest.setLongitude(127.0374);
        // The seeded address is what the place search returns; its name comes back as placeName in
        // the stored locations.
        GeocoderShadow.seed(forest);

        Intent intent = new Intent();
        intent.putExtra("isfirst", true);
        intent.putExtra("fromActivity", "MainContentsActivity");
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        Writer.click(select.findViewById(R.id.recyclerView), 0, R.id.imgThumb);
        // Picking a video starts the upload screen rather than the photo steps; the test builds
        // that screen from the started intent.
        Intent opened = shadowOf(select).getNextStartedActivity();
        // The controller is kept so the product search's reply can later be delivered to this same
        // screen as a new intent.
        ActivityController<VideoContentUploadActivity> controller = Robolectric.buildActivity(VideoContentUploadActivity.class, opened).setup();
        VideoContentUploadActivity upload = controller.get();

        ((EditText) upload.findViewById(R.id.et_hash_tag)).setText("#velv");
        RecyclerView suggestions = upload.findViewById(R.id.recycler_hash_tag);
        TestBackend.await(() -> suggestions.getAdapter().getItemCount() > 0);
        // The first suggestion is expected to be velvetsofa, the hashtag stored with the post.
        Writer.click(suggestions, 0, R.id.tv_hash_tag);
        LinearLayout subjects = upload.findViewById(R.id.subject_layout);
        TestBackend.await(() -> subjects.getChildCount() > 0);
        ((ViewGroup) subjects.getChildAt(0)).getChildAt(0).performClick();
        ((EditText) upload.findViewById(R.id.et_text)).setText("Morning light on the new chair");
        for (int id : new int[] {R.id.layout_space, R.id.btn_upload, R.id.btn_close}) {
            assertTrue(upload.findViewById(id).getWidth() > 0);  // they have a word or a picture to tap
        }
        // The space layout opens the style dialog; one style is chosen, so the post keeps exactly
        // one style.
        upload.findViewById(R.id.layout_space).performClick();
        Dialog styles = ShadowDialog.getLatestDialog();
        styles.findViewById(R.id.styleList_1).performClick();
        styles.findViewById(R.id.ok).performClick();

        upload.findViewById(R.id.layout_location).performClick();
        PlaceAutocompleteActivity place = Writer.next(upload, PlaceAutocompleteActivity.class);
        assertTrue(place.findViewById(R.id.btn_cancel).getWidth() > 0 && place.findViewById(R.id.btn_place_search).getWidth() > 0);  // Cancel and search have a word or a picture to tap
        ((EditText) place.findViewById(R.id.et_place)).setText("Seoul Forest");
        place.findViewById(R.id.btn_place_search).performClick();
        RecyclerView places = place.findViewById(R.id.rv_search_result);
        TestBackend.await(() -> places.getAdapter().getItemCount() > 0);
        // Selecting the first result and returning the place screen's result puts the address on
        // the upload screen.
        Writer.click(places, 0, R.id.btn_select);
        Writer.returnResult(place, upload);

        upload.findViewById(R.id.layout_product_tag).performClick();
        // The search screen is built from a parcelled copy of the started intent, as a device
        // would deliver it.
        ProductTagSearchActivity goods = Robolectric.buildActivity(ProductTagSearchActivity.class,
                parceled(shadowOf(upload).getNextStartedActivity())).setup().get();
        ((EditText) goods.findViewById(R.id.et_product_tag)).setText("chair");
        goods.findViewById(R.id.btn_search).performClick();
        RecyclerView found = goods.findViewById(R.id.recycler_product_tag);
        TestBackend.await(() -> found.getAdapter().getItemCount() > 0);
        assertTrue(found.getGlobalVisibleRect(new android.graphics.Rect()));  // the results lie in the window under the header
        Writer.layout(found);
        assertTrue(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_product).getHeight() > 0);  // the row's tap area holds the product
        Writer.click(found, 0, R.id.layout_product);
        goods.findViewById(R.id.btn_finish).performClick();
        // newIntent hands the tagged product to the existing upload screen, which keeps the text,
        // hashtag, style and place already filled in.
        controller.newIntent(parceled(shadowOf(goods).getNextStartedActivity()));

        upload.findViewById(R.id.btn_upload).performClick();
        // The upload screen starts the main screen at once, so the post is awaited in the store
        // rather than read right away.
        assertEquals("com.ixledor.interior.activity.MainContentsActivity", shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // The post is found by its video flag and this user's member number, which leaves out the
        // other user's post.
        TestBackend.await(() -> store.posts.values().stream().anyMatch(p -> p.video && p.mSeq == me));
        Store.Post post = store.posts.values().stream().filter(p -> p.video && p.mSeq == me).findFirst().get();
        assertEquals(4096, store.files.get(post.videoFile).data.length);
        assertEquals("Morning light on the new chair", post.content);
        // The typed #velv ends up stored as the picked hashtag velvetsofa, without its hash sign.
        assertEquals("[velvetsofa]", post.hashTags.toString());
        // 1612 is the subject seeded at the start, picked through the first subject button.
        assertEquals("1612", post.type);
        assertEquals(1, post.styles.size());
        assertTrue(post.locations.toString(), post.locations.toString().contains("\"placeName\":\"Seoul Forest\""));
        assertTrue(post.tagGoods.toString(), post.tagGoods.toString().contains("\"goodsNo\":\"G300\""));

        AtomicReference<PostListResponse> videos = new AtomicReference<>();
        // Fetches the main video list through the app's own client, to check that the new post is
        // listed.
        new ApiClient(context).requestMainVideoList(new ResponseListener<PostListResponse>() {
            @Override
            public void onResponse(PostListResponse result) {
                videos.set(result);
            }

            @Override
            public void onFailure(Throwable e) {
                // Storing an empty response on failure still ends the wait below.
                videos.set(new PostListResponse());
            }
        });
        TestBackend.await(() -> videos.get() != null);
        // The store's numeric seq is compared as text with each listed item's CSeq.
        assertTrue(videos.get().getItems().stream().anyMatch(v -> String.valueOf(post.seq).equals(v.getCSeq())));
    }

    @Test
    public void cancellingTheEditorKeepsTheSourceVideo() throws Exception {
        Store store = BackendTestRunner.server().store;
        store.addSubject("1612", "Living room");
        Context context = RuntimeEnvironment.getApplication();
        long me = Long.parseLong(Writer.login("editor@example.com", "cutter"));
        // pickVideo writes 2048 bytes, the size the upload must still have after the editor is
        // cancelled.
        VideoContentUploadActivity upload = pickVideo(new File(context.getExternalFilesDir(null), "source.mp4"));

        upload.findViewById(R.id.btn_video_change).performClick();
        VideoEditorActivity editor = Writer.next(upload, VideoEditorActivity.class);
        // Backs out of the editor; idling the looper lets its cancel result be set.
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // The cancelled result goes back to the upload screen, which must keep the source video.
        Writer.returnResult(editor, upload);

        LinearLayout subjects = upload.findViewById(R.id.subject_layout);
        TestBackend.await(() -> subjects.getChildCount() > 0);
        ((ViewGroup) subjects.getChildAt(0)).getChildAt(0).performClick();
        upload.findViewById(R.id.btn_upload).performClick();
        TestBackend.await(() -> store.posts.values().stream().anyMatch(p -> p.video && p.mSeq == me));
        Store.Post post = store.posts.values().stream().filter(p -> p.video && p.mSeq == me).findFirst().get();
        // 2048 is the source file's size, so the source was uploaded rather than an edited copy.
        assertEquals(2048, store.files.get(post.videoFile).data.length);
    }

    /** A video gone from the device before the upload is not uploaded, and the user is told so. */
    @Test
    public void aFailedUploadIsToldToTheUser() throws Exception {
        BackendTestRunner.server().store.addSubject("1612", "Living room");
        Context context = RuntimeEnvironment.getApplication();
        Writer.login("gone@example.com", "vanished");
        File video = new File(context.getExternalFilesDir(null), "gone.mp4");
        VideoContentUploadActivity upload = pickVideo(video);
        LinearLayout subjects = upload.findViewById(R.id.subject_layout);
        TestBackend.await(() -> subjects.getChildCount() > 0);
        ((ViewGroup) subjects.getChildAt(0)).getChildAt(0).performClick();

        // delete returning true shows the file existed; after it, the upload has no video to read.
        assertTrue(video.delete());
        upload.findViewById(R.id.btn_upload).performClick();
        // The wait ends only when the latest toast shows the upload-failed text.
        TestBackend.await(() -> context.getString(R.string.video_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Back from the upload screen with no product tag chosen yet, a found product is tagged and sent back. */
    @Test
    public void productIsTaggedWhenNoneWasChosenBefore() throws Exception {
        BackendTestRunner.server().store.addGoods("G301", "Oak stool", "Cane", 50000, "", "1");
        Writer.login("tagger@example.com", "tagger");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductTagSearchActivity.class);
        // No productTags extra is given, which is the case where nothing was chosen before.
        intent.putExtra("fromActivity", "VideoContentUploadActivity");
        ProductTagSearchActivity goods = Robolectric.buildActivity(ProductTagSearchActivity.class, intent).setup().get();
        ((EditText) goods.findViewById(R.id.et_product_tag)).setText("stool");
        goods.findViewById(R.id.btn_search).performClick();
        RecyclerView found = goods.findViewById(R.id.recycler_product_tag);
        TestBackend.await(() -> found.getAdapter().getItemCount() > 0);
        Writer.click(found, 0, R.id.layout_product);
        // Finish starts the upload screen again with the chosen products.
        goods.findViewById(R.id.btn_finish).performClick();
        Intent back = shadowOf(goods).getNextStartedActivity();
        assertEquals(VideoContentUploadActivity.class.getName(), back.getComponent().getClassName());
        // Clicking one found product gives a one-item list.
        assertEquals(1, back.getParcelableArrayListExtra("productTags").size());
    }

    /** A video whose post came back with no style codes is modified: a style picked in the space dialog counts as a change. */
    @Test
    public void aStylePickedForAVideoWithoutStylesMarksItModified() throws Exception {
        Store store = BackendTestRunner.server().store;
        Store.Post video = new Store.Post();
        // The post is put straight into the store, so the upload screen can load it for editing by
        // its number.
        video.seq = 99001;
        video.mSeq = Long.parseLong(Writer.login("restyle@example.com", "restyler"));
        video.video = true;
        video.content = "Bare walls";
        video.styles = null; // the server leaves styleCodes out
        store.posts.put(video.seq, video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoContentUploadActivity.class);
        // modifyYn set to Y, together with cSeq, opens the upload screen on the stored post
        // instead of a new one.
        intent.putExtra("modifyYn", "Y");
        intent.putExtra("cSeq", String.valueOf(video.seq));
        VideoContentUploadActivity upload = Robolectric.buildActivity(VideoContentUploadActivity.class, intent).setup().get();
        EditText text = upload.findViewById(R.id.et_text);
        // The content showing up means the post has been loaded, so the style pick below applies
        // to it.
        TestBackend.await(() -> "Bare walls".equals(text.getText().toString()));

        upload.findViewById(R.id.layout_space).performClick();
        Dialog styles = ShadowDialog.getLatestDialog();
        styles.findViewById(R.id.styleList_1).performClick();
        styles.findViewById(R.id.ok).performClick();
        // The upload button's text colour turning to hfff is the sign, read here, that the post
        // counts as modified.
        assertEquals(upload.getResources().getColor(R.color.hfff), ((TextView) upload.findViewById(R.id.btn_upload)).getCurrentTextColor());
    }

    /** The intent as the receiving screen gets it on a device: through a parcel, so no list is shared. */
    /** Puts a 2048-byte video on the device and picks it in the gallery, which opens the upload screen with it. */
    private static VideoContentUploadActivity pickVideo(File video) throws Exception {
        // Writes 2048 bytes; the tests compare uploaded sizes with this.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        MediaStoreProvider.install().addVideo(video, "Camera", 4000, 9000);
        Intent intent = new Intent();
        intent.putExtra("fromActivity", "MainContentsActivity");
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        Writer.click(select.findViewById(R.id.recyclerView), 0, R.id.imgThumb);
        // Picking the video in the gallery starts the upload screen, which is returned to the
        // caller.
        return Writer.next(select, VideoContentUploadActivity.class);
    }

    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so that the copy is read from the bytes just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy has been built from it.
        parcel.recycle();
        return copy;
    }
}
