// Stand-in for the editor SDK's missing base view named ly.img.android.ui.view.ObservableValue in CanvasSurfaceView (a surface view bound to the editor's state, rendering on the render thread).
package ly.img.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.render.thread.RenderContext
import ly.img.android.render.thread.RenderThreadDispatcher

abstract class ObservableValue @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    /** The state handler of the editor whose context this view was made in; null while detached. */
    var stateHandler: StateHandler? = findStateHandler(context)
        private set

    private var showStateModel: EditorShowState? = null

    /** The editor's show state; needs an attached state handler. */
    val showState: EditorShowState
        get() = showStateModel ?: stateHandler!!.getStateModel(EditorShowState::class.java).also { showStateModel = it }

    protected var uiDensity = 1f
        private set

    @Volatile
    private var surfaceReady = false

    @Volatile
    private var operatorReady = false

    /** Whether rendering may go on while the view is not shown. */
    open val allowBackgroundRender: Boolean
        get() = false

    fun setUiDensity(density: Float) {
        uiDensity = density
    }

    fun setSurfaceReady(ready: Boolean) {
        surfaceReady = ready
        if (ready) renderIfReady(true)
    }

    /** Attached to a state handler. */
    fun isReady(): Boolean = stateHandler != null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val handler = findStateHandler(context)
        if (handler != null) {
            onAttachState(handler)
        }
    }

    override fun onDetachedFromWindow() {
        stateHandler?.let { onDetachState(it) }
        super.onDetachedFromWindow()
    }

    open fun onAttachState(stateHandler: StateHandler?) {
        this.stateHandler = stateHandler
        showStateModel = null
        stateHandler?.register(this)
    }

    open fun onDetachState(stateHandler: StateHandler) {
        stateHandler.unregister(this)
        this.stateHandler = null
        showStateModel = stateHandler.getStateModel(EditorShowState::class.java) // a subclass still clears its overlay after this
        operatorReady = false
    }

    /** Prepares what rendering needs; false while that is not possible yet. */
    protected abstract fun initOperator(): Boolean

    /** Sets up the GL state of a render pass and draws the frame. */
    protected abstract fun setupGl()

    /** Queues a render pass on the render thread when the surface and the state are there. */
    open fun renderIfReady(force: Boolean) {
        if (!(surfaceReady || allowBackgroundRender) || stateHandler == null) {
            return
        }
        RenderThreadDispatcher.dispatch(RenderContext) {
            if (!operatorReady) {
                operatorReady = initOperator()
            }
            if (operatorReady) {
                beginRender()
                try {
                    setupGl()
                } finally {
                    endRender()
                }
            }
        }
    }

    private var rendering = false

    protected fun beginRender() {
        rendering = true
    }

    protected fun endRender() {
        rendering = false
    }

    private companion object {
        fun findStateHandler(context: Context): StateHandler? = try {
            StateHandler.getInstance(context)
        } catch (e: StateHandler.MissingHandlerException) {
            null
        }
    }
}
