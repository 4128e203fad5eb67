package com.ixledor.interior.activity.savecontent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.api2.ProgressHttpEntity;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.BeforeAfterItem2;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StartBeforeAfterActivityWrite extends BaseActivity {
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<>();

    private TextView headerView;
    private HttpClient httpClient;
    private RecyclerView recyclerView;
    private String currentKey = "";
    private int mode = 0;   // 0, 2 : new, 1 : modify
    private boolean isReady = true;
    private ProgressDialog progressDialog = null;
    public ArrayList<String> beforePaths = new ArrayList<>();
    public ArrayList<String> afterPaths = new ArrayList<>();

    private class TitleWatcher implements TextWatcher {
        private int position = 0;
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            arrBaMW.get(position).content = s.toString();
        }
    }

    public class SaveBeforeAfterTask extends AsyncTask<String, Void, String> {
        String response = "";
        JSONObject files;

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
                            if (json.getString("cSeq").length() > 0) {
                                Intent intent = new Intent(getApplicationContext(), BeforeAfterDetailActivity.class);
                                try {
                                    intent.putExtra("from", json.getString("from"));
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                                intent.putExtra("cSeq", json.getString("cSeq"));
                                StartBeforeAfterActivityWrite.this.startActivity(intent);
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

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.setMessage(getResources().getString(R.string.message_uploading_contents));
        }
    }

    public class ImageUploadTask extends AsyncTask<String, Void, String> {
        String response = "";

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
                    if (arrBaMW.get(0).photos.size() > 0) {
                        for (int i = 0; i < arrBaMW.get(0).photos.size(); i++) {
                            if (!arrBaMW.get(0).photos.get(i).path.startsWith("http")) {
                                file = new File(arrBaMW.get(0).photos.get(i).path);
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
                        if (arrBaMW.get(i).type.equals("mid")) {
                            if (arrBaMW.get(i).midPath.length() > 0 && !arrBaMW.get(i).midPath.startsWith("http")) {
                                file = new File(arrBaMW.get(i).midPath);
                            }
                        }
                    }
                }
                FileEntity fileEntity = new FileEntity(file, "image/*");
                ProgressHttpEntity progressHttpEntity = new ProgressHttpEntity(fileEntity, num -> {
                });
                httpPost.setEntity(progressHttpEntity);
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
    }
}
