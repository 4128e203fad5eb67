/*
 * Holds the chosen filter asset and its intensity as two SettingsProperty delegates, each with a
 * default, a revert strategy and its own event name. Public accessors wrap them, and the intensity
 * setter clamps to 0..1. Properties are reset when the settings are attached. The CREATOR rebuilds
 * instances from a Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.MathUtils

open class FilterSettings : ImglySettings {
    private var filterValue: FilterAsset by SettingsProperty(FilterAsset.NONE_FILER, FilterAsset::class.java,
        RevertStrategy.PRIMITIVE, true, "FilterSettings.FILTER")

    private var filterIntensityValue: Float by SettingsProperty(1f, Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE, true, "FilterSettings.INTENSITY")

    /**
     * Unlockable exactly when the FILTER feature is supported.
     */
    final override val isUnlockable: Boolean get() = isSupported(Feature.FILTER)

    var filter: FilterAsset
        get() = filterValue
        set(value) {
            filterValue = value
        }

    override fun onAttached() {
        super.onAttached()
        // Every attach restores the defaults: no filter and intensity 1.
        resetProperties()
    }

    var intensity: Float
        get() = filterIntensityValue
        set(value) {
            // Out-of-range input is clamped, not rejected. For example, 1.4 is stored as 1 and
            // -0.2 as 0.
            filterIntensityValue = MathUtils.clamp(value, 0f, 1f)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterSettings> = object : Parcelable.Creator<FilterSettings> {
            override fun newArray(size: Int): Array<FilterSettings?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): FilterSettings? {
                // Delegates to the protected Parcel constructor, which passes the parcel to the
                // superclass.
                return FilterSettings(source)
            }
        }
    }

    constructor() : super()

    protected constructor(parcel: Parcel) : super(parcel)
}
