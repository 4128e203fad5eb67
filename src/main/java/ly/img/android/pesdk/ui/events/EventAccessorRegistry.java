/*
 * Exposes one shared map from event classes to their accessor classes. Its static block
 * initializes the text and UI registries and adds the accessor entry for TextOptionToolPanel.
 */
package ly.img.android.pesdk.ui.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanelAccessor;

public final class EventAccessorRegistry {
    /**
     * This is the same map object as $EventAccessorMap's, so entries put here show up through
     * either name.
     */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = $EventAccessorMap.classAccessorsMap;

    static {
        // Touching the other registries forces their static initialization.
        classAccessorsMap.size();
        ly.img.android.pesdk.backend.text.events.TextEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.events.UiEventAccessorMap.classAccessorsMap.size();
        classAccessorsMap.put(
            TextOptionToolPanel.class, TextOptionToolPanelAccessor.class
        );
    }
}
