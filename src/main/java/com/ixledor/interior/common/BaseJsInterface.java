package com.ixledor.interior.common;

import android.content.Context;

/**
 * Base of the JavaScript bridges that the web screens register as "android" (store, remodeling
 * and search-goods pages). It holds the context the bridge was made with; the subclasses add the
 * {@code @JavascriptInterface} methods the pages call.
 */
public class BaseJsInterface {
    protected final Context context;

    public BaseJsInterface(Context context) {
        this.context = context;
    }
}
