package com.ixledor.interior;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView does not record postUrl; a device's WebView navigates there. This keeps the last one. */
@Implements(WebView.class)
public class PostUrlWebViewShadow extends ShadowWebView {
    public String lastPostedUrl;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        lastPostedUrl = url;
    }
}
