/*
 * Collects a name, email and password plus consent choices for email sign-up and submits them. The
 * click listener toggles three required policy checks and two optional consents, then after every
 * click brings the "agree to all" check and the join button color in line with them, and routes
 * the join button to join(). join() strips spaces and newlines from all four fields, runs
 * validateInput and, only if it passes, shows a progress dialog and sends the request.
 * joinCallback saves the member session and email account, reports the sign-up to Airbridge, and
 * returns RESULT_OK only when a session was saved, so the caller can log in with it.
 */
package com.ixledor.interior.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import co.ab180.airbridge.Airbridge;
import co.ab180.airbridge.event.StandardEventCategory;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.WebViewSingleActivity;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;

import org.json.JSONObject;

public class JoinActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText emailEdit;
    private EditText passwordEdit;
    private EditText passwordCheckEdit;

    private LinearLayout allPolicyLayout;
    private ImageView allPolicyCheck;
    private ImageView policy1Check;
    private ImageView policy2Check;
    private LinearLayout policy3Layout;
    private ImageView policy3Check;

    private ImageView marketingCheck;
    private ImageView nightPushCheck;

    private TextView policy1Title;
    private TextView policy2Title;

    private TextView policy1SeeButton;
    private TextView policy2SeeButton;
    private TextView joinButton;

    private Dialog progressDialog = null;

    /**
     * Read from the launching intent; "0" marks an email sign-up and clears the stored member
     * sequence in onCreate.
     */
    private String emailJoinCheck = "";

    /**
     * Overridden so closing after a successful sign-up also plays the slide-back animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);

        // 구글 애널리틱스 추가
        HouseApplication application = (HouseApplication) getApplication();
        Tracker tracker = application.getTracker(HouseApplication.TrackerType.APP_TRACKER);

        tracker.setScreenName("JoinActivity");

        HitBuilders.ScreenViewBuilder appBuilder = new HitBuilders.ScreenViewBuilder();

        //screen_display_event
        tracker.send(appBuilder.build());

        try {
            // getStringExtra gives null when the extra is absent; the "0".equals test below then
            // simply fails.
            emailJoinCheck=getIntent().getStringExtra("email_join_check");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("0".equals(emailJoinCheck)) {
            // 이메일 회원가입 시 mseq 값을 ""로 초기화
            PrefUtils.putString(getApplicationContext(), "member_mseq", "");
        }

        ImageView backButton = (ImageView)findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger2.logDebug("FirebaseAnalytics", "JoinActivity");
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "JoinActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    private void initViews() {

        nameEdit = (EditText)findViewById(R.id.editName);
        emailEdit = (EditText)findViewById(R.id.editEmail);
        passwordEdit = (EditText)findViewById(R.id.editPassword);
        passwordCheckEdit = (EditText)findViewById(R.id.editPasswordCheck);

        allPolicyLayout = (LinearLayout) findViewById(R.id.layoutCheckPolicy_all);
        allPolicyCheck = (ImageView) findViewById(R.id.imgCheckPolicy_all);

        policy1Check = (ImageView) findViewById(R.id.imgCheckPolicy1);
        policy2Check = (ImageView) findViewById(R.id.imgCheckPolicy2);
        policy3Layout = (LinearLayout)findViewById(R.id.layoutCheckPolicy3);
        policy3Check = (ImageView) findViewById(R.id.imgCheckPolicy3);

        marketingCheck = (ImageView) findViewById(R.id.marketingconsentIV);
        nightPushCheck = (ImageView) findViewById(R.id.nightpushIV);

        policy1Title = (TextView) findViewById(R.id.tvTitle1);
        policy2Title = (TextView) findViewById(R.id.tvTitle2);
        policy1SeeButton = (TextView) findViewById(R.id.tvBtnSee1);
        policy2SeeButton = (TextView) findViewById(R.id.tvBtnSee2);
        joinButton = (TextView) findViewById(R.id.tvBtnJoin);

        allPolicyLayout.setOnClickListener(clickListener);
        policy1Check.setOnClickListener(clickListener);
        policy2Check.setOnClickListener(clickListener);
        policy3Layout.setOnClickListener(clickListener);

        marketingCheck.setOnClickListener(clickListener);
        nightPushCheck.setOnClickListener(clickListener);

        policy1Title.setOnClickListener(clickListener);
        policy2Title.setOnClickListener(clickListener);
        policy1SeeButton.setOnClickListener(clickListener);
        policy2SeeButton.setOnClickListener(clickListener);
        joinButton.setOnClickListener(clickListener);

        // The name passes UserSession's character filter and is capped at 13 characters; join()
        // later strips spaces, so the name sent can be shorter than what was typed.
        nameEdit.setFilters(new InputFilter[] { new UserSession.CharacterFilter(), new InputFilter.LengthFilter(13) });

        // One progress dialog is built here and reused by join() and by both callback paths; being
        // cancelable, it can be dismissed with back while the request runs.
        progressDialog = new Dialog(this, R.style.HouseDialog);
        progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which toasts a message and
     * focuses that field: empty name, nickname rule, empty email, empty password, length under 8,
     * password pattern, then mismatch with the confirmation. The three required policy checks come
     * last.
     */
    private boolean validateInput(String email, String name, String password, String passwordCheck) {

        if (name == null || name.length() == 0) {

            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.message_error_name_empty), Toast.LENGTH_LONG);

            nameEdit.requestFocus();

            return false;
        }

        if (!UserSession.isValidNickname(name)) {
            nameEdit.requestFocus();
            Toast.makeText(this, getResources().getString(R.string.message_check_nickname), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (email == null || email.length() == 0) {

            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.message_error_email_empty), Toast.LENGTH_LONG);

            emailEdit.requestFocus();

            return false;
        }

        if (password == null || password.length() == 0) {

            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.message_error_password_empty), Toast.LENGTH_LONG);

            passwordEdit.requestFocus();

            return false;
        }

        // e.g. "abc12345" has length 8 and passes here, while "abc1234" stops here before the
        // pattern check.
        if (password != null && password.length() < 8) {
            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.message_error_password_length), Toast.LENGTH_LONG);
            passwordEdit.requestFocus();
            return false;
        }

        if (UserSession.isInvalidPassword(password)) {
            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.message_error_password_pattern), Toast.LENGTH_LONG);
            passwordEdit.requestFocus();
            return false;
        }

        // Both values were stripped of spaces in join(), so "pass word1" and "password1" count as
        // equal.
        if (password != null && passwordCheck != null && !password.equals(passwordCheck)) {
            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.message_change_password_wrong_newpassword), Toast.LENGTH_LONG);

            passwordCheckEdit.requestFocus();
            return false;
        }

        if (!policy1Check.isSelected()) {
            return false;
        }

        if (!policy2Check.isSelected()) {
            return false;
        }

        if (!policy3Check.isSelected()) {
            return false;
        }

        return true;
    }

    /**
     * Reads the four fields, strips spaces and newlines, validates, and sends the sign-up with
     * both optional consent flags.
     */
    private void join() {
        String email = emailEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String passwordCheck = passwordCheckEdit.getText().toString();

        email = trimSpaces(email);
        name = trimSpaces(name);
        password = trimSpaces(password);
        passwordCheck = trimSpaces(passwordCheck);

        if (!validateInput(email, name, password, passwordCheck)) {
            return;
        }

        if (progressDialog != null)
            progressDialog.show();

        try {
            String uuid = UserSession.getUuid();
            // A null member sequence is sent as an empty string.
            String deviceToken = UserSession.getMemberSeq(getApplicationContext());
            if (deviceToken == null) {
                deviceToken = "";
            }

            HouseApi.joinEmail(joinCallback, email, name, password, deviceToken, uuid, marketingCheck.isSelected(),
                    nightPushCheck.isSelected());
        } catch (Exception e) {

            // If building or sending the request throws, the progress dialog is closed so the form
            // is usable again.
            if (progressDialog != null)
                progressDialog.dismiss();

            e.printStackTrace();
        }
    }

    /**
     * Handles the sign-up reply: res 1 saves the session and account, res 2 means the email is
     * already taken, and any other value shows the server's msg when it is non-empty.
     */
    ApiCallback joinCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject json) {

            boolean hasSession = false;

            try {
                int result = ResponseParser.getIntFromString(json, "res");
                String msg = ResponseParser.getString2(json, "msg");
                if (result == 1) {
                    JSONObject jsonObject = ResponseParser.optObject(json, "member");
                    // hasSession decides whether the screen closes; if saving fails, the dialog is
                    // dismissed and the form stays open.
                    hasSession = UserSession.getInstance().saveMemberInfo(getApplicationContext(), jsonObject);

                    String mSeq = ResponseParser.getString2(jsonObject, "mSeq");
                    String email = ResponseParser.getString2(jsonObject, "email");
                    // The password is read from the field again and stripped as in join(), so the
                    // saved account matches what was sent unless the field changed meanwhile.
                    String password = trimSpaces(passwordEdit.getText().toString());
                    if (email != null && password != null) {
                        UserSession.getInstance().saveEmailAccount(getApplicationContext(), email, password);
                    }

                    // airbridge userId 셋팅
                    Airbridge.getCurrentUser().setEmail(email);
                    // The member's mSeq becomes the Airbridge user id, next to the email set
                    // above.
                    Airbridge.getCurrentUser().setId(mSeq);

                    // airbridge 이메일 회원가입 track event
                    Airbridge.trackEvent(StandardEventCategory.SIGN_UP, "login_type", "E");
                } else if (result == 2) {
                    new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.message_duplicated_email), Toast.LENGTH_LONG);
                } else {
                    if (msg != null && msg.length() > 0) {

                        new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached on every success-reply path, including after a parsing exception, so the
            // dialog always closes.
            if (progressDialog != null)
                progressDialog.dismiss();

            // RESULT_OK tells EmailLoginActivity to log in with the account just saved.
            if (hasSession) {
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            if (progressDialog != null)
                progressDialog.dismiss();

            if (message != null && message.length() > 0) {
                new ToastHelper(getApplicationContext()).show(message, Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * After the per-view action, the shared tail recomputes the "agree to all" check and the join
     * button color, so both stay consistent whichever check was toggled.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // "Agree to all" turns all five checks on or off together, the optional marketing
                // and night-push consents included.
                case R.id.layoutCheckPolicy_all:
                    if (allPolicyCheck.isSelected() == false) {
                        allPolicyCheck.setSelected(true);
                        policy1Check.setSelected(true);
                        policy2Check.setSelected(true);
                        policy3Check.setSelected(true);
                        marketingCheck.setSelected(true);
                        nightPushCheck.setSelected(true);
                    } else {
                        allPolicyCheck.setSelected(false);
                        policy1Check.setSelected(false);
                        policy2Check.setSelected(false);
                        policy3Check.setSelected(false);
                        marketingCheck.setSelected(false);
                        nightPushCheck.setSelected(false);
                    }
                    break;

                case R.id.imgCheckPolicy1:
                    policy1Check.setSelected(!policy1Check.isSelected());
                    break;

                case R.id.imgCheckPolicy2:
                    policy2Check.setSelected(!policy2Check.isSelected());
                    break;

                case R.id.layoutCheckPolicy3:
                    policy3Check.setSelected(!policy3Check.isSelected());
                    break;

                case R.id.marketingconsentIV:
                    marketingCheck.setSelected(!marketingCheck.isSelected());
                    break;

                case R.id.nightpushIV:
                    nightPushCheck.setSelected(!nightPushCheck.isSelected());
                    break;

                case R.id.tvBtnSee1:
                case R.id.tvTitle1:
                    openPolicy1();
                    break;

                case R.id.tvBtnSee2:
                case R.id.tvTitle2:
                    openPolicy2();
                    break;

                case R.id.tvBtnJoin:
                    join();
                    break;
            }

            // 전체동의
            if (policy1Check.isSelected() && policy2Check.isSelected() && policy3Check.isSelected()
                    && marketingCheck.isSelected() && nightPushCheck.isSelected()) {
                // Selected only when all five checks are on; the else branch clears it as soon as
                // any one is off, e.g. turning off night push alone unchecks it.
                allPolicyCheck.setSelected(true);
            } else {
                if (!policy1Check.isSelected() || !policy2Check.isSelected() || !policy3Check.isSelected()
                        || !marketingCheck.isSelected() || !nightPushCheck.isSelected()) {
                    allPolicyCheck.setSelected(false);
                }
            }


            // 회원가입 버튼 색상변경
            if (policy1Check.isSelected() && policy2Check.isSelected() && policy3Check.isSelected()) {
                // Color h108 depends only on the three required policies, not on the optional
                // consents; otherwise the button gets h003.
                joinButton.setBackgroundColor(JoinActivity.this.getResources().getColor(R.color.h108));
            } else {
                if (policy1Check.isSelected() && policy2Check.isSelected()
                        && policy3Check.isSelected()) {
                    return;
                } else {
                    joinButton.setBackgroundColor(JoinActivity.this.getResources().getColor(R.color.h003));
                }
            }
        }
    };

    /**
     * Removes every space and newline, not only leading or trailing ones, e.g. " a b\n" becomes
     * "ab"; tabs and other whitespace stay, and null is returned as null.
     */
    private String trimSpaces(String text) {
        if (text != null) {
            text = text.replace(" ", "");
            text = text.replace("\n", "");
        }

        return text;
    }


    /**
     * Opens the first policy document in the in-app web view with a localized title; both its
     * title and its see button lead here.
     */
    private void openPolicy1() {
        Intent intent = new Intent(this, WebViewSingleActivity.class);
        intent.putExtra("url", "https://app-company.example/terms");
        intent.putExtra("title", getResources().getString(R.string.title_policy_1));
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Same as openPolicy1 for the second policy document, reached from its title or see button.
     */
    private void openPolicy2() {
        Intent intent = new Intent(this, WebViewSingleActivity.class);
        intent.putExtra("url", "https://app-company.example/privacy");
        intent.putExtra("title", getResources().getString(R.string.title_policy_2));
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * onStart and onStop report activity start and stop to Google Analytics as a pair.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // 구글 애널리틱스 추가
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 구글 애널리틱스 추가
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
