package com.ixledor.interior;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.login.EmailLoginActivity;
import com.ixledor.interior.activity.login.JoinActivity;
import com.ixledor.interior.api.ApiCallback;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.backend.Store;

/** Steps that several screen tests share: joining and logging in through the app's screens, reading a screen. */
public final class AppSteps {
    private AppSteps() {
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the app: the launcher screen's onCreate keeps the screen size that the lists lay out by. */
    public static void openApp() {
        Robolectric.buildActivity(IntroActivity.class).create();
    }

    /** Joins through the app's join screen, which leaves the new member logged in; returns the member. */
    public static Store.Member join(String nickname, String email, String password) {
        openApp();
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class,
                new Intent().putExtra("email_join_check", "0")).setup().get();
        type(join, R.id.editName, nickname);
        type(join, R.id.editEmail, email);
        type(join, R.id.editPassword, password);
        type(join, R.id.editPasswordCheck, password);
        join.findViewById(R.id.layoutCheckPolicy_all).performClick();
        join.findViewById(R.id.tvBtnJoin).performClick();
        TestBackend.await(join::isFinishing);
        return member(email);
    }

    /** Logs in through the app's email login screen. */
    public static void login(String email, String password) {
        openApp();
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        type(login, R.id.editEmail, email);
        type(login, R.id.editPassword, password);
        login.findViewById(R.id.tvBtnLogin).performClick();
        TestBackend.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    public static Store.Member member(String email) {
        for (Store.Member m : BackendTestRunner.server().store.members.values()) {
            if (m.email.equals(email) && !m.withdrawn) {
                return m;
            }
        }
        return null;
    }

    /** Sends one HouseApi call and waits for the server's answer. */
    public static JSONObject call(Call call) {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        try {
            call.send(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    answer.set(result);
                }

                @Override
                public void onError(int code, String message) {
                    failure.set(code + " " + message);
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        TestBackend.await(() -> answer.get() != null || failure.get() != null);
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        return answer.get();
    }

    public interface Call {
        void send(ApiCallback callback) throws Exception;
    }

    /** Lets the screen lay out its lists, then returns the texts of its visible text views. */
    public static List<String> texts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Waits until the screen shows the text (the server's answer has come and the list is laid out). */
    public static void awaitText(Activity activity, String text) {
        try {
            TestBackend.await(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in " + texts(activity));
        }
    }

    /** Clicks the view with the id in the list row that shows the text. */
    public static void clickInRow(Activity activity, String text, int id) {
        View shown = find(activity.getWindow().getDecorView(), text);
        View row = shown;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
