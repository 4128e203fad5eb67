// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.layer.TransformUILayer (the crop tool's layer:
// the project's CropOverlayLayer, which draws the crop rect with its handles and moves it by touch).
package ly.img.android.pesdk.backend.layer

import ly.img.android.crop.overlay.CropOverlayLayer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class TransformUILayer(stateHandler: StateHandler) : CropOverlayLayer(stateHandler)
