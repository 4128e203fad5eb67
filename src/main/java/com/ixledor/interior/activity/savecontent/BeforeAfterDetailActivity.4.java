package com.ixledor.interior.activity.savecontent;

import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ContentItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 비포에프터 상세 화면
 */

public class BeforeAfterDetailActivity extends BaseFragmentActivity {

    private String contentSeq = "";
    private ArrayList<ContentItem> contentItems = new ArrayList<ContentItem>();

    private ContentAdapter beforeAfterAdapter;
    private CommentAdapter commentAdapter2;

    private HttpClient httpClient;
    private ListView listView;

    private EditText commentInput;
    private MentionEditor mentionHelper;
    private TextView statusText;
    private MentionAdapter mentionAdapter;

    private ReplyAdapter goodsAdapter = new ReplyAdapter();

    /**
     * Paging starts at page 1 with 10 items per page, and these values are passed to every reload.
     */
    private int page = 1;
    private int pageSize = 10;
    private int editMode = 0;
    private int isLastPage = 0;


    /**
     * Deletes the content shown on this screen. On success the activity closes with
     * BE_AF_DETATIL_RESULT_DEL; if the server refuses, a failure toast is shown.
     */
    public class DeleteContentTask extends AsyncTask<String, Void, String> {
        String response = "";

        public DeleteContentTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // Each task replaces the activity's shared httpClient field, so a task started
                // later takes the field over from one still running.
                httpClient = null;
                httpClient = new DefaultHttpClient();

                String url = HouseApi.BASE_URL + "contents/cryptRemoveContents.do";

                Logger2.logDebug("url", " :" + url);

                HttpPost request = new HttpPost("" + url);

                //mseq암호화
                CryptoHelper crypto = new CryptoHelper();
                // The mseq is RSA-encrypted on each request and its line breaks are stripped,
                // because an HTTP header value cannot hold a newline. The same stripped value is
                // also appended to the user-agent header below.
                String mseq = crypto.encryptRsa(UserSession.getMseq(getApplicationContext()));
                mseq = mseq.replaceAll("\n","");

                request.addHeader("content-type", "application/json");

                // Each header is added in its own try block, so a failure on one still lets the
                // others be sent.
                try {
                    request.addHeader("mseq", "" + mseq);
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMseq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //params
                String seed = crypto.getSessionKey();
                String aesStr = "";
                String svcStr = "";

                 JSONObject params3 = new JSONObject();

                 // contentSeq is spliced in without escaping, so a quote or backslash in it breaks
                 // the JSON. It starts as "" and must be set before this task runs.
                 aesStr = "{\"cSeq\":\"" + contentSeq + "\"}";
                 svcStr = "{\"svc\":\"" + "HOUSE_APP" + "\",\"key\":\"" + seed + "\"}";


                String encrypt_b = crypto.encryptAes(aesStr);
                String encrypt_s = crypto.encryptRsa(svcStr);

                // The body has two fields. "s" holds the service name and the session key from
                // this same CryptoHelper, RSA-encrypted. "b" holds the AES-encrypted request. Take
                // both from one helper instance.
                params3.put("s", encrypt_s);
                params3.put("b", encrypt_b);


                Logger2.logDebug("비포 애프터 등록 전달", " : " + params3.toString());

                HttpEntity entitiy = new StringEntity(params3.toString(), "UTF-8");

                request.setEntity(entitiy);
                // This goes through Firebase Performance so the call is recorded, and it returns
                // the same response as httpClient.execute.
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient,request);
                HttpEntity responseEntity = httpResponse.getEntity();

