/*
 * Keeps the chosen frame asset with its scale and opacity as history-tracked settings and creates
 * the FrameLayer that draws it. setFrameConfig records the asset and stores its hash in groupId.
 * selectFrameConfig later uses that hash to pick a frame again when the current one is neither
 * valid nor fits the crop aspect. Equality and hashing look only at the current frame asset.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.crop.overlay.FrameLayer
import ly.img.android.asset.FrameAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class FrameSettings : AbsLayerSettings {

    /**
     * Hash of the last frame passed to setFrameConfig; -1 until one is set. selectFrameConfig uses
     * it to restore that frame.
     */
    private var groupId: Int by SettingsProperty(
        -1,
        Int::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true
    )

    private var frameConfigValue: FrameAsset by SettingsProperty(
        FrameAsset.NONE_FRAME,
        FrameAsset::class.java,
        RevertStrategy.PRIMITIVE,
        true
    )


    @get:JvmName("getFrameScale")
    var frameScale: Float by SettingsProperty(
        .2f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        "FrameSettings.FRAME_SCALE"
    )

    @get:JvmName("getFrameOpacity")
    var frameOpacity: Float by SettingsProperty(
        1f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        "FrameSettings.FRAME_OPACITY"
    )

    override val defaultZOrder: Int = 0

    val frameConfig: FrameAsset
        get() = frameConfigValue

    /**
     * Two instances holding the same frame asset are equal regardless of scale or opacity, which
     * matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (javaClass == other?.javaClass && frameConfig == (other as FrameSettings).frameConfig)
    }
    override fun hashCode() = frameConfig.hashCode()

    constructor()

    constructor(parcel: Parcel) : super(parcel)

    final override fun isFeatureEnabled(): Boolean =
        isSupported(Feature.FRAME)

    override fun onAttached() {
        super.onAttached()
        validate()
    }

    override val supportsHistory = true

    override val toolId = "imgly_tool_frame"

    /**
     * Reads the companion's mutable field on each access, so changing that field affects every
     * instance.
     */
    override val downScaleFactor: Float
        get() = DOWN_SCALE_FACTOR_IN_FRAME_MODE

    override fun createLayer(): FrameLayer = FrameLayer(stateHandler, this)

    /**
     * Leaves the frame alone if it is valid or fits the aspect. Otherwise it prefers the saved
     * group's frame when that fits the crop, and falls back to the last asset in the list. The
     * list must not be empty, since last() throws on an empty list.
     */
    fun selectFrameConfig(transformSettings: TransformSettings, config: AssetConfig) {
        val cropAsset = transformSettings.resolveAspect()

        if (frameConfig.isValid || frameConfig.matchesCrop(transformSettings.resolveAspect())) {
            return
        }

        val frameList = config.getAssetList(FrameAsset::class.java)
        // try to select saved frame
        val groupShapeAsset = frameList.firstOrNull { it.hash == groupId && it.matchesCrop(cropAsset) }
                // fallback: select the last frame
                ?: frameList.last()

        frameConfigValue = groupShapeAsset
        notifyChanged("FrameSettings.FRAME_CONFIG")
    }

    fun setFrameConfig(value: FrameAsset) {
        this.frameConfigValue = value
        // A locked asset imposes its own scale; an unlocked one keeps the scale the user already
        // had.
        this.frameScale = if(value.isLocked) value.scale else frameScale
        groupId = value.hash
        notifyChanged("FrameSettings.FRAME_CONFIG")
    }

    companion object {

        @JvmField
        var DOWN_SCALE_FACTOR_IN_FRAME_MODE = 1.1f

        @JvmField
        val CREATOR = object : Parcelable.Creator<FrameSettings> {
            override fun createFromParcel(source: Parcel) = FrameSettings(source)
            override fun newArray(size: Int) = arrayOfNulls<FrameSettings>(size)
        }
    }
}
