/*
 * Turns calls from the store page's script into app actions: basket, purchase and product-list
 * events for Criteo and Adbrix, Firebase Analytics events and user properties, a cart count saved
 * to preferences, and navigation or sharing on the owning WebViewMultiActivity. Methods that build
 * tracking events or change the activity's fields and views wrap their work in runOnUiThread.
 * Methods that only log, write preferences, start intents or call Firebase run directly on the
 * calling thread. The activity is the only state, and several methods write its fields
 * (filterOpen, refreshEnabled, buyPopupOpen, the image URL). Purchase and list data arrive as
 * strings with items split by '#' and fields by '-'.
 */
package com.ixledor.interior.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.criteo.events.BasketViewEvent;
import com.criteo.events.ProductListViewEvent;
import com.criteo.events.TransactionConfirmationEvent;
import com.criteo.events.product.BasketProduct;
import com.criteo.events.product.Product;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.MyJavaScriptInterface;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

/**
 * The "android" bridge of WebViewMultiActivity's store pages. Page calls arrive on the WebView's
 * background thread; whatever touches views or the activity's state runs on the UI thread.
 */
class JavaScriptBridge implements MyJavaScriptInterface {

    /**
     * The activity whose page holds this bridge; every view, context, field and navigation call
     * goes through it.
     */
    private final WebViewMultiActivity activity;