                response = EntityUtils.toString(responseEntity);

            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (ClientProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                Logger2.logDebug("결과", " :" + response);

                // The result argument is always null, so the outcome is read from the response
                // field instead. That field stays "" when the request threw, so a network failure
                // shows no message here.
                if(response.length() > 0){
                    try {

                        JSONObject jObject = new JSONObject(response);
                        if(jObject.getString("res").equals("1")){
                            // The result code is set before finish() so that the calling screen
                            // receives it and can drop the deleted content.
                            setResult(AppConstants.BE_AF_DETATIL_RESULT_DEL);
                            finish();
                        }else{
                            AppConstants.showToast("삭제에 실패 했습니다.",getApplicationContext());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }
    }

    /**
     * Deletes one reply by id, lowers the cached reply count on the first content item, and
     * reloads the list.
     */
    public class DeleteReplyTask extends AsyncTask<String, Void, String> {
        String response = "";
        String contentId = "";

        public DeleteReplyTask(String contentId) {
            this.contentId = contentId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {

            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();

                String url = HouseApi.BASE_URL + "contents/cryptDeleteReply.do";

                Logger2.logDebug("url", ": " + url);

                HttpPost request = new HttpPost("" + url);
                request.addHeader("content-type", "application/json");

                //mseq암호화
                CryptoHelper crypto = new CryptoHelper();
                String mseq = crypto.encryptRsa(UserSession.getMseq(getApplicationContext()));
                mseq = mseq.replaceAll("\n","");
                try {
                    request.addHeader("mseq", "" + mseq);
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMseq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //params
                String seed = crypto.getSessionKey();
                String aesStr = "";
                String svcStr = "";

                JSONObject params2 = new JSONObject();

                // contentId is spliced in without escaping, so it must not contain a quote or
                // backslash.
                aesStr = "{\"oid\":\"" + contentId + "\"}";
                svcStr = "{\"svc\":\"" + "HOUSE_APP" + "\",\"key\":\"" + seed + "\"}";


                String encrypt_b = crypto.encryptAes(aesStr);
                String encrypt_s = crypto.encryptRsa(svcStr);

                params2.put("s", encrypt_s);
                params2.put("b", encrypt_b);
                Logger2.logDebug("전달값",":" + params2.toString());
                HttpEntity entitiy = new StringEntity(params2.toString(), "UTF-8");

                request.setEntity(entitiy);
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient,request);
                HttpEntity responseEntity = httpResponse.getEntity();

                response = EntityUtils.toString(responseEntity);

            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (ClientProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                Logger2.logDebug("결과", " :" + response);

                // The input is cleared before the response is checked, so it is emptied even when
                // the call failed.
                commentInput.setText("");

                if(response.length() > 0){
                    try {
                        JSONObject jObject = new JSONObject(response);

                        if(jObject.getString("res").equals("1")) {

                            try {
                                // replyCount is a string and never drops below zero: "3" becomes
                                // "2", and "0" stays "0". A non-numeric value or an empty list is
                                // caught and leaves the count unchanged.
                                if(Integer.parseInt(contentItems.get(0).replyCount) > 0){
                                    contentItems.get(0).replyCount = (Integer.parseInt(contentItems.get(0).replyCount) - 1) + "";
                                }else{
                                    contentItems.get(0).replyCount = "0";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Editing state is reset to 0 only after the server confirms the
                            // deletion.
                            editMode = 0;

                            if(isLastPage == 0) {
                                // The current page is reloaded only while isLastPage is 0. This
                                // delete path passes 2 as the last argument, while the edit path
                                // passes 1.
                                new ContentListTask(page, pageSize, 2).execute();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            } catch (NullPointerException e) {
                // A null view or list during the update ends in a generic toast instead of a
                // crash. The delete-content task only logs the exception.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);

        }
    }

    /**
     * Sends the edited reply, identified by id, using the mention editor's contents, then reloads
     * the list.
     */
    public class EditTask extends AsyncTask<String, Void, String> {
        String response = "";
        String contentId = "";

        public EditTask(String contentId) {
            this.contentId = contentId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {

            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url = HouseApi.BASE_URL + "contents/updateReply.do";
                Logger2.logDebug("url", ": " + url);
                HttpPost request = new HttpPost("" + url);
                request.addHeader("content-type", "application/json");

                //mseq암호화
                CryptoHelper crypto = new CryptoHelper();
                String mseq = crypto.encryptRsa(UserSession.getMseq(getApplicationContext()));
                mseq = mseq.replaceAll("\n","");

                try {
                    request.addHeader("mseq", "" + mseq);
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMseq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    request.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike the two delete calls, this body is sent as plain JSON. It is the mention
                // editor's payload with the reply id added as "oid".
                JSONObject params2 = mentionHelper.buildJson();

                params2.put("oid",""+contentId);

                Logger2.logDebug("전달값",":" + params2.toString());

                HttpEntity entity = new StringEntity(params2.toString(), "UTF-8");
                request.setEntity(entity);
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient,request);
                HttpEntity responseEntity = httpResponse.getEntity();
                response = EntityUtils.toString(responseEntity);

            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (ClientProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                Logger2.logDebug("결과", " :" + response);

                commentInput.setText("");

                if(response.length() > 0){
                    try {
                        JSONObject jObject = new JSONObject(response);

                        // This endpoint reports success under "result", while both delete
                        // endpoints use "res".
                        if(jObject.getString("result").equals("1")) {
                            editMode = 0;

                            if(isLastPage == 0) {
                                new ContentListTask(page, pageSize, 1).execute();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);

        }
    }

}
