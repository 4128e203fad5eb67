// Stand-in for the editor SDK's missing object ly.img.android.render.thread.RenderThreadDispatcher (runs tasks on the render thread, one after another).
package ly.img.android.render.thread

import java.util.concurrent.Executors

object RenderThreadDispatcher {
    private val renderThread = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "ImglyRenderThread").apply { isDaemon = true }
    }

    /** Queues [block] on the render thread of [context]. */
    @JvmStatic
    fun dispatch(context: RenderContext, block: () -> Unit) {
        renderThread.execute { block() }
    }
}
