package com.google.firebase.s;

public final class f_2 {
    // Returns null when the Kotlin runtime is not on the classpath.
    public static String a() {
        try {
            // Touching KotlinVersion throws NoClassDefFoundError when the class is absent.
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
