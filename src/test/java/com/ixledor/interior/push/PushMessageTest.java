/*
 * Drives MyFirebaseMessagingService with raw RECEIVE intents, as a data message arrives, and
 * follows what the app does with each. A message with a landing target posts a notification whose
 * tap opens the intro, which hands the landing to the main screen and from there to the detail
 * screen. A message arriving while a detail screen is open starts a popup instead of a
 * notification, and a text-only push after a picture push carries no picture. awaitStarted drains
 * the activities the app started, and serveImage puts a PNG in the test backend's file store so a
 * push can name it by URL.
 */
package com.ixledor.interior.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.MyFirebaseMessagingService;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.TestUsers;
import com.ixledor.interior.activity.DetailActivity;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.PopupActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stub.backend.Store;

/** Push data messages: the notification, where its tap lands, the popup on a flagged screen. */
@RunWith(BackendTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric keeps statics between tests; a new process has no main screen yet. */
    @Before
    public void noMainScreenYet() {
        MainContentsActivity.mainContentsActivity = null;
    }

    @Test
    public void dataMessageWithLandingKeyShowsNotificationWhoseTapLandsOnThatContent() throws Exception {
        TestUsers.logInWithEmail("push@example.com", "secret1!");
        // The picture is served by the test backend, so the service can fetch it for the picture
        // extra checked below.
        String imageUrl = serveImage("push.png");

        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("google.message_id", "m-1");
        message.putExtra("message", "새 댓글이 달렸습니다");
        message.putExtra("landingType", "LC");
        message.putExtra("landingKey", "1234");
        message.putExtra("imageUrl", imageUrl);
        message.putExtra("badge", "3");
        // nm.size() is polled below because the notification may be posted after startCommand
        // returns.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        TestBackend.await(() -> nm.size() > 0);
        Notification n = nm.getAllNotifications().get(0);
        assertEquals("house_channel", n.getChannelId());
        assertEquals("새 댓글이 달렸습니다", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));

        // The tap's PendingIntent is unwrapped to its saved Intent; the intro it opens passes the
        // landing on to the main screen as the "alram" and "landingKey" extras.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(IntroActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(IntroActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the intro's Branch session answers, then 2 s
        Intent main = awaitStarted(MainContentsActivity.class);
        assertEquals("LC", main.getStringExtra("alram"));
        assertEquals("1234", main.getStringExtra("landingKey"));
        // The main screen built from that intent turns the LC landing into a DetailActivity start
        // with the landing key as cSeq, "1234" here.
        Robolectric.buildActivity(MainContentsActivity.class, main).setup();
        Intent detail = awaitStarted(DetailActivity.class);
        assertEquals("1234", detail.getStringExtra("cSeq"));
        // The "badge" extra "3" goes out as the integer 3 in a BADGE_COUNT_UPDATE broadcast;
        // findFirst().get() throws if no such broadcast was sent.
        assertEquals(3, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()))
                .findFirst().get().getIntExtra("badge_count", -1));
    }

    @Test
    public void messageOnAFlaggedScreenOpensThePopupWhoseOpenButtonPlaysTheVrVideo() throws Exception {
        TestUsers.logInWithEmail("popup@example.com", "secret1!");
        // A detail screen is opened first, so the VR message arrives while it is shown. The
        // message then starts PopupActivity instead of posting a notification, which the final
        // check for zero notifications confirms.
        Robolectric.buildActivity(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("cSeq", "1")).setup();

        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.putExtra("message", "새 영상이 올라왔습니다");
        message.putExtra("landingType", "VR");
        message.putExtra("landingKey", "77");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, awaitStarted(PopupActivity.class)).setup().get();
        assertEquals("새 영상이 올라왔습니다", ((TextView) popup.findViewById(R.id.push_popup_message)).getText().toString());
        // Open starts VideoPlayerActivity with the landing key "77" as cSeq;
        // getNextStartedActivity reads that start directly because awaitStarted already drained
        // everything up to the popup.
        popup.findViewById(R.id.push_popup_open).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("77", player.getStringExtra("cSeq"));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void textOnlyPushAfterAPicturePushShowsNoPicture() throws Exception {
        TestUsers.logInWithEmail("pictures@example.com", "secret1!");
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        Intent picture = new Intent("com.google.android.c2dm.intent.RECEIVE");
        picture.putExtra("message", "사진 알림");
        picture.putExtra("imageUrl", serveImage("first.png"));
        // The first push carries a picture and the second, sent with startId 2, carries only text;
        // the test then checks that the text-only notification has no picture from the first.
        Robolectric.buildService(MyFirebaseMessagingService.class, picture).create().startCommand(0, 1);
        TestBackend.await(() -> nm.size() == 1);

        Intent text = new Intent("com.google.android.c2dm.intent.RECEIVE");
        text.putExtra("message", "글 알림");
        Robolectric.buildService(MyFirebaseMessagingService.class, text).create().startCommand(0, 2);
        TestBackend.await(() -> nm.size() == 2);
        // The notification is found by its text rather than by position, so the order
        // getAllNotifications returns is not relied on.
        for (Notification n : nm.getAllNotifications()) {
            if ("글 알림".equals(n.extras.getString(Notification.EXTRA_TEXT))) {
                assertNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
                return;
            }
        }
        fail("no notification with the second push's text");
    }

    /** Waits for the app to start an activity of that class, and returns its intent. */
    private Intent awaitStarted(Class<? extends Activity> cls) {
        AtomicReference<Intent> found = new AtomicReference<>();
        TestBackend.await(() -> {
            // Each poll drains every started intent and keeps the last one of the wanted class.
            // Intents of other classes are dropped, so a later call cannot see them, and the wait
            // ends only once a match has been seen.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(cls.getName())) found.set(i);
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** A small picture kept by the stand-in server, as an uploaded file; returns its address. */
    private String serveImage(String name) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The bitmap is filled with one colour and compressed to PNG bytes, which the store keeps
        // with the 40 by 30 size and the image/png type.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Store.StoredFile f = new Store.StoredFile();
        f.name = name;
        f.type = "image/png";
        f.data = png.toByteArray();
        f.width = 40;
        f.height = 30;
        BackendTestRunner.server().store.files.put(name, f);
        // The address is the backend base URL plus files/ and the name, for example base plus
        // "files/push.png" in the first test.
        return BackendTestRunner.server().getBaseUrl() + "files/" + name;
    }
}
