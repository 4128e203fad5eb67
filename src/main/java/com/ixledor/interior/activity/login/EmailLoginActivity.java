/*
 * Lets a member sign in with email and password, ask the server to reissue an ID or password by
 * email, or open sign-up. One click listener routes every bound view. The login button checks that
 * both fields are non-empty and calls login(), which disables the button, logs an analytics event
 * and sends the request with the stored "uuid" preference. The shared loginCallback re-enables the
 * button, saves the email (and the password only when auto-login is selected), stores the member
 * session and finishes with RESULT_OK or RESULT_CANCELED. When sign-up returns RESULT_OK, the new
 * account's credentials are filled in and login() runs again.
 */
package com.ixledor.interior.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.InputPopup;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;

import org.json.JSONObject;

public class EmailLoginActivity extends BaseActivity {

    /**
     * Facebook app-events logger created in onCreate; login() logs through it, so it is set before
     * any click can reach login().
     */
    private AppEventsLogger analyticsLogger;

    private ImageView backImage = null;

    /**
     * The selected state of this image is the auto-login choice; onCreate starts it selected, and
     * loginCallback reads it to decide whether the password is kept and what "member_auto_login"
     * becomes.
     */
    private ImageView autoLoginToggle = null;
    private TextView loginButton = null;
    private TextView findIdButton = null;
    private TextView findPasswordButton = null;
    private TextView joinButton = null;

    private EditText emailEdit = null;
    private EditText passwordEdit = null;

    /**
     * Holds the popup opened last so the API callbacks can dismiss it; both find dialogs share
     * this field, so opening one replaces the reference to the other.
     */
    private InputPopup findDialog;

