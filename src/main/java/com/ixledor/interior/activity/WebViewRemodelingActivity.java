/*
 * Hosts a remodeling web page in a WebView and routes its link clicks, JavaScript calls and share
 * actions to native screens and SDKs. onCreate configures the WebView with a user agent suffix, a
 * JavaScript bridge named android and an encrypted mSeq header, then loads the URL from the
 * launching intent. From then on HouseWebViewClient decides per link whether to load in place,
 * open another instance of this screen, a shop web view, the browser, the dialer or a mail app.
 * Like and scrap state flows from page script through WebAppInterface to the toolbar, and like
 * state also goes through a local broadcast back into each instance's page that has not been
 * destroyed. Kakao sharing runs as a chain of callbacks (login, user info, story-user check,
 * profile, post), with loadingDialog shown and dismissed along the way.
 */
package com.ixledor.interior.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.kakao.kakaostory.response.ProfileResponse;
import com.kakao.kakaostory.response.model.MyStoryInfo;
import com.ixledor.interior.common.ToastHelper;
import android.widget.Toast;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.ab180.airbridge.Airbridge;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.BaseJsInterface;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.kakaostory.KakaoStoryService;
import com.kakao.kakaostory.callback.StoryResponseCallback;
import com.kakao.kakaostory.request.PostRequest;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class WebViewRemodelingActivity extends BaseActivity {
	/**
	 * Points to the most recently created instance; each onCreate overwrites it.
	 */
	public static WebViewRemodelingActivity webViewRemodelingActivity = null;
	private WebView webView;
	private TextView titleView;
	private ImageView backButton;
	private ImageView shareButton = null;
	private ImageView likeButton = null;
	private ImageView scrapButton = null;
	private ImageView homeButton = null;
	/**
	 * Sent with the first load of currentUrl, with timeout reloads, and with in-place loads on the
	 * same host; holds only the encrypted mSeq entry built in onCreate.
	 */
	private Map<String, String> extraHeaders;
	/**
	 * Package-private so StoryUserCheckCallback and the nested story callbacks can show or dismiss
	 * it; it is shown while a page load or Kakao request is running.
	 */
	Dialog loadingDialog;

	private Tracker tracker = null;
	/**
	 * Set only from the "url" intent extra, never from later navigation; used as the reload target
	 * on timeout and as the host reference in headersFor.
	 */
	private String currentUrl;
	private String linkUrl = "";
	private String title = "";
	private String pageTitle;
	private String thumbnailUrl = "";
	private String imageUrl;
	private String lastTitle = "";
	private String trackingId;
	private Handler handler = new Handler();
	private int imageWidth, imageHeight;
	/**
	 * Read by requestKakaoUserInfo once a Kakao session is open, to decide which share action to
	 * resume; each flag is cleared before its action runs.
	 */
	private boolean pendingKakaoLink = false;
	private boolean pendingStoryPost = false;
	private boolean orderDetailPending = false;

	private KakaoSessionCallback sessionCallback;
	private CallbackManager facebookCallbackManager;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.imgHome:
					goHome();
					break;
				case R.id.imgShare:
					// Falls back to an empty title when the page has none; shareText puts only the
					// link into the shared text.
					shareText(currentUrl,
							pageTitle != null && pageTitle.length() > 0
									? pageTitle
									: "");
					break;
				case R.id.imgLike:
					// Calls the page's doLike function; the page reports the resulting state back
					// through WebAppInterface.hasLiked.
					webView.loadUrl("javascript:doLike();");
					break;
				case R.id.imgScrap:
					// On KitKat and later the scrap call goes through evaluateJavascript, posted
					// to the UI thread where WebView calls must run; older versions fall back to a
					// javascript: URL.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									webView.evaluateJavascript("javascript:doScrap();", null);
								}
							}
						});
					} else {
						webView.loadUrl("javascript:doScrap();");
					}
					break;
			}
		}
	};

	/**
	 * Exposed to page script under the name android. Its methods are called on a WebView
	 * background thread, so each UI change is posted to handler, which was created on the main
	 * thread along with the activity.
	 */
	class WebAppInterface extends BaseJsInterface {
		WebAppInterface(Context c) {
			super(c);
		}

		/**
		 * 찜한 포트폴리오의 정보를 받아옴
		 */
		@JavascriptInterface
		public void hasLiked(final int portNo, final int likeState) {
			Logger2.logDebug("Javascrip hasLiked", portNo + "  :  " + likeState);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Any nonzero likeState selects the button; 0 clears it.
					likeButton.setSelected(likeState == 0 ? false : true);
					// Rebroadcasts the new state so each registered syncReceiver, this activity's
					// included, forwards it to its page; for example portNo 12 with likeState 1
					// makes each page run syncLike(12,1).
					sendSyncBroadcast(Integer.toString(portNo),
							Integer.toString(likeState));
				}
			});
		}

		@JavascriptInterface
		public void hasScraped(final int portNo, final int scrapState) {
			Logger2.logDebug("Javascrip hasScraped", portNo + "  :  " + scrapState);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Scrap state only updates this toolbar button; unlike hasLiked it is not
					// broadcast to other instances.
					scrapButton.setSelected(scrapState == 0 ? false : true);
				}
			});
		}

		@JavascriptInterface
		public void openSharePopup() {
			Logger2.logDebug("Javascrip openSharePopup", "open");
			handler.post(new Runnable() {
				@Override
				public void run() {
					shareText(
							currentUrl,
							pageTitle != null && pageTitle.length() > 0 ? pageTitle
									: "");
				}
			});
		}

		/**
		 * 포트폴리오 이미지 url을 받아옴
		 */
		@JavascriptInterface
		public void setImageURL(final String url) {
			Logger2.logDebug("Javascrip url", "" + url);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Null or empty URLs are ignored, so the last non-empty image URL is kept.
					if (url != null && url.length() > 0) {
						imageUrl = url;
					}
				}
			});
		}

		@JavascriptInterface
		public void setSwipeLock(final boolean lock) {
			// Only logs the value; the lock is not stored or applied.
			Logger2.logDebug("javascript lock6", "" + lock);
		}
	}

	private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Joins the two extras as "portno,type" and injects them as call arguments; a missing
			// extra appears as the text null.
			String likeMsg = "";
			likeMsg += intent.getStringExtra("portno");
			likeMsg += ",";
			likeMsg += intent.getStringExtra("type");
			Logger2.logDebug("Javascrip BroadcastReceiver", likeMsg);
			webView.loadUrl("javascript:syncLike(" + likeMsg + ");");
		}
	};

	/**
	 * Receives the share tracking responses; both outcomes are ignored.
	 */
	ApiCallback apiCallback = new ApiCallback() {
		@Override
		public void onFailure(int code, String message) {
		}

		@Override
		public void onSuccess(JSONObject object) {
		}
	};

	/**
	 * 카카오 세션 상태에 관한 콜백.
	 */
	private class KakaoSessionCallback implements ISessionCallback {
		@Override
		public void onSessionOpened() {
			// Registered by loginWithKakao; on open it hides the spinner and resumes the pending
			// share through onLoginReady.
			if(loadingDialog != null){
				loadingDialog.hide();
			}
			Logger2.logTrace("SessionCallback.onSessionOpened()");
			onLoginReady();
		}

		@Override
		public void onSessionOpenFailed(KakaoException exception) {
			// A failed open only hides the spinner; the pending share flags stay set for a later
			// successful login.
			if (loadingDialog != null) {
				loadingDialog.hide();
			}
		}
	}

	/**
	 * Inner, non-static base for the Kakao Story callbacks, so each subclass must be built with an
	 * activity instance. Failures dismiss the spinner, while a closed session or a user who has
	 * not signed up restarts login through loginWithKakao.
	 */
	abstract class StoryCallback<T> extends StoryResponseCallback<T> {
		@Override
		public void onFailure(ErrorResult errorResult) {
			Logger.e("KakaoStoryResponseCallback : failure : " + errorResult);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onNotKakaoStoryUser() {
			Logger.d("not KakaoStory user");
		}

		@Override
		public void onNotSignedUp() {
			loginWithKakao();
		}

		@Override
		public void onSessionClosed(ErrorResult errorResult) {
			loginWithKakao();
		}
	}

	private void loginWithKakao() {
		// Tries to restore a cached session before isOpened is checked, so a user who logged in
		// earlier goes straight to onLoginReady.
		Session.getCurrentSession().checkAndImplicitOpen();
		// Without this callback the result of the open call below would never reach onLoginReady.
		Session.getCurrentSession().addCallback(sessionCallback);
		if (Session.getCurrentSession().isOpened()) {
			Logger2.logTrace("doKakaoLogin() : Session.getCurrentSession().isOpened()");
			onLoginReady();
		} else {
			Logger2.logTrace("doKakaoLogin() : else");
			// The login screen's result returns through onActivityResult, which hands it to the
			// session so sessionCallback fires.
			Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, WebViewRemodelingActivity.this);
		}
	}

	private void checkStoryUser(final String linkUrl, final String title) {
		// The isFinishing check keeps the dialog from being shown on a window that is going away.
		if (!this.isFinishing() && loadingDialog != null) {
			loadingDialog.show();
		}
		// Starts the story chain: StoryUserCheckCallback, then requestStoryProfile, then
		// StoryProfileCallback, then postKakaoStoryLink.
		KakaoStoryService.getInstance().requestIsStoryUser(new StoryUserCheckCallback(this, linkUrl, title));
	}

	private void dialNumber(String strUrl) {
		// ACTION_DIAL opens the dialer with the tel: number filled in but does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(strUrl));
		startActivity(intent);
	}

	private void sendEmail(String strUrl) {
		// The recipient comes from the fixed extra below, not from strUrl.
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[]{ "contact@mail.example" });
		// With no mail app installed, createChooser's start throws ActivityNotFoundException; it
		// is caught and logged so the page stays open.
		try {
			startActivity(Intent.createChooser(emailIntent, "이메일 선택"));
		} catch (android.content.ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	private void openBrowser(String strUrl) {
		final Intent emailIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(strUrl));
		startActivity(emailIntent);
	}

	private void goHome() {
		Intent intent = new Intent(this, MainContentsActivity.class);
		// CLEAR_TOP returns to an existing MainContentsActivity and finishes the activities above
		// it instead of stacking a new one; finish() also closes this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void openInNewWebView(String url) {
		// Opens a new instance of this same screen, so the same routing rules apply to links
		// inside it.
		Intent intent = new Intent(this, WebViewRemodelingActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
		overridePendingTransition(R.anim.appear_from_right,
				R.anim.disappear_to_left);
	}

	private void openShopUrl(String url) {
		// NavigationHelper failures are caught and logged, leaving this page as it was.
		try{
			NavigationHelper.getInstance().startWebViewSinglePlain(this, this, url);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void openGoodsUrl(String url) {
		try{
			NavigationHelper.getInstance().startWebViewMultiPlain(this, this, url);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 카카오링크 메시지 전송
	 *
	 * @param title
	 * @param linkUrl
	 * @param thumbnailUrl
	 * @param imageWidth
	 * @param imageHeight
	 */
	private void sendKakaoLinkMessage(String title, String linkUrl,
									  String thumbnailUrl, int imageWidth, int imageHeight) {
		// Builds a feed message with a header text, the thumbnail and the link, a description of
		// title + txt2 + space + link, and one button whose app execution parameters carry
		// "iwlink=" plus the link for both Android and iOS.
		FeedTemplate params = FeedTemplate
				.newBuilder(
						ContentObject.newBuilder(
								getResources().getString(R.string.kakaotalk_txt1),
								thumbnailUrl,
								LinkObject.newBuilder()
										.setWebUrl(linkUrl)
										.setMobileWebUrl(linkUrl)
										.build())
								.setDescrption(title
										+ getResources().getString(R.string.kakaotalk_txt2)
										+ " " + linkUrl)
								.build())
				.addButton(
						new ButtonObject(getResources().getString(R.string.kakao_remodel_btn),
								LinkObject
										.newBuilder()
										.setWebUrl(linkUrl)
										.setMobileWebUrl(linkUrl)
										.setAndroidExecutionParams("iwlink=" + linkUrl)
										.setIosExecutionParams("iwlink=" + linkUrl)
										.build())).build();
		// The tracking hit (category C, type K) is sent before the message and regardless of
		// whether sending succeeds.
		sendTrackingEvent("C", trackingId, "K");
		// Success is ignored and failures are only logged.
		KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>() {
			@Override
			public void onFailure(ErrorResult errorResult) {
				Logger.e(errorResult.toString());
			}

			@Override
			public void onSuccess(KakaoLinkResponse result) {
			}
		});
	}

	/**
	 * 카카오 사용자 정보 요청
	 */
	private void requestKakaoUserInfo() {
		// Asks for nickname, profile image and email, though the success handler does not read the
		// returned profile.
		ArrayList<String> keys = new ArrayList<>();
		keys.add("properties.nickname");
		keys.add("properties.profile_image");
		keys.add("kakao_account.email");
		UserManagement.getInstance().me(keys, new MeV2ResponseCallback() {
			@Override
			public void onSessionClosed(ErrorResult errorResult) {
			}

			@Override
			public void onSuccess(MeV2Response result) {
				// Only one action runs per success, with KakaoLink checked first; clearing the
				// flag before acting keeps a repeated success from sending twice.
				if (pendingKakaoLink) {
					pendingKakaoLink = false;
					sendKakaoLinkMessage(title, linkUrl, thumbnailUrl, imageWidth, imageHeight);
				} else if (pendingStoryPost) {
					pendingStoryPost = false;
					checkStoryUser(linkUrl, title);
				}
			}

			@Override
			public void onFailure(ErrorResult errorResult) {
				String message = "failed to get user info. msg=" + errorResult;
			}
		});
	}

	/**
	 * Posts publicly with the text txt1, newline, title, txt2, a space and the link, plus the same
	 * "iwlink=" execution parameter as the KakaoLink button; StoryLinkCallback then dismisses the
	 * spinner and shows a toast. A KakaoParameterException goes up to StoryProfileCallback, which
	 * logs it.
	 */
	final void postKakaoStoryLink(String linkUrl, String title) throws KakaoParameterException {
		PostRequest.StoryPermission permission = PostRequest.StoryPermission.PUBLIC;
		KakaoStoryService.getInstance()
				.requestPostLink(new StoryLinkCallback(this), linkUrl,
						getResources().getString(R.string.kakaotalk_txt1) + "\n" + title
								+ getResources().getString(R.string.kakaotalk_txt2) + " " + linkUrl, permission, true,
						"iwlink=" + linkUrl, "iwlink=" + linkUrl, "", "");
	}

	/**
	 * Reached once a Kakao session is open, either directly from loginWithKakao or from
	 * KakaoSessionCallback.
	 */
	protected void onLoginReady() {
		requestKakaoUserInfo();
	}

	private void shareText(String linkUrl, String title) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		// Only linkUrl goes into EXTRA_TEXT; the title parameter is not sent.
		sendIntent.putExtra(Intent.EXTRA_TEXT, linkUrl);
		startActivity(Intent.createChooser(sendIntent, "공유"));
		// The chooser has already started, so any exception while checking trackingId is caught
		// and cannot affect the share; the G/E tracking hit is sent only for a non-empty id.
		try {
			if (trackingId.length() > 0) {
				sendTrackingEvent("G", trackingId, "E");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendTrackingEvent(String category, String trackingId, String type) {
		try {
			// Both the member lookup and the API call sit inside the try, so any failure is only
			// logged and never reaches the caller.
			String userKey = UserSession.getMemberSeq(this);
			HouseApi.sendShareTrackingData(apiCallback, userKey, category, trackingId, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Kakao login result must be forwarded here, or the session never learns the outcome
		// and sessionCallback is never called.
		Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first; the list trim and the reverse slide animation follow.
		super.onBackPressed();
		if (HouseApplication.activities != null
				&& HouseApplication.activities.size() > 0) {
			// Drops the last tracked entry, matching the add in onCreate.
			HouseApplication.activities.remove(HouseApplication.activities
					.size() - 1);
			overridePendingTransition(R.anim.appear_from_left,
					R.anim.disappear_to_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_remodel);

		webViewRemodelingActivity = this;
		// Tracks this screen in the app-wide activity list, then caps the list: when an add brings
		// it to 5, the entry at index 0 is finished and removed, leaving 4.
		if (HouseApplication.activities != null)
			HouseApplication.activities.add(this);
		if (HouseApplication.activities != null
				&& HouseApplication.activities.size() > 4) {
			HouseApplication.activities.get(0).finish();
			HouseApplication.activities.remove(0);
		}

		// Initialises the Facebook SDK and logs app activation each time this screen is created.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(getApplicationContext(), getResources().getString(R.string.fb_app_id));

		tracker = ((HouseApplication) getApplication())
				.getTracker(HouseApplication.TrackerType.APP_TRACKER);
		// Sends a Google Analytics screen view under this screen's name.
		tracker.setScreenName("WebViewRemodelingActivity");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// Listens for "my_cast_name", the action sendSyncBroadcast uses; unregistered in
		// onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, new IntentFilter("my_cast_name"));

		facebookCallbackManager = CallbackManager.Factory.create();
		// Created here, before any login path can add it to the Kakao session.
		sessionCallback = new KakaoSessionCallback();

		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webView);
		backButton = (ImageView) findViewById(R.id.imgBack);

		// Toolbar back goes through BackClickListener, so it runs the same onBackPressed
		// bookkeeping as the back key.
		backButton.setOnClickListener(new BackClickListener(this));
		homeButton = (ImageView) findViewById(R.id.imgHome);
		shareButton = (ImageView) findViewById(R.id.imgShare);
		likeButton = (ImageView) findViewById(R.id.imgLike);
		scrapButton = (ImageView) findViewById(R.id.imgScrap);

		homeButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		likeButton.setOnClickListener(clickListener);
		scrapButton.setOnClickListener(clickListener);

		// UserAgent에 앱 버전과 mseq 추가
		String appVersion = PrefUtils.getString(this, "curAppVersion");
		// The suffix starts with a space to separate it from the default agent string; its mseq
		// comes from UserSession, while the header below uses the member_mseq preference.
		String afterfix = " os/android_app;house ver:" + appVersion + " mseq:" + UserSession.getMemberSeq(getApplicationContext());
		String oldUserAgent = webView.getSettings().getUserAgentString() + afterfix;
		webView.getSettings().setUserAgentString(oldUserAgent);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// The Airbridge bridge is attached with the token from resources before any page loads.
		Airbridge.setJavascriptInterface(webView, getResources().getString(R.string.airbridge_web_sdk_token));
		// setTextZoom(100) keeps page text at 100 percent regardless of the system font size
		// setting.
		if (Build.VERSION.SDK_INT > 14) {
			webView.getSettings().setTextZoom(100);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Scripts loaded from file: URLs may not read other files or content from other
			// origins.
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
		webView.setWebViewClient(new HouseWebViewClient());
		// Added before the first loadUrl so the first page already sees the android object.
		webView.addJavascriptInterface(new WebAppInterface(this), "android");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an HTTPS page load some HTTP content; cookies, including
			// third-party ones, are accepted for this WebView.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(WebViewRemodelingActivity.this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										result.confirm();
									}
								})
						.setCancelable(false)
						.create()
						.show();

				return true;
			};

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(WebViewRemodelingActivity.this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										result.confirm();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										result.cancel();
									}
								})
						.setCancelable(false)
						.create()
						.show();

				return true;
			};
		});
		// Spinner-only dialog without the dimmed background; the back key can cancel it.
		loadingDialog = new Dialog(WebViewRemodelingActivity.this, R.style.HouseDialog);
		loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		loadingDialog.addContentView(
				new ProgressBar(this),
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		loadingDialog.setCancelable(true);

		CryptoHelper ch = new CryptoHelper();
		String mSeq = PrefUtils.getString(this, "member_mseq");
		// Line breaks in the encrypted text are removed because a header value must be a single
		// line.
		String replaceStr= ch.encryptRsa(mSeq).replaceAll("\n","");
		extraHeaders = new HashMap<String, String>();
		extraHeaders.put("mSeq", replaceStr);

		// With no "url" extra or an empty one, nothing is loaded and the buttons keep their layout
		// visibility.
		if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").length() > 0) {
			currentUrl = getIntent().getStringExtra("url");

			// Portfolio detail pages get all four toolbar buttons; any other page shows only home.
			if (currentUrl.contains("portfolio/detail")) {
				homeButton.setVisibility(View.VISIBLE);
				likeButton.setVisibility(View.VISIBLE);
				scrapButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			} else {
				Logger2.logDebug("00000000", "else");
				homeButton.setVisibility(View.VISIBLE);
				likeButton.setVisibility(View.GONE);
				scrapButton.setVisibility(View.GONE);
				shareButton.setVisibility(View.GONE);
			}
			// The first load always sends extraHeaders.
			webView.loadUrl(currentUrl, extraHeaders);
		}
		if (MainContentsActivity.mainContentsActivity != null)
			MainContentsActivity.mainContentsActivity.setBadgeVisibility("0");
	}

	@Override
	protected void onDestroy() {
		// Undoes the registrations made in onCreate and loginWithKakao, so neither the broadcast
		// nor the Kakao session calls into a destroyed activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
		Session.getCurrentSession().removeCallback(sessionCallback);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Logger2.logDebug("FirebaseAnalytics", "WebViewRemodelingActivity");
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "WebViewRemodelingActivity");
		// Logs a Firebase screen_view on each resume, not just on creation.
		FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void requestStoryProfile(String linkUrl, String title) {
		// Middle step of the story chain: called by StoryUserCheckCallback, answered by
		// StoryProfileCallback, which then posts the link.
		KakaoStoryService.getInstance().requestProfile(new StoryProfileCallback(this, linkUrl, title));
	}

	public void sendSyncBroadcast(String portNo, String type) {
		Logger2.logDebug("sender", "메시지 전송 수행");
		Intent intent = new Intent("my_cast_name");
		intent.putExtra("portno", portNo);
		intent.putExtra("type", type);
		// The broadcast stays inside this app and reaches each registered syncReceiver, this
		// activity's included.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private Map<String, String> headersFor(String url) {
		String host = Uri.parse(url).getHost();
		// Hosts are compared ignoring case: a URL on currentUrl's host gets extraHeaders, while a
		// different host, a URL without a host, or a null currentUrl gets a new empty map so mSeq
		// is not sent there.
		if (currentUrl != null && host != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost())) {
			return extraHeaders;
		}
		return new HashMap<String, String>();
	}

	private class HouseWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(final WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Shows the spinner at each navigation start; onPageFinished dismisses it.
			if(!isFinishing() && loadingDialog != null){
				loadingDialog.show();
			}
		}


		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The dismiss is wrapped so a failure there cannot stop the title and analytics steps
			// below.
			try {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			pageTitle = view.getTitle();
			if (pageTitle != null && pageTitle.length() > 0) {
				Logger2.logDebug("0000 title", pageTitle + "  :  " + url);
				// The title bar is cleared on portfolio detail pages or when the title equals
				// lastTitle ignoring case, and lastTitle changes only here; for example a
				// portfolio detail titled A sets lastTitle to A, so a later page titled A also
				// shows an empty title.
				if (url.contains("portfolio/detail") || lastTitle.equalsIgnoreCase(pageTitle)) {
					titleView.setText("");
					lastTitle = pageTitle;
				} else {
					titleView.setText(pageTitle);
				}
			}
			if (url.contains("portfolio/detail/")) {
				// Limit -1 keeps the trailing empty piece, so a URL ending in portfolio/detail/
				// yields an empty number instead of a missing index; the query is then cut off, so
				// detail/123?tab=1 gives 123.
				String queryStr = url.split("portfolio/detail/", -1)[1];
				String portfolioNo = queryStr.split("\\?")[0];
				Logger2.logDebug("000000000 portfolio_no", queryStr + "  :  " + portfolioNo);
				Bundle params = new Bundle();
				params.putString("portfolio_no", portfolioNo);
				FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("portfolio_detail", params);
			}
			if (url.contains("estimate/register") && url.contains("portfolioNo=")) {
				// Keeps the text after portfolioNo= up to any later occurrence of it, including
				// any parameters that follow; for example portfolioNo=45 gives 45.
				String portfolioNo = url.split("portfolioNo=")[1];
				Logger2.logDebug("000000000 estimate_register", portfolioNo);
				Bundle params = new Bundle();
				params.putString("portfolio_no", portfolioNo);
				FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("estimate_register", params);
			}
		}


		/**
		 * 에러 발생시 호출되는 함수
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			try {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Older WebView versions call this overload, newer ones the one below; both hand
				// off to UserSession.loadErrorPage with the bundled error_home.html asset, and
				// exceptions are only logged.
				UserSession.loadErrorPage(getApplicationContext(),"WebViewRemodelingActivity","WebViewRemodelingActivity","file:///android_asset/error_home.html",view,errorCode,description,failingUrl);
			} catch (Exception e) {
				Logger2.logVerbose("WebViewRemodelingActivity", "onReceivedError.. e=" + e.getMessage());
			}
		}

		/**
		 * 에러 발생시 호출되는 함수
		 */
		@Override
		public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError err) {
			try {
				super.onReceivedError(view, req, err);
				// Same hand-off as the overload above, passing the request and error objects
				// instead of a code and description.
				UserSession.loadErrorPage(getApplicationContext(),"WebViewRemodelingActivity","WebViewRemodelingActivity","file:///android_asset/error_home.html",view,req,err);
			} catch (Exception e) {
				Logger2.logVerbose("WebViewRemodelingActivity", "onReceivedError23.. e=" + e.getMessage());
			}
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			final String requestURL = request.getUrl().toString();

			// Branches are tested top to bottom and the first substring match wins, so broad keys
			// such as supplier, estimate and portfolio catch a URL before narrower keys further
			// down; for example a URL containing both estimate/register and portfolio opens
			// through the estimate/register branch.
			if (requestURL.contains("appError_Timeout")) {
				// The timeout marker reloads the original intent URL with its headers, not the
				// marker URL itself.
				webView.loadUrl(currentUrl, extraHeaders);
			} else if (requestURL.contains("new_webviewopen")) {
				openShopUrl(requestURL);
			} else if (requestURL.contains("house_browseropen")) {
				openBrowser(requestURL);
			} else if (requestURL.contains("supplier")) {
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("scrap/list")) {
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("estimate/list")) {
				// Estimate lists stay in this view and load without extraHeaders.
				view.loadUrl(requestURL);
			} else if (requestURL.contains("estimate/register")) {
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("estimate/contract")) {
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("estimate/sheet")) { // new
				// webview
				// open
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("estimate")) { // new
				// webview
				// open
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("map/clusterMap")) {
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("portfolio/materials")) {
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("portfolio/areaList")) {
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("portfolio/with")) {
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("portfolio/supplier")) {
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("portfolio")) { // new
				// webview
				// open
				openInNewWebView(requestURL);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (requestURL.contains("house_browseropen")) {
				openBrowser(requestURL);
			} else if (requestURL.contains("goods/detail.do?")) {
				openGoodsUrl(requestURL);
			} else if (requestURL.contains("order/orderStart.do?") || requestURL.contains("fav/list.do") || requestURL.contains("today/goodsList.do")
					|| requestURL.contains("qna/list.do") || requestURL.contains("notice/list.do") || requestURL.contains("faq/list.do")
					|| requestURL.contains("order/list.do") || requestURL.contains("order/nicePgRequest.do")
					|| requestURL.contains("shop/goodsList.do") || requestURL.contains("qna/detail.do")) {
				openShopUrl(requestURL);
			} else if (requestURL.contains("order/detail.do")) {
				String url = webView.getUrl();
				// If the current page is already an order detail, returning false lets WebView
				// navigate in place; otherwise a shop web view opens and orderDetailPending is
				// set.
				if (url.contains("order/detail.do")) {
					return false;
				} else {
					orderDetailPending = true;
					openShopUrl(requestURL);
				}
			} else if (requestURL.contains("https://site.example/terms") || requestURL.contains("https://site.example/privacy")) {
				openShopUrl(requestURL);  // 이용약관, 개인정보
			} else if (requestURL.startsWith("mailto:")) {
				// mailto is matched only as a prefix, while tel: matches anywhere in the URL.
				sendEmail(requestURL);
			} else if (requestURL.contains("tel:")) {
				dialNumber(requestURL);
			} else if (requestURL.contains("cart/list.do") || requestURL.contains("order/payInfo.do") || requestURL.contains("timesale/list.do")
					|| requestURL.contains("best.do") || requestURL.contains("brand.do") || requestURL.contains("newGoods.do")
					|| requestURL.contains("category/list.do") || requestURL.contains("brand/info.do") || requestURL.contains("brand/receiving.do")
					|| requestURL.contains("review/modify.do") || requestURL.contains("review/detail.do?") || requestURL.contains("review/register.do")) {
				openShopUrl(requestURL);
			} else if (requestURL.contains("newopen")) {
				// A goods detail URL is passed as url for direct display; any other URL goes in as
				// a list URL with get_activity_type 1 and goods_type 1.
				Intent intent = new Intent(WebViewRemodelingActivity.this, WebViewMultiActivity.class);
				if (requestURL.contains("goods/detail.do?")) {
					intent.putExtra("url", requestURL); // 바로 보여줘야하는 화면
				} else {
					intent.putExtra("get_goods_list_url", requestURL); // 데이터를 받아와서 갱신해야하는 // 초기 url
					intent.putExtra("get_activity_type", 1); // 초기 화면 정보받아오기 옵션 : 1
					intent.putExtra("goods_type", 1);
				}
				startActivity(intent);
			} else {
				if (requestURL.contains("order/cancelDetail")) {
					// Stores the order/cancelDetail preference as true before the page loads in
					// place.
					PrefUtils.putBoolean(WebViewRemodelingActivity.this, "order/cancelDetail", true);
				}
				// Fallback: loads in place, with headers only when the host matches currentUrl.
				view.loadUrl(requestURL, headersFor(requestURL));
				return true;
			}

			return true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Same routing as the WebResourceRequest overload, for WebView versions before API 24;
			// keep both chains identical.
			if (url.contains("appError_Timeout")) {
				webView.loadUrl(currentUrl, extraHeaders);
			} else if (url.contains("new_webviewopen")) {
				openShopUrl(url);
			} else if (url.contains("house_browseropen")) {
				openBrowser(url);
			} else if (url.contains("supplier")) {
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("scrap/list")) {
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("estimate/list")) {
				view.loadUrl(url);
			} else if (url.contains("estimate/register")) {
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("estimate/contract")) {
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("estimate/sheet")) { // new
				// webview
				// open
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("estimate")) { // new
				// webview
				// open
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("map/clusterMap")) {
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("portfolio/materials")) {
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("portfolio/areaList")) {
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("portfolio/with")) {
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("portfolio/supplier")) {
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("portfolio")) { // new
				// webview
				// open
				openInNewWebView(url);
				overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
			} else if (url.contains("house_browseropen")) {
				openBrowser(url);
			} else if (url.contains("goods/detail.do?")) {
				openGoodsUrl(url);
			} else if (url.contains("order/orderStart.do?") || url.contains("fav/list.do") || url.contains("today/goodsList.do")
					|| url.contains("qna/list.do") || url.contains("notice/list.do") || url.contains("faq/list.do")
					|| url.contains("order/list.do") || url.contains("order/nicePgRequest.do")
					|| url.contains("shop/goodsList.do") || url.contains("qna/detail.do")) {
				openShopUrl(url);
			} else if (url.contains("order/detail.do")) {
				String oldUrl = webView.getUrl();
				// If the current page is already an order detail, returning false lets WebView
				// navigate in place; otherwise a shop web view opens.
				if (oldUrl.contains("order/detail.do")) {
					return false;
				} else {
					orderDetailPending = true;
					openShopUrl(url);
				}
			} else if (url.contains("https://site.example/terms") || url.contains("https://site.example/privacy")) {
				openShopUrl(url);  // 이용약관, 개인정보
			} else if (url.startsWith("mailto:")) {
				sendEmail(url);
			} else if (url.contains("tel:")) {
				dialNumber(url);
			} else if (url.contains("cart/list.do") || url.contains("order/payInfo.do") || url.contains("timesale/list.do")
					|| url.contains("best.do") || url.contains("brand.do") || url.contains("newGoods.do")
					|| url.contains("category/list.do") || url.contains("brand/info.do") || url.contains("brand/receiving.do")
					|| url.contains("review/modify.do") || url.contains("review/detail.do?") || url.contains("review/register.do")) {
				openShopUrl(url);
			} else if (url.contains("newopen")) {
				Intent intent = new Intent(WebViewRemodelingActivity.this, WebViewMultiActivity.class);
				if (url.contains("goods/detail.do?")) {
					intent.putExtra("url", url); // 바로 보여줘야하는 화면
				} else {
					intent.putExtra("get_goods_list_url", url); // 데이터를 받아와서 갱신해야하는 // 초기 url
					intent.putExtra("get_activity_type", 1); // 초기 화면 정보받아오기 옵션 : 1
					intent.putExtra("goods_type", 1);
				}
				startActivity(intent);
			} else {
				if (url.contains("order/cancelDetail")) {
					PrefUtils.putBoolean(WebViewRemodelingActivity.this, "order/cancelDetail", true);
				}
				// Fallback: loads in place, with headers only when the host matches currentUrl.
				view.loadUrl(url, headersFor(url));
				return true;
			}

			return true;
		}
	}

	/*
	 * The story callbacks of this screen share their simple names with the WebViewMultiActivity
	 * callbacks of this package but extend this screen's StoryCallback, so they live here; inside
	 * this class the names refer to these.
	 */
	static class StoryLinkCallback extends StoryCallback<MyStoryInfo> {
	    final WebViewRemodelingActivity activity;

	    StoryLinkCallback(WebViewRemodelingActivity activity) {
	        // activity.super() supplies the enclosing instance that the inner StoryCallback needs,
	        // so its failure handling dismisses this activity's loadingDialog.
	        activity.super();
	        this.activity = activity;
	    }

	    @Override
	    public void onSuccess(MyStoryInfo result) {
	        Logger2.logDebug("requestPostLink", result.toString());
	        if (activity.loadingDialog != null) {
	            activity.loadingDialog.dismiss();
	        }
	        // Last step of the story chain: confirms the post with a short toast.
	        new ToastHelper(activity).show("포스팅 완료", Toast.LENGTH_SHORT);
	    }
	}

	static class StoryProfileCallback extends StoryCallback<ProfileResponse> {
	    final WebViewRemodelingActivity activity;
	    final String linkUrl;
	    final String title;

	    StoryProfileCallback(WebViewRemodelingActivity activity, final String linkUrl, final String title) {
	        activity.super();
	        this.activity = activity;
	        this.linkUrl = linkUrl;
	        this.title = title;
	    }

	    @Override
	    public void onSuccess(ProfileResponse result) {
	        Logger.d("succeeded to get story profile");
	        try {
	            // Final step of the chain; a parameter exception from building the post is only
	            // logged.
	            activity.postKakaoStoryLink(linkUrl, title);
	        } catch (KakaoParameterException e) {
	            e.printStackTrace();
	        }
	    }
	}
}
