/*
 * Runs the account withdrawal screen. An agreement checkbox recolours the withdraw button, and a
 * click on that button counts only while the box is checked. Accounts with a stored member email
 * must then enter a password in a popup; other accounts go straight to the withdraw request.
 * requestLeave sends the request through HouseApi with a progress dialog showing. On a success
 * code it clears the stored login data, unlinking the Kakao account first for Kakao logins, and
 * restarts the app at the intro screen in a fresh task.
 */
package com.ixledor.interior.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.binding.MemberLeaveBaseBinding;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.InputPopup;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.util.helper.log.Logger;

import org.json.JSONObject;

public class MemberLeaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in onCreate and reused for every request, so showProgressDialog has nothing to
     * show before onCreate runs.
     */
    private Dialog progressDialog;
    /**
     * Replaced each time showPasswordDialog runs, so dismissPasswordDialog only reaches the most
     * recently built popup.
     */
    private InputPopup passwordDialog;

    private MemberLeaveBaseBinding binding;
    /**
     * Safe to call when no popup was ever built or it is already closed, which the withdraw
     * success paths depend on.
     */
    private void dismissPasswordDialog() {
        if (passwordDialog != null && passwordDialog.isShowing())
            passwordDialog.dismiss();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The dialog holds only a spinner and leaves the screen behind it undimmed. It stays
     * cancelable, so back can hide it while the request is still pending.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(this, R.style.HouseDialog);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);
    }

    /**
     * An empty password is passed for accounts without a stored email. Whatever the server
     * decides, the spinner is hidden on every path of the callback below.
     */
    private void requestLeave(String password) {
        showProgressDialog();
        try {
            // The member sequence from UserSession, not a session token, is what gets sent as the
            // withdraw token.
            final String token = UserSession.getMemberSeq(getApplicationContext());
            final ApiCallback apiCallback = new ApiCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        int res = ResponseParser.getIntFromString(json, "res");
                        String msg = ResponseParser.getString2(json, "msg");
                        // Only a res of 1 counts as success. Any other value leaves the user
                        // signed in and shows the server's msg.
                        if (res == 1) {
                            // "K" marks a Kakao login; the Kakao account is unlinked as well
                            if ("K".equalsIgnoreCase(UserSession.getInstance().getLoginType(getApplicationContext()))) {
                                // Local login data is cleared only after Kakao confirms the
                                // unlink. Every unlink failure callback just hides the spinner, so
                                // the user stays here, still signed in.
                                UserManagement.getInstance().requestUnlink(new UnLinkResponseCallback() {
                                    @Override
                                    public void onFailure(ErrorResult errorResult) {
                                        Logger.e(errorResult.toString());
                                        Logger2.logVerbose("NHS", errorResult.getErrorMessage());
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onNotSignedUp() {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onSessionClosed(ErrorResult errorResult) {
                                        Logger2.logVerbose("NHS", errorResult.getErrorMessage());
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess(Long result) {
                                        dismissProgressDialog();
                                        dismissPasswordDialog();
                                        // Kakao accounts also get the userId preference blanked
                                        // and the SNS login info cleared, which the non-Kakao
                                        // branch does not do.
                                        PrefUtils.putString(getApplicationContext(), "userId", "");
                                        UserSession.getInstance().clearSnsLoginInfo(getApplicationContext());
                                        UserSession.getInstance().clearLoginInfo(getApplicationContext());
                                        // Flags the home list to reload, since it was built for
                                        // the account that has just been removed.
                                        PrefUtils.putBoolean(getApplicationContext(), "need_homelist_refresh", true);
                                        moveToIntro();
                                    }
                                });
                            } else {
                                // Non-Kakao success: the popup is closed and login info is cleared
                                // before leaving, without the extra SNS and userId cleanup.
                                dismissProgressDialog();
                                dismissPasswordDialog();
                                UserSession.getInstance().clearLoginInfo(getApplicationContext());
                                PrefUtils.putBoolean(getApplicationContext(), "need_homelist_refresh", true);
                                moveToIntro();
                            }
                        } else {
                            Toast.makeText(MemberLeaveActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Covers parse failures and errors thrown in the branches above. The user
                        // gets a generic error string resource instead of the server message.
                        Logger2.logVerbose("NHS", e.getMessage());
                        Toast.makeText(MemberLeaveActivity.this, getResources().getString(R.string.kakao_story_error), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every branch, including right after the Kakao unlink request is
                    // sent.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Transport or HTTP failure: the spinner is hidden and the failure message is
                    // shown as-is.
                    dismissProgressDialog();
                    Toast.makeText(MemberLeaveActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            };

            HouseApi.withdraw(apiCallback, token, password);
        } catch (Exception e) {
            // Catches errors thrown while reading the member sequence or starting the request, so
            // the spinner does not stay up.
            Logger2.logVerbose("NHS", e.getMessage());
            dismissProgressDialog();
        }
    }

    private void bindClickListeners() {
        binding.memberLeaveCheck.setOnClickListener(this::onClick);
        binding.memberLeaveButton.setOnClickListener(this::onClick);
        binding.backButton.setOnClickListener(this::onClick);
    }

    private void showPasswordDialog() {
        // onCancel does nothing, so cancelling only closes the popup.
        passwordDialog = new InputPopup(this, new InputPopup.InputListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String password) {
                // An empty password never reaches the server; a toast asks for one instead.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(MemberLeaveActivity.this, getResources().getString(R.string.message_error_password_empty), Toast.LENGTH_SHORT).show();
                } else {
                    requestLeave(password);
                }
            }
        });

        passwordDialog.showPasswordInput(getResources().getString(R.string.message_member_leave), getResources().getString(R.string.hint_login_password));
        passwordDialog.show();
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private void moveToIntro() {
        Intent intent = new Intent(MemberLeaveActivity.this, IntroActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this activity and everything below it, so back
        // cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_leave);
        setTitleText(getResources().getString(R.string.title_member_leave));
        // Must run before any click can reach requestLeave, because showProgressDialog silently
        // skips a null dialog.
        createProgressDialog();
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBT: {
                Logger2.logDebug("NHS", "돌아가기 버튼 클릭");
                onBackPressed();
                break;
            }
            // Only recolours the withdraw button to reflect the checkbox state; the real gate is
            // the isChecked test on the button.
            case R.id.memberLeaveCB: {
                Logger2.logDebug("NHS", "체크박스 동의");
                if (binding.memberLeaveCheck.isChecked()) {
                    binding.memberLeaveButton.setCardBackgroundColor(getResources().getColor(R.color.h109));
                } else {
                    binding.memberLeaveButton.setCardBackgroundColor(getResources().getColor(R.color.h003));
                }
                break;
            }
            case R.id.memberLeaveBT: {
                // With the box unchecked the click does nothing at all.
                if (binding.memberLeaveCheck.isChecked()) {
                    Logger2.logDebug("NHS", "탈퇴하기 버튼 클릭");
                    // An empty stored member_email sends the request with no password; otherwise
                    // the password popup is shown first.
                    if (TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "member_email")))
                        requestLeave("");
                    else
                        showPasswordDialog();
                }
                break;
            }
        }
    }
}
