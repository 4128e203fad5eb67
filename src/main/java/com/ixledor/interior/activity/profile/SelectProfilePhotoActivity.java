/*
 * Lets the user pick a device photo, crop it square and upload it as a profile thumbnail or
 * background image. A MediaStore query in LoadPhotosTask fills the photo grid and, on the first
 * unfiltered load, the album list. Choosing an album stores its bucket id and reruns the query
 * filtered by that bucket. Tapping the camera area runs cropSelectedPhoto, which writes a
 * downsampled, rotation-corrected copy of the first selected photo to a temp file and opens the
 * square cropper on it. The crop result arrives in onActivityResult, which uploads the file and,
 * on success, saves the returned name and local path to preferences and closes the screen; on API
 * 23 and above, loading waits until both storage permissions are held.
 */
package com.ixledor.interior.activity.profile;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.adapter.DirectoryAdapter;
import com.ixledor.interior.adapter.ProfilePhotoAdapter;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.model.AlbumItem;
import com.ixledor.interior.model.ItemGallery;
import com.ixledor.interior.model.ItemPost;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectProfilePhotoActivity extends BaseActivity {
    private Dialog progressDialog = null;
    private TextView categoryText = null;
    private RelativeLayout toolbarLayout = null;

    private ImageView backButton = null;

    private RecyclerView photoRecyclerView = null;
    private RecyclerView albumRecyclerView = null;
    private ProfilePhotoAdapter photoAdapter = null;
    private DirectoryAdapter albumAdapter = null;
    private ArrayList<ItemGallery> photoList = null;
    private ArrayList<AlbumItem> albumList = null;
    /**
     * Bucket id of the album being shown; 0 means no filter, so LoadPhotosTask queries every
     * image.
     */
    private long selectedBucketId = 0;
    /**
     * Handed to the adapter's setSelectedCount after each load.
     */
    private int selectedIndex = 0;

    /**
     * When false, cropSelectedPhoto keeps earlier temp-file selections from the shared store; when
     * true it starts from an empty list.
     */
    private boolean isFirst = true;
    /**
     * Copied from the select_profile_image_type extra; "thumb" in any letter case selects the
     * thumbnail file name and preference keys, and any other value selects the background ones.
     */
    private String imageType = null;
    /**
     * Name of the temp file that the decoded photo is saved to, cropped in place and uploaded
     * from.
     */
    private String imageFileName = null;

    /**
     * Set once cropSelectedPhoto finds at least one selected photo; finish then skips its
     * slide-out transition.
     */
    private boolean photosSelected = false;
    /**
     * ItemPost copies of the sorted selection; only the first entry is decoded, cropped and
     * uploaded.
     */
    private ArrayList<ItemPost> selectedPhotos = null;
    private RelativeLayout choiceLayout = null;
    private RelativeLayout viewLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_profile_photo);

        choiceLayout = (RelativeLayout) findViewById(R.id.choice_layout);
        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);

        final ImageView tempView = (ImageView) findViewById(R.id.tempView);

        backButton = (ImageView) findViewById(R.id.imgBack);

        // Only the choice layout is shown at start; the view layout stays hidden.
        choiceLayout.setVisibility(View.VISIBLE);
        viewLayout.setVisibility(View.GONE);

        Intent intent = getIntent();

        // Both name fields are set only when the extra is non-empty, and the crop step and
        // uploadProfileImage read them later.
        if (isNotEmpty(intent.getStringExtra("select_profile_image_type"))) {
            imageType = intent.getStringExtra("select_profile_image_type");
            if (imageType.equalsIgnoreCase("thumb")) {
                imageFileName = "house_profile.jpg";
            } else {
                imageFileName = "house_profile_background.jpg";
            }
        }

        categoryText = (TextView) findViewById(R.id.tvCategory);
        toolbarLayout = (RelativeLayout) findViewById(R.id.layoutToolbar);
        RelativeLayout cameraLayout = (RelativeLayout) findViewById(R.id.layoutCamera);

        categoryText.setOnClickListener(clickListener);
        toolbarLayout.setOnClickListener(clickListener);
        cameraLayout.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        // The camera area, whose click starts the crop, is enabled only when the device reports a
        // camera feature.
        cameraLayout.setEnabled(hasCamera(this));

        // A missing screen_width preference yields 0, which is passed to the photo adapter as is.
        int screenWidth = PrefUtils.getIntOrDefault(getApplicationContext(), "screen_width", 0);

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        photoRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        photoRecyclerView.setLayoutManager(layoutManager);
        // photoList and albumList are still null at this point because they are created below; the
        // adapters receive the real lists through setPhotos and setDirectoryItems in
        // onPostExecute.
        photoAdapter = new ProfilePhotoAdapter(this, photoList, screenWidth);
        photoRecyclerView.setAdapter(photoAdapter);

        LinearLayoutManager albumLayoutManager = new LinearLayoutManager(getApplicationContext());
        albumRecyclerView = (RecyclerView) findViewById(R.id.recyclerAlbumView);
        albumRecyclerView.setLayoutManager(albumLayoutManager);
        albumAdapter = new DirectoryAdapter(this, albumList, albumSelectListener);
        albumRecyclerView.setAdapter(albumAdapter);

        // A cancelable dialog holding only a spinner, shown by LoadPhotosTask while the query
        // runs.
        progressDialog = new Dialog(this, R.style.HouseDialog);

        ProgressBar pb = new ProgressBar(this);
        progressDialog.addContentView(pb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        photoList = new ArrayList<ItemGallery>();
        albumList = new ArrayList<AlbumItem>();

        // Runtime storage permissions exist from API 23; older versions already hold them from
        // install and load at once.
        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermission();
        } else {
            loadPhotos();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches requestStoragePermission, and only the first result, for
        // READ_EXTERNAL_STORAGE as listed first in that request, decides whether loading proceeds.
        switch (requestCode) {
            case 1:
                // An interrupted request delivers no results and counts as denied
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadPhotos();
                } else {
                    showPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        // Both storage permissions are requested if either one is missing; when both are already
        // held, photos load immediately without a dialog.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // Request code 1 routes the answer back to onRequestPermissionsResult.
            requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            loadPhotos();
        }
    }

    /**
     * Shown after denial with a single button; OK closes the activity, since no photos can be
     * listed without storage access.
     */
    private void showPermissionDenied() {
        MessageDialog dialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                finish();
            }
        });
        dialog.showOneButtonAlert(getResources().getString(R.string.permission_dlg_title),
                getResources().getString(R.string.permission_dlg_msg), false);
        dialog.show();
    }

    private void loadPhotos() {
        Logger2.logDebug("99999 isFirst", "" + isFirst);
        // Empties the shared selected-photo list in AppDataStore before the first query.
        AppDataStore.getInstance().clearSelectedPhotos();
        new LoadPhotosTask().execute();
    }

    /**
     * Swaps the photo grid, toolbar and camera area for the album list; onAlbumSelected swaps them
     * back.
     */
    private void showAlbums() {
        findViewById(R.id.layoutToolbar).setVisibility(View.GONE);
        findViewById(R.id.layoutCamera).setVisibility(View.GONE);
        photoRecyclerView.setVisibility(View.GONE);
        albumRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reselecting the current album only restores the grid. A different bucket id clears the
     * adapter's selection and reruns the query filtered by that bucket. Example: with bucket 0
     * showing, picking bucket 42 sets selectedBucketId to 42, shows the album name in the category
     * text and reloads.
     */
    private void onAlbumSelected(long bucketId, String displayName) {
        if (selectedBucketId != bucketId) {
            selectedBucketId = bucketId;
            categoryText.setText(displayName);
            findViewById(R.id.layoutToolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutCamera).setVisibility(View.VISIBLE);
            photoRecyclerView.setVisibility(View.VISIBLE);
            albumRecyclerView.setVisibility(View.GONE);
            photoAdapter.resetSelection();
            new LoadPhotosTask().execute();
        } else {
            findViewById(R.id.layoutToolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutCamera).setVisibility(View.VISIBLE);
            photoRecyclerView.setVisibility(View.VISIBLE);
            albumRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the grid's selection, then prepares the first selected photo for square cropping;
     * photoList and the adapter must reflect the current grid when this runs.
     */
    private void cropSelectedPhoto() {
        // Publishes the grid and the adapter's selected count to the shared store, then edits the
        // store's selected list in place.
        AppDataStore.setPhotos(photoList);
        AppDataStore.setSelectedIndex(photoAdapter.getSelectedCount());
        ArrayList<ItemGallery> listOfSelectedPhotos = AppDataStore.getInstance().getSelectedPhotos();

        // On a later pass only entries backed by temp files are kept, and the grid's selected
        // items are added again below, so old grid picks are not carried over twice.
        if (!isFirst) {
            ArrayList<ItemGallery> tempListOfSelectedPhotos = new ArrayList<ItemGallery>();
            if (listOfSelectedPhotos != null) {
                for (int i = 0; i < listOfSelectedPhotos.size(); i++) {
                    ItemGallery selected = listOfSelectedPhotos.get(i);
                    if (selected.isTempFile()) {
                        tempListOfSelectedPhotos.add(selected);
                    }
                }
            }

            listOfSelectedPhotos.clear();

            if (tempListOfSelectedPhotos.size() > 0) {
                for (int i = 0; i < tempListOfSelectedPhotos.size(); i++) {
                    listOfSelectedPhotos.add(tempListOfSelectedPhotos.get(i));
                }
            }
        } else {
            listOfSelectedPhotos.clear();
        }

        // Each selected grid item is added as a clone; an item whose clone throws is skipped after
        // its stack trace is printed.
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).isSelected()) {
                try {
                    ItemGallery item = (ItemGallery) photoList.get(i).clone();
                    if (item != null) {
                        listOfSelectedPhotos.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Orders the selection by ascending select index, so index 0 holds the item with the
        // smallest select index.
        Collections.sort(listOfSelectedPhotos, new PhotoDateComparator());

        // With nothing selected, the user only gets the error toast and no crop starts.
        if (listOfSelectedPhotos.size() > 0) {
            photosSelected = true;
            selectedPhotos = new ArrayList<ItemPost>();

            Logger2.logDebug("99999 AddPostActivityOne", "listOfSelectedPhotos : " + listOfSelectedPhotos.size());
            if (listOfSelectedPhotos != null) {
                for (int i = 0; i < listOfSelectedPhotos.size(); i++) {
                    int id = listOfSelectedPhotos.get(i).getSelectIdx();
                    String mainUri = listOfSelectedPhotos.get(i).getData();
                    long imageId = listOfSelectedPhotos.get(i).getImageId();
                    long fileSize = listOfSelectedPhotos.get(i).getFileSize();
                    boolean isTempFile = listOfSelectedPhotos.get(i).isTempFile();
                    String tempFileName = listOfSelectedPhotos.get(i).getTempFilename();

                    ItemPost item = new ItemPost(id, mainUri, imageId, fileSize, isTempFile, tempFileName);
                    selectedPhotos.add(item);
                }
            }

            // Items whose width or height is still 0 are measured so that the long-side check
            // below works on real dimensions.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (selectedPhotos.get(i).getWidth() == 0 || selectedPhotos.get(i).getHeight() == 0) {
                    selectedPhotos.get(i).updateSize(getApplicationContext(), selectedPhotos.get(i));
                }
            }

            Logger2.logDebug("imageCrop0", selectedPhotos.get(0).getImageUri().toString());
            // The longer side of the first photo drives the downsampling; a 4000x3000 image gives
            // 4000.
            int largeSize;
            if (selectedPhotos.get(0).getWidth() > selectedPhotos.get(0).getHeight()) {
                largeSize = selectedPhotos.get(0).getWidth();
            } else {
                largeSize = selectedPhotos.get(0).getHeight();
            }
            Logger2.logTrace("largeSize : " + largeSize);

            try {
                File photo = new File(selectedPhotos.get(0).getImageUri());
                // Downsample larger images more strongly before decoding
                int scale;
                // Integer division groups the long side: up to 7999 pixels gives 2, 8000 to 11999
                // gives 4, and 12000 or more gives 6. Example: 4000 / 2000 = 2, which is not above
                // 3, so scale is 2.
                if ((largeSize / 2000) <= 3) {
                    scale = 2;
                } else if ((largeSize / 2000) > 3 && (largeSize / 2000 <= 5)) {
                    scale = 4;
                } else {
                    scale = 6;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize shrinks each dimension during decoding, so the full-size bitmap is
                // never held in memory.
                options.inSampleSize = scale;

                Bitmap sourceBitmap = BitmapFactory.decodeFile(photo.getPath(), options);

                ExifInterface exifInterface = new ExifInterface(photo.getPath());
                // Images without an orientation tag are treated as normal, which gives no
                // rotation.
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int angle = ImageUtils.getExifRotation(orientation);
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);

                // The rotated copy is made only when needed; a zero angle keeps the decoded
                // bitmap.
                if (angle != 0) {
                    sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                }

                selectedPhotos.get(0).getWidth();
                // Any stale copy at the external house/temp path is removed before the new bitmap
                // is written under the same name.
                File profile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/house/temp/" + imageFileName);
                if (profile.exists()) {
                    profile.delete();
                }

                // The bitmap is saved through UserSession, and the path is read back from
                // getTempFile so the crop works on that same file; the bitmap is recycled once it
                // has been written.
                UserSession.getInstance().saveBitmap(getApplicationContext(), sourceBitmap, imageFileName, 90);
                String filepath0 = UserSession.getInstance().getTempFile(getApplicationContext(), imageFileName).getPath();
                sourceBitmap.recycle();
                Logger2.logDebug("filepath0", filepath0);

                // Input and output are the same file, so the square crop overwrites the saved
                // copy; the result comes back through onActivityResult.
                Crop crop = Crop.of(Uri.fromFile(new File(filepath0)), Uri.fromFile(new File(filepath0)));
                crop.asSquare();
                crop.start(this);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logTrace("uploadImage() : " + e.toString());
                ToastHelper toastHelper = new ToastHelper(getApplicationContext());
                toastHelper.showToast(getResources().getString(R.string.error_select_photo), Toast.LENGTH_LONG);
            }
        } else {
            ToastHelper toastHelper = new ToastHelper(getApplicationContext());
            toastHelper.showToast(getResources().getString(R.string.error_select_photo), Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102 && resultCode == RESULT_OK) {
            UserSession.getInstance().getTempFile(getApplicationContext(), AppDataStore.getFirstString()).exists();
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            File file = UserSession.getInstance().getTempFile(getApplicationContext(), AppDataStore.getFirstString());
            Logger2.logDebug("filepath2", file.getPath().toString());
            if (file.exists()) {
                uploadProfileImage(file);
            }
        } else if (requestCode == 6709 && resultCode == RESULT_OK) {
            File file = UserSession.getInstance().getTempFile(getApplicationContext(), imageFileName);
            Logger2.logDebug("filepath2_1", file.getPath().toString());
            if (file.exists()) {
                uploadProfileImage(file);
            }
        }

        // The superclass still receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the cropped file to the server; only a response whose res field is 1 counts as
     * success.
     */
    private void uploadProfileImage(File file) {
        String filepath;
        Logger2.logDebug("imageCrop", file.getAbsolutePath().toString() + "  :  " + selectedPhotos.get(0).getImageUri().toString() + "  :  " + selectedPhotos.get(0).getImageId() + "  :    :  " + file.getPath().toString());
        filepath = file.getPath();

        try {
            HouseApi.uploadProfileImage(new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // A null response or any other res value leaves the screen open without a
                        // message.
                        if (response != null && ResponseParser.getIntOrMinus(response, "res") == 1) {
                            String filename = ResponseParser.getString2(response, "filename");
                            Logger2.logDebug("profile", filename);

                            // The server file name and the local path go under the temp_profile
                            // keys for thumbnail or background, chosen by imageType, and
                            // need_save_profile is then set to true.
                            if (imageType.equalsIgnoreCase("thumb")) {
                                PrefUtils.putString(getApplicationContext(), "temp_profile_thumbImageFilename", filename);
                                PrefUtils.putString(getApplicationContext(), "temp_profile_thumbImageUrl", filepath);
                            } else {
                                PrefUtils.putString(getApplicationContext(), "temp_profile_backImageFilename", filename);
                                PrefUtils.putString(getApplicationContext(), "temp_profile_backImageUrl", filepath);
                            }

                            PrefUtils.putBoolean(getApplicationContext(), "need_save_profile", true);

                            // Finishing only on success keeps the picker open after a failed
                            // upload.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int resultCode, String errorMessage) {
                    Logger2.logDebug("requestThumbRegister", resultCode + "  :  " + errorMessage);
                }
            }, filepath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the MediaStore query in onPreExecute on the main thread, walks the cursor in
     * doInBackground, and hands the results to the adapters in onPostExecute, which also closes
     * the cursor.
     */
    private class LoadPhotosTask extends AsyncTask<Void, Void, Void> {
        private Cursor cursor;
        private ArrayList<ItemGallery> loadedPhotos = null;
        private String[] projection = new String[] {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.SIZE};

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }

            // A non-zero bucket id narrows the query to that album; either way, rows come newest
            // modified first.
            if (selectedBucketId != 0) {
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        "bucket_id='" + Long.toString(selectedBucketId) + "'",
                        null,
                        "date_modified desc");
            } else {
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        "date_modified desc");
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A null or empty cursor leaves loadedPhotos null, so onPostExecute keeps the previous
            // photoList.
            if (cursor != null && cursor.moveToFirst()) {
                loadedPhotos = new ArrayList<ItemGallery>();

                do {
                    ItemGallery item = new ItemGallery();
                    item.setBucketDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                    item.setBucketId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
                    item.setImageId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                    item.setData(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    item.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
                    loadedPhotos.add(item);
                } while (cursor.moveToNext());

                // Build the album list once: an "all" entry followed by one entry per bucket
                if (selectedBucketId == 0 && albumList.size() == 0) {
                    // Only the unfiltered load builds albums, so bucket-filtered reloads leave the
                    // list unchanged; because rows arrive newest first, the all entry's cover is
                    // the newest image overall.
                    AlbumItem allAlbum = new AlbumItem();
                    String allLabel = getResources().getString(R.string.label_all_cateogry);
                    String coverData;
                    long coverBucketId;
                    long coverImageId;
                    if (loadedPhotos != null && loadedPhotos.size() > 0) {
                        coverData = loadedPhotos.get(0).getData();
                        coverBucketId = loadedPhotos.get(0).getBucketId();
                        coverImageId = loadedPhotos.get(0).getImageId();
                    } else {
                        coverData = "";
                        coverBucketId = 0;
                        coverImageId = 0;
                    }
                    allAlbum.setAlbum(allLabel, coverData, coverBucketId, coverImageId);
                    albumList.add(allAlbum);

                    // Each bucket's first row, its newest image given the sort order, becomes that
                    // album's cover, and bucketIds stops a second entry for the same bucket.
                    // Example: rows in buckets 5, 7, 5 yield albums for 5 and 7 after the all
                    // entry.
                    ArrayList<Long> bucketIds = new ArrayList<Long>();
                    for (int i = 0; i < loadedPhotos.size(); i++) {
                        long bucketId = loadedPhotos.get(i).getBucketId();
                        if (!bucketIds.contains(bucketId)) {
                            bucketIds.add(Long.valueOf(bucketId));
                            AlbumItem album = new AlbumItem();
                            album.setAlbum(loadedPhotos.get(i).getBucketDisplayName(),
                                    loadedPhotos.get(i).getData(),
                                    loadedPhotos.get(i).getBucketId(),
                                    loadedPhotos.get(i).getImageId());
                            albumList.add(album);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (cursor != null) {
                cursor.close();
            }
            // A load that found no rows keeps the previously shown photos.
            if (loadedPhotos != null) {
                photoList = loadedPhotos;
            }
            // Pushes the current lists into both adapters and redraws them after each load.
            photoAdapter.setSelectedCount(selectedIndex);
            photoAdapter.setPhotos(photoList);
            photoAdapter.notifyDataSetChanged();
            albumAdapter.setDirectoryItems(albumList);
            albumAdapter.notifyDataSetChanged();
        }
    }

    private boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * The toolbar and category text both open the album list, the camera area starts the crop of
     * the current selection, and the back arrow closes the screen like the system back key.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCategory:
                case R.id.layoutToolbar:
                    showAlbums();
                    break;
                case R.id.layoutCamera:
                    cropSelectedPhoto();
                     break;
                case R.id.imgBack:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void finish() {
        super.finish();

        if (!photosSelected) {
            overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish so the same transition rule applies.
        finish();
    }

    /**
     * Forwards the tapped album's id and name to onAlbumSelected.
     */
    DirectoryAdapter.OnDirectoryItemClickListener albumSelectListener = new DirectoryAdapter.OnDirectoryItemClickListener() {
        @Override
        public void onItemSelected(long albumId, String displayName) {
            onAlbumSelected(albumId, displayName);
        }
    };

    /**
     * Orders items by ascending select index: for indices 3 and 1 the item with 1 comes first, and
     * equal indices compare as 0.
     */
    class PhotoDateComparator implements Comparator<ItemGallery> {
        @Override
        public int compare(ItemGallery first, ItemGallery second) {
            return second.getSelectIdx() > first.getSelectIdx() ? -1 : second.getSelectIdx() < first.getSelectIdx() ? 1 : 0;
        }
    }
}
