package com.ixledor.interior.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.ixledor.interior.R;
import com.ixledor.interior.common.BaseJsInterface;
import com.ixledor.interior.common.CryptoHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * First page of the remodeling "my page" screens (WebviewMultiRemodelingActivity and its older copy
 * WebViewMultiRemodelActivity): the page given to the activity as its "url" extra, with the buy
 * panel. The page reports through the "android" bridge whether its buy popup is open; the activity
 * closes it with {@code fnCloseBuyPopup()} on back or when the user turns to the other tab.
 */
public class BuyFragment extends Fragment {
    /** True while the page's buy popup is open (set by the page through setOpenOption). */
    public boolean popupOpen = false;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remodel_buy, container, false);
        webView = view.findViewById(R.id.buy_webView);
        String url = getActivity().getIntent().getStringExtra("url");
        RemodelPages.setUp(getActivity(), webView);
        webView.addJavascriptInterface(new BuyBridge(getActivity()), "android");
        if (url != null && url.length() > 0) {
            webView.loadUrl(url, RemodelPages.headers(getActivity()));
        }
        return view;
    }

    class BuyBridge extends BaseJsInterface {
        BuyBridge(android.content.Context context) {
            super(context);
        }

        @JavascriptInterface
        public void setOpenOption(boolean option) {
            popupOpen = option;
        }
    }

    /** What both pages of the remodeling screens hand their WebView: user agent, header, client. */
    static final class RemodelPages {
        static void setUp(android.content.Context context, WebView webView) {
            String curAppVersion = PrefUtils.getString(context, "curAppVersion");
            String userAgent = webView.getSettings().getUserAgentString() + " os/android_app;house ver:" + curAppVersion + " mseq:" + UserSession.getMemberSeq(context);
            webView.getSettings().setUserAgentString(userAgent);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
        }

        static Map<String, String> headers(android.content.Context context) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            String encReqVo = UserSession.getMemberSeqPayload(context);
            String mSeq = new CryptoHelper().encryptRsa(encReqVo);
            if (mSeq != null) {
                extraHeaders.put("mSeq", mSeq.replaceAll("\n", ""));
            }
            return extraHeaders;
        }

        /** "https://host/goods/detail.do?goodsNo=1&x=2" gives "https://host/qna/list.do?goodsNo=1". */
        static String qnaUrl(String url) {
            if (url == null || url.length() == 0) {
                return null;
            }
            Uri uri = Uri.parse(url);
            String goodsNo = uri.getQueryParameter("goodsNo");
            Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme()).encodedAuthority(uri.getEncodedAuthority()).path("qna/list.do");
            if (goodsNo != null) {
                builder.appendQueryParameter("goodsNo", goodsNo);
            }
            return builder.build().toString();
        }
    }
}
