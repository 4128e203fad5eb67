/*
 * Registers the overlay view holder's accessor class in the shared event accessor map, the same
 * map object as $EventAccessorMap's. The entry is added after the UI and backend maps are
 * initialized.
 */
package ly.img.android.pesdk.ui.overlay.accessors;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.overlay.accessors.BackendEventAccessors;
import ly.img.android.pesdk.ui.events.UiEventAccessorMap;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolderImpl;

public final class OverlayEventAccessors {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = $EventAccessorMap.classAccessorsMap;

    static {
        // Touching the other accessor maps runs their static initializers first.
        classAccessorsMap.size();
        UiEventAccessorMap.classAccessorsMap.size();
        BackendEventAccessors.classAccessorsMap.size();
        classAccessorsMap.put(OverlayViewHolder.class, OverlayViewHolderImpl.class);
    }}
