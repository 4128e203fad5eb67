package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixledor.interior.TestBackend;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ImageTag;
import com.ixledor.interior.model.ItemPost;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Members and posts made through the app's own HouseApi calls, for the detail screens' tests. */
public final class TestPosts {
    private TestPosts() {
    }

    public interface Call {
        void run(ApiCallback callback) throws Exception;
    }

    /** Sends one HouseApi call and waits for its answer, which must have res 1. */
    public static JSONObject send(Call call) throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        call.run(new ApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                answer.set(result);
            }

            @Override
            public void onError(int code, String message) {
                failure.set(code + " " + message);
            }
        });
        TestBackend.await(() -> answer.get() != null || failure.get() != null);
        if (failure.get() != null) throw new AssertionError(failure.get());
        assertEquals(answer.get().toString(), 1, answer.get().getInt("res"));
        return answer.get();
    }

    private static int members;

    /** Joins with an e-mail, logs in and keeps the member as IntroActivity does; returns the member. */
    public static JSONObject signIn(Context context, String name) throws Exception {
        String nickname = name + (++members);
        String email = nickname + System.nanoTime() + "@example.com";
        send(c -> HouseApi.joinEmail(c, email, nickname, "secret1!", "", "device-1", true, false));
        JSONObject member = send(c -> HouseApi.login(c, email, "secret1!", "device-1")).getJSONObject("member");
        UserSession.getInstance().saveMember(context, member);
        return member;
    }

    /** Uploads a picture and posts it with one product tag as the member signed in; returns its cSeq. */
    public static String post(Context context, String mSeq, String text, String tagText) throws Exception {
        return post(context, mSeq, text, tagText, "");
    }

    /** As above, the tag mapped to the product mapid (a mall product the server knows). */
    public static String post(Context context, String mSeq, String text, String tagText, String mapid) throws Exception {
        return post(context, mSeq, text, tagText, mapid, 40);
    }

    /** As above, one photo (30 high) for each width given, in that order. */
    public static String post(Context context, String mSeq, String text, String tagText, String mapid, int... widths) throws Exception {
        ArrayList<ItemPost> images = new ArrayList<>();
        ArrayList<String> texts = new ArrayList<>();
        for (int width : widths) {
            File file = new File(context.getCacheDir(), "photo" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            JSONObject image = send(c -> HouseApi.uploadContentImage(c, file.getAbsolutePath()));
            ImageTag tag = new ImageTag();
            tag.tagText = tagText;
            tag.pointX = 10;
            tag.pointY = 10;
            tag.mapid = mapid;
            ArrayList<ImageTag> tags = new ArrayList<>();
            tags.add(tag);
            images.add(new ItemPost(images.size(), image.getString("imageUrl"), image.getString("filename"), width, 30, image.getString("imageSeq"), tags));
            texts.add(text);
        }
        return send(c -> HouseApi.requestContentsWrite(c, mSeq, text, "1", "", "", images, "", texts, "", new ArrayList<>(), "", null, "")).getString("cSeq");
    }
}
