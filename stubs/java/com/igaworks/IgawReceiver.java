// Stand-in for the IGAWorks (adbrix) SDK's com.igaworks.IgawReceiver (install referrer receiver; not served): keeps
// the referrer of a com.android.vending.INSTALL_REFERRER broadcast in preferences "igaw_referrer".
package com.igaworks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IgawReceiver extends BroadcastReceiver {
    public static final String PREFS = "igaw_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) return;
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) return;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
    }
}
