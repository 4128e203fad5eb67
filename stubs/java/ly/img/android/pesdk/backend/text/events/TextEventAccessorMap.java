// Stand-in for the editor SDK's missing generated accessor map of the backend text module (named TextEventAccessorMap here). None of the module's classes in this tree has @OnEvent methods, so it adds no entry of its own.
package ly.img.android.pesdk.backend.text.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;

public final class TextEventAccessorMap {
    /** The same map object as $EventAccessorMap.classAccessorsMap. */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = $EventAccessorMap.classAccessorsMap;

    static {
        // Touching the maps this module builds on runs their static initializers first.
        classAccessorsMap.size();
    }
}
