// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.LoopThread (a named thread that runs a block, which loops while its Loop is running; stop and cancel clear that flag).
package ly.img.android.pesdk.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LoopThread extends Thread {
    private final Loop loop = new Loop();
    private final Function1<Loop, Unit> block;

    public LoopThread(String name, Function1<Loop, Unit> block) {
        super(name);
        this.block = block;
    }

    @Override
    public void run() {
        try {
            block.invoke(loop);
        } finally {
            loop.running = false;
        }
    }

    /** Whether the block has not ended and was not asked to end. */
    public boolean isRunning() {
        return loop.running;
    }

    /** Asks the block to end and, with join, waits until it has (not when called from this thread). */
    public void stop(boolean join) {
        loop.running = false;
        if (join && Thread.currentThread() != this) {
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** {@code stop} with join left at its default (true) when its bit (1) is set in mask. */
    public static void stop$default(LoopThread thread, boolean join, int mask, Object marker) {
        thread.stop((mask & 1) != 0 || join);
    }

    /** Asks the block to end without waiting for it. */
    public void cancel() {
        loop.running = false;
    }
}
