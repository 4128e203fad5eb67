package com.ixledor.interior.activity.savecontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.GoodsItem;
import com.ixledor.interior.model.ItemPickDescription;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BeforeAfterDetailActivity extends BaseFragmentActivity {

    public static ArrayList<String> arr_DetailView_Copy = new ArrayList<>();
    private HttpClient httpClient;
    private AppEventsLogger logger;

    private LinearLayout ba_back_btn, ba_home_go_btn;
    private ImageView ba_imgbtn;
    private LinearLayout ba_btn_layout_likes, btn_layout_scrap, ba_btn_layout_more;
    private ImageView ba_img_likes;
    private EditText ba_edt_rep_txt;
    private TextView ba_txt_rep_sent;
    private RelativeLayout ba_layout_height;
    private RelativeLayout ba_layout_reply_btn;
    private RelativeLayout ba_layout_reply;
    private LinearLayout ba_layout_more;
    private TextView ba_more_write_reply_btn, ba_more_share_btn, ba_more_report_btn, ba_more_modify_btn, ba_more_delete_btn;
    private RecyclerView recyclerView_list_head_all;

    private ContentAdapter ba_content_adapter;
    private BeforeAfterImageAdapter detailViewListAdapter;
    private MentionEditor ba_tagHelper;
    private LinearLayout ba_detail_rep_layout_01;
    private ListView ba_mentionList;
    private MentionAdapter ba_ui_adapter;

    private String contentSeq = "";
    private ArrayList<ContentItem> contentItems = new ArrayList<>();
    private ArrayList<ItemPickDescription> commentItems = new ArrayList<>();
    private ArrayList<com.ixledor.interior.model.ItemDetail> imageItems = new ArrayList<>();

    private ReplyAdapter goodsAdapter = new ReplyAdapter();
    private ArrayList<GoodsItem> galleryList = new ArrayList<>();
    private ArrayList<GoodsItem> goodsList = new ArrayList<>();
    private int editMode = 0;
    private String from = "";

    @Override
    public void finish() {
        super.finish();
    }

    private void init() {
        ba_back_btn = (LinearLayout) findViewById(R.id.ba_back_btn);
        ba_home_go_btn = (LinearLayout) findViewById(R.id.ba_home_go_btn);
        ba_imgbtn = (ImageView) findViewById(R.id.ba_More_btn);
        recyclerView_list_head_all = (RecyclerView) findViewById(R.id.before_after_detail_listview);
        ba_detail_rep_layout_01 = (LinearLayout) findViewById(R.id.ba_detail_rep_layout_01);
        ba_mentionList = (ListView) findViewById(R.id.ba_mentionList);
        ba_edt_rep_txt = (EditText) findViewById(R.id.ba_detail_rep_et);
        ba_txt_rep_sent = (TextView) findViewById(R.id.ba_detail_rep_send_btn);
        ba_layout_height = (RelativeLayout) findViewById(R.id.ba_detail_rep_layout_02);
        ba_layout_reply = (RelativeLayout) findViewById(R.id.ba_detail_rep_input_layout);
        ba_layout_reply_btn = (RelativeLayout) findViewById(R.id.ba_detail_rep_share_layout);
        ba_img_likes = (ImageView) findViewById(R.id.ba_detail_rep_like_image);
        ba_btn_layout_likes = (LinearLayout) findViewById(R.id.ba_detail_rep_like_layout);
        btn_layout_scrap = (LinearLayout) findViewById(R.id.ba_detail_rep_scrap_layout);
        ba_btn_layout_more = (LinearLayout) findViewById(R.id.ba_more_btn_layout);
        ba_layout_more = (LinearLayout) findViewById(R.id.ba_more_btn_ani_layout);
        ba_more_write_reply_btn = (TextView) findViewById(R.id.ba_more_write_reply_btn);
        ba_more_share_btn = (TextView) findViewById(R.id.ba_more_share_btn);
        ba_more_report_btn = (TextView) findViewById(R.id.ba_more_report_btn);
        ba_more_modify_btn = (TextView) findViewById(R.id.ba_more_modify_btn);
        ba_more_delete_btn = (TextView) findViewById(R.id.ba_more_delete_btn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.logDebug("결과를 받아 옴 requestCode : ", requestCode + "");
        Logger2.logDebug("결과를 받아 옴 resultCode : ", resultCode + "");

        // Both the request code and the result code must match. Any other result leaves the
        // current content on screen.
        if (requestCode == AppConstants.BE_AF_DETATIL_MODIFY && resultCode == AppConstants.BE_AF_DETATIL_MODIFY_RESULT) {
            // All lists are emptied and the adapter is notified before reloading, so the next
            // DetailLoadTask fills empty lists instead of appending to old data.
            contentItems.clear();
            arr_DetailView_Copy.clear();
            commentItems.clear();
            imageItems.clear();

            galleryList.clear();
            goodsList.clear();

            ba_content_adapter.notifyDataSetChanged();

            // 99 is the same argument onCreate passes, so a successful edit reloads the page as on
            // first open.
            new DetailLoadTask(99).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: first the "more" menu, then the reply input, and only
        // then the activity.
        if (ba_btn_layout_more.getVisibility() == View.VISIBLE) {
            PopupAnimator.getInstance().closeMenu(getApplicationContext(), ba_btn_layout_more, ba_layout_more, new PopupAnimator.AnimationCallback() {
                @Override
                public void onAnimationFinished(View v, Object arg1, Object arg2) {
                }
            });
        } else if (ba_detail_rep_layout_01.getVisibility() == View.VISIBLE) {
            ba_detail_rep_layout_01.setVisibility(View.GONE);
            ba_layout_height.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ba_edt_rep_txt.getWindowToken(), 0);
            ba_tagHelper.clearSelection();
            ba_tagHelper.resetInput();
            editMode = 0;
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.before_after_detail_activity);
        // Concatenating with "" turns a missing "cSeq" extra into the four-letter string "null",
        // so contentSeq is never null, though it may not be a real id.
        contentSeq = "" + getIntent().getStringExtra("cSeq");
        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
        setupListeners();
        // init() must run after setContentView() so findViewById finds the views, and before
        // setupListeners() and the load task, which use those fields.
        new DetailLoadTask(99).execute();

        // Finish the oldest activity once more than four are open
        HouseApplication.activities.add(this);
        ArrayList<Activity> activities = HouseApplication.activities;
        if (activities != null && activities.size() > 4) {
            HouseApplication.activities.get(0).finish();
            HouseApplication.activities.remove(0);
        }

        logger = AppEventsLogger.newLogger(this);
        logger.logEvent("contents_detail_view", null);
        FirebaseAnalyticsHelper.getInstance(this).logEvent("contents_detail_view", null);

        // The same bundle goes to both the Facebook and Firebase loggers. "from" may be null when
        // the extra is absent.
        Bundle params = new Bundle();
        params.putString("from", from);
        params.putString("cSeq", contentSeq);
        params.putString("baYn", "y");
        params.putString("videoYn", "n");
        logger.logEvent("contents_inpath", params);
        FirebaseAnalyticsHelper.getInstance(this).logEvent("contents_inpath", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 좋아요
    public class LikeTask extends AsyncTask<String, Void, String> {
        String response = "";
        String mseq = "";
        int mode = 0;

        public LikeTask(String mseq, int mode) {
            this.mseq = mseq;
            this.mode = mode;
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                httpClient = null;
                // Every task replaces the activity-wide httpClient with a new client before its
                // request.
                httpClient = new DefaultHttpClient();
                String url = "";
                // Mode 0 calls like.do. Any other mode calls unLike.do.
                if (mode == 0) url = HouseApi.BASE_URL + "contents/like.do";
                else url = HouseApi.BASE_URL + "contents/unLike.do";

                Logger2.logDebug("좋아요 url", ": " + url);
                HttpPost httpPost = new HttpPost(url + "");

                // This local mseq shadows the field. The header carries the encrypted session
                // member seq, while the form's "mSeq" below uses this.mseq from the constructor.
                String mseq = UserSession.getMemberSeq(getApplicationContext());
                CryptoHelper crypto = new CryptoHelper();
                mseq = crypto.encryptRsa(mseq);
                // Line breaks are stripped from the encrypted value because an HTTP header value
                // cannot contain them.
                mseq = mseq.replaceAll("\n", "");
                httpPost.addHeader("mseq", mseq + "");

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("mSeq", this.mseq));
                // This needs contentItems to hold at least one item, so it only works after a
                // detail load has filled it.
                nameValuePairs.add(new BasicNameValuePair("cSeq", contentItems.get(0).cSeq));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                // The body is kept in the response field rather than returned. doInBackground
                // always returns null, and onPostExecute reads the field.
                response = EntityUtils.toString(com.google.firebase.perf.network.FirebasePerfHttpClient.execute(httpClient, httpPost).getEntity());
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

        @Override
        protected void onPostExecute(String result) {
            Logger2.logDebug("결과", " :" + response);
            try {
                // On any failure the response stays empty, so nothing changes on screen and no
                // message is shown.
                if (response.length() > 0) {
                    JSONObject jo = new JSONObject(response);

                    String res = jo.getString("res");
                    // Only "res" equal to "1" counts as success. Other values leave likeYn and the
                    // icon unchanged.
                    if (res.toString().equals("1")) {
                        if (mode == 0) {
                            contentItems.get(0).likeYn = "Y";
                            ba_img_likes.setSelected(true);

                            PopupAnimator.getInstance().playAnimation(ba_img_likes, new PopupAnimator.AnimationCallback() {
                                @Override
                                public void onAnimationFinished(View v, Object arg1, Object arg2) {
                                }
                            }, "like");
                        } else {
                            contentItems.get(0).likeYn = "N";
                            ba_img_likes.setSelected(false);
                        }
                        // After a successful like or unlike, the detail is reloaded with argument
                        // 0 so the page reflects the server's state.
                        new DetailLoadTask(0).execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // 마이 좋아요
    public class MyLikeTask extends AsyncTask<String, Void, String> {
        String response = "";
        String mseq = "";
        int mode = 0;

        public MyLikeTask(String mseq, int mode) {
            this.mseq = mseq;
            this.mode = mode;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... aurl) {
            try {

                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = "";
                // Mode 0 calls my/like.do. Any other mode calls my/unLike.do. Unlike LikeTask, no
                // content id is sent, only mSeq.
                if (mode == 0) url = HouseApi.BASE_URL + "my/like.do";
                else url = HouseApi.BASE_URL + "my/unLike.do";
                Logger2.logDebug("소식받기 url", ": " + url);
                HttpPost httpPost = new HttpPost(url + "");

                // As in LikeTask, the header uses the encrypted session member seq and the body
                // uses this.mseq.
                String mseq = UserSession.getMemberSeq(getApplicationContext());
                CryptoHelper crypto = new CryptoHelper();
                mseq = crypto.encryptRsa(mseq);
                mseq = mseq.replaceAll("\n", "");

                httpPost.addHeader("mseq", mseq + "");
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("mSeq", this.mseq));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                response = EntityUtils.toString(FirebasePerfHttpClient.execute(httpClient, httpPost).getEntity());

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

        @Override
        protected void onPostExecute(String result) {
            Logger2.logDebug("결과", " :" + response);
            try {
                if (response.length() > 0) {
                    JSONObject jo = new JSONObject(response);

                    String res = jo.getString("res");
                    if (res.equals("1")) {
                        if (mode == 0) {
                            // Only followYn changes here, and the adapter is refreshed in place
                            // without reloading the detail.
                            contentItems.get(0).followYn = "Y";
                        } else {
                            contentItems.get(0).followYn = "N";
                        }
                        ba_content_adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    // 신고하기
    public class ReportCommentTask extends AsyncTask<String, Void, String> {
        String response = "";
        int mode = 0;
        String oid = "";

        public ReportCommentTask(String oid, int mode) {
            this.oid = oid;
            this.mode = mode;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... aurl) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = HouseApi.BASE_URL + "contents/report.do";
                Logger2.logDebug("url", ": " + url);
                HttpPost httpPost = new HttpPost(url + "");

                String mseq = UserSession.getMemberSeq(getApplicationContext());
                CryptoHelper crypto = new CryptoHelper();
                mseq = crypto.encryptRsa(mseq);
                mseq = mseq.replaceAll("\n", "");

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // Each header is added in its own try block, so a failure building one header does
                // not stop the others or the request.
                try {
                    httpPost.addHeader("mseq", mseq + "");
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMemberSeq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The user-agent is the system http.agent value followed by " mseq:" and the
                    // encrypted member seq.
                    httpPost.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 앱버전
                try {
                    // The version header gets the "a_" prefix, so a stored "curAppVersion" of
                    // 3.2.1 is sent as "a_3.2.1".
                    String currentVersion = "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion");
                    httpPost.addHeader("app-ver", currentVersion);
                    Logger2.logDebug("헤더", "app-ver: " + currentVersion);
                } catch (Exception e) {

                    e.printStackTrace();
                }

                // Unlike the header, this form field carries the member seq unencrypted.
                nameValuePairs.add(new BasicNameValuePair("mSeq", UserSession.getMemberSeq(getApplicationContext())));
                // The content id comes from contentSeq, the intent extra, not from contentItems,
                // so a report does not need the detail to have loaded.
                nameValuePairs.add(new BasicNameValuePair("cSeq", contentSeq));
                // "oid" is sent only in mode 1. Other modes report with the member and content ids
                // alone.
                if (mode == 1) {
                    nameValuePairs.add(new BasicNameValuePair("oid", oid));
                }

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                response = EntityUtils.toString(FirebasePerfHttpClient.execute(httpClient, httpPost).getEntity());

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

        @Override
        protected void onPostExecute(String result) {
            Logger2.logDebug("신고하기 결과", " 결과 : " + response);
            try {
                // An empty response shows no toast. Any parsed "res" other than "1" shows the
                // failure toast.
                if (response.length() > 0) {
                    JSONObject jo = new JSONObject(response);

                    String res = jo.getString("res");
                    if (res.equals("1")) {
                        AppConstants.showToast("신고 되었습니다.", getApplicationContext());
                    } else {
                        AppConstants.showToast("신고하기가 실패했습니다.", getApplicationContext());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
