package com.ixledor.interior.activity.savecontent;

import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.GoodsItem;
import com.ixledor.interior.model.ItemDetail;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one before/after content, keyed by contentSeq. It holds paging state (page,
 * pageSize, isLoading, isLastPage) and the lists filled from the recommendation response.
 */
public class BeforeAfterDetailActivity extends BaseFragmentActivity {

    private HttpClient httpClient;
    private ImageView imageView;
    private RecyclerView recyclerView;
    private ContentAdapter contentAdapter;
    private ImageAdapter imageAdapter;
    private DetailListAdapter detailListAdapter;
    /**
     * Read by both tasks when their request is built, so it must be set before either task
     * executes. An empty value still goes out in the path or query.
     */
    private String contentSeq = "";
    private ArrayList<ContentItem> contentItems = new ArrayList<>();
    private ArrayList<ItemDetail> imageItems = new ArrayList<>();
    private GalleryAdapter galleryAdapter = new GalleryAdapter();
    private ArrayList<GoodsItem> galleryList = new ArrayList<>();
    private ArrayList<GoodsItem> goodsList = new ArrayList<>();
    /**
     * Starts at 1 and is set back to 1 whenever a DetailLoadTask is constructed.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * isLoading and isLastPage are int flags where 0 means false. RecommendTask asks for the next
     * page only while isLastPage is 0.
     */
    private int isLoading = 0;
    private int isLastPage = 0;
    /**
     * Sent as the from= query value of the detail request, for example cSeq=123&from=main.
     */
    private String fromParam = "";

    /**
     * Loads the recommended goods and related contents of the current content.
     */
    public class RecommendTask extends AsyncTask<String, Void, String> {

        /**
         * Holds the response body. doInBackground always returns null, so onPostExecute reads this
         * field instead of its result argument. It stays "" when any step of the request throws.
         */
        String s = "";

