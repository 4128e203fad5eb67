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

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.TestPosts;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.Color;

import stub.backend.Store;

/** A photo post modified from its detail screen, and photo-post drafts. */
@RunWith(BackendTestRunner.class)
public class ModifyAndDraftTest {
    @Test
    public void ownerModifiesAPostFromItsDetailMenu() throws Exception {
        Store store = BackendTestRunner.server().store;
        store.addSubject("1612", "Living room");
        Context context = RuntimeEnvironment.getApplication();
        String mSeq = TestPosts.signIn(context, "editor").getString("mSeq");
        String cSeq = TestPosts.post(context, mSeq, "first words", "sofa");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startDetailOrBeforeAfter(context, host, cSeq, "main", 0);
        DetailActivity detail = Writer.next(host, DetailActivity.class);
        TestBackend.await(() -> detail.findViewById(R.id.tvUserName) != null);
        detail.findViewById(R.id.imgMore).performClick();
        detail.findViewById(R.id.tvMenuContentsModify).performClick();

        AddPostActivityStepTwo two = Writer.next(detail, AddPostActivityStepTwo.class);
        LinearLayout subjects = two.findViewById(R.id.subject_layout);
        TestBackend.await(() -> subjects.getChildCount() > 0);
        ((ViewGroup) subjects.getChildAt(0)).getChildAt(0).performClick();
        ListView rows = two.findViewById(R.id.listView);
        Writer.layout(rows);
        EditText caption = rows.getChildAt(1).findViewById(R.id.editText);
        assertEquals("first words", caption.getText().toString());
        caption.setText("second words");
        two.findViewById(R.id.tvFinish).performClick();
        TestBackend.await(() -> two.isFinishing());

        String shown = Writer.detail(cSeq);
        assertTrue(shown, shown.contains("second words") && !shown.contains("first words") && shown.contains("\"tagText\":\"sofa\""));
    }

    @Test
    public void aPostThatCannotBeSentIsKeptAsADraftListedAndReopened() throws Exception {
        BackendTestRunner.server().store.addSubject("1612", "Living room");
        Writer.login("draft@example.com", "drafter");
        MediaStoreProvider.install().addImage(Writer.photo("shelf.jpg", 800, 600, Color.ORANGE), "Camera", 1000);
        Intent intent = new Intent();
        intent.putExtra("isfirst", true);
        intent.putExtra("fromActivity", "MainContentsActivity");
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        Writer.click(select.findViewById(R.id.recyclerView), 0, R.id.imgThumb);
        select.findViewById(R.id.tvNext).performClick();
        AddPostActivityStepOne one = Writer.next(select, AddPostActivityStepOne.class);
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
        TestBackend.await(() -> PrefKeys.loadList(PrefKeys.SAVE_WRITE_DATA_PHOTO, context) != null);
        network(true);

        MainContentsActivity main = Robolectric.buildActivity(MainContentsActivity.class).setup().get();
        main.findViewById(R.id.write_contents_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_btn).performClick();
        SaveWraitDataListActivityNormal drafts = Writer.next(main, SaveWraitDataListActivityNormal.class);
        RecyclerView list = drafts.findViewById(R.id.save_write_data_list);
        assertTrue(Writer.texts(list).contains("Shelf by the window"));
        Writer.click(list, 0, R.id.save_write_data_row_select);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AddPostActivityStepTwo reopened = Writer.next(drafts, AddPostActivityStepTwo.class);
        ListView again = reopened.findViewById(R.id.listView);
        Writer.layout(again);
        assertEquals("Shelf by the window", ((EditText) again.getChildAt(1).findViewById(R.id.editText)).getText().toString());
    }

    /** Wi-Fi and mobile data up or down, as HouseApi.isNetworkConnected reads them. */
    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }
}
