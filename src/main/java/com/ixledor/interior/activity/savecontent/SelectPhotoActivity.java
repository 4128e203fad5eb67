/*
 * Lets the user pick photos and videos from device media storage, or capture a new photo or video,
 * and hands the result to the next posting screen. Once storage access is granted, initView wires
 * the views and either restores a grid kept in AppDataStore or runs MediaLoadTask, which queries
 * MediaStore, reads the cursor in doInBackground and fills PhotoAdapter and the album list in
 * DirectoryAdapter. The selection moves through shared static state: AppDataStore holds the grid,
 * the selected index, the selected-photo list and the album description, and PrefUtils keeps a
 * selected_photo_count that moveToNextStep compares against to decide which earlier entries to
 * keep. Camera capture stores the grid and a temp file name before launching, and onActivityResult
 * reads them back to append the captured photo or to forward a recorded video to
 * VideoContentUploadActivity. Back and close routes depend on the fromActivity extra.
 */
package com.ixledor.interior.activity.savecontent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.activity.VideoContentUploadActivity;
import com.ixledor.interior.adapter.DirectoryAdapter;
import com.ixledor.interior.adapter.PhotoAdapter;
import com.ixledor.interior.model2.HashTagItem;
import com.ixledor.interior.model2.ProductTag;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.NormalAlertDialog;
import com.ixledor.interior.model.AlbumItem;
import com.ixledor.interior.model.ItemGallery;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Deprecation warnings are suppressed for the whole class because it relies on AsyncTask,
 * startActivityForResult and the MediaStore DATA column.
 */
@SuppressWarnings("deprecation")
public class SelectPhotoActivity extends BaseActivity {

    /**
     * Each of these codes is used twice: as the camera activity request code and as the runtime
     * permission request code, so onRequestPermissionsResult can resume the same action after
     * CAMERA is granted.
     */
    private static final int CAMERA_CODE_PHOTO = 102;
    private static final int CAMERA_CODE_VIDEO = 103;

    /**
     * Static handle to the running screen, assigned in initView; it holds whichever instance
     * initialized last.
     */
    public static SelectPhotoActivity selectPhotoActivity;
    private Dialog progressDialog = null;
    private TextView videoGuideTV, tvCategory = null;
    private RecyclerView recyclerView, recyclerAlbumView = null;
    private PhotoAdapter photoAdapter = null;
    private DirectoryAdapter directoryAdapter = null;
    private ArrayList<ItemGallery> galleryItems = null;
    private ArrayList<AlbumItem> albumItems = null;
    /**
     * Bucket id 0 means no album filter; MediaLoadTask then loads every image and video and also
     * builds the album list.
     */
    private long selectedBucketId = 0;
    /**
     * Count of already selected photos pushed into PhotoAdapter before each reload; it comes from
     * the intent or from AppDataStore's selected index.
     */
    private int selectedCount = 0;
    private String categoryName = null;
    /**
     * isMovingForward is set just before moving on to the next step so that finish skips its
     * backward slide animation; isAlbumListShown makes back close the album list before leaving
     * the screen.
     */
    private boolean selectOneMode = false, isFirst = true, editMode = false, isMovingForward = false, isAlbumListShown = false, storeReview = false;
    private String subject = null, fromActivity = null;
    /**
     * Draft values received from VideoContentUploadActivity, kept only so they can be sent back
     * unchanged when the user returns there.
     */
    private String ncSeq, filePath, contentType, contents, star;
    private ArrayList<ProductTag> productTags;
    private ArrayList<HashTagItem> hashTags;

    /**
     * Saves the grid and the adapter's selected count to AppDataStore before launching the camera,
     * because moveToAddPostWithCapturedPhoto reads the grid back from there, not from the field.
     * The output file name is "house_" plus a 14-digit yyyyMMddHHmmss timestamp plus ".jpg" and is
     * also stored so onActivityResult can find the file.
     */
    private void takePhoto() {
        AppDataStore.setPhotos(galleryItems);
        AppDataStore.setSelectedIndex(photoAdapter.getSelectedCount());
        String ACTIVES = "house_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        AppDataStore.setFirstString(ACTIVES);
        Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        callCameraIntent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        Uri mCaptureUri = null;
        if(Build.VERSION.SDK_INT < 24) {
            mCaptureUri = Uri.fromFile(UserSession.getInstance().getTempFile(getApplicationContext(), ACTIVES));
        } else {
            mCaptureUri = FileProvider.getUriForFile(this, "com.ixledor.interior.provider", UserSession.getInstance().getTempFile(getApplicationContext(), ACTIVES));
        }
        callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        captureUri = mCaptureUri;
        startActivityForResult(callCameraIntent, CAMERA_CODE_PHOTO);
    }

    /**
     * No EXTRA_OUTPUT is set, so the camera app picks where the video goes and returns its Uri in
     * the result intent; a failure to start, such as no app handling the action, is only logged.
     */
    private void recordVideo() {
        try {
            Intent callCameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(callCameraIntent, CAMERA_CODE_VIDEO);
        } catch(Exception e) {
            Logger2.logVerbose("NHS", "cameraClick2.. e=" + e.getMessage());
        }
    }

