/*
 * Hosts one store tab of a shop web app inside a WebView and routes its navigation between this
 * view, other screens and outside apps. The constructor or the saved arguments choose a tab from
 * the list, and onCreateView sets up the view and loads that tab's URL. The set-up covers the user
 * agent, JavaScript, the JS bridge and an encrypted member header, and it runs only when a member
 * id is stored. StoreWebViewClient checks each navigation against URL fragments in a fixed order
 * and either hands it to MainContentsActivity, starts an activity or loads it here. StoreJsBridge
 * lets page scripts report cart, side-panel and swipe state, and posts that work to UI handlers.
 * The view client and the bridge share currentIndex, extraHeaders and clearHistoryOnLoad with the
 * fragment.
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

import com.criteo.events.product.BasketProduct;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.NewWindowWebviewActivity;
import com.ixledor.interior.activity.WebViewMultiActivity;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.BaseJsInterface;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.custom.ExtendedWebView;
import com.ixledor.interior.model.StoreItem;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"ValidFragment", "LongLogTag"})
public class StoreWebviewFragment extends Fragment {
    // The tab list this fragment was built from; currentIndex picks the tab shown here, and
    // headersFor uses every tab's host to decide where the member header may go.
    private ArrayList<StoreItem> items;
    private ExtendedWebView webView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    // Stays null when no member_mseq is stored; otherwise holds the single "mSeq" header with the
    // encrypted member payload, sent with loads of tab URLs.
    public Map<String, String> extraHeaders = null;
    // Index into items of the tab this fragment shows; the first load, pull-to-refresh and
    // reload_webview all load items.get(currentIndex).url.
    private int currentIndex=0;

    // Tab loaded when a page navigates to an "appError_Timeout" URL; it is set to the same index
    // as currentIndex and is not changed afterwards in this class.
    private int fallbackIndex =0;

    // 0 until a page first reports 100% progress, then 1, so the first-load notice to the hosting
    // window fires at most once per fragment instance.
    private int loadedFlag = 0;
    // Set by reload_webview and cleared by the next onPageFinished, which also wipes the back
    // stack at that moment.
    private boolean clearHistoryOnLoad = false;
    // Used when the system rebuilds the fragment; items is then null and onCreateView reads the
    // tabs back from the arguments.
    public StoreWebviewFragment() {
    }

    @SuppressLint("ValidFragment")
    public StoreWebviewFragment(ArrayList<StoreItem> items, int index) {
        // Kept in both fields and arguments, so an instance rebuilt through the empty constructor
        // shows the same tab; every StoreItem must be serializable for the bundle to be saved.
        this.items = items; currentIndex = index; fallbackIndex = index;
        Bundle args = new Bundle(); args.putSerializable("items", items); args.putInt("index", index); setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_webview_newtab, container, false);
        webView = view.findViewById(R.id.store_webView);
        refreshLayout = view.findViewById(R.id.store_refreshLayout);
        progressBar = view.findViewById(R.id.progress_bar);

        // If this is null, the whole WebView set-up below is skipped, so JavaScript, the bridge
        // and the custom client are not installed and extraHeaders stays null.
        String member_mseq = PrefUtils.getString(getActivity(), "member_mseq");

        // Made again by the system (rotation, process death): the tabs and the index come from the arguments
        if (items == null) {
            items = (ArrayList<StoreItem>) getArguments().getSerializable("items");
            currentIndex = fallbackIndex = getArguments().getInt("index");
        }

        // items.get(currentIndex) throws if the index is outside the list; the same lookup runs
        // again for the load below.
        Logger2.logDebug("넘어오는 값", " : " + items.get(currentIndex).title + "/" + items.get(currentIndex).menuNo);

        // Pull-to-refresh is enabled only for the tab whose menuNo is "23"; a null menuNo would
        // throw here.
        if(items.get(currentIndex).menuNo.equals("23")) {
            refreshLayout.setEnabled(true);
        }else{
            refreshLayout.setEnabled(false);
        }
        if (member_mseq != null) {
            String curAppVersion = PrefUtils.getString(getActivity(), "curAppVersion");
            // Adds an app marker, the stored app version and the member sequence to the stock user
            // agent, so the server can recognize requests from this app.
            String userAgent = webView.getSettings().getUserAgentString() + " os/android_app;house ver:" + curAppVersion + " mseq:" + UserSession.getMemberSeq(getActivity());
            webView.getSettings().setUserAgentString(userAgent);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            // Registers the Airbridge web SDK bridge on this view, using the token kept in string
            // resources.
            Airbridge.setJavascriptInterface(webView, getResources().getString(R.string.airbridge_web_sdk_token));

            webView.setWebViewClient(new StoreWebViewClient());

            webView.setHorizontalScrollBarEnabled(true);

            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);


            // Pages loaded from file URLs may not read other file URLs or other origins; the
            // settings only exist from API 16.
            if (Build.VERSION.SDK_INT >= 16) {
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }

            // The bridge is exposed as window.android to every page that loads in this view,
            // including hosts that headersFor would refuse the header.
            webView.addJavascriptInterface(new StoreJsBridge(getActivity()), "android");
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Values below 10 are skipped because onPageStarted already sets the bar to
                    // 10, so the bar does not move backwards.
                    if (progress >= 10) {
                        progressBar.setProgress(progress);
                    }
                    if (progress == 100) {
                        // Hides the bar 300 ms after completion, so the full bar is shown briefly
                        // first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 300);
                        // Only the first tab notifies the new window that holds it, and only on its first completed load
                        if(currentIndex == 0 && loadedFlag == 0){
                            loadedFlag =1;
                            if (getActivity() instanceof NewWindowWebviewActivity)
                                ((NewWindowWebviewActivity) getActivity()).onFirstPageLoaded();
                        }else{
                            loadedFlag =1;
                        }
                    }
                }
            });

            // From API 21, mixed HTTP/HTTPS content runs in compatibility mode and cookies are
            // accepted, including third-party cookies in this view.
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }

            // The member payload is RSA-encrypted by CryptoHelper, and all line breaks are
            // stripped because an HTTP header value cannot span lines.
            String encReqVo = UserSession.getMemberSeqPayload(getActivity());

            CryptoHelper ch = new CryptoHelper();
            String mSeq = ch.encryptRsa(encReqVo).replaceAll("\n", "");

            extraHeaders = new HashMap<String, String>();
            extraHeaders.put("mSeq", mSeq);
        }

        // A swipe reloads the tab's own URL, not the page it navigated to; onPageFinished stops
        // the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                webView.loadUrl(items.get(currentIndex).url, extraHeaders);
            }
        });

        // Initial load of the chosen tab; extraHeaders is null here when no member id was stored.
        webView.loadUrl(items.get(currentIndex).url, extraHeaders);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logDebug("fragment 2", "pause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.logDebug("fragment 2", "resume");
    }

    // Returns extraHeaders only when the target host equals a tab's host or is a subdomain of it;
    // otherwise it returns an empty map, so the encrypted header is not sent. For example, with a
    // tab host "b.c", a URL host "x.b.c" matches through the ".b.c" suffix, but "xb.c" does not.
    // If the headers, the tabs or the URL are null, extraHeaders (which may be null) is returned
    // unchanged, and a URL with no host gets the empty map.
    private Map<String, String> headersFor(String url) {
        if (extraHeaders == null || items == null || url == null) {
            return extraHeaders;
        }
        String host = Uri.parse(url).getHost();
        if (host != null) {
            for (StoreItem tab : items) {
                // Tabs with a null URL, or with a URL that has no host, are skipped and never
                // match.
                String tabHost = tab.url == null ? null : Uri.parse(tab.url).getHost();
                if (tabHost != null && (host.equalsIgnoreCase(tabHost) || host.toLowerCase().endsWith("." + tabHost.toLowerCase()))) {
                    return extraHeaders;
                }
            }
        }
        return new HashMap<String, String>();
    }

    // Decides where each navigation goes and drives the progress bar, the refresh spinner and the
    // history clearing.
    public class StoreWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url){
            super.onPageFinished(view, url);
            // Clears history only on the first page that finishes after reload_webview, so Back
            // cannot return to the pages seen before the reload.
            if (clearHistoryOnLoad) {
                clearHistoryOnLoad = false;
                view.clearHistory();
            }

            try {
                if(refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger2.logDebug("mainWebview onPageFinished3", url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.logDebug("mainWebview onPageStarted6", url);

            // Each page start shows the bar again at 10, even after the delayed hide from the
            // previous load.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(10);
        }

        /**
         * API 21+ variant; the String overload below repeats the same chain for older devices, so
         * a change to one must be made in both.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Logger2.logDebug("mainWebview", url);

            // Checks are substring tests taken in order, and the first match wins. For example, a
            // URL holding both "ixledor_inside=1" and "goods/detail.do?" is loaded here rather
            // than opened as a store page.
            if (url.contains("ixledor_inside=1")) {
                webView.loadUrl(url, headersFor(url));
                return true;
            }else if (url.contains("new_webviewopen")) {
                MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                return true;
            } else if (url.contains("appError_Timeout")) {
                // A timeout page sends the view back to the fallback tab with the full header map,
                // not the host-filtered one.
                webView.loadUrl(items.get(fallbackIndex).url, extraHeaders);
                return true;
            } else if (url.contains("house_browseropen")) {
                MainContentsActivity.mainContentsActivity.openBrowser(url);
                return true;
            } else if (url.contains("goods/detail.do?")) {
                MainContentsActivity.mainContentsActivity.openStore(url);
                return true;
            } else if (url.contains("order/orderStart.do?") || url.contains("fav/list.do") || url.contains("today/goodsList.do") || url.contains("qna/list.do") || url.contains("notice/list.do") || url.contains("faq/list.do") || url.contains("order/list.do") || url.equalsIgnoreCase("https://shop.example/terms") || url.equalsIgnoreCase("https://shop.example/privacy") || url.contains("plan/list.do") || url.contains("cart/list.do")
                    || url.contains("order/payInfo.do") || url.contains("timesale/list.do") || url.contains("best.do") || url.contains("brand.do") || url.contains("newGoods.do") || url.contains("category/list.do") || url.contains("brand/info.do") || url.contains("brand/receiving.do")
                    || url.contains("coupon/myList.do") || url.contains("scrap/list") || url.contains("estimate/list") || url.contains("sale/list.do") || url.contains("special/list.do") || url.contains("coupon/main.do") || url.contains("md/list.do")) {
                MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                return true;
            } else if (url.startsWith("mailto:")) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});

                try {
                    startActivity(Intent.createChooser(i, "이메일 선택"));
                } catch (ActivityNotFoundException e) {
                    // 메일 선택 시 나타나는 에러 대처 코드
                    e.printStackTrace();
                }
                return true;
            } else if (url.contains("tel:")) {
                MainContentsActivity.mainContentsActivity.callNumber(url);
                return true;
            } else if (url.contains("kakaoplus://")) {
                MainContentsActivity.mainContentsActivity.kakaoPlus(url);
                return true;
            } else {
                if(url.contains("newopen")) {
                    // "newopen" URLs open WebViewMultiActivity; for a non-detail URL it is passed
                    // as a goods list with both type extras set to 1.
                    Intent i = new Intent(getContext(), WebViewMultiActivity.class);


                    if(url.contains("goods/detail.do?")) {
                        i.putExtra("url", url);
                    } else{
                        i.putExtra("get_goods_list_url", url);
                        i.putExtra("get_activity_type", 1);
                        i.putExtra("goods_type", 1);
                    }

                    startActivity(i);
                    return true;
                } else {
                    // Other URLs load in place with host-filtered headers, and true is returned so
                    // the WebView does not load them a second time without headers.
                    view.loadUrl(url, headersFor(url));
                }
                return true;
            }
        }

        /**
         * Pre-API-21 entry point with the same order of checks as the request-based overload
         * above.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.logDebug("mainWebview", url);
            if (url.contains("ixledor_inside=1")) {
                webView.loadUrl(url, headersFor(url));
                return true;
            }
            else if (url.contains("new_webviewopen")) {
                MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                return true;
            } else if (url.contains("appError_Timeout")) {
                webView.loadUrl(items.get(fallbackIndex).url, extraHeaders);
                return true;
            } else if (url.contains("house_browseropen")) {
                MainContentsActivity.mainContentsActivity.openBrowser(url);
                return true;
            } else if (url.contains("goods/detail.do?")) {
                MainContentsActivity.mainContentsActivity.openStore(url);
                return true;
            } else if (url.contains("order/orderStart.do?") || url.contains("fav/list.do") || url.contains("today/goodsList.do") || url.contains("qna/list.do") || url.contains("notice/list.do") || url.contains("faq/list.do") || url.contains("order/list.do") || url.equalsIgnoreCase("https://shop.example/terms") || url.equalsIgnoreCase("https://shop.example/privacy") || url.contains("plan/list.do") || url.contains("cart/list.do")
                    || url.contains("order/payInfo.do") || url.contains("timesale/list.do") || url.contains("best.do") || url.contains("brand.do") || url.contains("newGoods.do") || url.contains("category/list.do") || url.contains("brand/info.do") || url.contains("brand/receiving.do")
                    || url.contains("coupon/myList.do") || url.contains("scrap/list") || url.contains("estimate/list") || url.contains("sale/list.do") || url.contains("special/list.do") || url.contains("coupon/main.do") || url.contains("md/list.do")) {
                MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                return true;
            } else if (url.startsWith("mailto:")) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});

                try {
                    startActivity(Intent.createChooser(i, "이메일 선택"));
                } catch (ActivityNotFoundException e) {
                    // 메일 선택 시 나타나는 에러 대처 코드
                    e.printStackTrace();
                }
                return true;
            } else if (url.contains("tel:")) {
                MainContentsActivity.mainContentsActivity.callNumber(url);
                return true;
            } else if (url.contains("kakaoplus://")) {
                MainContentsActivity.mainContentsActivity.kakaoPlus(url);
                return true;
            } else {
                if(url.contains("newopen")) {
                    Intent i = new Intent(getContext(), WebViewMultiActivity.class);


                    if(url.contains("goods/detail.do?")) {
                        i.putExtra("url", url);
                    } else{
                        i.putExtra("get_goods_list_url", url);
                        i.putExtra("get_activity_type", 1);
                        i.putExtra("goods_type", 1);
                    }

                    startActivity(i);
                    return true;
                } else {
                    view.loadUrl(url, headersFor(url));
                }
                return true;
            }
        }

        /**
         * Legacy error callback; the page is replaced with the bundled error_home_ref.html through
         * UserSession, and any exception there is only logged.
         */
        @Override
        public void onReceivedError(
                WebView view, int errorCode, String description, String failingUrl) {
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                UserSession.loadErrorPage(getContext(), "MainStoreWebviewFragment", "MainStoreWebviewFragment", "file:///android_asset/error_home_ref.html", view, errorCode, description, failingUrl);

            } catch (Exception ex) {
                Logger2.logVerbose("MainStoreWebviewFragment", "onReceivedError.. e=" + ex.getMessage());
            }
        }
        /**
         * On API 23+ this is called for failed sub-resources too, not only the main page; what is
         * shown is up to UserSession.loadErrorPage.
         */
        @Override
        public void onReceivedError(
                WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                super.onReceivedError(view, request, error);
                UserSession.loadErrorPage(getContext(), "MainStoreWebviewFragment", "MainStoreWebviewFragment", "file:///android_asset/error_home_ref.html", view, request, error);

            } catch (Exception ex) {
                Logger2.logVerbose("MainStoreWebviewFragment", "onReceivedError23.. e=" + ex.getMessage());
            }
        }

    }
    // Methods called from page JavaScript; they run on the WebView's own bridge thread, so each
    // one that touches views or activities posts its work to a UI handler or to the view.
    class StoreJsBridge extends BaseJsInterface {
        StoreJsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void listView(String str){
        }

        @JavascriptInterface
        public void addGoodsToCartCriteo(String productId, int price, int quantity) {
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    BasketProduct product = new BasketProduct(productId, price, quantity);
                    com.criteo.events.BasketViewEvent event = new com.criteo.events.BasketViewEvent(product);
                    event.setCurrency(Currency.getInstance("KRW"));
                    HouseApplication.criteoEventService.send(event);

                    IgawCommerceProductModel addToCartModel = new IgawCommerceProductModel()
                            .setProductID(productId)
                            .setProductName("상품")
                            .setPrice(price)
                            .setQuantity(quantity)
                            .setCurrency(IgawCommerce.Currency.KR_KRW);
                    IgawAdbrix.Commerce.addToCart(StoreWebviewFragment.this.getActivity(), addToCartModel);

                }
            });

        }

        @JavascriptInterface
        public void isOpenSideLayout(final boolean isOpen) {
            Logger2.logDebug("Javascrip", "isOpenSideLayout" + isOpen);
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainContentsActivity.mainContentsActivity.handlePageVisibility(0,isOpen);
                }
            });
        }

        @JavascriptInterface
        public void reload_webview() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    clearHistoryOnLoad = true;
                    webView.loadUrl(items.get(currentIndex).url, extraHeaders);
                }
            });
        }

        @JavascriptInterface
        public void setCartCount(final int count) {
            Logger2.logDebug("Javascrip setCartCount", "" + count);
            NewWindowWebviewActivity.mainContentsActivityNewTab.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                   if(count > 0) {
                        NewWindowWebviewActivity.mainContentsActivityNewTab.showCartBadge();
                    } else {
                        NewWindowWebviewActivity.mainContentsActivityNewTab.hideCartBadge();
                    }
                    PrefUtils.putInt(StoreWebviewFragment.this.getActivity(), "cartCount", count);
                    PrefUtils.putBoolean(StoreWebviewFragment.this.getActivity(), "cartRefresh", true);
                }
            });

        }

        @JavascriptInterface
        public void setStoreCount(final int edeal_cnt, final int favorite_store_cnt, final int store_coupon_list_cnt){
            Logger2.logDebug("Javascrip setStoreCount", edeal_cnt + "  :  " + favorite_store_cnt + "  :  " + store_coupon_list_cnt);
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void setSwipeLock(final boolean lock) {
            Logger2.logDebug("javascript lock0", ""+lock);
            NewWindowWebviewActivity.mainContentsActivityNewTab.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    NewWindowWebviewActivity.mainContentsActivityNewTab.setSwipeLock(lock);
                }
            });
        }
    }
}
