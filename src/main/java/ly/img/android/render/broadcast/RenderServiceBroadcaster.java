/*
 * Starts a headless render service as a foreground service, passing it a state handler id, a
 * broadcast action and a permission as intent extras. The service class is looked up by reflection
 * once, when this class loads. If that lookup fails, sendStateBroadcast does nothing.
 */
package ly.img.android.render.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public final class RenderServiceBroadcaster {
    public static final RenderServiceBroadcaster INSTANCE = new RenderServiceBroadcaster();
    public static final String EXTRA_STATE_HANDLER_ID = "STATE_HANDLER_ID";
    public static final String EXTRA_BROADCAST_ACTION = "BROADCAST_ACTION";
    public static final String EXTRA_BROADCAST_PERMISSION = "BROADCAST_PERMISSION";
    private static final Class<?> renderServiceClass;

    private static final boolean renderServiceAvailable;

    // The render service is optional and only used when it is on the classpath.
    static {
        Class<?> cls;
        try {
            cls = Class.forName("ly.img.android.pesdk.backend.operator.headless.RenderService");
        } catch (ClassNotFoundException e) {
            // A missing class is not an error, because the flag below turns every later broadcast
            // into a no-op.
            cls = null;
        }
        renderServiceClass = cls;
        renderServiceAvailable = renderServiceClass != null;
    }

    private RenderServiceBroadcaster() {
    }

    public static final void sendStateBroadcast(Context context, StateHandler stateHandler, final String broadcastAction, final String broadcastPermission) {
        if (renderServiceAvailable) {
            final Intent startService = new Intent(context, renderServiceClass);
            startService.putExtra(EXTRA_STATE_HANDLER_ID, stateHandler.getId());
            startService.putExtra(EXTRA_BROADCAST_ACTION, broadcastAction);
            startService.putExtra(EXTRA_BROADCAST_PERMISSION, broadcastPermission);
            // ContextCompat chooses between startForegroundService and a plain startService
            // depending on the platform level.
            ContextCompat.startForegroundService(context, startService);
        }
    }
}
