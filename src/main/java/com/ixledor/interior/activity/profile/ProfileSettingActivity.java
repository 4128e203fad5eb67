/*
 * Lets the signed-in member edit a profile (nickname, email, description, thumbnail and background
 * images, color, pyeong, place and style codes) and send it to the server. The profile loads
 * through HouseApi.getProfile into public static fields that the adapter shows and that the static
 * description watcher, the edit dialogs and the upload callback overwrite. Edits set the boolean
 * preference need_save_profile and recolor the static save label. The save button and the
 * back-press prompt call requestProfileSave only while that flag is set, and a successful update
 * clears it. An image goes from the picker (request 101) through decoding, rotation and a temp
 * file, then a square crop for the thumbnail only, and then an upload whose returned filename is
 * held for the next save.
 */
package com.ixledor.interior.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.login.JoinActivity;
import com.ixledor.interior.activity.savecontent.SelectPhotoActivity;
import com.ixledor.interior.adapter.ProfileSettingAdapter;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.CategoryDialog;
import com.ixledor.interior.dialog.InputPopup;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.model.ItemGallery;
import com.ixledor.interior.model.ItemPost;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most profile state sits in public static fields so the static textWatcher can read and change it
 * without a reference to this activity.
 */
public class ProfileSettingActivity extends BaseActivity{

