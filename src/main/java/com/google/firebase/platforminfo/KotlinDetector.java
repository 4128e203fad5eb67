package com.google.firebase.platforminfo;

public final class KotlinDetector {
    // Returns null when the Kotlin runtime is not on the classpath.
    public static String detectVersion() {
        try {
            // Touching KotlinVersion throws NoClassDefFoundError when the class is absent.
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
