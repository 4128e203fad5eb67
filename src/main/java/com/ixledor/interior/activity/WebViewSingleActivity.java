package com.ixledor.interior.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.ab180.airbridge.Airbridge;

import com.criteo.events.BasketViewEvent;
import com.criteo.events.ProductListViewEvent;
import com.criteo.events.TransactionConfirmationEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.ImageShareBroadcastReceiver;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.savecontent.SelectPhotoActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.MyJavaScriptInterface;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MarketingDialog;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.dialog.NormalAlertDialog;
import com.ixledor.interior.model.OrderItem;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.kakao.auth.Session;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses lint's log-tag length check, because several tags used below, such as the ones for
 * the JavaScript interface methods, are longer than lint allows.
 */
@SuppressLint("LongLogTag")
public class WebViewSingleActivity extends BaseActivity {

    /**
     * Newest instance, set in onCreate. onDestroy clears it only while it still points at the
     * instance being destroyed, so a newer screen keeps its reference. Static callers must expect
     * null.
     */
    public static WebViewSingleActivity webViewSingleActivity = null;
    /**
     * Facebook App Events logger, created in onCreate and used only by setGoodsPrice to log
     * purchases in KRW.
     */
    private AppEventsLogger analyticsLogger;
    /**
     * True while the page has reported its buy popup as open through setOpenOption. While it is
     * true, onBackPressed closes the popup through JavaScript and resets the flag instead of
     * leaving the screen.
     */
    private boolean buyPopupOpen;
    /** The order start page the bank-pay result posts to (a fixed LAN address in the code): setting house.web.order. */
    static final String ORDER_START_URL = System.getProperty("house.web.order", "http://192.168.0.81/order/orderStart.do");
    /**
     * Google Analytics tracker. onCreate sends exactly one screen view through it per instance.
     */
    private Tracker tracker;

    /**
     * Assigned in onCreate. The client, the JavaScript callbacks and onBackPressed use it without
     * a null check, so they rely on onCreate having run; only the bank-pay part of
     * onActivityResult tests it for null.
     */
    private WebView webView = null;
    /**
     * Last URL that finished loading, or the start URL chosen in onCreate. The local error home
     * page is never stored here, so the appError_Timeout link always reloads the last real page.
     * It is empty when onCreate falls back to the error page and stays null when the ISP-cancel
     * dialog is shown.
     */
    private String currentUrl = null;
    /**
     * Headers sent with every load this activity starts itself. It holds only the encrypted mSeq
     * header and stays null when the member_mseq preference is missing.
     */
    public Map<String, String> extraHeaders = null;
    /**
     * Callback that receives the chooser result. onActivityResult answers it and clears it. Before
     * a new callback replaces it, an older pending one is answered with null, so no page request
     * is left waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * file: URI of the temp file that the camera writes to. After processing, onActivityResult
     * rewrites it to point at the saved copy.
     */
    private String cameraPhotoPath;
    /**
     * Callback most recently offered by onShowFileChooser on API 23 and up. It waits here across
     * the permission request and is moved into filePathCallback when the chooser actually opens.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Single-URI callback, read only by the pre-Lollipop branch of onActivityResult.
     */
    private ValueCallback<Uri> legacyUploadCallback;
    /**
     * Markup of the last finished page, delivered by showHTML and checked there for the server's
     * 404 page.
     */
    private String pageHtml;
    /**
     * Title of the last finished page, as reported by the WebView in onPageFinished.
     */
    private String pageTitle;

    /**
     * Set once showHTML has swapped in the local error page, and also when an order detail link
     * opens in a new screen. While it is true, showHTML no longer redirects to the error page,
     * which stops a second swap.
     */
    private boolean errorReloaded = false;
    /**
     * Prefix of links that wrap another URL. The rest of the link either loads here or opens in a
     * browser, depending on isAppUrl.
     */
    public String wapScheme = "house_shopping://";
    /**
     * Form target and callback value for the bank-transfer success post in onActivityResult. Both
     * are empty by default, so they must be set before the bank app returns its result.
     */
    public String bankPayPostUrl = "";
    public String bankPayCallbackParam = "";
    /**
     * Shown when a page starts and dismissed when it finishes. It is null by default, and both
     * showLoading and hideLoading do nothing until something assigns it.
     */
    public Dialog loadingDialog = null;
    /**
     * Title that was most recently blanked in onPageFinished. A later page with the same title is
     * blanked too.
     */
    private String lastPageTitle = "";

    /**
     * Last price parsed by setGoodsPrice, used for that call's purchase events.
     */
    private double goodsPrice = 0;

