// Stand-in for the editor SDK's missing object ly.img.android.render.thread.RenderContext (the shared GL render context that render tasks run in).
package ly.img.android.render.thread

object RenderContext