    /**
     * Cancel only closes the dialog; the positive button sends the user to the app settings so
     * they can grant the camera permission there. The two button labels are passed as fixed
     * strings.
     */
    private void showCameraPermissionDialog() {
        NormalAlertDialog mNormalAlertDialog = new NormalAlertDialog(this, new NormalAlertDialog.NormalAlertListener() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive() {
                openAppSettings();
            }
        });
        mNormalAlertDialog.showVerticalAlert(false, getResources().getString(R.string.permission_dlg_title),
                getResources().getString(R.string.camera_permission_dlg_msg), "권한 허용하러 가기", "취소");
        mNormalAlertDialog.show();
    }

    /**
     * Builds the selected list for the post flow after a photo capture: clones of the grid's
     * selected items in grid order, followed by one temp-file entry for the new photo. The
     * selected index and the stored count are both the adapter count plus one to account for that
     * photo.
     */
    private void moveToAddPostWithCapturedPhoto() {
        // The grid is taken back from AppDataStore, where takePhoto left it before the camera
        // launched.
        galleryItems = AppDataStore.getPhotos();
        AppDataStore.setSelectedIndex(photoAdapter.getSelectedCount() + 1);
        ArrayList<ItemGallery> listOfSelectedPhotos = AppDataStore.getInstance().getSelectedPhotos();
        listOfSelectedPhotos.clear();
        if(!isFirst) {
            ArrayList<ItemGallery> temp = new ArrayList<>();
            if(listOfSelectedPhotos != null) {
                for(int i = 0; i < listOfSelectedPhotos.size(); i++) {
                    ItemGallery item = listOfSelectedPhotos.get(i);
                    temp.add(item);
                }
            }
            listOfSelectedPhotos.clear();
            if(temp.size() > 0) {
                for(int i = 0; i < temp.size(); i++) {
                    listOfSelectedPhotos.add(temp.get(i));
                }
            }
        } else {
            listOfSelectedPhotos.clear();
        }
        ArrayList<ItemGallery> tempselectedphoto = new ArrayList<>();
        try {
            // Each selected item is cloned so that later changes to the grid objects do not affect
            // the list handed to the next screen; a failing clone is skipped and the rest are
            // still added.
            for(int i = 0; i < galleryItems.size(); i++) {
                if(galleryItems.get(i).isSelected()) {
                    ItemGallery item = null;
                    try {
                        item = (ItemGallery)galleryItems.get(i).clone();
                        if(item != null) {
                            listOfSelectedPhotos.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        Logger2.logDebug("select_test_temp3", listOfSelectedPhotos.size() + "");
        // The captured photo is appended as a temporary file entry
        ItemGallery item = new ItemGallery();
        // The new entry's select index equals the list size before it is added, which puts it
        // last: with two selected grid items it gets index 2.
        item.setSelectIdx(listOfSelectedPhotos.size());
        item.setTempFile(true);
        item.setTempFilename(AppDataStore.getFirstString());
        listOfSelectedPhotos.add(item);
        Logger2.logDebug("select_test_temp4", listOfSelectedPhotos.size() + "");
        if(listOfSelectedPhotos.size() > 0) {
            isMovingForward = true;
            PrefUtils.putInt(getApplicationContext(), "selected_photo_count", photoAdapter.getSelectedCount() + 1);
            AppDataStore.getInstance().setSelectedPhotos(listOfSelectedPhotos);
            Logger2.logDebug("select_test_temp5", listOfSelectedPhotos.size() + "  :  " + AppDataStore.getInstance().getSelectedPhotos().size());
            Logger2.logDebug("listOfSelectedPhotos_temp", listOfSelectedPhotos.size() + " : ");
            Intent intent = new Intent(SelectPhotoActivity.this, AddPostActivityStepOne.class);
            // photo_start_check "Y" tells AddPostActivityStepOne that it was entered right after a
            // capture; subject, ncSeq and storeReview are forwarded only when set.
            intent.putExtra("photo_start_check", "Y");
            intent.putExtra("editmode", editMode);
            intent.putExtra("fromActivity", "SelectPhotoActivity");
            if(subject != null && subject.length() > 0) {
                intent.putExtra("subject", subject);
            }
            if(ncSeq != null && ncSeq.length() > 0) {
                intent.putExtra("ncSeq", ncSeq);
            }
            if(storeReview) {
                intent.putExtra("storeReview", storeReview);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            finish();
        } else {
            ToastHelper toasthelper = new ToastHelper(getApplicationContext());
            toasthelper.show(getResources().getString(R.string.error_select_photo), Toast.LENGTH_LONG);
        }
    }

    /**
     * Hides the toolbar, camera row, grid and video guide and shows the album list; onBackPressed
     * and onAlbumSelected reverse this.
     */
    private void showAlbumList() {
        isAlbumListShown = true;
        findViewById(R.id.layoutToolbar).setVisibility(View.GONE);
        findViewById(R.id.layoutCamera).setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        videoGuideTV.setVisibility(View.GONE);
        recyclerAlbumView.setVisibility(View.VISIBLE);
        // Counts what is selected in the current grid so the shared selected index can be
        // corrected below.
        int tempSelectCount = 0;
        for(int i = 0; i < galleryItems.size(); i++) {
            if(galleryItems.get(i).isSelected()) {
                tempSelectCount++;
            }
        }
        Logger2.logDebug("selected_count tempSelectCount old", selectedCount + " : " + tempSelectCount);
        // Runs once after arriving from AddPostActivityStepOne: this screen's own selections are
        // taken off the stored index and fromActivity is then emptied so the subtraction is not
        // repeated. With a stored index of 5 and 2 items selected here, the index becomes 3 and
        // the adapter count follows it.
        if(fromActivity != null && fromActivity.equalsIgnoreCase("AddPostActivityStepOne")) {
            AppDataStore.setSelectedIndex(AppDataStore.getSelectedIndex() - tempSelectCount);
            selectedCount = AppDataStore.getSelectedIndex();
            photoAdapter.setSelectedCount(selectedCount);
            Logger2.logDebug("selected_count tempSelectCount", selectedCount + " : " + tempSelectCount);
            fromActivity = "";
        }
        Logger2.logDebug("listOfDirectory size", ((albumItems != null) ? albumItems.size() : null) + "  :  " + selectedCount + "  :  " + photoAdapter.getSelectedCount());
        // If no album list has been built yet, the album description is cleared and the media is
        // reloaded, because MediaLoadTask builds albums only while albumItems is empty.
        if(albumItems == null || albumItems.size() == 0) {
            AppDataStore.setDescription(null);
            MediaLoadTask task = new MediaLoadTask();
            task.execute();
        }
    }

    /**
     * Reports whether the device has a camera at all; the camera row's enabled state is set from
     * this in initView.
     */
    private boolean hasCamera(Context context) {
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Both storage permissions must already be granted to build the screen right away; otherwise
     * both are requested under code 1, which onRequestPermissionsResult maps to the storage case.
     */
    @TargetApi(23)
    private void checkStoragePermission() {
        if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initView();
        } else {
            if(shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            }
            requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * With CAMERA missing, permission is requested under the same code and
     * onRequestPermissionsResult later starts the capture; with CAMERA granted the matching
     * capture starts at once. A code that matches neither constant does nothing when the
     * permission is granted.
     */
    @TargetApi(23)
    protected void checkCameraPermission(int requestCode) {
        if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            }
            requestPermissions(new String[] {Manifest.permission.CAMERA}, requestCode);
        } else if(requestCode == CAMERA_CODE_PHOTO) {
            takePhoto();
        } else if(requestCode == CAMERA_CODE_VIDEO) {
            recordVideo();
        }
    }

    @SuppressLint("Range")
    public String getPathFromUri(Uri contentUri) {
        String res = "";
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, null, null, null, null);
            cursor.moveToNext();
            res = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } catch(Exception e) {
            Logger2.logVerbose("NHS", "getPathFromUri.. e=" + e.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Builds the screen. It runs only once storage access is granted (always below API 23). Shared
     * AppDataStore state is reset before the intent extras are read, except the stored grid and
     * index on a return visit.
     */
    private void initView() {
        // Sends a screen view hit to the app tracker each time the screen is built.
        HouseApplication application = (HouseApplication)getApplication();
        Tracker t = application.getTracker(HouseApplication.TrackerType.APP_TRACKER);
        t.setScreenName("SelectPhotoActivity");
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        // isfirst defaults to true, so a launch without the extra wipes the stored selected index
        // and grid; only a return with isfirst false keeps them for the restore below.
        if(getIntent().getBooleanExtra("isfirst", true)) {
            AppDataStore.setSelectedIndex(0);
            AppDataStore.setPhotos(null);
        }
        // Cached posts and groups in AppDataStore are always cleared, whatever the entry path.
        AppDataStore.setItemPosts(null);
        AppDataStore.setItemGroups(null);
        selectPhotoActivity = this;
        if(getIntent().getStringExtra("subject") != null && getIntent().getStringExtra("subject").toString().length() > 0) {
            subject = getIntent().getStringExtra("subject").toString();
        }
        if(getIntent().getExtras() != null && getIntent().getStringExtra("ncSeq") != null && getIntent().getStringExtra("ncSeq").length() > 0) {
            ncSeq = getIntent().getStringExtra("ncSeq");
        }
        RelativeLayout layoutBack = (RelativeLayout)findViewById(R.id.tvPrevious);
        TextView tvNext = (TextView)findViewById(R.id.tvNext);
        ImageView mImgClose = (ImageView)findViewById(R.id.imgClose);
        tvCategory = (TextView)findViewById(R.id.tvCategory);
        RelativeLayout takePhoto = (RelativeLayout)findViewById(R.id.layoutCamera);
        layoutBack.setOnClickListener(this.onClickListener);
        mImgClose.setOnClickListener(this.onClickListener);
        tvNext.setOnClickListener(this.onClickListener);
        tvCategory.setOnClickListener(this.onClickListener);
        takePhoto.setOnClickListener(this.onClickListener);
        findViewById(R.id.btn_camera_image).setOnClickListener(this.onClickListener);
        findViewById(R.id.btn_camera_video).setOnClickListener(this.onClickListener);
        if(productTags == null)
            productTags = new ArrayList<>();
        if(hashTags == null)
            hashTags = new ArrayList<>();
        // Only arriving from SelectSpaceActivity, or with no fromActivity extra, shows the back
        // button; any other source shows the close icon instead, whose handler then routes by
        // fromActivity.
        if(getIntent().getStringExtra("fromActivity") != null && getIntent().getStringExtra("fromActivity").length() > 0) {
            fromActivity = getIntent().getStringExtra("fromActivity");
            // Coming from VideoContentUploadActivity, the draft fields and tag lists are taken
            // from the intent so they can be sent back when the user returns or records a new
            // video.
            if(fromActivity.equalsIgnoreCase("VideoContentUploadActivity")) {
                filePath = getIntent().getStringExtra("filePath");
                contentType = getIntent().getStringExtra("contentType");
                contents = getIntent().getStringExtra("contents");
                star = getIntent().getStringExtra("star");
                productTags = getIntent().getParcelableArrayListExtra("productTags");
                hashTags = getIntent().getParcelableArrayListExtra("hashTags");
            }
            if(!fromActivity.equalsIgnoreCase("SelectSpaceActivity")) {
                layoutBack.setVisibility(View.GONE);
                mImgClose.setVisibility(View.VISIBLE);
            } else {
                layoutBack.setVisibility(View.VISIBLE);
                mImgClose.setVisibility(View.GONE);
            }
        } else {
            layoutBack.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.GONE);
        }
        isAlbumListShown = false;
        takePhoto.setEnabled(hasCamera(SelectPhotoActivity.this));
        // The stored screen width defaults to 0 when it was never saved and is passed to the
        // adapter together with the three-column grid.
        int width = PrefUtils.getIntOrDefault(getApplicationContext(), "screen_width", 0);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // The adapter is built before the lists are reset below, so its items are replaced
        // afterwards through setItems once the grid is restored or loaded.
        photoAdapter = new PhotoAdapter(this, galleryItems, width, fromActivity, productTags, hashTags, contents, star);
        recyclerView.setAdapter(photoAdapter);
        if(!TextUtils.isEmpty(ncSeq)) {
            photoAdapter.setNcSeq(ncSeq);
        }
        LinearLayoutManager mDividerItemDecoration = new LinearLayoutManager(getApplicationContext());
        recyclerAlbumView = (RecyclerView)findViewById(R.id.recyclerAlbumView);
        recyclerAlbumView.setLayoutManager(mDividerItemDecoration);
        directoryAdapter = new DirectoryAdapter(this, albumItems, directoryClickListener);
        recyclerAlbumView.setAdapter(directoryAdapter);
        videoGuideTV = (TextView)findViewById(R.id.videoGuideTV);
        progressDialog = new Dialog(this, R.style.HouseDialog);
        ProgressBar progressBar = new ProgressBar(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.addContentView(progressBar, params);
        progressDialog.setCancelable(true);
        // Fresh empty lists are set here so the restore or the MediaLoadTask below fills them;
        // albumItems being empty also makes the next load build the album list.
        galleryItems = new ArrayList<>();
        albumItems = new ArrayList<>();
        isFirst = getIntent().getBooleanExtra("isfirst", true);
        editMode = getIntent().getBooleanExtra("editmode", false);
        selectedCount = getIntent().getIntExtra("selectedPhoto", 0);
        storeReview = getIntent().getBooleanExtra("storeReview", false);
        selectOneMode = getIntent().getBooleanExtra("selectOneMode", false);
        if(selectOneMode) {
            photoAdapter.setSelectOneMode(selectOneMode);
            photoAdapter.notifyDataSetChanged();
        }
        // A first entry clears the shared selected list and loads media. A return restores the
        // grid from AppDataStore with the selected count taken from the intent in edit mode, or
        // from the stored index otherwise, and reloads only when nothing was stored.
        if(isFirst) {
            Logger2.logDebug("99999 isFirst", isFirst + "");
            AppDataStore.getInstance().clearSelectedPhotos();
            MediaLoadTask task = new MediaLoadTask();
            task.execute();
        } else {
            try {
                if(editMode) {
                    galleryItems = AppDataStore.getPhotos();
                    selectedCount = getIntent().getIntExtra("selectedPhoto", 0);
                } else {
                    galleryItems = AppDataStore.getPhotos();
                    selectedCount = AppDataStore.getSelectedIndex();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            if(galleryItems == null || galleryItems.size() == 0) {
                MediaLoadTask task = new MediaLoadTask();
                task.execute();
            } else {
                photoAdapter.setSelectedCount(selectedCount);
                photoAdapter.setItems(galleryItems);
                photoAdapter.notifyDataSetChanged();
            }
        }
        // In single-pick mode the camera row is hidden and the next button reads OK, matching
        // moveToNextStep returning a result instead of opening the next screen.
        if(selectOneMode) {
            findViewById(R.id.layoutCamera).setVisibility(View.GONE);
            tvNext.setText(getResources().getString(R.string.button_ok));
        } else {
            findViewById(R.id.layoutCamera).setVisibility(View.VISIBLE);
            tvNext.setText(getResources().getString(R.string.button_next));
        }
    }

    /**
     * Builds the shared selected list and leaves the screen. The grid and the adapter count are
     * saved to AppDataStore first so a later return with isfirst false can restore them.
     */
    private void moveToNextStep() {
        Logger2.logDebug("nnnnnnn", photoAdapter.getSelectedCount() + "");
        AppDataStore.setPhotos(galleryItems);
        AppDataStore.setSelectedIndex(photoAdapter.getSelectedCount());
        ArrayList<ItemGallery> listOfSelectedPhotos = AppDataStore.getInstance().getSelectedPhotos();
        // On a return where more items are now selected than the stored count, the entries of the
        // existing list from the stored count onward are kept. With a stored count of 2, a
        // five-entry list and four selections now, indices 2 to 4 stay; otherwise the list is
        // emptied.
        if(!isFirst && photoAdapter.getSelectedCount() > PrefUtils.getInt(getApplicationContext(), "selected_photo_count")) {
            ArrayList<ItemGallery> temp = new ArrayList<>();
            Logger2.logDebug("listOfSelectedPhotos", listOfSelectedPhotos.size() + " : " + temp.size() + "  :  " + galleryItems.size());
            Logger2.logDebug("select_test1", listOfSelectedPhotos.size() + "");
            for(int i = 0; i < listOfSelectedPhotos.size(); i++) {
                Logger2.logDebug("imgtest select", listOfSelectedPhotos.get(i).toString());
            }
            if(listOfSelectedPhotos != null) {
                Logger2.logDebug("listOfSelectedPhotos", listOfSelectedPhotos.size() + " : " + temp.size());
                for(int i = 0; i < listOfSelectedPhotos.size(); i++) {
                    ItemGallery item = listOfSelectedPhotos.get(i);
                    // A stored count of 0 or below keeps every existing entry.
                    if(PrefUtils.getInt(getApplicationContext(), "selected_photo_count") <= 0 || i >= PrefUtils.getInt(getApplicationContext(), "selected_photo_count")) {
                        temp.add(item);
                    }
                }
            }
            listOfSelectedPhotos.clear();
            Logger2.logDebug("select_test2", listOfSelectedPhotos.size() + "  :  " + temp.size());
            if(temp.size() > 0) {
                for(int i = 0; i < temp.size(); i++) {
                    listOfSelectedPhotos.add(temp.get(i));
                    Logger2.logDebug("select_test_filename1", temp.get(i).toString());
                }
            }
        } else {
            listOfSelectedPhotos.clear();
        }
        ArrayList<ItemGallery> tempselectedphoto = new ArrayList<>();
        // Clones of the grid's selected items are gathered and sorted by select index so they are
        // appended in the order the user picked them.
        for(int i = 0; i < galleryItems.size(); i++) {
            if(galleryItems.get(i).isSelected()) {
                ItemGallery item = null;
                try {
                    item = (ItemGallery)galleryItems.get(i).clone();
                    if(item != null) {
                        tempselectedphoto.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(tempselectedphoto, new PhotoDateComparator());
        if(tempselectedphoto.size() > 0) {
            for(int i = 0; i < tempselectedphoto.size(); i++) {
                ItemGallery item = tempselectedphoto.get(i);
                listOfSelectedPhotos.add(item);
            }
        }
        // With at least one photo, the stored count becomes the adapter count and the list is
        // saved. Single-pick mode just returns RESULT_OK to the caller; otherwise
        // AddPostActivityStepOne opens with the edit flag and the optional subject, ncSeq and
        // storeReview. An empty list shows an error toast and the screen stays.
        if(listOfSelectedPhotos.size() > 0) {
            PrefUtils.putInt(getApplicationContext(), "selected_photo_count", photoAdapter.getSelectedCount());
            isMovingForward = true;
            Logger2.logDebug("listOfSelectedPhotos3", listOfSelectedPhotos.size() + " : ");
            AppDataStore.getInstance().setSelectedPhotos(listOfSelectedPhotos);
            if(selectOneMode) {
                setResult(RESULT_OK);
            } else {
                Logger2.logDebug("select_test4", AppDataStore.getInstance().getSelectedPhotos().size() + "");
                Intent intent = new Intent(SelectPhotoActivity.this, AddPostActivityStepOne.class);
                intent.putExtra("editmode", editMode);
                intent.putExtra("fromActivity", "SelectPhotoActivity");
                if(subject != null && subject.length() > 0) {
                    intent.putExtra("subject", subject);
                }
                if(ncSeq != null && ncSeq.length() > 0) {
                    intent.putExtra("ncSeq", ncSeq);
                }
                if(storeReview) {
                    intent.putExtra("storeReview", storeReview);
                }
                Logger2.logDebug("INTENT_NCSEQ", (ncSeq == null) ? "null" : (ncSeq + "  ;"));
                startActivity(intent);
                overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            }
            finish();
        } else {
            ToastHelper toasthelper = new ToastHelper(getApplicationContext());
            toasthelper.show(getResources().getString(R.string.error_select_photo), Toast.LENGTH_LONG);
        }
    }

    /**
     * Both buttons finish the screen, since it is only built once storage access is granted; the
     * positive one opens the app settings first.
     */
    private void showStoragePermissionDialog() {
        NormalAlertDialog mNormalAlertDialog = new NormalAlertDialog(this, new NormalAlertDialog.NormalAlertListener() {
            @Override
            public void onNegative() {
                SelectPhotoActivity.this.finish();
            }

            @Override
            public void onPositive() {
                openAppSettings();
                SelectPhotoActivity.this.finish();
            }
        });
        mNormalAlertDialog.showVerticalAlert(false, getResources().getString(R.string.permission_dlg_title),
                getResources().getString(R.string.permission_dlg_msg), "권한 허용하러 가기", "취소");
        mNormalAlertDialog.show();
    }

    /**
     * Choosing the album already shown does nothing. Otherwise the new bucket filters the next
     * MediaLoadTask, the selection is cleared because the grid is replaced, and the album name is
     * stored so onStart shows it again later.
     */
    private void onAlbumSelected(long bucketId, String name) {
        if(selectedBucketId != bucketId) {
            selectedBucketId = bucketId;
            tvCategory.setText(name);
            AppDataStore.setDescription(name);
            findViewById(R.id.layoutToolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutCamera).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            videoGuideTV.setVisibility(View.VISIBLE);
            recyclerAlbumView.setVisibility(View.GONE);
            photoAdapter.clearSelection();
            MediaLoadTask mLoadTask = new MediaLoadTask();
            mLoadTask.execute();
        }
    }

    /**
     * Opens the goods order list, passing ncSeq only when it is non-empty; callers clear the
     * stored ncSeq and description and finish this screen themselves.
     */
    private void moveToGoodsOrderList() {
        Intent intent = new Intent(SelectPhotoActivity.this, GoodsOrderListActivity.class);
        if(ncSeq != null && ncSeq.length() > 0) {
            intent.putExtra("ncSeq", ncSeq);
        }
        Logger2.logDebug("INTENT_NCSEQ", (ncSeq == null) ? "null" : (ncSeq + "  ;"));
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Handles every clickable view from initView. Below API 23 no runtime check is needed, so
     * capture starts directly; from API 23 it goes through checkCameraPermission.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int buildVersion = Build.VERSION.SDK_INT;
            switch(v.getId()) {
                case R.id.btn_camera_image:
                    if(buildVersion >= Build.VERSION_CODES.M) {
                        checkCameraPermission(CAMERA_CODE_PHOTO);
                    } else {
                        takePhoto();
                    }
                    return;
                case R.id.btn_camera_video:
                    if(buildVersion >= Build.VERSION_CODES.M) {
                        checkCameraPermission(CAMERA_CODE_VIDEO);
                    } else {
                        recordVideo();
                    }
                    return;
                // Close while coming from GoodsOrderListActivity breaks out of the switch into the
                // shared exit below, which clears ncSeq and the description, opens the goods order
                // list and finishes.
                case R.id.imgClose:
                    if(!TextUtils.isEmpty(fromActivity) && fromActivity.equalsIgnoreCase("GoodsOrderListActivity")) {
                        break;
                    }
                    // Close while coming from VideoContentUploadActivity goes back there with the
                    // saved draft fields and tags and isFirst "N"; SINGLE_TOP with CLEAR_TOP
                    // reuses the instance already on the stack instead of stacking a new one. This
                    // screen is not finished here.
                    if(!TextUtils.isEmpty(fromActivity) && fromActivity.equalsIgnoreCase("VideoContentUploadActivity")) {
                        Intent formIntent = new Intent(SelectPhotoActivity.this, VideoContentUploadActivity.class);
                        formIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        formIntent.putExtra("filePath", filePath);
                        formIntent.putExtra("contentType", contentType);
                        formIntent.putExtra("contents", contents);
                        formIntent.putExtra("star", star);
                        formIntent.putExtra("fromActivity", "SelectPhotoActivity");
                        formIntent.putExtra("ncSeq", ncSeq);
                        formIntent.putExtra("isFirst", "N");
                        formIntent.putParcelableArrayListExtra("productTags", productTags);
                        formIntent.putParcelableArrayListExtra("hashTags", hashTags);
                        startActivity(formIntent);
                        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                        return;
                    }
                    PrefUtils.putString(SelectPhotoActivity.this, "ncSeq", "");
                    AppDataStore.setDescription(null);
                    finish();
                    overridePendingTransition(R.anim.appear_from_center, R.anim.disappear_to_bottom);
                    return;
                case R.id.tvCategory:
                    showAlbumList();
                    return;
                case R.id.tvNext:
                    moveToNextStep();
                    return;
                // Back in single-pick mode just finishes; in any other mode it falls through to
                // the goods order list exit below.
                case R.id.tvPrevious:
                    if(selectOneMode) {
                        finish();
                        overridePendingTransition(R.anim.appear_from_center, R.anim.disappear_to_bottom);
                        return;
                    }
                    break;
                default:
                    return;
            }
            PrefUtils.putString(SelectPhotoActivity.this, "ncSeq", "");
            AppDataStore.setDescription(null);
            moveToGoodsOrderList();
            finish();
        }
    };

    /**
     * The backward slide is applied only when the screen is not moving forward, so the forward
     * animation set before finish in the next-step paths is kept.
     */
    @Override
    public void finish() {
        super.finish();
        if(!isMovingForward) {
            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == CAMERA_CODE_PHOTO) {
            if(resultCode == RESULT_OK) {
                File tempFile = UserSession.getInstance().getTempFile(getApplicationContext(), AppDataStore.getFirstString());
                if(tempFile.exists()) {
                    moveToAddPostWithCapturedPhoto();
                }
            }
        } else if(requestCode == CAMERA_CODE_VIDEO) {
            if(resultCode == RESULT_OK) {
                if(intent != null) {
                    try {
                        final int duration;
                        // The video path comes from the DATA column of the returned Uri, and the
                        // file's name is stored as the first string. The duration read from the
                        // metadata must parse as a number, or the outer catch logs it and nothing
                        // is opened.
                        Uri uri = intent.getData();
                        String path = getPathFromUri(uri);
                        File videoFile = new File(path);
                        if(videoFile.exists()) {
                            AppDataStore.setFirstString(videoFile.getName());
                            MediaMetadataRetriever metaData = new MediaMetadataRetriever();
                            try {
                                metaData.setDataSource(getApplicationContext(), uri);
                                duration = Integer.valueOf(metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            } finally {
                                metaData.release();
                            }
                            Intent formIntent = new Intent(SelectPhotoActivity.this, VideoContentUploadActivity.class);
                            formIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            formIntent.putExtra("filePath", videoFile.getPath());
                            formIntent.putExtra("contentType", "video/mp4");
                            formIntent.putExtra("contents", contents);
                            formIntent.putExtra("star", star);
                            formIntent.putExtra("fromActivity", "SelectPhotoActivity");
                            formIntent.putExtra("ncSeq", ncSeq);
                            // isFirst is "N" only when this screen was opened from
                            // VideoContentUploadActivity, so the upload screen can tell a repeat
                            // visit from a new one.
                            formIntent.putExtra("isFirst", (!TextUtils.isEmpty(fromActivity) && fromActivity.equals("VideoContentUploadActivity")) ? "N" : "Y");
                            formIntent.putParcelableArrayListExtra("productTags", productTags);
                            formIntent.putParcelableArrayListExtra("hashTags", hashTags);
                            startActivity(formIntent);
                            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                        }
                    } catch(Exception e) {
                        Logger2.logVerbose("NHS", "e=" + e.getMessage());
                    }
                }
            }
        }
        // The superclass still gets every result, including the camera codes handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Outside single-pick mode back first closes an open album list; otherwise it routes like
     * close, and a plain exit also resets the stored count to 0 and clears ncSeq and the
     * description. Single-pick mode always just finishes.
     */
    @Override
    public void onBackPressed() {
        if(!selectOneMode) {
            if(isAlbumListShown) {
                isAlbumListShown = false;
                findViewById(R.id.layoutToolbar).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutCamera).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                videoGuideTV.setVisibility(View.VISIBLE);
                recyclerAlbumView.setVisibility(View.GONE);
                return;
            } else if(fromActivity != null && fromActivity.equalsIgnoreCase("GoodsOrderListActivity")) {
                PrefUtils.putString(SelectPhotoActivity.this, "ncSeq", "");
                AppDataStore.setDescription(null);
                moveToGoodsOrderList();
                finish();
                return;
            } else if(!TextUtils.isEmpty(fromActivity) && fromActivity.equalsIgnoreCase("VideoContentUploadActivity")) {
                Intent formIntent = new Intent(SelectPhotoActivity.this, VideoContentUploadActivity.class);
                formIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                formIntent.putExtra("filePath", filePath);
                formIntent.putExtra("contentType", contentType);
                formIntent.putExtra("contents", contents);
                formIntent.putExtra("star", star);
                formIntent.putExtra("fromActivity", "SelectPhotoActivity");
                formIntent.putExtra("ncSeq", ncSeq);
                formIntent.putExtra("isFirst", "N");
                formIntent.putParcelableArrayListExtra("productTags", productTags);
                formIntent.putParcelableArrayListExtra("hashTags", hashTags);
                startActivity(formIntent);
                overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return;
            } else {
                PrefUtils.putInt(getApplicationContext(), "selected_photo_count", 0);
                PrefUtils.putString(SelectPhotoActivity.this, "ncSeq", "");
                AppDataStore.setDescription(null);
            }
        }
        finish();
        overridePendingTransition(R.anim.appear_from_center, R.anim.disappear_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before any permission check because initView looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        // From API 23 storage access is checked at runtime and initView runs only once it is
        // granted; below that the permissions come with the install and the screen is built at
        // once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoragePermission();
        } else {
            initView();
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode != CAMERA_CODE_PHOTO) {
            if(requestCode != CAMERA_CODE_VIDEO) {
                if(requestCode == 1) {
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initView();
                    } else {
                        showStoragePermissionDialog();
                    }
                }
                return;
            } else if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recordVideo();
                return;
            }
        } else if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
            return;
        }
        showCameraPermissionDialog();
    }

    @Override
    protected void onResume() {
        // Logs a screen view to Firebase each time the screen comes to the front.
        super.onResume();
        Logger2.logDebug("FirebaseAnalytics", "SelectPhotoActivity");
        Bundle b = new Bundle();
        b.putString("screen_name", "SelectPhotoActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", b);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // tvCategory is still null while the storage permission request is pending, so the title
        // is set only after initView. A stored description shows the chosen album name; none shows
        // the all-albums label.
        if(tvCategory != null) {
            if(AppDataStore.getDescription() != null && AppDataStore.getDescription().length() > 0) {
                Logger2.logDebug("selectPhoto", AppDataStore.getDescription());
                categoryName = AppDataStore.getDescription();
                tvCategory.setText(categoryName);
            } else {
                tvCategory.setText(getResources().getString(R.string.label_all_cateogry));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Forwards album list taps to onAlbumSelected with the bucket id and display name.
     */
    DirectoryAdapter.OnDirectoryItemClickListener directoryClickListener = new DirectoryAdapter.OnDirectoryItemClickListener() {
        @Override
        public void onItemSelected(long bucketId, String name) {
            onAlbumSelected(bucketId, name);
        }
    };

    /**
     * Holds the Uri given to the camera for the last photo capture.
     */
    private Uri captureUri = null;

    /**
     * Loads images and videos from external media storage, newest first, into the grid, and on an
     * unfiltered load with no albums yet also builds the album list. A progress dialog shows from
     * onPreExecute until onPostExecute.
     */
    private class MediaLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Video duration is read so short videos can be filtered out; for images that column is
         * simply read as a number.
         */
        private String[] projection = new String[] { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Video.Media.DURATION };
        private String selection;
        private Uri contentUri = MediaStore.Files.getContentUri("external");
        private Cursor cursor;
        private CursorLoader loader;
        private ArrayList<ItemGallery> loadedItems = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(progressDialog != null) {
                progressDialog.show();
            }
            // AND binds tighter than OR in SQL, so the filtered query means images in the bucket
            // or videos in the bucket; bucket 0 selects every image and video.
            if(selectedBucketId != 0) {
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "='" + selectedBucketId + "'" + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "='" + selectedBucketId + "'";
            } else {
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            }
            // DATE_ADDED DESC puts the newest item first, which later makes index 0 the cover of
            // the all album and each bucket's first item its cover.
            loader = new CursorLoader(SelectPhotoActivity.this, contentUri, projection, selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            cursor = loader.loadInBackground();
        }

        @SuppressLint("Range")
        @Override
        protected Void doInBackground(Void... voids) {
            // With no rows loadedItems stays null, and onPostExecute then keeps the current grid.
            if(cursor != null && cursor.moveToFirst()) {
                loadedItems = new ArrayList<>();
                do {
                    ItemGallery item = new ItemGallery();
                    item.setBucketDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)));
                    item.setBucketId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)));
                    item.setImageId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                    item.setData(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                    item.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                    item.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)));
                    item.setMediaType(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)));
                    item.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                    // Videos of 5000 ms or shorter are skipped
                    if(((cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) > 5000) && (cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)) || (cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)) != MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)) loadedItems.add(item);
                } while(cursor.moveToNext());
                // Albums are built only for an unfiltered load while the list is empty, so a
                // filtered reload keeps the full album list. After the all entry, one album is
                // added per bucket id in order of first appearance: rows from buckets A, B, A give
                // all, A, B.
                if(selectedBucketId == 0 && albumItems.size() == 0) {
                    AlbumItem item;
                    item = new AlbumItem();
                    long bucketId;
                    long imageId;
                    String data;
                    int mediaType;
                    // The first entry is the "all" album. It takes its cover values from
                    // loadedItems index 0, the newest item, or blanks and zeros when nothing
                    // loaded.
                    String name = getResources().getString(R.string.label_all_cateogry);
                    if(loadedItems != null && loadedItems.size() > 0) {
                        data = loadedItems.get(0).getData();
                        bucketId = loadedItems.get(0).getBucketId();
                        imageId = loadedItems.get(0).getImageId();
                        mediaType = loadedItems.get(0).getMediaType();
                    } else {
                        data = "";
                        bucketId = 0;
                        imageId = 0;
                        mediaType = 0;
                    }
                    item.setValues(name, data, bucketId, imageId, mediaType);
                    albumItems.add(item);
                    ArrayList<Long> list = new ArrayList<>();
                    // A bucket's album takes its name and cover from the first row seen for that
                    // bucket, which is its newest item given the sort order.
                    for(int i = 0; i < loadedItems.size(); i++) {
                        long tmpId = loadedItems.get(i).getBucketId();
                        if(!list.contains(tmpId)) {
                            list.add(tmpId);
                            AlbumItem album = new AlbumItem();
                            album.setValues(loadedItems.get(i).getBucketDisplayName(), loadedItems.get(i).getData(), loadedItems.get(i).getBucketId(), loadedItems.get(i).getImageId(), loadedItems.get(i).getMediaType());
                            albumItems.add(album);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the main thread: it dismisses the progress dialog, closes the cursor, and pushes
         * the grid with the current selected count and the album list to the adapters.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            cursor.close();
            // Only a non-empty load replaces galleryItems; otherwise the adapter is refreshed with
            // the grid already held.
            if(loadedItems != null) {
                galleryItems = loadedItems;
            }
            photoAdapter.setSelectedCount(selectedCount);
            photoAdapter.setItems(galleryItems);
            photoAdapter.notifyDataSetChanged();
            directoryAdapter.setDirectoryItems(albumItems);
            directoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Orders items by select index ascending, so items picked as 3 and 1 sort as 1, 3; equal
     * indices compare as 0 and keep their relative order in Collections.sort.
     */
    class PhotoDateComparator implements Comparator<ItemGallery> {
        @Override
        public int compare(ItemGallery o1, ItemGallery o2) {
            return (o2.getSelectIdx() > o1.getSelectIdx()) ? -1 : ((o2.getSelectIdx() < o1.getSelectIdx()) ? 1 : 0);
        }
    }
}
