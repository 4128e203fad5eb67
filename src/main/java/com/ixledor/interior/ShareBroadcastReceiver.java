/*
 * When the broadcast arrives, sets the "share_success" flag and adds one to the share count of the
 * static VideoPlayerFragment instance; a failure, such as no instance being held, is caught and
 * logged.
 */
package com.ixledor.interior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.content.VideoPlayerFragment;

public class ShareBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PrefUtils.putBoolean(context, "share_success", true);

            VideoPlayerFragment.mVideoPlayerFragment.addShareCount();
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "onReceive.. e=" + e.getMessage());
        }
    }
}