    /**
     * ACTION_DIAL only fills the number into the dialer and places no call, so no call permission
     * is needed. The whole tel: URL is passed as the intent data.
     */
    private void dialPhone(String telUrl) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl)));
    }

    // The app's own hosts (those of the API, web and store settings, and the shop's homestyle.example)
    // load here with the bridge and the member header.
    private boolean isAppUrl(String url) {
        // A URL with no parsable host yields a null host here. Such a URL can then match only
        // through MainContentsActivity.isHostOf, because the remaining comparisons are guarded by
        // the null check.
        String host = Uri.parse(url).getHost();
        return MainContentsActivity.isHostOf(url, Uri.parse(HouseApi.BASE_URL_USER_GRADE_NOTI).getHost())
                || MainContentsActivity.isHostOf(url, "homestyle.example")
                || host != null && (host.equalsIgnoreCase(Uri.parse(HouseApi.BASE_URL).getHost())
                        || host.equalsIgnoreCase(Uri.parse(AppConstants2.ADD_CART_API).getHost()));
    }

    /**
     * Hands the URL to any app that can view it. When no such app exists, the exception is printed
     * and nothing else happens.
     */
    private void openInBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of the storage permission request that openFileChooser makes with code 1. Only the
     * first result is checked, which is READ_EXTERNAL_STORAGE. On grant, this builds the same
     * camera-or-gallery chooser as openFileChooser. On denial, it answers the page's callback with
     * null so the file input is released, then offers the app settings.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (filePathCallback != null) {
                    // Answering an older pending callback with null before replacing it releases
                    // that earlier page request.
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = fileChooserCallback;

                // The camera is offered only when some app handles image capture and a temp file
                // could be created; otherwise the chooser lists the gallery alone.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photoFile != null) {
                        // Stored with a file: prefix. onActivityResult strips the prefix again to
                        // open the file.
                        cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }

                // Gallery picker limited to openable images. It is the chooser's main intent, and
                // the camera intent is added as an extra initial option.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "이미지 선택하기");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // Request code 1 is what onActivityResult checks to route this result to
                // filePathCallback.
                startActivityForResult(chooserIntent, 1);
            } else {
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                    fileChooserCallback = null;
                }
                // Shown after the callback is cleared, so the page is released even if the user
                // ignores the dialog.
                showPermissionDialog();
            }
        }
    }

    /**
     * Explains the denied permission. The positive button calls openAppSettings from the base
     * class; the negative button only closes the dialog.
     */
    private void showPermissionDialog() {
        NormalAlertDialog dialog = new NormalAlertDialog(this, new NormalAlertDialog.NormalAlertListener() {
            @Override
            public void onPositive() {
                openAppSettings();
            }

            @Override
            public void onNegative() {

            }
        });
        dialog.showVerticalAlert(false, getResources().getString(R.string.permission_dlg_title), getResources().getString(R.string.permission_dlg_msg), "권한 허용하러 가기", "취소");
        dialog.show();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainContentsActivity in the task and finishes
     * every activity above it, this screen included.
     */
    private void goMainPage() {
        Intent intent = new Intent(WebViewSingleActivity.this, MainContentsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Creates an empty JPEG in the app-specific pictures directory for the camera to write into.
     * createTempFile puts a unique number after the img_ plus yyyyMMdd_HHmmss prefix, so two
     * captures in the same second still get different files. An IOException here makes callers
     * drop the camera option.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Logger2.logDebug("webview filepath", storageDir + imageFileName + ".jpg");
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * WebView client for this screen. It drives the loading dialog, the title and the error pages,
     * and it decides where each followed link goes. Each routing branch either handles the link
     * itself and returns true, or returns false to let the WebView load the link on its own.
     */
    public class HouseWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs a script in the page that passes the whole document markup to the native
            // showHTML method. This works only because onCreate registers the interface under the
            // name android.
            view.loadUrl("javascript:window.android.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            pageTitle = view.getTitle();
            // Title rule: on goods detail pages, or when the title repeats the one last blanked,
            // the bar is cleared and that title is remembered; otherwise the title is shown. For
            // example, two non-detail pages both titled A both show A, because lastPageTitle
            // changes only when a title is blanked. A goods detail page titled B blanks the bar
            // and stores B, so a following page titled B is blanked as well.
            if (pageTitle != null && pageTitle.length() > 0)  {
                Logger2.logDebug("0000 title", pageTitle + "  :  " + url);
                if ((url.contains("goods/detail.do?")) || (lastPageTitle.equalsIgnoreCase(pageTitle))) {
                    setTitleText("");
                    lastPageTitle = pageTitle;
                } else {
                    setTitleText(pageTitle);
                }
            }

            // The error home asset page is excluded so that currentUrl keeps the last real page
            // for the timeout retry link.
            if (view.getUrl() != null && !view.getUrl().equalsIgnoreCase("file:///android_asset/error_home.html")) {
                Logger2.logDebug("webview onPageFinished", view.getUrl());
                currentUrl = view.getUrl();
            }

            // Pairs with showLoading in onPageStarted, so the dialog is up only while a page
            // loads.
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        /**
         * Error callback used by older WebViews. Both overloads hand the failure and the
         * error.html asset to UserSession.loadErrorPage, and any exception it throws is only
         * logged.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                UserSession.loadErrorPage(WebViewSingleActivity.this.getApplicationContext(), "WebViewSingleActivity", "WebViewSingleActivity", "file:///android_asset/error.html", view, errorCode, description, failingUrl);
            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "onReceivedError.. e=" + e.getMessage());
            }
        }

        /**
         * Error callback used on API 23 and up, with the same handling as the older overload.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                super.onReceivedError(view, request, error);
                UserSession.loadErrorPage(WebViewSingleActivity.this.getApplicationContext(), "WebViewSingleActivity", "WebViewSingleActivity", "file:///android_asset/error.html", view, request, error);
            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "onReceivedError23.. e=" + e.getMessage());
            }
        }

        @TargetApi(11)
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            int code = error.getPrimaryError();
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
            Intent dhIntent = new Intent();
            // This local variable shadows the currentUrl field. The field is reached as
            // WebViewSingleActivity.this.currentUrl.
            String currentUrl = url.getUrl().toString();
            Logger2.logDebug("webviewactivity", currentUrl);
            // Retry link on the error page: reloads the last page that finished, with the member
            // header.
            if (currentUrl.contains("appError_Timeout")) {
                webView.loadUrl(WebViewSingleActivity.this.currentUrl, extraHeaders);
                return true;
            }

            // Links marked new_webviewopen open in a fresh single web screen while this one stays
            // on its page. A failure to open is swallowed, and true is still returned.
            if (currentUrl.contains("new_webviewopen")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                } catch (Exception ignored) {
                }
                return true;
            } else if (currentUrl.contains("house_browseropen")) {
                // Hands the link to whichever outside app claims it. No catch surrounds this call.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                WebViewSingleActivity.this.startActivity(intent);
                return true;
            } else if (currentUrl.startsWith("ispmobile")) {
                // ISP payment links go out only when the package named here is installed.
                // Otherwise the link is dropped, because true is returned either way.
                boolean isExistIsp = isPackageInstalled(getApplicationContext(), "kvp.jjy.MispAndroid320");

                if (isExistIsp) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                    WebViewSingleActivity.this.startActivity(intent);
                }
                return true;
            } else if (currentUrl != null && (currentUrl.contains("vguard") || currentUrl.contains("droidxantivirus")
                    || currentUrl.contains("lottesmartpay") || currentUrl.contains("smshinhancardusim://") || currentUrl.contains("shinhan-sr-ansimclick")
                    || currentUrl.contains("v3mobile") || currentUrl.endsWith(".apk")
                    || currentUrl.contains("smartwall://") || currentUrl.contains("appfree://") || currentUrl.contains("market://") || currentUrl.contains("ansimclick://") || currentUrl.contains("ansimclickscard") || currentUrl.contains("ansim://")
                    || currentUrl.contains("mpocket") || currentUrl.contains("mvaccine") || currentUrl.contains("market.android.com") || currentUrl.startsWith("intent://") || currentUrl.contains("http://m.ahnlab.com/kr/site/download"))) {
                // Payment, card security, antivirus and store links matched above are handed to
                // other apps. Each is parsed as an intent URI, and the BROWSABLE category plus the
                // cleared component and selector stop it from naming a specific component. A parse
                // failure, or any exception later on, returns false so the WebView tries to load
                // the link itself.
                Intent intent = null;

                try {
                    try {
                        intent = Intent.parseUri(currentUrl, Intent.URI_INTENT_SCHEME);

                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        Logger2.logInfo("NICE", "intent getDataString +++===>"
                                + intent.getDataString());
                    } catch (URISyntaxException ex) {
                        Logger2.logVerbose("Browser", "Bad URI " + currentUrl + ":"
                                + ex.getMessage());
                        return false;
                    }

                    // For intent: links, when no activity resolves and the intent names a package,
                    // a market search for that package opens. Otherwise the intent's data URI is
                    // viewed. An intent with no data string makes Uri.parse throw, and the outer
                    // catch turns that into false.
                    if (currentUrl.startsWith("intent")) {
                        // Open the market page when the target app is not installed
                        Logger2.logInfo("NICE","intent getDataString +++===>2"
                                + intent.getDataString());
                        if (getApplicationContext().getPackageManager()
                                .resolveActivity(intent, 0) == null) {
                            Logger2.logInfo("NICE","intent getDataString +++===>3"
                                    + intent.getDataString());
                            String packageName = intent.getPackage();
                            if (packageName != null) {
                                Uri uri = Uri.parse("market://search?" + "q=pname:" + packageName);
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                return true;
                            }
                        }

                        Logger2.logInfo("NICE", "intent getDataString +++===>4"
                                + intent.getDataString());
                        Uri uri = Uri.parse(intent.getDataString());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }
                    Logger2.logInfo("NICE", "intent getDataString +++===>5"
                            + intent.getDataString());
                    // Non-intent links from the list are viewed as they are, by whichever app
                    // claims their scheme.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                    WebViewSingleActivity.this.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Logger2.logInfo("NICE", e.getMessage());
                    return false;
                }
            } else if (currentUrl.startsWith(wapScheme)) {
                // Strips the 17-character wapScheme prefix. The remainder loads here with the
                // member header only when it is an app host; otherwise it goes to an outside
                // browser.
                String url_param = currentUrl.substring(wapScheme.length());
                Logger2.logDebug("111111 WAP_URL", url_param);
                if (!isAppUrl(url_param)) {
                    openInBrowser(url_param);
                    return true;
                }
                view.loadUrl(url_param, extraHeaders);
                return true;
            } else if (currentUrl.contains("house_browseropen")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                WebViewSingleActivity.this.startActivity(intent);
                return true;
            } else if (currentUrl.contains("goods/detail.do?")) {
                try {
                    NavigationHelper.getInstance().startWebViewMultiPlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("order/orderStart.do?")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("fav/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("today/goodsList.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("qna/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("notice/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("faq/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("order/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("order/nicePgRequest.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("shop/goodsList.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("qna/detail.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("plan/list.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("order/detail.do")) {
                // If this WebView already shows an order detail page, returning false lets the
                // WebView load the link in place, without extraHeaders. Otherwise the link opens
                // in a new single screen, and errorReloaded is set so this screen's showHTML stops
                // swapping in the error page.
                if (webView.getUrl().contains("order/detail.do")) {
                    return false;
                } else {
                    errorReloaded = true;
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    } catch (Exception ignored) {
                    }
                    return true;
                }

            } else if (currentUrl.contains("https://homestyle.example/terms")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("https://homestyle.example/privacy")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.startsWith("mailto:")) {
                    // The email always goes to the fixed support address set here, whatever
                    // mailbox the link names. A missing mail app is only logged, and true is
                    // returned.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@homestyle.example"});
                    try {
                        startActivity(Intent.createChooser(emailIntent, "이메일 선택"));
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return true;
                    }
            } else if (currentUrl.contains("tel:")) {
                // Matches tel: anywhere in the URL, and the whole URL is handed to the dialer.
                dialPhone(currentUrl);
                return true;
            } else if (currentUrl.contains("cart/list.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("order/payInfo.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("timesale/list.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("best.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("brand.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("newGoods.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("category/list.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("brand/info.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("brand/receiving.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("review/modify.do")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("review/detail.do?")) {
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                        return true;
                    } catch (Exception ignored) {
                    }
            } else if (currentUrl.contains("review/register.do")) {
                // Review registration goes through startWebViewSingle rather than the Plain
                // variant used by the other branches; errors are printed.
                openReviewRegister(currentUrl);
                return true;
            } else if (currentUrl.contains("kakaoplus://")) {
                    // kakaoplus links are handled by the main activity when it exists; otherwise
                    // they are dropped.
                    if (MainContentsActivity.mainContentsActivity != null) {
                        MainContentsActivity.mainContentsActivity.kakaoPlus(currentUrl);
                    }
                    return true;
            } else if (currentUrl.startsWith("nidlogin://")) {
                    // Login links are parsed as intent URIs and started. Every failure is
                    // swallowed and still returns true, so the WebView never tries to load this
                    // scheme itself.
                    try {
                        Intent sendNII = Intent.parseUri(currentUrl, Intent.URI_INTENT_SCHEME);
                        sendNII.addCategory(Intent.CATEGORY_BROWSABLE);
                        sendNII.setComponent(null);
                        sendNII.setSelector(null);
                        if (sendNII != null) {
                            WebViewSingleActivity.this.startActivity(sendNII);
                        }
                        return true;
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return true;
                    }
            } else if (currentUrl.contains("newopen")) {
                    // newopen links open WebViewMultiActivity. A goods detail URL goes in the url
                    // extra; anything else is passed as a goods list URL with the activity type
                    // and goods type extras both set to 1.
                    Intent intent = new Intent(WebViewSingleActivity.this, WebViewMultiActivity.class);
                    if (currentUrl.contains("goods/detail.do?")) {
                        intent.putExtra("url", currentUrl);
                    } else {
                        intent.putExtra("get_goods_list_url", currentUrl);
                        intent.putExtra("get_activity_type", 1);
                        intent.putExtra("goods_type", 1);
                    }
                    WebViewSingleActivity.this.startActivity(intent);
                    return true;
            } else if (currentUrl.startsWith("intent:kakaolink://")) {
                    // Share links are passed with a target package to UserSession.shareToApp.
                    UserSession.getInstance().shareToApp(WebViewSingleActivity.this, currentUrl, "com.kakao.talk");
                    return true;
            } else if (currentUrl.startsWith("intent:storylink://")) {
                    UserSession.getInstance().shareToApp(WebViewSingleActivity.this, currentUrl, "com.kakao.story");
                    return true;
            } else if (currentUrl.contains("m.facebook.com")) {
                    // For facebook links, the URL shared is the current page's URL, not the
                    // followed link.
                    UserSession.getInstance().shareToApp(WebViewSingleActivity.this, view.getUrl(), "com.facebook.katana");
                    return true;
            } else {
                // Fallback for links not matched above. Following an order cancel detail link
                // first sets a boolean preference under that same key. Then the link loads here
                // with extraHeaders.
                if (currentUrl.contains("order/cancelDetail"))
                    PrefUtils.putBoolean(getApplicationContext(), "order/cancelDetail", true);
                view.loadUrl(currentUrl, extraHeaders);
                return true;
            }

            // Reached only when a branch's navigation threw. Returning true keeps the WebView from
            // loading that link itself.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String currentUrl) {

            Intent dhIntent = new Intent();

            Logger2.logDebug("webviewactivity", currentUrl);
            // Same timeout retry as the request overload: reloads the last finished page with the
            // member header.
            if (currentUrl.contains("appError_Timeout")) {
                webView.loadUrl(WebViewSingleActivity.this.currentUrl, extraHeaders);
                return true;
            }

            if (currentUrl.contains("new_webviewopen")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                } catch (Exception ignored) {
                }
                return true;
            } else if (currentUrl.contains("house_browseropen")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                WebViewSingleActivity.this.startActivity(intent);
                return true;
            } else if (currentUrl.startsWith("ispmobile")) {
                // Same ISP rule: the link goes out only when the named package is installed, and
                // is dropped otherwise.
                boolean isExistIsp = isPackageInstalled(getApplicationContext(), "kvp.jjy.MispAndroid320");

                if (isExistIsp) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                    WebViewSingleActivity.this.startActivity(intent);
                }
                return true;
            } else if (currentUrl != null && (currentUrl.contains("vguard") || currentUrl.contains("droidxantivirus")
                    || currentUrl.contains("lottesmartpay") || currentUrl.contains("smshinhancardusim://") || currentUrl.contains("shinhan-sr-ansimclick")
                    || currentUrl.contains("v3mobile") || currentUrl.endsWith(".apk")
                    || currentUrl.contains("smartwall://") || currentUrl.contains("appfree://") || currentUrl.contains("market://") || currentUrl.contains("ansimclick://") || currentUrl.contains("ansimclickscard") || currentUrl.contains("ansim://")
                    || currentUrl.contains("mpocket") || currentUrl.contains("mvaccine") || currentUrl.contains("market.android.com") || currentUrl.startsWith("intent://") || currentUrl.contains("http://m.ahnlab.com/kr/site/download"))) {
                // Same intent-URI handling as the request overload. Parse or start failures return
                // false, so the WebView loads the link itself.
                Intent intent = null;

                try {
                    try {
                        intent = Intent.parseUri(currentUrl, Intent.URI_INTENT_SCHEME);

                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        Logger2.logInfo("NICE", "intent getDataString +++===>"
                                + intent.getDataString());
                    } catch (URISyntaxException ex) {
                        Logger2.logVerbose("Browser", "Bad URI " + currentUrl + ":"
                                + ex.getMessage());
                        return false;
                    }

                    // intent: links fall back to a market search for the named package when
                    // nothing resolves them; otherwise their data URI is viewed.
                    if (currentUrl.startsWith("intent")) {
                        // Open the market page when the target app is not installed
                        Logger2.logInfo("NICE","intent getDataString +++===>2"
                                + intent.getDataString());
                        if (getApplicationContext().getPackageManager()
                                .resolveActivity(intent, 0) == null) {
                            Logger2.logInfo("NICE","intent getDataString +++===>3"
                                    + intent.getDataString());
                            String packageName = intent.getPackage();
                            if (packageName != null) {
                                Uri uri = Uri.parse("market://search?" + "q=pname:" + packageName);
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                return true;
                            }
                        }

                        Logger2.logInfo("NICE", "intent getDataString +++===>4"
                                + intent.getDataString());
                        Uri uri = Uri.parse(intent.getDataString());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }
                    Logger2.logInfo("NICE", "intent getDataString +++===>5"
                            + intent.getDataString());
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                    WebViewSingleActivity.this.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    Logger2.logInfo("NICE", e.getMessage());
                    return false;
                }
            } else if (currentUrl.startsWith(wapScheme)) {
                // Strips the wapScheme prefix. Only app hosts load inside this screen with the
                // header; everything else opens in a browser.
                String url_param = currentUrl.substring(wapScheme.length());
                Logger2.logDebug("111111 WAP_URL", url_param);

                if (!isAppUrl(url_param)) {
                    openInBrowser(url_param);
                    return true;
                }
                view.loadUrl(url_param, extraHeaders);
                return true;
            } else if (currentUrl.contains("house_browseropen")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                WebViewSingleActivity.this.startActivity(intent);
                return true;
            } else if (currentUrl.contains("goods/detail.do?")) {
                try {
                    NavigationHelper.getInstance().startWebViewMultiPlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("order/orderStart.do?")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("fav/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("today/goodsList.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("qna/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("notice/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("faq/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("order/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("order/nicePgRequest.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("shop/goodsList.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("qna/detail.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("order/detail.do")) {
                // Already on an order detail page: the WebView loads the link in place. Otherwise
                // a new screen opens and errorReloaded is set.
                if (webView.getUrl().contains("order/detail.do")) {
                    return false;
                } else {
                    errorReloaded = true;
                    try {
                        NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    } catch (Exception ignored) {
                    }
                    return true;
                }

            } else if (currentUrl.contains("https://homestyle.example/terms")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("https://homestyle.example/privacy")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.startsWith("mailto:")) {
                // Addresses the fixed support mailbox whatever the link says, and treats a missing
                // mail app as handled.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@homestyle.example"});
                try {
                    startActivity(Intent.createChooser(emailIntent, "이메일 선택"));
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return true;
                }
            } else if (currentUrl.contains("tel:")) {
                // Any URL containing tel: is passed whole to the dialer.
                dialPhone(currentUrl);
                return true;
            } else if (currentUrl.contains("cart/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("order/payInfo.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("timesale/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("best.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("brand.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("newGoods.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("category/list.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("brand/info.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("brand/receiving.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("review/modify.do")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("review/detail.do?")) {
                try {
                    NavigationHelper.getInstance().startWebViewSinglePlain(WebViewSingleActivity.this, WebViewSingleActivity.this, currentUrl);
                    return true;
                } catch (Exception ignored) {
                }
            } else if (currentUrl.contains("kakaoplus://")) {
                // kakaoplus goes to the main activity only when one exists.
                if (MainContentsActivity.mainContentsActivity != null) {
                    MainContentsActivity.mainContentsActivity.kakaoPlus(currentUrl);
                }
                return true;
            } else if (currentUrl.contains("review/register.do")) {
                // Review registration uses startWebViewSingle, as in the request overload.
                openReviewRegister(currentUrl);
                return true;
            } else if (currentUrl.startsWith("nidlogin://")) {
                // Login scheme links start as parsed intents, and every failure still counts as
                // handled.
                try {
                    Intent sendNII = Intent.parseUri(currentUrl, Intent.URI_INTENT_SCHEME);
                    sendNII.addCategory(Intent.CATEGORY_BROWSABLE);
                    sendNII.setComponent(null);
                    sendNII.setSelector(null);
                    if (sendNII != null) {
                        WebViewSingleActivity.this.startActivity(sendNII);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            } else if (currentUrl.contains("newopen")) {
                // newopen links start WebViewMultiActivity with either a url extra or the
                // goods-list extras.
                Intent intent = new Intent(WebViewSingleActivity.this, WebViewMultiActivity.class);
                if (currentUrl.contains("goods/detail.do?")) {
                    intent.putExtra("url", currentUrl);
                } else {
                    intent.putExtra("get_goods_list_url", currentUrl);
                    intent.putExtra("get_activity_type", 1);
                    intent.putExtra("goods_type", 1);
                }
                WebViewSingleActivity.this.startActivity(intent);
                return true;
            } else if (currentUrl.startsWith("intent:kakaolink://")) {
                UserSession.getInstance().shareToApp(WebViewSingleActivity.this, currentUrl, "com.kakao.talk");
                return true;
            } else if (currentUrl.startsWith("intent:storylink://")) {
                UserSession.getInstance().shareToApp(WebViewSingleActivity.this, currentUrl, "com.kakao.story");
                return true;
            } else if (currentUrl.contains("m.facebook.com")) {
                // Shares the current page URL, not the followed link, with the target app.
                UserSession.getInstance().shareToApp(WebViewSingleActivity.this, view.getUrl(), "com.facebook.katana");
                return true;
            } else {
                // Fallback: sets the cancel detail flag when it applies, then loads with
                // extraHeaders.
                if (currentUrl.contains("order/cancelDetail"))
                    PrefUtils.putBoolean(getApplicationContext(), "order/cancelDetail", true);
                view.loadUrl(currentUrl, extraHeaders);
                return true;
            }

            // Reached only after a branch's navigation threw; true keeps the link from loading
            // here.
            return true;
        }
    }

    /**
     * Reports whether a package is installed by asking the package manager for its info.
     * NameNotFoundException means the package is absent; it is printed and the method returns
     * false.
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
     * Opens the review registration URL in a new single web screen through startWebViewSingle. Any
     * exception is printed, so the caller always treats the link as handled.
     */
    private void openReviewRegister(String url) {
        try {
            NavigationHelper.getInstance().startWebViewSingle(WebViewSingleActivity.this, WebViewSingleActivity.this, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Object the page reaches as window.android. The WebView calls these methods on its own
     * background thread, not the main thread, so most of them post their work to
     * MainContentsActivity's uiHandler. When that activity or its handler is missing, the call is
     * silently dropped. writeReview, openContentsDetail, viewProfile, goStoreTab and goAppBrowser
     * instead start activities directly from the calling thread.
     */
    MyJavaScriptInterface jsInterface = new MyJavaScriptInterface() {

        @JavascriptInterface
        public void purchase(final String purchaseData) {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;
            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<com.criteo.events.product.BasketProduct> carts = new ArrayList<>();
                    ArrayList<IgawCommerceProductModel> adbrixCarts = new ArrayList<>();
                    String orderNo = "";
                    // Items are separated by '#', fields by '-': orderNo-goodsNo-price-quantity
                    String[] split_goods = purchaseData.split("#");
                    if (split_goods != null && split_goods.length > 0) {
                        for (int i = 0; i < split_goods.length; i++) {
                            // Every item needs at least four dash-separated fields. A missing
                            // field throws ArrayIndexOutOfBoundsException inside the posted task.
                            orderNo = split_goods[i].split("-")[0];
                            String goodsNo = split_goods[i].split("-")[1];
                            String price = split_goods[i].split("-")[2];
                            String quantity = split_goods[i].split("-")[3];
                            try {
                                // A price or quantity that fails to parse skips only this Criteo
                                // entry; the exception is printed.
                                carts.add(new com.criteo.events.product.BasketProduct(goodsNo, Double.parseDouble(price), Integer.parseInt(quantity)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Logger2.logDebug("purchase JavascriptInterface", orderNo + "  :  " + goodsNo + "  :  " + price + "  :  " + quantity);

                            adbrixCarts.add(new IgawCommerceProductModel()
                                    .setProductID(goodsNo)
                                    .setProductName("상품")
                                    .setPrice(Double.parseDouble(price))
                                    .setQuantity(Integer.parseInt(quantity))
                                    .setCurrency(IgawCommerce.Currency.KR_KRW)
                            );
                        }
                    }

                    if (carts.size() > 0) {
                        // The order number comes from the last item parsed, so all items are
                        // assumed to share one order.
                        TransactionConfirmationEvent event = new TransactionConfirmationEvent(orderNo, carts);
                        event.setCurrency(Currency.getInstance("KRW"));
                        HouseApplication.criteoEventService.send(event);
                    }

                    IgawAdbrix.Commerce.purchaseBulk(getApplicationContext(),
                            orderNo,
                            adbrixCarts,
                            0.0,
                            0.0,
                            IgawCommerce.IgawPaymentMethod.ETC);
                }
            });
        }

        @JavascriptInterface
        public void deleteQna() {
            try {
                Logger2.logDebug("WebViewSingleActivity", "deleteQna..");
                MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
                if (activity == null)
                    return;
                Handler handler = activity.uiHandler;
                if (handler == null)
                    return;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeQnaAndReload();
                    }
                });
            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "deleteQna e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void writeReview(String ordNo, String goodsNo, String goodsNm, String shopNo, String imageUrl) {
            try {
                Logger2.logDebug("WebViewSingleActivity", "writeReview.. ordNo=" + ordNo + ", goodsNo=" + goodsNo + ", goodsNm=" + goodsNm + ", shopNo=" + shopNo + ", imageUrl=" + imageUrl);
                PrefKeys.putString(getApplicationContext(), PrefKeys.SAVE_WRITE_TYPE, "review");

                OrderItem postData = new OrderItem();
                postData.setOrderNo(ordNo);
                postData.setGoodsNo(goodsNo);
                postData.setGoodsName(goodsNm);
                postData.setShopNo(shopNo);
                postData.setImageUrl(imageUrl);
                postData.setReviewYn("Y");
                AppDataStore.setPostData(postData);

                Intent intent = new Intent(WebViewSingleActivity.this, SelectPhotoActivity.class);
                intent.putExtra("storeReview", true);
                startActivity(intent);
            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "writeReview.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void openContentsDetail(String cSeq, String cNo, String from, String videoYn) {
            try {
                Logger2.logDebug("WebViewSingleActivity", "WebViewSingleActivity openContentsDetail.. cSeq=" + cSeq + ", goodsNo=" + cNo + ", from=" + from + ", videoYn=" + videoYn);
                if (!TextUtils.isEmpty(videoYn) && "Y".equalsIgnoreCase(videoYn)) {
                    Intent intent = new Intent(WebViewSingleActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("fromActivity", "WebViewSingleActivity");
                    intent.putExtra("cSeq", cSeq);
                    intent.putExtra("from", from);
                    intent.putExtra("type", from);
                    intent.putExtra("val", cNo);
                    startActivity(intent);
                } else {
                    NavigationHelper.getInstance().startDetailOrBeforeAfter(WebViewSingleActivity.this, WebViewSingleActivity.this, cSeq, from, 0);
                }
            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "WebViewSingleActivity openContentsDetail.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void viewContent(String contentId, int contentType, String currency) {
        }

        @JavascriptInterface
        public void viewProfile(String cNo) {
            try {
                NavigationHelper.getInstance().startProfileNew(WebViewSingleActivity.this, WebViewSingleActivity.this, "", cNo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void logEvent(String eventName, String json) {
            Logger2.logDebug("AnalyticsWebInterface", "logEvent:" + eventName);
            FirebaseAnalyticsHelper.getInstance(getApplicationContext()).getFirebaseAnalytics().logEvent(eventName, FirebaseAnalyticsHelper.getInstance(getApplicationContext()).jsonToBundle(json));
        }

        @JavascriptInterface
        public void setUserProperty(String key, String value) {
            Logger2.logDebug("AnalyticsWebInterface", "setUserProperty:" + key);
            FirebaseAnalyticsHelper.getInstance(getApplicationContext()).getFirebaseAnalytics().setUserProperty(key, value);
        }

        @JavascriptInterface
        public void setCartCount(final int count) {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;
            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.logDebug("Javascript setCartCount :", count + "");
                    PrefUtils.putInt(getApplicationContext(), "cartCount", count);
                    PrefUtils.putBoolean(getApplicationContext(), "cartRefresh", true);
                }
            });
        }

        @JavascriptInterface
        public void setImageURL(final String url) {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;
            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.logDebug("Javascript setImageURL", url + "");
                }
            });
        }

        @Override
        @JavascriptInterface
        public void showHTML(final String html) {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;
            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    pageHtml = html;
                    // Show the local error page once when the server returns its 404 page
                    if (pageHtml != null && pageHtml.contains("404 Error Page") && errorReloaded == false) {
                        errorReloaded = true;
                        Logger2.logDebug("00000", "onPageFinished  viewReload");
                        webView.loadUrl("file:///android_asset/error_home.html");
                    }
                }
            });
        }

        @JavascriptInterface
        public void setOpenOption(final boolean open) {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;
            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.logDebug("Javascrip", open + "");
                    buyPopupOpen = open;

                }
            });
        }

        @JavascriptInterface
        public void setSwipeLock(final boolean isLock) {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;
            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void setGoodsPrice(final String price) {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;
            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (price != null && price.length() > 0) {
                        try {
                            goodsPrice = Double.parseDouble(price);
                        } catch (NumberFormatException e) {
                            Logger2.logVerbose("WebViewSingleActivity", "setGoodsPrice.. e=" + e.getMessage());
                            return;
                        }
                        analyticsLogger.logPurchase(BigDecimal.valueOf(goodsPrice), Currency.getInstance("KRW"));
                        Bundle params = new Bundle();
                        params.putString("goods_price", Integer.toString((int) goodsPrice));
                        FirebaseAnalyticsHelper.getInstance(getApplicationContext()).logEvent("goods_purchase", params);
                        Logger2.logDebug("000000000 goods_purchase", " goods_price  :  " + goodsPrice);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goStoreTab(int type) {
            try {
                Logger2.logDebug("WebViewSingleActivity", "goStoreTab.. type=" + (type));
                Intent intent = new Intent(WebViewSingleActivity.this, MainContentsActivity.class);
                intent.putExtra("storeTab", type);
                startActivity(intent);
            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "goStoreTab.. e=" + e.getMessage());
            }
        }

        @Override
        @JavascriptInterface
        public void goMainpage() {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;
            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.logDebug("javascript goMainpage webviewsingle", "goMainpage  :  " );
                    goMainPage();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void openGoodsSharePopup(String url) {
            try {
                Logger2.logDebug("WebViewSingleActivity", "openGoodsSharePopup.. url=" + url);
                new Thread(() -> shareOnUiThread(url)).start();
            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "openGoodsSharePopup.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void openSharePopup(String keyword, String src) {
            try {
                Logger2.logDebug("WebViewSingleActivity", "openSharePopup.. cSeq=" + keyword + ", imageUrl=" + src);
            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "openSharePopup.. e=" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void openSharePopup() {
            try {
                Logger2.logDebug("WebViewSingleActivity", "openSharePopup..");

            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "openSharePopup.. e=" + e.getMessage());
            }
        }

        @Override
        @JavascriptInterface
        public void goAppBrowser(String swrUrl) {
            // The NEW_TASK flag starts the viewing app in its own task.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(swrUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        @JavascriptInterface
        public void addGoodsToCart(String data) {
        }

        @JavascriptInterface
        public void listView(final String list) {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;
            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<com.criteo.events.product.Product> products = new ArrayList<>();
                    // Items are separated by '#', fields by '-': goodsNo-price
                    String[] split_goods = list.split("#");
                    if (split_goods != null && split_goods.length > 0) {
                        for (int i = 0; i < split_goods.length; i++) {
                            String goodsNo = split_goods[i].split("-")[0];
                            String price = split_goods[i].split("-")[1];
                            products.add(new com.criteo.events.product.Product(goodsNo, Double.parseDouble(price)));
                            Logger2.logDebug("listView JavascriptInterface webview", goodsNo + "  :  " + price);
                        }
                    }
                    if (products.size() > 0) {
                        ProductListViewEvent productView = new ProductListViewEvent(products);
                        productView.setCurrency(Currency.getInstance("KRW"));
                        HouseApplication.criteoEventService.send(productView);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void addGoodsToCartCriteo(final String goodsNo, final int price, final int quantity) {
            MainContentsActivity activity = MainContentsActivity.mainContentsActivity;
            if (activity == null)
                return;

            Handler handler = activity.uiHandler;
            if (handler == null)
                return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    com.criteo.events.product.BasketProduct product = new com.criteo.events.product.BasketProduct(goodsNo, (double) price, quantity);
                    BasketViewEvent basket = new BasketViewEvent(product);
                    basket.setCurrency(Currency.getInstance("KRW"));
                    HouseApplication.criteoEventService.send(basket);

                    IgawCommerceProductModel product2_1 = new IgawCommerceProductModel()
                            .setProductID(goodsNo)
                            .setProductName("상품")
                            .setPrice(price)
                            .setQuantity(quantity)
                            .setCurrency(IgawCommerce.Currency.KR_KRW);

                    IgawAdbrix.Commerce.addToCart(getApplicationContext(), product2_1);
                }
            });
        }

        // Pops the last entry of HouseApplication.activities, which is expected to be this screen,
        // and finishes this screen. When at most one tracked activity remains afterwards, this
        // screen's WebView is reloaded. Any exception is logged.
        private void closeQnaAndReload() {
            try {
                if (HouseApplication.activities != null && HouseApplication.activities.size() > 0) {
                    HouseApplication.activities.remove(HouseApplication.activities.size() - 1);
                }
                WebViewSingleActivity.this.finish();
                if (HouseApplication.activities.size() <= 1) {
                    webView.reload();
                }
            } catch (Exception e) {
                Logger2.logVerbose("WebViewSingleActivity", "deleteQna.. e=" + e.getMessage());
            }
        }

        // Passes the URL to shareUrl; it runs on the UI thread because shareOnUiThread posts it
        // there.
        private void shareUrlOnMain(String url) {
            shareUrl(url);
        }

        // Posts the share through runOnUiThread, so it works from the helper thread that
        // openGoodsSharePopup starts.
        private void shareOnUiThread(String url) {
            runOnUiThread(() -> shareUrlOnMain(url));
        }

    };

    /**
     * Opens a system chooser to share the URL as plain text; exceptions are logged.
     */
    public void shareUrl(String url) {
        try {
            Logger2.logDebug("WebViewSingleActivity", "sendShareCall.. url=" + url);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            sendIntent.setType("text/plain");

            // On API 22 and up, the chooser gets an IntentSender, so ImageShareBroadcastReceiver
            // receives a broadcast once the user picks a target. Request code 1000 with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent for every share.
            if (Build.VERSION.SDK_INT >= 22) {
                Intent receiveIntent = new Intent(WebViewSingleActivity.this, ImageShareBroadcastReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(WebViewSingleActivity.this, 1000, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                IntentSender sender = pendingIntent.getIntentSender();
                startActivity(Intent.createChooser(sendIntent, "공유", sender));
            } else {
                startActivity(Intent.createChooser(sendIntent, "공유"));
            }
        } catch (Exception e) {
            Logger2.logVerbose("WebViewSingleActivity", "sendShareCall.. e=" + e.getMessage());
        }
    }

    /**
     * Entry point from onShowFileChooser on API 23 and up. Without both storage permissions it
     * requests them with code 1 and returns, and onRequestPermissionsResult builds the chooser
     * later. With both permissions it builds the chooser now. Unlike the pre-23 path in onCreate,
     * this chooser allows only a single image.
     */
    @TargetApi(23)
    public void openFileChooser() {
        // Ask for storage permissions first; the chooser opens from onRequestPermissionsResult
        if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            if (!shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // The request code 1 must match the check in onRequestPermissionsResult.
            requestPermissions(permissions, 1);
            return;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        // The page's latest callback becomes the one onActivityResult answers.
        filePathCallback = fileChooserCallback;

        // The camera option needs both an app that handles image capture and a created temp file;
        // otherwise only the gallery is offered.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "이미지 선택하기");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // Request code 1 routes the result to the image branch of onActivityResult.
        startActivityForResult(chooserIntent, 1);
    }

    /**
     * Handles three kinds of result in order. A Kakao login result is consumed and ends the call.
     * Bank-transfer results arrive as extras. Image chooser results for request code 1 go to
     * filePathCallback on Lollipop and later, or to legacyUploadCallback before that.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @SuppressWarnings("null")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Uri[] results = null;

        // Kakao's session looks at the result first, so its login result is never treated as a
        // chooser or bank-pay result.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Logger2.logInfo("webview data", data.toString());
            if (data.getExtras() != null) {

                String resVal = data.getExtras().getString("bankpay_value");
                String resCode = data.getExtras().getString("bankpay_code");

                Logger2.logInfo("NICE", "resCode : " + resCode);
                Logger2.logInfo("NICE", "resVal : " + resVal);

                Uri urlCallback = data.getData();
                String errMsg = "";

                // Account transfer result: on failure return to the order page, on success post the result
                if (webView != null) {
                    // Failure codes 091, 060, 050, 040 and 030 each log their own message and post
                    // back to ORDER_START_URL with no body. Any other code, or no code, posts
                    // nothing.
                    if ("091".equals(resCode)) {
                        errMsg = "계좌이체 결제를 취소하였습니다.";
                        Logger2.logDebug("인증 오류", errMsg);
                        webView.postUrl(ORDER_START_URL, null);

                    } else if ("060".equals(resCode)) {
                        errMsg = "타임아웃";
                        Logger2.logDebug("인증 오류", errMsg);
                        webView.postUrl(ORDER_START_URL, null);
                    } else if ("050".equals(resCode)) {
                        errMsg = "전자서명 실패";
                        Logger2.logDebug("인증 오류", errMsg);
                        webView.postUrl(ORDER_START_URL, null);
                    } else if ("040".equals(resCode)) {
                        errMsg = "OTP/보안카드 처리 실패";
                        Logger2.logDebug("인증 오류", errMsg);
                        webView.postUrl(ORDER_START_URL, null);
                    } else if ("030".equals(resCode)) {
                        errMsg = "인증모듈 초기화 오류";
                        Logger2.logDebug("인증 오류", errMsg);
                        webView.postUrl(ORDER_START_URL, null);
                    } else if ("000".equals(resCode)) {
                        // Code 000 posts a form body to bankPayPostUrl. For example, with callback
                        // value X and result value V the body is
                        // callbackparam2=X&bankpay_code=000&bankpay_value=V.
                        String strData = "callbackparam2=" + bankPayCallbackParam + "&bankpay_code=" + resCode + "&bankpay_value=" + resVal;
                        webView.postUrl(bankPayPostUrl, strData.getBytes());
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger2.logDebug("camera", "1");
            // Any result other than RESULT_OK skips to the delivery below with results still null,
            // which tells the page the selection was cancelled.
            if (resultCode == RESULT_OK) {
                Logger2.logDebug("camera", "2");
                if (requestCode == 1) {
                    Logger2.logDebug("camera", "3");
                    // With no callback pending there is nobody to answer, so the method ends here.
                    if (null == filePathCallback) {
                        return;
                    }

                    String dataString = null;

                    // No data URI means the camera was used: the photo was written to the temp
                    // file named by cameraPhotoPath.
                    if ((data == null) || (data.getDataString() == null)) {
                        Logger2.logDebug("camera", "4");

                        if (cameraPhotoPath != null) {
                            Logger2.logDebug("camera", "5  ,  " + cameraPhotoPath.toString());

                            try {
                                File fileCacheItem = new File(cameraPhotoPath.replace("file:", ""));
                                if (fileCacheItem.exists()) {
                                    ExifInterface ei = new ExifInterface(fileCacheItem.getPath());
                                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                    orientation = ImageUtils.getExifRotation(orientation);
                                    int width = ImageUtils.getImageWidth(fileCacheItem.getPath());
                                    int height = ImageUtils.getImageHeight(fileCacheItem.getPath());
                                    Logger2.logDebug("img size 1", width + "  :  " + height + "  :  " + orientation);
                                    // imageSize is the longer side of the image. A 4032 by 3024
                                    // photo gives 4032, and 4032 / 2000 is 2 under integer
                                    // division, so sampleSize is 2. A longer side of 9000 gives 4
                                    // and sampleSize 4. A longer side of 13000 gives 6 and
                                    // sampleSize 6. Sizes up to 2000 keep sampleSize 0, which
                                    // decodes at full size.
                                    long sampleSize = 0;
                                    long imageSize = width;
                                    if (width <= height) imageSize = height;

                                    // Downsample by the longer side
                                    if (imageSize <= 2000) sampleSize = 0;
                                    else if (imageSize / 2000 <= 3 && imageSize > 2000)
                                        sampleSize = 2;
                                    else if (imageSize / 2000 > 3 && imageSize / 2000 <= 5)
                                        sampleSize = 4;
                                    else sampleSize = 6;

                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = (int) sampleSize;
                                    Bitmap bitmapToSave = BitmapFactory.decodeFile(fileCacheItem.getPath(), options);
                                    // The decoded bitmap is rotated only when the EXIF rotation is
                                    // not 0. Above 2000, the crop size is the original size
                                    // divided by sampleSize, for example 4032 / 2 = 2016 by 3024 /
                                    // 2 = 1512. Up to 2000, the crop size is the decoded bitmap's
                                    // own size.
                                    if (imageSize > 2000) {
                                        int bigSampleWidth = width / (int) sampleSize;
                                        int bigSampleHeight = height / (int) sampleSize;

                                        Logger2.logDebug("img size 1-2", width + "  :  " + height + "  :  " + bigSampleWidth + "  :  " + bigSampleHeight + "  :  " + orientation);

                                        ExifInterface ei2 = new ExifInterface(fileCacheItem.getPath());
                                        int orientation2 = ei2.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                        orientation2 = ImageUtils.getExifRotation(orientation2);
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(orientation2);
                                        if (orientation2 != 0)
                                            bitmapToSave = Bitmap.createBitmap(bitmapToSave, 0, 0, bigSampleWidth, bigSampleHeight, matrix, true);
                                    } else {
                                        ExifInterface ei2 = new ExifInterface(fileCacheItem.getPath());
                                        int orientation2 = ei2.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                        orientation2 = ImageUtils.getExifRotation(orientation2);
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(orientation2);
                                        if (orientation2 != 0) {
                                            bitmapToSave = Bitmap.createBitmap(bitmapToSave, 0, 0, bitmapToSave.getWidth(), bitmapToSave.getHeight(), matrix, true);
                                        }
                                    }

                                    // Saved through UserSession.saveBitmap under the same file
                                    // name. The path is then rebuilt as the app's pictures
                                    // directory plus that name, which is where the saved size is
                                    // read from.
                                    UserSession.getInstance().saveBitmap(getApplicationContext(), bitmapToSave, 90, fileCacheItem.getName());

                                    cameraPhotoPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + fileCacheItem.getName();
                                    Logger2.logDebug("img size 2", ImageUtils.getImageWidth(cameraPhotoPath) + "  :  " + ImageUtils.getImageHeight(cameraPhotoPath));
                                    // The page receives a file: URI of the saved copy, so the
                                    // prefix is added back.
                                    cameraPhotoPath = "file:" + cameraPhotoPath;

                                    bitmapToSave.recycle();
                                }

                                // The URI is set even when the file was missing; in that case it
                                // is the unprocessed cameraPhotoPath.
                                results = new Uri[]{Uri.parse(cameraPhotoPath)};

                            } catch (Exception e) {
                                Logger2.logVerbose("WebViewSingleActivity", "camera result.. e=" + e.getMessage());
                            }
                        }
                    } else {
                        Logger2.logDebug("camera", "6 , ");
                        dataString = data.getDataString();
                        if (dataString != null) {

                            // Clip data from a multi-select is only counted in the log; only the
                            // single data URI is processed.
                            if (data.getClipData() != null) {
                                Logger2.logDebug("camera", "7-1 , " + data.getClipData().getItemCount());
                            }
                            String fromLibrary = ImageUtils.getPathFromUri(getApplicationContext(), Uri.parse(dataString));
                            if (fromLibrary != null && fromLibrary.length() > 0) {
                                Logger2.logDebug("camera", "7 , " + dataString + "  :  " + fromLibrary);
                                try {
                                    File myFile = new File(fromLibrary);
                                    if (myFile.exists()) {

                                        ExifInterface ei = new ExifInterface(myFile.getPath());
                                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                        orientation = ImageUtils.getExifRotation(orientation);
                                        int width = ImageUtils.getImageWidth(myFile.getPath());
                                        int height = ImageUtils.getImageHeight(myFile.getPath());
                                        Logger2.logDebug("img size from bitmap", width + "  :  " + height);
                                        long sampleSize = 0;
                                        long imageSize = width;
                                        if (width <= height) imageSize = height;

                                        // Downsample by the longer side
                                        if (imageSize <= 2000) sampleSize = 0;
                                        else if (imageSize / 2000 <= 3 && imageSize > 2000)
                                            sampleSize = 2;
                                        else if (imageSize / 2000 > 3 && imageSize / 2000 <= 5)
                                            sampleSize = 4;
                                        else sampleSize = 6;

                                        // inSampleSize follows the same longer-side rule as the
                                        // camera branch; 0 decodes at full size.
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = (int) sampleSize;
                                        Bitmap bitmapToSave = BitmapFactory.decodeFile(myFile.getPath(), options);

                                        // Same rotation rule as the camera branch: the crop is the
                                        // original size divided by sampleSize above 2000, and the
                                        // decoded size otherwise.
                                        if (imageSize > 2000) {
                                            int bigSampleWidth = width / (int) sampleSize;
                                            int bigSampleHeight = height / (int) sampleSize;

                                            Logger2.logDebug("img size 2-2", width + "  :  " + height + "  :  " + bigSampleWidth + "  :  " + bigSampleHeight + "  :  " + orientation);

                                            ExifInterface ei2 = new ExifInterface(myFile.getPath());
                                            int orientation2 = ei2.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                            orientation2 = ImageUtils.getExifRotation(orientation2);
                                            Matrix matrix = new Matrix();
                                            matrix.postRotate(orientation2);
                                            if (orientation2 != 0)
                                                bitmapToSave = Bitmap.createBitmap(bitmapToSave, 0, 0, bigSampleWidth, bigSampleHeight, matrix, true);
                                        } else {
                                            ExifInterface ei2 = new ExifInterface(myFile.getPath());
                                            int orientation2 = ei2.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                            orientation2 = ImageUtils.getExifRotation(orientation2);
                                            Matrix matrix = new Matrix();
                                            matrix.postRotate(orientation2);
                                            if (orientation2 != 0) {
                                                bitmapToSave = Bitmap.createBitmap(bitmapToSave, 0, 0, bitmapToSave.getWidth(), bitmapToSave.getHeight(), matrix, true);
                                            }
                                        }

                                        UserSession.getInstance().saveBitmap(getApplicationContext(), bitmapToSave, 90, myFile.getName());
                                        String savedPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + myFile.getName();
                                        Logger2.logDebug("img size", ImageUtils.getImageWidth(savedPath) + "  :  " + ImageUtils.getImageHeight(savedPath));
                                        dataString = "file://" + savedPath;
                                        bitmapToSave.recycle();

                                    }
                                    results = new Uri[]{Uri.parse(dataString)};
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A pick that resolves to no file path goes to the page with its
                                // original URI, unprocessed.
                                Logger2.logDebug("camera", "11 , " + dataString);
                                results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                    }
                }
            }
            // Always answers and clears the callback, with null on cancel or failure, so the
            // page's file input finishes and a later chooser can start.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            // Before Lollipop, only the single-URI callback is answered, with the data URI on
            // success and null otherwise.
            if (requestCode == 1) {
                Logger2.logDebug("camera", "8");
                if (null == legacyUploadCallback) {
                    return;
                }
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                legacyUploadCallback.onReceiveValue(result);
                legacyUploadCallback = null;
            }
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so several page starts in a row do not
     * stack show calls.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    /**
     * Dismisses whenever a dialog exists, without checking whether it is showing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Back first closes the buy popup through the page function fnCloseBuyPopup when the page has
     * marked it open. On the payment result page, back goes to the main screen instead of
     * returning into the payment flow. Everywhere else it pops this screen from
     * HouseApplication.activities, finishes, and slides out to the right.
     */
    @Override
    public void onBackPressed() {
        if (buyPopupOpen) {
            buyPopupOpen = false;
            // evaluateJavascript exists from KITKAT; older versions run the same script as a
            // javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript("javascript:fnCloseBuyPopup();", null);
                        }
                    }
                });
            } else {
                webView.loadUrl("javascript:fnCloseBuyPopup();");
            }
        } else {
            // After a completed payment, back goes to the main screen through CLEAR_TOP rather
            // than to the previous web screen.
            if (webView.getUrl() != null && webView.getUrl().contains("order/nicePayResult.do")) {
                overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
                goMainPage();
            } else if (webView.getUrl() != null && webView.getUrl().contains("order/errPayment.do")) {
                try {
                    if (HouseApplication.activities != null && HouseApplication.activities.size() > 0) {
                        HouseApplication.activities.remove(HouseApplication.activities.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
            } else {
                try {
                    if (HouseApplication.activities != null && HouseApplication.activities.size() > 0) {
                        HouseApplication.activities.remove(HouseApplication.activities.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
            }
        }
    }

    /**
     * Registers this instance, picks the start URL, configures the WebView and its clients,
     * attaches the member header, then loads the URL with the toolbar icons matching the page.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_single);
        webViewSingleActivity = this;
        if (HouseApplication.activities != null) {
            HouseApplication.activities.add(WebViewSingleActivity.this);
        }
        // Caps the tracked screens. When this instance becomes the fifth entry, the oldest entry
        // is finished and removed, leaving four.
        if (HouseApplication.activities != null && HouseApplication.activities.size() > 4) {
            HouseApplication.activities.get(0).finish();
            HouseApplication.activities.remove(0);
        }
        tracker = ((HouseApplication) getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
        tracker.setScreenName("WebviewActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        analyticsLogger = AppEventsLogger.newLogger(this);

        webView = (WebView) findViewById(R.id.webview);

        if (isNotEmpty(getIntent().getStringExtra("url"))) {
            Logger2.logDebug("--------url 1", currentUrl + "");
            currentUrl = getIntent().getStringExtra("url").toString();
        } else if (!isNotEmpty(getIntent().getDataString()) || !getIntent().getDataString().startsWith("house_shopping://")) {
            webView.loadUrl("file:///android_asset/error_home.html");
            currentUrl = "";
        } else if (getIntent().getDataString().contains("ISPCancel")) {
            MessageDialog dialog = new MessageDialog(this, new MessageDialog.MessageDialogListener() {
                @Override
                public void onOk() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.showOneButtonAlert("결제정보", "결제가 취소 되었습니다.", false);
            dialog.show();
        } else {
            String getStrUrl = getIntent().getDataString();
            String urlCheck = "https";
            int startUrlIndex = getStrUrl.indexOf(urlCheck);
            if (startUrlIndex >= 0 && isAppUrl(getStrUrl.substring(startUrlIndex))) {
                currentUrl = getIntent().getDataString().substring(startUrlIndex);
            } else {
                webView.loadUrl("file:///android_asset/error_home.html");
                currentUrl = "";
            }
        }
        Logger2.logDebug("--------url 3", currentUrl + "");

        if (currentUrl != null && !currentUrl.isEmpty() && !currentUrl.contains("http://") && !currentUrl.contains("https://"))
            currentUrl = "http://" + currentUrl;


        String appVersion = PrefUtils.getString(getApplicationContext(), "curAppVersion");
        // The user agent keeps the WebView default and appends the stored app version and the
        // member seq from UserSession.
        String customUserAgent = webView.getSettings().getUserAgentString() + " os/android_app;house ver:"+appVersion+" mseq:"+UserSession.getMemberSeq(getApplicationContext());
        webView.getSettings().setUserAgentString(customUserAgent);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Airbridge's web SDK bridge is attached with the token from resources, in addition to the
        // android interface.
        Airbridge.setJavascriptInterface(webView, getResources().getString(R.string.airbridge_web_sdk_token));
        webView.setWebViewClient(new HouseWebViewClient());
        // Registered under the name android, which is the name the script in onPageFinished calls.
        webView.addJavascriptInterface(jsInterface, "android");

        // Scale
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs, such as the error asset pages, may not read other files
            // or other origins.
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and up, mixed HTTP and HTTPS content follows the compatibility mode, and
            // cookies, including third-party ones, are accepted for this WebView.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 14) {
            // A fixed 100 percent text zoom keeps page text from following the system font size.
            webView.getSettings().setTextZoom(100);
        }

        // Send the encrypted member seq as a request header
        if(PrefUtils.getString(getApplicationContext(), "member_mseq")!=null){
            CryptoHelper cryptoHelper = new CryptoHelper();
            String encryptMseq = cryptoHelper.encryptRsa(PrefUtils.getString(getApplicationContext(), "member_mseq"));
            // Line breaks are removed because a header value cannot span lines; otherwise the text
            // is sent exactly as encryptRsa returns it.
            encryptMseq = encryptMseq.replaceAll("\n","");
            extraHeaders = new HashMap<String, String>();
            extraHeaders.put("mSeq", encryptMseq);
        }

        // Returning true from onShowFileChooser promises the WebView that the callback will be
        // answered later, which onActivityResult or the permission-denial path does. On API 23 and
        // up, the callback waits in fileChooserCallback while openFileChooser checks permissions.
        // Below 23, it goes straight into filePathCallback and a multi-select chooser opens.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                    filePathCallback, FileChooserParams fileChooserParams) {
                fileChooserCallback = filePathCallback;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    WebViewSingleActivity.this.openFileChooser();
                } else {
                    if (WebViewSingleActivity.this.filePathCallback != null) {
                        WebViewSingleActivity.this.filePathCallback.onReceiveValue(null);
                    }
                    WebViewSingleActivity.this.filePathCallback = filePathCallback;

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                            takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                        if (photoFile != null) {
                            cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        } else {
                            takePictureIntent = null;
                        }
                    }

                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Only this pre-23 path asks for multiple selection, but onActivityResult
                    // still passes on just the single data URI.
                    contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    contentSelectionIntent.setType("image/*");

                    Intent[] intentArray;
                    if (takePictureIntent != null) {
                        intentArray = new Intent[]{takePictureIntent};
                    } else {
                        intentArray = new Intent[0];
                    }

                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "이미지 선택하기");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                    // Request code 1 is shared with the API 23 path, so onActivityResult handles
                    // both in the same branch.
                    startActivityForResult(chooserIntent, 1);

                }
                return true;
            }
        });

        if (!TextUtils.isEmpty(currentUrl)) {
            if (currentUrl.contains("order/orderStart.do?") || currentUrl.contains("order/nicePgRequest.do")) {
                // Icon choices by page: order start and PG request pages, terms, privacy and a
                // hosted form hide all three icons; the cart shows only the third; store pages
                // show the first and third; every other page shows only the third. The page then
                // loads with extraHeaders.
                setIconsVisibility(View.GONE, View.GONE, View.GONE);
            } else if (currentUrl.contains("cart/list.do")) {
                setIconsVisibility(View.GONE, View.GONE, View.VISIBLE);
            } else if (currentUrl.contains("https://homestyle.example/terms")
                    || currentUrl.contains("https://homestyle.example/privacy")
                    || currentUrl.contains("https://docs.google.com/forms/d/YOUR_FORM_ID/viewform?usp=send_form")) {
                setIconsVisibility(View.GONE, View.GONE, View.GONE);
            } else if (currentUrl.contains("https://store.homestyle.example/")) {
                setIconsVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
            } else setIconsVisibility(View.GONE, View.GONE, View.VISIBLE);
            webView.loadUrl(currentUrl, extraHeaders);
        }

        // The popupClick extra opens the marketing dialog for the web type on top of the loaded
        // page.
        if (getIntent().getBooleanExtra("popupClick", false)) {
            new MarketingDialog(this).showForType("web");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a Firebase screen_view on every resume, so returning to this screen counts again.
        Logger2.logDebug("FirebaseAnalytics", "WebviewActivity");
        Bundle params = new Bundle();
        params.putString("screen_name", "WebviewActivity");
        FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", params);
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
        // Clears the static reference only if it still points here, so a newer instance stays
        // reachable.
        if (webViewSingleActivity == this) {
            webViewSingleActivity = null;
        }
        // Runs UserSession.onAppStop each time one of these screens is destroyed.
        UserSession.getInstance().onAppStop(getApplicationContext());
    }
}
