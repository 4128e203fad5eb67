package com.ixledor.interior.activity.savecontent;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.ItemPickGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.client.HttpClient;
import org.json.JSONObject;

public class StartBeforeAfterActivityWrite extends BaseActivity {
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<BeforeAfterItem2>();
    private int currentIndex = 0;//sheare preference 값 저장용
    private ArrayList<ItemPickGroup> detailItems = new ArrayList<ItemPickGroup>();
    private RecyclerView recyclerView;
    private LinearLayout closeImageBtn;
    private TextView infoText, countView, detailListBtn, detailCloseBtn;
    private BeforeAfterAdapter adapter;
    private HorizontalPhotoAdapter adapter2;
    private String currentKey = "";
    private LinearLayout pyeongLayout;
    /**
     * onActivityResult redraws both adapters when any of these four codes comes back.
     */
    private int beforeSaveRequest = 99990;
    private int afterSaveRequest = 99991;
    private int beforeDetailRequest = 89990;
    private int afterDetailRequest = 89991;

    /**
     * Mode 1 hides the temp-save button and closes straight away instead of showing the save
     * popup.
     */
    private int mode = 0;

    //mode 0  새로만들기
    //mode 2  임시저장 불러옴.
    private LinearLayout placeLayout, saveDataInnerLayout;
    private TextView headerView, notSaveCloseBtn, saveCancelBtn;

    private String ncSeq = "";
    private LinearLayout loadingLayout;

    private HttpClient httpClient;