    /**
     * Opens a popup that takes an email and asks the server to reissue the member ID; the server's
     * msg is toasted either way, and the popup stays open on any res other than 1 so the user can
     * retry.
     */
    private void showFindIdDialog() {
        findDialog = new InputPopup(this, new InputPopup.InputListener() {
            @Override
            public void onCancel() {

            }
            @Override
            public void onConfirm(String text) {

                try {
                    // The typed text is sent unchanged, without trimming.
                    HouseApi.requestIdIssue(new ApiCallback() {

                        @Override
                        public void onSuccess(JSONObject response) {

                            try {
                                // Only a res of 1 counts as success, e.g. a reply with res "0"
                                // keeps the popup open and just shows msg.
                                int res = ResponseParser.getIntFromString(response, "res");
                                String msg = ResponseParser.getString2(response, "msg");
                                if (res == 1) {
                                    findDialog.dismiss();
                                    new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);

                                } else {
                                    new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);

                                }
                            } catch (Exception e) {

                                // A parse failure shows a generic error string instead of the
                                // server message.
                                e.printStackTrace();
                                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // On network or server failure the callback's own message is shown and
                            // the popup stays open.
                            new ToastHelper(getApplicationContext()).show(message, Toast.LENGTH_LONG);
                        }

                    }, text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findDialog.showInput();
        findDialog.setInputHint(getResources().getString(R.string.hint_login_email));
        // The title reuses the find-ID button's label so button and popup read the same.
        findDialog.setTitleText(findIdButton.getText().toString());
        findDialog.show();
    }

    /**
     * Same flow as the ID popup, but calls the password reissue request and takes its title from a
     * string resource.
     */
    private void showFindPasswordDialog() {
        findDialog = new InputPopup(this, new InputPopup.InputListener() {
            @Override
            public void onCancel() {

            }
            @Override
            public void onConfirm(String text) {

                try {
                    HouseApi.requestPasswordIssue(new ApiCallback() {

                        @Override
                        public void onSuccess(JSONObject response) {

                            try {
                                int res = ResponseParser.getIntFromString(response, "res");
                                String msg = ResponseParser.getString2(response, "msg");
                                if (res == 1) {
                                    new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);

                                    findDialog.dismiss();
                                } else {
                                    new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);

                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            new ToastHelper(getApplicationContext()).show(message, Toast.LENGTH_LONG);
                        }

                    }, text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findDialog.showInput();
        findDialog.setInputHint(getResources().getString(R.string.hint_login_email));
        findDialog.setTitleText(getResources().getString(R.string.message_find_password));
        findDialog.show();
    }

    /**
     * Dispatches by view id for the six views bound in onCreate.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgBack:
                    onBackPressed();
                    break;

                case R.id.imgToggleAuto:
                    // Only flips the selected state; nothing is stored until a login succeeds.
                    autoLoginToggle.setSelected(!autoLoginToggle.isSelected());
                    break;

                case R.id.tvBtnLogin:
                    // Email is checked before password, so with both empty only the email prompt
                    // appears; the text is not trimmed, so a field holding only spaces passes.
                    if (emailEdit.getText() == null || emailEdit.getText().length() <= 0) {
                        new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.insert_email), Toast.LENGTH_SHORT);
                        return;
                    } else if (passwordEdit.getText() == null || passwordEdit.getText().length() <= 0) {
                        new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.insert_password), Toast.LENGTH_SHORT);
                        return;
                    }
                    login();
                    break;

                case R.id.tvBtnFindId:
                    showFindIdDialog();
                    break;

                case R.id.tvBtnFindPassword:
                    showFindPasswordDialog();
                    break;

                case R.id.tvBtnJoinMember:
                    openJoin();
                    break;
            }
        }
    };

    /**
     * Shared by every login attempt, whether from the login button or after sign-up.
     */
    private ApiCallback loginCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject json) {
            // Re-enabled before anything else so the user can retry whatever the reply; login()
            // disabled it to block double submits.
            loginButton.setEnabled(true);

            if (json != null) {
                try {
                    // Only a res of 1 counts as success; any other value toasts msg and leaves the
                    // screen open.
                    int result = ResponseParser.getIntOrMinus(json, "res");
                    String msg = ResponseParser.getString2(json, "msg");
                    if (result == 1) {
                        String email = emailEdit.getText().toString();
                        String password = passwordEdit.getText().toString();
                        // The email is saved after every successful login so onCreate can prefill
                        // it next time; with auto-login off, null is passed in place of the
                        // password.
                        PrefUtils.putString(getApplicationContext(), "member_email",
                                email);
                        PrefUtils.putString(getApplicationContext(), "member_password",
                                autoLoginToggle.isSelected() ? password : null);

                        Logger2.logDebug("email login success", json.toString());

                        // A success reply with no member object, or one the session does not
                        // accept, ends with RESULT_CANCELED but still closes the screen.
                        JSONObject jsonMember = ResponseParser.optObject(json, "member");
                        boolean hasSession;
                        if (jsonMember != null) {
                            hasSession = UserSession.getInstance().saveMemberInfo(getApplicationContext(), jsonMember);
                        } else {
                            hasSession = false;
                        }

                        if (hasSession) {
                            // The auto-login flag and the last join type "E" are written only when
                            // a session was saved.
                            PrefUtils.putBoolean(getApplicationContext(), "member_auto_login",
                                    autoLoginToggle.isSelected());
                            PrefUtils.putString(getApplicationContext(), "last_jointype",
                                    "E");

                            setResult(RESULT_OK);
                        } else {
                            setResult(RESULT_CANCELED);
                        }
                        finish();
                    } else {
                        new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);

                    }
                } catch (Exception e) {
                    // Exceptions are only printed; the screen stays open with the button already
                    // enabled.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Logger2.logDebug("email login failed", code + "  :  " + message);
            // No toast here; the failure is only written to the debug log.
            loginButton.setEnabled(true);
        }
    };

    /**
     * Logs the same "app_login" event with login_type "e" to both Facebook and Firebase, then
     * sends the current field text with the stored "uuid" preference.
     */
    private void login() {
        Bundle eventParam = new Bundle();
        eventParam.putString("login_type", "e");

        analyticsLogger.logEvent("app_login", eventParam);
        FirebaseAnalyticsHelper.getInstance(this).logEvent("app_login", eventParam);

        // Stays disabled until loginCallback answers, or is re-enabled at once if starting the
        // request throws.
        loginButton.setEnabled(false);

        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String uuid = PrefUtils.getString(getApplicationContext(), "uuid");

        try {
            HouseApi.login(loginCallback, email, password, uuid);
        } catch (Exception e) {
            e.printStackTrace();
            loginButton.setEnabled(true);
        }
    }

    /**
     * Starts sign-up with email_join_check "0", which JoinActivity reads to reset the stored
     * member sequence; the result comes back through onActivityResult.
     */
    private void openJoin() {
        Intent intent = new Intent(EmailLoginActivity.this, JoinActivity.class);
        intent.putExtra("email_join_check", "0");
        startActivityForResult(intent, 0);

        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK is treated as a finished sign-up, whatever the requestCode; JoinActivity
        // saves the email account in UserSession before returning RESULT_OK, and the credentials
        // are read back here.
        if (resultCode == RESULT_OK) {
            // 회원가입 이후 후처리
            // 1. 회원가입 정보로 이메일 로그인
            String email = UserSession.getInstance().getEmail(getApplicationContext());
            String password = UserSession.getInstance().getPassword(getApplicationContext());

            emailEdit.setText(email);
            passwordEdit.setText(password);
            // Auto-login is forced on so the password is kept after this automatic login.
            autoLoginToggle.setSelected(true);
            login();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Plays the slide-back animation, the reverse of the one used when opening sign-up.
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        // 구글 애널리틱스 추가
        HouseApplication application = (HouseApplication) getApplication();
        Tracker tracker = application.getTracker(HouseApplication.TrackerType.APP_TRACKER);

        // The Google Analytics screen view is sent once per creation, while the Firebase screen
        // view in onResume repeats each time the screen comes back.
        tracker.setScreenName("EmailLoginActivity");

        HitBuilders.ScreenViewBuilder appBuilder = new HitBuilders.ScreenViewBuilder();

        //screen_display_event
        tracker.send(appBuilder.build());

        backImage = findViewById(R.id.imgBack);
        autoLoginToggle = findViewById(R.id.imgToggleAuto);
        loginButton = findViewById(R.id.tvBtnLogin);
        findIdButton = findViewById(R.id.tvBtnFindId);
        findPasswordButton = findViewById(R.id.tvBtnFindPassword);
        joinButton = findViewById(R.id.tvBtnJoinMember);

        emailEdit = findViewById(R.id.editEmail);
        passwordEdit = findViewById(R.id.editPassword);

        backImage.setOnClickListener(clickListener);

        autoLoginToggle.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        findIdButton.setOnClickListener(clickListener);
        findPasswordButton.setOnClickListener(clickListener);
        joinButton.setOnClickListener(clickListener);

        // Auto-login starts selected on each creation, before any saved state is read.
        autoLoginToggle.setSelected(true);

        analyticsLogger = AppEventsLogger.newLogger(this);

        // Prefills the email saved by the last successful login; when none was saved the field is
        // left empty.
        String email = PrefUtils.getString(getApplicationContext(), "member_email");
        if (email == null || email.length() <= 0) {
            return;
        }

        emailEdit.setText(email);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger2.logDebug("FirebaseAnalytics", "EmailLoginActivity");
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "EmailLoginActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
