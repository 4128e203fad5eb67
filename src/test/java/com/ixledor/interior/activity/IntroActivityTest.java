package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The launcher screen: a logged-out user sees the intro with its four login buttons. */
@RunWith(BackendTestRunner.class)
public class IntroActivityTest {
    @Test
    public void loggedOutUserSeesTheFourLoginButtons() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        for (int id : new int[] {R.id.tvLoginFacebook, R.id.tvLoginKakao, R.id.tvLoginEmail, R.id.tvLoginJoin}) {
            TextView button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }
}
