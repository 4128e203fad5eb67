package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {
    /**
     * Creates a component whose library version is read from the {@link Context}.
     */
    public static Component<?> fromContext(String libraryName, final VersionExtractor<Context> versionExtractor) {
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        // Declares Context as a dependency so that c.get(Context.class) below can resolve it.
        builder.add(Dependency.required(Context.class));
        // The extractor runs when the component is created, not when this method is called.
        builder.factory(c -> LibraryVersion.create(libraryName, versionExtractor.extract(c.get(Context.class))));
        return builder.build();
    }

    /**
     * Creates a component holding a fixed library version.
     */
    public static Component<?> create(String libraryName, String version) {
        return Component.intoSet(
                LibraryVersion.create(libraryName, version),
                LibraryVersion.class);
    }

    /**
     * Extracts a library's version from a value of type {@code T}.
     */
    public interface VersionExtractor<T> {

        String extract(T t);
    }
}