        @Override
        protected String doInBackground(String... arg) {
            try {
                // httpClient belongs to the activity and is shared by both tasks. Each run
                // replaces it with a new client.
                httpClient = null;
                httpClient = new DefaultHttpClient();
                // contentSeq "123" gives BASE_URL + "contents/123/recommendations.do".
                String cSeq = contentSeq;
                String url = HouseApi.BASE_URL + "contents/"+cSeq+"/recommendations.do";
                Logger2.logDebug("url", ": " + url);
                HttpGet get = new HttpGet(url);

                CryptoHelper crypto = new CryptoHelper();
                // Line breaks are stripped because HTTP header values cannot contain them. This
                // runs outside the per-header try blocks, so a failure here skips the request and
                // leaves s empty.
                String mseq = crypto.encryptRsa(UserSession.getMseq(BeforeAfterDetailActivity.this.getApplicationContext())).replaceAll("\n", "");
                // each header is set on its own; a failure is logged and the request still goes out
                try {
                    get.addHeader("mseq", "" + mseq);

                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMseq(BeforeAfterDetailActivity.this.getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The user agent is the system http.agent value with " mseq:" and the
                    // encrypted mseq appended.
                    get.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The stored version gets an "a_" prefix, so "3.1.0" is sent as "a_3.1.0".
                    get.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.logDebug("헤더", "mseq: " + url);
                Logger2.logDebug("헤더", "mseq암호화: " + UserSession.getMseq(BeforeAfterDetailActivity.this.getApplicationContext()));

                // Goes through FirebasePerfHttpClient so the call is recorded by Firebase
                // Performance Monitoring. The response it returns is used as usual.
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, get);
                s = EntityUtils.toString(response.getEntity());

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
            // Only NullPointerException is caught here, for example when contentAdapter is not yet
            // set. It shows a toast, and other runtime exceptions still propagate.
            try {
                Logger2.logDebug("결과1", " : " + s);
                // An empty body means the request failed or returned nothing. In that case no row
                // is added and no further page is requested.
                if (s.length() > 0) {
                    // This type "2" row is appended before the JSON is parsed, so it appears even
                    // when parsing fails.
                    ContentItem contentItem = new ContentItem();
                    contentItem.type = "2";
                    contentItems.add(contentItem);
                    contentAdapter.notifyDataSetChanged();

                    try {
                        // If the body is not a JSON object, all three sections are skipped. The
                        // notify and the next-page request below still run.
                        JSONObject jsonObject = new JSONObject(s);

                        // Each section is parsed in its own try, so a missing goodsList does not
                        // stop listByOwner or listBySpace from loading.
                        try {

                            JSONArray jsonArray = jsonObject.getJSONObject("item").getJSONArray("goodsList");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ItemDetail goodsItem = new ItemDetail();
                                    // Each field is read in its own try. A missing key leaves that
                                    // field at its default, and the item is still added.
                                    try {
                                        String goodsNo = jsonArray.getJSONObject(i).getString("goodsNo");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.goodsName = jsonArray.getJSONObject(i).getString("goodsNm");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.imageUrl = jsonArray.getJSONObject(i).getString("imageUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        goodsItem.storeLink = jsonArray.getJSONObject(i).getString("storeLink");
                                    } catch (JSONException e) {

                                    }
                                    try {
                                        goodsItem.price = jsonArray.getJSONObject(i).getString("price");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        goodsItem.discountYn = jsonArray.getJSONObject(i).getString("discountYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        String goodsNo = jsonArray.getJSONObject(i).getString("goodsNo");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.discountRate = jsonArray.getJSONObject(i).getString("discountRate");
                                    } catch (JSONException e1) {
                                    }

                                    // Goods are collected as ItemDetail into imageItems, not into
                                    // contentItems.
                                    imageItems.add(goodsItem);

                                }

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        try {

                            // Contents by the same owner go to galleryList.
                            JSONArray jsonArray = jsonObject.getJSONObject("item").getJSONArray("listByOwner");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    GoodsItem goodsItem = new GoodsItem();


                                    try {
                                        goodsItem.imageUrl = jsonArray.getJSONObject(i).getString("imageUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageSmallUrl = jsonArray.getJSONObject(i).getString("imageSmallUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageMediumUrl = jsonArray.getJSONObject(i).getString("imageMediumUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageLargeUrl = jsonArray.getJSONObject(i).getString("imageLargeUrl");
                                    } catch (JSONException e1) {
                                    }


                                    try {
                                        goodsItem.contentSeq = jsonArray.getJSONObject(i).getString("cSeq");
                                    } catch (JSONException e1) {
                                    }


                                    try {
                                        goodsItem.content = jsonArray.getJSONObject(i).getString("content");
                                    } catch (JSONException e1) {
                                    }


                                    try {
                                        goodsItem.from = jsonArray.getJSONObject(i).getString("from");
                                    } catch (JSONException e1) {
                                    }


                                    try {
                                        goodsItem.beforeAfterYn = jsonArray.getJSONObject(i).getString("beforeAfterYn");
                                    } catch (JSONException e1) {
                                    }

                                    galleryList.add(goodsItem);


                                }

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        try {

                            // listBySpace is an object holding title, keyword and the item array
                            // under "list".
                            JSONArray jsonArray = jsonObject.getJSONObject("item").getJSONObject("listBySpace").getJSONArray("list");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    GoodsItem goodsItem = new GoodsItem();
                                    try {
                                        // title and keyword come from the parent listBySpace
                                        // object, so every item in this list gets the same pair.
                                        goodsItem.title = jsonObject.getJSONObject("item").getJSONObject("listBySpace").getString("title");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.keyword = jsonObject.getJSONObject("item").getJSONObject("listBySpace").getString("keyword");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.imageUrl = jsonArray.getJSONObject(i).getString("imageUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageSmallUrl = jsonArray.getJSONObject(i).getString("imageSmallUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageMediumUrl = jsonArray.getJSONObject(i).getString("imageMediumUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        String imageLargeUrl = jsonArray.getJSONObject(i).getString("imageLargeUrl");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.contentSeq = jsonArray.getJSONObject(i).getString("cSeq");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.content = jsonArray.getJSONObject(i).getString("content");
                                    } catch (JSONException e1) {
                                    }
                                    try {
                                        goodsItem.from = jsonArray.getJSONObject(i).getString("from");
                                    } catch (JSONException e1) {
                                    }

                                    try {
                                        goodsItem.beforeAfterYn = jsonArray.getJSONObject(i).getString("beforeAfterYn");
                                    } catch (JSONException e1) {
                                    }

                                    goodsList.add(goodsItem);


                                }

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    contentAdapter.notifyDataSetChanged();

                    // The first page of ContentListTask starts only after the recommendation rows
                    // are in place, and only while isLastPage is 0.
                    if (isLastPage == 0) {
                        new ContentListTask(page, pageSize, 99).execute();
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Loads the detail of the current content and resets the paging state.
     */
    public class DetailLoadTask extends AsyncTask<String, Void, String> {

        int mode = 0;
        String s = "";

        /**
         * This runs on the creating thread when the task is constructed, not when it executes.
         * Creating the task resets isLoading and page even if it is never executed, and isLastPage
         * is left unchanged.
         */
        public DetailLoadTask(int mode) {
            Logger2.logDebug("iListLoadCheck", "초기화 : " + isLastPage);
            isLoading = 0;
            page = 1;
            this.mode = mode;

        }

        @Override
        protected String doInBackground(String... arg) {
            try {
                httpClient = null;
                httpClient = new DefaultHttpClient();
                // The query is built by plain concatenation, so contentSeq "123" and fromParam
                // "main" give BEFORE_AFTER_DETAIL_VIEW + "?cSeq=123&from=main".
                String url = AppConstants2.BEFORE_AFTER_DETAIL_VIEW + "?cSeq=" + contentSeq + "&from=" + fromParam;
                Logger2.logDebug("상세url", ": " + url);
                HttpGet get = new HttpGet(url);

                CryptoHelper crypto = new CryptoHelper();
                // The same mseq encryption and header steps as RecommendTask. A failure here skips
                // the request and leaves s as "".
                String mseq = crypto.encryptRsa(UserSession.getMseq(BeforeAfterDetailActivity.this.getApplicationContext())).replaceAll("\n", "");
                // each header is set on its own; a failure is logged and the request still goes out
                try {
                    get.addHeader("mseq", "" + mseq);

                    Logger2.logDebug("헤더", "mseq: " + UserSession.getMseq(BeforeAfterDetailActivity.this.getApplicationContext()));
                    Logger2.logDebug("헤더", "mseq암호화: " + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    get.addHeader("user-agent", System.getProperty("http.agent") + " mseq:" + mseq);
                    Logger2.logDebug("헤더", "user agent: " + System.getProperty("http.agent") + " mseq:" + mseq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    get.addHeader("app-ver", "a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                    Logger2.logDebug("헤더", "app-ver: a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, get);
                s = EntityUtils.toString(response.getEntity());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The response body is kept in s, not returned.
            return null;
        }

    }

}
