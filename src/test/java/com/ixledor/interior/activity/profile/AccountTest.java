/*
 * Tests the password-change and leave screens, each opened by tapping its row on the settings
 * screen. Each test types and clicks, then waits for the toast the backend's answer brings. Every
 * test first joins a member, so the settings screen has a logged-in user. Outcomes are checked
 * against the server's store, or by logging in again with the new password.
 */
package com.ixledor.interior.activity.profile;

import static com.ixledor.interior.AppSteps.join;
import static com.ixledor.interior.AppSteps.login;
import static com.ixledor.interior.AppSteps.member;
import static com.ixledor.interior.AppSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.dialog.InputPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Store;

/** Password change and leaving, opened from the settings screen as the app opens them. */
@RunWith(BackendTestRunner.class)
public class AccountTest {

    /**
     * Builds settings, taps the given row and builds whatever screen that started, failing if it
     * is not the expected class.
     */
    private static <T extends Activity> T openFromSettings(int row, Class<T> type) {
        IxleDorSettingActivity settings = Robolectric.buildActivity(IxleDorSettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Waits for at least count toasts across the whole test, so callers pass a running total: 1
     * for the first answer, 2 for the next.
     */
    private static void awaitToast(int count, String text) {
        TestBackend.await(() -> ShadowToast.shownToastCount() >= count);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeNeedsTheCurrentPasswordAndThenLogsInWithTheNewOne() {
        join("changer", "changer@example.com", "secret12");
        ChangePasswordActivity change = openFromSettings(R.id.changePassword, ChangePasswordActivity.class);

        type(change, R.id.editPasswordOld, "wrong123");
        type(change, R.id.editPasswordNew, "newsecret34");
        type(change, R.id.editPasswordNewCheck, "newsecret34");
        change.findViewById(R.id.tvBtnChange).performClick();
        // Wrong current password: the first toast, and the screen must stay open for a retry.
        awaitToast(1, "현재 비밀번호가 일치하지 않습니다.");
        assertFalse(change.isFinishing());

        // Only the current password is corrected. The new-password fields keep what was typed
        // above.
        type(change, R.id.editPasswordOld, "secret12");
        change.findViewById(R.id.tvBtnChange).performClick();
        // The second toast is a success, so the screen finishes. The login after it shows that the
        // server holds the new password.
        awaitToast(2, "Your profile has been saved.");
        assertTrue(change.isFinishing());
        login("changer@example.com", "newsecret34");
    }

    @Test
    public void leavingAsksForThePasswordThenReturnsToTheIntro() {
        Store.Member me = join("goner", "goner@example.com", "secret12");
        MemberLeaveActivity leave = openFromSettings(R.id.memberLeave_layout, MemberLeaveActivity.class);
        assertTrue(leave.findViewById(R.id.hCartRL).getWidth() > 0 && leave.findViewById(R.id.hCartRL).getHeight() > 0);  // the header's cart holds its icon

        leave.findViewById(R.id.memberLeaveBT).performClick();
        // Until the agree box is ticked, the leave button must not open the password popup.
        assertFalse(ShadowDialog.getLatestDialog() instanceof InputPopup);
        leave.findViewById(R.id.memberLeaveCB).performClick();
        leave.findViewById(R.id.memberLeaveBT).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.editPopupInput)).setText("wrong123");
        password.findViewById(R.id.tvPopupOk).performClick();
        // The wrong password gives the first toast.
        awaitToast(1, "비밀번호가 일치하지 않습니다.");
        // me is the server's own record, so its withdrawn flag shows that nothing was withdrawn.
        assertFalse(me.withdrawn);

        ((EditText) password.findViewById(R.id.editPopupInput)).setText("secret12");
        password.findViewById(R.id.tvPopupOk).performClick();
        TestBackend.await(() -> me.withdrawn);
        // The server marks the member withdrawn, and the screen starts the intro, as separate
        // steps, so each one is awaited.
        TestBackend.await(() -> shadowOf(leave).peekNextStartedActivity() != null);
        Intent intro = shadowOf(leave).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the intro start a fresh task with every earlier screen
        // removed.
        assertTrue((intro.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The email no longer finds a member in the store.
        assertNull(member("goner@example.com"));
    }
}
