package ly.img.android.pesdk.backend.text_design.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.text.events.TextEventAccessorMap;
import ly.img.android.engine.render.layer.TextDesignRenderer;
import ly.img.android.sdk.models.layer.TextDesignRendererAccessor;

/**
 * Registers the event accessors of the text design classes in the shared accessor map.
 */
public final class AccessorMapRegistry {
    /**
     * This field is the same HashMap instance as the shared accessor map, so the put below is
     * visible through $EventAccessorMap, and a later put for the same class replaces it.
     */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = $EventAccessorMap.classAccessorsMap;

    static {
        // Touch the maps so that they are initialised before this one is extended
        classAccessorsMap.size();
        TextEventAccessorMap.classAccessorsMap.size();
        classAccessorsMap.put(TextDesignRenderer.class, TextDesignRendererAccessor.class);
    }
}