    /**
     * Shared by the back arrow and the save area; the save branch sends nothing unless an edit has
     * set need_save_profile.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.imgBack :
                    onBackPressed();
                    break ;
                case R.id.btn_save_layout :

                    // The flag lives in preferences rather than a field, so edits recorded by the
                    // static watcher and by callbacks are all seen here.
                    boolean needSave = PrefUtils.getBoolean(getApplicationContext(), "need_save_profile");
                    Logger2.logDebug("체크", "asdasd : " + needSave);

                    if(needSave){    //수정이 일어난 경우에만 저장을 한다
                        requestProfileSave();
                    }

                    // Runs whether or not a save was sent, so tapping save always closes the
                    // keyboard the adapter opened.
                    adapter.hideKeyboard();
                    break ;
            }
        }
    };

    /**
     * The progress dialog is shown only when isLoading is true; profileCallback dismisses it on
     * success or failure.
     */
    private void refreshProfile(boolean isLoading){
        if(progressDialog != null && isLoading)      progressDialog.show();
        try {
            HouseApi.getProfile(profileCallback, UserSession.getMemberSeq(getApplicationContext()));
        } catch (Exception e) {
            // Dismisses here only when the request throws before it is sent, because then no
            // callback will arrive to do it.
            if(progressDialog != null) progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Public entry point so callers outside this class can reload the profile; it just delegates
     * to refreshProfile.
     */
    public void requestProfile(boolean isLoading){
        refreshProfile(isLoading);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 comes back from JoinActivity, which the email and nickname dialogs open for
        // members who are neither "E" login type nor email-linked; the app then restarts at
        // IntroActivity.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Subscribes to the "tp-email" messaging topic before the restart, since this activity
            // finishes right after.
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("tp-email");
            Intent intent = new Intent(ProfileSettingActivity.this, IntroActivity.class);
            startActivity(intent);
            finish();
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // Result 101 comes from the single-photo picker; only the first selected photo is
            // used, and an empty or null selection does nothing.
            ArrayList<ItemGallery> photos = AppDataStore.getInstance().getSelectedPhotos();
            if (photos != null && photos.size() > 0) {
                ItemGallery itemGallery = photos.get(0);
                if (itemGallery != null) {
                    // Copies the gallery item's fields into an ItemPost, the type uploadImage2
                    // reads width, height and path from.
                    ItemPost post = new ItemPost(itemGallery.getSelectIdx(), itemGallery.getData(), itemGallery.getImageId(), itemGallery.getFileSize(), itemGallery.isTempFile(), itemGallery.getTempFilename());
                    uploadImage2(post);
                }
            }
        } else if (requestCode == 6709 && resultCode == RESULT_OK) {

            // Reached after the square crop started in uploadImage2, whose output is written back
            // to tempImagePath, so the cropped file is uploaded as is.
            uploadImageFile();

        } else {
            // Any other request code, or a canceled result, falls through to BaseActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Decodes the picked image at reduced size, rotates it upright from its EXIF orientation,
     * saves it as a temp JPEG and then either crops it (thumbnail) or uploads it (background); a
     * null post does nothing.
     */
    private void uploadImage2(ItemPost post){
        int largeSize = 0;
        int exifDegree = 0;
        Bitmap bitmap = null;

        String filename = "";
        // A fixed filename per image type means each new pick replaces the previous temp file of
        // the same kind.
        if(imageType.equalsIgnoreCase("thumb")){
            filename = "house_profile.jpg";
        } else {
            filename =  "house_profile_background.jpg";
        }

        if(post != null){
            // The longer side drives the sample size; when width equals height the height is used,
            // which is the same value.
            if(post.getWidth() > post.getHeight()){
                largeSize = post.getWidth();
            } else {
                largeSize = post.getHeight();
            }

            Logger2.logTrace("largeSize : " + largeSize);

            try {
                File image = new File(post.getImageUri());
                int sampleSize = 0;
                // Integer division buckets the long side: 5000 gives 2 so sampleSize 2, 9000 gives
                // 4 so sampleSize 4, 13000 gives 6 so sampleSize 6; a size of 0 also lands in the
                // first bucket.
                if(largeSize / 2000 <= 3){
                    sampleSize = 2;
                } else if(largeSize / 2000 > 3 && largeSize / 2000 <= 5) {
                    sampleSize = 4;
                } else {
                    sampleSize = 6;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(image.getPath(), options);
                // Orientation is read from the original file, because the decoded bitmap carries
                // no EXIF data.
                ExifInterface exif = new ExifInterface(image.getPath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                exifDegree = ImageUtils.getExifRotation(orientation);

                Matrix matrix = new Matrix();
                matrix.postRotate(exifDegree);
                // A new rotated bitmap is made only for a nonzero angle, so upright images skip
                // the extra copy.
                if(exifDegree != 0){
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                int bmWidth = post.getWidth();
                // Removes any file left at this path from an earlier pick before the new bitmap is
                // saved.
                File mediaFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/house/temp/" + filename);
                if(mediaFile.exists()){
                    mediaFile.delete();
                }
                // Saves at quality 90 under the chosen filename; tempImagePath is then taken from
                // UserSession's temp-file path for that name, not from mediaFile.
                UserSession.getInstance().saveBitmap(getApplicationContext(), bitmap, filename, 90);
                tempImagePath = UserSession.getInstance().getTempFile(getApplicationContext(), filename).getPath();
                // The bitmap is recycled only after it has been written, so it must not be used
                // below this line.
                bitmap.recycle();

                // The thumbnail crop uses the same URI for input and output, so the cropped image
                // overwrites the temp file that the 6709 result later uploads.
                if(imageType.equals("thumb")){
                    com.soundcloud.android.crop.Crop crop = com.soundcloud.android.crop.Crop.of(Uri.fromFile(new File(tempImagePath)), Uri.fromFile(new File(tempImagePath)));
                    crop.asSquare();
                    crop.start(ProfileSettingActivity.this);
                } else {
                    uploadImageFile();
                }

            } catch (Exception e) {
                // Any failure in decoding, EXIF reading or saving is only logged; no crop or
                // upload starts and the profile stays unchanged.
                e.printStackTrace();
                Logger2.logTrace("uploadImage() : " + e.toString());
            }
        }
    }

    /**
     * imageType must be set before launching, because both uploadImage2 and uploadImageFile read
     * it once the picker returns under request 101.
     */
    private void openPhotoPicker(String key){
        imageType = key;
        Intent addIntent = new Intent(ProfileSettingActivity.this, SelectPhotoActivity.class);
        addIntent.putExtra("isfirst", true);
        addIntent.putExtra("selectedPhoto", 0);
        addIntent.putExtra("editmode", false);
        addIntent.putExtra("storeReview", true);
        addIntent.putExtra("selectOneMode", true);
        addIntent.putExtra("fromActivity", "ProfileSettingActivity");
        startActivityForResult(addIntent, 101);
    }

    /**
     * Fills the static fields from the "profile" object of the response and hands them to the
     * adapter; counts, follow and push values are read but not kept.
     */
    ApiCallback profileCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject data) {
            if(data != null){
                try{
                    Logger2.logDebug("data : ", data.toString());
                    int res = ResponseParser.getIntFromString(data, "res");
                    String msg = ResponseParser.getString2(data, "msg");
                    Logger2.logDebug("data : ", data.toString());
                    JSONObject profile = ResponseParser.optObject(data, "profile");
                    // Both a res of 1 and a present profile object are needed; anything else shows
                    // the error toast and leaves the fields as onCreate set them.
                    if(res == 1 && profile != null){
                        nickname = ResponseParser.getString2(profile, "nickname");
                        thumbImageUrl = ResponseParser.getString2(profile, "thumbImageUrl");
                        backgroundImageUrl = ResponseParser.getString2(profile, "backgroundImageUrl");
                        description = ResponseParser.getString2(profile, "description");
                        String visitCount = ResponseParser.getString2(profile, "visitCount");
                        String likeCount = ResponseParser.getString2(profile, "likeCount");
                        String followerCount = ResponseParser.getString2(profile, "followerCount");
                        String joinType = ResponseParser.getString2(profile, "joinType");
                        email = ResponseParser.getString2(profile, "email");
                        pyeong = ResponseParser.getString2(profile, "pyeong");
                        place = ResponseParser.getString2(profile, "place");

                        // A fresh list replaces any earlier one, so reloading never appends
                        // duplicate style codes.
                        styleListArray = new ArrayList<>();
                        JSONArray styleList2 = ResponseParser.optArray(profile, "styleList");
                        if(styleList2 != null && styleList2.length() > 0){
                            for(int i = 0 ; i < styleList2.length() ; i++){
                                styleListArray.add(styleList2.getString(i));
                            }
                        }

                        // The same "styleList" key is also read as a plain string, which is only
                        // logged; the array form is what requestProfileSave sends.
                        styleList = ResponseParser.getString2(profile, "styleList");
                        String followYn= ResponseParser.getString2(profile, "followYn");
                        color = ResponseParser.getString2(profile, "color");

                        String marketingPushYn = ResponseParser.getString2(profile, "marketingPushYn");
                        String personalPush = ResponseParser.getString2(profile, "personalPushYn");

                        Logger2.logDebug("styleListArray", styleListArray.toString() + "  :  " + styleList);

                        // Sets the watcher's baseline to the loaded description so that the
                        // adapter filling in the text does not count as an edit.
                        tempDescription = description;

                        adapter.setProfile(nickname, thumbImageUrl, backgroundImageUrl, color, description, joinType, email, pyeong, place, styleListArray);
                        adapter.notifyDataSetChanged();

                    } else {

                        // Shown when res is not 1 or the profile object is missing.
                        new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
            // Dismissed after every outcome of onSuccess, including a null body or a parse
            // exception.
            if(progressDialog != null) progressDialog.dismiss();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // The null check on the context keeps the toast from running with no context
            // available.
            if(progressDialog != null) progressDialog.dismiss();
            if(getApplicationContext() != null){
                new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.kakao_story_error), Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Sends the current static values, including the server filenames of any newly uploaded
     * images; the reply goes to updateCallback.
     */
    private void requestProfileSave(){
        try {
            Logger2.logDebug("styleListArray2", styleListArray.toString());
            HouseApi.updateProfile(updateCallback, thumbImageFilename, backgroundImageFilename, color, nickname, email, description, pyeong, place, styleListArray, "", "", "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success stores the returned profile in UserSession and resets the edit state, so the next
     * back press leaves without a prompt.
     */
    ApiCallback updateCallback = new ApiCallback() {
        @Override
        public void onSuccess(JSONObject data) {
            if(data != null){
                try{
                    Logger2.logDebug("requestProfileUpdate", data.toString());
                    // getIntOrMinus is used here, so a missing or unreadable res takes the error
                    // branch and shows the server message.
                    int res = ResponseParser.getIntOrMinus(data, "res");
                    String msg = ResponseParser.getString2(data, "msg");
                    if(res == 1){
                        JSONObject profile = ResponseParser.optObject(data, "profile");
                        if(profile != null){
                            String backgroundImageUrl = ResponseParser.getString2(profile, "backgroundImageUrl");
                            String nickname = ResponseParser.getString2(profile, "nickname");
                            String thumbImgUrl = ResponseParser.getString2(profile, "thumbImageUrl");
                            String descriptionString = ResponseParser.getString2(profile, "description");
                            String email = ResponseParser.getString2(profile, "email");
                            String pyeong = ResponseParser.getString2(profile, "pyeong");
                            String place = ResponseParser.getString2(profile, "place");
                            String styleList = ResponseParser.getString2(profile, "styleList");
                            String color = ResponseParser.getString2(profile, "color");
                            String marketingPushYN = ResponseParser.getString2(profile, "marketingPushYn");
                            String personalPushYN = ResponseParser.getString2(profile, "personalPushYn");

                            // The values saved come from the server reply, not from the local
                            // static fields, so the session matches what the server stored.
                            UserSession.getInstance().saveProfile(getApplicationContext(), nickname, thumbImgUrl, backgroundImageUrl, color, email, pyeong, place, styleList, marketingPushYN, personalPushYN);

                            // Greying the save label and clearing need_save_profile together mark
                            // the form as unchanged.
                            saveTextView.setTextColor(getResources().getColor(R.color.profile_tab_unselectd));
                            PrefUtils.putBoolean(getApplicationContext(), "need_save_profile", false);
                            // Sets the refresh flags so the profile screen and the navigation menu
                            // reload the new data.
                            PrefUtils.putBoolean(getApplicationContext(), "need_refresh_profile", true);
                            PrefUtils.putBoolean(getApplicationContext(), "need_refresh_navigation", true);    //메뉴도 다시 로딩
                            // Clears the pending filename keys that onResume checks, so a later
                            // resume does not apply them again.
                            PrefUtils.putString(getApplicationContext(), "temp_profile_thumbImageFilename", "");
                            PrefUtils.putString(getApplicationContext(), "temp_profile_backImageFilename", "");

                            if(progressDialog != null) progressDialog.dismiss();
                            new ToastHelper(getApplicationContext()).show(getResources().getString(R.string.message_profile_saved), Toast.LENGTH_LONG);
                        }
                    } else {
                        // A failed save leaves need_save_profile set, so the user can retry or is
                        // prompted again on back.
                        if(progressDialog != null) progressDialog.dismiss();
                        new ToastHelper(getApplicationContext()).show(msg, Toast.LENGTH_LONG);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {

        }
    };

    private RecyclerView recyclerView;
    private ProfileSettingAdapter adapter;
    /**
     * Built in onCreate from a bare ProgressBar; used only around the profile load.
     */
    private Dialog progressDialog;
    private ArrayList<String> selectedStyles;

    private ImageView backImage4;
    private RelativeLayout saveLayout;
    /**
     * Static so the static textWatcher can recolor it; it is replaced with the current view on
     * each onCreate.
     */
    public static TextView saveTextView;

    /**
     * These static fields hold the profile being edited and are what requestProfileSave sends;
     * onCreate resets them because static values outlive a finished instance.
     */
    public static String nickname;
    public static String thumbImageUrl;
    public static String backgroundImageUrl;
    public static String color;

    public static String description;
    public static String joinType;

    public static String email;
    /**
     * Server-side filenames from uploadImageFile, empty until an image is uploaded in this
     * session.
     */
    public static String thumbImageFilename;
    public static String backgroundImageFilename;

    public static String pyeong;
    public static String place;

    public static String styleList;

    /**
     * Last text seen by the watcher, seeded from the loaded description.
     */
    public static String tempDescription;

    /**
     * Style codes sent on save, first filled from the profile and then possibly replaced by
     * applyContentsSelection.
     */
    public static ArrayList<String> styleListArray;
    /**
     * Static watcher for the description field; it records edits into the static fields and
     * preferences, using HouseApplication.mContext because it has no activity.
     */
    static public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int s, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            Logger2.logDebug("textWatcher", editable.toString() + "  ;");

            tempDescription = editable.toString();
            // The check ignores case: with "Hello" stored, typing "hello" flags nothing and
            // description keeps "Hello".
            if(!tempDescription.equalsIgnoreCase(description)){
                description = tempDescription;
                // Colors the save label as active and sets the flag that the save button and
                // onBackPressed check.
                saveTextView.setTextColor(HouseApplication.mContext.getResources().getColor(R.color.mainlist_sub_selected));
                PrefUtils.putBoolean(HouseApplication.mContext, "need_save_profile", true);
            }
        }
    };

    /**
     * Either "thumb" or "back", set by openPhotoPicker and used to pick the temp filename, whether
     * to crop, and which filename field an upload fills.
     */
    private String imageType = "thumb";
    /**
     * Local path of the prepared image; uploadImageFile sends it and also stores it as the preview
     * URL.
     */
    private String tempImagePath = "";

    /**
     * Resets state, builds the list and progress dialog, then loads the profile from the server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);

        // Empties static values left by an earlier instance so they never leak into this session
        // or a save.
        nickname = "";
        thumbImageUrl = "";
        backgroundImageUrl = "";
        color = "";
        description = "";
        joinType = "";
        email = "";
        pyeong = "";
        place = "";
        thumbImageFilename = "";
        backgroundImageFilename = "";
        styleList = "";
        tempDescription = "";

        // Clears pending image filenames and the save flag, so onResume and onBackPressed start
        // with no unsaved edits.
        PrefUtils.putString(getApplicationContext(), "temp_profile_thumbImageFilename", "");
        PrefUtils.putString(getApplicationContext(), "temp_profile_backImageFilename", "");
        PrefUtils.putBoolean(getApplicationContext(), "need_save_profile", false);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports row taps through adapterListener, which opens the edit dialogs and
        // the photo picker.
        adapter = new ProfileSettingAdapter(getApplicationContext(), adapterListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        backImage4 = (ImageView) findViewById(R.id.imgBack);
        saveLayout = (RelativeLayout) findViewById(R.id.btn_save_layout);
        saveTextView = (TextView) findViewById(R.id.saveTextView);

        backImage4.setOnClickListener(clickListener);
        saveLayout.setOnClickListener(clickListener);

        selectedStyles = new ArrayList<String>();

        // No dim behind the dialog and cancelable, so a back press can close the spinner during a
        // slow load.
        progressDialog = new Dialog(this, R.style.HouseDialog);
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ProgressBar v = new ProgressBar(this);
        progressDialog.addContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        // Shows the spinner during the first load.
        requestProfile(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * While edits are pending, applies any image filename stored under the temp_profile keys and
     * shows its preview URL; nothing is done when need_save_profile is false.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(PrefUtils.getBoolean(getApplicationContext(), "need_save_profile")){

            String tempProfileImgUrl = PrefUtils.getString(getApplicationContext(), "temp_profile_thumbImageFilename");
            // Each image type is checked separately, so a background change alone leaves the
            // thumbnail and color as they are.
            if(isNotEmpty(tempProfileImgUrl)){
                thumbImageFilename = PrefUtils.getString(getApplicationContext(), "temp_profile_thumbImageFilename");
                color = "";     //색을 지우고 이미지로 보여준다
                adapter.setProfileImageUrl(PrefUtils.getString(getApplicationContext(), "temp_profile_thumbImageUrl"));
            }

            String tempProfileImgUrl2 = PrefUtils.getString(getApplicationContext(), "temp_profile_backImageFilename");
            if(isNotEmpty(tempProfileImgUrl2)){
                backgroundImageFilename = PrefUtils.getString(getApplicationContext(), "temp_profile_backImageFilename");
                adapter.setTopImageUrl(PrefUtils.getString(getApplicationContext(), "temp_profile_backImageUrl"));
            }
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temp image files made by uploadImage2 once the screen is destroyed.
        UserSession.getInstance().clearTempFiles(getApplicationContext());
    }

    /**
     * With unsaved edits, asks before leaving; otherwise finishes right away with the slide-out
     * animation.
     */
    @Override
    public void onBackPressed() {

        boolean needSave = PrefUtils.getBoolean(getApplicationContext(), "need_save_profile");

        if(needSave){
            MessageDialog dialog = new MessageDialog(ProfileSettingActivity.this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onOk() {
                    // Saving does not finish the activity; the user stays on the screen, and
                    // updateCallback clears the flag on success.
                    requestProfileSave();
                    adapter.hideKeyboard();
                }

                @Override
                public void onCancel() {
                    // Discarding clears the flag so the edits are not offered again, then leaves
                    // with the same animation as a plain back.
                    PrefUtils.putBoolean(getApplicationContext(), "need_save_profile", false);
                    finish();
                    overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
                }
            });
            dialog.showTitleMessage("정보 수정", "변경 사항이 있습니다.\n저장 하시겠습니까?");
            dialog.show();
        } else {
            finish();
            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }
    }

    /**
     * Kept as a field so the confirm callback can dismiss the dialog it belongs to.
     */
    InputPopup editDialog;
    /**
     * Only "E" login members or email-linked members may edit; others are offered JoinActivity
     * with request 100 instead.
     */
    private void showEmailChangeDialog() {
        String loginType = UserSession.getInstance().getLoginType(getApplicationContext());
        boolean emailLinked = UserSession.getInstance().isEmailLinked(getApplicationContext());
        if ("E".equalsIgnoreCase(loginType) ||  emailLinked) {
            editDialog = new InputPopup(this, new InputPopup.InputListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm(String input) {

                    // Compares against the unsaved email field, so a second edit is checked
                    // against the last accepted value.
                    String memberEmail2 = email;
                    // Input is ignored when empty or equal, ignoring case, to
                    // the current email. The dialog then stays open with nothing changed.
                    if(input != null && input.length() > 0 && !input.equalsIgnoreCase(memberEmail2)){
                        // Accepted input marks the form as changed; the new email is sent only on
                        // the next save.
                        saveTextView.setTextColor(getResources().getColor(R.color.mainlist_sub_selected));
                        PrefUtils.putBoolean(getApplicationContext(), "need_save_profile", true);
                        email = input;
                        adapter.setBio(email);
                        adapter.notifyDataSetChanged();
                        // Dismissed only after accepted input, so the user can correct the text
                        // without reopening.
                        editDialog.dismiss();
                    }
                }
            });
            editDialog.showInput();

            // Prefilled from the "member_email" preference rather than the email field, so an
            // unsaved edit is not shown again here.
            String memberEmail = PrefUtils.getString(getApplicationContext(), "member_email");

            editDialog.setInputText(memberEmail);
            editDialog.setInputHint(getResources().getString(R.string.hint_join_email));
            editDialog.setTitleText(getResources().getString(R.string.title_profile_email_change));

            editDialog.show();
        } else {
            MessageDialog dialog = new MessageDialog(ProfileSettingActivity.this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(ProfileSettingActivity.this, JoinActivity.class);
                    intent.putExtra("email_join_check", "1");
                    // Request 100 is handled in onActivityResult, which restarts the app after a
                    // successful join.
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.showTitleMessage(getResources().getString(R.string.alert_title_change_memberinfo), getResources().getString(R.string.alert_message_change_password_not_member));
            dialog.show();
        }
    }

    /**
     * Same gate and join fallback as the email dialog; the nickname must also pass
     * UserSession.isValidNickname.
     */
    private void showNicknameChangeDialog() {
        String loginType = UserSession.getInstance().getLoginType(getApplicationContext());
        boolean emailLinked = UserSession.getInstance().isEmailLinked(getApplicationContext());
        if ("E".equalsIgnoreCase(loginType) ||  emailLinked) {
            editDialog = new InputPopup(this, new InputPopup.InputListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm(String input) {
                    String memberName2 = UserSession.getNickname(getApplicationContext());
                    // Input must be non-empty and valid; only then is the nickname changed and the
                    // dialog closed.
                    if(input != null && input.length() > 0 && UserSession.isValidNickname(input)){
                        saveTextView.setTextColor(getResources().getColor(R.color.mainlist_sub_selected));
                        PrefUtils.putBoolean(getApplicationContext(), "need_save_profile", true);
                        nickname = input;
                        adapter.setName(nickname);
                        adapter.notifyDataSetChanged();
                        editDialog.dismiss();
                    }else if(!UserSession.isValidNickname(input)){
                        Toast.makeText(ProfileSettingActivity.this, getResources().getString(R.string.message_check_nickname), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            editDialog.showInput();

            // Prefilled with the nickname from UserSession, not the unsaved nickname field.
            String memberName = UserSession.getNickname(getApplicationContext());

            editDialog.setInputText(memberName);
            editDialog.setInputHint(getResources().getString(R.string.hint_join_name));
            editDialog.setTitleWithLimit(getResources().getString(R.string.title_profile_name_change));

            editDialog.show();
        } else {
            MessageDialog dialog = new MessageDialog(ProfileSettingActivity.this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent(ProfileSettingActivity.this, JoinActivity.class);
                    intent.putExtra("email_join_check", "1");
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.showTitleMessage(getResources().getString(R.string.alert_title_change_memberinfo), getResources().getString(R.string.alert_message_change_password_not_member));
            dialog.show();
        }
    }

    /**
     * Routes adapter taps to this activity; each image tap sets imageType through the key it
     * passes to openPhotoPicker.
     */
    private ProfileSettingAdapter.ProfileSettingListener adapterListener = new ProfileSettingAdapter.ProfileSettingListener() {
        @Override
        public void onNicknameClick() {
            showNicknameChangeDialog();
        }

        @Override
        public void onColorChanged() {
            // Only recolors the save label; the color value itself is kept by the adapter.
            saveTextView.setTextColor(getResources().getColor(R.color.mainlist_sub_selected));
        }

        @Override
        public void onProfileBackgroundClick() {
            openPhotoPicker("thumb");
        }

        @Override
        public void onEmailClick() {
            showEmailChangeDialog();
        }

        @Override
        public void onBackgroundClick() {
            openPhotoPicker("back");
        }

        @Override
        public void onSettingClick() {
            // The callback arguments are ignored; applyContentsSelection works only from the
            // contents preference keys.
            CategoryDialog categoryDialog = new CategoryDialog(ProfileSettingActivity.this, new CategoryDialog.FilterListener() {
                @Override
                public void onFilterSelected(String subject, String subjectCode, String pyeong, String pyeongCode, ArrayList<String> styleCode, String place, String placeCode, String borderType, String sort, String status) {
                    applyContentsSelection();
                }
            }, "ProfileSettingActivity");
            categoryDialog.initViews();
            categoryDialog.show();
        }
    };

    /**
     * Compares the current pyeong, place and styles with the contents preference values, flags a
     * change when any differs, then copies over only the non-empty values.
     */
    private void applyContentsSelection(){
        // With pyeong "10" and an empty "contentsPyeongList", the values differ and the save is
        // flagged, but the block below keeps pyeong "10".
        if(!pyeong.equalsIgnoreCase(PrefUtils.getString(getApplicationContext(), "contentsPyeongList"))
            || !place.equalsIgnoreCase(PrefUtils.getString(getApplicationContext(), "contentsPlaceList"))
            || !styleListArray.equals(PrefUtils.getStringList(getApplicationContext(), "contentsStyleList"))){
            saveTextView.setTextColor(getResources().getColor(R.color.mainlist_sub_selected));
            PrefUtils.putBoolean(getApplicationContext(), "need_save_profile", true);
        }

        // An empty or missing preference leaves the current value in place, so clearing a choice
        // cannot blank the profile field.
        if(PrefUtils.getString(getApplicationContext(), "contentsPyeongList") != null && PrefUtils.getString(getApplicationContext(), "contentsPyeongList").length() > 0){
            pyeong = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        }

        // An empty style list keeps the current styles for the same reason.
        if(PrefUtils.getStringList(getApplicationContext(), "contentsStyleList") != null && PrefUtils.getStringList(getApplicationContext(), "contentsStyleList").size() > 0){
            selectedStyles = PrefUtils.getStringList(getApplicationContext(), "contentsStyleList");
            styleListArray = selectedStyles;
        }

        if(PrefUtils.getString(getApplicationContext(), "contentsPlaceList") != null && PrefUtils.getString(getApplicationContext(), "contentsPlaceList").length() > 0){
            place = PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
        }

        // When styles were chosen, styleListArray and selectedStyles now refer to the same list
        // object, and requestProfileSave sends that list.

        adapter.setCodes(pyeong, place, styleListArray);
        // Redraws the rows so the adapter shows the codes just set.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends tempImagePath to the server; on res 1 stores the returned filename for the image type
     * and shows the local file as the preview until a save.
     */
    private void uploadImageFile(){
        // Copied before the call; the success callback reads tempImagePath again, so a new pick
        // during the upload would change the preview path.
        String originpath = tempImagePath;

        try {
            HouseApi.uploadProfileImage(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    try{
                        if(data != null){
                            int res = ResponseParser.getIntOrMinus(data, "res");
                            // Any res other than 1, or a null body, changes nothing and gives no
                            // message.
                            if(res == 1) {
                                String filename = ResponseParser.getString2(data, "filename");
                                Logger2.logDebug("profile", filename);
                                saveTextView.setTextColor(getResources().getColor(R.color.mainlist_sub_selected));
                                PrefUtils.putBoolean(getApplicationContext(), "need_save_profile", true);
                                // Setting a thumbnail clears color so the profile shows the image
                                // rather than a color.
                                if(imageType.equalsIgnoreCase("thumb")){
                                    // The local path is kept under the temp URL key and then read
                                    // back for the adapter preview.
                                    PrefUtils.putString(getApplicationContext(), "temp_profile_thumbImageUrl", tempImagePath);
                                    thumbImageFilename = filename;
                                    color = "";
                                    adapter.setProfileImageUrl(PrefUtils.getString(getApplicationContext(), "temp_profile_thumbImageUrl"));
                                } else {
                                    PrefUtils.putString(getApplicationContext(), "temp_profile_backImageUrl", tempImagePath);
                                    backgroundImageFilename = filename;
                                    adapter.setTopImageUrl(PrefUtils.getString(getApplicationContext(), "temp_profile_backImageUrl"));
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // A failed upload is only logged; the save flag and filenames stay as they
                    // were.
                    Logger2.logDebug("requestThumbRegister", errorCode + "  :  " + errorMessage);
                }
            }, originpath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
