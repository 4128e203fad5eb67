// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.TypefaceLoader (loads typefaces by family or file, cached).
package ly.img.android.pesdk.utils;

import android.graphics.Typeface;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.PESDK;

public final class TypefaceLoader {
    private static final ConcurrentHashMap<String, Typeface> CACHE = new ConcurrentHashMap<>();

    private TypefaceLoader() {
    }

    /** A font file in the app's assets (e.g. "fonts/x.ttf") or a system family name; null if neither loads. */
    public static Typeface fromFamily(String family) {
        Typeface cached = CACHE.get(family);
        if (cached != null) {
            return cached;
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(PESDK.getAppContext().getAssets(), family);
        } catch (RuntimeException e) {
            typeface = family.contains("/") || family.contains(".") ? null : Typeface.create(family, Typeface.NORMAL);
        }
        if (typeface != null) {
            CACHE.put(family, typeface);
        }
        return typeface;
    }

    /** The typeface of a font file; null if it does not load. */
    public static Typeface fromFile(File file) {
        String key = file.getAbsolutePath();
        Typeface cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        try {
            Typeface typeface = Typeface.createFromFile(file);
            CACHE.put(key, typeface);
            return typeface;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
