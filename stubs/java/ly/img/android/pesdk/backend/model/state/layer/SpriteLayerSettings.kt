// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings (base of the sticker, text and text design layer settings).
package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings

abstract class SpriteLayerSettings : AbsLayerSettings {

    constructor() : super()

    protected constructor(parcel: Parcel?) : super(parcel)

    /** Tells the listeners of [event] that a value changed. */
    protected fun notifyPropertyChanged(event: String) {
        notifyChanged(event)
    }

    /** Tells the listeners of [event] that a value changed. */
    protected fun markChanged(event: String) {
        notifyChanged(event)
    }
}
