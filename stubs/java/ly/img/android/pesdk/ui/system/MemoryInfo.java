// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.system.MemoryInfo (how much memory the app may still take).
package ly.img.android.pesdk.ui.system;

public final class MemoryInfo {
    private MemoryInfo() {
    }

    /** Bytes the app's heap may still grow by: its limit less what is in use. */
    public static long getAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
