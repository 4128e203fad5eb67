package com.ixledor.interior.activity.savecontent;

import android.os.AsyncTask;
import android.widget.Toast;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.api.ApiConfig;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.GoodsItem;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.ItemPickPortfolioItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BeforeAfterDetailActivity extends BaseFragmentActivity {

    private String contentSeq = "";

    private HttpClient httpClient;

    private ContentAdapter contentAdapter;
    private BeforeAfterImageAdapter beforeAfterAdapter;
    private ContentListAdapter mentionAdapter;

    private ArrayList<ContentItem> contentItems = new ArrayList<>();
    private ArrayList<GoodsItem> goodsList = new ArrayList<>();

    private GoodsAdapter goodsAdapter = new GoodsAdapter();
    private RelatedGoodsAdapter commentAdapter = new RelatedGoodsAdapter();

    private int page = 1, pageSize = 10;
    private int itemCount = 0;
    private int selectedIndex = 0;
    private int currentPosition = 0;
    // 1이면 마지막 댓글 페이지까지 받아옴
    private int isLastPage = 0;
    // 1이면 댓글 목록 로딩중
    private int isLoading = 0;

    /**
     * Fetches a content item's replies and rebuilds the type "3" rows in contentItems. Only one
     * response is kept per task, in the response field, not in the AsyncTask result.
     */
    public class ListLoadTask extends AsyncTask<String, Void, String> {
        String response = "";
        private int startPage = 1, perPage = 10;

        private int loadMode = 0;

        /**
         * isLoading is set at construction, before execute, and is cleared only in onPostExecute.
         */
        public ListLoadTask(int cPage, int cPerPage, int loadingMode) {
            isLoading = 1;
            loadMode = loadingMode;
            // Mode 99 requests exactly the given page and count. onPostExecute then appends to the
            // existing reply rows instead of replacing them.
            if (loadingMode == 99) {// 전달받은 페이지/개수를 그대로 사용
                startPage = cPage;
                perPage = cPerPage;
            } else {
                // 현재 목록에 있는 댓글(type "3") 수
                int relatedCnt = 0;
                for (int i = 0; i < contentItems.size(); i++) {
                    if (contentItems.get(i).type.equals("3"))
                        relatedCnt++;
                }
                Logger2.logDebug("수량", ":" + relatedCnt);
                // Mode 0 asks for one reply more than is shown and mode 2 for one fewer. For
                // example, with 12 replies shown, mode 0 requests p=1&c=13.
                if (loadingMode == 0) {
                    relatedCnt++;
                } else if (loadingMode == 2) {
                    relatedCnt--;
                }

                // Outside mode 99 every reload restarts at page 1 and fetches all wanted replies
                // in one request. page is stepped back here because a successful load increments
                // it again.
                if (isLastPage == 1) {
                    startPage = 1;
                    perPage = relatedCnt;
                } else {
                    // At page 2 only the first page has been shown, so a standard page of pageSize
                    // (10) is requested.
                    if (page == 2) {
                        page--;
                        startPage = 1;
                        perPage = pageSize;
                    } else {
                        Logger2.logDebug("댓글 입력", " : " + "44");
                        page--;
                        startPage = 1;
                        perPage = relatedCnt;
                    }

                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // A new client is built for every request and stored in the shared field.
                httpClient = null;
                httpClient = new DefaultHttpClient();
                String url;
                url = ApiConfig.BASE_URL + "contents/replyList.do?cSeq=" + contentSeq + "&p=" + startPage + "&c=" + perPage;

                Logger2.logDebug("url", ": " + url);
                HttpGet httpGet = new HttpGet("" + url);

                CryptoHelper helper = new CryptoHelper();
                // Newlines are stripped because they are not allowed inside an HTTP header value.
                String mseq = helper.encryptRsa(UserSession.getMseq(getApplicationContext())).replaceAll("\n", "");
                // Each header is set in its own try so that a failure on one still sends the
                // others.
                try {
                    httpGet.addHeader("mseq", "" + mseq);
                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMseq(getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    httpGet.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The app version is sent with an "a_" prefix.
                    httpGet.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: " + "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The request goes through the Firebase Performance wrapper so it is traced.
                HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpGet);
                HttpEntity entity = httpResponse.getEntity();
                response = EntityUtils.toString(entity);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is always null. On any failure, response stays "" and onPostExecute
            // returns without changing the list.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The flag is cleared first so that every exit path, early return included, leaves
            // loading finished.
            isLoading = 0;


            JSONObject jsonObj = null;
            try {
                Logger2.logDebug("결과", " : " + response);
                if (response.length() <= 0) {
                    super.onPostExecute(result);
                    return;
                }
                try {
                    // Outside mode 99 the old reply rows are dropped before the new set is added.
                    // After a removal at i > 0, i steps back so the shifted item is checked.
                    if (loadMode != 99) {
                        // 기존 댓글 항목 지우기
                        for (int i = 0; i < contentItems.size(); i++) {
                            if (contentItems.get(i).type.equals("3")) {
                                contentItems.remove(i);
                                if (i > 0)
                                    i--;
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A body that is not valid JSON throws here and is handled by the outer
                // JSONException catch.
                jsonObj = new JSONObject(response);
                try {
                    // If replyList is missing or empty, the old reply rows are still gone, and the
                    // adapter is refreshed with none.
                    if (jsonObj.getJSONArray("replyList") != null) {
                        if (jsonObj.getJSONArray("replyList").length() > 0) {
                            //다모자르면 마지막댓글임
                            if (jsonObj.getJSONArray("replyList").length() < 10)
                                isLastPage = 1;

                            for (int i = 0; i < jsonObj.getJSONArray("replyList").length(); i++) {
                                ContentItem nestedContent = new ContentItem();
                                nestedContent.type = "3";

                                // Each field is read in its own try. A missing key leaves that
                                // field at its default and parsing continues.
                                try {
                                    nestedContent.oid = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("oid");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                                try {
                                    nestedContent.mSeq = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("mSeq");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    String cSeq = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("cSeq");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    nestedContent.content = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("content");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }
                                try {
                                    nestedContent.regDt = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("regDt");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    String modDt = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("modDt");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    nestedContent.color = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("color");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    nestedContent.nickname = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("nickname");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    nestedContent.thumbImageUrl = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("thumbImageUrl");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                try {
                                    String delYn = jsonObj.getJSONArray("replyList").getJSONObject(i).getString("delYn");

                                } catch (JSONException je) {
                                    je.printStackTrace();
                                }

                                // mentionList
                                if (jsonObj.getJSONArray("replyList").getJSONObject(i).getJSONArray("mentionList").length() > 0) {
                                    for (int j = 0; j < jsonObj.getJSONArray("replyList").getJSONObject(i).getJSONArray("mentionList").length(); j++) {
                                        ItemPickPortfolioItem itm = new ItemPickPortfolioItem();
                                        try {
                                            itm.value = jsonObj.getJSONArray("replyList").getJSONObject(i).getJSONArray("mentionList").getJSONObject(j).getString("nickname");
                                        } catch (JSONException je) {
                                            je.printStackTrace();
                                        }
                                        try {
                                            itm.key = jsonObj.getJSONArray("replyList").getJSONObject(i).getJSONArray("mentionList").getJSONObject(j).getString("mSeq");
                                        } catch (JSONException je) {
                                            je.printStackTrace();
                                        }
                                        nestedContent.mentions.add(itm);
                                    }
                                }

                                contentItems.add(nestedContent);
                            }
                            // page advances only when at least one reply arrived.
                            page++;
                            if (loadMode == 0 || loadMode == 2) {
                                new DetailLoadTask(0).execute();
                            }
                        }
                    }
                    contentAdapter.notifyDataSetChanged();
                } catch (JSONException je) {
                    je.printStackTrace();
                    isLastPage = 1;

                    if (loadMode == 0 || loadMode == 2) {
                        new DetailLoadTask(0).execute();
                    }
                    contentAdapter.notifyDataSetChanged();


                }


            } catch (NullPointerException ne) {
                ne.printStackTrace();
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                if (loadMode == 0 || loadMode == 2) {
                    new DetailLoadTask(0).execute();
                }
                contentAdapter.notifyDataSetChanged();

            }

            super.onPostExecute(result);
        }
    }

}
