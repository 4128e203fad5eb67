/*
 * Declares the methods that page scripts in a WebView can call once an implementation is
 * registered with addJavascriptInterface. The @JavascriptInterface annotation on each method is
 * what makes it callable from script. The WebView invokes these methods on its own background
 * thread, not the UI thread, so an implementation has to post any view changes to the main thread.
 */
package com.ixledor.interior.common;

public interface MyJavaScriptInterface {
    /**
     * Parameters are limited to values the bridge converts from script, which here means strings,
     * ints and booleans.
     */
    @android.webkit.JavascriptInterface
    void showHTML(String html);

    @android.webkit.JavascriptInterface
    void addGoodsToCart(String cnt);

    @android.webkit.JavascriptInterface
    void addGoodsToCartCriteo(String goodsSeq, int percent, int cnt);

    @android.webkit.JavascriptInterface
    void purchase(String jsonArray);

    @android.webkit.JavascriptInterface
    void setCartCount(int cnt);

    @android.webkit.JavascriptInterface
    void setImageURL(String url);

    @android.webkit.JavascriptInterface
    void goMainpage();

    @android.webkit.JavascriptInterface
    void goAppBrowser(String url);

    @android.webkit.JavascriptInterface
    void setSwipeLock(boolean lock);

    @android.webkit.JavascriptInterface
    void setGoodsPrice(String name);

    @android.webkit.JavascriptInterface
    void setOpenOption(boolean option);

    @android.webkit.JavascriptInterface
    void listView(String jsonArray);

    @android.webkit.JavascriptInterface
    void goStoreTab(int tabIndex);

    @android.webkit.JavascriptInterface
    void openSharePopup(String url, String message);

    @android.webkit.JavascriptInterface
    void openSharePopup();

    @android.webkit.JavascriptInterface
    void setUserProperty(String key, String value);

    @android.webkit.JavascriptInterface
    void logEvent(String key, String value);

    @android.webkit.JavascriptInterface
    void openGoodsSharePopup(String goodsSeq);

    @android.webkit.JavascriptInterface
    void openContentsDetail(String id, String title, String bannerUrl, String articleUrl);

    @android.webkit.JavascriptInterface
    void viewContent(String id, int position, String gubun);

    @android.webkit.JavascriptInterface
    void viewProfile(String userId);
}
