package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.common.NavigationHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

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
        ShadowLog.stream = System.out;
        context = RuntimeEnvironment.getApplication();
        author = PostFixture.signIn(context, "author");
        cSeq = PostFixture.post(context, author.getString("mSeq"), "our living room", "sofa");
        viewer = PostFixture.signIn(context, "viewer").getString("mSeq");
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
}
