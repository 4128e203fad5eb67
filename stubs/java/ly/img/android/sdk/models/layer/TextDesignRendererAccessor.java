// Stand-in for the editor SDK's missing generated class ly.img.android.sdk.models.layer.TextDesignRendererAccessor (the event accessor of the text design layer, paired with it in AccessorMapRegistry; the layer takes its state changes through StateChangeListener and carries no @OnEvent methods, so it watches no events).
package ly.img.android.sdk.models.layer;

import ly.img.android.engine.render.layer.TextDesignRenderer;
import ly.img.android.pesdk.backend.model.state.manager.EventAccessor;

public class TextDesignRendererAccessor extends EventAccessor {
    private static final String[] watchedEvents = new String[0];
    private static final String[] noEvents = new String[0];

    @Override
    public String[] getWatchedEvents() {
        return watchedEvents;
    }

    @Override
    public String[] getNoEvents() {
        return noEvents;
    }

    @Override
    public synchronized void add(Object object) {
        TextDesignRenderer target = (TextDesignRenderer) object;
        super.add(target);
    }
}
