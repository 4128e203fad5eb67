/*
 * The test seeds a member and a post through HouseApi, then drives the screens by touch. Each
 * activity is built from the intent the previous screen started, which started takes off the
 * application's queue of started activities. idle advances the paused main looper in small steps
 * with short real sleeps, so answers from other threads can land. reach and tap both go through
 * touch, which checks that the control lies whole inside the root, presses its centre, then ends
 * with CANCEL or UP.
 */
package com.ixledor.interior;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.TestPosts;
import com.ixledor.interior.activity.login.EmailLoginActivity;
import com.ixledor.interior.activity.savecontent.SelectPhotoActivity;
import com.ixledor.interior.api.HouseApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The way in from the start on a 360 x 740 dp phone, by touch: the intro's email login, the login form and its
 * find-email dialog, the main screen's tabs, its write sheet, a post and its scrap dialog. Each control is tapped
 * where it shows, so one that is 0 px, off the screen or covered fails the walk.
 */
@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {
    @Test
    public void signInTabsWriteSheetPostAndDialogsAreReachedByTouch() throws Exception {
        // The member and post exist before any screen opens, so the login succeeds and the feed
        // has "Window seat" to show.
        Application app = RuntimeEnvironment.getApplication();
        AppSteps.call(c -> HouseApi.joinEmail(c, "fern@example.com", "fern", "Fern55!x", "", "dev-fern", true, false));
        String fern = AppSteps.call(c -> HouseApi.login(c, "fern@example.com", "Fern55!x", "dev-fern")).getJSONObject("member").getString("mSeq");
        TestPosts.post(app, fern, "Window seat", "cushion");

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Idling lets the intro's posted work and layout run before its controls are measured.
        idle(3000);
        // These three are only reached, so none of their flows start.
        for (int id : new int[] {R.id.tvLoginFacebook, R.id.tvLoginKakao, R.id.tvLoginJoin}) {
            reach(intro, id);
        }
        tap(intro, R.id.tvLoginEmail);
        // The login screen is built from the very intent the intro started, so the result below
        // can be returned against it.
        Intent toLogin = started(app, EmailLoginActivity.class);
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class, toLogin).setup().get();
        tap(login, R.id.tvBtnFindId);
        // The find-email button opens a dialog; its cancel is only reached, its OK is tapped, and
        // the dialog is then dismissed by hand.
        Dialog findEmail = ShadowDialog.getLatestDialog();
        reach(findEmail.getWindow().getDecorView(), R.id.tvPopupCancel);
        tap(findEmail.getWindow().getDecorView(), R.id.tvPopupOk);
        findEmail.dismiss();
        AppSteps.type(login, R.id.editEmail, "fern@example.com");
        AppSteps.type(login, R.id.editPassword, "Fern55!x");
        tap(login, R.id.tvBtnLogin);
        // The login answer comes on another thread, so the test waits until the screen finishes.
        TestBackend.await(login::isFinishing);
        // The intro learns of the login only through an activity result, so RESULT_OK is delivered
        // by hand; idling then lets it start the main screen.
        shadowOf(intro).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
        idle(3000);

        MainContentsActivity main = Robolectric.buildActivity(MainContentsActivity.class, started(app, MainContentsActivity.class)).setup().get();
        // The seeded post's title on screen shows that the feed has loaded.
        AppSteps.awaitText(main, "Window seat");
        for (int id : new int[] {R.id.ic_nav_search, R.id.btn_alarm_new, R.id.ic_nav_cart, R.id.btn_point}) {
            reach(main, id);
        }
        // Tab 1 comes last, so the walk ends back on the feed, whose thumbnail is tapped below.
        for (int id : new int[] {R.id.bottomTab2, R.id.bottomTab3, R.id.bottomTab4, R.id.bottomTab5, R.id.bottomTab1}) {
            tap(main, id);
            idle(500);
        }
        // The upload tab opens the write sheet; its review entry is only reached, and its contents
        // entry must start SelectPhotoActivity.
        tap(main, R.id.bottomTabUpload);
        idle(500);
        reach(main, R.id.write_review_layout);
        tap(main, R.id.write_contents_layout);
        assertNotNull(started(app, SelectPhotoActivity.class));
        idle(500);

        tap(main, R.id.iv_thumbnail);
        DetailActivity post = Robolectric.buildActivity(DetailActivity.class, started(app, DetailActivity.class)).setup().get();
        // The detail screen loads the post from the server, so the test waits until the like
        // button shows.
        TestBackend.await(() -> post.findViewById(R.id.btn_like) != null && post.findViewById(R.id.btn_like).isShown());
        for (int id : new int[] {R.id.btn_share, R.id.btn_like}) {
            reach(post, id);
        }
        tap(post, R.id.btn_scrap);
        // The scrap dialog appears later, so the test waits for a showing dialog before reaching
        // its ok control.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        reach(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ok);
    }

    /**
     * Advances the looper 100 ms at a time with a 10 ms real sleep after each step; 3000 gives 30
     * steps.
     */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Intent started(Application app, Class<? extends Activity> cls) {
        // Intents ahead of the match are dropped, so each call uses up the queue up to and
        // including the one it returns.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Checks that the control shows whole on the screen and that a finger on its centre presses it, without a tap. */
    private static void reach(Activity activity, int id) {
        touch(activity.getWindow().getDecorView(), id, MotionEvent.ACTION_CANCEL);
    }

    /** The same within a window's root view (a screen's or a dialog's). */
    private static void reach(View root, int id) {
        touch(root, id, MotionEvent.ACTION_CANCEL);
    }

    /** Taps the control where it shows, as a finger does. */
    private static void tap(Activity activity, int id) {
        touch(activity.getWindow().getDecorView(), id, MotionEvent.ACTION_UP);
    }

    private static void tap(View root, int id) {
        touch(root, id, MotionEvent.ACTION_UP);
    }

    /** Puts a finger on the control's centre, checks it is pressed, then ends the touch with the given action. */
    private static void touch(View root, int id, int end) {
        View view = root.findViewById(id);
        String name = root.getResources().getResourceEntryName(id);
        assertTrue(name + " is not shown", view != null && view.isShown());
        // Window coordinates share a frame with root's size and with the events dispatched to
        // root.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px", view.getWidth() > 0 && view.getHeight() > 0);
        Rect shown = new Rect();
        // getGlobalVisibleRect clips by ancestors, so a control cut by a parent returns a smaller
        // rect and fails even inside the root's bounds.
        assertTrue(name + " at " + at[0] + "," + at[1] + " is off the " + root.getWidth() + "x" + root.getHeight() + " screen or cut to " + shown,
                at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight()
                        && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        // The centre: a 120 x 48 px control at 20,600 is touched at 80,624.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Inside a scrolling parent, View shows the pressed state only after the tap timeout, so
        // the wait runs past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 20));
        // Pressed is read before the touch ends, because UP or CANCEL clears it.
        boolean pressed = view.isPressed();
        // UP lets the view click; CANCEL releases it without a click.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), end, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The assert comes after the end event, so a failed check still leaves no touch in
        // progress.
        assertTrue(name + " is not reached by a touch", pressed);
    }
}
