/*
 * Screen for changing the account password. Tapping the change button runs submitChange, which
 * reads the three fields and lets validateInputs stop at the first problem with a toast and focus
 * on that field. It then shows a progress dialog and sends the request through HouseApi. On a
 * successful response the new password is stored in UserSession and the screen closes; on any
 * other outcome the dialog is dismissed and a message is shown where one is available.
 */
package com.ixledor.interior.activity.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;

import org.json.JSONObject;

/**
 * 비밀번호 변경 화면
 */
public class ChangePasswordActivity extends BaseActivity {

    private ImageView imgBack = null;
    private EditText oldPasswordEdit = null;
    private EditText newPasswordEdit = null;
    private EditText newPasswordCheckEdit = null;

    /**
     * Built in onCreate and shown only while a password request is waiting for its callback.
     */
    private Dialog progressDialog = null;

    /**
     * Both the back arrow and a successful change leave through here, so both use the
     * slide-to-right exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    /**
     * Checks run in a fixed order and only the first failing one reports: empty old password, new
     * password shorter than 8 characters (an empty one included), a new password that
     * UserSession.isInvalidPassword rejects, then a mismatch with the confirmation. For example,
     * old "a" with new "abc" fails on length and focuses the new-password field. New "abcd1234"
     * with check "abcd1235" reaches the mismatch check only if the pattern check accepts it, and
     * it then focuses the confirmation field.
     */
    private boolean validateInputs(String oldPassword, String password, String checkPassword) {
        boolean isInputOk = true;
        EditText focusTarget = null;
        if (oldPassword == null || oldPassword.length() == 0) {
            isInputOk = false;
            focusTarget = oldPasswordEdit;
            new ToastHelper(getApplicationContext()).showMessage(getResources().getString(R.string.message_error_password_empty), Toast.LENGTH_LONG);
        } else if (password != null && password.length() < 8) {
            isInputOk = false;
            focusTarget = newPasswordEdit;
            new ToastHelper(getApplicationContext()).showMessage(getResources().getString(R.string.message_error_password_length), Toast.LENGTH_LONG);
        } else if (UserSession.isInvalidPassword(password)) {
            isInputOk = false;
            focusTarget = newPasswordEdit;
            new ToastHelper(getApplicationContext()).showMessage(getResources().getString(R.string.message_error_password_pattern), Toast.LENGTH_LONG);
        } else if (password != null && checkPassword != null && !password.equals(checkPassword)) {
            isInputOk = false;
            focusTarget = newPasswordCheckEdit;
            new ToastHelper(getApplicationContext()).showMessage(getResources().getString(R.string.message_change_password_wrong_newpassword), Toast.LENGTH_LONG);
        }

        if (!isInputOk && focusTarget != null) {
            focusTarget.requestFocus();
        }
        return isInputOk;
    }

    private void submitChange() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String checkPassword = newPasswordCheckEdit.getText().toString();

        if (validateInputs(oldPassword, newPassword, checkPassword)) {
            // The dialog stays up until onSuccess or onFailure dismisses it.
            if (progressDialog != null) {
                progressDialog.show();
            }

            try {
                // requestPasswordUpdate takes the new password before the old one.
                HouseApi.requestPasswordUpdate(new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {

                        try {
                            if (ResponseParser.isSuccess(json)) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                new ToastHelper(getApplicationContext()).showMessage(getResources().getString(R.string.message_profile_saved), Toast.LENGTH_LONG);
                                // Saves the text in the new-password field when the response
                                // arrives, not the newPassword local that was sent.
                                UserSession.getInstance().savePassword(getApplicationContext(), newPasswordEdit.getText().toString());
                                finish();
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // When ResponseParser.isSuccess rejects the body, the server's msg
                                // field becomes the toast text.
                                String msg = ResponseParser.getString2(json, "msg");
                                new ToastHelper(getApplicationContext()).showMessage(msg, Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            // A parsing error dismisses the dialog but shows no message and keeps
                            // the screen open.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int resultCode, String result) {
                        // On a transport failure the failure text is shown only when one is given;
                        // a null result leaves no message.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (result != null) {
                            new ToastHelper(getApplicationContext()).showMessage(result, Toast.LENGTH_LONG);
                        }
                    }
                }, newPassword, oldPassword);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // Cancelable, so the back key can hide the spinner. Cancelling it does not touch the
        // request, and the callbacks later dismiss a dialog that is already hidden.
        progressDialog = new Dialog(this, R.style.HouseDialog);
        progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        // Toolbar
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        oldPasswordEdit = (EditText) findViewById(R.id.editPasswordOld);
        newPasswordEdit = (EditText) findViewById(R.id.editPasswordNew);
        newPasswordCheckEdit = (EditText) findViewById(R.id.editPasswordNewCheck);
        findViewById(R.id.tvBtnChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitChange();
            }
        });
    }
}