    JavaScriptBridge(WebViewMultiActivity activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public void showHTML(String html) {
        // Logs only the length, not the markup; a null string logs 0.
        Logger2.logDebug("WebViewMultiActivity", "showHTML.. length=" + (html == null ? 0 : html.length()));
    }

    @Override
    @JavascriptInterface
    public void addGoodsToCart(String cnt) {
        // Only logs; the stored cart count comes from setCartCount instead.
        Logger2.logDebug("WebViewMultiActivity", "addGoodsToCart.. cnt=" + cnt);
    }

    @Override
    @JavascriptInterface
    public void addGoodsToCartCriteo(final String goodsNo, final int price, final int quantity) {
        // The final parameters are captured by the Runnable. Example: goodsNo "A1", price 12000,
        // quantity 2 sends one basket item of 12000.0 KRW times 2 to Criteo and the same product
        // to Adbrix.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BasketProduct product = new BasketProduct(goodsNo, (double) price, quantity);
                BasketViewEvent basket = new BasketViewEvent(product);
                basket.setCurrency(Currency.getInstance("KRW"));
                HouseApplication.criteoEventService.send(basket);

                IgawCommerceProductModel adbrixProduct = new IgawCommerceProductModel()
                        .setProductID(goodsNo)
                        .setProductName("상품")
                        .setPrice(price)
                        .setQuantity(quantity)
                        .setCurrency(IgawCommerce.Currency.KR_KRW);
                // Adbrix is given the application context, not the activity.
                IgawAdbrix.Commerce.addToCart(activity.getApplicationContext(), adbrixProduct);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void purchase(final String purchaseData) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<BasketProduct> carts = new ArrayList<>();
                ArrayList<IgawCommerceProductModel> adbrixCarts = new ArrayList<>();
                // Ends up holding the first field of the last item with at least four fields, so
                // one order number covers the whole event. It stays empty only if no item
                // qualifies.
                String orderNo = "";
                // Items are separated by '#', fields by '-': orderNo-goodsNo-price-quantity
                String[] splitGoods = purchaseData.split("#");
                // Example: "O9-A1-12000-2#O9-B2-5000-1" yields two products, A1 (12000.0 times 2)
                // and B2 (5000.0 times 1), under order "O9". No field may itself contain '-' or
                // '#', or the split shifts the fields.
                for (int i = 0; i < splitGoods.length; i++) {
                    String[] fields = splitGoods[i].split("-");
                    // Items with fewer than four fields are skipped; fields past the fourth are
                    // ignored.
                    if (fields.length < 4) {
                        continue;
                    }
                    // Taken before parsing, so an item whose numbers fail can still supply the
                    // order number.
                    orderNo = fields[0];
                    try {
                        // Both models parse the same strings and the Criteo add parses first, so a
                        // bad number throws before either list grows and the two lists stay the
                        // same length.
                        carts.add(new BasketProduct(fields[1], Double.parseDouble(fields[2]), Integer.parseInt(fields[3])));
                        adbrixCarts.add(new IgawCommerceProductModel()
                                .setProductID(fields[1])
                                .setProductName("상품")
                                .setPrice(Double.parseDouble(fields[2]))
                                .setQuantity(Integer.parseInt(fields[3]))
                                .setCurrency(IgawCommerce.Currency.KR_KRW));
                    } catch (Exception e) {
                        Logger2.logVerbose("WebViewMultiActivity", "purchase.. e=" + e.getMessage());
                    }
                }

                // An empty or fully malformed string sends no event at all.
                if (carts.size() > 0) {
                    TransactionConfirmationEvent event = new TransactionConfirmationEvent(orderNo, carts);
                    event.setCurrency(Currency.getInstance("KRW"));
                    HouseApplication.criteoEventService.send(event);

                    // Uses the same order number and items as the Criteo event; the two 0.0 values
                    // and the ETC payment method are fixed for every purchase.
                    IgawAdbrix.Commerce.purchaseBulk(activity.getApplicationContext(), orderNo, adbrixCarts,
                            0.0, 0.0, IgawCommerce.IgawPaymentMethod.ETC);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void setCartCount(final int cnt) {
        Logger2.logDebug("Javascript setCartCount :", cnt + "");
        // Nothing here touches views, so it runs on the bridge thread. Every call also sets
        // cartRefresh to true, whatever the count.
        PrefUtils.putInt(activity.getApplicationContext(), "cartCount", cnt);
        PrefUtils.putBoolean(activity.getApplicationContext(), "cartRefresh", true);
    }

    @Override
    @JavascriptInterface
    public void setImageURL(String url) {
        // Called directly on the bridge thread, not posted to the UI thread.
        activity.setImageUrl(url);
    }

    @Override
    @JavascriptInterface
    public void goMainpage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.goToMainActivity();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void goAppBrowser(String url) {
        // The page-supplied URL goes to whatever app handles ACTION_VIEW. setFlags replaces any
        // flags the intent had with NEW_TASK.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The page locks the swipe while its filter layer is open: pull-to-refresh is off then, and
     * back closes the filter first.
     */
    @Override
    @JavascriptInterface
    public void setSwipeLock(final boolean lock) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: lock true sets filterOpen, clears refreshEnabled and disables
                // refreshLayout. Lock false re-enables the layout only while the WebView is
                // scrolled to the top (getScrollY() == 0), so unlocking mid-page leaves
                // pull-to-refresh off here.
                activity.filterOpen = lock;
                activity.refreshEnabled = !lock;
                if (activity.refreshLayout != null) {
                    activity.refreshLayout.setEnabled(!lock && activity.webView.getScrollY() == 0);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void setGoodsPrice(final String price) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty price does nothing; an unparsable one is logged and nothing is
                // sent.
                if (!TextUtils.isEmpty(price)) {
                    double goodsPrice;
                    try {
                        goodsPrice = Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        Logger2.logVerbose("WebViewMultiActivity", "setGoodsPrice.. e=" + e.getMessage());
                        return;
                    }
                    // Facebook logging is skipped when the logger is null, but the Firebase event
                    // below is still sent.
                    if (activity.facebookLogger != null) {
                        activity.facebookLogger.logPurchase(BigDecimal.valueOf(goodsPrice), Currency.getInstance("KRW"));
                    }
                    Bundle params = new Bundle();
                    // The cast truncates. Example: "12900.7" logs 12900.7 to Facebook but
                    // goods_price "12900" to Firebase.
                    params.putString("goods_price", Integer.toString((int) goodsPrice));
                    FirebaseAnalyticsHelper.getInstance(activity.getApplicationContext()).logEvent("goods_purchase", params);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void setOpenOption(final boolean option) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Records whether the page's buy panel is open, which is the state
                // CloseBuyPopupRunnable's back handling relies on.
                activity.buyPopupOpen = option;
            }
        });
    }

    @Override
    @JavascriptInterface
    public void listView(final String list) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Product> products = new ArrayList<>();
                // Items are separated by '#', fields by '-': goodsNo-price
                String[] splitGoods = list.split("#");
                // Example: "A1-12000#B2" yields one product, A1 at 12000.0; "B2" has one field and
                // is skipped. A bad price drops only its own item.
                for (int i = 0; i < splitGoods.length; i++) {
                    String[] fields = splitGoods[i].split("-");
                    if (fields.length < 2) {
                        continue;
                    }
                    try {
                        products.add(new Product(fields[0], Double.parseDouble(fields[1])));
                    } catch (Exception e) {
                        Logger2.logVerbose("WebViewMultiActivity", "listView.. e=" + e.getMessage());
                    }
                }
                // With no parsed products, no event is sent.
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
    public void goStoreTab(int tabIndex) {
        // Started from the bridge thread; tabIndex goes through as the "storeTab" extra without a
        // range check.
        Intent intent = new Intent(activity, MainContentsActivity.class);
        intent.putExtra("storeTab", tabIndex);
        activity.startActivity(intent);
    }

    /** A post's share button: the first value is the post's cSeq, the second its image. */
    @Override
    @JavascriptInterface
    public void openSharePopup(final String cSeq, String imageUrl) {
        Logger2.logDebug("WebViewMultiActivity", "openSharePopup.. cSeq=" + cSeq + ", imageUrl=" + imageUrl);
        // The image URL is stored on the bridge thread before the share is posted. The share then
        // runs with an empty second argument.
        activity.setImageUrl(imageUrl);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.shareContentLink(cSeq, "");
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openSharePopup() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The no-argument overload shares the page's current URL rather than a post.
                activity.shareCurrentUrl();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void setUserProperty(String key, String value) {
        // Key and value are passed straight to Firebase from the bridge thread.
        FirebaseAnalyticsHelper.getInstance(activity.getApplicationContext()).getFirebaseAnalytics().setUserProperty(key, value);
    }

    @Override
    @JavascriptInterface
    public void logEvent(String key, String value) {
        FirebaseAnalyticsHelper helper = FirebaseAnalyticsHelper.getInstance(activity.getApplicationContext());
        // The value is JSON text, converted to event parameters by jsonToBundle.
        helper.getFirebaseAnalytics().logEvent(key, helper.jsonToBundle(value));
    }

    @Override
    @JavascriptInterface
    public void openGoodsSharePopup(final String url) {
        Logger2.logDebug("WebViewMultiActivity", "openGoodsSharePopup.. url=" + url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's URL is shared through an intent on the UI thread.
                activity.shareViaIntent(url);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void openContentsDetail(String cSeq, String cNo, String from, String videoYn) {
        Logger2.logDebug("WebViewMultiActivity", "openContentsDetail.. cSeq=" + cSeq + ", goodsNo=" + cNo + ", from=" + from + ", videoYn=" + videoYn);
        // cNo and videoYn are only logged; navigation uses cSeq and from, with 0 as the last
        // argument, and runs on the bridge thread.
        NavigationHelper.getInstance().startDetailOrBeforeAfter(activity, activity, cSeq, from, 0);
    }

    @Override
    @JavascriptInterface
    public void viewContent(String id, int position, String gubun) {
        // Only logs the call.
        Logger2.logDebug("WebViewMultiActivity", "viewContent.. id=" + id + ", position=" + position + ", gubun=" + gubun);
    }

    @Override
    @JavascriptInterface
    public void viewProfile(String userId) {
        // Opens the profile by userId, with an empty string as the third argument.
        NavigationHelper.getInstance().startProfileNew(activity, activity, "", userId);
    }
}
