package com.ixledor.interior.activity.savecontent;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model.BeforeAfterDetail;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.ItemPickGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import org.apache.http.client.HttpClient;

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

    private HttpClient httpClient;
    private LinearLayout saveDataInnerLayout;
    private TextView countView;
    private TextView infoText;

    private RecyclerView recyclerView;
    private BeforeAfterAdapter adapter;
    private HorizontalPhotoAdapter adapter2;

    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<BeforeAfterItem2>();
    private String currentKey = "";


    public static ArrayList<BeforeAfterDetail> in_arrBaHPdata_copy = new ArrayList<BeforeAfterDetail>();
    public static ArrayList<BeforeAfterItem2> in_arrBaMW_copy = new ArrayList<BeforeAfterItem2>();

    private ArrayList<ItemPickGroup> detailItems = new ArrayList<ItemPickGroup>();

    private int currentIndex = 0;

    private int beforeSaveRequest = 99990;
    private int afterSaveRequest = 99991;

    private int beforeDetailRequest = 89990;
    private int afterDetailRequest = 89991;

    private String errorMessage = null;
    private String pendingMessage = "";

    private int mode = 0;

    private String ncSeq = "";

    private boolean isReady = true;

    private ProgressDialog progressDialog = null;

    public ArrayList<String> beforePaths = new ArrayList<String>();
    public ArrayList<String> afterPaths = new ArrayList<String>();

    private boolean checkRequiredFields() {
        Boolean temp = false;

        if (arrBaMW.get(0).pyeongCode.length() > 0) {
            // 공간정보를 입력해주세요

            if (arrBaMW.get(0).placeCode.length() > 0) {
                // 공간 선택

                if (arrBaMW.get(0).topic.length() > 0) {
                    // 글주제 미입력 시 에러

                    if (arrBaMW.get(0).title.length() > 0) {
                        // 제목 미입력 시 에러

                        if (arrBaMW.get(0).images.size() > 0) {
                            // 비포 이미지 미입력 시 에러

                            if (arrBaMW.get(1).imagePath.length() > 0) {
                                // 애프터 이미지 미입력 시 에러

                                temp = true;
                            } else {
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
            Toast.makeText(getApplicationContext(), "공간정보를 선택해주세요.", Toast.LENGTH_SHORT).show();
            pendingMessage = "";
            isReady = true;
        }
        adapter.notifyDataSetChanged();

        return temp;

    }

    public static void ensureDirectory(String path){
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + path);
        if(!dir.exists()){
            dir.mkdirs();
        }
    }

    private Uri saveBitmapToTemp(Bitmap bitmap){
        ensureDirectory("/house_img_temp_03850385/");
        Uri filePath = null;
        String filename = "" + String.valueOf( System.currentTimeMillis() ) + ".jpg";
        filePath = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/house_img_temp_03850385/"+filename));
        try {
            FileOutputStream output = new FileOutputStream(filePath.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,output);
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        scanMediaFile(filePath.getPath());

        return filePath;
    }

    public static void deleteMediaEntry(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // system failure, try with absolute path instead
            e.printStackTrace();
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { canonicalPath });
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] { absolutePath });
            }
        }
    }

    private void scanMediaFile(String path){
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    private String setTitleName(final int index) {
        String inStylistName = "";

        inStylistName = inStylistName + (AppConstants.arr_ba_detail_mainData_copy.get(index).pyeongName);

        if (AppConstants.arr_ba_detail_mainData_copy.get(index).placeCode.equals("1401")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_1);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).placeCode.equals("1402")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_2);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).placeCode.equals("1403")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_3);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).placeCode.equals("1404")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_4);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).placeCode.equals("1405")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_5);
        } else if (AppConstants.arr_ba_detail_mainData_copy.get(index).placeCode.equals("1406")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_6);
        }


        String oriStr = AppConstants.arr_ba_detail_mainData_copy.get(index).styleCodes;

        // strip the surrounding brackets and quotes of the stored style list
        String sub = oriStr.substring(1, AppConstants.arr_ba_detail_mainData_copy.get(index).styleCodes.length() - 1);

        String[] result = sub.replaceAll("\"","").split(",");

        ArrayList<String> s = new ArrayList<String>(Arrays.asList(result));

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

    private void startPhotoSelect(String type) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 23) {
            int result = requestStoragePermissions(type);
            if (result == 1) {
                intent = new Intent(StartBeforeAfterActivityWrite.this, SelectPhotoActivityBeA.class);
                intent.putExtra("getType", type);
                startActivityForResult(intent, (type.equals("before")) ? beforeSaveRequest : afterSaveRequest);
                overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
            }
        } else {
            intent = new Intent(StartBeforeAfterActivityWrite.this, SelectPhotoActivityBeA.class);
            intent.putExtra("getType", type);
            startActivityForResult(intent, (type.equals("before")) ? beforeSaveRequest : afterSaveRequest);
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }


    private String setPyeongName(ArrayList<BeforeAfterItem2> arrData, final int position) {
        String inStylistName = "";
        if (arrData.get(position).pyeongCode.equals("1001")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_1);
        } else if (arrData.get(position).pyeongCode.equals("1002")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_2);
        } else if (arrData.get(position).pyeongCode.equals("1003")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_3);
        } else if (arrData.get(position).pyeongCode.equals("1004")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_4);
        } else if (arrData.get(position).pyeongCode.equals("1005")) {
            inStylistName = inStylistName + "" + getResources().getString(R.string.title_pyeong_5);
        }

        if (arrData.get(position).placeCode.equals("1401")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_1);
        } else if (arrData.get(position).placeCode.equals("1402")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_2);
        } else if (arrData.get(position).placeCode.equals("1403")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_3);
        } else if (arrData.get(position).placeCode.equals("1404")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_4);
        } else if (arrData.get(position).placeCode.equals("1405")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_5);
        } else if (arrData.get(position).placeCode.equals("1406")) {
            inStylistName = inStylistName + ", " + getResources().getString(R.string.place_6);
        }


        for (int k = 0; k < arrData.get(position).styleCodes.size(); k++) {
            if (arrData.get(position).styleCodes.get(k).equals("1501")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_1);
            } else if (arrData.get(position).styleCodes.get(k).equals("1502")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_2);
            } else if (arrData.get(position).styleCodes.get(k).equals("1503")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_3);
            } else if (arrData.get(position).styleCodes.get(k).equals("1504")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_4);
            } else if (arrData.get(position).styleCodes.get(k).equals("1505")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_5);
            } else if (arrData.get(position).styleCodes.get(k).equals("1506")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_6);
            } else if (arrData.get(position).styleCodes.get(k).equals("1507")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_7);
            } else if (arrData.get(position).styleCodes.get(k).equals("1508")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_8);
            } else if (arrData.get(position).styleCodes.get(k).equals("1509")) {
                inStylistName = inStylistName + ", " + getResources().getString(R.string.styleList_9);
            }
        }

        Logger2.logDebug("", inStylistName + "");

        return inStylistName;
    }

    private Uri resizeAndSaveImage(Context context, Uri source_uri) throws IOException{
        BitmapFactory.Options option = new BitmapFactory.Options();

        option.inJustDecodeBounds = true;

        InputStream in = context.getContentResolver().openInputStream(source_uri);

        BitmapFactory.decodeStream(in, null, option);

        in.close();

        option.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(source_uri);

        Bitmap bitmap = BitmapFactory.decodeStream(in, null, option);


        bitmap = resizeBitmap(bitmap,1080);
        bitmap = rotateByExif(bitmap,source_uri);
        return saveBitmapToTemp(bitmap);
    }






    public static void deleteDirectory(String path){

        try{
            File dir = new File(path);

            File[] files = dir.listFiles();

            for( File file : files ){
                if( !file.isDirectory() ){
                    file.delete();
                }
                else{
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

    private Bitmap rotateByExif(Bitmap bitmap, Uri source_uri) throws IOException{
        ExifInterface exif = null;
        InputStream inputStream = getApplication().getContentResolver().openInputStream(source_uri);
        if(Build.VERSION.SDK_INT > 23){
            exif = new ExifInterface(inputStream);
        }else{
            exif = new ExifInterface(source_uri.getPath());
        }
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
            arrBaMW.get(position).content = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
