// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher (registry of the generated event callers).
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.geometry.ResultListener;

public final class ImglyEventDispatcher {
    /** Generated event callers by settings name, filled by their static initialisers. */
    public static final Map<String, ResultListener> eventInterfaces = new ConcurrentHashMap<>();

    private ImglyEventDispatcher() {
    }
}
