/*
 * A holder gets its StateHandler through bindStateHandler or the static attach, which @JvmStatic
 * exposes to Java as a plain static call; both only assign the property.
 */
package ly.img.android.pesdk.backend.model.state.manager

/**
 * An interface for all objects that have a StateHandler.
 */
interface StateHandlerHolder {
    var stateHandler: StateHandler

    fun bindStateHandler(stateHandler: StateHandler) {
        this.stateHandler = stateHandler
    }

    class StateHandlerAttacher {
        companion object {
            @JvmStatic
            fun attach(holder: StateHandlerHolder,
                stateHandler: StateHandler) {
                holder.stateHandler = stateHandler
            }
        }
    }

}
