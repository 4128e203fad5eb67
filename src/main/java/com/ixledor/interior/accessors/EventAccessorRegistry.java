package com.ixledor.interior.accessors;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;

public final class EventAccessorRegistry {

    /**
     * This holds a reference to the same map object as $EventAccessorMap.classAccessorsMap, so
     * entries added through either name are visible through both.
     */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = $EventAccessorMap.classAccessorsMap;


    // Referencing each module's accessor map loads and initializes its class
    static {
        // Each size() result is discarded, and every line is here only to make its class load.
        // Removing a line leaves that class uninitialized until something else touches it.
        ly.img.android.pesdk.backend.text.c.a.classAccessorsMap.size();
        ly.img.android.pesdk.backend.adjustment.b.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.m.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.l.f.a.classAccessorsMap.size();
        ly.img.android.pesdk.backend.overlay.c.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.q.f.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.overlay.e.a.classAccessorsMap.size();
        // This field is already assigned at this point, because static field initializers run in
        // textual order before this block.
        classAccessorsMap.size();
        ly.img.android.pesdk.backend.text_design.d.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.transform.g.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.video_trim.f.a.classAccessorsMap.size();
        ly.img.android.pesdk.backend.filter.f.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.o.f.a.classAccessorsMap.size();
        ly.img.android.pesdk.backend.brush.d.a.classAccessorsMap.size();
        ly.img.android.pesdk.backend.frame.p.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.filter.e.a.classAccessorsMap.size();
        ly.img.android.pesdk.backend.focus.c.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.text_design.g.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.j.f.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.sticker.f.a.classAccessorsMap.size();
        ly.img.android.pesdk.backend.sticker.a.a.classAccessorsMap.size();
        ly.img.android.pesdk.ui.adjustment.f.a.classAccessorsMap.size();
    }

}
