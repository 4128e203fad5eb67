// Stand-in for the editor SDK's missing generated class ly.img.android.sdk.models.layer.TextDesignRendererAccessor (the event accessor of the text design layer, paired with it in AccessorMapRegistry; the layer takes its state changes through StateChangeListener and carries no @OnEvent methods, so it watches no events).
package ly.img.android.sdk.models.layer;

import ly.img.android.engine.render.layer.TextDesignRenderer;
import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class TextDesignRendererAccessor extends NoEventAccessor {
    public TextDesignRendererAccessor() {
        super(TextDesignRenderer.class);
    }
}
