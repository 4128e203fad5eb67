package com.ixledor.interior;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemPost;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** A member who joins and logs in by email through HouseApi, saved as EmailLoginActivity saves it. */
public final class Member {
    private Member() {
    }

    /** Joins a fresh member, logs in and saves the session; returns the member's mSeq. */
    public static String login(String nickname) throws Exception {
        String email = nickname + System.nanoTime() + "@example.com";
        call(c -> HouseApi.joinEmail(c, email, nickname, "secret1!", "", "device-1", true, false));
        JSONObject answer = call(c -> HouseApi.login(c, email, "secret1!", "device-1"));
        Context context = RuntimeEnvironment.getApplication();
        UserSession.getInstance().saveMemberInfo(context, answer.getJSONObject("member"));
        return answer.getJSONObject("member").getString("mSeq");
    }

    /** Writes a photo post as AddPostActivityStepTwo sends it (one uploaded image); returns its cSeq. */
    public static String post(String mSeq, String text) throws Exception {
        ItemPost image = new ItemPost();
        image.setImageNm("photo.jpg");
        image.setImageSeq("1");
        image.setWidth(100);
        image.setHeight(100);
        ArrayList<ItemPost> images = new ArrayList<>(Collections.singletonList(image));
        ArrayList<String> texts = new ArrayList<>(Collections.singletonList(""));
        return call(c -> HouseApi.requestContentsWrite(c, mSeq, text, "1", "", "", images, "", texts, "P",
                new ArrayList<>(), "", null, "")).getString("cSeq");
    }

    /** Sends one HouseApi call and waits for its answer. */
    public static JSONObject call(Call call) throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        call.send(new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                answer.set(response);
            }

            @Override
            public void onError(int code, String message) {
                failure.set(code + " " + message);
            }
        });
        TestBackend.await(() -> answer.get() != null || failure.get() != null);
        assertNotNull(failure.get(), answer.get());
        return answer.get();
    }

    public interface Call {
        void send(ApiCallback callback) throws Exception;
    }
}
