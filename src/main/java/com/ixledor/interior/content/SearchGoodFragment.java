/*
 * Shows search results for the keyword held in SearchResultActivity's static fields inside a
 * WebView, and decides where every link the page opens should go. onCreateView sets up the
 * WebView: a user agent that carries the app version and member sequence, zoom, JavaScript,
 * cookies, and native dialogs for script alerts. It then loads the search page with an
 * RSA-encrypted member-sequence header, and loadSearchUrl repeats that load for a new keyword.
 * SearchWebViewClient checks each navigation against an ordered list of substrings. Some paths
 * open WebViewSingleActivity or WebViewMultiActivity, app-scheme links go to external apps or the
 * store, and HTTPS pages on the service's own hosts stay in this view with the header. The touch
 * listener and the JavaScript bridge both change paging on the static
 * SearchResultActivity.searchResultActivity instance.
 */
package com.ixledor.interior.content;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import co.ab180.airbridge.Airbridge;

import com.google.android.gms.analytics.HitBuilders;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.SearchResultActivity;
import com.ixledor.interior.activity.WebViewMultiActivity;
import com.ixledor.interior.activity.WebViewSingleActivity;
import com.ixledor.interior.common.BaseJsInterface;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lives inside SearchResultActivity and reads its static keyword, member sequence, tracker and
 * instance, so it depends on that activity having set them.
 */
public class SearchGoodFragment extends Fragment{

    /**
     * Created in onCreateView; loadSearchUrl and the client's timeout reload use it, so
     * loadSearchUrl only has a view to load into after onCreateView has run.
     */
    private WebView webView = null;
    /**
     * Extra request headers with a single "mSeq" entry holding the encrypted member sequence; only
     * search loads and URLs that pass isServiceUrl are sent with it.
     */
    private Map<String, String> headers = null;
    private Dialog progressDialog = null;
    public String appScheme = "house_shopping://";
    /**
     * Last URL-encoded keyword; the timeout branch reuses it to reload the same search.
     */
    private String encodedSearch = null;
    public Handler handler = new Handler();

    /**
     * ACTION_DIAL only opens the dialer with the number filled in from the tel: URI, so no call is
     * placed and no call permission is needed.
     */
    private void dial(String url) {

        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        startActivity(i);
    }

    /**
     * Builds an ACTION_SEND intent with the given string as its data URI and asks the package
     * manager for matching default-category activities. It returns true when at least one exists,
     * and a null list counts as none.
     */
    private boolean hasShareTarget(String string) {

        Uri uri = Uri.parse(string);

        Intent i = new Intent(Intent.ACTION_SEND, uri);

        PackageManager packageManager = getActivity().getPackageManager();

        List<ResolveInfo> list = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);

