// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.OnDeferredDeeplinkReceiveListener.
package co.ab180.airbridge;

import android.net.Uri;

public interface OnDeferredDeeplinkReceiveListener {
    /** Returns true when the SDK should open the deferred deep link itself. */
    boolean shouldLaunchReceivedDeferredDeeplink(Uri uri);
}
