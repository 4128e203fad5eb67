package com.google.firebase.s;

import android.content.Context;

import com.google.firebase.components.n_2;
import com.google.firebase.components.u;

public class h_2 {
    /**
     * Creates a component whose library version is read from the {@link Context}.
     */
    public static n_2<?> b(String libraryName, final a<Context> versionExtractor) {
        n_2.b builder = n_2.h(g_2.class);
        // Declares Context as a dependency so that c.a(Context.class) below can resolve it.
        builder.b(u.i(Context.class));
        // The extractor runs when the component is created, not when this method is called.
        builder.f(c -> g_2.a(libraryName, versionExtractor.a(c.a(Context.class))));
        return builder.d();
    }

    /**
     * Creates a component holding a fixed library version.
     */
    public static n_2<?> a(String libraryName, String version) {
        return n_2.g(
                g_2.a(libraryName, version),
                g_2.class);
    }

    /**
     * Extracts a library's version from a value of type {@code T}.
     */
    public interface a<T> {

        String a(T t);
    }
}
