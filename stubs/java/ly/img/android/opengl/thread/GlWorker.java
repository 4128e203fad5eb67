// Stand-in for the editor SDK's missing class ly.img.android.opengl.thread.GlWorker (the GL render thread's queue).
package ly.img.android.opengl.thread;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GlWorker {
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public void queue(Runnable task) {
        queue.add(task);
    }

    /** Runs every queued task now. */
    public void flushQueue() {
        Runnable task;
        while ((task = queue.poll()) != null) {
            task.run();
        }
    }
}
