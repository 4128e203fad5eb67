/*
 * Gathers the event-accessor class maps of the editor modules in one place. The public
 * classAccessorsMap holds the same HashMap reference as $EventAccessorMap. The static block reads
 * each module's classAccessorsMap field, which under Java's class-initialization rules makes each
 * of those classes load and initialize the first time this registry is initialized.
 */
package com.ixledor.interior.accessors;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;

public final class EventAccessorRegistry {

    /**
     * Assigned before the static block runs, because static initializers execute in source order.
     */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = $EventAccessorMap.classAccessorsMap;


    // Referencing each module's accessor map loads and initializes its class
    static {
        // The size() results are thrown away. Only the static field read matters, because it makes
        // any class not yet initialized initialize, in the listed order.
        ly.img.android.pesdk.backend.text.events.TextEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.adjustment.events.AdjustmentEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.events.UiEventAccessorMap.classAccessorsMap.size();
        // This is a different class from the one declared here, even though the simple name is the
        // same.
        ly.img.android.pesdk.ui.events.EventAccessorRegistry.classAccessorsMap.size();
        ly.img.android.pesdk.backend.overlay.accessors.BackendEventAccessors.classAccessorsMap.size();
        ly.img.android.pesdk.ui.brush.events.BrushUiEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.overlay.accessors.OverlayEventAccessors.classAccessorsMap.size();
        // Reads this class's own field, so it loads no further class; $EventAccessorMap was
        // already initialized when the field was assigned.
        classAccessorsMap.size();
        ly.img.android.pesdk.backend.text_design.events.AccessorMapRegistry.classAccessorsMap.size();
        ly.img.android.pesdk.ui.transform.events.TransformUiEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.video_trim.events.VideoTrimUiEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.filter.events.FilterEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.focus.events.FocusUiEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.brush.events.BrushEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.frame.events.FrameEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.filter.events.FilterUiEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.focus.events.FocusEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.text_design.events.TextDesignUiEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.frame.events.FrameUiEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.sticker.events.StickerUiEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.sticker.events.StickerEventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.adjustment.events.AdjustmentUiEventAccessorMap.classAccessorsMap.size();
    }

}
