// Stand-in for the editor SDK's missing class ly.img.android.crop.overlay.BrushLayer (the brush tool's layer; its GL drawing of the strokes is not done here).
package ly.img.android.crop.overlay

import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class BrushLayer(val stateHandler: StateHandler, val settings: BrushSettings) : NoDrawLayer()
