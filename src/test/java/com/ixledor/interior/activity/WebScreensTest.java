/*
 * Drives the app's WebView screens under Robolectric against the test backend and checks what each
 * screen hands its WebView: the last loaded or posted URL, the extra headers, the user agent and
 * the "android" JavaScript bridge. Each test logs a member in, builds a screen, then plays the
 * page's part, either by calling bridge methods through page() or by offering links to the
 * WebViewClient. It then checks started intents, preferences, badges and evaluated script. The
 * store tests must build MainContentsActivity first and wait for its static submenu list, because
 * the store window's pages are read from that list. Each getNextStartedActivity call takes one
 * start off the queue, so the checks follow the order the starts were made.
 */
package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.criteo.events.Event;
import com.criteo.events.TransactionConfirmationEvent;
import com.igaworks.adbrix.IgawAdbrix;
import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.Member;
import com.ixledor.interior.PostUrlWebViewShadow;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.profile.ProfileNewActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.content.MainRemodelingFragment;
import com.ixledor.interior.content.StoreWebviewFragment;
import com.ixledor.interior.dialog.ShareDialog2;
import com.ixledor.interior.fragment.BuyFragment;
import com.ixledor.interior.fragment.ContentFragment;
import com.kakao.auth.Session;

import org.junit.Test;

import stub.backend.Store;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The web screens. Robolectric's WebView loads nothing: what a screen hands its WebView (URL,
 * headers, user agent, bridge) is its result, and the tests call the "android" bridge as the page
 * would.
 */
@RunWith(BackendTestRunner.class)
@Config(shadows = PostUrlWebViewShadow.class)
public class WebScreensTest {
    /**
     * Every page address in these tests is built on the backend's base URL, so the screens treat
     * it as the app's own site. A different host such as maker.example stands for another site.
     */
    private static final String BASE = BackendTestRunner.server().getBaseUrl();

    /** The store pages the main screen fetched, in a new window: page, header, bridge, goods link. */
    @Test
    public void storePageBridgeSetsTheCartBadgeAndAGoodsLinkOpensTheGoodsPage() throws Exception {
        // The submenu has to be registered before the main screen starts, so that the store menu
        // the screen fetches already contains it.
        BackendTestRunner.server().store.addSubmenu("Best", BASE + "store/best.html");
        String mSeq = Member.login("store");
        MainContentsActivity main = Robolectric.buildActivity(MainContentsActivity.class).setup().get();
        // listOfStoreSubItem is a static list filled from the backend answer after setup returns.
        // Waiting for it lets the store window built next find a page for index 0.
        TestBackend.await(() -> !MainContentsActivity.listOfStoreSubItem.isEmpty());

        NewWindowWebviewActivity window = Robolectric.buildActivity(NewWindowWebviewActivity.class).setup().get();
        // Idling the main looper lets the window attach its fragments and lay out its views before
        // the lookups and size checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // With a single submenu, the first fragment is expected to be the store page built from
        // submenu 0.
        StoreWebviewFragment page = (StoreWebviewFragment) window.getSupportFragmentManager().getFragments().get(0);
        assertTrue(window.findViewById(R.id.new_window_back).getHeight() > 0 && window.findViewById(R.id.new_window_viewpager).getHeight() > 0);  // back and the pages take room
        WebView web = page.getView().findViewById(R.id.store_webView);
        assertEquals(MainContentsActivity.listOfStoreSubItem.get(0).url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(BASE));
        assertSealedMember(mSeq, web);

        // Calling the bridge as the page would with a count of 2 must show the cart badge and
        // store 2 under the "cartCount" preference.
        page(web, "setCartCount", new Class<?>[] {int.class}, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, window.findViewById(R.id.new_window_cart_badge).getVisibility());
        assertEquals(2, PrefUtils.getInt(window, "cartCount"));

        // A goods link offered to the store page's WebViewClient is expected to start
        // WebViewMultiActivity with the full address as its "url" extra, instead of loading it in
        // the store page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "goods/detail.do?goodsNo=7");
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewMultiActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(BASE + "goods/detail.do?goodsNo=7", goods.getStringExtra("url"));
    }

