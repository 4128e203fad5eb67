/*
 * Settings screen with three push-notification switches and links to the profile, password,
 * account leave, policy pages and logout. onCreate wires every row and switch to one click
 * listener, shows the app version and calls refreshProfile, which fetches the profile through
 * HouseApi. settingsCallback then copies its three Y/N push flags into the notiPush, marketingPush
 * and nightPush fields and the switch icons. A switch tap flips its field at once and sends all
 * three flags through updatePushSettings; a failure there shows an error and reloads the profile,
 * so a successful reload puts the server's values back. Logout clears the local session and
 * returns to the main screen. A password change by a non-email account without privacy agreement
 * goes to email sign-up, whose result restarts the app at the intro screen.
 */
package com.ixledor.interior.activity.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.ab180.airbridge.Airbridge;
import co.ab180.airbridge.event.StandardEventCategory;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.WebViewSingleActivity;
import com.ixledor.interior.activity.login.JoinActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MessageDialog;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;

import org.json.JSONObject;

/**
 * 설정 화면
 */
public class IxleDorSettingActivity extends BaseActivity {

    /* Layout 변수선언 */
    private RelativeLayout profileSettingLayout;
    private RelativeLayout logoutLayout;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout memberLeaveLayout;
    private RelativeLayout policyLayout;
    private RelativeLayout communityPolicyLayout;
    private RelativeLayout qnaLayout;
    private RelativeLayout locationPolicyLayout;
    private RelativeLayout privacyPolicyLayout;

    private TextView versionText;

    /* ImageView 변수선언 */
    private ImageView notiToggle;
    private ImageView marketingToggle;
    private ImageView nightPushToggle;


    /**
     * Local copies of the three push switches. updatePushSettings sends all three together, so
     * each must hold the current state even when only one switch was tapped.
     */
    private boolean notiPush;
    private boolean marketingPush;
    private boolean nightPush;

    /**
     * Spinner without background dimming. loadProfile shows it only when asked, and
     * settingsCallback dismisses it.
     */
    private Dialog progressDialog = null;

