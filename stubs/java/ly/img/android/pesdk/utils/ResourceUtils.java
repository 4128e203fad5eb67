// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.ResourceUtils (class lists named in resources).
package ly.img.android.pesdk.utils;

import android.content.res.Resources;

import java.lang.reflect.Array;
import java.util.ArrayList;

import ly.img.android.PESDK;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * The classes named by a string-array resource (or a string resource with names split by
     * commas), each a subclass of type. Names that do not resolve are left out.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T>[] recursiveClasses(int resId, Class<T> type) {
        Resources res = PESDK.getAppResources();
        String[] names;
        try {
            names = res.getStringArray(resId);
        } catch (Resources.NotFoundException e) {
            try {
                names = res.getString(resId).split(",");
            } catch (Resources.NotFoundException e2) {
                names = new String[0];
            }
        }
        ArrayList<Class<? extends T>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.trim();
            if (className.isEmpty()) {
                continue;
            }
            try {
                Class<?> c = Class.forName(className);
                if (type.isAssignableFrom(c)) {
                    classes.add((Class<? extends T>) c);
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return classes.toArray((Class<? extends T>[]) Array.newInstance(Class.class, 0));
    }

    public static <T> Class<? extends T>[] getClassArray(int resId, Class<T> type) {
        return recursiveClasses(resId, type);
    }
}
