/*
 * Hosts one WebView that loads the URL given in the "get_url" extra, with a progress bar, and the
 * page title shown as the screen title. In onCreate, setupWebView must run before loadUrl. It tags
 * the user agent with the app version and member sequence, enables JavaScript and DOM storage,
 * registers Airbridge's JavaScript interface, and installs the chrome and view clients. The view
 * client sends links containing "newopen" to WebViewMultiActivity and routes load errors to
 * UserSession.loadErrorPage with the bundled error_home.html. Back moves through the WebView
 * history before it closes the activity.
 */
package com.ixledor.interior.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import co.ab180.airbridge.Airbridge;

import com.ixledor.interior.R;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;

@SuppressLint("LongLogTag")
public class UserGradeNotiWebviewActivity extends BaseActivity {
    private WebView webView;
    private String url = "";
    private ProgressBar progressBar;

    private void setupWebView() {
        String house_ver = PrefUtils.getString(getApplicationContext(), "curAppVersion");
        // Appends " os/android_app;house ver:<curAppVersion> mseq:<member seq>" to the default
        // user agent, so the loaded pages can recognise the app and the member.
        String userAgent = webView.getSettings().getUserAgentString() + " os/android_app;house ver:" + house_ver + " mseq:" + UserSession.getMemberSeq(getApplicationContext());
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        Airbridge.setJavascriptInterface(webView, getResources().getString(R.string.airbridge_web_sdk_token));
        // Blocks scripts in file URLs from reading other files or origins. The bundled error page
        // is loaded from a file URL, so this matters here.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT > 14) {
            // Fixes text zoom at 100 so the page layout does not scale with the system font size.
            webView.getSettings().setTextZoom(100);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Logger2.logDebug("로그 onCreateWindow", "/" + resultMsg);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values under 10 are skipped so the bar keeps the 10 set in onPageStarted. At 100
                // the bar is hidden until the next page starts.
                if (newProgress >= 10) progressBar.setProgress(newProgress);
                if (newProgress == 100) progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText("" + title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(10);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing "newopen" opens in WebViewMultiActivity, and returning true
                // keeps this WebView from loading it. A goods detail link is passed as "url"; any
                // other link is passed as a goods list URL with activity type 1 and goods type 1.
                if (url.contains("newopen")) {
                    Intent intent = new Intent(UserGradeNotiWebviewActivity.this, WebViewMultiActivity.class);

                    if (url.contains("goods/detail.do?")) {
                        intent.putExtra("url", url);
                    } else {
                        intent.putExtra("get_goods_list_url", url);
                        intent.putExtra("get_activity_type", 1);
                        intent.putExtra("goods_type", 1);
                    }
                    startActivity(intent);
                    return true;
                }
                // Returning false lets this WebView load every other URL itself.
                return false;
            }

            // The four-argument callback is the older one, and the request-based overload below
            // serves newer API levels. Both show the same error page, and any exception is only
            // logged so that error handling cannot crash the activity.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    UserSession.loadErrorPage(getApplicationContext(), "UserGradeNotiWebviewActivity", "UserGradeNotiWebviewActivity", "file:///android_asset/error_home.html", view, errorCode, description, failingUrl);
                } catch (Exception e) {
                    Logger2.logVerbose("UserGradeNotiWebviewActivity", "onReceivedError.. e=" + e.getMessage());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                try {
                    super.onReceivedError(view, request, error);
                    UserSession.loadErrorPage(getApplicationContext(), "UserGradeNotiWebviewActivity", "UserGradeNotiWebviewActivity", "file:///android_asset/error_home.html", view, request, error);
                } catch (Exception e) {
                    Logger2.logVerbose("UserGradeNotiWebviewActivity", "onReceivedError23.. e=" + e.getMessage());
                }
            }

            // SSL Error Handling
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Both dialog buttons call handler.cancel(), so after a certificate error the page
                // load stops whichever button the user picks.
                AlertDialog.Builder alert_ssl = new AlertDialog.Builder(UserGradeNotiWebviewActivity.this);
                alert_ssl.setMessage("계속 진행하시겠습니까?");
                alert_ssl.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                alert_ssl.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                AlertDialog alertDialog = alert_ssl.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while the WebView has history; when there is none, closes the
        // activity.
        if (webView.canGoBack()) webView.goBack();
        else finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_grade_noti_webview);

        webView = findViewById(R.id.user_grade_webview);
        progressBar = findViewById(R.id.user_grade_progress_bar);

        setAllIconsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        try {
            url = getIntent().getStringExtra("get_url");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Runs before loadUrl so the user agent, settings and clients already apply to the first
        // request.
        setupWebView();

        webView.loadUrl(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
