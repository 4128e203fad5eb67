// Stand-in for the editor SDK's missing class ly.img.android.crop.overlay.FrameLayer (the frame tool's layer; its GL drawing of the frame is not done here).
package ly.img.android.crop.overlay

import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class FrameLayer(val stateHandler: StateHandler, val settings: FrameSettings) : NoDrawLayer()
