// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.Loop (the run flag a LoopThread's block checks to know when to end).
package ly.img.android.pesdk.utils;

public final class Loop {
    /** True until the thread is stopped or cancelled, or its block has returned. */
    public volatile boolean running = true;
}
