/*
 * Hosts a store web page in a WebView and connects it to native screens, sharing, login and photo
 * upload. onCreate reads the launching intent, picks goodsListUrl (falling back to the "url"
 * extra), sets header icons, then calls initWebView, which configures the view and loads the page
 * with an encrypted member header. WebViewClientImpl decides every navigation: many store paths go
 * to MainContentsActivity.mainContentsActivity, "newopen" links start another instance of this
 * screen, other hosts go to an outside browser, and the rest reload here with the same header. A
 * page file request flows from onShowFileChooser through the storage permission request and
 * openFileChooser to onActivityResult, which downsizes and rotates the chosen image before
 * returning its URI. Kakao sharing waits on a session callback that ends in requestKakaoMe, which
 * consumes one pending share flag.
 */
package com.ixledor.interior.activity;

import com.google.android.gms.analytics.HitBuilders;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.ab180.airbridge.Airbridge;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.ImageShareBroadcastReceiver;
import com.ixledor.interior.R;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.MyJavaScriptInterface;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MarketingDialog;
import com.ixledor.interior.dialog.NormalAlertDialog;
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
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.KakaoParameterException;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.log.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JavaScript is enabled on purpose because the page calls native code through the "android" bridge
 * and the Airbridge interface; the lint warning is silenced for the whole class.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewMultiActivity extends BaseActivity
{
	/**
	 * Set in onCreate only while still null, so it keeps the first instance created in the process
	 * rather than the newest one.
	 */
	public static WebViewMultiActivity activity;
	/**
	 * Holds the first query parameter (e.g. "goodsNo=123") of the last product detail URL parsed
	 * in onCreate.
	 */
	public static String myParam;
	/**
	 * Overwritten by every onCreate, so it points at the most recently created instance.
	 */
	public static WebViewMultiActivity webViewMultiActivity;
	/**
	 * Recreated in each onCreate, so all instances share whichever Handler the newest one made on
	 * its main thread.
	 */
	public static Handler mHandler;
	public static HandlerThread handlerThread;

	// 웹뷰
	WebView webView;
	/**
	 * Wraps the WebView; its refresh reloads goodsListUrl and its enabled state is recomputed by
	 * updateRefreshEnabled on every scroll change.
	 */
	SwipeRefreshLayout refreshLayout;
	/**
	 * Analytics tracker taken from the application in onCreate; it records a single screen view
	 * per creation.
	 */
	private Tracker tracker;

	private TextView titleTextView;
	private ImageView cateImageView;
	private LinearLayout goodsListLayout;
	/**
	 * Address from the "url" extra; it becomes goodsListUrl when no list URL was passed, and
	 * shareCurrentUrl fills it from the WebView when empty.
	 */
	private String currentUrl = null;
	/**
	 * Product number used by share tracking; onCreate declares a local of the same name, so only
	 * the assignments through this.goodsNo reach this field.
	 */
	private String goodsNo = null;

	/**
	 * Share inputs read by shareKakaoLink and shareKakaoStoryPost; shareContent is optional and is
	 * added only when non-empty.
	 */
	private String shareTitle = "";
	private String shareContent;
	private String linkUrl = "";
	private String imageUrl;

	/**
	 * Set before a Kakao login is forced; requestKakaoMe clears whichever is set and runs that
	 * share once the user profile arrives, link sharing winning when both are true.
	 */
	private boolean pendingKakaoLinkShare = false;
	private boolean pendingStoryShare = false;

	/**
	 * True when the screen was opened from a popup; it shows the marketing dialog at once and
	 * keeps this visit out of the goods-page counter.
	 */
	private boolean popupClicked = false;
	/**
	 * True while the category icon shows its closed image; toggleCateIcon flips it and navigation
	 * to a category page forces it back to true.
	 */
	private boolean cateOn = true;
	/**
	 * From the "goods_type" extra and used for icon visibility only when goodsListUrl has no
	 * "newopen": 1 or 2 hide all three icons, 3 shows all, anything else shows the first and
	 * third.
	 */
	private int goodsType = 0;
	/**
	 * Store address prefix set in onCreate; only goodsListUrl values that contain it plus "goods"
	 * count toward the marketing dialog.
	 */
	private String storeUrl = "";
	/**
	 * Address of the page this screen loads, reloads on pull-to-refresh and uses as the home host
	 * in openForeignUrl.
	 */
	private String goodsListUrl = "";

	/**
	 * Spinner dialog built in onCreate; shown when a page starts loading and dismissed when
	 * progress hits 100 or the page finishes.
	 */
	public Dialog progressDialog = null;
	private LinearLayout rootLayout;
	private KakaoSessionCallback sessionCallback;

	AppEventsLogger facebookLogger;
	/**
	 * Holds the "mSeq" header; stays null until the end of initWebView and is then passed with
	 * each load this class starts.
	 */
	private Map<String, String> extraHeaders = null;
	/**
	 * Consulted and cleared by onBackPressed, which closes the page's buy popup instead of leaving
	 * the screen while it is true.
	 */
	public boolean buyPopupOpen = false;

	String pendingShareUrl = "";
	boolean pendingSessionOpen = false;

	/**
	 * From the "from" extra; when it equals "VideoPlayerFragment", back press closes this screen
	 * at once without any web-side checks.
	 */
	private String fromPage = "";
	/**
	 * When true, back press hides the page's filter layer through FILTER.hide() instead of
	 * leaving.
	 */
	boolean filterOpen = false;
	/**
	 * Baseline height gap between the window root and content view, taken from the first layout
	 * pass; larger gaps mean the soft keyboard is up.
	 */
	private int keyboardHeight = 0;

	/**
	 * Extra switch for pull-to-refresh; refresh is allowed only while this is true and the page is
	 * scrolled to the top.
	 */
	boolean refreshEnabled = true;
	int tapCount = 0;

	// 사진 업로드 관련
	private final static int FILECHOOSER_NORMAL_REQ_CODE = 1;
	/**
	 * Both chooser request codes and the storage permission request share the value 1, so
	 * onRequestPermissionsResult and onActivityResult match on this same number.
	 */
	private final static int FILECHOOSER_LOLLIPOP_REQ_CODE = 1;
	/**
	 * Pending page callbacks: uploadMessage takes one URI on pre-Lollipop builds,
	 * uploadMessageArray takes an array; each must be answered once and is set to null after
	 * delivery.
	 */
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageArray;

	/**
	 * "file:"-prefixed path of the photo the camera is asked to write; onActivityResult reads it
	 * when the result carries no data and replaces it with the processed copy.
	 */
	private String cameraPhotoPath;

	/**
	 * Watches layout passes to detect the soft keyboard closing: the first gap between root and
	 * content heights becomes the baseline, and when the gap drops back to the baseline or below
	 * on a "qna/write" page the WebView is scrolled to its top. For example, a baseline of 100 px,
	 * a gap of 900 px while typing (no action) and 100 px after the keyboard closes triggers
	 * scrollTo(0, 0).
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@Override
		public synchronized void onGlobalLayout()
		{
			try
			{
				View view = WebViewMultiActivity.this.getWindow().getDecorView().findViewById(android.R.id.content);
				// The root view spans the whole window while the content view shrinks when the
				// keyboard pushes the layout, so their difference grows by the keyboard height.
				int heightDiff = view.getRootView().getHeight() - view.getHeight();

				// Only the first measurement sets the baseline, so it assumes the keyboard is
				// hidden on the first layout pass.
				if(keyboardHeight == 0)
				{
					keyboardHeight = heightDiff;
				}

				// This condition is also true on every ordinary layout pass without a keyboard, so
				// the scroll to top repeats on those passes for qna/write pages.
				if(heightDiff <= keyboardHeight)
				{
					if(webView != null && !TextUtils.isEmpty(goodsListUrl))
					{
						if(goodsListUrl.contains("qna/write") == true)
						{
							webView.scrollTo(0, 0);
						}
					}
				}
			}
			catch(Exception e)
			{
				Logger2.logVerbose("WebViewMultiActivity", "onGlobalLayout.. e=" + e.getMessage());
			}
		}
	};

	/**
	 * Creates an empty uniquely named JPEG in the app's external Pictures directory for the camera
	 * to write into; I/O failures propagate to openFileChooser, which then drops the camera
	 * option.
	 */
	private File createImageFile() throws IOException
	{
		@SuppressLint("SimpleDateFormat") String timeStamp 		= new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName 	= "img_" + timeStamp + "_";

		File storageDir 		= getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// filePath feeds only the log line below; the file actually used comes from
		// createTempFile.
		String filePath 		= storageDir + imageFileName + ".jpg";

		Logger2.logDebug("WebViewMultiActivity", "createImageFile.. filePath=" + filePath);

		// createTempFile inserts unique digits between prefix and suffix, giving names shaped like
		// img_<yyyyMMdd_HHmmss>_<digits>.jpg, and creates the file on disk.
		File image = File.createTempFile(
				imageFileName,  		/* prefix */
				".jpg",         		/* suffix */
				storageDir      		/* directory */
		);

		return image;
	}

	// 타이틀바 클릭
	private View.OnClickListener titleClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			int id = v.getId();

			// The title text and the category icon share this handler: both ask the page to toggle
			// its category popup and then flip the native icon, so the two stay in step only while
			// every toggle goes through here.
			if (id == R.id.hCateIV || id == R.id.title)
			{
				webView.loadUrl("javascript:toggleCatePopup();");
				toggleCateIcon();
			}
		}
	};

	/**
	 * Callback for share tracking requests; both outcomes are ignored, so a failed tracking call
	 * has no effect on the user.
	 */
	ApiCallback shareCallback = new ApiCallback()
	{
		@Override
		public void onSuccess(JSONObject response)
		{

		}

		@Override
		public void onFailure(int statusCode, String errorMessage)
		{

		}
	};

	/**
	 * Binds the list views, configures the WebView, its clients and cookies, builds the encrypted
	 * member header and loads goodsListUrl; onCreate calls it after goodsListUrl is final, and a
	 * null goodsListUrl throws at the first contains call.
	 */
	private void initWebView()
	{
		goodsListLayout 			= (LinearLayout)findViewById(R.id.add_goods_list_Layout);
		refreshLayout 				= (SwipeRefreshLayout)findViewById(R.id.add_goods_list_refreshLayout);
		webView 					= (WebView)findViewById(R.id.add_goods_list_webView);
		goodsListLayout.setVisibility(View.VISIBLE);

		// Each scroll change recomputes whether pull-to-refresh may start, so a swipe down only
		// refreshes when the page is at its top.
		refreshLayout.getViewTreeObserver().addOnScrollChangedListener(() -> updateRefreshEnabled());

		// Category pages start with pull-to-refresh off; the state lasts until the next scroll
		// change, when updateRefreshEnabled recomputes it from the scroll position.
		if(goodsListUrl.contains("cate-on") || goodsListUrl.contains("category"))
		{
			refreshLayout.setEnabled(false);
		}

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// The swipe spinner is stopped at once because page loading is shown by the
				// progress dialog that onPageStarted opens.
				refreshLayout.setRefreshing(false);
				Logger2.logDebug("goodsfragment url = ", goodsListUrl);
				webView.loadUrl(goodsListUrl, extraHeaders);
			}
		});

		facebookLogger = AppEventsLogger.newLogger(getApplicationContext());

		// 사용자브라우저 정보를 담는다.
		String appVersion = PrefUtils.getString(getApplicationContext(), "curAppVersion");
		String userAgent = webView.getSettings().getUserAgentString();
		// The page reads the app marker, the app version and the member number from the user
		// agent, e.g. appending " os/android_app;house ver:<version> mseq:<member>" to the default
		// string.
		userAgent += " os/android_app;house ver:" + appVersion + " mseq:" + UserSession.getMemberSeq(getApplicationContext());
		webView.getSettings().setUserAgentString(userAgent);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Lets the Airbridge web SDK on the page report through the app, keyed by the token in
		// resources.
		Airbridge.setJavascriptInterface(webView, getResources().getString(R.string.airbridge_web_sdk_token));

		webView.setWebViewClient(new WebViewClientImpl());

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			// Blocks scripts from file: pages from reading other files or other origins; the
			// setters exist only from Jelly Bean on.
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}

		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The bridge object is created in its field initializer before onCreate runs, so it is
		// ready when the page first loads.
		webView.addJavascriptInterface(javaScriptInterface, "android");

		// 자바스크립트 alert를 정상적으로 사용하기 위해서 꼭 필요함.
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{
				try
				{
					if(!isFinishing())
					{
						new AlertDialog.Builder(WebViewMultiActivity.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										// The page's script stays blocked until the result is
										// confirmed, which is why the dialog cannot be cancelled
										// by touching outside or back.
										result.confirm();
									}
								})
								.setCancelable(false)
								.create()
								.show();

						return true;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				return false;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
			{
				if(WebViewMultiActivity.this != null)
				{
					// OK maps to confirm and Cancel to cancel, so the page's confirm() returns
					// true or false; the dialog is not cancelable so one of the two buttons must
					// answer it.
					new AlertDialog.Builder(WebViewMultiActivity.this)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									result.confirm();
								}
							})
							.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									result.cancel();
								}
							})
							.setCancelable(false)
							.create()
							.show();

					return true;
				}

				return false;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);

				// At 100 percent the spinner is closed even if onPageFinished has not fired yet;
				// dismissProgress does nothing when it is already hidden.
				if (newProgress == 100)
				{
					try
					{
						dismissProgress();
					}
					catch(Exception e)
					{
						Logger2.logVerbose("WebViewMultiActivity", "onProgressChanged.. e=" + e.getMessage());
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				super.onReceivedTitle(view, title);

				try
				{
					// The header is chosen by URL substrings in order, so a category URL wins over
					// later tests; any other page hides both the title and the category icon.
					if(!TextUtils.isEmpty(title))
					{
						String url = view.getUrl();
						// A null URL from the view throws here and is swallowed by the catch,
						// leaving the header unchanged.
						if((url.contains("cate-on") || url.contains("category")) && !url.contains("best?newopen"))
						{
							// 타이틀의 첫 단어만 표시한다.
							title = title.split(" ")[0];

							setHeaderTitle(title);
							titleTextView.setVisibility(View.VISIBLE);
							cateImageView.setVisibility(View.VISIBLE);
						}
						else if(url.contains("today/more"))
						{
							setHeaderTitle(title);
							titleTextView.setVisibility(View.VISIBLE);
							cateImageView.setVisibility(View.GONE);
						}
						else if(url.contains("realtime/order/goods") || url.contains("best/realtime"))
						{
							setHeaderTitle(title);
							titleTextView.setVisibility(View.VISIBLE);
							cateImageView.setVisibility(View.GONE);
						}
						else if(url.contains("qna/write"))
						{
							setHeaderTitle(title);
							titleTextView.setVisibility(View.VISIBLE);
							cateImageView.setVisibility(View.GONE);
						}
						else
						{
							titleTextView.setVisibility(View.GONE);
							cateImageView.setVisibility(View.GONE);
						}
					}
				}
				catch(Exception e)
				{
					Logger2.logVerbose("WebViewMultiActivity", "onReceivedTitle.. e=" + e.getMessage());
				}
			}

			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
			{
				// The callback is stashed before any permission work because openFileChooser picks
				// it up later; returning true obliges this class to answer it, which happens in
				// onActivityResult or with null on permission denial.
				filePathCallback5 = filePathCallback;

				if(Build.VERSION.SDK_INT >= 23)
				{
					// From API 23 runtime storage permission comes first;
					// requestStoragePermissions opens the chooser directly when both permissions
					// are already granted.
					requestStoragePermissions();
				}
				else
				{
					WebViewMultiActivity.this.openFileChooser();
				}

				return true;
			}
		});

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// Compatibility mode lets an https page load some http content, and third-party
			// cookies are accepted so embedded payment or login frames keep their sessions.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		CryptoHelper rsaHelper = new CryptoHelper();
		String data = PrefUtils.getString(getApplicationContext(), "member_mseq");
		// The member number from preferences is RSA-encrypted and line breaks are removed because
		// a header value cannot span lines.
		String mseq = rsaHelper.encryptRsa(data);
		mseq = mseq.replaceAll("\n", "");

		extraHeaders = new HashMap<>();
		extraHeaders.put("mSeq", mseq);

		Logger2.logDebug("goodsfragment ", goodsListUrl);
		// First load of the page; later loads in this class reuse extraHeaders so the server keeps
		// receiving the mSeq header.
		webView.loadUrl(goodsListUrl, extraHeaders);
	}

	@SuppressLint("StaticFieldLeak")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Local value that shadows the goodsNo field; it is what goes into the goods_detail
		// analytics event, while the field is used for share tracking.
		String goodsNo 		= "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi);

		if (activity == null)
		{
			activity = this;
		}

		webViewMultiActivity = this;

		// Prefix checked below to decide whether this visit counts toward the marketing dialog.
		storeUrl 			= "https://store.shop.example/";

		View headerView 	= findViewById(R.id.headerV);
		titleTextView 		= (TextView) headerView.findViewById(R.id.hTitleTV);
		cateImageView 		= (ImageView)headerView.findViewById(R.id.hCateIV);

		// Everything after this point sits in one try, so any exception (such as a malformed query
		// string) skips the remaining steps, including initWebView, and leaves a blank screen.
		try
		{
			Intent intent 	= getIntent();
			// Missing extras give false, 0 or null; a null goodsListUrl is later replaced by
			// currentUrl.
			popupClicked 	= intent.getBooleanExtra("popupClick", false);

			intent.getIntExtra("get_activity_type", 0);
			goodsListUrl = intent.getStringExtra("get_goods_list_url");

			// 현재 재생화면에서 들어왔는지 체크한다.
			fromPage = intent.getStringExtra("from");

			goodsType = intent.getIntExtra("goods_type", 0);

			// Replaces the shared static handler each time a new instance is created.
			mHandler = new Handler();

			HouseApplication.activities.add(this);

			// 열린 화면이 4개를 넘으면 가장 오래된 화면을 닫는다.
			if (HouseApplication.activities != null && HouseApplication.activities.size() > 4) {
				// Keeps at most four tracked screens: adding a fifth makes the list size 5, so the
				// oldest at index 0 is finished and dropped, leaving 4.
				HouseApplication.activities.get(0).finish();
				HouseApplication.activities.remove(0);
			}

			HouseApplication application = (HouseApplication) getApplication();
			tracker = application.getTracker(HouseApplication.TrackerType.APP_TRACKER);
			// The screen name recorded here differs from the class name and matches the name used
			// in onResume's Firebase event.
			tracker.setScreenName("WebviewStoreActivity");
			tracker.send(new HitBuilders.ScreenViewBuilder().build());

			if(intent.getStringExtra("url") != null && intent.getStringExtra("url").length() > 0)
			{
				currentUrl 		= intent.getStringExtra("url");

				// For a detail URL such as "goods/detail.do?goodsNo=123&x=1", parameter is
				// "goodsNo=123&x=1", params[0] is "goodsNo=123", the local goodsNo becomes "123"
				// and the loop sets the field to the value of whichever parameter mentions
				// goodsNo.
				if(currentUrl.contains("goods/detail.do?"))
				{
					Logger2.logDebug("WebViewMultiActivity", "mUrl=" + currentUrl);
					if(currentUrl.contains("goodsNo") && currentUrl.contains("?"))
					{
						String parameter 	= currentUrl.split("\\?")[1];
						Logger2.logDebug("WebViewMultiActivity", "parameter=" + parameter);

						String params[] = parameter.split("&");
						Logger2.logDebug("WebViewMultiActivity", "params[0]=" + params[0]);
						myParam = params[0];
						// The local takes the value of the first parameter even when goodsNo is
						// not first; a first parameter without "=" throws and lands in the outer
						// catch.
						goodsNo = myParam.split("=")[1];
						for(int i=0; i<params.length; i++)
						{
							if(params[i].contains("goodsNo"))
								this.goodsNo = params[i].split("=")[1];
						}
					}
				}
			}
			else if(!TextUtils.isEmpty(goodsListUrl))
			{
				if (goodsListUrl.contains("goods"))
				{
					// For list URLs containing "goods", the number is the last path segment before
					// the query, e.g. ".../goods/456?x=1" gives "456" for both the local and the
					// field.
					String tempGoodsNo = goodsListUrl.split("\\?")[0];
					String[] goodsNumbers = tempGoodsNo.split("/");

					goodsNo = this.goodsNo = goodsNumbers[goodsNumbers.length - 1];
				}
			}

			try
			{
				Bundle bundle = new Bundle();
				bundle.putString("goods_no", goodsNo);
				// Logged on every creation, with an empty product number when none was parsed.
				FirebaseAnalyticsHelper.getInstance(this).logEvent("goods_detail", bundle);
			}
			catch(Exception e)
			{
				Logger2.logVerbose("WebViewMultiActivity", "e=" + e.getMessage());
			}

			sessionCallback 	= new KakaoSessionCallback();
			progressDialog 		= new Dialog(this, R.style.HouseDialog);
			progressDialog.addContentView(new ProgressBar(getApplicationContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			progressDialog.setCancelable(true);
			rootLayout = (LinearLayout) findViewById(R.id.layout_root);
			// The keyboard listener is registered here and removed in onDestroy; onDestroy assumes
			// this line was reached.
			rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

			titleTextView.setOnClickListener(titleClickListener);
			cateImageView.setOnClickListener(titleClickListener);

			// 카테타입으로 넘어온 타입에 따라서 아이콘들을 제어한다.
			if(!TextUtils.isEmpty(goodsListUrl) && goodsListUrl.contains("newopen"))
			{
				// Icons follow URL substrings when the address contains "newopen", checked in
				// order; qna/write hides all three, and both remaining branches show the first and
				// third icon only.
				if(goodsListUrl.contains("cate-on") || goodsListUrl.contains("category") ||
						goodsListUrl.contains("today/more") || goodsListUrl.contains("realtime/order/goods") ||
						goodsListUrl.contains("best/realtime"))
				{
					setIconsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
				}
				else if(goodsListUrl.contains("qna/write"))
				{
					setIconsVisibility(View.GONE, View.GONE, View.GONE);
				}
				else if(goodsListUrl.contains("exhibition") || goodsListUrl.contains("goods"))
				{
					setIconsVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
				}
				else
				{
					setIconsVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
				}
			}
			else
			{
				// Without "newopen" the icons follow goods_type, with the mapping described at the
				// goodsType field.
				if(goodsType == 1 || goodsType == 2)
				{
					setIconsVisibility(View.GONE, View.GONE, View.GONE);
				}
				else if(goodsType == 3)
				{
					setIconsVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
				}
				else
				{
					setIconsVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
				}
			}

			// When no list URL was passed, the detail URL becomes the page to load; if both are
			// empty initWebView throws and the catch below ends onCreate.
			if(TextUtils.isEmpty(goodsListUrl))
			{
				goodsListUrl = currentUrl;
			}

			initWebView();

			// A popup-launched screen shows the marketing dialog immediately on creation.
			if(popupClicked)
			{
				MarketingDialog marketingDialog 	= new MarketingDialog(this);
				marketingDialog.showForType("web");
			}

			if(goodsListUrl.contains(storeUrl + "goods"))
			{
				// 팝업 클릭으로 들어오지 않았을 때만 카운팅해서 노출
				if(!popupClicked)
				{
					// The counter lives in HouseApplication and only grows, so the dialog appears
					// only on the visit where it reaches exactly 3 and not on later visits.
					HouseApplication.setActivityCount(HouseApplication.getActivityCount() + 1);

					if(HouseApplication.getActivityCount() == 3)
					{
						MarketingDialog marketingDialog 	= new MarketingDialog(this);
						marketingDialog.showForType("web");
					}
				}
			}
		}
		catch(Exception e)
		{
			Logger2.logVerbose("WebViewMultiActivity", "onCreate.. e=" + e.getMessage());
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
    protected void onResume()
	{
		super.onResume();

		// A screen_view event is sent on every resume, including the first one after onCreate.
		Logger2.logDebug("FirebaseAnalytics", "WebviewStoreActivity");
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "WebviewStoreActivity");
		FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Undoes the two registrations made elsewhere: the keyboard listener from onCreate and the
		// session callback added by doKakaoLogin3.
		rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
		Session.getCurrentSession().removeCallback(sessionCallback);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Posts a public link to Kakao Story with text built as txt1, a newline, shareContent plus a
	 * newline when present, contents, txt2, a space and the URL; both execution params are
	 * "iwlink=" plus the URL. Nothing is posted once the activity is finishing.
	 */
	final void shareKakaoStoryPost(String url, String contents) throws KakaoParameterException {
		if (!isFinishing()) {
			PostRequest.StoryPermission mediaStoryPermission = PostRequest.StoryPermission.PUBLIC;
			KakaoStoryService.getInstance().requestPostLink(new StoryLinkCallback(WebViewMultiActivity.this),
					url, getResources().getString(R.string.kakaotalk_txt1) + "\n"
							+ (shareContent != null && shareContent.length() > 0 ? shareContent + "\n" : "") + contents +
							getResources().getString(R.string.kakaotalk_txt2) + " " + url, mediaStoryPermission, true, "iwlink=" + url, "iwlink=" + url, "",
					"");
		}
	}

	/**
	 * Builds a chooser offering a camera shot (when a camera app and a target file exist) and a
	 * multi-select image picker, and takes over the callback stashed by onShowFileChooser so
	 * onActivityResult can answer it.
	 */
	private void openFileChooser()
	{
		try
		{
			// 기존에 무슨 작업이 진행중이었다면 초기화
			if(uploadMessageArray != null)
			{
				// A previous request still waiting must be answered before being replaced, and
				// null tells the page it was cancelled.
				uploadMessageArray.onReceiveValue(null);
			}

			uploadMessageArray = filePathCallback5;

			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// Ensure that there's a camera activity to handle the intent
			File photoFile = null;
			if (takePictureIntent.resolveActivity(getPackageManager()) != null)
			{
				// Create the File where the photo should go
				try
				{
					photoFile = createImageFile();
					takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
				} catch (Exception ex) {
					// Error occurred while creating the File
					Logger2.logVerbose("WebViewMultiActivity", "e=" + ex.getMessage());
				}
				// Continue only if the File was successfully created
				if (photoFile != null)
				{
					// The "file:" prefix lets onActivityResult parse this path straight into a
					// URI; the camera writes to the same file through EXTRA_OUTPUT.
					cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				}
				else
				{
					// Without a target file the camera intent is dropped, so the chooser offers
					// the picker alone.
					takePictureIntent = null;
				}
			}

			Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
			contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
			// 다중 선택을 위해
			contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

			contentSelectionIntent.setType("image/*");

			// An empty array keeps EXTRA_INITIAL_INTENTS valid when no camera entry is added.
			Intent intentArray[] = new Intent[0];

			if(takePictureIntent != null)
			{
				intentArray = new Intent[]{takePictureIntent};
			}

			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "이미지 선택하기");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

			// Requests code 1, which onActivityResult checks before treating the result as a file
			// pick.
			startActivityForResult(chooserIntent, FILECHOOSER_LOLLIPOP_REQ_CODE);
		}
		catch(Exception e)
		{
			Logger2.logVerbose("WebViewMultiActivity", "e=" + e.getMessage());
		}
	}

	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions
			, int[] grantResults)
	{
		// Only code 1, the storage request, is handled; grantResults[0] is the READ result, so
		// WRITE is not checked here.
		if(requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE)
		{
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				openFileChooser();
			}
			else
			{
				if(filePathCallback5 != null)
				{
					// On denial the page's pending file request is answered with null so it can be
					// started again, then the user is offered the settings screen.
					filePathCallback5.onReceiveValue(null);
					filePathCallback5 = null;
				}

				showPermissionDialog();
			}
		}
	}

	private void showPermissionDialog()
	{
		// Positive opens the app settings through openAppSettings; negative only closes the
		// dialog.
		NormalAlertDialog dialog = new NormalAlertDialog(this, new NormalAlertDialog.NormalAlertListener()
		{
			@Override
			public void onPositive()
			{
				openAppSettings();
			}

			@Override
			public void onNegative()
			{

			}
		});
		dialog.showVerticalAlert(false, getResources().getString(R.string.permission_dlg_title),
				getResources().getString(R.string.permission_dlg_msg), "권한 허용하러 가기", "취소");
		dialog.show();
	}

    // 웹뷰 처리 부분
	private ValueCallback<Uri[]> filePathCallback5;

	// 이미지 촬영하고나서 작업
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Kakao login results are handled first; when the session consumes the result, no file
		// callback is touched.
		super.onActivityResult(requestCode, resultCode, data);

		if(Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data))
		{
			return;
		}

		// Nothing happens unless a file request is pending, so stray results from other activities
		// are ignored.
		if(uploadMessageArray != null || uploadMessage != null)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				// results stays null when the user cancels, and null is what tells the page the
				// pick was cancelled.
				Uri[] results = null;
				// Check that the response is a good one
				if (resultCode == Activity.RESULT_OK)
				{
					if(requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE)
					{
						if (null == uploadMessageArray)
						{
							return;
						}

						// Multi-select results: when clip data exists and either there is no
						// single data string or more than one item was picked, each clip URI is
						// passed on as is, without resizing or rotation.
						if (data != null && data.getClipData() != null && (data.getDataString() == null || data.getClipData().getItemCount() > 1))
						{
							results = new Uri[data.getClipData().getItemCount()];
							for(int i = 0; i < results.length; i++)
							{
								results[i] = data.getClipData().getItemAt(i).getUri();
							}
						}
						else if (data != null && data.getDataString() != null)
						{
							String dataString = data.getDataString();
							if (null == dataString)
							{
								results = null;
							}
							else
							{
								if(data.getClipData() != null)
								{
									Logger2.logDebug("WebViewMultiActivity", "ItemCount=" + data.getClipData().getItemCount());
								}

								// A single pick is resolved to a file path so it can be decoded;
								// when no path comes back the original content URI is passed
								// through below.
								String path = ImageUtils.getPathFromUri(getApplicationContext(), Uri.parse(dataString));

								if(path != null && path.length() > 0)
								{
									try
									{
										File fileAttacheImage = new File(path);
										boolean bRotate = false;
										int nRotate		= 0;

										if(fileAttacheImage.exists())
										{
											ExifInterface exif = new ExifInterface(fileAttacheImage.getPath());

											nRotate = ImageUtils.getExifRotation(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));

											int mWidth = ImageUtils.getImageWidth(fileAttacheImage.getPath());
											int mHeight = ImageUtils.getImageHeight(fileAttacheImage.getPath());

											// 이미지의 WxH중 가장 긴 곳을 기준으로 조절하기 위해...
											// 긴 쪽을 얼마만큼 넘느냐를 기준으로 InSampleSize를 조절한다.

											long longSide = mWidth;
											int nInSampleSize = 0;

											if(mHeight > mWidth)
												longSide = mHeight;

											// Sampling is picked from the longer side using
											// integer division by 2000: 2001 to 7999 px gives 2,
											// 8000 to 11999 gives 4, 12000 and up gives 6; 2000 or
											// less leaves 0, which BitmapFactory treats as no
											// downsampling.
											if(longSide > 2000)
											{
												if(longSide / 2000 <= 3 && longSide > 2000)
													nInSampleSize = 2;
												else if(longSide / 2000 > 3 && longSide / 2000 <= 5)
													nInSampleSize = 4;
												else
													nInSampleSize = 6;

												// bRotate only marks that the image was downsampled;
												// both branches below still apply the EXIF rotation.
												bRotate = true;
											}

											BitmapFactory.Options options = new BitmapFactory.Options();
											options.inSampleSize = nInSampleSize;
											Bitmap bitmap = BitmapFactory.decodeFile(fileAttacheImage.getPath(), options);

											if(bRotate)
											{
												mWidth = mWidth / nInSampleSize;
												mHeight = mHeight / nInSampleSize;

												ExifInterface exifTemp = new ExifInterface(fileAttacheImage.getPath());
												int orientation = exifTemp.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
												int rotate = ImageUtils.getExifRotation(orientation);

												Matrix matrix = new Matrix();
												matrix.postRotate(rotate);

												// The rotated copy is made only for a non-zero
												// angle, avoiding an extra full-size bitmap for
												// upright images.
												if(rotate != 0)
													bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
											}
											else
											{
												ExifInterface exifTemp = new ExifInterface(fileAttacheImage.getPath());
												int orientation = exifTemp.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
												int rotate = ImageUtils.getExifRotation(orientation);

												Matrix matrix = new Matrix();
												matrix.postRotate(rotate);

												// The unsampled path first copies the bitmap without
												// a matrix, then rotates it when the EXIF angle is
												// non-zero.
												bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, true);

												if(rotate != 0)
													bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
											}

											// The processed bitmap is written with a quality
											// argument of 90 under the original file name; the URI
											// built below assumes the copy sits in the app's
											// external Pictures directory.
											UserSession.getInstance().saveBitmap(getApplicationContext(), bitmap, 90, fileAttacheImage.getName());

											String fileName = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + fileAttacheImage.getName();

											dataString = "file://" + fileName;

											// The bitmap is recycled only after it has been saved,
											// since the save reads its pixels.
											bitmap.recycle();
										}

										// When the resolved file does not exist, dataString is
										// still the original URI, so the page receives that
										// unchanged.
										results = new Uri[]{Uri.parse(dataString)};
									}
									catch(Exception e)
									{
										Logger2.logVerbose("WebViewMultiActivity", "e=" + e.getMessage());
										// Any decode or EXIF failure gives the page a cancellation
										// instead of a partly processed image.
										results = null;
									}
								}
								else
								{
									results = new Uri[]{Uri.parse(dataString)};
								}
							}
						}
						else
						{
							// No data at all means the camera branch was chosen and wrote to
							// cameraPhotoPath; a null path means no camera file was prepared.
							if (cameraPhotoPath == null)
							{
								results = null;
							}
							else
							{
								try
								{
									// The "file:" prefix is removed to get a plain filesystem path
									// for File and ExifInterface.
									File fileAttacheImage = new File(cameraPhotoPath.replace("file:", ""));
									boolean bRotate = false;
									int nRotate		= 0;

									if(fileAttacheImage.exists())
									{
										ExifInterface exif = new ExifInterface(fileAttacheImage.getPath());

										nRotate = ImageUtils.getExifRotation(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));

										int mWidth = ImageUtils.getImageWidth(fileAttacheImage.getPath());
										int mHeight = ImageUtils.getImageHeight(fileAttacheImage.getPath());

										// 이미지의 WxH중 가장 긴 곳을 기준으로 조절하기 위해...
										// 긴 쪽을 얼마만큼 넘느냐를 기준으로 InSampleSize를 조절한다.

										long longSide = mWidth;
										int nInSampleSize = 0;

										if(mHeight > mWidth)
											longSide = mHeight;

										if(longSide > 2000)
										{
											if(longSide / 2000 <= 3 && longSide > 2000)
												nInSampleSize = 2;
											else if(longSide / 2000 > 3 && longSide / 2000 <= 5)
												nInSampleSize = 4;
											else
												nInSampleSize = 6;

											bRotate = true;
										}

										BitmapFactory.Options options = new BitmapFactory.Options();
										options.inSampleSize = nInSampleSize;
										Bitmap bitmap = BitmapFactory.decodeFile(fileAttacheImage.getPath(), options);

										if(bRotate)
										{
											mWidth = mWidth / nInSampleSize;
											mHeight = mHeight / nInSampleSize;

											ExifInterface exifTemp = new ExifInterface(fileAttacheImage.getPath());
											int orientation = exifTemp.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
											int rotate = ImageUtils.getExifRotation(orientation);

											Matrix matrix = new Matrix();
											matrix.postRotate(rotate);

											if(rotate != 0)
												bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
										}
										else
										{
											ExifInterface exifTemp = new ExifInterface(fileAttacheImage.getPath());
											int orientation = exifTemp.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
											int rotate = ImageUtils.getExifRotation(orientation);

											Matrix matrix = new Matrix();
											matrix.postRotate(rotate);

											bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, true);

											if(rotate != 0)
												bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
										}

										UserSession.getInstance().saveBitmap(getApplicationContext(), bitmap, 90, fileAttacheImage.getName());

										String fileName = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + fileAttacheImage.getName();

										cameraPhotoPath = fileName;
										// The processed camera photo replaces the original path,
										// so the page receives the resized and rotated copy.
										cameraPhotoPath = "file:" + cameraPhotoPath;

										bitmap.recycle();
									}

									results = new Uri[]{Uri.parse(cameraPhotoPath)};
								}
								catch(Exception e)
								{
									Logger2.logVerbose("WebViewMultiActivity", "e=" + e.getMessage());
									results = null;
								}
							}
						}
					}
				}
				// The array callback is answered even for cancellations and then cleared, so
				// openFileChooser will not cancel it again on the next request.
				uploadMessageArray.onReceiveValue(results);
				uploadMessageArray = null;
			}
			else if (requestCode == FILECHOOSER_NORMAL_REQ_CODE)
			{
				if(null == uploadMessage)
				{
					return;
				}

				Uri result = null;

				if (resultCode == RESULT_OK)
				{
					result = (data == null) ? null : data.getData();
				}

				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
	}

	public void showProgress()
	{
		// Skips showing once the activity is finishing, since showing a dialog then can fail.
		if(!isFinishing() && progressDialog != null) {
			if(!progressDialog.isShowing())
				progressDialog.show();
		}
	}

	public void dismissProgress()
	{
		if(progressDialog != null)
		{
			if(progressDialog.isShowing())
				progressDialog.dismiss();
		}
	}

	/**
	 * Starts a Kakao Story profile request whose callback receives the URL and text to share.
	 */
	public void requestStoryProfile(String url, String contents) {
		KakaoStoryService.getInstance().requestProfile(new StoryProfileCallback(this, url, contents));
	}

	/**
	 * Shared Kakao Story error handling: a failure closes the spinner, while a closed session or a
	 * user who is not signed up starts Kakao login through doKakaoLogin3; other outcomes only log.
	 */
	abstract class KakaoStoryResponseCallback<T> extends StoryResponseCallback<T> {
		@Override
		public void onFailure(ErrorResult errorResult) {
			Logger.e("KakaoStoryResponseCallback : failure : " + errorResult);
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
		}

		@Override
		public void onSessionClosed(ErrorResult errorResult) {
			doKakaoLogin3();
		}

		@Override
		public void onNotKakaoStoryUser() {
			Logger.d("not KakaoStory user");
		}

		@Override
		public void onNotSignedUp() {
			doKakaoLogin3();
		}
	}

	/**
	 * JavaScript bridge exposed to the page as "android"; initWebView registers it.
	 */
	MyJavaScriptInterface javaScriptInterface = new JavaScriptBridge(this);

	private void updateRefreshEnabled()
	{
		try
		{
			// Refresh is allowed only at the very top of the page and while refreshEnabled is
			// true; a null webView throws and is logged.
			if(webView.getScrollY() == 0 && refreshEnabled)
			{
				refreshLayout.setEnabled(true);
			}
			else
			{
				refreshLayout.setEnabled(false);
			}
		}
		catch(Exception e)
		{
			Logger2.logVerbose("WebViewMultiActivity", "OnScrollChangedListener.. e=" + e.getMessage());
		}
	}

	// 이 화면을 연 주소와 다른 호스트는 기본 브라우저로 연다.
	private boolean openForeignUrl(String url)
	{
		// Returns false for the home host or any subdomain of it, which keeps the page in this
		// WebView; for example, with home host S, "m.S" stays while "xS" opens outside because a
		// dot must precede S.
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		String storeHost = Uri.parse(goodsListUrl).getHost();

		// A URL without a host (or an unparsable home URL) fails this test and is sent to an
		// outside app.
		if(host != null && storeHost != null && (host.equalsIgnoreCase(storeHost) || host.endsWith("." + storeHost)))
		{
			return false;
		}

		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			// The browsable category limits the target to apps that accept links from a browser.
			startActivity(intent);
		}
		catch(ActivityNotFoundException e)
		{
			e.printStackTrace();
		}

		// Returns true even when no app could open the link, so the WebView does not load it
		// either way.
		return true;
	}

	/**
	 * Routes every navigation; the two shouldOverrideUrlLoading overloads apply the same ordered
	 * rules, the request-based one being what newer platforms call, and the first matching
	 * substring decides the outcome.
	 */
	private class WebViewClientImpl extends WebViewClient
    {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A timeout marker from the page sends the user to the store recommendation page with
			// the member header.
			if(url.contains("appError_Timeout"))
			{
				webView.loadUrl("https://store.shop.example/recommend.do", extraHeaders);
			}
			else if(url.contains("new_webviewopen"))
			{
				// Pattern used by most branches below: when the main screen instance is gone the
				// navigation is swallowed, otherwise that screen opens the URL, and this WebView
				// never loads it.
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}
				MainContentsActivity.mainContentsActivity.openSingleWebview(url);
			}
			else if(url.contains("house_browseropen"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}
				MainContentsActivity.mainContentsActivity.openBrowser(url);
			}
			else if(url.contains("goods/detail.do?"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openStore(url);
				}
			}
			else if(url.contains("order/orderStart.do?"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}
				MainContentsActivity.mainContentsActivity.openSingleWebview(url);
			}
			else if(url.contains("fav/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				} else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("today/goodsList.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("qna/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("notice/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("faq/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("order/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("order/nicePgRequest.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("goods/detailZoom.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.equalsIgnoreCase("https://shop.example/terms"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.equalsIgnoreCase("https://shop.example/privacy"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("plan/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("cart/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("order/payInfo.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("timesale/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("best.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("brand.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("newGoods.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("category/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("brand/info.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("brand/receiving.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("coupon/myList.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("scrap/list"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("estimate/list"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("sale/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("special/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("coupon/main.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("md/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("review/modify.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("review/detail.do?"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("review/register.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("goods/review.do?"))
			{
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.startsWith("mailto:"))
            {
                // Mail links open a send chooser addressed to a fixed recipient; the address in
                // the link itself is not read.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@shop.example"});

                try
                {
                    startActivity(Intent.createChooser(emailIntent, "이메일 선택"));

                    return(true);

                }
                catch(ActivityNotFoundException e)
                {
                    e.printStackTrace();
                	return(true);
                }
            }
            else if(url.contains("tel:"))
            {
                // 기기 다이얼 호출
                if(MainContentsActivity.mainContentsActivity == null){
                    return true;
                }else{
                    // Matched anywhere in the URL, so a page link containing "tel:" in its query
                    // also goes to the dialer through callNumber.
                    MainContentsActivity.mainContentsActivity.callNumber(url);
                }

            }
            else if(url.startsWith("intent:kakaolink://"))
			{
				// 카카오 공유하기 처리
				UserSession.getInstance().shareToApp(WebViewMultiActivity.this, url, "com.kakao.talk");
				return true;
			}
			else if(url.startsWith("intent:storylink://"))
			{
				UserSession.getInstance().shareToApp(WebViewMultiActivity.this, url, "com.kakao.story");
				return true;
			}
            else if(url.contains("m.facebook.com"))
            {
                // Facebook links share the current page address from view.getUrl(), not the
                // clicked URL.
                UserSession.getInstance().shareToApp(WebViewMultiActivity.this, view.getUrl(), "com.facebook.katana");
                return true;
            }
            // 카카오 플러스친구 연결
            else if(url.contains("kakaoplus://"))
            {
				if(MainContentsActivity.mainContentsActivity == null){
					return true;
				}else{
					MainContentsActivity.mainContentsActivity.kakaoPlus(url);
				}
            }
            else if (url.startsWith("nidlogin://")) {
                try {
                    /**
                     * 1. url을 Intent로 생성.
                     * 2. BROWSABLE 옵션 추가.
                     * 3. 해당 Intent로 Activity 생성.
                     */
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);

                    // 안전한 Intent 호출을 위해 컴포넌트와 셀렉터를 비운다.
                    intent.setComponent(null);
                    intent.setSelector(null);

                    if (intent != null) {
                        startActivity(intent);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // Any parse or launch failure is printed and the navigation is still consumed.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }

            }
			else if(url.contains("newopen"))
			{
				// Opens another instance of this screen; detail links go in "url" and others in
				// "get_goods_list_url" with type 1, but because the URL contains "newopen",
				// onCreate chooses icons from URL substrings rather than goods_type.
				Intent goodsList = new Intent(WebViewMultiActivity.this, WebViewMultiActivity.class);

				if(url.contains("goods/detail.do?") == true)
				{
					goodsList.putExtra("url", url);
				}
				else
				{
					goodsList.putExtra("get_goods_list_url", url);
					goodsList.putExtra("get_activity_type", 1);
					goodsList.putExtra("goods_type", 1);
				}

				startActivity(goodsList);
			}
            else
            {
				// Unmatched URLs on another host leave for an outside app; same-host URLs are
				// reloaded here with extraHeaders so the mSeq header accompanies the request.
				if(openForeignUrl(url))
				{
					return(true);
				}

				view.loadUrl(url, extraHeaders);

                return(true); //The url is loaded above
            }

			// Every branch that falls through here has already acted on the URL, so the WebView is
			// told not to load it.
			return(true); //Indicates WebView to NOT load the url;
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			// Same rule order as the string overload, plus logging, a null check before the
			// timeout reload and the category icon reset in the fallback branch.
			String url = request.getUrl().toString();

			Logger2.logDebug("WebViewMultiActivity", "shouldOverrideUrlLoading.. url=" + url);

			if(url.contains("appError_Timeout"))
			{
				if(webView != null)
				{
					webView.loadUrl("https://store.shop.example/recommend.do", extraHeaders);
				}
			}
			else if(url.contains("new_webviewopen"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}

				MainContentsActivity.mainContentsActivity.openSingleWebview(url);
			}
			else if(url.contains("house_browseropen"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}

				MainContentsActivity.mainContentsActivity.openBrowser(url);
			}
			else if(url.contains("goods/detail.do?"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openStore(url);
				}
			}
			else if(url.contains("order/orderStart.do?"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}

				MainContentsActivity.mainContentsActivity.openSingleWebview(url);
			}
			else if(url.contains("fav/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("today/goodsList.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("qna/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("notice/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("faq/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("order/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("order/nicePgRequest.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("goods/detailZoom.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.equalsIgnoreCase("https://shop.example/terms"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.equalsIgnoreCase("https://shop.example/privacy"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("plan/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("cart/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("order/payInfo.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("timesale/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("best.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("brand.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("newGoods.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("category/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("brand/info.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("brand/receiving.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("coupon/myList.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("scrap/list"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("estimate/list"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("sale/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("special/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("coupon/main.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("md/list.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("review/modify.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("review/detail.do?"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("review/register.do"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.contains("goods/review.do?"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.openSingleWebview(url);
				}
			}
			else if(url.startsWith("mailto:"))
			{
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@shop.example"});

				try
				{
					startActivity(Intent.createChooser(emailIntent, "이메일 선택"));

					return(true);

				}
				catch(ActivityNotFoundException e)
				{
					e.printStackTrace();
					return(true);
				}
			}
			else if(url.contains("tel:"))
			{
				// 기기 다이얼 호출
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.callNumber(url);
				}

			}
			else if(url.startsWith("intent:kakaolink://"))
			{
				// 카카오 공유하기 처리
				UserSession.getInstance().shareToApp(WebViewMultiActivity.this, url, "com.kakao.talk");
				return true;
			}
			else if(url.startsWith("intent:storylink://"))
			{
				UserSession.getInstance().shareToApp(WebViewMultiActivity.this, url, "com.kakao.story");
				return true;
			}
			else if(url.contains("m.facebook.com"))
			{
				UserSession.getInstance().shareToApp(WebViewMultiActivity.this, view.getUrl(), "com.facebook.katana");
				return true;
			}
			// 카카오 플러스친구 연결
			else if(url.contains("kakaoplus://"))
			{
				if(MainContentsActivity.mainContentsActivity == null)
				{
					return true;
				}
				else
				{
					MainContentsActivity.mainContentsActivity.kakaoPlus(url);
				}
			}
			else if (url.startsWith("nidlogin://"))
			{
				try {
					/**
					 * 1. url을 Intent로 생성.
					 * 2. BROWSABLE 옵션 추가.
					 * 3. 해당 Intent로 Activity 생성.
					 */
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);

					// 안전한 Intent 호출을 위해 컴포넌트와 셀렉터를 비운다.
					intent.setComponent(null);
					intent.setSelector(null);

					if (intent != null) {
						startActivity(intent);
					}
					return true;
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return true;
				}

			}
			else if(url.contains("newopen"))
			{
				Intent goodsList = new Intent(WebViewMultiActivity.this, WebViewMultiActivity.class);

				if(url.contains("goods/detail.do?") == true)
				{
					goodsList.putExtra("url", url);
				}
				else
				{
					goodsList.putExtra("get_goods_list_url", url);
					goodsList.putExtra("get_activity_type", 1);
					goodsList.putExtra("goods_type", 1);
				}

				startActivity(goodsList);
			}
			else
			{
				if(openForeignUrl(url))
				{
					return(true);
				}

				// 카테고리 화면으로 이동하면 카테고리 아이콘을 닫힌 상태로 되돌린다.
				if((url.contains("cate-on") || url.contains("category")) && !url.contains("best?newopen"))
				{
					Glide.with(getApplicationContext()).load(R.drawable.ic_cate_off).into(cateImageView);
					cateOn = true;
				}

				view.loadUrl(url, extraHeaders);

				return(true); //The url is loaded above
			}

			return(true); //Indicates WebView to NOT load the url;
		}

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
				// The spinner closes here as well as at 100 percent progress; onPageTitleReceived
				// is an empty hook.
				dismissProgress();

				onPageTitleReceived(view.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // Each page start, including reloads through loadUrl, shows the spinner until load
                // completes.
                showProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 에러페이지 처리
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			try
			{
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Legacy error callback: loadErrorPage receives the asset error page path plus the
                // failure details.
                UserSession.loadErrorPage(getApplicationContext(), "WebViewMultiActivity", "WebViewMultiActivity", "file:///android_asset/error_home.html", view, errorCode, description, failingUrl);
			}
			catch(Exception e)
			{
				Logger2.logVerbose("WebViewMultiActivity", "onReceivedError.. e=" + e.getMessage());
			}
		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			try
			{
				super.onReceivedError(view, request, error);

                // Newer error callback with the request and error objects; the catch keeps an
                // error here from crashing the screen.
                UserSession.loadErrorPage(getApplicationContext(), "WebViewMultiActivity", "WebViewMultiActivity", "file:///android_asset/error_home.html", view, request, error);
			}
			catch(Exception e)
			{
				Logger2.logVerbose("WebViewMultiActivity", "onReceivedError23.. e=" + e.getMessage());
			}
		}
	}

	/**
	 * Session observer for Kakao login: both outcomes hide the spinner, and only a successful open
	 * goes on to fetch the user profile.
	 */
	private class KakaoSessionCallback implements ISessionCallback
	{
		@Override
		public void onSessionOpened()
		{
			Logger2.logTrace("SessionCallback.onSessionOpened()");
			if(progressDialog!=null){
				progressDialog.hide();
			}
			onKakaoLoginSuccess();
		}

		@Override
		public void onSessionOpenFailed(KakaoException exception)
		{
			if(progressDialog!=null){
				progressDialog.hide();
			}
		}
	}

	private void doKakaoLogin3() {
		// Tries to reopen a stored session silently first; if the session is open afterwards the
		// flow continues at once, otherwise a full login is shown and the registered callback
		// receives the result.
		Session.getCurrentSession().checkAndImplicitOpen();
		Session.getCurrentSession().addCallback(sessionCallback);
		if(Session.getCurrentSession().isOpened()) {
			Logger2.logTrace( "doKakaoLogin() : Session.getCurrentSession().isOpened()");
			onKakaoLoginSuccess();
		} else{
			Logger2.logTrace( "doKakaoLogin() : else");
			Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, this);
		}
	}

	protected void onKakaoLoginSuccess()
	{
		// After login the user profile is fetched, which is where pending shares resume.
		requestKakaoMe();
	}

	private void checkKakaoStoryUser(String title, String webUrl)
	{

		if(progressDialog != null)
		{
			// The spinner stays up while Kakao checks whether the user has a Story account; the
			// Story callbacks close it on failure.
			progressDialog.show();
		}

		KakaoStoryService.getInstance().requestIsStoryUser(new StoryUserCallback(WebViewMultiActivity.this, title, webUrl));
	}

	private void requestKakaoMe()
	{
		UserManagement.getInstance().requestMe(new MeResponseCallback()
		{
			@Override
			public void onSuccess(UserProfile result)
			{
				Logger2.logDebug("requestMe()", "onSuccess : " + result.toString());

				// Only one pending share runs per profile response; each flag is cleared before
				// its share starts so a repeated response does not share twice.
				if(pendingKakaoLinkShare)
				{
					pendingKakaoLinkShare = false;

					shareKakaoLink(shareTitle, linkUrl, imageUrl);
				}
				else if(pendingStoryShare)
				{
					pendingStoryShare = false;

					checkKakaoStoryUser(linkUrl, shareTitle);
				}
			}

			@Override
			public void onNotSignedUp()
			{
				Logger2.logDebug("requestMe()", "onNotSignedUp()");
			}

			@Override
			public void onSessionClosed(ErrorResult errorResult)
			{

			}
		});
	}

	private void shareKakaoLink(String shareTitle, String webUrl, String imageUrl)
	{
		// Feed message: the title is txt1 followed by shareContent when present, the image is
		// imageUrl, the description is the URL after a space, and the button opens the URL on the
		// web or passes "iwlink=" plus the URL to the app.
		FeedTemplate params = FeedTemplate
				.newBuilder(ContentObject.newBuilder(getResources().getString(R.string.kakaotalk_txt1) + (shareContent != null && shareContent.length() > 0 ? shareContent : ""),
						imageUrl,
						LinkObject.newBuilder().setWebUrl(webUrl)
								.setMobileWebUrl(webUrl)
								.build())
						.setDescrption(" " + webUrl)
						.build())
				.addButton(new ButtonObject(getResources().getString(R.string.kakao_remodel_btn), LinkObject.newBuilder()
						.setWebUrl(webUrl)
						.setMobileWebUrl(webUrl)
						.setAndroidExecutionParams("iwlink=" + webUrl)
						.setIosExecutionParams("iwlink=" + webUrl)
						.build()))
				.build();

		// Tracking is sent before the send request and regardless of its outcome, with type "C"
		// and channel "K".
		logShareEvent("C", goodsNo, "K");

		KakaoLinkService.getInstance().sendDefault(this, params, new ResponseCallback<KakaoLinkResponse>()
		{
			@Override
			public void onSuccess(KakaoLinkResponse result)
			{
			}

			@Override
			public void onFailure(ErrorResult errorResult)
			{
				Logger.e(errorResult.toString());
			}
		});
	}

	public void shareCurrentUrl()
	{
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		// When no "url" extra was given, the WebView's current address is shared and cached in
		// currentUrl for later shares.
		if(TextUtils.isEmpty(currentUrl) == true)
			currentUrl = webView.getUrl();

		sendIntent.putExtra(Intent.EXTRA_TEXT, currentUrl);
		startActivity(Intent.createChooser(sendIntent, "공유"));

		try
		{
			// When goodsNo was never set, the length call throws and the catch skips logging; an
			// empty number also logs nothing.
			if(goodsNo.length() > 0)
				logShareEvent("G", goodsNo, "E");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// 공유창 채널 리스트 표시
	public void shareViaIntent(String mimeType)
	{
		try
		{
			// The mimeType argument is the text that gets shared; the intent type is fixed to
			// text/plain.
			Logger2.logDebug("WebViewMultiActivity", "sendShareCall.. url=" + mimeType);

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, mimeType);

			// Broadcast receiver to check status of share operation
			Intent broadcastIntent = null;
			PendingIntent pendingIntent = null;
			IntentSender intentSender = null;
			Intent chooserIntent = null;
			// From Lollipop MR1 the chooser reports the picked app to ImageShareBroadcastReceiver;
			// request code 1000 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across
			// shares.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			{
				broadcastIntent = new Intent(WebViewMultiActivity.this, ImageShareBroadcastReceiver.class);
				pendingIntent = PendingIntent.getBroadcast(WebViewMultiActivity.this, 1000, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				intentSender = pendingIntent.getIntentSender();
				chooserIntent = Intent.createChooser(sendIntent, "공유", intentSender);
			}
			else
			{
				chooserIntent = Intent.createChooser(sendIntent, "공유");
			}
			startActivity(chooserIntent);
		}
		catch(Exception e)
		{
			Logger2.logVerbose("WebViewMultiActivity", "sendShareCall.. e=" + e.getMessage());
		}
	}

	public void shareContentLink(String postId, String title)
	{
		try {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// Shares a content page link built from postId with a "from" marker query; no tracking
			// call is made here.
			sendIntent.putExtra(Intent.EXTRA_TEXT, "https://shop.example/contents/" + postId + "?from=shr");

			// Broadcast receiver to check status of share operation
			Intent broadcastIntent = null;
			PendingIntent pendingIntent = null;
			IntentSender intentSender = null;
			Intent chooserIntent = null;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			{
				broadcastIntent = new Intent(WebViewMultiActivity.this, ImageShareBroadcastReceiver.class);
				pendingIntent = PendingIntent.getBroadcast(WebViewMultiActivity.this, 1000, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				intentSender = pendingIntent.getIntentSender();
				chooserIntent = Intent.createChooser(sendIntent, "공유", intentSender);
			}
			else
			{
				chooserIntent = Intent.createChooser(sendIntent, "공유");
			}
			startActivity(chooserIntent);
		}
		catch (Exception e){
			Logger2.logVerbose("WebViewMultiActivity", "sendShareCall.. e=" + e.getMessage());
		}
	}

	private void logShareEvent(String type, String contentId, String channel)
	{
		try
		{
			// The member number from UserSession is sent as the access token; callers pass "C"/"K"
			// from Kakao link sharing and "G"/"E" from shareCurrentUrl.
			String accessToken = UserSession.getMemberSeq(getApplicationContext());
			HouseApi.sendShareTrackingData(shareCallback, accessToken, type, contentId,channel);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@TargetApi(23)
	public void requestStoragePermissions()
	{
		// Requests both storage permissions when either is missing, with code 1 so
		// onRequestPermissionsResult opens the chooser on grant; otherwise the chooser opens
		// immediately.
		if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
			 || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ||
				shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{

			}

			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}, FILECHOOSER_LOLLIPOP_REQ_CODE);
		}
		else
		{
			openFileChooser();
		}
	}

	public void setImageUrl(String url){
		// Sets the image used by shareKakaoLink.
		this.imageUrl = url;
	}

	public void goToMainActivity()
	{
		Intent intent = new Intent(this, MainContentsActivity.class);
		// CLEAR_TOP returns to an existing main screen in the task and closes the screens above
		// it; this one is finished as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	// 각 페이지 별 타이틀
	public void onPageTitleReceived(String title) {
	}

	// 헤더 타이틀 (the header's title text, shown by onReceivedTitle for category and list pages)
	private void setHeaderTitle(String title) {
		titleTextView.setText(title);
	}

	private void toggleCateIcon(){
		try {
			// The icon image and cateOn swap together, so the flag always names the image
			// currently shown after each toggle.
			if(cateOn == true) {
				Glide.with(getApplicationContext()).load(R.drawable.ic_cate_on).into(cateImageView);
				cateOn = false;
			} else {
				Glide.with(getApplicationContext()).load(R.drawable.ic_cate_off).into(cateImageView);
				cateOn = true;
			}
		} catch(Exception e) {
			Logger2.logVerbose("WebViewMultiActivity", "setTitleImgtoggle.. e=" + e.getMessage());
		}
	}

	/**
	 * When the 'back' key is pressed
	 */
	@Override
	public void onBackPressed()
	{
		// 광고 재생화면에서 띄워진 웹뷰다.
		if(!TextUtils.isEmpty(fromPage) && fromPage.equals("VideoPlayerFragment"))
		{
			// Screens opened from the video player leave directly, taking themselves out of the
			// shared list.
			HouseApplication.activities.remove(this);
			finish();
		}
		// 여기에서 필터화면[웹화면]을 체크한다.
		else if(filterOpen)
		{
			// The filter layer is hidden on the page side and the flag cleared, so a second back
			// press moves on to the next rule.
			webView.loadUrl("javascript:FILTER.hide();");
			filterOpen = false;
		}
		else if(buyPopupOpen)
		{
			buyPopupOpen = false;

			// On KitKat and above the close goes through CloseBuyPopupRunnable on the UI thread;
			// older versions run the page's fnCloseBuyPopup through a javascript: URL.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				runOnUiThread(new CloseBuyPopupRunnable(this));
			}
			else
			{
				webView.loadUrl("javascript:fnCloseBuyPopup();");
			}
		}
		else
		{
			// Removes the last entry of the shared list and finishes with a slide-right animation;
			// with an empty list the back press does nothing.
			if (HouseApplication.activities.size() > 0) {
				HouseApplication.activities.remove(HouseApplication.activities.size() - 1);
				finish();

				overridePendingTransition(R.anim.appear_from_left,
						R.anim.disappear_to_right);
			}
		}
	}
}
