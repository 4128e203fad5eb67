package com.ixledor.interior.activity.savecontent;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.ItemPickDescription;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BeforeAfterDetailActivity extends BaseFragmentActivity {
	private HttpClient httpClient;
	private ContentAdapter contentAdapter;
	private MentionEditor mentionHelper;
	private ListView listView;
	private MentionAdapter mentionAdapter;
	private EditText commentInput;
	private TextView statusText;
	private RelativeLayout bottomLayout;
	private String contentSeq = "";

	private ArrayList<ContentItem> contentItems = new ArrayList<ContentItem>();

	// 멘션 후보 리스트
	private ArrayList<ItemPickDescription> commentItems = new ArrayList<ItemPickDescription>();
	// 댓글 리스트 어댑터
	private ReplyAdapter goodsAdapter = new ReplyAdapter();

	/**
	 * Paging starts at page 1 with 10 items per page. isLastPage is used as a 0/non-0 flag.
	 */
	private int page = 1;
	private int pageSize = 10;
	private int isLastPage = 0;

	public class KeywordSearchTask
			extends AsyncTask<String, Void, String> {
		String response = "";
		String mSeq = "", cSeq = "", keyword = "";

		public KeywordSearchTask(String mSeq, String cSeq, String keyword) {
			this.mSeq = mSeq;
			this.cSeq = cSeq;
			this.keyword = keyword;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * The result is handed over through the response field, not the return value, which is
		 * always null. On any failure response stays "", and onPostExecute treats that like an
		 * empty answer.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				httpClient = null;
				httpClient = new DefaultHttpClient();
				// Only the keyword is URL-encoded as UTF-8, so a space becomes "+" (for example "a
				// b" becomes "a+b"). String.valueOf turns a null keyword into the text "null".
				String url = HouseApi.BASE_URL + "contents/mention.do?mSeq=" + mSeq
						+ "&cSeq=" + cSeq + "&keyword="
						+ URLEncoder.encode(String.valueOf(keyword), "UTF-8");

				Logger2.debug("url", ": " + url);
				HttpGet httpGet = new HttpGet(url + "");

				CryptoHelper cryptoHelper = new CryptoHelper();
				// Line breaks are removed from the encrypted value because an HTTP header value
				// cannot span lines. The same value is sent in the mseq and user-agent headers.
				String mseq = cryptoHelper
						.encryptRsa(
								UserSession.getMseq(getApplicationContext()))
						.replaceAll("\n", "");
				try {
					httpGet.addHeader("mseq", mseq + "");
					Logger2.debug("헤더", "mseq: "
							+ UserSession.getMseq(getApplicationContext()));
					Logger2.debug("헤더", "mseq암호화: " + mseq);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					httpGet.addHeader("user-agent",
							System.getProperty("http.agent") + " mseq:" + mseq);
					Logger2.debug("헤더", "user agent: "
							+ System.getProperty("http.agent") + " mseq:" + mseq);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// The stored app version is sent with an "a_" prefix.
					httpGet.addHeader("app-ver",
							"a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
					Logger2.debug("헤더", "app-ver: a_"
							+ PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				HttpResponse httpResponse = FirebasePerfHttpClient
						.execute(httpClient, httpGet);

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
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Logger2.debug("결과", " :" + response);
			// The candidates are cleared on every result, including an empty or unparsable
			// response.
			commentItems.clear();
			try {
				if (response.length() > 0) {
					JSONObject jsonObject = new JSONObject(response);
					// An empty "list" array hides the candidate list.
					if (jsonObject.getJSONArray("list").length() <= 0) {
						listView.setVisibility(View.GONE);
					} else {
						for (int i = 0; i < jsonObject.getJSONArray("list")
								.length(); i++) {
							ItemPickDescription item = new ItemPickDescription();
							// Each key is read in its own try block, so a missing key leaves only
							// that field null and the item is still added.
							try {
								// The fields map as follows: title holds mSeq, subtitle holds
								// nickname, link holds color, and content holds thumbImageUrl.
								item.title = jsonObject.getJSONArray("list")
										.getJSONObject(i).getString("mSeq");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								item.subtitle = jsonObject.getJSONArray("list")
										.getJSONObject(i)
										.getString("nickname");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								item.link = jsonObject.getJSONArray("list")
										.getJSONObject(i).getString("color");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								item.content = jsonObject.getJSONArray("list")
										.getJSONObject(i)
										.getString("thumbImageUrl");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							commentItems.add(item);
						}
						mentionAdapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
					}
				} else {
					// 답변이 없는 경우
					if (listView.getVisibility() == View.VISIBLE) {
						listView.setVisibility(View.GONE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}

	}

	public class PostCommentTask
			extends AsyncTask<String, Void, String> {

		String response = "";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				httpClient = null;
				httpClient = new DefaultHttpClient();
				String url = HouseApi.BASE_URL + "contents/writeReply.do";
				Logger2.debug("url", ": " + url);

				HttpPost httpPost = new HttpPost(url + "");
				httpPost.addHeader("content-type", "application/json");

				CryptoHelper cryptoHelper = new CryptoHelper();
				String mseq = cryptoHelper
						.encryptRsa(
								UserSession.getMseq(getApplicationContext()))
						.replaceAll("\n", "");
				try {
					httpPost.addHeader("mseq", mseq + "");
					Logger2.debug("헤더", "mseq: "
							+ UserSession.getMseq(getApplicationContext()));
					Logger2.debug("헤더", "mseq암호화: " + mseq);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					httpPost.addHeader("user-agent",
							System.getProperty("http.agent") + " mseq:" + mseq);
					Logger2.debug("헤더", "user agent: "
							+ System.getProperty("http.agent") + " mseq:"
							+ mseq);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					httpPost.addHeader("app-ver",
							"a_" + PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
					Logger2.debug("헤더", "app-ver: a_"
							+ PrefUtils.getString(HouseApplication.mContext, "curAppVersion"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// cSeq and mSeq are added after the helper's JSON, so put() overwrites any keys
				// with the same names. Both are sent as strings.
				JSONObject jObject = mentionHelper.toJsonObject();
				jObject.put("cSeq", "" + contentSeq);
				jObject.put("mSeq",
						"" + UserSession.getMseq(getApplicationContext()));

				Logger2.debug("전달 값 cSeq", ": " + contentSeq);
				Logger2.debug("전달 값 mSeq",
						": " + UserSession.getMseq(getApplicationContext()));

				Logger2.debug("전달값 JSON", ":" + jObject.toString());
				StringEntity se = new StringEntity(jObject.toString(), "UTF-8");
				httpPost.setEntity(se);

				HttpResponse httpResponse = FirebasePerfHttpClient
						.execute(httpClient, httpPost);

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
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				Logger2.debug("결과", " :" + response);
				// The input is cleared as soon as any result arrives, whether or not the post
				// succeeded.
				commentInput.setText("");
				if (response.length() > 0) {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getString("result").equals("1")) {
						// 다시 리스트를 뽑아온다.
						try {
							// The reply count is kept as a string and bumped locally, so "4"
							// becomes "5". A non-numeric count or an empty contentItems is caught
							// here, and the rest of the step still runs.
							contentItems.get(0).replyCount = ""
									+ (Integer.parseInt(
											contentItems.get(0).replyCount) + 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The list is reloaded only while isLastPage is 0.
						if (isLastPage == 0) {
							new ContentListTask(page, pageSize, 0).execute();
						}
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),
						"문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}
}