    /** A store tab past the first: its error page's retry reloads its own page; a store link is loaded once, with the header. */
    @Test
    public void storeTabRetriesItsOwnPageAndLoadsAStoreLinkItself() throws Exception {
        // Two submenus are registered, so index 1 of listOfStoreSubItem is the "New" page the
        // window is opened on.
        BackendTestRunner.server().store.addSubmenu("Sale", BASE + "store/sale.html");
        BackendTestRunner.server().store.addSubmenu("New", BASE + "store/new.html");
        String mSeq = Member.login("tabs");
        Robolectric.buildActivity(MainContentsActivity.class).setup();
        TestBackend.await(() -> MainContentsActivity.listOfStoreSubItem.size() > 1);
        String second = MainContentsActivity.listOfStoreSubItem.get(1).url;
        // NEW_TAB_TYPE 1 opens the window on the second tab.
        NewWindowWebviewActivity window = Robolectric.buildActivity(NewWindowWebviewActivity.class,
                new Intent().putExtra(AppConstants.NEW_TAB_TYPE, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The right page is found by its loaded URL, since this search does not depend on the
        // order of the fragment list. If no page loaded the second URL, web stays null and the
        // next shadowOf call fails the test.
        WebView web = null;
        for (Fragment page : window.getSupportFragmentManager().getFragments()) {
            WebView w = page.getView().findViewById(R.id.store_webView);
            if (second.equals(shadowOf(w).getLastLoadedUrl())) web = w;
        }

        // This is the asset error page's retry link. The check is that the tab reloads its own URL
        // (second) and not the first submenu's.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/error_home_ref.html?appError_Timeout");
        assertEquals(second, shadowOf(web).getLastLoadedUrl());
        // A store link returns true, which means the screen took the link over and loaded it in
        // this same WebView, with the member header checked below.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "store/room.html"));
        assertEquals(BASE + "store/room.html", shadowOf(web).getLastLoadedUrl());
        assertSealedMember(mSeq, web);
    }

    /** The new window's store page, made again after a rotation, loads its own page again. */
    @Test
    public void storePageMadeAgainAfterARotationLoadsItsPage() throws Exception {
        BackendTestRunner.server().store.addSubmenu("Turn", BASE + "store/turn.html");
        Member.login("turn");
        Robolectric.buildActivity(MainContentsActivity.class).setup();
        TestBackend.await(() -> !MainContentsActivity.listOfStoreSubItem.isEmpty());

        // recreate() destroys the window and builds it again from saved state. The rebuilt store
        // fragment must load submenu 0 again and not come back blank.
        NewWindowWebviewActivity window = Robolectric.buildActivity(NewWindowWebviewActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = window.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.store_webView);
        assertEquals(MainContentsActivity.listOfStoreSubItem.get(0).url, shadowOf(web).getLastLoadedUrl());
    }

    /** The main screen's store tab: its first page loaded, with no new window open. */
    @Test
    public void mainStoreTabsFirstPageLoadedLeavesTheMainScreenOpen() throws Exception {
        BackendTestRunner.server().store.addSubmenu("Home", BASE + "store/home.html");
        Member.login("home");
        MainContentsActivity main = Robolectric.buildActivity(MainContentsActivity.class).setup().get();
        TestBackend.await(() -> !MainContentsActivity.listOfStoreSubItem.isEmpty());

        // Reaching progress 100 on the main screen's own store tab must not finish
        // MainContentsActivity.
        WebView web = find(main, StoreWebviewFragment.class).getView().findViewById(R.id.store_webView);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(main.isFinishing());
    }

    /** The goods page: URL and header; its share button opens the chooser, and a pick marks share_success. */
    @Test
    public void goodsPageSharesAPostAndTheChoiceMarksShareSuccess() throws Exception {
        String mSeq = Member.login("goods");
        WebViewMultiActivity goods = Robolectric.buildActivity(WebViewMultiActivity.class,
                new Intent().putExtra("url", BASE + "goods/detail.do?goodsNo=7")).setup().get();
        WebView web = goods.findViewById(R.id.add_goods_list_webView);
        // The title's width is over 0 only if the header's icons leave it room in the layout.
        assertTrue(goods.findViewById(R.id.hTitleTV).getWidth() > 0);  // the header's title has room between the icons
        assertEquals(BASE + "goods/detail.do?goodsNo=7", shadowOf(web).getLastLoadedUrl());
        assertSealedMember(mSeq, web);

        // Resetting the flag first means the later true can only come from the chooser pick below.
        PrefUtils.putBoolean(goods, "share_success", false);
        // openSharePopup with post 1003 and an empty second argument must start the system
        // chooser. The wrapped send intent's text must hold the /contents/1003 path.
        page(web, "openSharePopup", new Class<?>[] {String.class, String.class}, "1003", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(goods).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/contents/1003"));

        // Firing the chooser's result IntentSender acts as if the user picked a target. The idle
        // lets the app's receiver run and set share_success.
        IntentSender picked = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        picked.sendIntent(goods, 0, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefUtils.getBoolean(goods, "share_success"));
    }

    /** The goods page hands its price written as the shop shows it, with a thousands separator. */
    @Test
    public void goodsPriceWithAThousandsSeparatorLeavesTheGoodsPageOpen() throws Exception {
        Member.login("price");
        WebViewMultiActivity goods = Robolectric.buildActivity(WebViewMultiActivity.class,
                new Intent().putExtra("url", BASE + "goods/detail.do?goodsNo=7")).setup().get();

        // The price "12,000" contains a comma. The goods screen must stay open after receiving it.
        page(goods.findViewById(R.id.add_goods_list_webView), "setGoodsPrice", new Class<?>[] {String.class}, "12,000");
        assertFalse(goods.isFinishing());
    }

    /** On the goods page a link to another site opens in the browser, without the member header; a store link stays. */
    @Test
    public void goodsPageOpensOtherSitesInTheBrowser() throws Exception {
        String mSeq = Member.login("away");
        WebViewMultiActivity goods = Robolectric.buildActivity(WebViewMultiActivity.class,
                new Intent().putExtra("url", BASE + "goods/detail.do?goodsNo=7")).setup().get();
        WebView web = goods.findViewById(R.id.add_goods_list_webView);

        // The foreign address must go out as an ACTION_VIEW intent, while the WebView keeps the
        // goods page as its last load.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://maker.example/about");
        assertOpenedInBrowser(goods, "https://maker.example/about");
        assertEquals(BASE + "goods/detail.do?goodsNo=7", shadowOf(web).getLastLoadedUrl());

        // An address on the app's host is loaded in place, and again carries the member header and
        // user agent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "goods/review.html");
        assertEquals(BASE + "goods/review.html", shadowOf(web).getLastLoadedUrl());
        assertSealedMember(mSeq, web);
    }

    /** The cart page: URL, header, user agent; the page's cart count reaches the app; the order call goes to the stand-in. */
    @Test
    public void cartPageCountsAndTheOrderCallGoesToTheStandIn() throws Exception {
        String mSeq = Member.login("cart");
        // The main screen is built as well, so two screens resume and each asks for the cart
        // count. That is why the wait below counts at least 2 getCount requests.
        Robolectric.buildActivity(MainContentsActivity.class).setup();
        WebViewSingleActivity cart = Robolectric.buildActivity(WebViewSingleActivity.class,
                new Intent().putExtra("url", BASE + "cart/list.do")).setup().get();
        WebView web = cart.findViewById(R.id.webview);
        assertEquals(BASE + "cart/list.do", shadowOf(web).getLastLoadedUrl());
        assertSealedMember(mSeq, web);

        // Both screens ask the server for the cart count when they resume; the page's count comes after.
        TestBackend.await(() -> asked("noti/getCount.do") >= 2);
        // await keeps checking until this 500 ms deadline has passed. The pause gives the count
        // answers time to arrive before the page sets 4.
        long settled = System.currentTimeMillis() + 500;
        TestBackend.await(() -> System.currentTimeMillis() > settled);
        page(web, "setCartCount", new Class<?>[] {int.class}, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, PrefUtils.getInt(cart, "cartCount"));
        // Beyond the count itself, the bridge call must also set the "cartRefresh" flag.
        assertTrue(PrefUtils.getBoolean(cart, "cartRefresh"));

        // Returning RESULT_OK for request 1 with the bankpay extras must make the cart page POST
        // to order/orderStart.do. PostUrlWebViewShadow, installed by @Config, records that posted
        // URL.
        shadowOf(cart).callOnActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra("bankpay_code", "091").putExtra("bankpay_value", ""));
        assertEquals(BASE + "order/orderStart.do", ((PostUrlWebViewShadow) Shadow.extract(web)).lastPostedUrl);
    }

    /** A picture picked from the downloads provider in the page's file chooser reaches the page as picked. */
    @Test
    public void fileChooserHandsThePageAPictureFromDownloads() throws Exception {
        Member.login("downloads");
        // Storage permissions are granted up front so the chooser can start its picker without
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewSingleActivity order = Robolectric.buildActivity(WebViewSingleActivity.class,
                new Intent().putExtra("url", BASE + "order/list.do")).setup().get();
        WebView web = order.findViewById(R.id.webview);
        AtomicReference<Uri[]> handed = new AtomicReference<>();
        // handed::set stands in for the page's ValueCallback, so whatever the screen passes back
        // ends up in handed. The null is the chooser parameters.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, handed::set, null);

        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/1234");
        // The picker intent the screen started gets a RESULT_OK answer with a downloads-provider
        // URI. The page must receive that same URI as its first element.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, handed.get()[0]);
    }

    /** The order page's bridges: a purchase reaches the IGAWorks and Criteo stand-ins; post and writer links open their screens. */
    @Test
    public void orderPageRecordsThePurchaseAndOpensThePostAndTheProfile() throws Exception {
        Member.login("buyer");
        Robolectric.buildActivity(MainContentsActivity.class).setup();
        WebViewSingleActivity order = Robolectric.buildActivity(WebViewSingleActivity.class,
                new Intent().putExtra("url", BASE + "order/complete.do")).setup().get();
        WebView web = order.findViewById(R.id.webview);

        // The argument holds two entries joined by '#'. The expected total, 27000.0, equals 12000
        // × 2 + 3000 × 1, and the 2 basket products match the two entries.
        page(web, "purchase", new Class<?>[] {String.class}, "O100-7-12000-2#O100-9-3000-1");
        assertTrue(IgawAdbrix.getTrackedEvents().toString(), IgawAdbrix.getTrackedEvents().contains("purchase:O100:2:27000.0:ETC"));
        List<Event> sent = HouseApplication.criteoEventService.getSentEvents();
        // Only the last sent event is checked, because other screens may have sent Criteo events
        // before it.
        TransactionConfirmationEvent bought = (TransactionConfirmationEvent) sent.get(sent.size() - 1);
        assertEquals("O100", bought.getTransactionId());
        assertEquals(2, bought.getBasketProducts().size());

        Class<?>[] four = {String.class, String.class, String.class, String.class};
        // The fourth argument chooses the screen: "N" is expected to open DetailActivity and "Y"
        // VideoPlayerActivity, each with the first argument as cSeq.
        page(web, "openContentsDetail", four, "1003", "7", "goods", "N");
        Intent detail = shadowOf(order).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("cSeq"));
        page(web, "openContentsDetail", four, "1004", "7", "goods", "Y");
        Intent video = shadowOf(order).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1004", video.getStringExtra("cSeq"));

        page(web, "viewProfile", new Class<?>[] {String.class}, "55");
        Intent profile = shadowOf(order).getNextStartedActivity();
        assertEquals(ProfileNewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("55", profile.getStringExtra("fromSeq"));
    }

    /**
     * A new post opens with its share sheet (as AddPostActivityStepTwo opens it). KakaoStory needs a Kakao
     * sign-in, which the stand-in never grants: the spinner goes away and the sheet stays open.
     */
    @Test
    public void kakaoStoryShareWithoutAKakaoSignInLeavesTheShareSheetOpen() throws Exception {
        String mSeq = Member.login("kakao");
        String cSeq = Member.post(mSeq, "Fresh #kakaoshare post");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The share info is started from a plain Activity. The intent it records is then used to
        // build DetailActivity, which opens the share sheet on its own.
        NavigationHelper.getInstance().startDetailWithShareInfo(host, host, cSeq, "http://share.example/c/" + cSeq, "New post", "", 100, 100);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Among the dialogs shown so far, the first ShareDialog2 is taken to be the new post's
        // sheet.
        ShareDialog2 sheet = (ShareDialog2) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ShareDialog2).findFirst().get();

        sheet.findViewById(R.id.kakaostory).performClick();
        // The spinner is checked before idling, while it is still showing, and again after the
        // queued work has run.
        assertTrue(detail.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.progressDialog.isShowing());
        assertTrue(sheet.isShowing());
        assertFalse(Session.getCurrentSession().isOpened());
    }

    /** The main screen's remodeling tab: its page gets the sealed member, and its badge call shows or hides the main badge. */
    @Test
    public void remodelingTabPageSetsTheMainBadge() throws Exception {
        String mSeq = Member.login("tab");
        MainContentsActivity main = Robolectric.buildActivity(MainContentsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(main, MainRemodelingFragment.class).webView;
        assertSealedMember(mSeq, web);

        // Badge "1" makes icon_cart2 VISIBLE. Badge "0" makes it INVISIBLE rather than GONE, so
        // the icon keeps its space.
        page(web, "setInteriorBadge", new Class<?>[] {String.class}, "1");
        assertEquals(View.VISIBLE, main.findViewById(R.id.icon_cart2).getVisibility());
        page(web, "setInteriorBadge", new Class<?>[] {String.class}, "0");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.icon_cart2).getVisibility());
    }