    private boolean isReady = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // These codes come from requestStoragePermissions: 9990 for "before" and 9991 for "after".
        if (requestCode == 9990 || requestCode == 9991) {

            int requestCnt = 0;
            int grantedCnt = 0;

            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestCnt++;
                } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestCnt++;
                }
            }

            // Results that carry neither storage permission are ignored.
            if (requestCnt != 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedCnt++;
                    }
                }

                // The photo picker opens only when every requested permission was granted. A
                // single denial shows the toast instead.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_before_after_write);


        try {
            ncSeq = getIntent().getStringExtra("ncSeq");
        } catch (Exception e) {

            e.printStackTrace();
        }

        detailItems.clear();
        try {
            mode = getIntent().getIntExtra("get_write_type", 0);
        } catch (Exception e) {
            mode = 0;
            e.printStackTrace();
        }

        if (PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()) != null) {
            detailItems.addAll(PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()));
        }

        if (mode == 2) {
            try {
                int loadPosition = getIntent().getIntExtra("load_index", 0);
                // Any failure here, such as a load_index past the end of the saved list, falls
                // back to index 0.
                currentIndex = detailItems.get(loadPosition).index;
            } catch (Exception e) {
                currentIndex = 0;
                e.printStackTrace();
            }
        } else {
            // The stored number is the last one used, so a new entry takes the next one: a stored
            // "4" gives 5. A missing or unparsable value gives 0.
            try {
                currentIndex = Integer.parseInt(PrefKeys.getString(getApplicationContext(),
                        PrefKeys.SAVE_WRITE_DATA_NO + "")) + 1;
            } catch (Exception e) {
                currentIndex = 0;
                e.printStackTrace();
            }
        }
        // bindViews must run before setListeners, which attaches listeners to the views found
        // here.
        bindViews();


        setListeners();

        // Registered so the save-and-exit and exit-without-save buttons can finish every screen in
        // this flow together.
        StartBeforeAfterActivity.b_a_Activity_arr.add(this);


        if (mode == 1) {
            countView.setVisibility(View.GONE);
            buildSectionList();

        } else if (mode == 2) {
            int loadPosition = getIntent().getIntExtra("load_index", 0);
            Logger2.logDebug("임시저장 불러옴", " : " + loadPosition);
            arrBaMW.clear();
            loadSavedData(loadPosition);
        } else {


            // This relies on setListeners having already added the default "top" item at position
            // 0 in mode 0.
            try {
                String getSpace = getIntent().getStringExtra("ba_select_space");
                arrBaMW.get(0).space = "" + getSpace;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


            loadSavedContents();
        }
    }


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


    private void setListeners() {


        // The empty listener makes the loading overlay take taps, so the views behind it cannot be
        // used while it is shown.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        closeImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside mode 1, closing asks through the popup whether to save, rather than
                // finishing at once.
                if (mode != 1) {

                    PopupAnimator.getInstance().showPopup(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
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

                saveData(1);

            }
        });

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
                startActivityForResult(intent, AppConstants.BE_AF_DETATIL_TEMP_SAVE);
                pyeongLayout.setVisibility(View.GONE);
            }
        });


        placeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hidePopup(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object value01, Object value02) {

                    }
                });
            }
        });

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The data is saved before the popup hides. The screens are finished only once the
                // hide animation completes.
                saveData(0);
                PopupAnimator.getInstance().hidePopup(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object value01, Object value02) {

                        for (int i = 0; i < StartBeforeAfterActivity.b_a_Activity_arr.size(); i++) {
                            StartBeforeAfterActivity.b_a_Activity_arr.get(i).finish();
                        }
                    }
                });


            }
        });


        notSaveCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupAnimator.getInstance().hidePopup(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object value01, Object value02) {

                        for (int i = 0; i < StartBeforeAfterActivity.b_a_Activity_arr.size(); i++) {
                            StartBeforeAfterActivity.b_a_Activity_arr.get(i).finish();
                        }
                    }
                });
            }
        });

        saveCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupAnimator.getInstance().hidePopup(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                    @Override
                    public void onAnimationFinished(View view, Object value01, Object value02) {

                    }
                });
            }
        });


        adapter2 = new HorizontalPhotoAdapter();
        adapter = new BeforeAfterAdapter();


        infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReady = true;
                // Image processing starts only when checkRequiredFields accepts the input.
                if (isReady) {
                    isReady = false;
                    boolean isChecked = checkRequiredFields();
                    if (isChecked) {
                        new ImageProcessTask().execute();
                    }
                }
            }
        });


        // Only a new entry (mode 0) is seeded. Positions 0, 1 and 2 become the "top", "mid" and
        // "bottom" parts, in that order.
        if (mode == 0)
            for (int i = 0; i < 3; i++) {//총3개 리스트를 default로 가지고 있게 처리함...
                BeforeAfterItem2 item = new BeforeAfterItem2();
                if (i == 0) {
                    item.part = "top";
                    item.spaceSize = "";
                    item.spaceType = "";
                    item.spacePart = "";
                    item.beforeList = new ArrayList<>();
                    item.category = "";
                    item.topMemo = "";
                    item.afterList = new ArrayList<>();
                } else if (i == 2) {
                    item.part = "bottom";
                    item.bottomTitle = "";
                    item.text = "";
                    item.bottomList = new ArrayList<>();
                } else {
                    item.part = "mid";
                }


                arrBaMW.add(item);
            }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Returns 1 when both storage permissions are already held. Otherwise it requests the missing
     * ones and returns 0, and the flow continues in onRequestPermissionsResult.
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
            String[] ungrantedarray = new String[ungranted.size()];
            for (int i = 0; i < ungranted.size(); i++)
                ungrantedarray[i] = ungranted.get(i).toString();

            // Any mode other than "before" is treated as "after".
            if (mode.equals("before")) {
                ActivityCompat.requestPermissions(this, ungrantedarray, 9990);
            } else {
                ActivityCompat.requestPermissions(this, ungrantedarray, 9991);

            }
            return 0;
        }

    }


    /**
     * The file list is taken before the folder is deleted, so the media entries for those files
     * can still be removed afterwards.
     */
    public void clearTempFiles() {
        try {
            List<String> fileList = new ArrayList<String>();
            String path_House = Environment.getExternalStorageDirectory().getPath() + "/" + "house_img_temp_03850385" + "/";
            File[] files1 = new File(path_House).listFiles();
            // If the folder does not exist, listFiles returns null and the empty catch skips the
            // loop.
            try {
                for (int i = 0; i < files1.length; i++) {
                    fileList.add(files1[i].getPath());
                }
            } catch (Exception e) {

            }

            scanMediaFile(Environment.getExternalStorageDirectory().getPath());//일단 init 스켄하고


            File directory01 = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "house_img_temp_03850385" + "/");
            if (directory01.exists()) {
                deleteDirectory(Environment.getExternalStorageDirectory() + "/" + "house_img_temp_03850385" + "/");
            }


            Intent intent;
            // From API 19 this sends a scan-file broadcast. Older versions use the media-mounted
            // broadcast.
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
     * Integer division truncates. For example, 4000x3000 becomes 1080x810 and 3000x4000 becomes
     * 810x1080. Smaller images are enlarged the same way, so 800x600 becomes 1080x810.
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
            current_h = asp_h * 1080 / asp_w;
            current_w = 1080;
        } else {
            current_w = asp_w * 1080 / asp_h;
            Logger2.logDebug("세로가", " 더 김");

            current_h = 1080;
        }

        resizedBitmap = Bitmap.createScaledBitmap(bitmap, current_w, current_h, true); // resizing and storing the bitmap into the variable
        return resizedBitmap; // returning the variable

    }

    @Override
    public void finish() {

        super.finish();
    }

    /**
     * The matrix form of createBitmap sizes the result to the rotated bounds, so a 90 degree turn
     * swaps width and height. The final true applies filtering.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public class SaveBeforeAfterTask extends AsyncTask<String, Void, String> {
        String response = "";
        JSONObject files;

        public SaveBeforeAfterTask(JSONObject files) {
            this.files = files;
        }

        @Override
        protected String doInBackground(String... args) {
            return response;
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == beforeSaveRequest || requestCode == afterSaveRequest || requestCode == beforeDetailRequest || requestCode == afterDetailRequest) {
            adapter2.notifyDataSetChanged();
            adapter.notifyDataSetChanged();

        }
        // detailItems is reloaded from preferences because the list screen may have changed the
        // saved entries.
        if (requestCode == AppConstants.BE_AF_DETATIL_TEMP_SAVE) {
            if (PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()) != null) {
                Logger2.logDebug("확인aa", " : " + PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()).size());
                detailItems.clear();
                detailItems.addAll(PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()));
                Logger2.logDebug("확인bb", " : " + PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()).size());

            } else {
                Logger2.logDebug("확인", " : 4");
                detailItems.clear();
                Logger2.logDebug("확인cc", " : " + PrefKeys.getList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()).size());
            }

            // This result code closes this screen as well.
            if (resultCode == AppConstants.BE_AF_DETATIL_TEMP_SAVE_RESULT) {
                finish();
            }
        }


    }

    @Override
    public void onBackPressed() {

        // Back first closes the detail panel. Otherwise it toggles the save popup. Mode 1 simply
        // finishes.
        if (mode != 1) {
            if (pyeongLayout.getVisibility() == View.VISIBLE) {
                pyeongLayout.setVisibility(View.GONE);
            } else {
                if (placeLayout.getVisibility() == View.VISIBLE) {
                    PopupAnimator.getInstance().hidePopup(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
                        @Override
                        public void onAnimationFinished(View view, Object value01, Object value02) {

                        }
                    });
                } else {
                    PopupAnimator.getInstance().showPopup(getApplicationContext(), placeLayout, saveDataInnerLayout, new PopupAnimator.AnimationCallback() {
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

    @Override
    protected void onResume() {
        super.onResume();
        // arrBaMW is public and static, so its contents can change while this screen is paused.
        // Both lists are redrawn on return.
        adapter2.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // arrBaMW outlives this activity. Clearing it keeps the next mode 0 screen from adding its
        // three default items after stale ones.
        arrBaMW.clear();

        try {
            if (AppConstants.arr_ba_detail_mainData_copy != null) {
                AppConstants.arr_ba_detail_mainData_copy.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failure while cleaning temporary files is caught so it cannot escape onDestroy.
        try {
            clearTempFiles();// 임시 저장 파일 정리
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each edit writes the whole text into the arrBaMW item at position.
     */
    private class ContentWatcher implements TextWatcher {

        private int position;

        /**
         * Call this whenever the watcher is attached to another row. Otherwise typing goes into
         * the item of the previous row (position 0 by default).
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            arrBaMW.get(position).text = s.toString();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
