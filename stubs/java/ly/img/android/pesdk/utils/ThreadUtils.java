// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.ThreadUtils (main-thread posting, one background worker, and the GL render thread's use count).
package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    private static final ThreadUtils INSTANCE = new ThreadUtils();
    private static final AtomicInteger GL_RENDER_USERS = new AtomicInteger();
    private static Handler mainHandler;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ImglyWorker");
        thread.setDaemon(true);
        return thread;
    });

    /** The shared worker that runs editor tasks one after another, off the main thread. */
    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    public static ThreadUtils getWorker() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        worker.execute(task);
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static boolean thisIsUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when called on the main thread, else posts to it. */
    public static void runOnMainThread(Runnable runnable) {
        if (thisIsUiThread()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    /**
     * Runs the block on the main thread and returns its value: at once when called there, else
     * posted and waited for.
     */
    public static <T> T runAsync(kotlin.jvm.functions.Function0<? extends T> block) {
        if (thisIsUiThread()) {
            return block.invoke();
        }
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(block::invoke);
        mainHandler().post(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (java.util.concurrent.ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /** Always posts, also from the main thread. */
    public static void postToMainThread(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void checkNotOnUiThread() {
        if (thisIsUiThread()) {
            throw new IllegalStateException("This must not run on the UI thread");
        }
    }

    /** Marks one more user of the GL render thread. */
    public static void acquireGlRender() {
        GL_RENDER_USERS.incrementAndGet();
    }

    /** Drops one user of the GL render thread, never below none. */
    public static void saveReleaseGlRender() {
        GL_RENDER_USERS.getAndUpdate(count -> count > 0 ? count - 1 : 0);
    }

    private static final ly.img.android.opengl.thread.GlWorker GL_RENDER_THREAD = new ly.img.android.opengl.thread.GlWorker();
    private static final AtomicInteger FINISHED_UI_TASKS = new AtomicInteger();

    public static final Companion Companion = new Companion();

    /** Whether this runs on the editor's render thread. */
    public static boolean isThread() {
        return "ImglyRenderThread".equals(Thread.currentThread().getName());
    }

    /** Counts a UI task that a background job posted as done. */
    public static void finishUiTask() {
        FINISHED_UI_TASKS.incrementAndGet();
    }

    public static final class Companion {
        private Companion() {
        }

        /** The render thread's queue while the GL render is in use, else null. */
        public ly.img.android.opengl.thread.GlWorker getGlRenderThread() {
            return GL_RENDER_USERS.get() > 0 ? GL_RENDER_THREAD : null;
        }
    }

    public static abstract class UiRunnable implements Runnable {
        /** Runs this on the main thread later. */
        public void postOnUi() {
            postToMainThread(this);
        }

        /** Runs this on the main thread: at once when called there, else posted to it. */
        public void execute() {
            runOnMainThread(this);
        }
    }

    public static abstract class NamedTask implements Runnable {
        private final String name;
        private final java.util.concurrent.atomic.AtomicBoolean queued = new java.util.concurrent.atomic.AtomicBoolean();

        public NamedTask(String name) {
            this.name = name;
        }

        /** Queues one run on the worker; a start while a run is still queued adds none. */
        public void start() {
            if (queued.compareAndSet(false, true)) {
                getWorker().addTask(() -> {
                    queued.set(false);
                    run();
                });
            }
        }

        public String getName() {
            return name;
        }

        /** Runs this on the worker thread. */
        public void executeAsync() {
            getWorker().addTask(this);
        }

        /** Queues one run on the worker, as {@link #start()}. */
        public void schedule() {
            start();
        }
    }

    public static abstract class NamedTask2 extends NamedTask {
        public NamedTask2(String name) {
            super(name);
        }
    }
}
