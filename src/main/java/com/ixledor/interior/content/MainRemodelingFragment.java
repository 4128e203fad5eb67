/*
 * Shows the main service web page in a WebView inside a pull-to-refresh layout, sending an
 * RSA-encrypted member sequence as an mSeq request header on each load this fragment starts.
 * onCreateView builds the user agent, cookie and mixed-content settings, and the header map, then
 * loads the page. RemodelWebViewClient sends each clicked URL, by substring match, to the host
 * activity's openers, to a new activity, to the external browser, or back into this WebView.
 * AndroidBridge lets page JavaScript call in under the name "android" and moves its work onto the
 * activity's uiHandler. Several calls depend on the static
 * MainContentsActivity.mainContentsActivity being set before the user interacts with the page.
 */
package com.ixledor.interior.content;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.ab180.airbridge.Airbridge;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.WebViewMultiActivity;
import com.ixledor.interior.common.BaseJsInterface;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint({"LongLogTag"})
public class MainRemodelingFragment extends Fragment {
    // Static reference to the most recently created instance, assigned in onCreateView so other
    // classes can reach webView; nothing in this class clears it.
    public static MainRemodelingFragment mainRemodelingFragment = null;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    public WebView webView = null;
    // Header map passed to every loadUrl this class issues. It stays null until onCreateView fills
    // it, and it holds only the mSeq key.
    private Map<String, String> extraHeaders = null;
    // Dialog holding a single spinner, built in onCreateView and cancelable with the back key.
    public Dialog progressDialog = null;
    // Steps run in a set order: views are found, WebView settings are applied, the mSeq header is
    // built, and only then does the first load run, so that load already carries the header.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remodel_new_tab, container, false);
        MainRemodelingFragment.mainRemodelingFragment = this;
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the refresh spinner off at once rather than when loading ends. The page is
                // then loaded from the main address with extraHeaders, so the mSeq header is sent
                // again.
                swipeRefreshLayout.setRefreshing(false);
                webView.loadUrl("https://main.service.example/",  extraHeaders);
            }
        });

        webView = (WebView) view.findViewById(R.id.webView);
        String appVersion = PrefUtils.getString(getActivity(),"curAppVersion");
        // Appends app and member info to the platform's default agent, giving "<default agent>
        // os/android_app;house ver:<curAppVersion> mseq:<member seq>".
        String userAgent = webView.getSettings().getUserAgentString() + " os/android_app;house ver:" + appVersion + " mseq:" + UserSession.getMemberSeq(getActivity());
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Hands the WebView and the SDK token from resources to the attribution SDK, which
        // registers its own JavaScript interface.
        Airbridge.setJavascriptInterface(webView,  getResources().getString(R.string.airbridge_web_sdk_token));
        webView.setWebViewClient(new RemodelWebViewClient());
        //AndroidBridge는 JS에서 호출할 수 있는 함수를 정의해놓은 인터페이스
        //"android"는 JS에서 어떤 interface를 사용할지 알려주기 위한 String값
        webView.addJavascriptInterface(new AndroidBridge(getActivity()), "android"); // 웹 자바스크립트 인터페이스 설정
        // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21, so older
        // devices skip both calls.
        if (Build.VERSION.SDK_INT >= 21) {
            // 2 = MIXED_CONTENT_COMPATIBILITY_MODE
            webView.getSettings().setMixedContentMode(2);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Third-party cookies must be enabled per WebView; the global setAcceptCookie call
            // alone does not cover them.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // Spinner dialog themed with HouseDialog; the ProgressBar is added with wrap_content size
        // so the dialog stays as small as the spinner.
        progressDialog = new Dialog(getActivity() ,R.style.HouseDialog);
        progressDialog.addContentView(new ProgressBar(getActivity()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setCancelable(true);

        // Reads the stored member sequence, RSA-encrypts it, and strips every line break, because
        // an HTTP header value cannot carry line breaks.
        String mSeq = new CryptoHelper().encryptRsa(PrefUtils.getString(getActivity(), "member_mseq")).replaceAll("\n", "");

        extraHeaders = new HashMap<>();
        extraHeaders.put("mSeq", mSeq);
        webView.setWebChromeClient(new WebChromeClient()
        {
            // Returning true tells the WebView the app shows the alert itself. Page JavaScript
            // stays blocked until result.confirm() runs, and the dialog is non-cancelable so that
            // the OK button is the only way out.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            };

            // OK calls result.confirm(), so JavaScript confirm() returns true, and Cancel calls
            // result.cancel(), so it returns false. With the dialog non-cancelable, exactly one of
            // these always runs.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener()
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
            };

        });
        webView.loadUrl("https://main.service.example/", extraHeaders);
        // Each finger lift clears the host activity's swipe lock, undoing a lock the page may have
        // set through setSwipeLock. Returning false leaves the touch for the WebView to handle, so
        // scrolling and clicks keep working.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        MainContentsActivity.mainContentsActivity.setSwipeLock(false);
                        break;
                }
                return false;
            }
        });
        return view;
    }
    // Page start and finish only defer to the default behaviour. Load errors are replaced by the
    // bundled error_home.html page through UserSession.loadErrorPage.
    private class RemodelWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        /**
         * Older platforms report load errors through this deprecated overload. Any exception from
         * building the error page is logged and swallowed so the callback cannot crash the app.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                UserSession.loadErrorPage(getContext(), "MainRemodelingFragment", "MainRemodelingFragment", "file:///android_asset/error_home.html", view, errorCode, description, failingUrl);
            } catch (Exception e) {
                Logger2.logVerbose("MainRemodelingFragment", "onReceivedError.. e=" + e.getMessage());
            }
        }
        /**
         * From API 23 this overload also fires for failed subresources such as images or frames,
         * not only the main page, so the request is passed on to loadErrorPage.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                super.onReceivedError(view, request, error);
                UserSession.loadErrorPage(getContext(), "MainRemodelingFragment", "MainRemodelingFragment", "file:///android_asset/error_home.html", view, request, error);
            } catch (Exception e) {
                Logger2.logVerbose("MainRemodelingFragment", "onReceivedError23.. e=" + e.getMessage());
            }
        }
        /*
       WebView의 url이 바뀔때마다 호출
        */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString(); //호출하고 싶은 링크를 파라미터를 받아옴
            // A link containing appError_Timeout reloads the main page with headers instead of the
            // link itself.
            if(url.contains("appError_Timeout")) {
                MainRemodelingFragment.this.webView.loadUrl("https://main.service.example/", extraHeaders);
            }else{
                if(url.contains("new_webviewopen")){
                    //단일창 WebView
                    MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                }else if(url.contains("house_browseropen")){
                    //브라우저 오픈
                    MainContentsActivity.mainContentsActivity.openBrowser(url);
                }else if(url.contains("supplier") || url.contains("scrap/list")|| url.contains("estimate/list")
                        || url.contains("estimate/register")|| url.contains("estimate/contract")|| url.contains("estimate/sheet")|| url.contains("estimate")
                        || url.contains("map/clusterMap")|| url.contains("portfolio/materials")|| url.contains("portfolio/areaList")|| url.contains("portfolio/with")
                        || url.contains("portfolio/supplier")|| url.contains("portfolio")){
                    MainContentsActivity.mainContentsActivity.openRemodelWebview(url);
                }else if(url.contains("fav/list.do")||url.contains("today/goodsList.do")){
                    //단일창 WebView
                    MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                }else if(url.contains("qna/list.do")|| url.contains("notice/list.do")|| url.contains("faq/list.do")|| url.equalsIgnoreCase("https://service.example/terms")|| url.equalsIgnoreCase("https://service.example/privacy")|| url.contains("plan/list.do")) {
                    //단일창 WebView
                    MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                }else if (url.startsWith("mailto:")) {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    try {
                        startActivity(Intent.createChooser(i, "이메일 선택"));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }else if(url.contains("tel:")){
                    //전화걸기
                    MainContentsActivity.mainContentsActivity.callNumber(url);
                }else if(url.contains("kakaoplus://")){
                    //카카오플러스친구
                    MainContentsActivity.mainContentsActivity.kakaoPlus(url);
                }else if(url.contains("newopen")){
                    //다중창 WebView
                    Intent intent = new Intent(getContext(), WebViewMultiActivity.class);
                    //기존 카테고리 상품형태에서 사용하는 메뉴와 신규 상품정보 싱글페이지 두가지 url 형태가 있다.
                    if(url.contains("goods/detail.do?")){
                        intent.putExtra("url", url);
                    }else{
                        intent.putExtra("get_goods_list_url", url);
                        intent.putExtra("get_activity_type", 1);
                        intent.putExtra("goods_type", 1);
                    }
                    startActivity(intent);
                }else{
                    // Service links stay in this WebView but are loaded by hand so extraHeaders go
                    // with them. If the method let the WebView load them itself, the request would
                    // lack the mSeq header.
                    if (isServiceUrl(url)) {
                        view.loadUrl(url, extraHeaders); //loadUrl을 호출하면 새로운 WebView가 생성되는 것이 아니라 기존 WebView에 그대로 url이 변경된다.
                        return true;
                    }
                    // Any link that matched no branch and is not an https service address opens in
                    // the external browser.
                    MainContentsActivity.mainContentsActivity.openBrowser(url);
                }
            }
            // True cancels the WebView's own navigation, which every branch above relies on since
            // each has already handled the link.
            return true; //true로 처리할 경우 return을 하여 해당 링크를 무시
        }
        /**
         * Older platforms call this String overload instead of the request one. It repeats the
         * same routing chain, so the two must be changed together.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.contains("appError_Timeout")) {
                MainRemodelingFragment.this.webView.loadUrl("https://main.service.example/", extraHeaders);
            }else{
                if(url.contains("new_webviewopen")){
                    //단일창 WebView
                    MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                }else if(url.contains("house_browseropen")){
                    //브라우저 오픈
                    MainContentsActivity.mainContentsActivity.openBrowser(url);
                }else if(url.contains("supplier") || url.contains("scrap/list")|| url.contains("estimate/list")
                        || url.contains("estimate/register")|| url.contains("estimate/contract")|| url.contains("estimate/sheet")|| url.contains("estimate")
                        || url.contains("map/clusterMap")|| url.contains("portfolio/materials")|| url.contains("portfolio/areaList")|| url.contains("portfolio/with")
                        || url.contains("portfolio/supplier")|| url.contains("portfolio")){
                    MainContentsActivity.mainContentsActivity.openRemodelWebview(url);
                }else if(url.contains("fav/list.do")||url.contains("today/goodsList.do")){
                    //단일창 WebView
                    MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                }else if(url.contains("qna/list.do")|| url.contains("notice/list.do")|| url.contains("faq/list.do")|| url.equalsIgnoreCase("https://service.example/terms")|| url.equalsIgnoreCase("https://service.example/privacy")|| url.contains("plan/list.do")) {
                    //단일창 WebView
                    MainContentsActivity.mainContentsActivity.openSingleWebview(url);
                }else if (url.startsWith("mailto:")) {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    try {
                        startActivity(Intent.createChooser(i, "이메일 선택"));
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }else if(url.contains("tel:")){
                    //전화걸기
                    MainContentsActivity.mainContentsActivity.callNumber(url);
                }else if(url.contains("kakaoplus://")){
                    //카카오플러스친구
                    MainContentsActivity.mainContentsActivity.kakaoPlus(url);
                }else if(url.contains("newopen")){
                    //다중창 WebView
                    Intent intent = new Intent(getContext(), WebViewMultiActivity.class);
                    //기존 카테고리 상품형태에서 사용하는 메뉴와 신규 상품정보 싱글페이지 두가지 url 형태가 있다.
                    if(url.contains("goods/detail.do?")){
                        intent.putExtra("url", url);
                    }else{
                        intent.putExtra("get_goods_list_url", url);
                        intent.putExtra("get_activity_type", 1);
                        intent.putExtra("goods_type", 1);
                    }
                    startActivity(intent);
                }else{
                    if (isServiceUrl(url)) {
                        view.loadUrl(url, extraHeaders); //loadUrl을 호출하면 새로운 WebView가 생성되는 것이 아니라 기존 WebView에 그대로 url이 변경된다.
                        return true;
                    }
                    MainContentsActivity.mainContentsActivity.openBrowser(url);
                }
            }
            return true; //true로 처리할 경우 return을 하여 해당 링크를 무시
        }
        private boolean isServiceUrl(String url) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host == null || !"https".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            // Locale.ROOT keeps lower-casing free of locale rules, such as the Turkish dotless i,
            // that could change the comparison.
            host = host.toLowerCase(Locale.ROOT);
            return host.equals("service.example") || host.endsWith(".service.example");
        }
    }
    // WebView JS를 통해서 받은 명령을 처리할 함수
    class AndroidBridge extends BaseJsInterface {
        AndroidBridge(Context context) {
            super(context);
        }
        @JavascriptInterface
        public void setInteriorBadge(String data){
            Logger2.logDebug("Javascrip setInteriorBadge", "" + data);
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainContentsActivity.mainContentsActivity.setBadgeVisibility(data);
                }
            });
        }
        @JavascriptInterface
        public void setCartCount(int count){
            Logger2.logDebug("Javascrip setCartCount", "" + count);
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        @JavascriptInterface
        public void setNewBadgeYn(final String data){
            Logger2.logDebug("Javascrip setNewBadgeYn", "" + data);
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        @JavascriptInterface
        public void isOpenSideLayout(boolean data){
            Logger2.logDebug("Javascrip" , "isOpenSideLayout"+ data);
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        @JavascriptInterface
        public void isOpenFilterLayout(boolean data){
            Logger2.logDebug("Javascrip filter" , ""+ data);
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        @JavascriptInterface
        public void showHTML(String html) {
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run()
                {
                }
            });
        }
        @JavascriptInterface
        public void setSwipeLock(final boolean data){
            Logger2.logDebug("javascript lock5", data+"");
            MainContentsActivity.mainContentsActivity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainContentsActivity.mainContentsActivity.setSwipeLock(data);
                }
            });
        }
    }
}
