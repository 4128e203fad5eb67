// Stand-in for the editor SDK's missing class ly.img.android.crop.overlay.FocusLayer (the focus tool's layer; draws no indicator here).
package ly.img.android.crop.overlay

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class FocusLayer(val stateHandler: StateHandler) : NoDrawLayer() {
    companion object {
        /** How long the focus indicator stays before it fades, in ms. */
        const val INDICATOR_FADE_TIME = 1000L
    }
}