    /** A remodeling tab link to another site opens in the browser, not in the tab with its bridge. */
    @Test
    public void remodelingTabOpensOtherSitesInTheBrowser() throws Exception {
        Member.login("elsewhere");
        MainContentsActivity main = Robolectric.buildActivity(MainContentsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(main, MainRemodelingFragment.class).webView;

        // Returning true means the tab's WebView does not load the other site, so its bridge is
        // never exposed to that site.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://maker.example/about"));
        assertOpenedInBrowser(main, "https://maker.example/about");
    }

    /** The app scheme opens the app's own pages here, with the header; another site's address shows the error page or goes to the browser. */
    @Test
    public void appSchemeLoadsOnlyTheAppsOwnPages() throws Exception {
        String mSeq = Member.login("scheme");
        WebViewSingleActivity link = Robolectric.buildActivity(WebViewSingleActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("house_shopping://open?url=https://maker.example/about"))).setup().get();
        assertEquals("file:///android_asset/error_home.html", shadowOf((WebView) link.findViewById(R.id.webview)).getLastLoadedUrl());

        WebViewSingleActivity order = Robolectric.buildActivity(WebViewSingleActivity.class,
                new Intent().putExtra("url", BASE + "order/list.do")).setup().get();
        WebView web = order.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "house_shopping://https://maker.example/about");
        assertOpenedInBrowser(order, "https://maker.example/about");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "house_shopping://" + BASE + "order/result.do");
        assertEquals(BASE + "order/result.do", shadowOf(web).getLastLoadedUrl());
        assertSealedMember(mSeq, web);
    }

    /** The screen's last start is the browser's view of the address. */
    private static void assertOpenedInBrowser(Activity from, String address) {
        // This takes the next queued start. Callers must assert starts in the order the screen
        // made them.
        Intent browser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(address, browser.getDataString());
    }

    /** A like on one portfolio page is handed to every open portfolio page's script. */
    @Test
    public void remodelingLikeIsSyncedToTheOtherOpenPages() throws Exception {
        Member.login("remodel");
        WebViewRemodelingActivity first = Robolectric.buildActivity(WebViewRemodelingActivity.class,
                new Intent().putExtra("url", BASE + "portfolio/detail?portNo=7")).setup().get();
        WebViewRemodelingActivity second = Robolectric.buildActivity(WebViewRemodelingActivity.class,
                new Intent().putExtra("url", BASE + "portfolio/list")).setup().get();
        WebView firstWeb = first.findViewById(R.id.webView);
        WebView secondWeb = second.findViewById(R.id.webView);
        assertEquals(BASE + "portfolio/detail?portNo=7", shadowOf(firstWeb).getLastLoadedUrl());
        assertTrue(first.findViewById(R.id.imgBack).getHeight() > 0 && first.findViewById(R.id.imgHome).getHeight() > 0);  // back and home hold their icons

        // hasLiked(7, 1) on the first screen must reach the second screen as a loadUrl of syncLike
        // with the same two numbers.
        page(firstWeb, "hasLiked", new Class<?>[] {int.class, int.class}, 7, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:syncLike(7,1);", shadowOf(secondWeb).getLastLoadedUrl());
    }

    /** My page (both copies): the buy panel page and the Q&A tab; back first closes an open buy popup. */
    @Test
    public void myPageTabsAndBackClosesTheBuyPopup() throws Exception {
        Member.login("mypage");
        // Both my-page screen classes run through the same checks.
        for (Class<? extends FragmentActivity> screen : java.util.Arrays.<Class<? extends FragmentActivity>>asList(
                WebviewMultiRemodelingActivity.class, WebViewMultiRemodelActivity.class)) {
            FragmentActivity activity = Robolectric.buildActivity(screen,
                    new Intent().putExtra("url", BASE + "goods/detail.do?goodsNo=5&x=1")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            BuyFragment buy = find(activity, BuyFragment.class);
            ContentFragment qna = find(activity, ContentFragment.class);
            assertEquals(BASE + "goods/detail.do?goodsNo=5&x=1", shadowOf(buy.webView).getLastLoadedUrl());
            // From goodsNo=5&x=1, the Q&A tab's address keeps only goodsNo=5.
            assertEquals(BASE + "qna/list.do?goodsNo=5", shadowOf(qna.webView).getLastLoadedUrl());
            // Only WebViewMultiRemodelActivity is checked for the cart and share widths.
            if (activity instanceof WebViewMultiRemodelActivity) assertTrue(activity.findViewById(R.id.layoutCart).getWidth() > 0 && activity.findViewById(R.id.layoutShare).getWidth() > 0);  // cart and share hold their icons

            // With the buy option popup marked open, back must evaluate fnCloseBuyPopup in the buy
            // page and leave the screen open.
            page(buy.webView, "setOpenOption", new Class<?>[] {boolean.class}, true);
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:fnCloseBuyPopup();", shadowOf(buy.webView).getLastEvaluatedJavascript());
            assertFalse(activity.isFinishing());
        }
    }

    /** The grade notice page loads the URL the drawer gives it; a "newopen" link opens the store screen. */
    @Test
    public void gradeNoticeOpensNewWindowLinksInTheStoreScreen() throws Exception {
        Member.login("grade");
        UserGradeNotiWebviewActivity grade = Robolectric.buildActivity(UserGradeNotiWebviewActivity.class,
                new Intent().putExtra("get_url", BASE + "notice/grade")).setup().get();
        WebView web = grade.findViewById(R.id.user_grade_webview);
        assertEquals(BASE + "notice/grade", shadowOf(web).getLastLoadedUrl());

        // A link with newopen must start WebViewMultiActivity with the address as
        // "get_goods_list_url" instead of loading it here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "best.do?newopen=1");
        Intent store = shadowOf(grade).getNextStartedActivity();
        assertEquals(WebViewMultiActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(BASE + "best.do?newopen=1", store.getStringExtra("get_goods_list_url"));
    }

    /** What the page's script does: calls a method of the WebView's "android" bridge. */
    private static int asked(String path) {
        // Counts the backend's recorded requests whose string form contains "path":"<path>". It
        // reads the list while holding the list's own lock.
        Store store = BackendTestRunner.server().store;
        synchronized (store.requests) {
            int n = 0;
            for (Object r : store.requests) {
                if (r.toString().contains("\"path\":\"" + path + "\"")) {
                    n++;
                }
            }
            return n;
        }
    }

    /**
     * Calls the "android" bridge method the way the page's script would. getMethod needs the exact
     * parameter types (int.class, not Integer.class) and finds public methods only. setAccessible
     * lets the call go through when the bridge's class is not public. The final idle runs any UI
     * work the method posted, so asserts see its effects.
     */
    private static void page(WebView web, String method, Class<?>[] types, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The mSeq header must be present and must differ from the raw mSeq, so the page receives it
     * in another form. The user agent, by contrast, ends with " mseq:" followed by the raw mSeq.
     */
    private static void assertSealedMember(String mSeq, WebView web) {
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertFalse(headers.get("mSeq").isEmpty());
        assertFalse(mSeq.equals(headers.get("mSeq")));
        assertTrue(web.getSettings().getUserAgentString().endsWith(" mseq:" + mSeq));
    }

    /**
     * Returns the first attached fragment of the given type. If none is found, the AssertionError
     * lists the fragments that are there.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getSupportFragmentManager().getFragments());
    }
}
