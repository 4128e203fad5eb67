package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Settings State for the ColorAdjustment
 */
open class ColorAdjustmentSettings : ImglySettings {

    /**
     * The gamma exposure value of the image.
     */
    var gamma: Float by SettingsProperty(DEFAULT_GAMMA, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.GAMMA", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The blacks value of the image.
     */
    var blacks: Float by SettingsProperty(DEFAULT_BLACKS, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.BLACKS", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The whites value of the image.
     */
    var whites: Float by SettingsProperty(DEFAULT_WHITES, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.WHITES", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The shadow value of the image.
     */
    var shadow: Float by SettingsProperty(DEFAULT_SHADOW, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.SHADOW", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The clarity value of the image.
     */
    var clarity: Float by SettingsProperty(DEFAULT_CLARITY, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.CLARITY", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The exposure value of the image.
     */
    var exposure: Float by SettingsProperty(DEFAULT_EXPOSURE, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.EXPOSURE", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The contrast value of the image.
     */
    var contrast: Float by SettingsProperty(DEFAULT_CONTRAST, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.CONTRAST", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The highlight value of the image.
     */
    var highlight: Float by SettingsProperty(DEFAULT_HIGHLIGHT, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.HIGHLIGHT", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The sharpness value of the image.
     */
    var sharpness: Float by SettingsProperty(DEFAULT_SHARPNESS, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.SHARPNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The saturation value of the image.
     */
    var saturation: Float by SettingsProperty(DEFAULT_SATURATION, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.SATURATION", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The brightness value of the image.
     */
    var brightness: Float by SettingsProperty(DEFAULT_BRIGHTNESS, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.BRIGHTNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * The temperature value of the image.
     */
    var temperature: Float by SettingsProperty(DEFAULT_TEMPERATURE, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, "ColorAdjustmentSettings.TEMPERATURE", "ColorAdjustmentSettings.PREVIEW_DIRTY")

    /**
     * Final, so subclasses cannot change this rule. Whether these settings can be unlocked depends
     * only on whether Feature.ADJUSTMENTS is supported.
     */
    final override val isUnlockable: Boolean
        get() = isSupported(Feature.ADJUSTMENTS)

    /**
     * Default Constructor
     */
    constructor()

    /**
     * Instance State Constructor
     *
     * @param parcel to restore the State from
     */
    protected constructor(parcel: Parcel) : super(parcel)

    /**
     * Reset the values to default settings
     */
    fun resetAll() {
        // Each assignment goes through the property's SettingsProperty setter, the same path as
        // any other edit. Every property declared above must have a matching line here, or it will
        // survive a reset.
        gamma = DEFAULT_GAMMA
        blacks = DEFAULT_BLACKS
        whites = DEFAULT_WHITES
        shadow = DEFAULT_SHADOW
        clarity = DEFAULT_CLARITY
        exposure = DEFAULT_EXPOSURE
        contrast = DEFAULT_CONTRAST
        highlight = DEFAULT_HIGHLIGHT
        sharpness = DEFAULT_SHARPNESS
        saturation = DEFAULT_SATURATION
        brightness = DEFAULT_BRIGHTNESS
        temperature = DEFAULT_TEMPERATURE
    }

    /**
     * These defaults are const, so they are inlined into calling code at compile time. Callers
     * must be recompiled to see a changed value.
     */
    companion object {

        /**
         * Gamma is the only default that is not 0f. Keep it at 1f unless both the property
         * initializer and resetAll are meant to change with it.
         */
        const val DEFAULT_GAMMA = 1f
        const val DEFAULT_WHITES = 0f
        const val DEFAULT_BLACKS = 0f
        const val DEFAULT_SHADOW = 0f
        const val DEFAULT_CLARITY = 0f
        const val DEFAULT_EXPOSURE = 0f
        const val DEFAULT_CONTRAST = 0f
        const val DEFAULT_HIGHLIGHT = 0f
        const val DEFAULT_SHARPNESS = 0f
        const val DEFAULT_SATURATION = 0f
        const val DEFAULT_BRIGHTNESS = 0f
        const val DEFAULT_TEMPERATURE = 0f

        @JvmField
        val CREATOR: Parcelable.Creator<ColorAdjustmentSettings> = object : Parcelable.Creator<ColorAdjustmentSettings> {
            override fun createFromParcel(source: Parcel): ColorAdjustmentSettings {
                // Restores through the protected Parcel constructor, which hands the parcel to
                // ImglySettings.
                return ColorAdjustmentSettings(source)
            }

            override fun newArray(size: Int): Array<ColorAdjustmentSettings?> {
                // Per the Parcelable.Creator contract, this returns an array of the requested size
                // with every slot null.
                return arrayOfNulls(size)
            }
        }
    }
}
