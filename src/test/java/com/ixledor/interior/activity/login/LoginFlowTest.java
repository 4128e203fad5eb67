/*
 * Drives the login screens from start to end under Robolectric. Each test builds the intro, join,
 * email login or terms activity, types into its fields and clicks its buttons. It then waits on
 * the backend before checking toasts, result codes and the server's member store. A screen opened
 * for a result is rebuilt from the intent its opener recorded, given a caller, and its result is
 * handed back through returnResult, as startActivityForResult links them on a device. The saved
 * session is set with join and clearLoginInfo before an intro is built, because the intro reads it
 * to choose between showing its login buttons and going straight on to the main screen.
 */
package com.ixledor.interior.activity.login;

import static com.ixledor.interior.AppSteps.join;
import static com.ixledor.interior.AppSteps.member;
import static com.ixledor.interior.AppSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.TermsOfUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Joining and logging in by email from the intro screen, through the app's screens and the stand-in server. */
@RunWith(BackendTestRunner.class)
public class LoginFlowTest {

    /**
     * Builds and resumes the intro, then moves the paused main looper on by three seconds. Work
     * the intro posts with a delay at start has then run before a test looks at its buttons or its
     * finishing state.
     */
    private static IntroActivity intro() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return intro;
    }

    /** The screen the activity opened for a result, started as the app starts it. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // get, not peek, removes the oldest recorded for-result start, so each call uses up one
        // request. The assert fails at once when the app opened some other screen.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, next.intent);
        // The caller is set before setup, so the new screen already has a calling activity during
        // onCreate, as a screen started for a result does.
        shadowOf(screen.get()).setCallingActivity(from.getComponentName());
        return screen.setup().get();
    }

    /** Hands a finished screen's result back to the screen that opened it. */
    private static void returnResult(Activity from, Activity finished) {
        // peek leaves the record in place. When none is pending, because open already took it, the
        // finished screen's own intent is used as the request, so receiveResult can match it to
        // the opener's request code.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        Intent request = started == null ? finished.getIntent() : started.intent;
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void assertMainScreenOpened(IntroActivity intro) {
        // The intro only moves on through callbacks from the backend. Its finishing is awaited
        // before the next started activity is read and checked.
        TestBackend.await(() -> intro.isFinishing());
        Intent main = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainContentsActivity.class.getName(), main.getComponent().getClassName());
    }

    /** The agree boxes a user taps take room on the screen (they had none: no picture, no word). */
    private static void assertTappable(Activity screen, int... ids) {
        // A height above zero only comes after layout measured the view with room. The message is
        // the view's resource entry name, so a failure says which box has no size.
        for (int id : ids) {
            assertTrue(screen.getResources().getResourceEntryName(id), screen.findViewById(id).getHeight() > 0);
        }
    }

    @Test
    public void emailJoinFromTheIntroGoesOnToTheMainScreen() {
        IntroActivity intro = intro();
        intro.findViewById(R.id.tvLoginJoin).performClick();
        // The join screen is built straight from the intent the intro started it with, under
        // request code 100.
        ShadowActivity.IntentForResult request = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class, request.intent).setup().get();

        type(join, R.id.editName, "joiner");
        type(join, R.id.editEmail, "joiner@example.com");
        type(join, R.id.editPassword, "secret12");
        type(join, R.id.editPasswordCheck, "secret12");
        // All four agree controls must have size before the all-agree box is tapped.
        assertTappable(join, R.id.layoutCheckPolicy_all, R.id.imgCheckPolicy1, R.id.imgCheckPolicy2, R.id.layoutCheckPolicy3);
        // The test relies on one tap of the all-agree box being enough for the join to go through.
        join.findViewById(R.id.layoutCheckPolicy_all).performClick();
        join.findViewById(R.id.tvBtnJoin).performClick();
        // Join finishes only after the server answers, so the wait comes before the result code is
        // read.
        TestBackend.await(join::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        // The member record in the server's store is read, not the screen, to show that the
        // nickname reached the server.
        assertEquals("joiner", member("joiner@example.com").nickname);
        // The join screen was built without a calling activity, so its OK result is handed to the
        // intro by hand, using the original request intent.
        shadowOf(intro).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertMainScreenOpened(intro);
    }

    @Test
    public void emailLoginShowsTheServersMessageThenOpensTheMainScreen() {
        // Creates the member on the server, then clears the saved login. Without that, the intro
        // goes straight to the main screen, as aJoinedMemberIsLoggedInAgainAtTheNextStart shows,
        // and its login buttons would not be used.
        join("logger", "logger@example.com", "secret12");
        com.ixledor.interior.common.UserSession.getInstance().clearLoginInfo(org.robolectric.RuntimeEnvironment.getApplication());
        IntroActivity intro = intro();
        intro.findViewById(R.id.tvLoginEmail).performClick();
        EmailLoginActivity login = open(intro, EmailLoginActivity.class);

        type(login, R.id.editEmail, "logger@example.com");
        type(login, R.id.editPassword, "wrong123");
        login.findViewById(R.id.tvBtnLogin).performClick();
        // The wrong-password answer is the first toast of this test, so waiting for any toast at
        // all is enough here.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("이메일 또는 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        // A failed login leaves the screen open, so the same activity is used again below for the
        // right password.
        assertFalse(login.isFinishing());

        type(login, R.id.editPassword, "secret12");
        login.findViewById(R.id.tvBtnLogin).performClick();
        TestBackend.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // open already took the start record, so returnResult falls back to the login screen's own
        // intent as the request.
        returnResult(intro, login);
        assertMainScreenOpened(intro);
    }

    /** An email login without automatic login keeps no password on the device. */
    @Test
    public void emailLoginWithoutAutoLoginKeepsNoPassword() {
        join("keeper", "keeper@example.com", "secret12");
        com.ixledor.interior.common.UserSession.getInstance().clearLoginInfo(org.robolectric.RuntimeEnvironment.getApplication());
        // Built with no caller, since only the stored preference is checked afterwards.
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        // One tap on the toggle makes this a login without automatic login, the case the test is
        // about.
        login.findViewById(R.id.imgToggleAuto).performClick();
        type(login, R.id.editEmail, "keeper@example.com");
        type(login, R.id.editPassword, "secret12");
        login.findViewById(R.id.tvBtnLogin).performClick();
        TestBackend.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A null read means the login never wrote a member_password preference.
        assertEquals(null, com.ixledor.interior.common.PrefUtils.getString(login, "member_password"));
    }

    private static void askInPopup(String text) {
        // Uses whichever dialog was shown last, so it must follow the tap that opened the popup.
        // The second call below reuses the same popup for another answer.
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.editPopupInput)).setText(text);
        popup.findViewById(R.id.tvPopupOk).performClick();
    }

    @Test
    public void findIdAndPasswordShowTheServersAnswer() {
        join("finder", "finder@example.com", "secret12");
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();

        login.findViewById(R.id.tvBtnFindId).performClick();
        askInPopup("nobody");
        // The not-found answer is the first toast. The next wait counts to two, because the latest
        // toast is already set from here on.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("가입된 정보를 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        askInPopup("finder");
        TestBackend.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("가입된 이메일은 fi***@example.com 입니다.", ShadowToast.getTextOfLatestToast());
        // After a found answer the popup is no longer showing, while the not-found answer left it
        // open for the second try.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // Read before the reset, so the compare after it shows that the server replaced the stored
        // password.
        String oldPassword = member("finder@example.com").password;
        login.findViewById(R.id.tvBtnFindPassword).performClick();
        askInPopup("finder@example.com");
        // Third toast of the test: the two answers to the find-ID popup came first.
        TestBackend.await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("임시 비밀번호를 finder@example.com 로 보냈습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(oldPassword.equals(member("finder@example.com").password));
    }

    @Test
    public void aJoinedMemberIsLoggedInAgainAtTheNextStart() {
        // join leaves a logged-in session, so a fresh intro has to go on to the main screen
        // without any tap.
        join("returner", "returner@example.com", "secret12");
        assertMainScreenOpened(intro());
    }

    @Test
    public void kakaoAndFacebookSignInThatNeverSucceedsLeavesTheLoginButtons() {
        IntroActivity intro = intro();
        // The member count from before. Neither social sign-in may add a member to the store.
        int before = BackendTestRunner.server().store.members.size();

        intro.findViewById(R.id.tvLoginKakao).performClick();
        // Runs the main-thread work posted by the Kakao tap. With no sign-in result, the login
        // layout must stay visible and the button enabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, intro.findViewById(R.id.layout_longin).getVisibility());
        assertTrue(intro.findViewById(R.id.tvLoginKakao).isEnabled());

        intro.findViewById(R.id.tvLoginFacebook).performClick();
        // The internet permission is granted before the Facebook SDK's screen is built from the
        // recorded start.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        com.facebook.FacebookActivity facebook = open(intro, com.facebook.FacebookActivity.class);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();  // the SDK's login page, closed
        assertEquals(Activity.RESULT_CANCELED, shadowOf(facebook).getResultCode());
        // The cancelled result goes back to the intro through its pending start record.
        returnResult(intro, facebook);
        assertEquals(android.view.View.VISIBLE, intro.findViewById(R.id.layout_longin).getVisibility());
        assertTrue(intro.findViewById(R.id.tvLoginFacebook).isEnabled());

        assertFalse(intro.isFinishing());
        // The store still holds the same number of members, so neither attempt created one.
        assertEquals(before, BackendTestRunner.server().store.members.size());
    }

    @Test
    public void socialSignUpTermsNeedTheThreeRequiredConsentsAndReturnTheChoices() {
        // The loginType extra "k" is passed in and must come back unchanged in the result.
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class,
                new Intent().putExtra("loginType", "k")).setup().get();
        assertTappable(terms, R.id.termsofuseIV, R.id.personalinformationIV, R.id.layoutCheckPolicy3, R.id.nightpushIV);
        terms.findViewById(R.id.termsofuseIV).performClick();
        terms.findViewById(R.id.personalinformationIV).performClick();
        // Two of the three required consents still leave the join button unclickable.
        assertFalse(terms.findViewById(R.id.tvBtnJoin).isClickable());
        // This is the third required consent. The night-push box after it is an optional choice
        // that is sent back.
        terms.findViewById(R.id.layoutCheckPolicy3).performClick();
        terms.findViewById(R.id.nightpushIV).performClick();
        assertTrue(terms.findViewById(R.id.tvBtnJoin).isClickable());

        terms.findViewById(R.id.tvBtnJoin).performClick();
        Intent result = shadowOf(terms).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertEquals("k", result.getStringExtra("loginType"));
        // Marketing was never ticked. The default of true makes a missing extra fail, so only a
        // false that was put passes.
        assertFalse(result.getBooleanExtra("acceptMarketing", true));
        // The default of false means only a true that was put passes.
        assertTrue(result.getBooleanExtra("acceptNight", false));
    }
}
