/*
 * Lets a user write a new before/after post, edit an existing one, or restore a saved draft, and
 * then sends it to the server. onCreate picks a mode from the intent: mode 0 seeds three default
 * rows in setListeners, mode 1 builds the rows with setDetailData, and mode 2 copies a draft from
 * the SAVE_WRITE_DATA preference list with loadSavedData. The adapters and text watchers read and
 * write the static arrBaMW in place, so row 0 carries the post fields and the later rows carry the
 * after images, their text and their tags. Submitting runs ImageProcessTask, then SaveTask to
 * upload image files, then SaveBeforeAfterTask to send the post JSON, and each one is started from
 * the previous one's onPostExecute. Drafts go through saveData into the preference list under
 * currentIndex, and resized copies are written to a temporary folder on external storage that
 * clearTempFiles removes afterwards.
 */
package com.ixledor.interior.activity.savecontent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.api2.ProgressHttpEntity;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.ImageLabelView_BA;
import com.ixledor.interior.dialog.CategoryDialog;
import com.ixledor.interior.model.BeforeAfterImageInfo;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.adapter.PhotoAdapter;
import com.ixledor.interior.model.ItemPickGroup;
import com.ixledor.interior.model.LabelItem;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen for before/after content. It rebuilds the adapter rows in arrBaMW from
 * AppConstants.arr_ba_detail_mainData_copy: one "top" header row, "mid" thumbnail rows, and a
 * closing "bottom" row.
 *
 * The adapters below bind and edit rows of the static arrBaMW in place, so row positions must
 * match its indexes.
 */
public class StartBeforeAfterActivityWrite extends BaseActivity {
    private TextView sendBtnText;
    private TextView editBtnText;
    private LinearLayout editBtnLayout;
    private LinearLayout pyeongLayout;
    private LinearLayout placeLayout;
    private TextView detailListBtn;
    private TextView detailCloseBtn;
    private TextView saveCancelBtn;
    private LinearLayout loadingLayout;

    /**
     * Shared by SaveTask and SaveBeforeAfterTask: each doInBackground replaces it with a new
     * DefaultHttpClient before sending. In the submit chain the second task starts only from the
     * first one's onPostExecute, so the two do not use it at the same time there.
     */
    private HttpClient httpClient;
    /**
     * Inner panel of the save popup. PopupAnimator fades it in and out together with placeLayout,
     * the popup's outer layer, and tapping placeLayout itself hides the popup again.
     */
    private LinearLayout saveDataInnerLayout;
    /**
     * Bound to temp_save_btn. Its click saves a draft through saveData(1), and onCreate hides it
     * in mode 1.
     */
    private TextView countView;
    /**
     * Bound to ba_write_btn. Its click runs the required-field check and, if that passes, starts
     * the upload chain.
     */
    private TextView infoText;

    /**
     * Main vertical list that shows every row of arrBaMW through adapter.
     */
    private RecyclerView recyclerView;
    private BeforeAfterAdapter adapter;
    /**
     * adapter2 shows the before thumbnails of row 0. Every holder whose layout has the horizontal
     * list attaches this same instance in its constructor, so adapter2 must exist before the first
     * holder is built.
     */
    private DetailAdapter adapter2;

    /**
     * Static, so every instance shares it. saveData copies whatever it holds at the moment of
     * saving.
     *
     * Static, so the list outlives any single activity instance and is visible to other classes.
     * setDetailData only appends to it and never clears it, so a caller that rebuilds the rows
     * must empty it first.
     *
     * Static, so every instance of this activity shares the same list.
     *
     * Shared by every instance of this activity. loadSavedData appends to it and never clears it,
     * so entries already in the list stay in front of the restored ones.
     *
     * This list is static, so it is shared by every instance of this activity and outlives any
     * single one. Watchers and tasks index into it directly.
     *
     * Static, so the list stays shared across instances and with any class that reads it.
     */
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<BeforeAfterItem2>();
    /**
     * Key of the post being edited. setDetailData takes it from the first entry's cSeq, and
     * SaveBeforeAfterTask sends it as cSeq only in mode 1, so in the other modes it stays empty
     * and unused.
     */
    private String currentKey = "";


    /**
     * Hands row 0's before images to StartBeforeAfterActivityWriteImgDetail. DetailAdapter clears
     * and refills it just before starting that screen, and since ArrayList.addAll copies
     * references, its entries are the same objects as those in row 0's beforeList.
     */
    public static ArrayList<BeforeAfterImageInfo> in_arrBaHPdata_copy = new ArrayList<BeforeAfterImageInfo>();
    /**
     * Snapshot of arrBaMW taken when an after image is tapped, holding the same row objects. The
     * detail screen gets it through this static field, not through the intent.
     */
    public static ArrayList<BeforeAfterItem2> in_arrBaMW_copy = new ArrayList<BeforeAfterItem2>();

    // 신형 어레이 리스트
    private ArrayList<ItemPickGroup> detailItems = new ArrayList<ItemPickGroup>();

    // 현재 항목의 인덱스값
    private int currentIndex = 0;

    /**
     * Request codes for the photo picker. startPhotoSelect uses beforeSaveRequest only for the
     * type "before" and afterSaveRequest for any other type, "" included.
     */
    private int beforeSaveRequest = 39990;
    /**
     * onActivityResult handles this code the same way as the other three photo and detail codes,
     * by re-binding both adapters.
     */
    private int afterSaveRequest = 39991;

    /**
     * Request codes for the image detail screen, started from a before thumbnail in DetailAdapter
     * or from an after image in a mid row.
     */
    private int beforeDetailRequest = 29990;
    private int afterDetailRequest = 29991;

    /**
     * Summary text of the chosen size, place and styles, set by loadSavedContents and by the
     * CategoryDialog callback. In mode 0 the top row's binder shows it in the status line, and
     * while it is null the binder leaves that text as it is.
     */
    private String errorMessage = null;
    /**
     * Set back to empty by each validation failure in checkRequiredFields and by the top and mid
     * binders once they have run their shake animation.
     */
    private String pendingMessage = "";

    /**
     * Besides the values listed below, 1 means editing an existing post: the rows come from
     * setDetailData, SaveBeforeAfterTask sends a PUT with cSeq, and the close button and back key
     * finish at once without the save popup.
     */
    private int mode = 0;

    //mode 0  새로만들기
    //mode 2  임시저장 불러옴.

    private String ncSeq = "";

    /**
     * Gate for the submit button. The click sets it false before validating, so further taps are
     * ignored while work runs. It becomes true again when validation fails, when SaveTask cannot
     * parse the upload reply, or in SaveBeforeAfterTask.onPostExecute.
     */
    private boolean isReady = true;

    /**
     * Created by ImageProcessTask.onPreExecute and dismissed when SaveTask's reply cannot be
     * parsed or when SaveBeforeAfterTask finishes. The null checks at those places let them run
     * even if no dialog was ever shown.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Local file paths to upload, filled by ImageProcessTask with either the source path or the
     * path of a resized temp copy. SaveTask adds each path as a binary part, before paths under
     * beforeFiles and after paths under afterFiles.
     */
    public ArrayList<String> beforePaths = new ArrayList<String>();
    public ArrayList<String> afterPaths = new ArrayList<String>();

    /**
     * Checks, in this order, row 0's size code, place, subject type, title and before image list,
     * and then the image path of row 1 only. It stops at the first empty field, shows a short
     * toast for it and returns false. For example, a filled title with no before images gives the
     * before-image toast and false. Each failure also resets pendingMessage and isReady, so the
     * submit button works again. Rows 0 and 1 must exist, and every field checked must be
     * non-null.
     */
    private boolean checkRequiredFields() {
        Boolean temp = false;

        // The checks are nested, so a later field is only looked at once all earlier ones are
        // filled, and only one toast is shown per tap.
        if (arrBaMW.get(0).pyeong.length() > 0) {
            // 공간정보를 입력해주세요

            if (arrBaMW.get(0).place.length() > 0) {
                // 공간 선택

                if (arrBaMW.get(0).subjectType.length() > 0) {
                    // 글주제 미입력 시 에러

                    if (arrBaMW.get(0).contentTitle.length() > 0) {
                        // 제목 미입력 시 에러

                        if (arrBaMW.get(0).beforeList.size() > 0) {
                            // 비포 이미지 미입력 시 에러

                            if (arrBaMW.get(1).imagePath.length() > 0) {
                                // 애프터 이미지 미입력 시 에러

                                temp = true;
                            } else {
                                // Only row 1's image is required here; later mid rows are not
                                // checked.
                                Toast.makeText(getApplicationContext(), "애프터 이미지를 선택해주세요.", Toast.LENGTH_SHORT).show();
                                pendingMessage = "";
                                isReady = true;
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "비포 이미지를 선택해주세요.", Toast.LENGTH_SHORT).show();
                            pendingMessage = "";
                            isReady = true;
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "제목을 입력해주세요.", Toast.LENGTH_SHORT).show();
                        pendingMessage = "";
                        isReady = true;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "글 주제를 선택해주세요.", Toast.LENGTH_SHORT).show();
                    pendingMessage = "";
                    isReady = true;
                }
            } else {
                Toast.makeText(getApplicationContext(), "공간정보를 선택해주세요.", Toast.LENGTH_SHORT).show();
                pendingMessage = "";
                isReady = true;
            }
        } else {
            // An empty size code shows the same prompt as an empty place.
            Toast.makeText(getApplicationContext(), "공간정보를 선택해주세요.", Toast.LENGTH_SHORT).show();
            pendingMessage = "";
            isReady = true;
        }
        // Runs on success and on failure. With pendingMessage now empty, the next bind of the top
        // row starts the shake animation on its status button.
        adapter.notifyDataSetChanged();

        return temp;

    }

