package com.ixledor.interior.activity.savecontent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.TestPosts;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.UserSession;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/** What the upload tests share: a logged-in writer, photos on the device, and following the screens. */
public final class Writer {
    private Writer() {
    }

    /** Joins and logs in through HouseApi and keeps the member as IntroActivity does; returns its mSeq. */
    static String login(String email, String nickname) throws Exception {
        TestPosts.send(c -> HouseApi.joinEmail(c, email, nickname, "secret1!", "", "device-1", true, false));
        JSONObject member = TestPosts.send(c -> HouseApi.login(c, email, "secret1!", "device-1")).getJSONObject("member");
        UserSession.getInstance().saveMember(RuntimeEnvironment.getApplication(), member);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        return member.getString("mSeq");
    }

    /** What the detail screen loads for a post (HouseApi.requestContentsDetail), as text. */
    static String detail(String cSeq) throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        HouseApi.requestContentsDetail(new ApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                answer.set(result);
            }

            @Override
            public void onError(int code, String message) {
                answer.set(new JSONObject());
            }
        }, cSeq, UserSession.getMemberSeq(RuntimeEnvironment.getApplication()), "");
        TestBackend.await(() -> answer.get() != null);
        return answer.get().toString();
    }

    /** The home list as the main screen loads it (api2 requestMainContentList, first page). */
    static java.util.List<com.ixledor.interior.model2.VideoItem> home() {
        AtomicReference<java.util.List<com.ixledor.interior.model2.VideoItem>> answer = new AtomicReference<>();
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("p", 1);
        params.put("c", 20);
        new com.ixledor.interior.api2.ApiClient(RuntimeEnvironment.getApplication()).requestMainContentList(
                new com.ixledor.interior.api2.ResponseListener<com.ixledor.interior.model2.VideoListResult>() {
                    @Override
                    public void onResponse(com.ixledor.interior.model2.VideoListResult result) {
                        answer.set(result.getVideos());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        answer.set(new java.util.ArrayList<>());
                    }
                }, params);
        TestBackend.await(() -> answer.get() != null);
        return answer.get();
    }

    /** A real JPEG of the given size in the app's files, as a camera would leave it. */
    public static File photo(String name, int width, int height, Color color) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static final java.util.List<ActivityController<? extends Activity>> open = new java.util.ArrayList<>();

    /** Takes finished screens away, as the system destroys them. */
    static void settle() {
        for (java.util.Iterator<ActivityController<? extends Activity>> i = open.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> c = i.next();
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                i.remove();
            }
        }
    }

    /** Measures and lays out a view as a 1080 px wide screen would. */
    public static void layout(android.view.View view) {
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The texts shown under a view, laid out first so lists have their rows. */
    static java.util.List<String> texts(android.view.View root) {
        layout(root);
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(android.view.View view, java.util.List<String> out) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.TextView) out.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Lays the list out and clicks the view `id` of the row at `position`. */
    public static void click(androidx.recyclerview.widget.RecyclerView list, int position, int id) {
        layout(list);
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the view at (x, y). */
    static void tap(android.view.View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands the finished activity's result to the one that started it for a result. */
    public static void returnResult(Activity finished, Activity caller) {
        org.junit.Assert.assertTrue(finished.isFinishing());
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the photo picker as the write button does, picks the first photo and goes on to step one. */
    static AddPostActivityStepOne firstPhotoPicked() {
        Intent intent = new Intent();
        intent.putExtra("isfirst", true);
        intent.putExtra("fromActivity", "MainContentsActivity");
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        click(select.findViewById(R.id.recyclerView), 0, R.id.imgThumb);
        select.findViewById(R.id.tvNext).performClick();
        return next(select, AddPostActivityStepOne.class);
    }

    /** Starts the activity the last one started, as the system would, and returns it set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        settle();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        return controller.get();
    }
}
