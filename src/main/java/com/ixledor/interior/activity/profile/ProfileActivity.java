/*
 * Runs the profile screen where the signed-in member picks a profile color from a ten-entry
 * palette, edits name and email, sets two notification toggles, and can log out or withdraw.
 * initViews binds the views and seeds them from UserSession and PrefUtils, then fetchProfile pulls
 * the member from HouseApi, stores it and repaints through loadProfile and applyProfile. Edits
 * stay in the memberName, memberEmail and profileColor fields and set the changed flag until
 * saveProfile sends them, and the overridden finish asks before closing while changed is true. The
 * saving flag lets only one of fetchProfile or saveProfile run at a time, with a shared progress
 * dialog shown around each server call. Name, email and password edits are open only to type E
 * logins or email-linked accounts; the rest are offered the join screen, whose success restarts
 * the app.
 */
package com.ixledor.interior.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.WebViewSingleActivity;
import com.ixledor.interior.activity.login.JoinActivity;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileColors;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.dialog.InputPopup;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.network.JsonUtil;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.util.helper.log.Logger;

import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {
    /**
     * Four parallel palette tables of ten entries each: index i gives the tapped button, the
     * background drawable, the check mark and the surrounding layout of the same palette slot, so
     * all four must keep the same length and order.
     */
    private int[] colorButtonIds = new int[]{R.id.imgColor_1, R.id.imgColor_2, R.id.imgColor_3, R.id.imgColor_4, R.id.imgColor_5, R.id.imgColor_6, R.id.imgColor_7, R.id.imgColor_8, R.id.imgColor_9, R.id.imgColor_10};
    private int[] colorDrawableIds = new int[]{R.drawable.big_profile_pink, R.drawable.big_profile_red, R.drawable.big_profile_yellow, R.drawable.big_profile_green, R.drawable.big_profile_mint, R.drawable.big_profile_blue, R.drawable.big_profile_violet, R.drawable.big_profile_home, R.drawable.big_profile_brown, R.drawable.big_profile_black};
    private int[] colorCheckIds = new int[]{R.id.imgColor_1_c, R.id.imgColor_2_c, R.id.imgColor_3_c, R.id.imgColor_4_c, R.id.imgColor_5_c, R.id.imgColor_6_c, R.id.imgColor_7_c, R.id.imgColor_8_c, R.id.imgColor_9_c, R.id.imgColor_10_c};
    private int[] colorLayoutIds = new int[]{R.id.imgColor_layout1, R.id.imgColor_layout2, R.id.imgColor_layout3, R.id.imgColor_layout4, R.id.imgColor_layout5, R.id.imgColor_layout6, R.id.imgColor_layout7, R.id.imgColor_layout8, R.id.imgColor_layout9, R.id.imgColor_layout10};
    private ImageView placeholderImage1 = null;
    private ImageView placeholderImage10 = null;
    private ImageView placeholderImage2 = null;
    private ImageView placeholderImage3 = null;
    private ImageView placeholderImage4 = null;
    private ImageView placeholderImage5 = null;
    private ImageView placeholderImage6 = null;
    private ImageView placeholderImage7 = null;
    private ImageView placeholderImage8 = null;
    private ImageView placeholderImage9 = null;
    /**
     * The placeholder fields are still null when this initializer runs, so the array starts as ten
     * nulls and only holds real check views after initViews assigns each slot.
     */
    private ImageView[] colorChecks = new ImageView[]{this.placeholderImage1, this.placeholderImage2, this.placeholderImage3, this.placeholderImage4, this.placeholderImage5, this.placeholderImage6, this.placeholderImage7, this.placeholderImage8, this.placeholderImage9, this.placeholderImage10};
    private RelativeLayout placeholderLayout1 = null;
    private RelativeLayout placeholderLayout10 = null;
    private RelativeLayout placeholderLayout2 = null;
    private RelativeLayout placeholderLayout3 = null;
    private RelativeLayout placeholderLayout4 = null;
    private RelativeLayout placeholderLayout5 = null;
    private RelativeLayout placeholderLayout6 = null;
    private RelativeLayout placeholderLayout7 = null;
    private RelativeLayout placeholderLayout8 = null;
    private RelativeLayout placeholderLayout9 = null;
    /**
     * Built the same way as colorChecks: ten nulls until initViews stores the looked-up layouts.
     */
    private RelativeLayout[] colorLayouts = new RelativeLayout[]{this.placeholderLayout1, this.placeholderLayout2, this.placeholderLayout3, this.placeholderLayout4, this.placeholderLayout5, this.placeholderLayout6, this.placeholderLayout7, this.placeholderLayout8, this.placeholderLayout9, this.placeholderLayout10};
    private ImageView profileBackground = null;
    /**
     * Sized in initViews from colorButtonIds.length, while the check and layout arrays are fixed
     * at ten.
     */
    private ImageView[] colorButtons = null;
    private TextView nameText = null;
    private TextView emailText = null;
    private TextView versionText = null;
    private ImageView pushToggle = null;
    private ImageView marketingToggle = null;
    /**
     * Set by any palette, toggle, name or email edit and read by finish to decide whether to ask
     * before leaving; initViews resets it before the first fetch and the save reply clears it.
     */
    private boolean changed = false;
    /**
     * Working copies filled by loadProfile and changed by the edit listeners; saveProfile sends
     * memberName and profileColor as they stand and memberEmail only when it differs from the
     * stored email.
     */
    private String memberEmail = "";
    private String pendingPassword = "";
    private String memberName = "";
    private String profileColor = "";
    /**
     * Created in initViews just before the first fetch; every server call checks it for null
     * before showing or dismissing it.
     */
    private Dialog progressDialog = null;
    /**
     * True while a fetchProfile or saveProfile request is in flight; both return at once while it
     * is set, so a save tapped during the first fetch is dropped, not queued.
     */
    private boolean saving = false;
    /**
     * Shared listener instances, attached in initViews to the palette buttons, the two toggles and
     * the remaining tappable rows and buttons.
     */
    OnClickListener colorClickListener = new ColorClickListener();
    OnClickListener toggleClickListener = new ToggleClickListener();
    OnClickListener itemClickListener = new ItemClickListener();

    /**
     * Handles a palette tap by slot index: shows that slot's background drawable, turns the
     * drawable id into a color code through ProfileColors, and keeps that code both in
     * profileColor for the next save and in UserSession right away.
     */
    class ColorClickListener implements OnClickListener {
        ColorClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer slot index set in initViews; a view without such a tag would
            // fail this cast.
            int index = ((Integer) view.getTag()).intValue();
            // Bounds guard against the drawable table; with ten buttons and ten drawables each tag
            // set in initViews passes.
            if (ProfileActivity.this.colorDrawableIds.length > index) {
                ProfileActivity.this.profileBackground.setImageResource(ProfileActivity.this.colorDrawableIds[index]);
                ProfileActivity.this.profileColor = ProfileColors.getInstance().getColorCode(ProfileActivity.this.colorDrawableIds[index]);
                // applyProfile shows the new slot's check, and the loop below hides every other
                // slot, so one check remains visible. The name and email passed are the working
                // values, which applyProfile only writes when non-empty.
                ProfileActivity.this.applyProfile(ProfileActivity.this.profileColor, ProfileActivity.this.memberName, ProfileActivity.this.memberEmail);
                ProfileActivity.this.changed = true;
                for (int i = 0; i < ProfileActivity.this.colorChecks.length; i++) {
                    if (i == index) {
                        ProfileActivity.this.colorChecks[i].setVisibility(View.VISIBLE);
                        // Reached once, for the tapped slot, so the color is stored locally before
                        // any server save; leaving without saving does not undo it.
                        UserSession.saveProfileColor(ProfileActivity.this.getApplicationContext(), ProfileColors.getInstance().getColorCode(ProfileActivity.this.colorDrawableIds[i]));
                    } else {
                        ProfileActivity.this.colorChecks[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Flips the selected state that saveProfile turns into Y or N for the marketing and push
     * settings; nothing is sent until the save.
     */
    class ToggleClickListener implements OnClickListener {
        ToggleClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Both toggles share this listener, so the view passed in decides which one flips.
            view.setSelected(!view.isSelected());
            ProfileActivity.this.changed = true;
        }
    }

    /**
     * Routes taps from the rows and buttons wired in initViews by view id; ids without a case here
     * fall to default and return.
     */
    class ItemClickListener implements OnClickListener {
        ItemClickListener() {
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.layoutChangeEmail:
                    ProfileActivity.this.changeEmail();
                    return;
                case R.id.layoutChangeName:
                    ProfileActivity.this.changeName();
                    return;
                case R.id.layoutChangePassword:
                    ProfileActivity.this.changePassword();
                    return;
                case R.id.layoutPolicy:
                    // Both web rows open WebViewSingleActivity with a url and a title extra and
                    // slide in from the right.
                    intent = new Intent(ProfileActivity.this, WebViewSingleActivity.class);
                    intent.putExtra("url", "http://ixledor.example/terms");
                    intent.putExtra("title", ProfileActivity.this.getResources().getString(R.string.title_policy_1));
                    ProfileActivity.this.startActivity(intent);
                    ProfileActivity.this.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                    return;
                case R.id.layoutQnA:
                    intent = new Intent(ProfileActivity.this, WebViewSingleActivity.class);
                    intent.putExtra("url", "https://docs.google.com/forms/d/FORM_ID/viewform?usp=send_form");
                    intent.putExtra("title", ProfileActivity.this.getResources().getString(R.string.title_qna));
                    ProfileActivity.this.startActivity(intent);
                    ProfileActivity.this.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                    return;
                case R.id.tvBtnLogout:
                    // Clears the stored login and then calls the overridden finish, so unsaved
                    // edits bring up the discard prompt before the screen closes.
                    UserSession.getInstance().clearLoginInfo(ProfileActivity.this.getApplicationContext());
                    ProfileActivity.this.finish();
                    return;
                case R.id.tvBtnMemberLeave:
                    // Withdrawal goes through showLeaveDialog, which picks a plain confirm or a
                    // password popup.
                    ProfileActivity.this.showLeaveDialog();
                    return;
                case R.id.tvSave:
                    ProfileActivity.this.saveProfile();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Shown when a login that is neither type E nor email-linked asks to change the email; OK
     * opens JoinActivity in email-join mode under request code 100, which onActivityResult
     * handles.
     */
    class EmailJoinPromptListener implements MessageDialog.MessageDialogListener {
        EmailJoinPromptListener() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onOk() {
            Intent i = new Intent(ProfileActivity.this, JoinActivity.class);
            i.putExtra("email_join_check", "1");
            ProfileActivity.this.startActivityForResult(i, 100);
            ProfileActivity.this.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }

    class EmailInputListener implements InputPopup.InputListener {
        EmailInputListener() {
        }

        @Override
        public void onCancel() {
        }

        /**
         * Ignores null or empty input and any address equal to the stored member_email ignoring
         * case; otherwise keeps the new value in memberEmail for saveProfile and shows it, passing
         * empty color and name so applyProfile leaves those untouched.
         */
        @Override
        public void onConfirm(String mail) {
            // The comparison is against the stored preference, not against the working
            // memberEmail.
            String current = PrefUtils.getString(ProfileActivity.this.getApplicationContext(), "member_email");
            if (mail == null || mail.length() <= 0) {
                return;
            }
            if (!mail.equalsIgnoreCase(current)) {
                ProfileActivity.this.changed = true;
                ProfileActivity.this.memberEmail = mail;
                ProfileActivity.this.applyProfile("", "", mail);
            }
        }
    }

    /**
     * Same join prompt and request code as the email one, opened from the name row.
     */
    class NameJoinPromptListener implements MessageDialog.MessageDialogListener {
        NameJoinPromptListener() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onOk() {
            Intent i = new Intent(ProfileActivity.this, JoinActivity.class);
            i.putExtra("email_join_check", "1");
            ProfileActivity.this.startActivityForResult(i, 100);
            ProfileActivity.this.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }

    class NameInputListener implements InputPopup.InputListener {
        NameInputListener() {
        }

        @Override
        public void onCancel() {
        }

        /**
         * Compared ignoring case with the stored nickname, so changing only the letter case, for
         * example abc to ABC, is ignored and changed stays as it was.
         */
        @Override
        public void onConfirm(String name) {
            String current = UserSession.getNickname(ProfileActivity.this.getApplicationContext());
            if (name == null || name.length() <= 0) {
                return;
            }
            if (!name.equalsIgnoreCase(current)) {
                ProfileActivity.this.changed = true;
                ProfileActivity.this.memberName = name;
                // Empty color and email keep applyProfile from touching the palette and the email
                // text.
                ProfileActivity.this.applyProfile("", ProfileActivity.this.memberName, "");
            }
        }
    }

    /**
     * Same join prompt again, opened from the password row.
     */
    class PasswordJoinPromptListener implements MessageDialog.MessageDialogListener {
        PasswordJoinPromptListener() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onOk() {
            Intent i = new Intent(ProfileActivity.this, JoinActivity.class);
            i.putExtra("email_join_check", "1");
            ProfileActivity.this.startActivityForResult(i, 100);
            ProfileActivity.this.overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }

    /**
     * Used when a member email is stored; withdraw runs only with a non-empty password, while an
     * empty entry shows a toast and nothing is sent.
     */
    class LeavePasswordListener implements InputPopup.InputListener {
        LeavePasswordListener() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm(String password) {
            if (password == null || password.length() <= 0) {
                new ToastHelper(ProfileActivity.this.getApplicationContext()).show(ProfileActivity.this.getResources().getString(R.string.message_error_password_empty), Toast.LENGTH_LONG);
            } else {
                ProfileActivity.this.withdraw(password);
            }
        }
    }

    /**
     * Asks HouseApi to delete the account for the stored member sequence with the given password,
     * which is empty when no member email is stored. On res 1 the local login is cleared,
     * need_homelist_refresh is set and the screen closes, after first unlinking through the Kakao
     * SDK when the login type is K; any other res shows the server msg and keeps the member signed
     * in.
     */
    private void withdraw(String password) {
        try {
            // The spinner covers the whole request and is dismissed in each reply path.
            if (this.progressDialog != null) {
                this.progressDialog.show();
            }
            HouseApi.withdraw(new ApiCallback() {

                class KakaoUnlinkCallback extends UnLinkResponseCallback {
                    KakaoUnlinkCallback() {
                    }

                    @Override
                    public void onFailure(ErrorResult errorResult) {
                        Logger.e(errorResult.toString());
                        onSuccess(null);
                    }

                    @Override
                    public void onSessionClosed(ErrorResult errorResult) {
                        onSuccess(null);
                    }

                    @Override
                    public void onNotSignedUp() {
                    }

                    /**
                     * Kakao path only. The stored userId is cleared and the local account is logged
                     * out. A failed unlink is logged and then takes this same path, as does a
                     * closed session.
                     */
                    @Override
                    public void onSuccess(Long userId) {
                        // Blanks the stored userId before the common logout steps, which the non-K
                        // path in the reply does not do.
                        PrefUtils.putString(ProfileActivity.this.getApplicationContext(), "userId", "");
                        if (ProfileActivity.this.progressDialog != null) {
                            ProfileActivity.this.progressDialog.dismiss();
                        }
                        UserSession.getInstance().clearLoginInfo(ProfileActivity.this.getApplicationContext());
                        PrefUtils.putBoolean(ProfileActivity.this.getApplicationContext(), "need_homelist_refresh", true);
                        ProfileActivity.this.finish();
                    }
                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // res and msg are read from the reply; only res 1 counts as a completed
                        // withdrawal.
                        int res = JsonUtil.getInt(response, "res");
                        String message = JsonUtil.getString(response, "msg");
                        if (res == 1) {
                            // For login type K the local logout is deferred to
                            // KakaoUnlinkCallback, which runs once the SDK replies.
                            if ("K".equalsIgnoreCase(UserSession.getInstance().getLoginType(ProfileActivity.this.getApplicationContext()))) {
                                UserManagement.getInstance().requestUnlink(new KakaoUnlinkCallback());
                            } else {
                                // Other login types log out right away: dismiss, clear login, flag
                                // the home list for refresh, then close.
                                if (ProfileActivity.this.progressDialog != null) {
                                    ProfileActivity.this.progressDialog.dismiss();
                                }
                                UserSession.getInstance().clearLoginInfo(ProfileActivity.this.getApplicationContext());
                                PrefUtils.putBoolean(ProfileActivity.this.getApplicationContext(), "need_homelist_refresh", true);
                                ProfileActivity.this.finish();
                            }
                        } else {
                            // Any res other than 1 shows the server msg as is.
                            new ToastHelper(ProfileActivity.this.getApplicationContext()).show(message, Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error or any other exception in this handler shows a generic
                        // error string instead of the server message.
                        new ToastHelper(ProfileActivity.this.getApplicationContext()).show(ProfileActivity.this.getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                    }
                    // Runs on every path of this reply, so for login type K the spinner is closed
                    // while the unlink request may still be pending.
                    if (ProfileActivity.this.progressDialog != null) {
                        ProfileActivity.this.progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    if (ProfileActivity.this.progressDialog != null) {
                        ProfileActivity.this.progressDialog.dismiss();
                    }
                    new ToastHelper(ProfileActivity.this.getApplicationContext()).show(message, Toast.LENGTH_LONG);
                }
            }, UserSession.getMemberSeq(getApplicationContext()), password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies color, nickname and email from UserSession into the working fields and repaints;
     * fetchProfile calls it after every reply, so it also replaces any working values set earlier.
     */
    private void loadProfile() {
        this.profileColor = UserSession.getProfileColor(getApplicationContext());
        this.memberName = UserSession.getNickname(getApplicationContext());
        this.memberEmail = UserSession.getInstance().getEmail(getApplicationContext());
        applyProfile(this.profileColor, this.memberName, this.memberEmail);
    }

    /**
     * Paints only the non-empty arguments, so callers pass an empty string for parts to leave
     * alone. A color sets the background drawable through ProfileColors and makes one check
     * visible; hiding the other checks is left to ColorClickListener and to the all-invisible
     * start in initViews.
     */
    private void applyProfile(String color, String name, String email) {
        if (color != null && color.length() > 0) {
            this.profileBackground.setImageResource(ProfileColors.getInstance().getDrawableId(color));
            // Show the check mark of the palette entry matching the color code
            ImageView check;
            // Several codes map to one slot, compared ignoring case: 262626 shows slot 9's check
            // and ff8a65 slot 1's, while any code not listed here falls through to slot 7.
            if (color.equalsIgnoreCase("000000") || color.equalsIgnoreCase("262626")) {
                check = this.colorChecks[9];
            } else if (color.equalsIgnoreCase("81c824") || color.equalsIgnoreCase("99c959")) {
                check = this.colorChecks[3];
            } else if (color.equalsIgnoreCase("cb99cc") || color.equalsIgnoreCase("d48fd5")) {
                check = this.colorChecks[6];
            } else if (color.equalsIgnoreCase("f54087") || color.equalsIgnoreCase("ea4787")) {
                check = this.colorChecks[0];
            } else if (color.equalsIgnoreCase("369cff") || color.equalsIgnoreCase("65aaff")) {
                check = this.colorChecks[5];
            } else if (color.equalsIgnoreCase("ff4c4d") || color.equalsIgnoreCase("ff8165") || color.equalsIgnoreCase("ff8a65")) {
                check = this.colorChecks[1];
            } else if (color.equalsIgnoreCase("49d6ac") || color.equalsIgnoreCase("4db6ac")) {
                check = this.colorChecks[4];
            } else if (color.equalsIgnoreCase("735636") || color.equalsIgnoreCase("7a7523")) {
                check = this.colorChecks[8];
            } else if (color.equalsIgnoreCase("fcd549")) {
                check = this.colorChecks[2];
            } else {
                check = this.colorChecks[7];
            }
            check.setVisibility(View.VISIBLE);
        }
        if (name != null && name.length() > 0) {
            this.nameText.setText(name);
        }
        if (email != null && email.length() > 0) {
            this.emailText.setText(email);
        }
    }

    /**
     * Opens an email input prefilled with the stored member_email for type E logins or
     * email-linked accounts; others get the join prompt. Both dialogs are fully set up before the
     * shared show call.
     */
    private void changeEmail() {
        Dialog dialog;
        String type = UserSession.getInstance().getLoginType(getApplicationContext());
        boolean trial = UserSession.getInstance().isEmailLinked(getApplicationContext());
        if ("E".equalsIgnoreCase(type) || trial) {
            InputPopup inputDialog = new InputPopup(this, new EmailInputListener());
            dialog = inputDialog;
            inputDialog.showInput();
            inputDialog.setInputText(PrefUtils.getString(getApplicationContext(), "member_email"));
            inputDialog.setInputHint(getResources().getString(R.string.hint_join_email));
            inputDialog.setTitleText(getResources().getString(R.string.title_profile_email_change));
        } else {
            MessageDialog confirmDialog = new MessageDialog(this, new EmailJoinPromptListener());
            dialog = confirmDialog;
            confirmDialog.showTitleMessage(getResources().getString(R.string.alert_title_change_memberinfo), getResources().getString(R.string.alert_message_change_password_not_member));
        }
        dialog.show();
    }

    /**
     * Same gate as changeEmail; the input is prefilled with the stored nickname and
     * NameInputListener takes the result.
     */
    private void changeName() {
        Dialog dialog;
        String type = UserSession.getInstance().getLoginType(getApplicationContext());
        boolean trial = UserSession.getInstance().isEmailLinked(getApplicationContext());
        if ("E".equalsIgnoreCase(type) || trial) {
            InputPopup inputDialog = new InputPopup(this, new NameInputListener());
            dialog = inputDialog;
            inputDialog.showInput();
            inputDialog.setInputText(UserSession.getNickname(getApplicationContext()));
            inputDialog.setInputHint(getResources().getString(R.string.hint_join_name));
            inputDialog.setTitleText(getResources().getString(R.string.title_profile_name_change));
        } else {
            MessageDialog confirmDialog = new MessageDialog(this, new NameJoinPromptListener());
            dialog = confirmDialog;
            confirmDialog.showTitleMessage(getResources().getString(R.string.alert_title_change_memberinfo), getResources().getString(R.string.alert_message_change_password_not_member));
        }
        dialog.show();
    }

    /**
     * Same gate again, but eligible members go straight to ChangePasswordActivity; this screen's
     * changed flag and saveProfile are not involved.
     */
    private void changePassword() {
        String type = UserSession.getInstance().getLoginType(getApplicationContext());
        boolean trial = UserSession.getInstance().isEmailLinked(getApplicationContext());
        if ("E".equalsIgnoreCase(type) || trial) {
            startActivity(new Intent(this, ChangePasswordActivity.class));
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            return;
        }
        MessageDialog dialog = new MessageDialog(this, new PasswordJoinPromptListener());
        dialog.showTitleMessage(getResources().getString(R.string.alert_title_change_memberinfo), getResources().getString(R.string.alert_message_change_password_not_member));
        dialog.show();
    }

    /**
     * Chooses the confirmation by whether a member email is stored: without one, a plain confirm
     * calls withdraw with an empty password; with one, a password popup routes through
     * LeavePasswordListener.
     */
    private void showLeaveDialog() {
        String membermail = PrefUtils.getString(getApplicationContext(), "member_email");
        Dialog dialog;
        if (membermail == null || membermail.length() <= 0) {
            MessageDialog confirmDialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onOk() {
                    ProfileActivity.this.withdraw("");
                }
            });
            dialog = confirmDialog;
            confirmDialog.showTitleMessage(getResources().getString(R.string.title_member_leave), getResources().getString(R.string.message_member_leave));
        } else {
            InputPopup inputDialog = new InputPopup(this, new LeavePasswordListener());
            dialog = inputDialog;
            inputDialog.showPasswordInput(getResources().getString(R.string.message_member_leave), getResources().getString(R.string.hint_login_password));
        }
        dialog.show();
    }

    /**
     * Sends the working profile in one update call: profileColor, memberName, the email only if
     * changed, the two toggles as Y or N and pendingPassword, with null for the other arguments.
     * saving blocks another save or fetch until the reply or a thrown exception resets it.
     */
    private void saveProfile() {
        if (!this.saving) {
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.show();
                }
                this.saving = true;
                String token = UserSession.getMemberSeq(getApplicationContext());
                String current = PrefUtils.getString(getApplicationContext(), "member_email");
                // Equal to the stored email ignoring case means unchanged, so an empty string goes
                // in the email slot; otherwise the new memberEmail is sent.
                if (this.memberEmail.equalsIgnoreCase(current)) {
                    current = "";
                } else {
                    current = this.memberEmail;
                }
                HouseApi.updateProfile(new ApiCallback() {
                    @Override
                    public void onFailure(int statusCode, String message) {
                        if (ProfileActivity.this.progressDialog != null) {
                            ProfileActivity.this.progressDialog.dismiss();
                        }
                        ProfileActivity.this.saving = false;
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Logger2.print("onSuccess : " + response.toString());
                            if (response != null) {
                                int res = JsonUtil.getInt(response, "res");
                                String message = JsonUtil.getString(response, "msg");
                                JSONObject member = JsonUtil.getJSONObject(response, "member");
                                // Only res 1 with a member object stores the returned member, sets
                                // need_profilelist_refresh and shows the saved toast; other res
                                // values show msg only when it has text.
                                if (res == 1 && member != null) {
                                    PrefUtils.putBoolean(ProfileActivity.this.getApplicationContext(), "need_profilelist_refresh", true);
                                    UserSession.getInstance().saveMember(ProfileActivity.this.getApplicationContext(), member);
                                    if (ProfileActivity.this.progressDialog != null) {
                                        ProfileActivity.this.progressDialog.dismiss();
                                    }
                                    ProfileActivity.this.saving = false;
                                    new ToastHelper(ProfileActivity.this.getApplicationContext()).show(ProfileActivity.this.getResources().getString(R.string.message_profile_saved), Toast.LENGTH_LONG);
                                } else if (res != 1 && message != null && message.length() > 0) {
                                    new ToastHelper(ProfileActivity.this.getApplicationContext()).show(message, Toast.LENGTH_LONG);
                                }
                            }
                            // Cleared whenever the reply handling above did not throw, so finish
                            // stops prompting after this point.
                            ProfileActivity.this.changed = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Repeated here so the paths that skip the success branch also close the
                        // spinner and release saving.
                        if (ProfileActivity.this.progressDialog != null) {
                            ProfileActivity.this.progressDialog.dismiss();
                        }
                        ProfileActivity.this.saving = false;
                    }
                }, null, null, this.profileColor, this.memberName, current, null, null, null, null, this.marketingToggle.isSelected() ? "Y" : "N", this.pushToggle.isSelected() ? "Y" : "N", this.pendingPassword, null);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                this.saving = false;
            }
        }
    }

    /**
     * Refreshes the stored member from HouseApi.getProfile and then repaints from storage; it
     * shares the saving guard with saveProfile, so it is skipped if a save is in flight.
     */
    private void fetchProfile() {
        if (!this.saving) {
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.show();
                }
                this.saving = true;
                String token = UserSession.getMemberSeq(getApplicationContext());
                HouseApi.getProfile(new ApiCallback() {
                    @Override
                    public void onFailure(int statusCode, String message) {
                        if (ProfileActivity.this.progressDialog != null) {
                            ProfileActivity.this.progressDialog.dismiss();
                        }
                        ProfileActivity.this.saving = false;
                        // Even on failure the screen is repainted from whatever UserSession last
                        // held.
                        ProfileActivity.this.loadProfile();
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (response != null) {
                            try {
                                Logger2.log("", response.toString());
                                int res = JsonUtil.getInt(response, "res");
                                JsonUtil.getString(response, "msg");
                                JSONObject member = JsonUtil.getJSONObject(response, "member");
                                // Only res 1 with a member object overwrites the session; msg is
                                // read and not used.
                                if (res == 1 && member != null) {
                                    UserSession.getInstance().saveMember(ProfileActivity.this.getApplicationContext(), member);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Repaints from the stored values on every reply, refreshed or not.
                        ProfileActivity.this.loadProfile();
                        if (ProfileActivity.this.progressDialog != null) {
                            ProfileActivity.this.progressDialog.dismiss();
                        }
                        ProfileActivity.this.saving = false;
                    }
                }, "");
            } catch (Exception e) {
                e.printStackTrace();
                this.saving = false;
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Binds every view and listener, seeds toggles and texts from stored values, builds the
     * progress dialog and only then starts fetchProfile, which needs the dialog, the check views
     * and the text views to exist.
     */
    private void initViews() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        findViewById(R.id.tvSave).setOnClickListener(this.itemClickListener);
        findViewById(R.id.layoutChangeName).setOnClickListener(this.itemClickListener);
        findViewById(R.id.layoutChangeEmail).setOnClickListener(this.itemClickListener);
        findViewById(R.id.layoutChangePassword).setOnClickListener(this.itemClickListener);
        findViewById(R.id.layoutLoginKakao).setOnClickListener(this.itemClickListener);
        findViewById(R.id.layoutLoginFacebook).setOnClickListener(this.itemClickListener);
        findViewById(R.id.layoutQnA).setOnClickListener(this.itemClickListener);
        findViewById(R.id.layoutPolicy).setOnClickListener(this.itemClickListener);
        findViewById(R.id.tvBtnLogout).setOnClickListener(this.itemClickListener);
        findViewById(R.id.tvBtnMemberLeave).setOnClickListener(this.itemClickListener);
        this.marketingToggle = (ImageView) findViewById(R.id.imgToggleMarketing);
        this.pushToggle = (ImageView) findViewById(R.id.imgToggleMyPush);
        this.marketingToggle.setOnClickListener(this.toggleClickListener);
        this.pushToggle.setOnClickListener(this.toggleClickListener);
        // The toggles start from the stored push and marketing settings; saveProfile sends their
        // selected state back.
        this.pushToggle.setSelected(UserSession.getInstance().isMyPushEnabled(getApplicationContext()));
        this.marketingToggle.setSelected(UserSession.getInstance().isMarketingEnabled(getApplicationContext()));
        this.profileBackground = (ImageView) findViewById(R.id.imgProfileBg);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        if (imgBack != null) {
            imgBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ProfileActivity.this.onBackPressed();
                }
            });
        }
        // colorButtons is sized from colorButtonIds while colorLayouts and colorChecks hold ten
        // slots, so a longer id table would overrun those arrays in this loop.
        this.colorButtons = new ImageView[this.colorButtonIds.length];
        for (int i = 0; i < this.colorButtonIds.length; i++) {
            this.colorLayouts[i] = (RelativeLayout) findViewById(this.colorLayoutIds[i]);
            // The palette layouts get the shared item listener, whose switch has no case for their
            // ids.
            this.colorLayouts[i].setOnClickListener(this.itemClickListener);
            this.colorButtons[i] = (ImageView) findViewById(this.colorButtonIds[i]);
            this.colorButtons[i].setOnClickListener(this.colorClickListener);
            // The Integer tag is the slot index that ColorClickListener reads back.
            this.colorButtons[i].setTag(Integer.valueOf(i));
            this.colorChecks[i] = (ImageView) findViewById(this.colorCheckIds[i]);
            // All checks start invisible. loadProfile later shows the stored color's check.
            this.colorChecks[i].setVisibility(View.INVISIBLE);
        }
        this.nameText = (TextView) findViewById(R.id.tvName);
        this.emailText = (TextView) findViewById(R.id.tvEmail);
        this.versionText = (TextView) findViewById(R.id.tvVersion);
        try {
            // A failed package lookup is printed and leaves the version text as laid out.
            this.versionText.setText("v " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Name and email are shown from storage at once and later repainted by fetchProfile; a
        // null email leaves the layout text.
        String email = PrefUtils.getString(getApplicationContext(), "member_email");
        if (email != null) {
            this.emailText.setText(email);
        }
        this.nameText.setText(UserSession.getNickname(getApplicationContext()));
        String kakaoText;
        String facebookText;
        ImageView imgIconCacao = (ImageView) findViewById(R.id.imgIconKakao);
        ImageView imgIconFacebook = (ImageView) findViewById(R.id.imgIconFacebook);
        TextView tvKakao = (TextView) findViewById(R.id.tvKakao);
        TextView tvFacebook = (TextView) findViewById(R.id.tvFacebook);
        String type = UserSession.getInstance().getLoginType(getApplicationContext());
        // The login type picks which of the two sign-in rows shows as on and completed; any type
        // other than F or K shows both as off.
        if ("F".equalsIgnoreCase(type)) {
            imgIconCacao.setImageResource(R.drawable.sns_cacaotalk_off);
            imgIconFacebook.setImageResource(R.drawable.sns_facebook_on);
            kakaoText = getResources().getString(R.string.title_profile_login_kakao);
            facebookText = getResources().getString(R.string.title_profile_login_facebook_completed);
        } else if ("K".equalsIgnoreCase(type)) {
            imgIconCacao.setImageResource(R.drawable.sns_cacaotalk_on);
            imgIconFacebook.setImageResource(R.drawable.sns_facebook_off);
            kakaoText = getResources().getString(R.string.title_profile_login_kakao_completed);
            facebookText = getResources().getString(R.string.title_profile_login_facebook);
        } else {
            imgIconCacao.setImageResource(R.drawable.sns_cacaotalk_off);
            imgIconFacebook.setImageResource(R.drawable.sns_facebook_off);
            kakaoText = getResources().getString(R.string.title_profile_login_kakao);
            facebookText = getResources().getString(R.string.title_profile_login_facebook);
        }
        tvKakao.setText(kakaoText);
        tvFacebook.setText(facebookText);
        ((TextView) findViewById(R.id.tvNotiAlarm)).setText(Html.fromHtml(getString(R.string.title_profile_noti_my_alarm_sub)));
        ((TextView) findViewById(R.id.tvNotiMarketing)).setText(Html.fromHtml(getString(R.string.title_profile_noti_marketing_sub)));
        this.progressDialog = new Dialog(this, R.style.HouseDialog);
        // wrap_content in both directions, so the dialog is just the size of the spinner.
        this.progressDialog.addContentView(new ProgressBar(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Cancelable, so back can close the spinner while the request keeps running and saving
        // stays set until its reply arrives.
        this.progressDialog.setCancelable(true);
        // Starts clean so that leaving right after opening does not prompt.
        this.changed = false;
        // Last step, once the dialog and all views are in place.
        fetchProfile();
    }

    /**
     * With unsaved edits it shows a discard prompt instead of closing; OK clears changed and calls
     * finish again, which then reaches super.finish. Every path that calls finish, including
     * logout, withdrawal and the join restart, goes through this check.
     */
    @Override
    public void finish() {
        if (this.changed) {
            MessageDialog dialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onOk() {
                    // Must be cleared before the nested finish call, or that call would show the
                    // prompt again.
                    ProfileActivity.this.changed = false;
                    ProfileActivity.this.finish();
                    ProfileActivity.this.overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
                }
            });
            dialog.showTitleMessage(getResources().getString(R.string.title_cancel), getResources().getString(R.string.message_addpost_cancel));
            dialog.show();
            return;
        }
        super.finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 comes from the join prompts. After a successful
        // join, the app restarts from IntroActivity. Any other result falls through to the default
        // handling.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Subscribes to the tp-email messaging topic once the join succeeds, before
            // restarting.
            FirebaseMessaging.getInstance().subscribeToTopic("tp-email");
            Intent i = new Intent(this, IntroActivity.class);
            startActivity(i);
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Reports one screen view to the app tracker on each creation, before the views are built.
        Tracker t = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        t.setScreenName("ProfileActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a Firebase screen_view event on every resume, so returning from a child screen is
        // counted again.
        Logger2.log("FirebaseAnalytics", "ProfileActivity");
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "ProfileActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so GoogleAnalytics sees the visible period of
        // this activity.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
