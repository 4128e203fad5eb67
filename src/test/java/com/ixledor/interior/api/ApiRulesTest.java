/*
 * Exercises the API layer's rules and error paths against the test backend. It covers a login sent
 * while the public-key property is cleared, like answers through the api2 client's models, a
 * Parcel round trip of a reply-like answer, an unreachable server on both client stacks, a refused
 * login on the email screen, and two ResponseParser edge cases. HouseApi calls report into the
 * shared callback, which fills either the answer or the failure reference. send clears both,
 * starts the call and waits until one is set, so each send reads only its own result. api2
 * requests go through api2Answer, which blocks on the listener's response in the same way.
 */
package com.ixledor.interior.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.widget.EditText;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.TestUsers;
import com.ixledor.interior.activity.login.EmailLoginActivity;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemPost;
import com.ixledor.interior.model2.CountResult;
import com.ixledor.interior.model2.LikeData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** Rules and error paths of the API layer: sealing, the api2 models, failures, a refused login. */
@RunWith(BackendTestRunner.class)
public class ApiRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both hold the latest outcome of a HouseApi call; atomic references let a value set from
     * whatever thread runs the callback be seen by the polling wait in send.
     */
    private final AtomicReference<JSONObject> answer = new AtomicReference<>();
    private final AtomicReference<Integer> failure = new AtomicReference<>();

    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            answer.set(result);
        }

        @Override
        public void onFailure(int code, String message) {
            // Only the code is kept; the unreachable-server test compares it with
            // HouseApi.ERROR_NETWORK_DISCONNECT.
            failure.set(code);
        }
    };

    /**
     * Both references are cleared first because the same fields serve every call in a test:
     * without this the wait would end at once on the previous call's result, as in the like test,
     * where the upload is followed by the content write.
     */
    private void send(Call call) throws Exception {
        answer.set(null);
        failure.set(null);
        call.run();
        TestBackend.await(() -> answer.get() != null || failure.get() != null);
    }

    @Test
    public void requestSealedWithTheGivenKeyIsRefused() throws Exception {
        // The login is sent while house.api.pubkey is cleared, and finally puts the property back
        // so later tests see it again.
        String standInKey = System.getProperty("house.api.pubkey");
        System.clearProperty("house.api.pubkey");
        try {
            send(() -> HouseApi.login(callback, "nobody@example.com", "secret1!", "device-1"));
        } finally {
            System.setProperty("house.api.pubkey", standInKey);
        }
        // The refusal is expected as a server answer through onSuccess, not as a call failure:
        // answer holds a non-success result carrying the server's message.
        assertFalse(ResponseParser.isSuccess(answer.get()));
        assertEquals("암호화된 요청을 열 수 없습니다.", ResponseParser.getString2(answer.get(), "msg"));
    }

    @Test
    public void api2LikeAnswersInItsModelAndAMissingPostAnswersWithTheServersMessage() throws Exception {
        // A like needs a real post, so an image is uploaded first. Its returned filename and
        // imageSeq, with the 40 by 30 size of the bitmap drawn below, go into the ItemPost that
        // the content write carries.
        TestUsers.logInWithEmail("liker@example.com", "secret1!");
        String mSeq = UserSession.getMemberSeq(app);
        File photo = new File(app.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        send(() -> HouseApi.uploadContentImage(callback, photo.getPath()));
        ItemPost image = new ItemPost();
        image.setImageNm(ResponseParser.getString2(answer.get(), "filename"));
        image.setImageSeq(ResponseParser.getString2(answer.get(), "imageSeq"));
        image.setWidth(40);
        image.setHeight(30);
        send(() -> HouseApi.requestContentsWrite(callback, mSeq, "거실 사진", "", "", "", new ArrayList<>(Arrays.asList(image)), "",
                new ArrayList<>(Arrays.asList("소파")), "N", new ArrayList<>(), "", null, ""));
        // cSeq of the newly written post, which the first like targets.
        String cSeq = ResponseParser.getString2(answer.get(), "cSeq");

        com.ixledor.interior.api2.ApiClient api2 = new com.ixledor.interior.api2.ApiClient(app);
        // The api2 client answers with a CountResult model rather than raw JSON; for the first
        // like on the new post, result is "1" and the count is 1.
        CountResult liked = like(api2, mSeq, cSeq);
        assertEquals("1", liked.getResult());
        assertTrue(liked.toString().contains("'count':1"));

        // A cSeq the test expects no post to have still comes back through onResponse, with result
        // "0" and the server's message, rather than through onFailure.
        CountResult missing = like(api2, mSeq, "999999");
        assertEquals("0", missing.getResult());
        assertEquals("삭제되었거나 없는 게시물입니다.", missing.getMessage());
    }

    private static CountResult like(com.ixledor.interior.api2.ApiClient api2, String mSeq, String cSeq) {
        return api2Answer(listener -> api2.requestLikeContent(listener, mSeq, cSeq, false));
    }

    /** The answer that an api2 request hands its listener; a failure fails the test. */
    private static <T> T api2Answer(java.util.function.Consumer<ResponseListener<T>> request) {
        // The wait ends only once onResponse stores a non-null value; onFailure throws an
        // AssertionError carrying the cause instead of storing anything.
        AtomicReference<T> got = new AtomicReference<>();
        request.accept(new ResponseListener<T>() {
            @Override
            public void onResponse(T result) {
                got.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                throw new AssertionError(t);
            }
        });
        TestBackend.await(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void api2ReplyLikeAnswerPassedThroughAParcelKeepsItsResultAndMessage() throws Exception {
        TestUsers.logInWithEmail("parcel@example.com", "secret1!");
        // Both numbers are expected to match no reply, so the answer is the not-found form with
        // result "0" and a message.
        LikeData liked = api2Answer(listener -> new com.ixledor.interior.api2.ApiClient(app).requestLikeReply(listener, "999999", "999999"));

        // The answer is written into a Parcel and read back. setDataPosition(0) rewinds to the
        // start, since reading from the write position would find no data.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(liked, 0);
        parcel.setDataPosition(0);
        LikeData passed = parcel.readParcelable(LikeData.class.getClassLoader());
        parcel.recycle();
        assertEquals("0", passed.getResult());
        assertEquals("삭제되었거나 없는 댓글입니다.", passed.getMessage());
    }

    @Test
    public void unreachableServerReachesTheFailurePathOfBothStacks() throws Exception {
        // Both base addresses are saved and then pointed at loopback port 1, where nothing is
        // expected to listen. finally restores them because BASE_URL is a static field and the
        // property is process-wide, so later tests would otherwise reach the dead address.
        String houseBase = HouseApi.BASE_URL;
        String api2Base = System.getProperty("house.api2.base");
        HouseApi.BASE_URL = "http://127.0.0.1:1/v2/";
        System.setProperty("house.api2.base", "http://127.0.0.1:1/v2/");
        AtomicReference<Throwable> api2Failure = new AtomicReference<>();
        try {
            send(() -> HouseApi.getAppVersion(callback));
            // The api2 client is built after the property change, so it uses the dead address;
            // onResponse throws, so any answer fails the test.
            new com.ixledor.interior.api2.ApiClient(app).requestLikeContent(new ResponseListener<CountResult>() {
                @Override
                public void onResponse(CountResult result) {
                    throw new AssertionError("answered: " + result);
                }

                @Override
                public void onFailure(Throwable t) {
                    api2Failure.set(t);
                }
            }, "1", "1", false);
            TestBackend.await(() -> api2Failure.get() != null);
        } finally {
            HouseApi.BASE_URL = houseBase;
            System.setProperty("house.api2.base", api2Base);
        }
        // HouseApi must report the connection failure only through onFailure, with
        // ERROR_NETWORK_DISCONNECT, while the api2 listener receives the IOException itself.
        assertNull(answer.get());
        assertEquals(HouseApi.ERROR_NETWORK_DISCONNECT, (int) failure.get());
        assertTrue(api2Failure.get() instanceof java.io.IOException);
    }

    @Test
    public void wrongPasswordOnTheLoginScreenShowsTheServersMessageAndLogsNobodyIn() throws Exception {
        // The member is joined through the API first, so the login below fails on the password
        // alone rather than on an unknown email.
        send(() -> HouseApi.joinEmail(callback, "careful@example.com", "careful", "secret1!", "", "device-1", true, false));

        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editEmail)).setText("careful@example.com");
        ((EditText) login.findViewById(R.id.editPassword)).setText("wrong-one");
        login.findViewById(R.id.tvBtnLogin).performClick();
        // The toast signals that the login answer was handled; after it the screen must still be
        // open and member_logined must stay false.
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("이메일 또는 비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(PrefUtils.getBoolean(app, "member_logined"));
    }

    @Test
    public void cornerGoodsKeepsTheStarRatingOfItsEntry() throws Exception {
        JSONObject goods = new JSONObject("{\"goodsNo\":\"77\",\"goodsNm\":\"Lamp\",\"star\":\"4.5\"}");
        // star is taken from the entry as the same text, "4.5".
        assertEquals("4.5", ResponseParser.parseCornerGoods(goods).star);
    }

    @Test
    public void mainSectionWithItsBodyMissingIsStillParsed() throws Exception {
        // Each section type is paired with a body key of the same name set to null; parsing must
        // not fail, and the type is still read from the type field.
        for (String type : new String[] {"contents", "portfolio", "corner", "scrap", "keyword", "recommKeyword", "themeKeyword"}) {
            assertEquals(type, ResponseParser.parseMainSection(new JSONObject("{\"type\":\"" + type + "\",\"" + type + "\":null}")).type);
        }
    }

    /**
     * Lets send take lambdas whose calls throw checked exceptions, which Runnable does not allow.
     */
    private interface Call {
        void run() throws Exception;
    }
}
