// Stand-in for the editor SDK's missing top-level functions copyValue / revertibleValue (undo copies of settings values).
package ly.img.android.pesdk.backend.model.state.manager

import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/** The value to keep in the undo history for [strategy]. */
fun Any?.revertibleValue(strategy: RevertStrategy): Any? = when (strategy) {
    RevertStrategy.NONE -> null
    RevertStrategy.PRIMITIVE -> this
    RevertStrategy.CLONE_REVERT -> cloneOf(this)
    RevertStrategy.REVERTIBLE_INTERFACE -> (this as? Revertible)?.createRevertible()
    RevertStrategy.SETTINGS_LIST_REVERT -> (this as? List<*>)?.toList()
}

/** A copy of a value from the undo history, to restore for [strategy]. */
fun Any?.copyValue(strategy: RevertStrategy): Any? = when (strategy) {
    RevertStrategy.CLONE_REVERT -> cloneOf(this)
    else -> this
}

private fun cloneOf(value: Any?): Any? {
    if (value == null || value !is Cloneable) return value
    return try {
        val method = value.javaClass.getMethod("clone")
        method.invoke(value)
    } catch (e: ReflectiveOperationException) {
        value
    }
}
