/*
 * Checks the notification screen end to end against the test backend. One member posts and a
 * second member likes the post. The session is then switched back to the author, so AlarmActivity
 * loads the author's notifications. The test checks the list row's text and date format, that
 * tapping the row opens that post in DetailActivity, and that the header's back button finishes
 * the screen.
 */
package com.ixledor.interior.activity.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.TestPosts;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The author's notifications: a like on the post shows in the list and opens the post. */
@RunWith(BackendTestRunner.class)
public class AlarmActivityTest {
    @Test
    public void likeOnThePostShowsAsANotificationThatOpensThePost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject author = TestPosts.signIn(context, "author");
        String cSeq = TestPosts.post(context, author.getString("mSeq"), "my kitchen", "table");
        // signIn saves whichever member it signs in as the session member, so from here on the fan
        // is the one acting.
        JSONObject fan = TestPosts.signIn(context, "fan");
        TestPosts.send(c -> HouseApi.toggleLike(c, fan.getString("mSeq"), cSeq, false)); // false: not liked yet, so like

        // The session goes back to the author, because the list loads notifications for the member
        // who is saved.
        UserSession.getInstance().saveMember(context, author);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startAlarmActivity(context, host);
        // The screen is built from the intent NavigationHelper started, so any extras it sets are
        // included.
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = alarms.findViewById(R.id.recyclerView);
        assertTrue(alarms.findViewById(R.id.hCartRL).getWidth() > 0);  // the header's cart shows its icon to tap
        // The row is bound only after the backend answers, so the test waits until a message view
        // exists.
        TestBackend.await(() -> list.findViewById(R.id.tvMessage) != null);

        TextView message = list.findViewById(R.id.tvMessage);
        // The expected text is the fan's nickname followed by the app's fixed like message.
        assertEquals(fan.getString("nickname") + "님이 회원님의 게시물을 좋아합니다.", message.getText().toString());
        String date = ((TextView) list.findViewById(R.id.tvDate)).getText().toString();
        // The date must be a four-digit, a two-digit and a two-digit number joined by dots.
        assertTrue(date, date.matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        // Tapping the row must open the liked post, with its cSeq as an extra.
        list.findViewById(R.id.layout).performClick();
        Intent opened = shadowOf(alarms).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(cSeq, opened.getStringExtra("cSeq"));

        alarms.findViewById(R.id.hImgBack).performClick(); // the header's back (BaseActivity.backButton)
        assertTrue(alarms.isFinishing());
    }
}
