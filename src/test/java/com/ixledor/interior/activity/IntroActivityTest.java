/*
 * Starts the launcher screen two ways. With no one logged in, its four login buttons must be
 * visible. From a browser link carrying a post's cSeq, for a member logged in by email, the
 * manifest must resolve the link to IntroActivity. The test then follows the started activities,
 * intro to main to detail, replaying each intent and waiting for the detail's title to show the
 * post.
 */
package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.TestUsers;
import com.ixledor.interior.common.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The launcher screen: a logged-out user sees the intro with its four login buttons; a browser link lands on its post. */
@RunWith(BackendTestRunner.class)
public class IntroActivityTest {
    @Test
    public void loggedOutUserSeesTheFourLoginButtons() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Three seconds of looper time lets the intro's delayed steps run before the buttons are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        for (int id : new int[] {R.id.tvLoginFacebook, R.id.tvLoginKakao, R.id.tvLoginEmail, R.id.tvLoginJoin}) {
            TextView button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }

    @Test
    public void browserLinkOpensTheIntroWhichLandsOnThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestUsers.logInWithEmail("linked@example.com", "secret1!");
        String cSeq = TestPosts.post(app, UserSession.getMemberSeq(app), "our sunny balcony", "chair");

        // Built as a browser would send it, with the BROWSABLE category, so resolving it tests the
        // manifest's intent filter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixledor://frombrowser?cSeq=" + cSeq))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(IntroActivity.class.getName(), handler == null ? null : handler.activityInfo.name);
        // The link goes to the class that resolved, so the manifest decides which screen opens.
        Robolectric.buildActivity(IntroActivity.class, link.setClassName(app, handler.activityInfo.name)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the Branch session answers, then 2 s

        // The main screen is run so it can go on to start the detail screen the link asked for.
        Robolectric.buildActivity(MainContentsActivity.class, awaitStarted(app, MainContentsActivity.class)).setup();
        Intent detail = awaitStarted(app, DetailActivity.class);
        assertEquals(cSeq, detail.getStringExtra("cSeq"));
        DetailActivity post = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        TestBackend.await(() -> {
            String title = Lists.text(post.findViewById(R.id.recyclerView), R.id.tvTitle);
            return title != null && title.contains("our sunny balcony");
        });
    }

    /**
     * On each check, drains every started activity from the application's shadow and keeps the
     * last one of class cls. Other intents are dropped, so a later call sees only intents started
     * after this one.
     */
    private static Intent awaitStarted(Application app, Class<? extends Activity> cls) {
        AtomicReference<Intent> found = new AtomicReference<>();
        TestBackend.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(cls.getName())) found.set(i);
            }
            return found.get() != null;
        });
        return found.get();
    }
}
