/*
 * Shows one store menu entry in a WebView inside a paged host screen. The entry list and its index
 * arrive as fragment arguments, and the page loads with an RSA-encrypted member header.
 * Navigations are either kept in this view or sent out to host-activity screens, another activity
 * or system intents. StoreWebViewClient does the routing and stops the refresh spinner.
 * StoreJsBridge lets page script drive cart counts, pager swiping, tab changes, reloads and the
 * filter flag that isActive later consumes. Most outside actions go through the static
 * MainContentsActivity.mainContentsActivity, and most bridge calls post their work to its UI
 * handler.
 */
package com.ixledor.interior.content;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.ab180.airbridge.Airbridge;

import com.criteo.events.s.a;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.WebViewMultiActivity;
import com.ixledor.interior.activity.video.CallbackRegistry;
import com.ixledor.interior.activity.video.PlaybackCallback;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.BaseJsInterface;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.ExtendedWebView;
import com.ixledor.interior.model.StoreMenuItem;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"ValidFragment", "LongLogTag" })
public class StoreWebViewFragment extends Fragment implements PlaybackCallback {
	// Assigned in onCreateView and null until then; the client, the bridge and isActive all use it
	// after that point.
	public  ExtendedWebView webView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ProgressBar progressBar;
	private CallbackRegistry callbackRegistry;
	// Holds only the encrypted member id under mSeq. It stays null when no member id is stored,
	// and headersFor then returns that null unchanged.
	public Map<String, String> extraHeaders = null;

	// Index into items of the entry this fragment shows; refresh and reload_webview reuse it to
	// reload the entry's start URL.
	private int position;

	private ArrayList<StoreMenuItem> items = new ArrayList<StoreMenuItem>();
	// Copied from position in onCreate, so the timeout marker URL reloads this fragment's own
	// entry.
	private int errorPageIndex = 0;
	// Goes from 0 to 1 on the first full progress report, so the first entry asks the host for the
	// pager limit only once.
	private int pageLoaded = 0;
	// Set by reload_webview and cleared in onPageFinished, so history is dropped exactly once,
	// after the reloaded page finishes.
	private boolean clearHistoryOnLoad = false;

	// Raised by the page through openFilter and consumed by isActive.
	private boolean filterOpen = false;
	// Stores the list and index as arguments, which the fragment keeps across re-creation;
	// onCreate reads them back.
	public static final StoreWebViewFragment newInstance(ArrayList<StoreMenuItem> items, int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putParcelableArrayList("list", items);
		StoreWebViewFragment f = new StoreWebViewFragment();
		f.setArguments(bundle);
		return f;
	}

