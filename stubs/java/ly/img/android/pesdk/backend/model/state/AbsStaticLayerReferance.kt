// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.AbsStaticLayerReferance
// (an entry of the layer list that stands for a settings model the editor state holds once).
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class AbsStaticLayerReferance : AbsLayerSettings {

    constructor() : super()

    protected constructor(parcel: Parcel?) : super(parcel)

    /** The live settings this entry stands for, as the given editor state holds them. */
    abstract fun getLayerSettings(stateHandler: StateHandler): AbsLayerSettings?
}