        if (list == null) return false;
        return list.size() > 0;
    }

    /**
     * Decides which URLs may receive the encrypted header. Only HTTPS with a host counts, the host
     * is lowercased before comparison, and it must equal the service domain or end with a dot plus
     * that domain. A longer host name that merely ends in the same letters without the dot does
     * not match.
     */
    private boolean isServiceUrl(String url) {

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("shop.example") || host.endsWith(".shop.example");
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is the only
     * path that returns false; any other exception is not caught here.
     */
    public static boolean isPackageInstalled(Context ctx, String pkgName) {

        try {
            ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Called when the page navigates to the terms URL; opens it in WebViewSingleActivity with a
     * title from resources and the slide-in-from-right transition.
     */
    private void openTerms() {

        Intent mIntent = new Intent(getActivity(), WebViewSingleActivity.class);
        mIntent.putExtra("url", "https://shop.example/terms");
        mIntent.putExtra("title", getResources().getString(R.string.title_policy_1));
        startActivity(mIntent);
        getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Same as openTerms, but for the privacy page and its own title string.
     */
    private void openPrivacy() {

        Intent mIntent = new Intent(getActivity(), WebViewSingleActivity.class);
        mIntent.putExtra("url", "https://shop.example/privacy");
        mIntent.putExtra("title", getResources().getString(R.string.title_policy_2));
        startActivity(mIntent);
        getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    //현재 검색어로 검색 결과를 다시 불러온다.
    public void loadSearchUrl() {

        // Skips the reload unless a SearchResultActivity instance is registered in its static
        // field.
        if(SearchResultActivity.searchResultActivity != null) {

            // Builds the header only while it is still null, so later reloads reuse the value
            // encrypted first rather than re-encrypting mSeq.
            if(headers == null) {
                CryptoHelper cryptoHelper = new CryptoHelper();
                // Newlines are removed from the encrypted text so it fits in a single header line.
                String encodedSeq = cryptoHelper.encryptRsa(SearchResultActivity.mSeq).replaceAll("\n", "");

                headers = new HashMap<String, String>();
                headers.put("mSeq", encodedSeq);
            }

            try {
                // Encodes as form data, e.g. "sofa bed" becomes "sofa+bed" and "가구" becomes
                // "%EA%B0%80%EA%B5%AC"; if encoding throws, encodedSearch keeps its previous
                // value.
                encodedSearch = URLEncoder.encode(SearchResultActivity.search, "UTF-8");
            } catch (Exception e) {
            }

            webView.loadUrl("https://store.shop.example//search/goods.do?keyword=" + encodedSearch, headers);
        }
    }
    /**
     * Set only in onAttach and only when the context is an Activity; the JavaScript dialogs need
     * it as their window, and with it null they decline so the WebView handles the dialog itself.
     */
    private Activity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_search_webview, container, false);

        webView = (WebView) view.findViewById(R.id.webView);

        webView.setWebChromeClient(new WebChromeClient());

        String ver = PrefUtils.getString(getActivity(), "curAppVersion");
        String defaultAgent = webView.getSettings().getUserAgentString();
        // Appends app markers to the default agent, e.g. with version "3.1" and member 42 the
        // suffix is " os/android_app;house ver:3.1 mseq:42", which lets the server identify app
        // requests.
        String userAgent = defaultAgent + " os/android_app;house ver:" + ver + " mseq:" + UserSession.getMemberSeq(getActivity());
        webView.getSettings().setUserAgentString(userAgent);

        // Wide viewport plus overview mode fit the page to the screen width on first load.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);

        // These setters exist from API 16; they stop pages loaded from file URLs reading other
        // files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        //롤리팝 미만에서는 소프트웨어 레이어 사용
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // JavaScript is required for the page scripts, the bridge and the Airbridge interface; DOM
        // storage lets page scripts keep localStorage data.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Registers the Airbridge web SDK interface with the token from resources so page events
        // can reach the Airbridge SDK.
        Airbridge.setJavascriptInterface(webView, getResources().getString(R.string.airbridge_web_sdk_token));



        webView.setWebViewClient(new SearchWebViewClient());

        // Adds Javascript interface for swipe lock
        webView.addJavascriptInterface(new SwipeLockBridge(getActivity()), "android");

        // A cancelable dialog whose only content is a wrap-content spinner, using the HouseDialog
        // style.
        progressDialog = new Dialog(getActivity(), R.style.HouseDialog);

        ProgressBar pb = new ProgressBar(getActivity());
        progressDialog.addContentView(pb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        progressDialog.setCancelable(true);

        // Replaces the plain WebChromeClient set earlier, so script alert and confirm calls are
        // shown as native dialogs.
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
            {
                // Returning true means this code owns the JsResult; the dialog is non-cancelable
                // so the only way out is the button that calls confirm, which unblocks the page
                // script.
                if(activity!=null){
                    new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
                }else{
                    // False hands the alert back to the WebView's default handling.
                    return false;
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result)
            {
                // OK resolves the script's confirm() to true through result.confirm(), Cancel to
                // false through result.cancel(); back and outside taps are disabled so one of the
                // two always runs.
                if(activity!=null){
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
                }else{
                    return false;
                }
            };
        });

        // From Lollipop on, mixed-content compatibility lets some HTTP subresources load on HTTPS
        // pages, and third-party cookies are turned on for this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // Rebuilt on every view creation, so each new view encrypts the current member sequence
        // afresh.
        CryptoHelper cryptoHelper = new CryptoHelper();
        String encodedSeq = cryptoHelper.encryptRsa(SearchResultActivity.mSeq).replaceAll("\n", "");

        headers = new HashMap<String, String>();
        headers.put("mSeq", encodedSeq);

        try {
            encodedSearch = URLEncoder.encode(SearchResultActivity.search, "UTF-8");
        } catch (Exception e) {
        }

        webView.loadUrl("https://store.shop.example//search/goods.do?keyword=" + encodedSearch, headers);

        // On finger lift, paging on the search activity's pager is turned off; returning false
        // lets the WebView still receive every touch event for scrolling and taps.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        SearchResultActivity.searchResultActivity.setPagingEnabled(false);
                        break;
                }

                return false;
            }
        });

        return view;
    }

    /**
     * Routes page navigations. Returning true means this code handled the URL, and returning false
     * lets the WebView load it itself. Both shouldOverrideUrlLoading overloads carry the same
     * rules: API 24+ calls the request version, older WebViews the string version, so a rule
     * change must be made in both.
     */
    private class SearchWebViewClient extends WebViewClient {

        /**
         * Only logs the finished URL.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Logger2.logDebug("search_result finish", url);
        }

        /**
         * Only logs the starting URL.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Logger2.logDebug("search_result start", url);
        }

    	@SuppressWarnings("deprecation")
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger2.logInfo("NICE", "NicePay OverrideUrlLoading : " + url);

            // A timeout marker in the URL replaces the navigation with a reload of the current
            // search, headers included.
            if (url.contains("appError_Timeout")) {
                webView.loadUrl("https://store.shop.example//search/goods.do?keyword=" + encodedSearch, headers);
            } else if (url.contains("new_webviewopen")) {
                Intent i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.contains("house_browseropen")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } else if (url.contains("goods/detail.do?")) {
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                eventBuilder.setCategory("SearchResultActivity");
                eventBuilder.setAction("Click_list2");
                eventBuilder.setLabel("goto_goods");
                SearchResultActivity.tracker.send(eventBuilder.build());

                Intent i = new Intent(getActivity(), WebViewMultiActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.contains("order/orderStart.do?")) {

                Intent i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.contains("fav/list.do")) {

                Intent i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.contains("today/goodsList.do")) {

                Intent i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.contains("qna/list.do")) {

                Intent i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.contains("notice/list.do")) {

                Intent i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.contains("faq/list.do")) {

                Intent i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.contains("order/list.do")) {

                Intent i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.startsWith("ispmobile")) {
                if(isPackageInstalled(getActivity(),"kvp.jjy.MispAndroid320")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
                return true;
            } else if (url.startsWith("kftc-bankpay")) {
                return true;
            } else if(url != null && (url.contains("vguard") || url.contains("droidxantivirus") || url.contains("lottesmartpay") || url.contains("smshinhancardusim://") || url.contains("shinhan-sr-ansimclick") || url.contains("v3mobile") || url.endsWith(".apk") || url.contains("smartwall://") || url.contains("appfree://") || url.contains("market://") || url.contains("ansimclick://") || url.contains("ansimclickscard") || url.contains("ansim://") || url.contains("mpocket") || url.contains("mvaccine") || url.contains("market.android.com") || url.startsWith("intent://") || url.contains("http://m.ahnlab.com/kr/site/download"))) {

                // Payment and security app links are handed to external apps
                try {
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                		intent.setSelector(null);
                        Logger2.logInfo("NICE", "intent getDataString +++===>" + intent.getDataString());
                    } catch (URISyntaxException e) {
                        Logger2.logVerbose("Browser", "Bad URI " + url + ":" + e.getMessage());
                        return false;
                    }

                    if(url.startsWith("intent")) {
                        if (getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
                            String packagename = intent.getPackage();
                            if (packagename != null) {
                                Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                return true;
                            }
                        }

                        Uri uri = Uri.parse(intent.getDataString());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    } else {
                        // Non-intent URLs from the list are passed unchanged to ACTION_VIEW.
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent1);
                        return true;
                    }
                } catch (Exception e) {
                    // Any failure while resolving or launching is logged, and false lets the
                    // WebView try to load the URL itself.
                    Logger2.logInfo("NICE", e.getMessage());
                    return false;
                }
            } else if (url.contains("kakaoplus://")) {
                // Probes whether any app can receive a send intent for the link URI; if so the URL
                // is opened directly, otherwise a not-installed toast is shown and the store
                // details page is opened.
                if (hasShareTarget("kakaolink://sendurl")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    new ToastHelper(getActivity()).show(getResources().getString(R.string.kakaotalk_uninstalled), Toast.LENGTH_LONG);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=com.kakao.talk"));
                    startActivity(i);
                }
            } else if (url.startsWith(appScheme)) {
                // Unwraps the target after the prefix; only targets that pass isServiceUrl get the
                // encrypted header, others are loaded with none.
                String target = url.substring(appScheme.length());
                if (isServiceUrl(target)) {
                    view.loadUrl(target, headers);
                } else {
                    view.loadUrl(target);
                }
                return true;
            } else if (url.contains("tel:")) {
                dial(url);
                return true;
            } else if (url.equalsIgnoreCase("https://shop.example/terms")) {
                openTerms();
                return true;
            } else if (url.equalsIgnoreCase("https://shop.example/privacy")) {
                openPrivacy();
                return true;
            } else if (url.contains("com.kakao.talk")) {
                return true;
            } else if (url.startsWith("mailto:")) {
                // Sends to the fixed support address in EXTRA_EMAIL, not the address in the mailto
                // link; message/rfc822 limits the chooser to mail apps, and having none is caught
                // and logged.
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});

                try {
                    startActivity(Intent.createChooser(emailIntent, "이메일 선택"));
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                return true;
            } else if (url.contains("plan/list.do")) {
                // Plan pages also open in WebViewSingleActivity, the same as the path branches
                // above.
                Intent i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else {
                // "newopen" URLs open WebViewMultiActivity: detail URLs as "url", anything else as
                // a goods-list URL with activity type 1 and goods type 1.
                if (url.contains("newopen")) {
                    Intent intent = new Intent(getContext(), WebViewMultiActivity.class);
                    if (url.contains("goods/detail.do?")) {
                        intent.putExtra("url", url);
                    } else {
                        intent.putExtra("get_goods_list_url", url);
                        intent.putExtra("get_activity_type", 1);
                        intent.putExtra("goods_type", 1);
                    }
                    startActivity(intent);
                } else {
                    // Remaining service-host HTTPS URLs are loaded here so the header goes with
                    // them; every other URL returns false and loads in the WebView without it.
                    if (isServiceUrl(url)) {
                        view.loadUrl(url, headers);
                        return true;
                    }
                    return false;
                }
            }

            // Reached by the branches that do not return themselves; they count as handled.
            return true;
        }
    	
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Intent i = new Intent();
            String url = request.getUrl().toString();
            Logger2.logDebug("WebViewSingleActivity", url);

            // Timeout marker: reload the current search with headers, the same as the string
            // overload.
            if (url.contains("appError_Timeout")) {
                webView.loadUrl("https://store.shop.example//search/goods.do?keyword=" + encodedSearch, headers);
            } else if (url.contains("new_webviewopen")) {
                i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
            } else if (url.contains("house_browseropen")) {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            } else if (url.contains("goods/detail.do?")) {

                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                eventBuilder.setCategory("SearchResultActivity");
                eventBuilder.setAction("Click_list2");
                eventBuilder.setLabel("goto_goods");
                // Same analytics event as the string overload, so both WebView paths are counted
                // alike.
                SearchResultActivity.tracker.send(eventBuilder.build());

                i = new Intent(getActivity(), WebViewMultiActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;

            } else if (url.contains("order/orderStart.do?")) {

                i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;

            } else if (url.contains("fav/list.do")) {

                i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;

            } else if (url.contains("today/goodsList.do")) {

                i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;

            } else if (url.contains("qna/list.do")) {

                i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;

            } else if (url.contains("notice/list.do")) {

                i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;

            } else if (url.contains("faq/list.do")) {

                i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;

            } else if (url.contains("order/list.do")) {

                i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;
                
            } else if (url.startsWith("ispmobile")) {
                // Launch only if the named package is installed; the custom scheme is consumed
                // either way.
                if(isPackageInstalled(getActivity(),"kvp.jjy.MispAndroid320")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);                    
                }
                return true;
            } else if (url.startsWith("kftc-bankpay")){
                return true;
            
           } else if(url != null && (url.contains("vguard") || url.contains("droidxantivirus") || url.contains("lottesmartpay") || url.contains("smshinhancardusim://") || url.contains("shinhan-sr-ansimclick") || url.contains("v3mobile") || url.endsWith(".apk") || url.contains("smartwall://") || url.contains("appfree://") || url.contains("market://") || url.contains("ansimclick://") || url.contains("ansimclickscard") || url.contains("ansim://") || url.contains("mpocket") || url.contains("mvaccine") || url.contains("market.android.com") || url.startsWith("intent://") || url.contains("http://m.ahnlab.com/kr/site/download") )) {
                                      
                // Payment and security app links are handed to external apps
                try {
                    Intent intent = null;
                    try {
                        // Parses intent and scheme URLs the same way as the string overload,
                        // clearing component and selector.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                		intent.setSelector(null);
                        Logger2.logInfo("NICE", "intent getDataString +++===>" + intent.getDataString());
                    } catch (URISyntaxException e) {
                        Logger2.logVerbose("Browser", "Bad URI " + url + ":" + e.getMessage());
                        return false;
                    }

                    // Falls back to a store search when an intent URL names a package that nothing
                    // resolves.
                    if(url.startsWith("intent")) {
                        if (getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
                            String packagename = intent.getPackage();
                            if (packagename != null) {
                                Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                return true;
                            }
                        }

                        Uri uri = Uri.parse(intent.getDataString());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    } else {
                        // Non-intent app and store links go unchanged to ACTION_VIEW.
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent1);
                        return true;
                    }
                } catch (Exception e) {
                    Logger2.logInfo("NICE", e.getMessage());
                    return false;
                    }
    		} else if (url.contains("kakaoplus://")) {
                // Same send-target probe and store fallback as the string overload.
                if (hasShareTarget("kakaolink://sendurl")) {
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    new ToastHelper(getActivity()).show(getResources().getString(R.string.kakaotalk_uninstalled), Toast.LENGTH_LONG);
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=com.kakao.talk"));
                    startActivity(i);
                }
            } else if (url.startsWith(appScheme)) {
                String target = url.substring(appScheme.length());
                // Only service-host targets unwrapped from the app scheme receive the header.
                if (isServiceUrl(target)) {
                    view.loadUrl(target, headers);
                } else {
                    view.loadUrl(target);
                }
                return true;
            } else if (url.contains("tel:")) {
                dial(url);
                return true;
            } else if (url.equalsIgnoreCase("https://shop.example/terms")) {

                openTerms();
                return true;
            } else if (url.equalsIgnoreCase("https://shop.example/privacy")) {

                openPrivacy();
                return true;
            } else if (url.contains("com.kakao.talk")) {
                return true;
            } else if (url.startsWith("mailto:")) {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});

                try {
                    startActivity(Intent.createChooser(emailIntent, "이메일 선택"));
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                return true;
            } else if (url.contains("plan/list.do")) {
                i = new Intent(getActivity(), WebViewSingleActivity.class);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
                return true;

            } else {
                // Same "newopen" extras as the string overload: detail URL as "url", otherwise the
                // goods-list extras.
                if (url.contains("newopen")) {
                    i = new Intent(getContext(), WebViewMultiActivity.class);
                    if (url.contains("goods/detail.do?")) {
                        i.putExtra("url", url);
                    } else {
                        i.putExtra("get_goods_list_url", url);
                        i.putExtra("get_activity_type", 1);
                        i.putExtra("goods_type", 1);
                    }
                    startActivity(i);

                } else {
                    // Service-host URLs are loaded here with headers; false leaves other URLs to
                    // the WebView.
                    if (isServiceUrl(url)) {
                        view.loadUrl(url, headers);
                        return true;
                    }
                    return false;
                }
            }
            // Branches that fall out of the chain are treated as handled.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);

                //에러시 로딩실패 페이지 표시
                String file_url = "file:///android_asset/error_home.html";

                UserSession.loadErrorPage(getContext(), "SearchGoodFragment", "SearchGoodFragment", file_url, view, errorCode, description, failingUrl);

            } catch (Exception e) {
                Logger2.logVerbose("SearchGoodFragment", "onReceivedError.. e=" + e.getMessage());
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                super.onReceivedError(view, request, error);

                String file_url = "file:///android_asset/error_home.html";

                UserSession.loadErrorPage(getContext(), "SearchGoodFragment", "SearchGoodFragment", file_url, view, request, error);
            } catch (Exception e) {
                Logger2.logVerbose("SearchGoodFragment", "onReceivedError23.. e=" + e.getMessage());
            }
        }
    }

    /**
     * JavaScript bridge exposed as "android"; its only method lets the page switch paging on the
     * search activity.
     */
    class SwipeLockBridge extends BaseJsInterface {

        SwipeLockBridge(Context context) {

            super(context);
        }

        @JavascriptInterface
        public void setSwipeLock(final boolean lock) {

            Logger2.logDebug("SearchGoodFragment 1", "setSwipeLock" + lock);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Forwards the flag as-is to setPagingEnabled.
                    SearchResultActivity.searchResultActivity.setPagingEnabled(lock);
                }
            });
        }
    }

}