	// Returns true only when the filter was open. In that case it asks page script to hide the
	// filter and clears the flag; otherwise it does nothing and returns false.
	@Override
	public boolean isActive(){
		if(filterOpen){
			webView.loadUrl("javascript:FILTER.hide();");
			filterOpen = false;
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
		// Any failure is only logged, and the fields keep whatever values they had before the
		// exception.
		try {
			position = getArguments().getInt("position");
			errorPageIndex = position;
			items = getArguments().getParcelableArrayList("list");
		}catch (Exception _e){Logger2.logVerbose("MainStoreWebviewFragment", "onCreate.. e="+_e.getMessage());}
	}

	@Override
	public View onCreateView(final LayoutInflater i, ViewGroup container, Bundle savedInstanceState1) {
		final View v = i.inflate(R.layout.fragment_store_webview,container, false);

		webView = v.findViewById(R.id.store_webView);
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		swipeRefreshLayout =  v.findViewById(R.id.store_refreshLayout);
		progressBar = v.findViewById(R.id.progress_bar);

		String memberMseq = PrefUtils.getString(getActivity(), "member_mseq");

		try {
		 // The hosting context must implement CallbackRegistry. A failed cast lands in the catch
		 // below, which also disables pull-to-refresh.
		 callbackRegistry = (CallbackRegistry) getContext();
		 callbackRegistry.addCallback(this);
		 // Pull-to-refresh is enabled only for the entry whose code is "23". An out-of-range
		 // position also throws into the catch.
		 if(items.get(position).code.equals("23"))swipeRefreshLayout.setEnabled(true);
		 else swipeRefreshLayout.setEnabled(false);

		}catch (Exception _e){
			Logger2.logVerbose("MainStoreWebviewFragment", "[스토어] e="+_e.getMessage());
			swipeRefreshLayout.setEnabled(false);
		}
		// With no stored member id, only a toast is shown. The user agent and headers stay
		// unchanged, and the page still loads below.
		if(memberMseq == null || memberMseq.length() == 0){
			AppConstants.showToast("로그인 정보가 없습니다.\n다시 로그인을 해주시기 바랍니다.", getActivity());
		} else {
			String appversion = PrefUtils.getString(getActivity(), "curAppVersion");
			// Appends an app marker, the stored app version and the member sequence to the default
			// user agent.
			String result = webView.getSettings().getUserAgentString()+" os/android_app;house ver:"+appversion+ " mseq:" + UserSession.getMemberSeq(getActivity());
			webView.getSettings().setUserAgentString(result);
			CryptoHelper crypoHelper = new CryptoHelper();
			// The raw id is RSA-encrypted, then line breaks are stripped so the header value stays
			// on a single line.
			String mseq = crypoHelper.encryptRsa(memberMseq);
			mseq = mseq.replaceAll("\n","");
			extraHeaders = new HashMap<String, String>();
			extraHeaders.put("mSeq", mseq);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Registers Airbridge's script interface on this view, using the token from string
		// resources.
		Airbridge.setJavascriptInterface(webView,
				getResources().getString(R.string.airbridge_web_sdk_token));
		webView.setWebViewClient(new StoreWebViewClient());
		webView.setHorizontalScrollBarEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// On API 16 and above, where these setters exist, script in file: pages may not read other
		// files or content from any origin.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
		// Exposes the bridge to page script as the global object android.
		webView.addJavascriptInterface(new StoreJsBridge(getActivity()), "android");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Reports under 10 are ignored so the bar never falls below the 10 that
				// onPageStarted sets; for example, reports of 3, 40 and 100 show 10, 40 and 100.
				if(newProgress>=10) progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					 (new Handler()).postDelayed(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
						}
					}, 300);
					// Only the first complete load of the first entry calls setViewPagerPageLimit.
					// Every later completion just keeps pageLoaded at 1.
					if(position == 0 && pageLoaded == 0) {
						pageLoaded = 1;
						MainContentsActivity.mainContentsActivity.setViewPagerPageLimit();
					}
					else pageLoaded = 1;
				}
			}

		});
        
		// Mixed-content mode and third-party cookies are set only on API 21 and above, where these
		// calls exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setAcceptThirdPartyCookies(webView,true);
		}
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
				// Refresh always reloads the entry's start URL with the full header map, not the
				// page currently shown.
				webView.loadUrl(items.get(position).url, extraHeaders);
            }
        });//end swipeLayout
		try {
			// First load of this entry. A bad index or list is only logged.
			webView.loadUrl(items.get(position).url,extraHeaders);
		}catch (Exception _e){Logger2.logVerbose("MainStoreWebviewFragment", "[스토어] e="+_e.getMessage());}
		return v;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Unregisters from the registry captured in onCreateView and drops the reference. Any
			// exception is only logged.
			callbackRegistry.removeCallback(this);
			callbackRegistry = null;
		}catch(Exception _e){Logger2.logVerbose("MainStoreWebviewFragment", "onDetach.. e="+_e.getMessage());}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first entry runs this check. If the entry list or the host's sub-item list is
		// empty or unreadable, the host flag iCheckOnCreateLoad is raised from 0 to 1; a flag that
		// is already set is left alone.
		if(position == 0) {
			boolean result = false;
			try {
				if(items.size() == 0 || MainContentsActivity.listOfStoreSubItem.size() == 0) result = true;
			}catch (Exception _e){Logger2.logVerbose("MainStoreWebviewFragment", "[스토어] onResume.. e="+_e.getMessage());result=true;}
			if(result == true && MainContentsActivity.iCheckOnCreateLoad == 0) {
				MainContentsActivity.iCheckOnCreateLoad = 1;
			}
		}
	}

	// Sends the header map only to hosts that equal, or are subdomains of, the host of some entry
	// URL; every other host gets an empty map. For example, with an entry on a.example, the hosts
	// m.a.example and A.EXAMPLE get the headers and b.example gets none. A null map or null URL
	// returns the map as is.
	private Map<String, String> headersFor(String url) {
		if (extraHeaders == null || url == null) return extraHeaders;
		String host = Uri.parse(url).getHost();
		if (host != null && items != null) {
			for (StoreMenuItem item : items) {
				// Skips null entries and entries whose URL has no host.
				String itemHost = (item == null || item.url == null) ? null : Uri.parse(item.url).getHost();
				if (itemHost != null && (host.equalsIgnoreCase(itemHost)
						|| host.toLowerCase().endsWith("." + itemHost.toLowerCase()))) return extraHeaders;
			}
		}
		return new HashMap<String, String>();
	}

	// Both URL-loading overloads check substrings in a fixed order and the first match wins, so
	// putting a pattern before another changes where the URL goes.
	public class StoreWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Clears history only after the page that reload_webview started, so back navigation
			// cannot return to pages from before the reload.
			if (clearHistoryOnLoad) {
				clearHistoryOnLoad = false;
				view.clearHistory();
			}
			try {
				// Stops the pull-to-refresh spinner started by onRefresh, whatever page finished.
				if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
			}catch (Exception _e){Logger2.logVerbose("MainStoreWebviewFragment", "[스토어] onPageFinished.. e="+_e.getMessage());}
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shows the bar again at 10 at the start of every navigation.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(10);

		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		    try {
                super.onReceivedError(view, errorCode, description, failingUrl);
				// Passes the bundled error page path and the failure details to UserSession; any
				// exception there is only logged.
				UserSession.showErrorPage(getContext(), "MainStoreWebviewFragment", "MainStoreWebviewFragment", "file:///android_asset/error_home_ref.html", view, errorCode, description, failingUrl);
            } catch (Exception _e){Logger2.logVerbose("MainStoreWebviewFragment", "onReceivedError.. e="+_e.getMessage());
                }
        
		}
		
		
		@SuppressLint("NewApi")
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		    try {
                super.onReceivedError(view, request, error);
				// Per-request variant that passes the request and error objects together with the
				// same error page path.
				UserSession.showResourceErrorPage(getContext(), "MainStoreWebviewFragment", "MainStoreWebviewFragment", "file:///android_asset/error_home_ref.html", view, request, error);
            } catch (Exception _e){Logger2.logVerbose("MainStoreWebviewFragment", "onReceivedError23.. e="+_e.getMessage());
                }
		}
        
		
		
		
		
	    /**
	     * Request-based overload used on API 21 and above. It routes like the String overload,
	     * except that newopen list URLs containing cate-on get goods_type 3.
	     */
	    @TargetApi(21)
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
	        String url = request.getUrl().toString();
	        // URLs marked ixledor_inside=1 load here with host-filtered headers, and
	        // new_webviewopen URLs go to the host's single web view. Both then reach the final
	        // return true, so WebView never loads them itself.
	        if(url.contains("ixledor_inside=1")) webView.loadUrl(url, headersFor(url));
			else if(url.contains("new_webviewopen")) MainContentsActivity.mainContentsActivity.goSingleWebview(url);
			else {
	        	// The timeout marker URL replaces the page with the start URL of the entry at
	        	// errorPageIndex, using the full headers.
	        	if(url.contains("appError_Timeout")) {
	        		webView.loadUrl(items.get(errorPageIndex).url, extraHeaders);
	        		return true;
				}else if(url.contains("house_browseropen")) {
	        		MainContentsActivity.mainContentsActivity.openBrowser(url);
	        		return true;
				}
				else if(url.contains("goods/detail.do?")) {
					MainContentsActivity.mainContentsActivity.goStore(url);
					return true;
				}
				else if(url.contains("order/orderStart.do?")||
						url.contains("fav/list.do")||
						url.contains("today/goodsList.do")||
						url.contains("qna/list.do")||
						url.contains("notice/list.do")||
						url.contains("faq/list.do")||
						url.contains("order/list.do")||
						url.equalsIgnoreCase("https://store.example/terms")||
						url.equalsIgnoreCase("https://store.example/privacy")||

						url.contains("plan/list.do")||
						url.contains("cart/list.do")||
						url.contains("order/payInfo.do")||
						url.contains("timesale/list.do")||
						url.contains("best.do")||
						url.contains("brand.do")||
						url.contains("newGoods.do")||
						url.contains("category/list.do")||
						url.contains("brand/info.do")||
						url.contains("brand/receiving.do")||
						url.contains("coupon/myList.do")||
						url.contains("scrap/list")||
						url.contains("estimate/list")||
						url.contains("sale/list.do")||
						url.contains("special/list.do")||
						url.contains("coupon/main.do")||
						url.contains("md/list.do")
						) {
					MainContentsActivity.mainContentsActivity.goSingleWebview(url);
					return true;
				} else if(url.startsWith("mailto:")){
					Intent mail = new Intent(Intent.ACTION_SEND);
					mail.setType("message/rfc822");
					mail.putExtra(Intent.EXTRA_EMAIL  , new String[]{"contact@mail.example"});
					try {
						startActivity(Intent.createChooser(mail, "이메일 선택"));
						return true;
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						return true;
					}
				}else if(url.contains("tel:")) {
					MainContentsActivity.mainContentsActivity.callNumber(url);
					return true;
				}else if(url.contains("kakaoplus://")) {
					MainContentsActivity.mainContentsActivity.openKakaoPlus(url);
					return true;
				}
				else if(url.contains("newopen")){
	        		Intent i = new Intent(getContext(), WebViewMultiActivity.class);
	        		if(url.contains("goods/detail.do?")) i.putExtra("url", url);
	        		else {
	        			i.putExtra("get_goods_list_url", url);
	        			i.putExtra("get_activity_type", 1);
	        			if(url.contains("cate-on")) i.putExtra("goods_type", 3);
	        			else i.putExtra("goods_type", 1);
	        		}
	        		StoreWebViewFragment.this.startActivity(i);
					return true;
				}else {
					// Everything else loads in this view, with headers only when headersFor
					// accepts the host.
					view.loadUrl(url, headersFor(url));
					return true;
				}
	        }
	        // Reached only from the first two branches. Returning true keeps WebView from also
	        // loading the URL.
	        return true;
	    }
		
		/**
		 * String overload used before API 21. Its routing matches the request overload, but
		 * newopen list URLs always get goods_type 1.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.contains("ixledor_inside=1")) webView.loadUrl(url, headersFor(url));
			else if(url.contains("new_webviewopen")) MainContentsActivity.mainContentsActivity.goSingleWebview(url);
			else {
				if(url.contains("appError_Timeout")) {
					// Same recovery as the request overload: reload this entry's start URL with
					// the full headers.
					webView.loadUrl(items.get(errorPageIndex).url, extraHeaders);
					return true;
				}else if(url.contains("house_browseropen")) {
					MainContentsActivity.mainContentsActivity.openBrowser(url);
					return true;
				}
				else if(url.contains("goods/detail.do?")) {
					MainContentsActivity.mainContentsActivity.goStore(url);
					return true;
				}
				else if(url.contains("order/orderStart.do?")||
						url.contains("fav/list.do")||
						url.contains("today/goodsList.do")||
						url.contains("qna/list.do")||
						url.contains("notice/list.do")||
						url.contains("faq/list.do")||
						url.contains("order/list.do")||
						url.equalsIgnoreCase("https://store.example/terms")||
						url.equalsIgnoreCase("https://store.example/privacy")||

						url.contains("plan/list.do")||
						url.contains("cart/list.do")||
						url.contains("order/payInfo.do")||
						url.contains("timesale/list.do")||
						url.contains("best.do")||
						url.contains("brand.do")||
						url.contains("newGoods.do")||
						url.contains("category/list.do")||
						url.contains("brand/info.do")||
						url.contains("brand/receiving.do")||
						url.contains("coupon/myList.do")||
						url.contains("scrap/list")||
						url.contains("estimate/list")||
						url.contains("sale/list.do")||
						url.contains("special/list.do")||
						url.contains("coupon/main.do")||
						url.contains("md/list.do")

						) {
					MainContentsActivity.mainContentsActivity.goSingleWebview(url);
					return true;
				} else if(url.startsWith("mailto:")){
					Intent mail = new Intent(Intent.ACTION_SEND);
					mail.setType("message/rfc822");
					mail.putExtra(Intent.EXTRA_EMAIL  , new String[]{"contact@mail.example"});
					try {
						startActivity(Intent.createChooser(mail, "이메일 선택"));
						return true;
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						return true;
					}
				}else if(url.contains("tel:")) {
					MainContentsActivity.mainContentsActivity.callNumber(url);
					return true;
				}else if(url.contains("kakaoplus://")) {
					MainContentsActivity.mainContentsActivity.openKakaoPlus(url);
					return true;
				}
				else if(url.contains("newopen")){
					Intent i = new Intent(getContext(), WebViewMultiActivity.class);
					if(url.contains("goods/detail.do?")) i.putExtra("url", url);
					else {
						i.putExtra("get_goods_list_url", url);
						i.putExtra("get_activity_type", 1);
						i.putExtra("goods_type", 1);
					}
					StoreWebViewFragment.this.startActivity(i);
					return true;
				}else {
					// Same host-filtered fallback load as the request overload.
					view.loadUrl(url, headersFor(url));
					return true;
				}
			}
			return true;
		}

	}
	// Page script calls these methods on a WebView background thread. That is why most of them
	// post their work to a UI thread before touching views, the pager or preferences.
	class StoreJsBridge extends BaseJsInterface {
		StoreJsBridge(Context activity) {
			super(activity);
		}

		/**
		 * Called only from the UI-handler runnable in goStoreTab; errors from the host are only
		 * logged.
		 */
		private void selectStoreTab(int index){
			try {
				MainContentsActivity.mainContentsActivity.setStoreTab(index);
			}catch (Exception _e){Logger2.logVerbose("NHS", "goStoreTab.. e="+_e.getMessage());}
		}

		@JavascriptInterface
		public void reload_webview(){
			// Posted to the view's thread. Raising clearHistoryOnLoad before loading makes
			// onPageFinished drop the back stack once this entry's start URL finishes.
			webView.post(new Runnable() {
				@Override
				public void run() {
					clearHistoryOnLoad = true;
					webView.loadUrl(items.get(position).url, extraHeaders);
				}
			});
		}

		@JavascriptInterface
		public void setCartCount(final int arg1){
			Logger2.logDebug("NHS", "[스토어] setCartCount.. arg="+arg1);
			MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// Stores the cart count together with a refresh flag in preferences.
					PrefUtils.putInt(StoreWebViewFragment.this.getActivity(), "cartCount", arg1);
					PrefUtils.putBoolean(StoreWebViewFragment.this.getActivity(), "cartRefresh", true);
				}
			});
		}

		@JavascriptInterface
		public void setSwipeLock(final boolean arg1){
			Logger2.logDebug("NHS", "[스토어] setSwipeLock.. arg="+arg1);
			MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// The argument is passed unchanged as the host's swipe-enabled value.
					MainContentsActivity.mainContentsActivity.setViewPagerSwipeEnabled(arg1);
				}
			});
		}

		@JavascriptInterface
		public void addGoodsToCartCriteo(String productId, int productPrice, int productQuantity){
			// Final copies let the posted runnable capture the arguments.
			final String finalProductId = productId;
			final int finalProductPrice = productPrice;
			final int finalProductQuantity = productQuantity;
			MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
				@Override
				public void run() {
					final a product = new a(finalProductId, finalProductPrice, finalProductQuantity );
					final com.criteo.events.d event = new com.criteo.events.d(product);
					event.h(Currency.getInstance("KRW"));
					HouseApplication.criteoEventService.j(event);

					// Reports the same id, price and quantity to the Adbrix commerce tracker, with
					// a fixed product name and won currency.
					IgawCommerceProductModel product1 = new IgawCommerceProductModel()
							.setProductID(finalProductId)    //상품 id값
							.setProductName("상품")  //상품명
							.setPrice(finalProductPrice)  //상품가격
							.setQuantity(finalProductQuantity)
							.setCurrency(IgawCommerce.Currency.KR_KRW);    //구매단위
					IgawAdbrix.Commerce.addToCart(StoreWebViewFragment.this.getActivity(), product1);
				}
			});
		}

		@JavascriptInterface
		public void setStoreCount(final int arg1, final int arg2, final int arg3){
			Logger2.logDebug("NHS", "[스토어] setStoreCount.. arg1="+arg1+", arg2="+arg2+", arg3="+arg3);
			MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {

				@Override
				public void run() {
				}
			});
		}

		@JavascriptInterface
		public void isOpenSideLayout(final boolean arg1){
			Logger2.logDebug("NHS", "[스토어] isOpenSideLayout.. arg="+arg1);
			MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {

				@Override
				public void run() {
					// Forwards the flag to the host with a fixed first argument of 0.
					MainContentsActivity.mainContentsActivity.unusedPageHook(0, arg1);
				}
			});
		}

		@JavascriptInterface
		public void listView(String categoryInfo2){
			return;
		}

		@JavascriptInterface
		public void goStoreTab(final int index) {
			try {
				Logger2.logDebug("NHS", "goStoreTab.. type="+index);
				// Posts to the host's UI handler, because the tab change has to run off the bridge
				// thread.
				MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
					@Override
					public void run() {
						selectStoreTab(index);
					}
				});
			}catch (Exception _e){Logger2.logVerbose("NHS", "goStoreTab.. e="+_e.getMessage());}
		}

		@JavascriptInterface
		public void openFilter() {
			try {
				Logger2.logDebug("NHS", "openFilter..");
				// Only records that the page opened its filter. Nothing is posted, and isActive
				// later hides the filter through script.
				filterOpen = true;
			}catch (Exception _e){Logger2.logVerbose("NHS", "openFilter.. e="+_e.getMessage());}
		}
	}//end class

}