    /**
     * Creates the folder under the external storage root, with any missing parents. The path is
     * appended with no separator, so it must begin with a slash, as the temp folder name passed by
     * saveBitmapToTemp does. An existing folder is left as it is, and the result of mkdirs is not
     * checked.
     */
    public static void ensureDirectory(String path){
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + path);
        if(!dir.exists()){
            dir.mkdirs();
        }
    }

    /**
     * Writes the bitmap as a JPEG into the temp folder and returns the file Uri, which
     * resizeAndSaveImage hands back to ImageProcessTask. clearTempFiles later deletes this whole
     * folder, so the files live only until the post is sent or the screen is destroyed.
     */
    private Uri saveBitmapToTemp(Bitmap bitmap){
        ensureDirectory("/house_img_temp_03850385/");
        Uri filePath = null;
        // The file name is the current time in milliseconds followed by .jpg.
        String filename = "" + String.valueOf( System.currentTimeMillis() ) + ".jpg";
        filePath = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/house_img_temp_03850385/"+filename));
        // A failed open or write is only printed. The Uri is returned anyway and can then point to
        // a missing or partial file.
        try {
            FileOutputStream output = new FileOutputStream(filePath.getPath());
            // Quality 100 is the highest JPEG setting, so the size reduction comes from the
            // earlier resize to 1080 pixels and not from compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,output);
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Broadcasts a media scan for the new file so the system media index picks it up.
        scanMediaFile(filePath.getPath());

        return filePath;
    }

    /**
     * Removes the MediaStore files-table row whose data column equals the file's path, trying the
     * canonical path first. Only when that deletes no row and the absolute path differs, as when
     * the path runs through a symbolic link, is the absolute path tried too. The file itself is
     * not touched; clearTempFiles deletes the files separately.
     */
    public static void deleteMediaEntry(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            // getCanonicalPath resolves dot segments and links, and on an I/O error the absolute
            // path is used instead.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // system failure, try with absolute path instead
            e.printStackTrace();
            canonicalPath = file.getAbsolutePath();
        }
        // The external volume's files table covers images, video and other media, so one delete
        // works for any file type.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
            }
        }
    }

    /**
     * Asks the media scanner, through a broadcast, to scan the given path. The call returns at
     * once and does not wait for the scan.
     */
    private void scanMediaFile(String path){
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds the top-row summary for entry index of AppConstants.arr_ba_detail_mainData_copy: the
     * pyeongNm text, then ", " and one place string if the place matches one of six codes, then ",
     * " and one string for each matching style code. Codes that match nothing add nothing. For a
     * known place and the style text ["1501","1503"], the result is pyeongNm, the place string,
     * the first style string and the third style string, joined by ", ". setDetailData calls it
     * once, for the header entry.
     */
    private String setTitleName(final int index) {
        String inStylistName = "";

        // String concatenation turns a null pyeongNm into the text null instead of throwing.
        inStylistName = inStylistName + (AppConstants.arr_ba_detail_mainData_copy.get(index).pyeongNm);

        // Only one place string is added, since the comparisons form an else-if chain.
        if (AppConstants.arr_ba_detail_mainData_copy.get(index).place.equals("1401")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_1);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).place.equals("1402")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_2);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).place.equals("1403")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_3);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).place.equals("1404")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_4);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).place.equals("1405")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_5);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).place.equals("1406")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_6);
        }


        // The stored styleList here is text, not a list, and it must be at least two characters
        // long for the substring below to succeed.
        String oriStr = AppConstants.arr_ba_detail_mainData_copy.get(index).styleList;

        // strip the surrounding brackets and quotes of the stored style list
        String sub = oriStr.substring(1, AppConstants.arr_ba_detail_mainData_copy.get(index).styleList.length() - 1);

        // After the brackets are cut off, the text "1501","1503" loses its quotes and becomes
        // 1501,1503, which splits into the two codes 1501 and 1503. An empty list [] leaves an
        // empty string, and splitting that gives one empty element, which matches no code.
        String[] result = sub.replaceAll("\"","").split(",");

        ArrayList<String> s = new ArrayList<String>(Arrays.asList(result));

        // Each element is compared with nine style codes in order. Duplicates are kept, so a code
        // listed twice adds its string twice.
        for (int k = 0; k < s.size(); k++) {
            if (s.get(k).equals("1501")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_1);
            } else if (s.get(k).equals("1502")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_2);
            } else if (s.get(k).equals("1503")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_3);
            } else if (s.get(k).equals("1504")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_4);
            } else if (s.get(k).equals("1505")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_5);
            } else if (s.get(k).equals("1506")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_6);
            } else if (s.get(k).equals("1507")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_7);
            } else if (s.get(k).equals("1508")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_8);
            } else if (s.get(k).equals("1509")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_9);
            }
        }

        Logger2.logDebug("", inStylistName + "");

        return inStylistName;
    }

    /**
     * Opens SelectPhotoActivityBeA for the given type, with beforeSaveRequest only when the type
     * is "before" and afterSaveRequest otherwise. On API 23 and later both storage permissions are
     * needed first: if either is missing, requestStoragePermissions asks for it and this call does
     * nothing more, and onRequestPermissionsResult calls back here once every requested permission
     * is granted. Before API 23 the picker opens directly.
     */
    private void startPhotoSelect(String type) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 23) {
            int result = requestStoragePermissions(type);
            // 1 means both permissions were already granted; 0 means a permission request was just
            // started.
            if (result == 1) {
                intent = new Intent(StartBeforeAfterActivityWrite.this, SelectPhotoActivityBeA.class);
                intent.putExtra("getType", type);
                startActivityForResult(intent, (type.equals("before")) ? beforeSaveRequest : afterSaveRequest);
                // The slide transition is set right after starting the picker so it replaces the
                // default animation.
                overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            }
        } else {
            intent = new Intent(StartBeforeAfterActivityWrite.this, SelectPhotoActivityBeA.class);
            intent.putExtra("getType", type);
            startActivityForResult(intent, (type.equals("before")) ? beforeSaveRequest : afterSaveRequest);
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }


    /**
     * Builds the same kind of summary as setTitleName but from a saved item: the size part comes
     * from the pyeong code through string resources instead of pyeongNm, and styleList is already
     * a list. Every part after the size starts with ", ", so an unknown pyeong code with a known
     * place gives text that begins with a comma and a space. loadSavedData uses it for the top
     * entry of a draft.
     */
    private String setPyeongName(ArrayList<BeforeAfterItem2> arrData, final int position) {
        String inStylistName = "";
        if (arrData.get(position).pyeong.equals("1001")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_1);
        } else if (arrData.get(position).pyeong.equals("1002")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_2);
        } else if (arrData.get(position).pyeong.equals("1003")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_3);
        } else if (arrData.get(position).pyeong.equals("1004")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_4);
        } else if (arrData.get(position).pyeong.equals("1005")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_5);
        }

        if (arrData.get(position).place.equals("1401")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_1);
        } else if (arrData.get(position).place.equals("1402")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_2);
        } else if (arrData.get(position).place.equals("1403")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_3);
        } else if (arrData.get(position).place.equals("1404")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_4);
        } else if (arrData.get(position).place.equals("1405")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_5);
        } else if (arrData.get(position).place.equals("1406")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_6);
        }


        // A null styleList or null codes throw NullPointerException here, which loadSavedData
        // catches around its call, so the row then gets no summary.
        for (int k = 0; k < arrData.get(position).styleList.size(); k++) {
            if (arrData.get(position).styleList.get(k).equals("1501")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_1);
            } else if (arrData.get(position).styleList.get(k).equals("1502")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_2);
            } else if (arrData.get(position).styleList.get(k).equals("1503")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_3);
            } else if (arrData.get(position).styleList.get(k).equals("1504")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_4);
            } else if (arrData.get(position).styleList.get(k).equals("1505")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_5);
            } else if (arrData.get(position).styleList.get(k).equals("1506")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_6);
            } else if (arrData.get(position).styleList.get(k).equals("1507")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_7);
            } else if (arrData.get(position).styleList.get(k).equals("1508")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_8);
            } else if (arrData.get(position).styleList.get(k).equals("1509")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_9);
            }
        }

        Logger2.logDebug("", inStylistName + "");

        return inStylistName;
    }

    /**
     * Decodes the image at the Uri, scales its longer side to 1080 pixels, rotates it by its EXIF
     * orientation and saves it as a new temp JPEG, returning that file's Uri. ImageProcessTask
     * calls it only for images wider or taller than 1080 pixels. I/O errors from opening or
     * closing the streams reach the caller.
     */
    private Uri resizeAndSaveImage(Context context, Uri source_uri) throws IOException{
        BitmapFactory.Options option = new BitmapFactory.Options();

        // With inJustDecodeBounds set, decodeStream only reads the image size into option and
        // returns no bitmap.
        option.inJustDecodeBounds = true;

        InputStream in = context.getContentResolver().openInputStream(source_uri);

        BitmapFactory.decodeStream(in, null, option);

        in.close();

        // The same options are reused for the real decode. No sample size is set, so the full-size
        // bitmap is loaded before resizing, and a fresh stream is opened because the first one has
        // been read and closed.
        option.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(source_uri);

        Bitmap bitmap = BitmapFactory.decodeStream(in, null, option);


        // Resizing runs before rotation: a 4000 by 3000 photo tagged as rotated 90 degrees becomes
        // 1080 by 810 and then 810 by 1080.
        bitmap = resizeBitmap(bitmap,1080);
        bitmap = rotateByExif(bitmap,source_uri);
        return saveBitmapToTemp(bitmap);
    }






    /**
     * Deletes every file under path, recursing into subfolders, and then deletes the folder
     * itself, which only works once it is empty. If path is not a readable folder, listFiles
     * returns null, the loop throws, and the catch prints it, so nothing is deleted.
     */
    public static void deleteDirectory(String path){

        try{
            File dir = new File(path);

            File[] files = dir.listFiles();

            for( File file : files ){
                if( !file.isDirectory() ){
                    file.delete();
                }
                else{
                    // The recursion empties each subfolder before its parent's final delete runs.
                    StartBeforeAfterActivityWrite.deleteDirectory(file.getAbsolutePath());
                }
            }

            // 다 지웠으면 폴더를 지울 수 있다.
            dir.delete();
        }
        catch( Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Reads the EXIF orientation of the source image and returns the bitmap turned upright. Only
     * the 90, 180 and 270 degree tags rotate; normal, unknown and mirrored orientations return the
     * bitmap unchanged.
     */
    private Bitmap rotateByExif(Bitmap bitmap, Uri source_uri) throws IOException{
        ExifInterface exif = null;
        InputStream inputStream = getApplication().getContentResolver().openInputStream(source_uri);
        // The stream constructor of ExifInterface exists from API 24, so newer devices read the
        // tags from the content stream and older ones from the Uri's path, which needs a file Uri.
        if(Build.VERSION.SDK_INT > 23){
            exif = new ExifInterface(inputStream);
        }else{
            exif = new ExifInterface(source_uri.getPath());
        }
        // A missing orientation tag reads as normal, which falls through to the default branch.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
        float degrees = 0;

        switch (orientation){
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        return rotateBitmap(bitmap,degrees);
    }

    /**
     * Copies every change of a mid row's content field into arrBaMW at position. Each view holder
     * owns one instance, and the binder sets the position before setting the text, so the text set
     * while binding is written back into the same row and not into the row the holder showed
     * before.
     */
    private class ContentWatcher implements TextWatcher {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs for setText from code as well as for typing, so binding a row writes its own
            // content back into it.
            arrBaMW.get(position).content = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

	/**
	 * Saves the current rows as a draft in the SAVE_WRITE_DATA preference list, but only while
	 * pyeongLayout is hidden. The draft is a new ItemPickGroup with currentIndex, code 1, a save
	 * timestamp and a copy of every row; it replaces the stored entry with the same index or is
	 * added at the end. The highest saved index is kept under SAVE_WRITE_DATA_NO so that a new
	 * screen takes the next slot. With nDeletePyungCheck 1 pyeongLayout is shown afterwards; any
	 * other value shows a saved toast.
	 */
	private void saveData(int nDeletePyungCheck)
	{
		// 평 정보 레이아웃이 숨겨져 있는 경우만 저장
		if (pyeongLayout.getVisibility() == View.GONE)
		{
			try
			{
				// 저장된 데이터가 있을 경우
				if (PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()) != null)
				{
					String strExist = "";

					// A linear search; if several entries share the index, the last one found is
					// the one replaced.
					for (int i = 0; i < detailItems.size(); i++)
					{
						if (detailItems.get(i).index == currentIndex)
						{
							strExist = i + "";
						}
					}

					ItemPickGroup picItem = new ItemPickGroup();
					picItem.index = currentIndex;
					picItem.code = 1 + ""; // 1 (등록)

					// 저장 날짜 삽입
					Date cDate = Calendar.getInstance().getTime();
					// Characters that are not ASCII letters, such as the leading label, are copied
					// as they are; the rest gives year.month.day, two spaces, then hour in 24-hour
					// form, minutes and seconds.
					picItem.name = new SimpleDateFormat("저장일 yyyy.MM.dd  HH:mm:ss", Locale.getDefault()).format(cDate);

					// The rows are copied into new objects before the group is stored, so later
					// edits on screen do not change the saved draft.
					appendBeforeAfterData(picItem);

					// strExist holds the position found above as text, or stays empty when no
					// entry has this index.
					if (!strExist.equals(""))
					{
						detailItems.set(Integer.parseInt(strExist), picItem);
					}
					else
					{
						detailItems.add(picItem);
					}

					// The stored list is cleared and written again from detailItems, which now
					// contains the new draft.
					PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()).clear();
					PrefKeys.putList(detailItems, PrefKeys.SAVE_WRITE_DATA, getApplicationContext());
				}
				else // 저장된 데이터가 없을 경우
				{
					ItemPickGroup picItem = new ItemPickGroup();
					picItem.index = currentIndex;
					picItem.code = 1 + ""; // 1 (등록)

					// 저장 날짜 삽입
					Date cDate = Calendar.getInstance().getTime();
					picItem.name = new SimpleDateFormat("저장일 yyyy.MM.dd  HH:mm:ss", Locale.getDefault()).format(cDate);

					appendBeforeAfterData(picItem);

					detailItems.add(picItem);
					// First save: detailItems with just this draft becomes the whole stored list.
					PrefKeys.putList(detailItems, PrefKeys.SAVE_WRITE_DATA, getApplicationContext());
				}

				// 최대 인덱스 정보를 저장한다.
				if (Integer.parseInt(PrefKeys.getString(getApplicationContext(), PrefKeys.SAVE_WRITE_DATA_NO)) < currentIndex)
				{
					// Stored as text, and onCreate reads it back with Integer.parseInt and adds
					// one for a new screen.
					PrefKeys.putString(getApplicationContext(), PrefKeys.SAVE_WRITE_DATA_NO + "", currentIndex + "");
				}

				// Value 1 comes from the draft button and reopens pyeongLayout; 0 comes from the
				// save-and-exit button, which shows the toast before the screens close.
				if (nDeletePyungCheck == 1)
				{
					pyeongLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					Toast.makeText(getApplicationContext(), "저장 되었습니다.", Toast.LENGTH_SHORT).show();
				}
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
	}

	// arrBaMW 의 각 항목을 복사하여 picItem 에 추가한다.
	private void appendBeforeAfterData(ItemPickGroup picItem)
	{
		// One BeforeAfterItem2 copy per row, in row order, so a draft's items line up with the row
		// positions the adapters use when it is restored. Each field sits in its own try, so one
		// failure leaves only that field at its default.
		for (int i = 0; i < arrBaMW.size(); i++)
		{
			BeforeAfterItem2 beforeAfter = new BeforeAfterItem2();
			try
			{
				// Appending "" turns each value into a String, and a null field becomes the text
				// null in the copy.
				beforeAfter.idx = arrBaMW.get(i).idx + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.contentTitle = arrBaMW.get(i).contentTitle + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.place = arrBaMW.get(i).place + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.beforeImageUrl = arrBaMW.get(i).beforeImageUrl + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.imagePath = arrBaMW.get(i).imagePath + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.content = arrBaMW.get(i).content + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.stringText = arrBaMW.get(i).stringText + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				// The list is copied only when the source has at least one entry. An empty source
				// leaves styleList as the new object set it, and a null source throws and is
				// caught. details and labels follow the same rule.
				if (arrBaMW.get(i).styleList.size() > 0)
				{
					beforeAfter.styleList = new ArrayList<String>();
					for (int j = 0; j < arrBaMW.get(i).styleList.size(); j++)
					{
						beforeAfter.styleList.add(arrBaMW.get(i).styleList.get(j));
					}
				}
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				if (arrBaMW.get(i).beforeList.size() > 0)
				{
					beforeAfter.beforeList = new ArrayList<BeforeAfterImageInfo>();
					for (int j = 0; j < arrBaMW.get(i).beforeList.size(); j++)
					{
						BeforeAfterImageInfo detail = new BeforeAfterImageInfo();
						try
						{
							detail.cSeq = arrBaMW.get(i).beforeList.get(j).cSeq + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.imageSeq = arrBaMW.get(i).beforeList.get(j).imageSeq + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.imageCd = arrBaMW.get(i).beforeList.get(j).imageCd + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.imageUrl = arrBaMW.get(i).beforeList.get(j).imageUrl + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.imageLargeUrl = arrBaMW.get(i).beforeList.get(j).imageLargeUrl + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.sort = arrBaMW.get(i).beforeList.get(j).sort + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.width = arrBaMW.get(i).beforeList.get(j).width + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.height = arrBaMW.get(i).beforeList.get(j).height + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.content = arrBaMW.get(i).beforeList.get(j).content + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.filename = arrBaMW.get(i).beforeList.get(j).filename + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.tagList = arrBaMW.get(i).beforeList.get(j).tagList + "";
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							detail.goodsList = arrBaMW.get(i).beforeList.get(j).goodsList + "";
						}
						catch (Exception e) {e.printStackTrace();}
						beforeAfter.beforeList.add(detail);
					}
				}
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.pyeong = arrBaMW.get(i).pyeong + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.space = arrBaMW.get(i).space + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.subjectType = arrBaMW.get(i).subjectType + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				// Numeric fields, like the label fields below, are assigned directly without the
				// text conversion.
				beforeAfter.imgWidth = arrBaMW.get(i).imgWidth;
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.imgHeight = arrBaMW.get(i).imgHeight;
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.viewType = arrBaMW.get(i).viewType + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.contentCSeq = arrBaMW.get(i).contentCSeq + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.contentMSeq = arrBaMW.get(i).contentMSeq + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.contentMaSeq = arrBaMW.get(i).contentMaSeq + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.contentNickname = arrBaMW.get(i).contentNickname + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				if (arrBaMW.get(i).labelList.size() > 0)
				{
					beforeAfter.labelList = new ArrayList<LabelItem>();
					for (int j = 0; j < arrBaMW.get(i).labelList.size(); j++)
					{
						LabelItem label = new LabelItem();
						try
						{
							label.tagText = arrBaMW.get(i).labelList.get(j).tagText;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.pointX = arrBaMW.get(i).labelList.get(j).pointX;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.pointY = arrBaMW.get(i).labelList.get(j).pointY;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.width = arrBaMW.get(i).labelList.get(j).width;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.height = arrBaMW.get(i).labelList.get(j).height;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.colorText = arrBaMW.get(i).labelList.get(j).colorText;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.index = arrBaMW.get(i).labelList.get(j).index;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.colorBg = arrBaMW.get(i).labelList.get(j).colorBg;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.page = arrBaMW.get(i).labelList.get(j).page;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.sort = arrBaMW.get(i).labelList.get(j).sort;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.labelX = arrBaMW.get(i).labelList.get(j).labelX;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.labelY = arrBaMW.get(i).labelList.get(j).labelY;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.linkUrl = arrBaMW.get(i).labelList.get(j).linkUrl;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.searchKeyword = arrBaMW.get(i).labelList.get(j).searchKeyword;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.mapid = arrBaMW.get(i).labelList.get(j).mapid;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.pmappedYn = arrBaMW.get(i).labelList.get(j).pmappedYn;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.tSeq = arrBaMW.get(i).labelList.get(j).tSeq;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.cSeq = arrBaMW.get(i).labelList.get(j).cSeq;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.imageSeq = arrBaMW.get(i).labelList.get(j).imageSeq;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.mallType = arrBaMW.get(i).labelList.get(j).mallType;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.houseUrl = arrBaMW.get(i).labelList.get(j).houseUrl;
						}
						catch (Exception e) {e.printStackTrace();}
						try
						{
							label.goodsNo = arrBaMW.get(i).labelList.get(j).goodsNo;
						}
						catch (Exception e) {e.printStackTrace();}
						beforeAfter.labelList.add(label);
					}
				}
			}
			catch (Exception e) {e.printStackTrace();}

			try
			{
				beforeAfter.contentColor = arrBaMW.get(i).contentColor + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.afterImageSeq = arrBaMW.get(i).afterImageSeq + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.beforeImageSeq = arrBaMW.get(i).beforeImageSeq + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.filename = arrBaMW.get(i).filename + "";
			}
			catch (Exception e) {e.printStackTrace();}

			try
			{
				beforeAfter.uploadResult = arrBaMW.get(i).uploadResult + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.orientation = arrBaMW.get(i).orientation + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.bucketName = arrBaMW.get(i).bucketName + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.bucketId = arrBaMW.get(i).bucketId + "";
			}
			catch (Exception e) {e.printStackTrace();}

			try
			{
				beforeAfter.fileSize = arrBaMW.get(i).fileSize + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.imageId = arrBaMW.get(i).imageId + "";
			}
			catch (Exception e) {e.printStackTrace();}
			try
			{
				beforeAfter.scale = arrBaMW.get(i).scale;
			}
			catch (Exception e) {e.printStackTrace();}

			// This add is outside every try, so picItem.items must be non-null here.
			picItem.items.add(beforeAfter);
		}
	}

    /**
     * Turns the detail copy into rows: entries with itemType "0" become the top row, entries with
     * itemType "1" become mid rows, other types are skipped, and a bottom row is added last.
     * Nothing happens unless the copy has more than two entries. Rows are appended to arrBaMW and
     * adapter is refreshed at the end, so onCreate calls this in mode 1 after setListeners has
     * created the adapter.
     */
    private void setDetailData() {
        if (AppConstants.arr_ba_detail_mainData_copy.size() > 2) {
            // The key is read from entry 0 of the copy, whatever its itemType.
            currentKey = AppConstants.arr_ba_detail_mainData_copy.get(0).cSeq + "";
            Logger2.logDebug("데이터 사이즈", ":" + AppConstants.arr_ba_detail_mainData_copy.size());
            for (int main_index = 0; main_index < AppConstants.arr_ba_detail_mainData_copy.size(); main_index++) {
                //헤더 정보
                if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).itemType.equals("0")
                        || AppConstants.arr_ba_detail_mainData_copy.get(main_index).itemType.equals("1")) {
                    // A new object per entry, so edits to the rows do not change the source
                    // entries' own fields.
                    BeforeAfterItem2 item = new BeforeAfterItem2();

                    if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).itemType.equals("0")) {

                        try {
                            item.viewType = "top";
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        Logger2.logDebug("수정 초기화데이터", " sViewType : " + item.viewType);

                        try {
                            // Each field is read in its own try, so a null in one of them leaves
                            // only that field unset.
                            item.stringText = setTitleName(main_index);
                            Logger2.logDebug("수정 초기화데이터", " sStringText : " + item.stringText);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.space = AppConstants.arr_ba_detail_mainData_copy.get(main_index).space;
                            Logger2.logDebug("수정 초기화데이터", " sSpace : " + item.space);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.pyeong = AppConstants.arr_ba_detail_mainData_copy.get(main_index).pyeong;
                            Logger2.logDebug("수정 초기화데이터", " sPyeong : " + item.pyeong);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.place = AppConstants.arr_ba_detail_mainData_copy.get(main_index).place;
                            Logger2.logDebug("수정 초기화데이터", " sPlace : " + item.place);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            // The source's contentType becomes the row's subjectType, which
                            // checkRequiredFields requires to be non-empty.
                            item.subjectType = AppConstants.arr_ba_detail_mainData_copy.get(main_index).contentType;
                            Logger2.logDebug("수정 초기화데이터", " sSubjectType : " + item.subjectType);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            Logger2.logDebug("수정 초기화데이터", "styleList : " + AppConstants.arr_ba_detail_mainData_copy.get(main_index).styleList);
                            // The same bracket and quote stripping as setTitleName: the text
                            // ["1501"] becomes the one-element list 1501. The stored value must be
                            // at least two characters long for substring to succeed.
                            String removeBracketString = AppConstants.arr_ba_detail_mainData_copy.get(main_index).styleList
                                    .substring(1, AppConstants.arr_ba_detail_mainData_copy.get(main_index).styleList.length() - 1);

                            String[] splitString = removeBracketString.replaceAll("\"", "").split(",");

                            ArrayList<String> styleTags = new ArrayList<>(Arrays.asList(splitString));

                            Logger2.logDebug("스타일 로그2", " : " + styleTags.size());

                            // Created once the text is parsed, so row 0 gets a non-null list even
                            // when no style is added; the category dialog and the sender read it.
                            item.styleList = new ArrayList<String>();

                            if (styleTags.size() > 0) {
                                item.styleList.addAll(styleTags);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.contentTitle = AppConstants.arr_ba_detail_mainData_copy.get(main_index).contentTitle;
                            Logger2.logDebug("수정 초기화데이터", " sContentTitle : " + item.contentTitle);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        // Each before entry is copied into a new BeforeAfterImageInfo, so the row and
                        // the source hold different detail objects. Reference fields such as
                        // tagList and goodsList are assigned, not copied, so those lists stay
                        // shared with the source entry.
                        item.beforeList = new ArrayList<BeforeAfterImageInfo>();

                        // This check is outside any try, so the source imageList must be non-null.
                        if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.size() > 0) {

                            for (int i = 0; i < AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.size(); i++) {
                                BeforeAfterImageInfo temp = new BeforeAfterImageInfo();
                                try {
                                    temp.cSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).cSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== cSeq : " + temp.cSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.imageSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).imageSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== before_imageSeq : " + temp.imageSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.imageCd = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).imageCd;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== imageCd : " + temp.imageCd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.sort = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).sort;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== sort : " + temp.sort);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.width = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).width;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== width : " + temp.width);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.height = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).height;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== height : " + temp.height);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.tagList = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).tagList;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== tagList : " + temp.tagList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.content = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).content;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== content : " + temp.content);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.filename = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).filename;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== filename : " + temp.filename);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.goodsList = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).goodsList;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== goodsList : " + temp.goodsList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.imageUrl = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).imageUrl;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== s_ImageUrl : " + temp.imageUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.imageLargeUrl = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageList.get(i).imageLargeUrl;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== s_ImageLargeUrl : " + temp.imageLargeUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // Added inside a try, so a failure here drops only this one
                                    // before image.
                                    item.beforeList.add(temp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            // The header's cSeq, mSeq, maSeq, nickname and profileKey are carried
                            // into the row, and appendBeforeAfterData copies them into a draft.
                            item.contentCSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).cSeq;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_cSeq : " + item.contentCSeq);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.contentMSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).mSeq;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_mSeq : " + item.contentMSeq);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.contentMaSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).maSeq;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_maSeq : " + item.contentMaSeq);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.contentNickname = AppConstants.arr_ba_detail_mainData_copy.get(main_index).nickname;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_nickname : " + item.contentNickname);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            // profileKey is kept in contentColor.
                            item.contentColor = AppConstants.arr_ba_detail_mainData_copy.get(main_index).profileKey;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_color : " + item.contentColor);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    } else if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).itemType.equals("1")) {
                        //썸네일
                        item.viewType = "mid";

                        try {
                            // A mid row's editable text starts as the entry's description.
                            item.content = AppConstants.arr_ba_detail_mainData_copy.get(main_index).description;
                            Logger2.logDebug("수정 초기화데이터", " sContent : " + item.content);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Mid rows from the detail copy carry no before image of their own.
                            item.beforeImageUrl = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The after image's URL goes into imagePath. ImageProcessTask skips
                            // paths that start with http, so an unchanged server image is not
                            // uploaded again.
                            item.imagePath = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageUrl;
                            Logger2.logDebug("수정 초기화데이터", " sAfterImageUrl : " + item.imagePath);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            // imageWidth and imageHeight must hold decimal digits:
                            // Integer.parseInt throws NumberFormatException for null or other
                            // text, which is not a NullPointerException and leaves this method.
                            item.imgWidth = Integer.parseInt(AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageWidth);
                            Logger2.logDebug("수정 초기화데이터", " iImg_width : " + item.imgWidth);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.imgHeight = Integer.parseInt(AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageHeight);
                            Logger2.logDebug("수정 초기화데이터", " iGetImg_height : " + item.imgHeight);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            // imageSeq names the stored after image; in mode 1 SaveBeforeAfterTask
                            // puts it on the matching afterFiles entry for rows that carry tags.
                            item.afterImageSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageSeq;
                            Logger2.logDebug("수정 초기화데이터", " after_imageSeq : " + item.afterImageSeq);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.filename = AppConstants.arr_ba_detail_mainData_copy.get(main_index).filename;
                            Logger2.logDebug("수정 초기화데이터", " filename : " + item.filename);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        item.beforeImageSeq = "";

                        try {
                            // imageCSeq is kept as the row's idx.
                            item.idx = AppConstants.arr_ba_detail_mainData_copy.get(main_index).imageCSeq;
                            Logger2.logDebug("수정 초기화데이터", " sIdx : " + item.idx);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        //mapping list
                        if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.size() > 0) {

                            // Each label is copied field by field into a new LabelItem, so tag
                            // edits on screen do not reach the source entries.
                            for (int i = 0; i < AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.size(); i++) {
                                LabelItem temp = new LabelItem();
                                try {
                                    temp.page = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).page;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== iPage : " + temp.page);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.index = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).index;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== index : " + temp.index);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.labelWidth = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).labelWidth;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== labelWidth : " + temp.labelWidth);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.labelHeight = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).labelHeight;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== labelHeight : " + temp.labelHeight);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.pointX = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).pointX;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== pointX : " + temp.pointX);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.pointY = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).pointY;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== pointY : " + temp.pointY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.sort = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).sort;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== sort : " + temp.sort);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.labelX = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).labelX;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== labelX : " + temp.labelX);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.labelY = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).labelY;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== labelY : " + temp.labelY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.tagText = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).tagText;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== tagText : " + temp.tagText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.linkUrl = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).linkUrl;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== linkUrl : " + temp.linkUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.colorBg = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).colorBg;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== colorBg : " + temp.colorBg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.colorText = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).colorText;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== colorText : " + temp.colorText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.searchKeyword = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).searchKeyword;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== searchKeyword : " + temp.searchKeyword);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.mapid = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).mapid;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== mapid : " + temp.mapid);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.pmappedYn = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).pmappedYn;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== pmappedYn : " + temp.pmappedYn);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.tSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).tSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== tSeq : " + temp.tSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.cSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).cSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== cSeq : " + temp.cSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.imageSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).imageSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== imageSeq : " + temp.imageSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.mallType = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).mallType;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== mallType : " + temp.mallType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.houseUrl = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).houseUrl;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== houseUrl : " + temp.houseUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.goodsNo = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).goodsNo;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== goodsNo : " + temp.goodsNo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.subKeyword = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).subKeyword;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== sGet_subKeyword : " + temp.subKeyword);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // No list is created for mid rows in this branch, so if the
                                    // new item's labelList is null, add throws and the catch drops
                                    // this label.
                                    item.labelList.add(temp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Rows are appended in source order, so the header must come first in the copy
                    // for row 0 to be the top row that the rest of the class reads.
                    arrBaMW.add(item);
                }
            }
            //마지막 꼬리 부분 대입
            BeforeAfterItem2 item = new BeforeAfterItem2();
            // The closing row carries no image, and its empty content and empty labelList keep
            // SaveBeforeAfterTask from adding tags or text for it.
            item.viewType = "bottom";
            item.imagePath = "";
            item.content = "";
            //mapping list
            item.labelList = new ArrayList<LabelItem>();

            arrBaMW.add(item);
            // One refresh once every row is in place.
            adapter.notifyDataSetChanged();
        }
    }
    // Restores the saved pyeong, place and style selections into the first item
    // and builds a comma-separated label from their display strings.
    private void loadSavedContents() {
        new ArrayList<>();
        PrefUtils.getStringList(getApplicationContext(), "contentsStyleList");
        PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
        ArrayList<String> contact_Style_List = new ArrayList<>();
        String savedPyeong = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        String contact_PlaceList = "";
        String contact_PlaceListString;
        // A non-empty saved pyeong code is put into row 0 and kept in contact_PlaceListString for
        // the label; otherwise the label gets no size part.
        if (savedPyeong!=null && PrefUtils.getString(getApplicationContext(), "contentsPyeongList").length()>0) {
            arrBaMW.get(0).pyeong = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
            contact_PlaceListString = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        } else {
            contact_PlaceListString = "";
        }
        // Saved styles are added to row 0's existing styleList, which is empty for the default top
        // row, and the same list is kept for the label.
        if (PrefUtils.getStringList(getApplicationContext(), "contentsStyleList")!=null && PrefUtils.getStringList(getApplicationContext(), "contentsStyleList").size()>0) {
            contact_Style_List = PrefUtils.getStringList(getApplicationContext(),"contentsStyleList");
            arrBaMW.get(0).styleList.addAll(contact_Style_List);
        }
        if (PrefUtils.getString(getApplicationContext(), "contentsPlaceList")!=null && PrefUtils.getString(getApplicationContext(), "contentsPlaceList").length() >0) {
            // A non-empty saved place code goes into row 0 and into contact_PlaceList for the
            // label.
            arrBaMW.get(0).place = PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
            contact_PlaceList = PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
        }

        // Builds the label from parallel arrays in AppConstants2, where a code at index x shows
        // the string at index x. The size part comes first with no prefix, and the place and style
        // parts follow, each after ", ".
        StringBuffer S = new StringBuffer();
        if(contact_PlaceListString.length()>0) {
            // Matching ignores case, and each array is scanned to its end, so a code present twice
            // in an array would add two strings.
            for(int x=0; x< AppConstants2.PYEONG_CODES.length; x++) {
                if(contact_PlaceListString.equalsIgnoreCase(AppConstants2.PYEONG_CODES[x])) {
                    S.append(AppConstants2.PYEONG_STRING[x]);
                }
            }
        }
        if(contact_PlaceList.length()>0) {
            for(int x=0; x<AppConstants2.PLACE_CODES.length; x++) {
                if(contact_PlaceList.equalsIgnoreCase(AppConstants2.PLACE_CODES[x])) {
                    S.append(", "+AppConstants2.PLACE_STRING[x]);
                }
            }
        }
        // Styles keep their saved order, with one label part per matching saved code.
        if(contact_Style_List!=null && contact_Style_List.size()>0) {
            for(int s=0; s<contact_Style_List.size(); s++) {
                for(int x=0; x<AppConstants2.STYLELIST_CODES.length; x++) {
                    if(contact_Style_List.get(s).equalsIgnoreCase(AppConstants2.STYLELIST_CODES[x])) {
                        S.append(", "+AppConstants2.STYLELIST_STRING[x]);
                    }
                }
            }
        }
        // Only a non-empty label is stored, so with nothing saved errorMessage stays null and the
        // top row's status line stays as laid out in mode 0.
        if(S.toString().length()>0){
            errorMessage=S.toString();
        }
    }

    // Copies the saved write data at the given position into arrBaMW and refreshes the list.
    private void loadSavedData(int i) {

        // Only a null saved list is guarded. An index i outside the saved list throws from get(i),
        // and each saved entry must be an ItemPickGroup for the cast on the next line.
        if (PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()) != null) {
            // arrTemp is the saved group's item list; each entry is copied into new objects below,
            // so arrBaMW's rows are not the stored draft's row objects.
            ArrayList<BeforeAfterItem2> arrTemp = new ArrayList<>();
            arrTemp = PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()).get(i).items;

            // Entries are taken in saved order, which appendBeforeAfterData wrote in row order, so
            // row positions come back as they were.
            for (int a1 = 0; a1 < arrTemp.size(); a1++) {

                // Entries with any other viewType are skipped, and a null viewType throws outside
                // any try.
                if (arrTemp.get(a1).viewType.equals("top") ||
                        arrTemp.get(a1).viewType.equals("mid") ||
                        arrTemp.get(a1).viewType.equals("bottom")) {

                    BeforeAfterItem2 item = new BeforeAfterItem2();

                    String ViewType = "";
                    String sStringText = "";
                    String sTextSpace = "";
                    String sContent = "";
                    int iGetImg_height = 0;

                    String sContentTitle = "";

                    String sGet_Content_cSeq = "";
                    String sGet_Content_mSeq = "";
                    String sGet_Content_maSeq = "";
                    String sGet_Content_nickname = "";
                    String sGet_Content_color = "";

                    if (arrTemp.get(a1).viewType.equals("top")) {

                        ViewType = "top";

                        try {
                            item.viewType = ViewType;
                        } catch (NullPointerException e) {e.printStackTrace();}

                        Logger2.logDebug("임시 저장 초기화데이터", " sViewType : " + item.viewType);

                        try {
                            // The status text is rebuilt from the saved codes with setPyeongName
                            // rather than taken from the saved stringText.
                            sStringText =  setPyeongName(arrTemp, a1);
                            item.stringText = sStringText;

                            Logger2.logDebug("v 초기화데이터", " sStringText : " + item.stringText);

                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sTextSpace = arrTemp.get(a1).space;
                            item.space = sTextSpace;

                            Logger2.logDebug("임시 저장 초기화데이터", " sSpace : " + item.space);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.pyeong = arrTemp.get(a1).pyeong;

                            Logger2.logDebug("임시 저장 초기화데이터", " sPyeong : " + item.pyeong);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.place = arrTemp.get(a1).place;

                            Logger2.logDebug("임시 저장 초기화데이터", " sPlace : " + item.place);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.subjectType = arrTemp.get(a1).subjectType;

                            Logger2.logDebug("임시 저장 초기화데이터", " sSubjectType : " + item.subjectType);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        // The empty list is set before the source is read. If the saved styleList
                        // is null, the caught exception still leaves the item with an empty,
                        // non-null styleList.
                        try {
                            item.styleList = new ArrayList<>();

                            if (arrTemp.get(a1).styleList.size() > 0) {
                                item.styleList.addAll(arrTemp.get(a1).styleList);
                            }
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {

                            sContentTitle = arrTemp.get(a1).contentTitle;
                            item.contentTitle = sContentTitle;

                            Logger2.logDebug("임시 저장 초기화데이터", " sContentTitle : " + item.contentTitle);

                        } catch (NullPointerException e) {e.printStackTrace();}



                        // A new list every time, so row 0 has a non-null beforeList even when the
                        // draft had none; checkRequiredFields and DetailAdapter read its size.
                        item.beforeList = new ArrayList<>();

                        // A null saved list skips the copy and leaves the new empty list.
                        if(arrTemp.get(a1).beforeList != null) {

                            if (arrTemp.get(a1).beforeList.size() > 0) {

                                if (arrTemp.get(a1).beforeList != null) {

                                    for (int b = 0; b < arrTemp.get(a1).beforeList.size(); b++) {

                                        BeforeAfterImageInfo item2 = new BeforeAfterImageInfo();

                                        try {
                                            item2.cSeq = arrTemp.get(a1).beforeList.get(b).cSeq;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== cSeq : " + item2.cSeq);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.imageSeq = arrTemp.get(a1).beforeList.get(b).imageSeq;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== before_imageSeq : " + item2.imageSeq);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.imageCd = arrTemp.get(a1).beforeList.get(b).imageCd;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== imageCd : " + item2.imageCd);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.sort = arrTemp.get(a1).beforeList.get(b).sort;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== sort : " + item2.sort);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.width = arrTemp.get(a1).beforeList.get(b).width;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== width : " + item2.width);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.height = arrTemp.get(a1).beforeList.get(b).height;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== height : " + item2.height);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            // tagList is assigned, not copied element by element,
                                            // unlike styleList above, so the restored detail and
                                            // the saved one refer to the same value.
                                            item2.tagList = arrTemp.get(a1).beforeList.get(b).tagList;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== tagList : " + item2.tagList);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.content = arrTemp.get(a1).beforeList.get(b).content;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== content : " + item2.content);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.filename = arrTemp.get(a1).beforeList.get(b).filename;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== filename : " + item2.filename);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.goodsList = arrTemp.get(a1).beforeList.get(b).goodsList;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== goodsList : " + item2.goodsList);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.imageUrl = arrTemp.get(a1).beforeList.get(b).imageUrl;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== s_ImageUrl : " + item2.imageUrl);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.imageLargeUrl = arrTemp.get(a1).beforeList.get(b).imageLargeUrl;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== s_ImageLargeUrl : " + item2.imageLargeUrl);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {item.beforeList.add(item2);} catch (Exception e) {e.printStackTrace();}
                                    }
                                }
                            }
                        }

                        try {
                            sGet_Content_cSeq = arrTemp.get(a1).contentCSeq;
                            item.contentCSeq = sGet_Content_cSeq;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_cSeq : " + item.contentCSeq);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sGet_Content_mSeq = arrTemp.get(a1).contentMSeq;
                            item.contentMSeq = sGet_Content_mSeq;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_mSeq : " + item.contentMSeq);

                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sGet_Content_maSeq = arrTemp.get(a1).contentMaSeq;
                            item.contentMaSeq = sGet_Content_maSeq;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_maSeq : " + item.contentMaSeq);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sGet_Content_nickname = arrTemp.get(a1).contentNickname;
                            item.contentNickname = sGet_Content_nickname;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_nickname : " + item.contentNickname);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sGet_Content_color = arrTemp.get(a1).contentColor;
                            item.contentColor = sGet_Content_color;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_color : " + item.contentColor);
                        } catch (NullPointerException e) {e.printStackTrace();}

                    }else if (arrTemp.get(a1).viewType.equals("mid")) {

                        // Mid rows copy only their text, image path, size, image key, file name
                        // and idx, plus their labels.
                        item.viewType = "mid";

                        try {
                            sContent = arrTemp.get(a1).content;
                            item.content = sContent;

                            Logger2.logDebug("임시 저장 초기화데이터", " sContent : " + item.content);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.imagePath = "";
                        } catch (Exception e){e.printStackTrace();}

                        try {
                            // The saved imagePath can be a local file or a server URL;
                            // ImageProcessTask uploads only the local ones.
                            item.imagePath = arrTemp.get(a1).imagePath;
                            Logger2.logDebug("임시 저장 초기화데이터", " sAfterImageUrl : " + item.imagePath);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.imgWidth = arrTemp.get(a1).imgWidth;
                            Logger2.logDebug("임시 저장 초기화데이터", " iImg_width : " + item.imgWidth);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            iGetImg_height = arrTemp.get(a1).imgHeight;
                            item.imgHeight = iGetImg_height;

                            Logger2.logDebug("임시 저장 초기화데이터", " iGetImg_height : " + item.imgHeight);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.afterImageSeq = arrTemp.get(a1).afterImageSeq;

                            Logger2.logDebug("임시 저장 초기화데이터", " after_imageSeq : " + item.afterImageSeq);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.filename = arrTemp.get(a1).filename;

                            Logger2.logDebug("임시 저장 초기화데이터", " filename : " + item.filename);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        // Set to empty instead of being copied from the draft.
                        item.uploadResult = "";

                        try {
                            item.idx = arrTemp.get(a1).idx;

                            Logger2.logDebug("임시 저장 초기화데이터", " sIdx : " + item.idx);
                        } catch (NullPointerException e) {e.printStackTrace();}


                        // Unlike styleList, labelList is read outside any try. A null saved
                        // labelList on a mid entry throws here and stops the whole load, including
                        // later entries.
                        if(arrTemp.get(a1).labelList.size() > 0){
                            // Each saved label is copied into a new LabelItem that is added to the
                            // new row's labelList.
                            for (int a = 0; a < arrTemp.get(a1).labelList.size(); a++){

                                LabelItem item1 = new LabelItem();

                                try {
                                    item1.page = arrTemp.get(a1).labelList.get(a).page;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== iPage : " + item1.page);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.index = arrTemp.get(a1).labelList.get(a).index;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== index : " + item1.index);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.labelWidth = arrTemp.get(a1).labelList.get(a).labelWidth;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== labelWidth : " + item1.labelWidth);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.labelHeight = arrTemp.get(a1).labelList.get(a).labelHeight;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== labelHeight : " + item1.labelHeight);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.pointX = arrTemp.get(a1).labelList.get(a).pointX;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== pointX : " + item1.pointX);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.pointY = arrTemp.get(a1).labelList.get(a).pointY;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== pointY : " + item1.pointY);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.sort = arrTemp.get(a1).labelList.get(a).sort;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== sort : " + item1.sort);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.labelX = arrTemp.get(a1).labelList.get(a).labelX;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== labelX : " + item1.labelX);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.labelY = arrTemp.get(a1).labelList.get(a).labelY;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== labelY : " + item1.labelY);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.tagText = arrTemp.get(a1).labelList.get(a).tagText;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== tagText : " + item1.tagText);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.linkUrl = arrTemp.get(a1).labelList.get(a).linkUrl;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== linkUrl : " + item1.linkUrl);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.colorBg = arrTemp.get(a1).labelList.get(a).colorBg;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== colorBg : " + item1.colorBg);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.colorText = arrTemp.get(a1).labelList.get(a).colorText;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== colorText : " + item1.colorText);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.searchKeyword = arrTemp.get(a1).labelList.get(a).searchKeyword;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== searchKeyword : " + item1.searchKeyword);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.mapid = arrTemp.get(a1).labelList.get(a).mapid;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== mapid : " + item1.mapid);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.pmappedYn = arrTemp.get(a1).labelList.get(a).pmappedYn;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== pmappedYn : " + item1.pmappedYn);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.tSeq = arrTemp.get(a1).labelList.get(a).tSeq;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== tSeq : " + item1.tSeq);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.cSeq = arrTemp.get(a1).labelList.get(a).cSeq;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== cSeq : " + item1.cSeq);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.imageSeq = arrTemp.get(a1).labelList.get(a).imageSeq;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== imageSeq : " + item1.imageSeq);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.mallType = arrTemp.get(a1).labelList.get(a).mallType;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== mallType : " + item1.mallType);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.houseUrl = arrTemp.get(a1).labelList.get(a).houseUrl;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== houseUrl : " + item1.houseUrl);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.goodsNo = arrTemp.get(a1).labelList.get(a).goodsNo;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== goodsNo : " + item1.goodsNo);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.subKeyword = arrTemp.get(a1).labelList.get(a).subKeyword;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== sGet_subKeyword : " + item1.subKeyword);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    // As in setDetailData, a null labelList on the new item makes
                                    // this add throw, and the catch drops that label.
                                    item.labelList.add(item1);
                                } catch (Exception e) {e.printStackTrace();}
                            }

                        }

                    }else if (arrTemp.get(a1).viewType.equals("bottom")) {

                        // A bottom entry keeps only its viewType; its other fields stay at the
                        // BeforeAfterItem2 defaults.
                        item.viewType = "bottom";

                    }

                    // Appended after whatever arrBaMW holds, which is why onCreate clears it
                    // before calling this in mode 2.
                    arrBaMW.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }
    private LinearLayout closeImageBtn;
    private TextView headerView, notSaveCloseBtn;

    /**
     * Continues a photo pick after the permission dialog. Codes 9990 and 9991 come from
     * requestStoragePermissions for the type "before" and for any other type. If the reply names
     * either storage permission and every returned result is granted, the picker is started again
     * with "before" or "after"; otherwise a long toast says the feature cannot be used.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9990 || requestCode == 9991) {

            int requestCnt = 0;
            int grantedCnt = 0;

            // Counts only the storage permissions in the reply. With none, the reply is ignored,
            // as with an interrupted request, where both arrays are empty.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestCnt++;
                } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestCnt++;
                }
            }

            if (requestCnt != 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedCnt++;
                    }
                }

                // Every entry of grantResults must be granted: with two permissions asked and one
                // denied, grantedCnt is 1 against a length of 2, so the toast is shown.
                if (grantResults.length == grantedCnt) {
                    if (requestCode == 9990) {
                        startPhotoSelect("before");
                    } else if (requestCode == 9991) {
                        startPhotoSelect("after");
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "기능을 사용할 수 없습니다.", Toast.LENGTH_LONG).show();
                }

            }
        }
    }


    /**
     * Sets the mode, draft slot and rows before the list shows anything. The order matters:
     * bindViews must run before setListeners, which needs the views and creates both adapters and
     * the mode 0 default rows, and the mode branches at the end need row 0 or the adapter to
     * exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_before_after_write);


        // A missing extra leaves ncSeq null, and SaveBeforeAfterTask then leaves ncSeq out of the
        // request.
        try {
            ncSeq = getIntent().getStringExtra("ncSeq");
        } catch (Exception e) {

            e.printStackTrace();
        }

        detailItems.clear();
        try {
            // Falls back to 0, a new post, when the extra is absent.
            mode = getIntent().getIntExtra("get_write_type", 0);
        } catch (Exception e) {
            mode = 0;
            e.printStackTrace();
        }

        // detailItems mirrors the stored draft list; saveData edits it and writes it back. A
        // missing stored list leaves it empty, and saveData later takes its first-save branch.
        if (PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()) != null) {
            detailItems.addAll(PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()));
        }

        if (mode == 2) {
            try {
                int loadPosition = getIntent().getIntExtra("load_index", 0);
                // load_index is a position in the stored list, and the slot number saved in that
                // entry becomes currentIndex, so saving again replaces the same draft.
                currentIndex = detailItems.get(loadPosition).index;
            } catch (Exception e) {
                currentIndex = 0;
                e.printStackTrace();
            }
        } else {
            try {
                // A new post takes the stored highest slot plus one, so a stored "4" gives 5. The
                // stored value must be decimal text; anything else, null included, lands in the
                // catch and starts at slot 0.
                currentIndex = Integer.parseInt(PrefKeys.getString(getApplicationContext(),
                        PrefKeys.SAVE_WRITE_DATA_NO + "")) + 1;
            } catch (Exception e) {
                currentIndex = 0;
                e.printStackTrace();
            }
        }
        bindViews();


        setListeners();

        // Registered in the shared list so the save-and-exit path, the close-without-save path and
        // a successful new post can finish every screen in it; onDestroy removes it again.
        StartBeforeAfterActivity.b_a_Activity_arr.add(this);


        // Mode 1 adds no default rows in setListeners, and setDetailData builds all of them.
        if (mode == 1) {
            countView.setVisibility(View.GONE);
            setDetailData();

        } else if (mode == 2) {
            int loadPosition = getIntent().getIntExtra("load_index", 0);
            Logger2.logDebug("임시저장 불러옴", " : " + loadPosition);
            // Cleared first because loadSavedData only appends to the static list.
            arrBaMW.clear();
            loadSavedData(loadPosition);
        } else {


            try {
                String getSpace = getIntent().getStringExtra("ba_select_space");
                // Row 0 is the default top row added by setListeners. A missing extra is stored as
                // the text null, since concatenation with "" never gives a null reference.
                arrBaMW.get(0).space = "" + getSpace;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


            // Fills row 0 and errorMessage from the last saved selections.
            loadSavedContents();
        }
    }


    /**
     * Looks up the activity's views once; setListeners and the rest of the class rely on these
     * fields being set.
     */
    private void bindViews() {


        closeImageBtn = (LinearLayout) findViewById(R.id.close_image_btn_write);
        countView = (TextView) findViewById(R.id.temp_save_btn);
        infoText = (TextView) findViewById(R.id.ba_write_btn);
        recyclerView = (RecyclerView) findViewById(R.id.ba_write_main_recyclerView);


        detailCloseBtn = (TextView) findViewById(R.id.ba_detail_close_btn);
        detailListBtn = (TextView) findViewById(R.id.ba_detail_lisetview_btn);
        pyeongLayout = (LinearLayout) findViewById(R.id.save_write_data_layout);


        placeLayout = (LinearLayout) findViewById(R.id.save_write_data_layout_02);
        headerView = (TextView) findViewById(R.id.save_n_exit_btn);
        notSaveCloseBtn = (TextView) findViewById(R.id.not_save_close_btn);
        saveCancelBtn = (TextView) findViewById(R.id.save_cancel_btn);
        saveDataInnerLayout = (LinearLayout) findViewById(R.id.save_write_data_layout_02_in);


        loadingLayout = (LinearLayout) findViewById(R.id.loading_progress_layout);
    }


    /**
     * Attaches the click handlers, creates both adapters, seeds the default rows in mode 0 and
     * attaches the main list. onCreate calls it once, after bindViews.
     */
    private void setListeners() {


        // An empty listener makes the loading layout clickable, so taps on it do not reach the
        // views beneath it.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        closeImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside mode 1 the close button opens the save popup instead of closing the
                // screen.
                if (mode != 1) {

                    PopupAnimator.getInstance().showWithFade(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View view, Object value01, Object value02) {

                        }
                    });
                } else {
                    finish();
                }
            }
        });

        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves a draft and reopens pyeongLayout; saveData does nothing while pyeongLayout
                // is visible.
                saveData(1);

            }
        });

        // Tapping pyeongLayout, or the close button below, hides it, which is also what lets
        // saveData run again.
        pyeongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pyeongLayout.setVisibility(View.GONE);
            }
        });

        detailCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pyeongLayout.setVisibility(View.GONE);
            }
        });


        detailListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SaveWraitDataListActivity.class);
                intent.putExtra("start_type", 1);
                intent.putExtra("write_code", "");
                // The draft list screen's answer is handled in onActivityResult: detailItems is
                // reloaded, and a BE_AF_DETATIL_TEMP_SAVE_RESULT code finishes this screen.
                startActivityForResult(intent, AppConstants.BE_AF_DETATIL_TEMP_SAVE);
                pyeongLayout.setVisibility(View.GONE);
            }
        });


        placeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object value01, Object value02) {

                    }
                });
            }
        });

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The draft is saved before the popup fades, and once the fade finishes every
                // registered screen, this one included, is finished.
                saveData(0);
                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object value01, Object value02) {

                        for (int i = 0; i < StartBeforeAfterActivity.b_a_Activity_arr.size(); i++) {
                            StartBeforeAfterActivity.b_a_Activity_arr.get(i).finish();
                        }
                    }
                });


            }
        });


        // The same closing path as save-and-exit, but without saving a draft.
        notSaveCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object value01, Object value02) {

                        for (int i = 0; i < StartBeforeAfterActivity.b_a_Activity_arr.size(); i++) {
                            StartBeforeAfterActivity.b_a_Activity_arr.get(i).finish();
                        }
                    }
                });
            }
        });

        // Cancel only hides the popup and keeps the screen open.
        saveCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hideWithFade(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object value01, Object value02) {

                    }
                });
            }
        });


        // adapter2 is created first because each view holder hands it to its horizontal list while
        // the holder is being built.
        adapter2 = new DetailAdapter();
        adapter = new BeforeAfterAdapter();


        infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before validation, so further taps do nothing until a
                // failure or the end of the upload chain sets it back.
                if (isReady) {
                    isReady = false;
                    boolean isChecked = checkRequiredFields();
                    if (isChecked) {
                        // Starts the chain ImageProcessTask, SaveTask, SaveBeforeAfterTask.
                        new ImageProcessTask().execute();
                    }
                }
            }
        });


        // Only new posts start from three fixed rows in the order the adapter expects: top at 0,
        // mid at 1, bottom at 2. Row 1 is the mid row whose image checkRequiredFields requires.
        if (mode == 0)
            for (int i = 0; i < 3; i++) {//총3개 리스트를 default로 가지고 있게 처리함...
                BeforeAfterItem2 item = new BeforeAfterItem2();
                // The top row gets empty texts and empty lists, so the length and size checks in
                // checkRequiredFields and in the binders do not meet null.
                if (i == 0) {
                    item.viewType = "top";
                    item.pyeong = "";
                    item.space = "";
                    item.place = "";
                    item.beforeList = new ArrayList<>();
                    item.place = "";
                    item.contentTitle = "";
                    item.styleList = new ArrayList<>();
                } else if (i == 2) {
                    // The bottom row gets empty content and an empty label list, so the sender
                    // adds nothing for it.
                    item.viewType = "bottom";
                    item.contentTitle = "";
                    item.content = "";
                    item.labelList = new ArrayList<>();
                } else {
                    // The first mid row keeps the BeforeAfterItem2 defaults.
                    item.viewType = "mid";
                }


                arrBaMW.add(item);
            }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached last, once the default rows exist.
        recyclerView.setAdapter(adapter);

    }


    /**
     * Returns 1 when both storage permissions are already granted. Otherwise it asks only for the
     * missing ones, with code 9990 when mode is "before" and 9991 for any other value, and returns
     * 0; the answer arrives in onRequestPermissionsResult. For example, with read granted and
     * write denied, only the write permission is requested.
     */
    private int requestStoragePermissions(String mode) {
        ArrayList<String> ungranted = new ArrayList<String>();
        int nCheckSum = 0;

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_DENIED) {
            ungranted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            nCheckSum++;
        }

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_DENIED) {
            ungranted.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            nCheckSum++;
        }
        if (nCheckSum == 0) {
            return 1;
        } else {
            // Copies the missing permission names into the array form that requestPermissions
            // takes.
            String[] ungrantedarray = new String[ungranted.size()];
            for (int i = 0; i < ungranted.size(); i++)
                ungrantedarray[i] = ungranted.get(i).toString();

            if (mode.equals("before")) {
                ActivityCompat.requestPermissions(this, ungrantedarray, 9990);
            } else {
                ActivityCompat.requestPermissions(this, ungrantedarray, 9991);

            }
            return 0;
        }

    }


    /**
     * Deletes the temp folder that saveBitmapToTemp writes to and removes its files from the media
     * index. The file list is read before the folder is deleted, because deleteMediaEntry is given
     * those File objects afterwards. The scans before and after ask the media scanner to refresh.
     * Called after the post is sent and from onDestroy.
     */
    public void clearTempFiles() {
        try {
            List<String> fileList = new ArrayList<String>();
            String path_House = Environment.getExternalStorageDirectory().getPath() + "/" + "house_img_temp_03850385" + "/";
            // listFiles returns null when the folder does not exist; both loops over files1 sit in
            // try blocks with empty catches, so that case is passed over.
            File[] files1 = new File(path_House).listFiles();
            try {
                for (int i = 0; i < files1.length; i++) {
                    fileList.add(files1[i].getPath());
                }
            } catch (Exception e) {

            }

            scanMediaFile(Environment.getExternalStorageDirectory().getPath());//일단 init 스켄하고


            File directory01 = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "house_img_temp_03850385" + "/");
            if (directory01.exists()) {
                // deleteDirectory empties and removes the folder, subfolders included.
                deleteDirectory(Environment.getExternalStorageDirectory() + "/" + "house_img_temp_03850385" + "/");
            }


            Intent intent;
            // API 19 and later send a scan request; older versions send a media-mounted broadcast
            // for the whole external storage.
            if (Build.VERSION.SDK_INT >= 19) {

                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File("file://" + Environment.getExternalStoragePublicDirectory(Environment.getRootDirectory().toString()))));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" + Environment.getExternalStorageDirectory()));

            }
            sendBroadcast(intent);
            scanMediaFile(Environment.getExternalStorageDirectory().getPath());//init scan picture...
            try {
                // Removes the index rows of the deleted files, trying the canonical and then the
                // absolute path for each.
                for (int i = 0; i < files1.length; i++) {
                    try {
                        deleteMediaEntry(getApplicationContext().getContentResolver(), files1[i]);
                        Logger2.logDebug("파일 스캔정리", ":" + files1[i].getPath().toString());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {

            }


            scanMediaFile(Environment.getExternalStorageDirectory().getPath());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Scales the bitmap so its longer side is 1080 pixels and the other side keeps the ratio, in
     * integer arithmetic. Smaller images would be scaled up too, but ImageProcessTask only sends
     * images with a side over 1080 here.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int size) {
        Bitmap resizedBitmap = null; // creating a new bitmap
        int current_w = 0;
        int current_h = 0;
        int asp_w = bitmap.getWidth(); // getting the width of the bitmap
        int asp_h = bitmap.getHeight(); // getting the height of the bitmap

        // the longer side is scaled to 1080 px, keeping the aspect ratio
        if (asp_w >= asp_h) {
            Logger2.logDebug("가로가", " 더 김");
            // For 4000 by 3000 the height becomes 3000 * 1080 / 4000 = 810 and the width 1080.
            // Multiplying before dividing keeps integer rounding from losing the ratio.
            current_h = asp_h * 1080 / asp_w;
            current_w = 1080;
        } else {
            // For 3000 by 4000 the width is 810 and the height 1080; a square image takes the
            // branch above.
            current_w = asp_w * 1080 / asp_h;
            Logger2.logDebug("세로가", " 더 김");

            current_h = 1080;
        }

        // Filtering is on, so the scaled image is smoothed rather than taken from nearest pixels.
        resizedBitmap = Bitmap.createScaledBitmap(bitmap, current_w, current_h, true); // resizing and storing the bitmap into the variable
        return resizedBitmap; // returning the variable

    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * Rotates the whole bitmap by angle degrees. createBitmap sizes the result to the rotated
     * bounds, so a 90 degree turn of 1080 by 810 gives 810 by 1080.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * 사진 글쓰기
     */
    public class SaveBeforeAfterTask extends AsyncTask<String, Void, String> {
        /**
         * Raw reply text of the post request. It stays empty if the request fails, and
         * onPostExecute then skips parsing.
         */
        String response = "";
        /**
         * Upload reply from SaveTask, holding the beforeFiles and afterFiles arrays.
         * doInBackground edits the afterFiles objects in place, adding tags, content and imageSeq,
         * before sending both arrays.
         */
        JSONObject files;

        public SaveBeforeAfterTask(JSONObject files) {
            this.files = files;
        }

        /**
         * Builds the post JSON from arrBaMW and the upload reply and sends it as a POST in modes 0
         * and 2 or as a PUT in mode 1. Both request objects are created, but only the one for the
         * current mode gets headers and a body. For any other mode nothing is sent, response stays
         * null, its use throws, the catch takes it, and this.response stays empty.
         */
        @Override
        protected String doInBackground(String... strGolf) {
            try {
                httpClient = null;
                // A new client replaces the shared field on each run.
                httpClient = new DefaultHttpClient();
                String strURL = "" + AppConstants2.BEFORE_AFTER_WRITE_MAIN;
                HttpPost httpPost = new HttpPost(strURL);
                HttpPut httpPut = new HttpPut(strURL);

                if (mode == 0 || mode == 2) {//등록
                    Logger2.log("", strURL);
                } else if (mode == 1) {//수정
                    Logger2.log("", strURL);
                }

                CryptoHelper crypto = new CryptoHelper();
                String m_strURLEN = crypto.encryptRsa(UserSession.getMemberSeq(getApplicationContext()));
                // Line breaks are removed from the encrypted member key, since a header value
                // cannot span lines.
                m_strURLEN = m_strURLEN.replaceAll("\n","");

                if (mode == 0 || mode == 2) {//등록
                    httpPost.addHeader("content-type", "application/json");
                    httpPost.addHeader("mseq",  "" + m_strURLEN);
                    Logger2.log("", strURL);
                } else if (mode == 1) {//수정
                    httpPut.addHeader("content-type", "application/json");
                    httpPut.addHeader("mseq",  "" + m_strURLEN);
                    Logger2.log("", strURL);
                }

                HttpResponse response = null;

                JSONObject jsonData = new JSONObject();
                // cSeq names the post to update and is sent only in mode 1.
                if (mode == 1)
                    jsonData.put("cSeq", "" + currentKey);
                try {
                    // A null ncSeq throws here, and the catch leaves the field out.
                    if (ncSeq.length() > 0)
                        jsonData.put("ncSeq", "" + ncSeq);
                }catch (Exception ex){

                }


                // The post fields all come from row 0.
                jsonData.put("title", "" + arrBaMW.get(0).contentTitle);
                jsonData.put("space", "" + arrBaMW.get(0).space);
                jsonData.put("pyeong", "" + arrBaMW.get(0).pyeong);
                // type is row 0's viewType, which is "top" for the header row in every mode.
                jsonData.put("type", "" + arrBaMW.get(0).viewType);
                jsonData.put("place", "" + arrBaMW.get(0).place);
                // Styles go as a JSON array of the code strings, for example ["1501","1503"].
                JSONArray jsonArrStyles = new JSONArray(arrBaMW.get(0).styleList);
                jsonData.put("styles", jsonArrStyles);
                // the first entry holds the post data, the rest are the after images
                for(int loop = 0; loop < arrBaMW.size(); loop++){
                    // Every row after the first is visited, the bottom row included; rows with no
                    // labels and empty content add nothing.
                    if(loop > 0 && loop < arrBaMW.size()) {
                        // A null labelList on any of these rows throws here, the outer catch takes
                        // it, and no request is sent.
                        if(arrBaMW.get(loop).labelList.size() > 0){
                            Logger2.log("", loop + "");
                            JSONArray jsonArr = new JSONArray();
                            for(int loop2 = 0; loop2 < arrBaMW.get(loop).labelList.size(); loop2++){
                                JSONObject jsonTag = new JSONObject();
                                try {
                                    jsonTag.put("sort", "" + arrBaMW.get(loop).labelList.get(loop2).sort + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    // ImageProcessTask sets a non-zero scale on resized rows, and
                                    // the stored points are then divided by it. With scale 0 the
                                    // stored point and label positions are sent unchanged.
                                    if(arrBaMW.get(loop).scale != 0) {
                                        Logger2.log("", "" + arrBaMW.get(loop).scale);
                                        int xValue;
                                        int yValue;
                                        // scale the tag position to the image size; the 0.83 factor applies to one axis depending on the orientation flag
                                        if(!arrBaMW.get(loop).orientation.equals("0")) {
                                            // Integer division: pointX 500 with scale 2 gives 250.
                                            // For a taller image (orientation not "0") the y value
                                            // is also multiplied by 0.83 and truncated: pointY 900
                                            // gives (int)(450 * 0.83) = 373.
                                            xValue = arrBaMW.get(loop).labelList.get(loop2).pointX / arrBaMW.get(loop).scale;
                                            yValue = (int)(arrBaMW.get(loop).labelList.get(loop2).pointY / arrBaMW.get(loop).scale * 0.83);
                                        }else {
                                            // Wide images, orientation "0", take the 0.83 factor
                                            // on x instead: pointX 500 with scale 2 gives
                                            // (int)(250 * 0.83) = 207, and pointY 900 gives 450.
                                            xValue = (int)(arrBaMW.get(loop).labelList.get(loop2).pointX / arrBaMW.get(loop).scale * 0.83);
                                            yValue = arrBaMW.get(loop).labelList.get(loop2).pointY / arrBaMW.get(loop).scale;
                                        }

                                        Logger2.log("", "" + xValue);
                                        Logger2.log("", "" + yValue);

                                        Logger2.log("", " : " + arrBaMW.get(loop).labelList.get(loop2).pointX);
                                        Logger2.log("", "" + arrBaMW.get(loop).labelList.get(loop2).pointY);
                                        try {
                                            jsonTag.put("pointX", "" + xValue + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("pointY", "" + yValue + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            // After scaling, labelX and labelY are sent equal to
                                            // the scaled point, not the stored label position.
                                            jsonTag.put("labelX", "" + xValue + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("labelY", "" + yValue + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }else {
                                        try {
                                            // Unscaled rows send the stored point and label
                                            // positions separately.
                                            jsonTag.put("pointX", "" + arrBaMW.get(loop).labelList.get(loop2).pointX + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("pointY", "" + arrBaMW.get(loop).labelList.get(loop2).pointY + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("labelX", "" + arrBaMW.get(loop).labelList.get(loop2).labelX + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                        try {
                                            jsonTag.put("labelY", "" + arrBaMW.get(loop).labelList.get(loop2).labelY + "");
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    // Each value is sent as text, and a null field becomes the
                                    // text null.
                                    jsonTag.put("text", "" + arrBaMW.get(loop).labelList.get(loop2).tagText + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("linkUrl", "" + arrBaMW.get(loop).labelList.get(loop2).linkUrl + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("colorText", "" + arrBaMW.get(loop).labelList.get(loop2).colorText + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("colorBg", "" + arrBaMW.get(loop).labelList.get(loop2).colorBg + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("subKeyword", "" + arrBaMW.get(loop).labelList.get(loop2).subKeyword + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("searchKeyword", "" + arrBaMW.get(loop).labelList.get(loop2).searchKeyword + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("mapid", "" + arrBaMW.get(loop).labelList.get(loop2).mapid + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("pmappedYn", "" + arrBaMW.get(loop).labelList.get(loop2).pmappedYn + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("tSeq", "" + arrBaMW.get(loop).labelList.get(loop2).tSeq + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("cSeq", "" + arrBaMW.get(loop).labelList.get(loop2).cSeq + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("imageSeq", "" + arrBaMW.get(loop).labelList.get(loop2).imageSeq + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("mallType", "" + arrBaMW.get(loop).labelList.get(loop2).mallType + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("houseUrl", "" + arrBaMW.get(loop).labelList.get(loop2).houseUrl + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                try {
                                    jsonTag.put("goodsNo", "" + arrBaMW.get(loop).labelList.get(loop2).goodsNo + "");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                jsonArr.put(jsonTag);
                                Logger2.log("", "");
                            }
                            try {
                                // Row loop pairs with afterFiles entry loop - 1, so row 1 goes
                                // with the first uploaded after file. A missing entry throws
                                // JSONException, and only this row's tags are dropped.
                                files.getJSONArray("afterFiles").getJSONObject(loop-1).put("tags", jsonArr);
                            }catch (JSONException ex){
                                ex.printStackTrace();
                            }
                            try {
                                // When editing, an existing after image's imageSeq is put on the
                                // matching afterFiles entry.
                                if(mode == 1 && arrBaMW.get(loop).afterImageSeq.length() > 0){
                                    files.getJSONArray("afterFiles").getJSONObject(loop-1).put("imageSeq", arrBaMW.get(loop).afterImageSeq);
                                }
                            }catch(JSONException ex){
                                ex.printStackTrace();
                            }
                        }

                        try {
                            // Non-empty row text goes on the same afterFiles entry as content.
                            if(arrBaMW.get(loop).content.length() > 0){
                                files.getJSONArray("afterFiles").getJSONObject(loop-1).put("content", "" + arrBaMW.get(loop).content);
                            }
                        }catch (JSONException ex){
                            ex.printStackTrace();
                        }
                    }
                }

                try {
                    // A missing array in the upload reply leaves that field out instead of
                    // stopping the request.
                    jsonData.put("beforeImages", files.getJSONArray("beforeFiles"));
                }catch (JSONException ex){
                   ex.printStackTrace();
                }
                try {
                    jsonData.put("afterImages", files.getJSONArray("afterFiles"));
                }catch (JSONException ex){
                    ex.printStackTrace();
                }

                Logger2.log("", "" + jsonData.toString());

                // UTF-8 is named explicitly so non-ASCII titles and text are encoded correctly.
                StringEntity postBody = new StringEntity(jsonData.toString(), "UTF-8");



                if (mode == 0 || mode == 2) {//등록
                    httpPost.setEntity(postBody);
                    response = FirebasePerfHttpClient.execute(httpClient, httpPost);
                } else if (mode == 1) {//수정
                    httpPut.setEntity(postBody);
                    response = FirebasePerfHttpClient.execute(httpClient, httpPut);
                }

                // The body is kept as text for onPostExecute; the task's return value itself is
                // null either way.
                this.response = EntityUtils.toString(response.getEntity());
                return null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread once the request ends. It deletes the temp images and re-enables
         * submit whether or not the request worked. For a new post, a reply with a non-empty cSeq
         * opens BeforeAfterDetailActivity for it and finishes every registered screen; for an
         * edit, a res of "1" returns BE_AF_DETATIL_MODIFY_RESULT and finishes. Other replies call
         * AppConstants.showToast with an empty message, and a reply that is not JSON or lacks the
         * key is only printed.
         */
        @Override
        protected void onPostExecute(String result) {
            clearTempFiles();
            isReady = true;
            try {
                JSONObject json = null;
                Logger2.logDebug("", "" + response);

                if (response.length() > 0) {
                    try {
                        json = new JSONObject(response);

                        String message = "";
                        if (mode == 0 || mode == 2) {
                            // getString throws JSONException when cSeq is absent, and the catch
                            // further down takes it.
                            if (json.getString("cSeq").length() > 0) {
                                Intent intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                                try {
                                    // from is optional; when it is absent only that extra is left
                                    // out.
                                    intent.putExtra("from", json.getString("from"));
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                                intent.putExtra("cSeq", json.getString("cSeq"));
                                StartBeforeAfterActivityWrite.this.startActivity(intent);
                                // This screen is in the list too, so it finishes with the rest
                                // after the detail screen is started.
                                for (int i = 0; i < StartBeforeAfterActivity.b_a_Activity_arr.size(); i++) {
                                    StartBeforeAfterActivity.b_a_Activity_arr.get(i).finish();
                                }
                            } else {

                                AppConstants.showToast(message, getApplicationContext());
                            }
                        } else if (mode == 1) {
                            if (json.getString("res").equals("1")) {
                                setResult(AppConstants.BE_AF_DETATIL_MODIFY_RESULT);
                                finish();
                            } else {

                                AppConstants.showToast(message, getApplicationContext());
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            // The dialog opened by ImageProcessTask is closed here, at the end of the chain.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            super.onPostExecute(result);

        }

        /**
         * Only updates the text of a dialog that is already showing from ImageProcessTask; it
         * opens nothing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.setMessage(getResources().getString(R.string.message_uploading_contents));
        }
    }

    /**
     * The photo and detail codes ignore resultCode and data and simply re-bind the rows from
     * arrBaMW. The draft list code reloads detailItems from preferences, clearing it when no list
     * is stored, and finishes this screen when the list screen answered
     * BE_AF_DETATIL_TEMP_SAVE_RESULT.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == beforeSaveRequest || requestCode == afterSaveRequest || requestCode == beforeDetailRequest || requestCode == afterDetailRequest) {
            adapter2.notifyDataSetChanged();
            adapter.notifyDataSetChanged();

        }
        if (requestCode == AppConstants.BE_AF_DETATIL_TEMP_SAVE) {
            if (PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()) != null) {
                Logger2.logDebug("확인aa", " : " + PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()).size());
                detailItems.clear();
                detailItems.addAll(PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()));
                Logger2.logDebug("확인bb", " : " + PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()).size());

            } else {
                Logger2.logDebug("확인", " : 4");
                detailItems.clear();
                Logger2.logDebug("확인cc", " : " + detailItems.size());
            }

            if (resultCode == AppConstants.BE_AF_DETATIL_TEMP_SAVE_RESULT) {
                finish();
            }
        }


    }

    /**
     * Outside mode 1, back works in layers: it first closes pyeongLayout, then toggles the save
     * popup, so back on the plain screen opens the popup instead of leaving. In mode 1 back
     * finishes at once.
     */
    @Override
    public void onBackPressed() {

        if (mode != 1) {
            if (pyeongLayout.getVisibility() == View.VISIBLE) {
                pyeongLayout.setVisibility(View.GONE);
            } else {
                if (placeLayout.getVisibility() == View.VISIBLE) {
                    PopupAnimator.getInstance().hideWithFade(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View view, Object value01, Object value02) {

                        }
                    });
                } else {
                    PopupAnimator.getInstance().showWithFade(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View view, Object value01, Object value02) {
                        }
                    });
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Re-binds both lists each time the screen returns to the foreground, so they show whatever
     * arrBaMW holds at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter2.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Unregisters this screen, empties the shared rows and the detail copy, and deletes temp
     * images. Since arrBaMW is static, clearing it here also empties it for any other instance
     * still open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed so the finish loops no longer reach this destroyed screen.
        StartBeforeAfterActivity.b_a_Activity_arr.remove(this);
        arrBaMW.clear();

        try {
            // The detail copy is cleared too, so a later mode 1 screen needs the copy filled again
            // before setDetailData finds more than two entries.
            if (AppConstants.arr_ba_detail_mainData_copy != null) {
                AppConstants.arr_ba_detail_mainData_copy.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            clearTempFiles();// 임시 저장 파일 정리
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private int currentlem_position = 0;
    // edit text Save row recyclerview
    //0. 등록
    //1. 수정
    private class TitleWatcher implements TextWatcher {

        /**
         * Index in arrBaMW of the row whose title this watcher writes. The top binder sets it from
         * getAdapterPosition and then sets the text again.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change, typed or set by the binder, goes straight into the row's contentTitle,
            // which checkRequiredFields and the sender read.
            arrBaMW.get(position).contentTitle = s.toString();
        }
    }

    /**
     * Second step of submit: uploads the files prepared by ImageProcessTask and passes the
     * server's answer to SaveBeforeAfterTask, which sends the post itself.
     */
    public class SaveTask extends AsyncTask<String, Void, String> {
        /**
         * Raw upload reply. It stays empty if the request fails, which makes the JSON parse in
         * onPostExecute fail.
         */
        String response = "";

        /**
         * Uploads the prepared image files in one multipart POST, with the encrypted member key in
         * the mseq header, and keeps the reply text for onPostExecute.
         */
        @Override
        protected String doInBackground(String... uri) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = AppConstants2.BEFORE_AFTER_WRITE_IMAGE;
                HttpPost httpPost = new HttpPost("" + url);
                Logger2.logDebug("", "" + url);

                CryptoHelper crypt = new CryptoHelper();
                String encryptedText = "";
                encryptedText = crypt.encryptRsa(UserSession.getMemberSeq(getApplicationContext()));
                httpPost.addHeader("mseq", "" + encryptedText.replaceAll("\n", ""));
                Logger2.logDebug("", "" + encryptedText);
                // the last local (non-http) image found is the one uploaded
                File file = null;
                if (beforePaths.size() > 0) {
                    for (int i=0; i<beforePaths.size(); i++) {
                        if (!beforePaths.get(i).startsWith("http")) {
                            file = new File(beforePaths.get(i));
                        }
                    }
                } else {
                    if (arrBaMW.get(0).beforeList.size() > 0) {
                        for (int i = 0; i < arrBaMW.get(0).beforeList.size(); i++) {
                            if (!arrBaMW.get(0).beforeList.get(i).imageUrl.startsWith("http")) {
                                file = new File(arrBaMW.get(0).beforeList.get(i).imageUrl);
                            }
                        }
                    }
                }
                if (afterPaths.size() > 0) {
                    for (int i=0; i<afterPaths.size(); i++) {
                        if (!afterPaths.get(i).startsWith("http")) {
                            file = new File(afterPaths.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < arrBaMW.size(); i++) {
                        if (arrBaMW.get(i).viewType.equals("mid")) {
                            if (arrBaMW.get(i).imagePath.length() > 0 && !arrBaMW.get(i).imagePath.startsWith("http")) {
                                file = new File(arrBaMW.get(i).imagePath);
                            }
                        }
                    }
                }
                // The body holds every path in beforePaths under the part name beforeFiles, then
                // every path in afterPaths under afterFiles, each in list order.
                MultipartEntityBuilder fileEntity = MultipartEntityBuilder.create();
                for (String path : beforePaths) fileEntity.addBinaryBody("beforeFiles", new File(path));
                for (String path : afterPaths) fileEntity.addBinaryBody("afterFiles", new File(path));
                ProgressHttpEntity progressHttpEntity = new ProgressHttpEntity(fileEntity.build(), num -> {
                });
                httpPost.setEntity(progressHttpEntity);
                // FirebasePerfHttpClient runs the request through httpClient and records it for
                // performance monitoring.
                response = EntityUtils.toString(FirebasePerfHttpClient.execute(httpClient ,httpPost).getEntity());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * The upload answers with the stored files (beforeFiles, afterFiles); the post itself is
         * then written with them by SaveBeforeAfterTask.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Any earlier failure leaves response empty, and parsing empty text throws
                // JSONException, so the catch below is the failure path: submit is re-enabled, the
                // dialog closes and the chain stops.
                JSONObject files = new JSONObject(response);
                new SaveBeforeAfterTask(files).execute();
            } catch (JSONException e) {
                e.printStackTrace();
                isReady = true;
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
        /**
         * Shows the dialog only when one exists and is hidden; while the dialog from
         * ImageProcessTask is still showing, nothing happens.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            try
            {
                if(progressDialog != null  && !progressDialog.isShowing())
                {
                    progressDialog = ProgressDialog.show(StartBeforeAfterActivityWrite.this, getResources().getString(R.string.message_uploading_image_title), getResources().getString(R.string.message_uploading_image));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private String photoPath = "";

    /**
     * One holder type serves top, mid and bottom rows. Each layout has only some of these views,
     * so findViewById leaves the others null, and the constructor checks before using them. The
     * holder owns its title and content watchers, whose positions the binder updates on each bind.
     */
    public class BeforeAfterViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout statusButton;
        public TextView statusText;
        public LinearLayout selectThemLayout;
        /**
         * The eleven subject buttons of the top row.
         */
        public TextView[] buttons = new TextView[11];
        public LinearLayout titleLayout;
        public LinearLayout beforeAddPhotoButton;
        public LinearLayout horizontalLayout;
        public RecyclerView photoList;
        public LinearLayout afterAddPhotoButton;
        public ImageLabelView_BA afterLabelView;
        public EditText
                titleEdit,
                midContentEdit;
        public LinearLayout photoRemoveLayout;
        public ImageView photoRemoveButton;
        public LinearLayout bottomAddPhotoButton;
        public TitleWatcher titleWatcher;
        public ContentWatcher midWatcher;


        /**
         * The watchers are attached once per holder and not on each bind, so a recycled holder
         * keeps one listener per field and only its position changes.
         */
        public BeforeAfterViewHolder(View itemView, ContentWatcher contentWatcher, TitleWatcher titleWatcher)
        {
            super(itemView);


            statusButton = (LinearLayout) itemView.findViewById(R.id.get_space_status_01_btn);
            statusText = (TextView) itemView.findViewById(R.id.get_space_status_01_text);

            selectThemLayout = (LinearLayout) itemView.findViewById(R.id.ba_select_them_layout);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.ba_title_layout);
            buttons[0] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_01);
            buttons[1] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_02);
            buttons[2] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_03);
            buttons[3] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_04);
            buttons[4] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_05);
            buttons[5] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_06);
            buttons[6] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_07);
            buttons[7] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_08);
            buttons[8] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_09);
            buttons[9] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_10);
            buttons[10] = (TextView) itemView.findViewById(R.id.ba_select_them_btn_11);

            titleEdit = (EditText) itemView.findViewById(R.id.ba_title_edittext);

            beforeAddPhotoButton = (LinearLayout) itemView.findViewById(R.id.before_add_photo_btn);

            horizontalLayout = (LinearLayout) itemView.findViewById(R.id.ba_write_horizontal_layout);
            photoList = (RecyclerView) itemView.findViewById(R.id.ba_write_horizontal_recyclerView);

            afterAddPhotoButton = (LinearLayout) itemView.findViewById(R.id.after_photo_add_btn);
            afterLabelView = (ImageLabelView_BA) itemView.findViewById(R.id.after_photo_add_imageview_imgLabelView);

            midContentEdit = (EditText) itemView.findViewById(R.id.ba_mid_content_et);
            photoRemoveLayout = (LinearLayout) itemView.findViewById(R.id.ba_photo_remove_layout);
            photoRemoveButton = (ImageView) itemView.findViewById(R.id.ba_photo_remove_btn);

            bottomAddPhotoButton = (LinearLayout) itemView.findViewById(R.id.ba_bottom_add_photo_btn);

            this.titleWatcher = titleWatcher;
            if (titleEdit != null) {
                titleEdit.addTextChangedListener(this.titleWatcher);
            }
            midWatcher = contentWatcher;
            if(midContentEdit != null)
            {
                midContentEdit.addTextChangedListener(midWatcher);
            }


            if(horizontalLayout != null && photoList != null)
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                photoList.setLayoutManager(layoutManager);
                // Every top holder shows row 0's before images through the shared adapter2.
                photoList.setAdapter(adapter2);
            }
        }



    }

    /**
     * First step of submit: picks the local images to upload and shrinks large ones. Before images
     * come from row 0's beforeList and after images from each mid row's imagePath; URLs starting
     * with http and gif files are left out. Images with a side over 1080 pixels are resized into
     * temp files whose paths are used, smaller ones are used from their source path, and
     * onPostExecute starts SaveTask.
     */
    public class ImageProcessTask extends AsyncTask<String, Void, String>
    {

        public ImageProcessTask()
        {
            // Runs on the main thread when the task is created, so both path lists start empty
            // before doInBackground fills them.
            beforePaths.clear();
            afterPaths.clear();

            beforePaths = new ArrayList<String>();
            afterPaths = new ArrayList<String>();
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Shows the blocking upload dialog that SaveTask and SaveBeforeAfterTask later update
            // or close.
            progressDialog = ProgressDialog.show(StartBeforeAfterActivityWrite.this, getResources().getString(R.string.message_uploading_image_title), getResources().getString(R.string.message_uploading_image));
        }

        @Override
        protected String doInBackground(String... params)
        {

            try
            {
                if(arrBaMW.get(0).beforeList.size() > 0)
                {
                    for(int j = 0; j < arrBaMW.get(0).beforeList.size(); ++j)
                    {
                        // Before images that are already on the server, with an http URL, are not
                        // uploaded again.
                        if(arrBaMW.get(0).beforeList.get(j).imageUrl.startsWith("http") == false)
                        {
                            // The extension is the text after the last dot, so
                            // "/sdcard/a/photo.JPG" gives "JPG". A path with no dot gives the
                            // whole path.
                            int pointIndex = arrBaMW.get(0).beforeList.get(j).imageUrl.lastIndexOf(".");
                            String str = arrBaMW.get(0).beforeList.get(j).imageUrl.substring(pointIndex + 1);
                            // Only gif and GIF are excluded; gif files are neither resized nor
                            // added, so they are left out of the upload.
                            if(str.equals("gif") == false && str.equals("GIF") == false)
                            {
                                try
                                {

                                    String getPathMW = "";

                                        BitmapFactory.Options options = new BitmapFactory.Options();

                                        options.inJustDecodeBounds = true;
                                        // The first decode only reads the size; the second loads
                                        // the whole bitmap, whose sides are compared with 1080.
                                        InputStream test = getApplicationContext().getContentResolver().openInputStream(Uri.fromFile(new File(arrBaMW.get(0).beforeList.get(j).imageUrl)));
                                        BitmapFactory.decodeStream(test, null, options);
                                        test.close();

                                        options.inJustDecodeBounds = false;
                                        InputStream test2 = getApplicationContext().getContentResolver().openInputStream(Uri.fromFile(new File(arrBaMW.get(0).beforeList.get(j).imageUrl)));
                                        Bitmap chake = BitmapFactory.decodeStream(test2, null, options);

                                        // images larger than 1080px are resized before upload
                                        if(chake.getWidth() > 1080 || chake.getHeight() > 1080)
                                        {
                                            getPathMW = "0";
                                        }

                                        // getPathMW is only a flag here: "0" means the image must
                                        // be resized.
                                        if(getPathMW.equals("") == false)
                                        {
                                            String path = "";

                                            try
                                            {
                                                // If resizing throws, path stays empty and the image
                                                // is left out of beforePaths.
                                                path = resizeAndSaveImage(getApplicationContext(),  Uri.fromFile(new File(arrBaMW.get(0).beforeList.get(j).imageUrl))).getPath();
                                            }
                                            catch(Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            if(path.equals("") == false)
                                            {
                                                beforePaths.add(path);
                                            }
                                        }
                                        else
                                        {
                                            // An image no larger than 1080 on either side is
                                            // uploaded from its source path.
                                            beforePaths.add(arrBaMW.get(0).beforeList.get(j).imageUrl);
                                        }


                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Only items whose type is "mid" and that have a non-empty imagePath feed
                // afterPaths. They are added in list order, so afterPaths may be shorter than the
                // number of mid items.
                for(int j = 0; j < arrBaMW.size(); ++j)
                {

                    if(arrBaMW.get(j).viewType.equals("mid"))
                    {
                        if(arrBaMW.get(j).imagePath.length() > 0)
                        {
                            // As with before images, after images with an http path are already on
                            // the server and are skipped.
                            if(arrBaMW.get(j).imagePath.startsWith("http") == false)
                            {
                                int pointIndex = arrBaMW.get(j).imagePath.lastIndexOf(".");
                                String str = arrBaMW.get(j).imagePath.substring(pointIndex + 1);
                                if(str.equals("gif") == false && str.equals("GIF") == false)
                                {
                                    try
                                    {
                                        String getPathMW = "";

                                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                                        options2.inJustDecodeBounds = true;
                                        InputStream test = getApplicationContext().getContentResolver().openInputStream(Uri.fromFile(new File(arrBaMW.get(j).imagePath)));
                                        BitmapFactory.decodeStream(test, null, options2);
                                        test.close();

                                        options2.inJustDecodeBounds = false;
                                        InputStream test2 = getApplicationContext().getContentResolver().openInputStream(Uri.fromFile(new File(arrBaMW.get(j).imagePath)));
                                        Bitmap chake = BitmapFactory.decodeStream(test2, null, options2);

                                        // images larger than 1080px are resized before upload
                                        if(chake.getWidth() > 1080 || chake.getHeight() > 1080)
                                        {
                                            getPathMW = "0";
                                        }

                                        if(getPathMW.equals("") == false)
                                        {
                                            String path = "";

                                            try
                                            {
                                                path = resizeAndSaveImage(getApplicationContext(), Uri.fromFile(new File(arrBaMW.get(j).imagePath))).getPath();
                                            }
                                            catch(Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            if(path.equals("") == false)
                                            {
                                                // The resized copy takes the source image's place in
                                                // afterPaths.
                                                afterPaths.add(path);
                                            }

                                            // The scale is the longer side divided by 1080 in
                                            // integer division: 4032 by 3024 gives scale 3 and
                                            // orientation "0", 3024 by 4032 gives 3 and "1", and
                                            // 1500 by 1000 gives 1 and "0". SaveBeforeAfterTask
                                            // divides the row's label points by this scale.
                                            int scaleMW;
                                            if(chake.getWidth() >= chake.getHeight())
                                            {
                                                scaleMW = (int)(chake.getWidth()/1080);
                                                Logger2.logDebug("가로가", " 더 김");
                                                arrBaMW.get(j).orientation = "0";
                                            }
                                            else
                                            {
                                                scaleMW = (int)(chake.getHeight()/1080);
                                                arrBaMW.get(j).orientation = "1";
                                                Logger2.logDebug("세로가", " 더 김");
                                            }

                                            arrBaMW.get(j).scale = scaleMW;
                                        }
                                        else
                                        {
                                            // An after image that is not resized keeps its source
                                            // path, and its row's scale and orientation are not
                                            // changed.
                                            afterPaths.add(arrBaMW.get(j).imagePath);
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }


                                }
                            }

                        }

                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Logs the chosen paths and starts SaveTask in every case, even when both lists are empty.
         */
        @Override
        protected void onPostExecute(String str)
        {
            super.onPostExecute(str);


            for(int j = 0; j < beforePaths.size(); ++j)
            {
                Logger2.logDebug("확인 비포 이미지 주소", " : " + beforePaths.get(j));
            }
            for(int j = 0; j < afterPaths.size(); ++j)
            {
                Logger2.logDebug("확인 애프터 이미지 주소", " : " + afterPaths.get(j));
            }

                new SaveTask().execute();

        }
    }

    /**
     * Main list adapter over arrBaMW. getItemViewType maps each row's viewType to one of three
     * layouts, and onBindViewHolder wires that row's controls to the row's fields.
     */
    public class BeforeAfterAdapter extends RecyclerView.Adapter<BeforeAfterViewHolder>{

        /**
         * Set in onCreateViewHolder from the parent and used for Glide in the mid rows.
         */
        private Context context;

        /**
         * Binds one row by its viewType. The top row gets the category dialog, status text,
         * subject buttons, title and before-photo controls; a mid row gets its text, its after
         * image with tags, the remove control and the detail screen. Listeners are set again on
         * every bind because holders are recycled between rows of the same type.
         */
        @Override
        public void onBindViewHolder(final BeforeAfterViewHolder holder, @SuppressLint({"RecyclerView"}) final int i) {

            if (StartBeforeAfterActivityWrite.arrBaMW.get(i).viewType.equals("top")) {
                holder.statusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        CategoryDialog dialog = new CategoryDialog(StartBeforeAfterActivityWrite.this,
                                new CategoryDialog.FilterListener() {
                                    @Override
                                    public void onFilterSelected(String filter, String space, String housetype, String category, ArrayList<String> item, String m1,
                                                                 String m2, String m3, String m4, String m5) {
                                        // The five label parts m1 to m5 are joined without
                                        // separators into the status text.
                                        errorMessage = (m1 + m2 + m3 + m4 + m5);
                                        StartBeforeAfterActivityWrite.arrBaMW.get(0).stringText = (m1 + m2 + m3 + m4 + m5);

                                        adapter.notifyDataSetChanged();

                                        String finalStatus = m1 + m2 + m3 + m4 + m5;
                                        // The concatenation is never null, so only its length
                                        // decides. An empty choice leaves space, place and styles
                                        // as they were; a non-empty one replaces them, with
                                        // category stored as place.
                                        if (finalStatus != null && finalStatus.length() > 0) {

                                            arrBaMW.get(0).space = space;
                                            arrBaMW.get(0).place = category;

                                            // styleList is cleared and refilled from the dialog's
                                            // list, so row 0 keeps the same list object.
                                            arrBaMW.get(0).styleList.clear();
                                            for (int i = 0; i < item.size(); i++) {
                                                arrBaMW.get(0).styleList.add(item.get(i));
                                                Logger2.logDebug("", "" + item.get(i));
                                            }

                                        }
                                    }
                                }, ""
                        );
                        // initViews runs before show so the dialog's views are ready when it
                        // appears.
                        dialog.initViews();
                        dialog.show();
                    }
                });
                // Mode 0 shows errorMessage, filled by loadSavedContents or by the dialog; the
                // other modes show row 0's stringText, built by setDetailData or loadSavedData,
                // with the select-house prompt when it is empty.
                if(mode == 0){
                    if (errorMessage != null) {
                        if (errorMessage.length() <= 0) {
                            holder.statusText.setText("" + getResources().getString(R.string.select_house_text));
                        }else {
                            arrBaMW.get(0).stringText = errorMessage;
                            holder.statusText.setText("" + arrBaMW.get(0).stringText);
                        }

                    }
                }else {
                    Logger2.logDebug("",""+arrBaMW.get(0).stringText);
                    if (arrBaMW.get(0).stringText.length() <= 0) {
                        holder.statusText.setText("" + getResources().getString(R.string.select_house_text));
                    }else {
                        holder.statusText.setText("" + arrBaMW.get(0).stringText);
                    }
                }

                Logger2.logDebug("",""+ arrBaMW.get(0).subjectType);

                // Highlight the button that matches the stored selection
                if (StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType == null ||  StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.length() <= 0) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        holder.buttons[j].setTextColor(Color.parseColor(""));
                        holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 0) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 1) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 2) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 3) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if ( StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 4) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 5) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 6) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 7) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 8) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                    for (int j = 0; j < holder.buttons.length; j++) {
                        if (j == 9) {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                        } else {
                            holder.buttons[j].setTextColor(Color.parseColor(""));
                            holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                        }
                    }
                }else{
                    if (  StartBeforeAfterActivityWrite.arrBaMW.get(0).subjectType.equals("")) {
                        for (int j = 0; j < holder.buttons.length; j++) {
                            if (j == 10) {
                                holder.buttons[j].setTextColor(Color.parseColor(""));
                                holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[j].setTextColor(Color.parseColor(""));
                                holder.buttons[j].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }

                }

                holder.buttons[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 0) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 1) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[2].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 2) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[3].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 3) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[4].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 4) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[5].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 5) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });

                holder.buttons[6].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 6) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[7].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 7) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[8].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 8) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[9].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 9) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                holder.buttons[10].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrBaMW.get(0).subjectType = "";

                        for (int i = 0; i < holder.buttons.length; i++) {
                            if (i == 10) {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space_select_ba_pink));
                            } else {
                                holder.buttons[i].setTextColor(Color.parseColor(""));
                                holder.buttons[i].setBackground(getResources().getDrawable(R.drawable.shape_filter_space));
                            }
                        }
                    }
                });
                if (StartBeforeAfterActivityWrite.arrBaMW.get(0).contentTitle.length() > 0) {
                    holder.titleEdit.setText("" + StartBeforeAfterActivityWrite.arrBaMW.get(0).contentTitle);
                } else {
                    holder.titleEdit.setText("");
                }
                holder.beforeAddPhotoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPhotoSelect("");
                    }
                });
                // The thumbnail strip is hidden while row 0 has no before images.
                if (StartBeforeAfterActivityWrite.arrBaMW.get(0).beforeList.size() == 0) {
                    holder.horizontalLayout.setVisibility(View.GONE);
                } else {
                    holder.horizontalLayout.setVisibility(View.VISIBLE);
                }
                // The position is set before this second setText, so the title written back by the
                // watcher goes to the row this holder now shows.
                holder.titleWatcher.setPosition(holder.getAdapterPosition());
                holder.titleEdit.setText("" + StartBeforeAfterActivityWrite.arrBaMW.get(holder.getAdapterPosition()).contentTitle);
            }
            else if (StartBeforeAfterActivityWrite.arrBaMW.get(i).viewType.equals("mid")) {
                holder.afterAddPhotoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPhotoSelect("");
                    }
                });
                // Position first, then text: the watcher writes the text just set into this same
                // row.
                holder.midWatcher.setPosition(holder.getAdapterPosition());
                holder.midContentEdit.setText("" + StartBeforeAfterActivityWrite.arrBaMW.get(holder.getAdapterPosition()).content);
                // A row with an image shows the tagged image view and the remove control; an empty
                // imagePath shows only the add-photo button.
                if (!arrBaMW.get(i).imagePath.equals("")) {
                    holder.afterAddPhotoButton.setVisibility(View.GONE);
                    holder.afterLabelView.setVisibility(View.VISIBLE);
                    holder.photoRemoveLayout.setVisibility(View.VISIBLE);

                    final int w = PrefUtils.getIntOrDefault(getApplicationContext(),"", 0);
                    // The label view is emptied before loading, because a recycled holder may
                    // still show another row's image and tags.
                    holder.afterLabelView.setImageBitmap(null);
                    holder.afterLabelView.clearViews();
                    if (arrBaMW.get(i).imagePath.startsWith("")) {
                        Glide.with(context).load(arrBaMW.get(i).imagePath).into(holder.afterLabelView.getImageView());
                        holder.afterLabelView.setImageSizeAndListener(w, StartBeforeAfterActivityWrite.arrBaMW.get(i).imgWidth, StartBeforeAfterActivityWrite.arrBaMW.get(i).imgHeight, null);
                        // Tags are set only when the row has at least one label.
                        if (!(StartBeforeAfterActivityWrite.arrBaMW.get(i).labelList == null || StartBeforeAfterActivityWrite.arrBaMW.get(i).labelList.size() <= 0)) {
                            holder.afterLabelView.setTags(StartBeforeAfterActivityWrite.arrBaMW.get(i).labelList);
                        }
                        // The row object itself is stored as the view's tag.
                        holder.afterLabelView.setTag(arrBaMW.get(i));
                    } else {

                        String str;
                        if (!arrBaMW.get(i).imagePath.startsWith("")) {
                            str = "" + arrBaMW.get(i).imagePath;
                        } else {
                            str = "" + arrBaMW.get(i).imagePath;
                        }
                        Glide.with(context).load(str).into(holder.afterLabelView.getImageView());
                        Glide.with(context.getApplicationContext()).asBitmap().load(str).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                holder.afterLabelView.setTagVisible(true);
                                holder.afterLabelView.setImageSizeAndListener(w, width, height, null);
                                holder.afterLabelView.setTags(StartBeforeAfterActivityWrite.arrBaMW.get(i).labelList);
                                holder.afterLabelView.setTag(StartBeforeAfterActivityWrite.arrBaMW.get(i));
                                Logger2.logDebug("", "" + width);
                                Logger2.logDebug("", "" + height);
                            }
                        });
                    }
                } else {
                    holder.afterAddPhotoButton.setVisibility(View.VISIBLE);
                    holder.afterLabelView.setVisibility(View.GONE);
                    holder.photoRemoveLayout.setVisibility(View.GONE);
                }
                // Removal keeps at least one mid row: with 3 rows, top, one mid and bottom, row 1
                // is emptied in place, while with 4 or more the bound row is removed from the
                // list.
                holder.photoRemoveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (arrBaMW.size() < 4) {
                            arrBaMW.get(1).viewType = "mid";
                            arrBaMW.get(1).imageId = "";
                            arrBaMW.get(1).imagePath = "";
                            arrBaMW.get(1).imagePath = "";
                            arrBaMW.get(1).beforeImageUrl = "";
                            arrBaMW.get(1).uploadResult = "";
                            arrBaMW.get(1).content = "";
                            arrBaMW.get(1).labelList.clear();
                        } else {
                            arrBaMW.remove(i);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // Opens the after-image detail screen with a snapshot of arrBaMW in
                // in_arrBaMW_copy; onActivityResult re-binds the rows when it returns.
                holder.afterLabelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), StartBeforeAfterActivityWriteImgDetail.class);
                        in_arrBaMW_copy.clear();
                        in_arrBaMW_copy.addAll(StartBeforeAfterActivityWrite.arrBaMW);
                        try {
                            for (int i = 0; i < in_arrBaMW_copy.size(); i++) {
                                if (in_arrBaMW_copy.get(i).viewType.equals("min")) {
                                    in_arrBaMW_copy.get(i).labelList.addAll(StartBeforeAfterActivityWrite.arrBaMW.get(i).labelList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("", "" + afterDetailRequest);
                        intent.putExtra("", i - 1);
                        startActivityForResult(intent, afterDetailRequest);
                    }
                });
            }
            else if (StartBeforeAfterActivityWrite.arrBaMW.get(i).viewType.equals("")) {
                holder.bottomAddPhotoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPhotoSelect("");
                    }
                });
            }
            if (StartBeforeAfterActivityWrite.arrBaMW.get(i).viewType.equals("top")) {
                Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                if (pendingMessage.equals("")) {
                    holder.statusButton.startAnimation(shakeAnim);
                } else if (pendingMessage.equals("")) {
                    holder.selectThemLayout.startAnimation(shakeAnim);
                } else if (pendingMessage.equals("")) {
                    holder.titleLayout.startAnimation(shakeAnim);
                } else if (!pendingMessage.equals("")) {
                    return;
                } else {
                    holder.beforeAddPhotoButton.startAnimation(shakeAnim);
                }
                pendingMessage = "";
            } else if (StartBeforeAfterActivityWrite.arrBaMW.get(i).viewType.equals("mid")) {
                Animation shakeAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                if (!pendingMessage.equals("")) {
                    return;
                }
                holder.afterAddPhotoButton.startAnimation(shakeAnim2);
                pendingMessage = "";
            }
        }

        /**
         * Inflates the top, mid or bottom layout for the type from getItemViewType. Each holder
         * gets its own new watchers, whose positions are set at bind time.
         */
        @Override
        public BeforeAfterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Check viewType to return the type layout.
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_start_before_after_write_row_top, parent, false);
            } else if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_start_before_after_write_row_mid, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_start_before_after_write_row_bottom, parent, false);
            }
            // The last parent's context is kept for the Glide calls in onBindViewHolder.
            context = parent.getContext();
            return new BeforeAfterViewHolder(view, new ContentWatcher(), new TitleWatcher());
        }

        @Override
        public int getItemViewType(int position) {
            // "top" gives 0, "mid" 1, "bottom" 2; any other value falls back to the top layout. A
            // null viewType throws.
            return arrBaMW.get(position).viewType.equals("top") ? 0 :
                    (arrBaMW.get(position).viewType.equals("mid") ? 1 :
                    (arrBaMW.get(position).viewType.equals("bottom") ? 2 : 0));

        }

        @Override
        public int getItemCount() {
            return arrBaMW.size();
        }
    }

    private ArrayList<ItemPickGroup> stages = new ArrayList<>();
    private LinearLayout mainLayout;
    private TextView titleView;
    private TextView infoView;
    private PhotoAdapter photoAdapter;
    private String draftText = "";

    /**
     * Holds the single image view of one before thumbnail.
     */
    public class HorizontalPhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo;

        public HorizontalPhotoHolder(View v) {
            super(v);
            photo = (ImageView) v.findViewById(R.id.ba_horizontal_row_view);
        }
    }

    /**
     * Shows row 0's before images as horizontal thumbnails and opens the detail screen for the
     * tapped one. Row 0 must exist with a non-null beforeList whenever the list asks this adapter
     * for its count.
     */
    public class DetailAdapter extends RecyclerView.Adapter<HorizontalPhotoHolder> {
        private Context context;

        @Override
        public HorizontalPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_start_before_after_write_horizontal_row, parent, false);
            // Context of the list being laid out, used by Glide below.
            context = parent.getContext();
            return new HorizontalPhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(HorizontalPhotoHolder holder, @SuppressLint("RecyclerView") final int position) {

            // load image by glide
            if (!arrBaMW.get(0).beforeList.get(position).imageUrl.equals("")) {
                // Server images load from their URL, and local ones get a file: prefix, so
                // "/storage/x.jpg" becomes "file:/storage/x.jpg". An empty imageUrl loads nothing,
                // so a recycled holder keeps the image it showed last.
                if (arrBaMW.get(0).beforeList.get(position).imageUrl.startsWith("http")) {
                    Glide.with(context)
                            .load(arrBaMW.get(0).beforeList.get(position).imageUrl)
                            .into(holder.photo);

                } else {
                    String strPhoto = "file:" + arrBaMW.get(0).beforeList.get(position).imageUrl;
                    Glide.with(context)
                            .load(strPhoto)
                            .into(holder.photo);
                }

            }

            // detail image click
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getApplicationContext(), StartBeforeAfterActivityWriteImgDetail.class);
                    in_arrBaHPdata_copy.clear();
                    // Row 0's before list is copied by reference into the static field that the
                    // detail screen reads.
                    in_arrBaHPdata_copy.addAll(arrBaMW.get(0).beforeList);
                    // Sent as a string, e.g. "29990", while the request code stays an int.
                    intent.putExtra("detail_type", beforeDetailRequest + "");
                    intent.putExtra("select_count", position);
                    // select_count carries the tapped position, and onActivityResult only re-binds
                    // the lists when the screen returns.
                    startActivityForResult(intent, beforeDetailRequest);

                }
            });
        }

        @Override
        public int getItemCount() {
            return arrBaMW.get(0).beforeList.size();
        }
    }
}
