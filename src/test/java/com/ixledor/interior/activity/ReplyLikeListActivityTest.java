/*
 * Follows a reply's like from the post detail to the list of who liked it. The author posts, the
 * viewer opens the detail through the navigation helper, writes a reply and likes it. The test
 * then waits for the store and the row to show one like, taps the like count, and builds
 * `ReplyLikeListActivity` from the intent that tap starts. It checks the count header, the single
 * liker's nickname and the room given to the back and profile controls.
 */
package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.common.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/** Who liked a reply: the reply's like count on a post's detail opens the list of its likers. */
@RunWith(BackendTestRunner.class)
public class ReplyLikeListActivityTest {
    private final Store store = BackendTestRunner.server().store;

    @Test
    public void aLikedReplysCountOpensItsLikers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String cSeq = TestPosts.post(context, TestPosts.signIn(context, "author").getString("mSeq"), "our hallway", "lamp");
        // The viewer's nickname is kept so the liker row can be compared against it.
        String viewer = TestPosts.signIn(context, "viewer").getString("nickname");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startDetailOrBeforeAfter(context, host, cSeq, "main", 0);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The detail loads in the background; the author name's view appearing shows it is ready
        // for input.
        TestBackend.await(() -> detail.findViewById(R.id.tvUserName) != null);
        detail.findViewById(R.id.layout_input_0).performClick();
        ((EditText) detail.findViewById(R.id.edit_reply)).setText("lovely lamp");
        detail.findViewById(R.id.btn_reply_send).performClick();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The new reply is the first reply row in the detail's list.
        TestBackend.await(() -> "lovely lamp".equals(Lists.text(list, R.id.tv_reply)));

        View like = Lists.find(list, R.id.btn_like);
        assertTrue(like.getWidth() > 0 && like.getHeight() > 0);  // the reply's like button has its icon to tap
        like.performClick();
        // Exactly one like is stored: the viewer's.
        TestBackend.await(() -> store.replies.values().stream().anyMatch(r -> r.likes.size() == 1));
        // The count label under the reply then shows one like.
        TestBackend.await(() -> "좋아요 1개".equals(Lists.text(list, R.id.tv_like_count)));
        // Tapping the count starts the likers screen, whose intent is taken from the detail next.
        Lists.find(list, R.id.tv_like_count).performClick();

        Intent intent = shadowOf(detail).getNextStartedActivity();
        ReplyLikeListActivity likers = Robolectric.buildActivity(ReplyLikeListActivity.class, intent).setup().get();
        RecyclerView rows = likers.findViewById(R.id.recycler_reply_like);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        // The header count matches the single row.
        assertEquals("1", ((TextView) likers.findViewById(R.id.tv_reply_like_count)).getText().toString());
        assertEquals(viewer, Lists.text(rows, R.id.tv_nickname));
        assertTrue(likers.findViewById(R.id.btn_back).getWidth() > 0 && Lists.find(rows, R.id.btn_profile).getHeight() > 0);  // back and the liker's picture take room
    }
}
