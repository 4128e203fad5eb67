/*
 * Base for layers whose setup runs through initialize(). The first call clears needsInit, redraws
 * the UI overlay if this layer draws UI, marks the preview dirty and posts refreshTask to the UI
 * thread. Calls made before that task runs only set pendingRefresh, and the task then runs
 * initialize() once more. The layer also keeps one Transformation that bindState fills from the
 * editor show state, and a list of LayerProperty values that add themselves to it when they are
 * created.
 */
package ly.img.android.pesdk.backend.layer.base

import android.content.res.Resources
import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.UiEvent
import kotlin.reflect.KProperty

abstract class AsyncLayer(stateHandler: StateHandler) : LayerBase(stateHandler) {

    @Volatile
    private var pendingRefresh = false
    /**
     * Created once at construction. bindState calls set on this object rather than replacing it,
     * so getBoundState always returns the same instance.
     */
    private val stateRef = editorShowState.getTransformationWithCanvas()
    @Volatile
    private var needsInit = true

    /**
     * Kotlin lazy computes this on first access only. A later change to overlayView does not
     * change the stored result.
     */
    protected val hasNoState by lazy { this.editorShowState.overlayView == null }

    abstract val isInitializable: Boolean

    open fun bindState(showState: EditorShowState) {
        val transformation = showState.getTransformationWithCanvas()
        stateRef.set(transformation)
        // The temporary transformation is recycled right after stateRef.set, so it must not be
        // used past this line.
        transformation.recycle()
    }

    open fun initialize() {
        // Trace: the first call sees true, sets it false and posts refreshTask. A second call
        // before the task runs sets pendingRefresh. The task then restores needsInit and calls
        // initialize again. Any number of calls while a task is pending collapse into one rerun.
        if (needsInit) {
            needsInit = false
            if (isDrawUi()) {
                invalidateEditor()
            }
            editorShowState.notifyPreviewDirty()
            ThreadUtils.runOnUiThread(refreshTask)
        } else {
            // A refresh is already running; run again once it has finished.
            pendingRefresh = true
        }
    }

    override fun onEvent(event: UiEvent) {}

    override fun handleEvent(event: UiEvent): Boolean {
        return false
    }

    protected fun getBoundState(): Transformation {
        return stateRef
    }

    fun getAppResources(): Resources {
        return PESDK.getAppResources()
    }

    private val refreshTask = object : ThreadUtils.UiRunnable() {
        override fun run() {
            // Re-arming needsInit before the pendingRefresh check lets the nested initialize call
            // take the first branch and post a new task.
            needsInit = true
            if (pendingRefresh) {
                pendingRefresh = false
                initialize()
            }
        }
    }

    /**
     * Filled by LayerProperty's init block. Because LayerProperty is an inner class, each instance
     * adds itself to its own outer layer's list.
     */
    private val properties: MutableList<LayerProperty<*>> = mutableListOf()
    protected val LayerProps: List<LayerProperty<*>>
        get() = properties

    object Uninitialized

    /**
     * Value that is registered with this layer and created when [initialize] is called.
     *
     * @param initializer Function to run to create the property value.
     */
    inner class LayerProperty<T>(private var initializer: () -> T) {

        /**
         * Holds the Uninitialized marker until initialize() runs the initializer.
         */
        private var value: T? = Uninitialized as T

        init {
            properties += this
        }

        fun peekValue(): T {
            return value as T
        }

        /**
         * Lets a LayerProperty be used as a Kotlin property delegate.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return peekValue()
        }

        /**
         * Each call runs the initializer again and replaces the stored value.
         */
        fun initialize() {
            value = initializer()
        }

        override fun toString(): String {
            return peekValue().toString()
        }
    }

}
