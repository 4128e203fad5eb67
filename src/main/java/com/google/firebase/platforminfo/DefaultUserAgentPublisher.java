/*
 * Builds a user-agent string of "name/version" entries. The component's factory hands the
 * constructor every LibraryVersion in the container's set plus the global registrar. The
 * constructor joins that set once, and getUserAgent appends the registrar's entries, read on each
 * call.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Joins the registered versions once at construction; the controller's set is re-read on every
 * call to getUserAgent().
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String javaSDKVersionUserAgent;
    private final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar controller) {
        javaSDKVersionUserAgent = toUserAgent(versions);
        gamesSDKRegistrar = controller;
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        // The Dependency.setOf declared above is what lets c.setOf resolve the set here.
        builder.factory(c -> new DefaultUserAgentPublisher(c.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance()));
        return builder.build();
    }

    // Joins the entries as "name/version", separated by spaces.
    private static String toUserAgent(Set<LibraryVersion> libraryVersions) {
        StringBuilder b = new StringBuilder();
        for (Iterator<LibraryVersion> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
            LibraryVersion libraryVersion = iterator.next();
            b.append(libraryVersion.getLibraryName()).append('/').append(libraryVersion.getVersion());
            // Example: entries a/1 and b/2 give "a/1 b/2". The hasNext check keeps a trailing
            // space off, and an empty set gives "".
            if (iterator.hasNext()) {
                b.append(' ');
            }
        }
        return b.toString();
    }

    @Override
    public String getUserAgent() {
        // With nothing registered, the cached string is returned alone; otherwise "a/1" plus
        // registered g/3 gives "a/1 g/3".
        if (gamesSDKRegistrar.getRegisteredVersions().isEmpty()) {
            return javaSDKVersionUserAgent;
        } else {
            return javaSDKVersionUserAgent + ' ' + toUserAgent(gamesSDKRegistrar.getRegisteredVersions());
        }
    }
}
