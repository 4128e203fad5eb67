/*
 * Handles any broadcast it receives by setting the boolean preference share_success to true. Any
 * exception is logged at verbose level and swallowed, so onReceive never propagates it.
 */
package com.ixledor.interior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;

public class ImageShareBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Logger2.logDebug("NHS", "ImageShareBroadcastReceiver onReceive..");
            PrefUtils.putBoolean(context, "share_success", true);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "ImageShareBroadcastReceiver onReceive.. e=" + e.getMessage());
        }
    }
}