    /**
     * Used by every profile load, including the reload after a failed push update.
     */
    ApiCallback settingsCallback = new ApiCallback() {
        @Override
        public void onFailure(int resultCode, String result) {
            // A server failure shows the generic error string, and the switches keep whatever
            // state they had.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // server failure
            if (getApplicationContext() != null) {
                new ToastHelper(getApplicationContext()).showMessage(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onSuccess(JSONObject json) {
            // The switches change only when res is 1 and a profile object is present. Any other
            // body shows the error toast, and a null body shows nothing. In every case the dialog
            // is dismissed at the end, including when parsing throws inside the try.
            if (json != null) {
                try {
                    Logger2.logDebug("data : ", json.toString());

                    int res = ResponseParser.getIntFromString(json, "res");
                    ResponseParser.getString2(json, "msg");
                    Logger2.logDebug("data : ", json.toString());
                    // get profile
                    JSONObject profileJson = ResponseParser.optObject(json, "profile");

                    if (res == 1 && profileJson != null) {

                        // getYesNo turns each Y/N field into a boolean; personalPushYn drives the
                        // notification switch.
                        marketingPush = ResponseParser.getYesNo(profileJson, "marketingPushYn");
                        notiPush = ResponseParser.getYesNo(profileJson, "personalPushYn");
                        nightPush = ResponseParser.getYesNo(profileJson, "nightPushYn");
                        marketingToggle.setSelected(marketingPush);
                        notiToggle.setSelected(notiPush);
                        nightPushToggle.setSelected(nightPush);

                    } else {
                        new ToastHelper(getApplicationContext()).showMessage(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * 버튼 클릭 이벤트 리스너
     */
    private View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are dispatched by view id. The web rows pass a key that openWebPage maps to an
            // address and a title.
            switch (v.getId()) {
                case R.id.profile_setting_layout:
                    openProfileSettings();
                    break;
                case R.id.logout_layout:
                    logout();
                    break;
                case R.id.changePassword:
                    changePassword();
                    break;
                case R.id.memberLeave_layout:
                    openMemberLeave();
                    break;
                case R.id.layoutPolicy:
                    openWebPage("policy");
                    break;
                case R.id.layoutCommunityPolicy:
                    openWebPage("communityPolicy");
                    break;
                case R.id.layoutQna:
                    openWebPage("qna");
                    break;
                case R.id.layoutLocationPolicy:
                    openWebPage("locationPolicy");
                    break;
                case R.id.layoutPrivacyPolicy:
                    openWebPage("privacyPolicy");
                    break;
                case R.id.imgToggleNoti:
                    // The local flag and its icon flip before the server answers. A failed update
                    // reloads them from the server.
                    notiPush = !notiPush;
                    notiToggle.setSelected(notiPush);
                    updatePushSettings();
                    break;
                case R.id.TogglenightPushIV:
                    nightPush = !nightPush;
                    nightPushToggle.setSelected(nightPush);
                    updatePushSettings();
                    break;
                case R.id.imgToggleMarketing:
                    marketingPush = !marketingPush;
                    marketingToggle.setSelected(marketingPush);
                    PrefUtils.putBoolean(getApplicationContext(), "markting_popupopen", false);
                    updatePushSettings();
                    break;
            }
        }
    };

    /**
     * 로그아웃 후 메인화면으로 이동
     */
    private void logout() {
        // 로그아웃 처리
        requestLogout();

        // 카카오로 로그인 했을경우 카카오 계정 로그아웃 요청
        if (PrefUtils.getString(getApplicationContext(), "last_jointype").equalsIgnoreCase("K")) {
            // Runs only when the stored last_jointype is K, in any letter case. The Kakao logout
            // callback is empty, so its outcome does not change the rest of logout.
            UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
                @Override
                public void onCompleteLogout() {
                }
            });
        }

        // The local session is cleared right after requestLogout starts its call, without waiting
        // for the server reply.
        UserSession.getInstance().clearLoginInfo(getApplicationContext());
        UserSession.getInstance().clearUserInfo(getApplicationContext());

        // Returns to the main screen, clearing the activities above it.
        Intent intent = new Intent(this, MainContentsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 사용자 프로파일 설정 화면으로 이동
     */
    private void openProfileSettings() {
        startActivity(new Intent(this, ProfileSettingActivity.class));
    }

    /**
     * 웹페이지 연결
     */
    private void openWebPage(String type) {
        // Each known type sets a url and a title extra for WebViewSingleActivity. An unrecognised
        // type falls through the switch and still launches it with neither extra.
        Intent launch = new Intent(this, WebViewSingleActivity.class);
        switch (type) {
            case "policy":
                launch.putExtra("url", "https://www.portal.example/terms");
                launch.putExtra("title", getResources().getString(R.string.title_policy_1));
                break;
            case "communityPolicy":
                launch.putExtra("url", "https://www.portal.example/contents/policy");
                launch.putExtra("title", getResources().getString(R.string.title_community_policy));
                break;
            case "qna":
                launch.putExtra("url", "https://docs.google.com/forms/d/FORM_ID/viewform?usp=send_form");
                launch.putExtra("title", getResources().getString(R.string.title_qna));
                break;
            case "locationPolicy":
                launch.putExtra("url", "https://www.portal.example/location/policy");
                launch.putExtra("title", getResources().getString(R.string.title_location_policy));
                break;
            case "privacyPolicy":
                launch.putExtra("url", "https://www.portal.example/privacy");
                launch.putExtra("title", getResources().getString(R.string.title_policy_2));
                break;
        }
        startActivity(launch);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * 마이프로파일 호출
     */
    public void refreshProfile(boolean bShowProgress) {
        // Public entry point for reloading the profile. Passing false reloads without the spinner.
        loadProfile(bShowProgress);
    }

    private void loadProfile(boolean bShowProgress) {
        // settingsCallback dismisses the spinner when the response arrives; the catch below
        // dismisses it if the call throws before any callback.
        if (progressDialog != null && bShowProgress) {
            progressDialog.show();
        }
        try {
            HouseApi.getProfile(settingsCallback, UserSession.getMemberSeq(getApplicationContext()));
        } catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * 로그아웃
     */
    private void requestLogout() {
        // Both values are read from preferences before the request is built. That is why logout
        // starts this call before clearing the session.
        final String mseq = PrefUtils.getString(this, "member_mseq");
        final String uuid = PrefUtils.getString(this, "uuid");

        try {
            HouseApi.logout(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        if (json != null) {
                            int res = ResponseParser.getIntFromString(json, "res");
                            // Only res 1 records the sign-out event and ends the user in
                            // Airbridge. Errors and failures are ignored, and the local logout
                            // goes ahead regardless.
                            if (res == 1) {
                                Airbridge.trackEvent(StandardEventCategory.SIGN_OUT);
                                Airbridge.expireUser();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int resultCode, String result) {
                }
            }, mseq, uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 푸시 설정 (알림, 마케팅정보, 야간 푸시 on/off 설정)
     */
    private void updatePushSettings() {
        try {
            // The three flags are sent as Y/N in the order marketing, notification, night. With
            // marketing on, notification off and night on, the server gets "Y", "N", "Y".
            HouseApi.updatePushSettings(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    if (json != null) {
                        try {
                            Logger2.logDebug("requestPushInfoUpdate", json.toString());
                            int res = ResponseParser.getIntFromString(json, "res");
                            // Confirmation appears only for res 1. Any other result shows an
                            // error and reloads the stored settings.
                            if (res == 1) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                new ToastHelper(getApplicationContext()).showMessage("알림 설정이 반영되었습니다.", Toast.LENGTH_LONG);
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Also reached for a null body or a parse exception.
                    onPushUpdateFailed();
                }

                @Override
                public void onFailure(int resultCode, String result) {
                    onPushUpdateFailed();
                }
            }, marketingPush ? "Y" : "N", notiPush ? "Y" : "N", nightPush ? "Y" : "N");
        } catch (Exception e) {
            e.printStackTrace();
            onPushUpdateFailed();
        }
    }

    /**
     * Shared failure path for the push update. It shows the generic error and reloads the profile
     * without the spinner, so that settingsCallback replaces the flipped flags and switch icons
     * with the stored ones.
     */
    private void onPushUpdateFailed() {
        new ToastHelper(getApplicationContext()).showMessage(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
        loadProfile(false);
    }

    /**
     * 비밀번호 변경 화면으로 이동
     */
    private void changePassword() {
        // Email accounts (type E, any case) always go straight to the password screen, as do other
        // accounts that agreed to privacy. Only a non-email account without agreement gets the
        // dialog offering email sign-up.
        String loginType = UserSession.getInstance().getLoginType(getApplicationContext());
        boolean isPrivacyAgree = UserSession.getInstance().isPrivacyAgreed(getApplicationContext());

        if (!"E".equalsIgnoreCase(loginType) && !isPrivacyAgree) {
            MessageDialog messageDialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    // 이메일 가입으로 이동
                    Intent intent = new Intent(IxleDorSettingActivity.this, JoinActivity.class);
                    // Request code 100 ties this launch to the branch in onActivityResult that
                    // restarts at the intro screen.
                    intent.putExtra("email_join_check", "1");
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                }
            });
            messageDialog.showTitleMessage(getResources().getString(R.string.alert_title_change_memberinfo), getResources().getString(R.string.alert_message_change_password_not_member));
            messageDialog.show();
        } else {
            startActivity(new Intent(this, ChangePasswordActivity.class));
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }

    /**
     * 회원 탈퇴 화면으로 이동
     */

    private void openMemberLeave() {
        // A failed launch is logged through Logger2.logNote, and the settings screen stays open.
        try {
            startActivity(new Intent(this, MemberLeaveActivity.class));
        } catch (Exception e) {
            Logger2.logNote(e.getMessage());
        }
    }

    /* Activity, Fragment 이동시 전달값이 있는 경우 결과값을 처리하는 부분 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 회원가입 결과값 처리 : 인트로 화면 호출
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK for request 100, the email sign-up launched from changePassword,
            // subscribes the device to the tp-email messaging topic, opens the intro screen and
            // closes settings. Every other result goes to the base class.
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("tp-email");
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling without calling super, and finishes with the
        // slide-to-right exit animation.
        finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    /* Activity 초기화 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);

        setTitleText("설정");


        /* Layout 초기화 */
        profileSettingLayout = (RelativeLayout) findViewById(R.id.profile_setting_layout);
        logoutLayout = (RelativeLayout) findViewById(R.id.logout_layout);
        notiToggle = (ImageView) findViewById(R.id.imgToggleNoti);
        marketingToggle = (ImageView) findViewById(R.id.imgToggleMarketing);
        nightPushToggle = (ImageView) findViewById(R.id.TogglenightPushIV);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.changePassword);
        memberLeaveLayout = (RelativeLayout) findViewById(R.id.memberLeave_layout);
        policyLayout = (RelativeLayout) findViewById(R.id.layoutPolicy);
        communityPolicyLayout = (RelativeLayout) findViewById(R.id.layoutCommunityPolicy);
        qnaLayout = (RelativeLayout) findViewById(R.id.layoutQna);
        locationPolicyLayout = (RelativeLayout) findViewById(R.id.layoutLocationPolicy);
        privacyPolicyLayout = (RelativeLayout) findViewById(R.id.layoutPrivacyPolicy);
        versionText = (TextView) findViewById(R.id.tvVersion);

        // 모든 layout에 이벤트 리스너 등록
        profileSettingLayout.setOnClickListener(settingsClickListener);
        logoutLayout.setOnClickListener(settingsClickListener);
        notiToggle.setOnClickListener(settingsClickListener);
        marketingToggle.setOnClickListener(settingsClickListener);
        nightPushToggle.setOnClickListener(settingsClickListener);
        changePasswordLayout.setOnClickListener(settingsClickListener);
        memberLeaveLayout.setOnClickListener(settingsClickListener);
        policyLayout.setOnClickListener(settingsClickListener);
        communityPolicyLayout.setOnClickListener(settingsClickListener);
        qnaLayout.setOnClickListener(settingsClickListener);
        locationPolicyLayout.setOnClickListener(settingsClickListener);
        privacyPolicyLayout.setOnClickListener(settingsClickListener);
        versionText.setOnClickListener(settingsClickListener);

        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi;
            // get version info
            pi = pm.getPackageInfo(getPackageName(), 0);
            String app_ver = pi.versionName;
            versionText.setText("v " + app_ver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Progress Dialog
        progressDialog = new Dialog(this, R.style.HouseDialog);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);
        // Called last, because settingsCallback updates the switch views and dismisses the dialog,
        // and both must already exist.
        refreshProfile(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
