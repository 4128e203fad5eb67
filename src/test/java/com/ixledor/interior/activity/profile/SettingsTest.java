/*
 * Drives the profile edit and general settings screens for a member who has just joined. It checks
 * what reaches the test server's store: the nickname, colour, push flags, uploaded photos and a
 * logout request. Requests the app sent are found in the store's request log by their path. Photos
 * go through the app's own picker and crop screens, each built from the start it recorded and
 * answered with Writer.returnResult. Each wait is on a toast, a stored preference or a logged
 * request, because the server answers on other threads.
 */
package com.ixledor.interior.activity.profile;

import static com.ixledor.interior.AppSteps.awaitText;
import static com.ixledor.interior.AppSteps.join;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.savecontent.MediaStoreProvider;
import com.ixledor.interior.activity.savecontent.SelectPhotoActivity;
import com.ixledor.interior.activity.savecontent.Writer;
import com.ixledor.interior.common.PrefUtils;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import stub.backend.Store;

/** Profile edit, push settings and logout, through the settings screens and the stand-in server. */
@RunWith(BackendTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SettingsTest {

    @Test
    public void anEditedNicknameIsSavedOnTheServerAndShowsOnTheProfile() {
        Store.Member me = join("plainname", "plainname@example.com", "secret12");
        ProfileSettingActivity settings = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        awaitText(settings, "plainname");
        for (int id : new int[] {R.id.nickname_layout, R.id.btn_save_layout, R.id.btn_background_layout, R.id.icon_layout2}) {
            assertTrue(settings.findViewById(id).getHeight() > 0);  // the controls have words or a colour to tap
        }

        settings.findViewById(R.id.nickname_layout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.editPopupInput)).setText("fancyname");
        popup.findViewById(R.id.tvPopupOk).performClick();
        // The save tap sends the edited profile. The toast and the server's member record are
        // checked after it.
        settings.findViewById(R.id.btn_save_layout).performClick();
        TestBackend.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Your profile has been saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("fancyname", me.nickname);

        // The profile reads the new nickname back from the server.
        ProfileNewActivity profile = ProfileTest.profile(me, "fancyname");
        awaitText(profile, "fancyname");
    }

    @Test
    public void savingAnEditedNicknameKeepsTheProfileColor() {
        Store.Member me = join("colorname", "colorname@example.com", "secret12");
        // Set on the server's record before the screen loads, so the screen reads this colour and
        // must send it back unchanged along with the new nickname.
        me.color = "f54087";
        ProfileSettingActivity settings = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        awaitText(settings, "colorname");

        settings.findViewById(R.id.nickname_layout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.editPopupInput)).setText("colorname2");
        popup.findViewById(R.id.tvPopupOk).performClick();
        settings.findViewById(R.id.btn_save_layout).performClick();
        TestBackend.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("colorname2", me.nickname);
        assertEquals("f54087", me.color);
    }

    @Test
    public void aPushToggleIsSavedOnTheServer() {
        Store.Member me = join("pushname", "pushname@example.com", "secret12");
        IxleDorSettingActivity settings = Robolectric.buildActivity(IxleDorSettingActivity.class).setup().get();
        assertTrue(settings.findViewById(R.id.hCartRL).getWidth() > 0);  // the header's cart shows its icon to tap
        View night = settings.findViewById(R.id.TogglenightPushIV);
        // The screen asks for the member's profile as it opens. Waiting for that request stops the
        // toggle from racing the load.
        TestBackend.await(() -> serverGot("member/profile.do"));

        night.performClick();
        TestBackend.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("알림 설정이 반영되었습니다.", ShadowToast.getTextOfLatestToast());
        // The screen reads the stored flags through ResponseParser.getYesNo, whose "yes" value the code
        // hides; the toggle sends what it now shows.
        assertEquals(night.isSelected() ? "Y" : "N", me.nightPushYn);
    }

    private static boolean serverGot(String path) {
        Store store = BackendTestRunner.server().store;
        // The request list is locked because the server adds to it from its own threads.
        synchronized (store.requests) {
            for (Object r : store.requests) { // the server's Gson objects, from outside the sandbox
                // Matches the JSON text of each request, for example "path":"member/logout.do".
                if (r.toString().contains("\"path\":\"" + path + "\"")) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void logoutLeavesTheNextStartOnTheIntroLoginButtons() {
        join("leaver", "leaver@example.com", "secret12");
        IxleDorSettingActivity settings = Robolectric.buildActivity(IxleDorSettingActivity.class).setup().get();
        settings.findViewById(R.id.logout_layout).performClick();

        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainContentsActivity.class.getName(), main.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP sends the user back to a main screen already in the task rather
        // than stacking a new one.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The logged-in flag is already cleared when the tap returns. The server's logout request
        // is awaited separately.
        assertFalse(PrefUtils.getBoolean(RuntimeEnvironment.getApplication(), "member_logined"));
        TestBackend.await(() -> serverGot("member/logout.do"));

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The same start as LoginFlowTest's intro(): three seconds of delayed work must run before
        // the login buttons are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.layout_longin).getVisibility());
        assertFalse(intro.isFinishing());
    }

    /** Picks the photo at the given place of the app's picker, opened for a result, and hands it back. */
    private static void pickPhoto(ProfileSettingActivity settings, int position) {
        // peek leaves the record in place. The picker is built from the intent the settings screen
        // started it with.
        ShadowActivity.IntentForResult request = shadowOf(settings).peekNextStartedActivityForResult();
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, request.intent).setup().get();
        // Positions count from the grid's first cell, which holds the newest photo.
        Writer.click(select.findViewById(R.id.recyclerView), position, R.id.imgThumb);
        select.findViewById(R.id.tvNext).performClick();
        Writer.returnResult(select, settings);
    }

    @Test
    public void newBackgroundAndProfilePhotosAreSavedOnTheServerAndShowOnTheProfile() throws Exception {
        Store.Member me = join("photoname", "photoname@example.com", "secret12");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);  // as a device: undeclared screens don't start
        MediaStoreProvider media = MediaStoreProvider.install();
        // Added at 1000, 2000 and 3000, so the grid runs newest first: red at 0, blue at 1, green
        // at 2.
        media.addImage(Writer.photo("wide.jpg", 900, 300, Color.GREEN), "Camera", 1000);
        media.addImage(Writer.photo("tall.jpg", 300, 600, Color.BLUE), "Camera", 2000);
        media.addImage(Writer.photo("newest.jpg", 400, 400, Color.RED), "Camera", 3000);  // the grid's first
        ProfileSettingActivity settings = Robolectric.buildActivity(ProfileSettingActivity.class).setup().get();
        awaitText(settings, "photoname");

        settings.findViewById(R.id.btn_background_layout).performClick();
        // Position 2 is the wide green photo, used for the background.
        pickPhoto(settings, 2);
        // The background goes up without a crop, and its URL is written to a temporary preference.
        TestBackend.await(() -> PrefUtils.getString(settings, "temp_profile_backImageUrl") != null);

        settings.findViewById(R.id.profileBg_layout).performClick();
        // Position 1 is the tall blue photo. For the profile photo the settings screen goes on to
        // open the crop screen.
        pickPhoto(settings, 1);
        ShadowActivity.IntentForResult request = shadowOf(settings).peekNextStartedActivityForResult();
        // The crop screen is expected under request code 6709.
        assertEquals(6709, request.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());  // the crop frame is ready
        crop.findViewById(R.id.btn_done).performClick();
        TestBackend.await(crop::isFinishing);
        // The cropped result goes back to settings, which uploads it and stores the URL.
        Writer.returnResult(crop, settings);
        TestBackend.await(() -> PrefUtils.getString(settings, "temp_profile_thumbImageUrl") != null);

        settings.findViewById(R.id.btn_save_layout).performClick();
        TestBackend.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Your profile has been saved.", ShadowToast.getTextOfLatestToast());
        Store store = BackendTestRunner.server().store;
        // The member record holds the saved URLs, and the store's files are looked up by them.
        Store.StoredFile background = store.files.get(me.backgroundUrl), photo = store.files.get(me.thumbUrl);
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(background.data));
        // The pixel at the centre of the stored background shows which photo was saved.
        Color middle = new Color(stored.getRGB(background.width / 2, background.height / 2));
        assertTrue(middle.getGreen() > 200 && middle.getRed() < 50 && middle.getBlue() < 50);  // the green photo picked
        // The tall photo, stored at half size (150 x 300) and cropped to the crop frame's default square, 4/5 of its short side.
        assertEquals(120, photo.width);
        assertEquals(photo.width, photo.height);

        ProfileNewActivity profile = ProfileTest.profile(me, "photoname");
        ImageView shownBackground = profile.findViewById(R.id.img_profile_background);
        ImageView shownPhoto = profile.findViewById(R.id.imgProfileIcon);
        // Both image views load after the profile opens, so their drawables are awaited.
        TestBackend.await(() -> shownBackground.getDrawable() != null && shownPhoto.getDrawable() != null);
    }
}
