/*
 * Keeps the crop, orientation, horizontal flip and crop-mask state of the transform tool as
 * persisted settings properties. The crop is stored as a rectangle relative to the source image
 * and turned into an absolute one on demand. That absolute rect is fitted to the current aspect
 * and to the rotated image bounds, then cached until a mutator clears the validity flag. Three
 * read-write locks guard separate state: source bounds, rotation and offset, and the crop cache.
 * getCropRect takes the cache lock before the source-bounds lock. Each mutator that changes the
 * crop or orientation clears the cache flag and announces the change through notifyChanged event
 * names.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.roundToInt
import ly.img.android.Feature
import ly.img.android.asset.CropAsset
import ly.img.android.pesdk.backend.layer.TransformUILayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.MathUtils

/**
 * This setting is used to manage the state of the transform operations.
 *
 *
 * <b>Relative crop rectangle model</b>
 * The crop rectangle is stored as a relative representation of the input image,
 * so its absolute pixel representation follows the source size.
 */
open class TransformSettings : AbsLayerSettings {

    /**
     * Whole-degree part of the orientation; the orientationAngle setter keeps it a multiple of 90,
     * and the offset holds the remainder.
     */
    protected var orientationRotationValue: Int by ImglySettings.ValueImp(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray())

    private var aspect: CropAsset? by ImglySettings.ValueImp(null, CropAsset::class.java, RevertStrategy.PRIMITIVE, true, emptyArray())

    /**
     * The -1.0 default marks that no fixed ratio is set, and aspectRatio then falls back to the
     * source image aspect; inverting it on rotation keeps the marker, since 1.0 / -1.0 is -1.0.
     */
    private var aspectRationValue: Double by ImglySettings.ValueImp(-1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, false, emptyArray())

    private var horizontalFlippedValue: Boolean by ImglySettings.ValueImp(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray())

    /**
     * Set by setAspect for any non-free asset; the orientationRotation setter uses it to choose
     * between simply turning the crop and looking up an inverted aspect asset.
     */
    private var hasFixedAspect: Boolean by ImglySettings.ValueImp(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray())

    /**
     * Fine rotation added on top of the 90-degree steps, e.g. an angle of 100 is stored as
     * rotation 90 plus offset 10.
     */
    private var orientationOffset: Float by ImglySettings.ValueImp(0.0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray())

    /**
     * Defaults to the full image, (0,0) to (1,1); several setters mutate this stored instance in
     * place and then assign it back so the change is recorded.
     */
    private var currentRelativeCropRect: RelativeRectFast by ImglySettings.ValueImp(RelativeRectFast(0.0, 0.0, 1.0, 1.0, 1.0), RelativeRectFast::class.java, RevertStrategy.CLONE_REVERT, true, emptyArray())

    // Cached absolute crop rect, guarded by cropRectCacheLock
    private val cachedCropRect: MultiRect = MultiRect.permanent(0.0f, 0.0f, 0.0f, 0.0f)

    // Whether cachedCropRect is up to date
    private val isCropRectCacheValid: AtomicBoolean = AtomicBoolean(false)

    // minimum relative size of the crop rect
    private var minRelativeCropSize: Double = 0.0

    /**
     * Cached bounds of the source image, see [sourceSizeRect].
     */
    private val sourceBounds = Rect()
    /**
     * Scratch rect reused by the screen-space setCropRect overload to hold the inverse-mapped
     * rect.
     */
    private val tempRectF = RectF()

    /**
     * When this is set, aspectConfig skips the asset search and picks this asset for portrait
     * crops or forceLandscapeCrop otherwise.
     */
    private val forcePortraitCrop: CropAsset? by ImglySettings.ValueImp(null, CropAsset::class.java, RevertStrategy.PRIMITIVE, true, emptyArray())
    private val forceLandscapeCrop: CropAsset? by ImglySettings.ValueImp(null, CropAsset::class.java, RevertStrategy.PRIMITIVE, true, emptyArray())

    /**
     * Scratch transformation reused by adjustCropRect for the rotation around the crop center.
     */
    private val tempTransformation: Transformation = Transformation.permanent()

    // Guards sourceBounds
    private val sourceBoundsLock: ReentrantReadWriteLock = ReentrantReadWriteLock(true)

    // Guards the orientation rotation and the orientation offset
    private val rotationLock: ReentrantReadWriteLock = ReentrantReadWriteLock(true)

    // Guards the crop rect cache
    private val cropRectCacheLock: ReentrantReadWriteLock = ReentrantReadWriteLock(true)

    /**
     * Copied from the asset by setAspect and cleared by resetAll.
     */
    private var isCropMaskEnabled: Boolean by ImglySettings.ValueImp(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray())

    /**
     * Taken from the asset's isRotatable flag in setAspect; resetAll sets it back to false.
     */
    private var shouldExportWithCropMask: Boolean by ImglySettings.ValueImp(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray())

    /**
     * Readable by anyone, but written only by setAspect from the asset's background color.
     */
    var cropMaskColor: Int by ImglySettings.ValueImp(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray())
        private set

    /**
     * Written by setAspect from the asset's stroke width.
     */
    private var cropMaskCornerRadius: Float by ImglySettings.ValueImp(0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray())

    /**
     * Creates the settings model.
     */
    constructor() : super() {
        // Announces the crop rect once at creation so listeners compute their first crop.
        notifyChanged("TransformSettings.CROP_RECT")
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        // Restored instances announce the crop rect just as new ones do.
        notifyChanged("TransformSettings.CROP_RECT")
    }

    /**
     * Returns true if the crop aspect is fixed.
     */
    open val isAspectFixed: Boolean get() = hasFixedAspect

    /** The crop aspect in use; the free crop when none is set. */
    fun resolveAspect(): CropAsset = aspect ?: CropAsset.FREE_CROP

    /**
     * String key the base class uses for this tool's name.
     */
    override val nameResource: String? get() = "imgly_tool_transform"

    /**
     * Returns a aspect value (width / height) of the current mode.
     *
     * @return a double value
     */
    open val aspectRatio: Double get() = if (aspectRationValue != -1.0) aspectRationValue else getStateModel(LoadState::class.java).sourceSize.aspect

    /**
     * Indicates if the current transformation is flipped horizontally.
     */
    var isHorizontalFlipped: Boolean
        get() = horizontalFlippedValue
        set(horizontalFlipped) {
            // Flip does not enter the crop math, yet the cache is still cleared so the next read
            // recomputes.
            horizontalFlippedValue = horizontalFlipped
            isCropRectCacheValid.set(false)
            notifyChanged("TransformSettings.HORIZONTAL_FLIP")
        }

    /**
     * This can be used to set and get a new orientation.
     * If the orientation turns by 90 degrees the crop rect is turned with it and
     * a fixed aspect is replaced by the matching inverted aspect, if one exists.
     */
    open var orientationRotation: Int
        get() = orientationRotationValue
        set(orientationRotation) {
            // Only a change of axis swaps width and height, e.g. 0 to 90 does; 90 to 270 compares
            // 90 with 90 and goes to the else branch.
            if (orientationRotationValue % 180 != orientationRotation % 180) {
                // cropRect hands out a pooled rect holding the fitted crop; it is recycled after
                // both branches.
                val rect = cropRect
                // Swaps the side lengths around the same center, so a 400x200 crop centered at
                // (300,300) becomes 200x400.
                rect.set(
                        rect.centerX() - rect.height() / 2.0f,
                        rect.centerY() - rect.width() / 2.0f,
                        rect.centerX() + rect.height() / 2.0f,
                        rect.centerY() + rect.width() / 2.0f)
                // With a free aspect the turned rect is stored directly, and any ratio value is
                // inverted to match the new axis.
                if (!hasFixedAspect) {
                    setCropRect(rect)
                    aspectRationValue = 1.0 / aspectRationValue
                    orientationRotationValue = orientationRotation
                    isCropRectCacheValid.set(false)
                    notifyChanged("TransformSettings.ROTATION")
                    notifyChanged("TransformSettings.ORIENTATION")
                    notifyChanged("TransformSettings.CROP_RECT_TRANSLATE")
                } else {
                    // With a fixed aspect an asset with the inverse ratio is searched within 0.01,
                    // e.g. 16:9 (1.778) becomes 0.5625 and matches 9:16; the loop does not stop,
                    // so the last match wins.
                    val rotatedAspect = 1.0 / aspectRationValue
                    var aspectFound = false
                    for (asset in getStateModel(AssetConfig::class.java).getAssetList(CropAsset::class.java)) {
                        if (Math.abs(asset.ratio.toDouble() - rotatedAspect) < 0.01) {
                            aspect = asset
                            aspectRationValue = asset.ratio.toDouble()
                            aspectFound = true
                        }
                    }
                    orientationRotationValue = orientationRotation
                    notifyChanged("TransformSettings.ROTATION")
                    notifyChanged("TransformSettings.ORIENTATION")
                    // Without a matching asset, only the rotation changes and the crop and aspect
                    // stay as they were; adjustCropRect refits the crop to the old aspect when it
                    // is next read.
                    if (aspectFound) {
                        setCropRect(rect)
                        isCropRectCacheValid.set(false)
                        notifyChanged("TransformSettings.CROP_RECT_TRANSLATE")
                        notifyChanged("TransformSettings.ASPECT")
                    }
                }
                // Returns the rect from cropRect to the pool.
                rect.recycle()
            } else {
                // Same axis: the crop needs no swap, only the rotation and the cache are updated.
                orientationRotationValue = orientationRotation
                isCropRectCacheValid.set(false)
                notifyChanged("TransformSettings.ROTATION")
                notifyChanged("TransformSettings.ORIENTATION")
            }
        }

    /**
     * The write lock keeps orientationAngle readers from seeing a half-updated pair; the
     * notifications are sent after the lock is released.
     */
    var rotationOffset: Float
        get() = orientationOffset
        set(orientationOffset) {
            rotationLock.write {
                this.orientationOffset = orientationOffset
                isCropRectCacheValid.set(false)
            }
            notifyChanged("TransformSettings.ROTATION")
            notifyChanged("TransformSettings.ORIENTATION_OFFSET")
        }

    /**
     * Fills the bounds lazily from LoadState while they are empty; a zero-size source stays empty
     * and is queried again on every call.
     */
    private val sourceSizeRect: Rect
        get() {
            if (sourceBounds.isEmpty) {
                val readLock = sourceBoundsLock.readLock()
                // A ReentrantReadWriteLock cannot upgrade a read lock to a write lock. A thread
                // holding only read locks must drop them first or it would block on itself. A
                // thread already holding the write lock re-enters it, so it drops nothing.
                val writeLockCount = sourceBoundsLock.writeHoldCount
                val hasNoWriteLock = writeLockCount == 0
                val lockCount = if (hasNoWriteLock) sourceBoundsLock.readHoldCount else 0

                // E.g. when called inside sourceBoundsLock.read the thread holds one read lock,
                // which is released here and taken again below.
                for (i in 0 until lockCount) {
                    readLock.unlock()
                }
                sourceBoundsLock.writeLock().lock()
                try {
                    val size = getStateModel(LoadState::class.java).sourceSize

                    sourceBounds.set(0, 0, size.width, size.height)
                } finally {
                    // The read locks are taken back before the write lock is released, a downgrade
                    // the lock allows, so the caller's read section resumes with its holds intact.
                    for (i in 0 until lockCount) {
                        readLock.lock()
                    }
                    sourceBoundsLock.writeLock().unlock()
                }
            }
            // Returns the shared Rect itself, not a copy; initSourceBounds writes into it through
            // this getter.
            return sourceBounds
        }

    /**
     * This is the crop rect.
     * Notice that it is the computed crop, fitted to the aspect and the image bounds.
     *
     * @return the calculated crop rectangle
     */
    open val cropRect: MultiRect
        get() = getCropRect(MultiRect.obtain())

    /**
     * The current orientation angle of the image, including the orientation offset.
     */
    var orientationAngle: Float
        /**
         * This can be used to read the current orientation of the image
         *
         * @return the current orientation degree
         */
        get() {
            // Folds rotation and offset into 0 to 360, e.g. rotation 0 with offset -10 gives (0 -
            // 10 + 360) % 360 = 350.
            val lock = rotationLock.readLock()
            lock.lock()
            try {
                return (orientationRotationValue + orientationOffset + 360f) % 360f
            } finally {
                lock.unlock()
            }
        }
        set(rotation) {
            rotationLock.write {
                // Splits the angle into the nearest 90-degree step and a remainder: 100 gives 100
                // / 90 = 1.11, rounded to 1, so rotation 90 and offset 10. -100 gives rotation -90
                // and offset -10. 45 rounds up to rotation 90 with offset -45.
                orientationRotationValue = (rotation % 360 / 90.0).roundToInt() * 90
                orientationOffset = rotation - orientationRotationValue
                isCropRectCacheValid.set(false)
            }
            notifyChanged("TransformSettings.ROTATION")
        }

    /**
     * The current crop aspect. If no aspect is set, the aspect is chosen from the forced crops
     * or the available aspects that fit the current crop best.
     */
    val aspectConfig: CropAsset
        get() {
            // A set aspect is returned as is; otherwise one is chosen from the current crop's
            // shape.
            var result = aspect
            if (result == null) {
                val config = getStateModel(AssetConfig::class.java)
                val state = getStateModel(LoadState::class.java)
                val relativeRect = currentRelativeCropRect
                val rect = MultiRect.obtain()
                relativeRect.toAbsolute(rect, sourceSizeRect)
                // Crop sides of 1 pixel or less are replaced by the source size, so a collapsed
                // crop is judged by the image's shape.
                val width = if (rect.getWidth() > 1.0) rect.getWidth() else state.sourceSize.width.toFloat()
                val height = if (rect.getHeight() > 1.0) rect.getHeight() else state.sourceSize.height.toFloat()
                rect.recycle()
                // A zero side, e.g. before the source size is known, gives the free crop instead
                // of dividing by zero.
                if (height != 0.0f && width != 0.0f) {
                    val portraitCrop = forcePortraitCrop
                    val ratio = width / height
                    // Any free-ratio asset in the list wins at once; otherwise the closest ratio
                    // does. For example, a 1.5 crop against assets 1.0 and 1.778 has differences
                    // 0.5 and 0.278, so 16:9 is chosen.
                    if (portraitCrop == null) {
                        var minDifference = Float.MAX_VALUE
                        for (asset in config.getAssetList(CropAsset::class.java)) {
                            val difference = Math.abs(asset.ratio.toFloat() - ratio)
                            if (asset.isFreeRatio) {
                                result = asset
                                break
                            }
                            if (minDifference > difference) {
                                result = asset
                                minDifference = difference
                            }
                        }
                    } else if (ratio < 1) {
                        result = forcePortraitCrop
                    } else {
                        result = forceLandscapeCrop
                    }
                    // Reached with an empty asset list or with a forced portrait crop but no
                    // forced landscape crop.
                    if (result == null) {
                        throw IllegalArgumentException("No CropAspectAsset found, please define one.")
                    }
                } else {
                    result = CropAsset.FREE_CROP
                }
            }
            return result
        }

    override fun onBind(stateHandler: StateHandler) {
        // Only delegates to the base class.
        super.onBind(stateHandler)
    }

    override val isImageNeeded: Boolean
        get() {
            // The image can be skipped only for a full-image crop, an offset within 0.001, no or a
            // free aspect, rotation 0 and no flip; any other state needs it.
            if (currentRelativeCropRect.isEqual(0.0, 0.0, 1.0, 1.0) && !(Math.abs(orientationOffset) > 0.001f)) {
                val currentAspect = aspect
                if ((currentAspect == null || currentAspect.isFreeRatio) && orientationRotationValue == 0 && !horizontalFlippedValue) {
                    return false
                }
            }
            return true
        }

    override val isSupportedInUI: Boolean
        get() {
            return isSupported(Feature.TRANSFORM)
        }

    /**
     * Fixed priority value handed to the base class for ordering this operation.
     */
    override val operationBasePriority: Int get() = 48

    /**
     * Reads the shared companion field, so a change there affects every instance.
     */
    override val overlapScreenScale: Float get() = DOWN_SCALE_FACTOR_IN_CROP_MODE

    override val showLoadingIndicator: Boolean get() = true

    override fun createLayer(): TransformUILayer {
        // Creates a new layer on every call.
        return TransformUILayer(stateHandler)
    }

    open fun resetAll() {
        // The mask flags are cleared first because resetCrop does not touch them.
        isCropMaskEnabled = false
        shouldExportWithCropMask = false
        resetRotation()
        resetCrop()
    }

    /**
     * Clears the aspect, the ratio marker and the fixed flag together and restores the full-image
     * crop.
     */
    open fun resetCrop() {
        aspect = null
        aspectRationValue = -1.0
        hasFixedAspect = false
        currentRelativeCropRect = RelativeRectFast(0.0, 0.0, 1.0, 1.0, 1.0)
        isCropRectCacheValid.set(false)
        notifyChanged("TransformSettings.ASPECT")
        notifyChanged("TransformSettings.CROP_RECT")
    }

    open fun resetRotation() {
        // Setting the angle to 0 zeroes both rotation and offset, so the later orientationRotation
        // = 0 takes the same-axis branch and leaves the crop alone.
        orientationAngle = 0.0f
        isHorizontalFlipped = false
        orientationRotation = 0
    }

    /**
     * Returns this so calls can be chained.
     */
    open fun setAspect(aspect: CropAsset): TransformSettings {
        this.aspect = aspect
        // Choosing a free asset leaves aspectRationValue untouched; only the fixed flag is
        // cleared.
        if (aspect.isFreeRatio) {
            hasFixedAspect = false
        } else {
            hasFixedAspect = true
            val decimal = aspect.ratio
            // An asset without a ratio falls back to the -1.0 no-ratio marker.
            aspectRationValue = decimal?.toDouble() ?: -1.0
        }
        isCropRectCacheValid.set(false)
        // The crop-mask settings are copied from the asset each time an aspect is chosen.
        cropMaskColor = aspect.backgroundColor
        cropMaskCornerRadius = aspect.strokeWidth
        shouldExportWithCropMask = aspect.isRotatable
        isCropMaskEnabled = aspect.isShowGrid
        notifyChanged("TransformSettings.ASPECT")
        return this
    }

    override fun revertState(saveState: Settings.SaveState) {
        // The restored state can hold a different relative crop, so the flag is cleared to force a
        // fresh fit on the next read.
        super.revertState(saveState)
        isCropRectCacheValid.set(false)
    }

    /**
     * Sets a new relative crop rect and grows it to the minimum crop size if needed.
     */
    fun setCurrentRelativeRectAndAdjust(cropRect: RelativeRectFast) {
        // Minimum of the current Scale
        if (cropRect.width() < minRelativeCropSize || cropRect.height() < minRelativeCropSize) {
            // This will always bring an equal zoom of the image in all directions
            val cropRect_aspect_ratio = cropRect.width() / cropRect.height()
            // Example: a minimum of 0.064 and a 0.04 by 0.02 rect (ratio 2) give half sizes 0.064
            // and 0.032. The rect grows to 0.128 by 0.064 around its center, keeping its ratio.
            // The grown rect may reach past 0 to 1; adjustCropRect moves it back inside when it is
            // read.
            val min_size = minRelativeCropSize

            val half_width: Double
            val half_height: Double

            if (cropRect_aspect_ratio > 1.0) {
                half_width = cropRect_aspect_ratio * min_size / 2.0
                half_height = min_size / 2.0
            } else {
                half_height = min_size / cropRect_aspect_ratio / 2.0
                half_width = min_size / 2.0
            }

            cropRect.set(cropRect.centerX() - half_width, cropRect.centerY() - half_height, cropRect.centerX() + half_width, cropRect.centerY() + half_height)
        }
        // Assigned even when it is the stored instance, so the change is recorded by the settings
        // machinery.
        currentRelativeCropRect = cropRect
        isCropRectCacheValid.set(false)
        notifyChanged("TransformSettings.CROP_RECT_TRANSLATE")
    }

    /**
     * Sets the crop rect from an absolute rect relative to the source image.
     */
    open fun setCropRect(cropRect: MultiRect) {
        // Converted under the read lock; sourceSizeRect may briefly swap it for the write lock
        // while filling empty bounds.
        val relativeRect = currentRelativeCropRect
        sourceBoundsLock.read {
            relativeRect.setFromAbsolute(sourceSizeRect, cropRect)
        }
        setCurrentRelativeRectAndAdjust(relativeRect)
    }

    /**
     * Sets the crop rect from a rect in screen space, mapped back by the inverted transformation.
     */
    open fun setCropRect(transformation: Transformation, screenRect: MultiRect) {
        // The screen rect is copied and mapped back to image space with the inverse
        // transformation, then the pooled inverse is recycled.
        tempRectF.set(screenRect)
        val inverted = transformation.obtainInverted()
        inverted.mapRect(tempRectF, false)
        inverted.recycle()
        sourceBoundsLock.read {
            currentRelativeCropRect.setFromAbsolute(sourceSizeRect, tempRectF)
        }
        setCurrentRelativeRectAndAdjust(currentRelativeCropRect)
    }

    /**
     * Must run once the source size is known: it sets the bounds, fixes an aspect and sets the
     * minimum crop size.
     */
    fun initSourceBounds(loadState: LoadState) {
        val sourceSize = loadState.sourceSize

        val readLock = sourceBoundsLock.readLock()

        // Same read-to-write swap as in sourceSizeRect, for a caller that holds read locks on this
        // lock.
        val lockCount = if (sourceBoundsLock.writeHoldCount == 0) sourceBoundsLock.readHoldCount else 0

        for (i in 0 until lockCount) {
            readLock.unlock()
        }
        sourceBoundsLock.writeLock().lock()
        try {
            // Goes through the getter, which may fill the bounds first; the nested write lock is
            // re-entered, so that inner swap drops nothing.
            sourceSizeRect.set(0, 0, sourceSize.width, sourceSize.height)

            isCropRectCacheValid.set(false)
        } finally {
            for (i in 0 until lockCount) {
                readLock.lock()
            }
            sourceBoundsLock.writeLock().unlock()
        }

        // Turns the chosen or best-fitting aspect into the set one, so aspect is non-null from
        // here on.
        setAspect(aspectConfig)

        // Keeps crops at least 64 pixels on the shorter side, e.g. a 1000x500 image gives 64 / 500
        // = 0.128. Images under 64 pixels, and a zero side, which gives infinity, are capped at
        // 1.0.
        minRelativeCropSize = MathUtils.min(64.0 / Math.min(sourceSize.width, sourceSize.height), 1.0)

        onLocalHistoryChange()
    }

    /**
     * Rotates the orientation by 90 degrees, counter clockwise as seen on the unflipped image.
     */
    open fun rotateCounterClockwise() {
        // Unflipped, each call steps back 90 degrees (0 to 270, 90 to 0); flipped, it steps
        // forward so the turn looks the same on the mirrored image. Any value not listed maps to
        // 0.
        val currentRotation = orientationRotation
        val newRotation = if (isHorizontalFlipped) {
            when (currentRotation) {
                0 -> 90
                90 -> 180
                180 -> 270
                else -> 0
            }
        } else {
            when (currentRotation) {
                0 -> 270
                180 -> 90
                270 -> 180
                else -> 0
            }
        }
        orientationRotation = newRotation
    }

    open fun flipHorizontally() {
        // The setter handles cache clearing and notification.
        isHorizontalFlipped = !isHorizontalFlipped
    }

    /**
     * Shrinks the crop rect to the current aspect and to the rotated image bounds,
     * then moves it inside the image.
     */
    private fun adjustCropRect(cropRect: MultiRect, imageRect: Rect) {
        // The method works in three steps: trim to the aspect, shrink to the largest rect that
        // fits the rotated image, then shift the center so the rotated crop lies inside the image.
        var width = cropRect.width().toDouble()
        var height = cropRect.height().toDouble()
        var ratio = width / height
        // With no aspect set, aspectConfig may scan the asset list on each fit.
        val currentAspect = aspectConfig
        val isFreeCrop = currentAspect.isFreeRatio
        var isChanged = false
        if (!isFreeCrop) {
            val aspectValue = currentAspect.ratio.toDouble()
            if (ratio != aspectValue) {
                // Trims the longer side, e.g. 400x400 with 16:9 keeps width 400 and sets height
                // 400 / 1.778 = 225.
                if (aspectValue >= ratio) {
                    height = width / aspectValue
                    isChanged = true
                } else if (aspectValue < ratio) {
                    width = height * aspectValue
                    isChanged = true
                }
                ratio = aspectValue
            }
        }
        val bounds = MultiRect.obtain(cropRect)
        // bounds is limited to imageRect under the image rotation about the crop center; its size
        // is the largest allowed.
        tempTransformation.setRotate(orientationAngle, cropRect.centerX(), cropRect.centerY())
        tempTransformation.limitToInnerBounds(bounds, imageRect, true)
        val maxWidth = bounds.width().toDouble()
        val maxHeight = bounds.height().toDouble()
        val maxRatio = maxWidth / maxHeight
        // Scales down keeping the ratio, e.g. 800x400 (ratio 2) against a 600x600 limit becomes
        // 600x300.
        if (ratio >= maxRatio && width > maxWidth) {
            height = maxWidth / ratio
            width = maxWidth
            isChanged = true
        } else if (ratio <= maxRatio && height > maxHeight) {
            width = maxHeight * ratio
            height = maxHeight
            isChanged = true
        }
        if (isChanged) {
            val centerX = cropRect.centerX().toDouble()
            val halfWidth = width / 2.0
            val centerY = cropRect.centerY().toDouble()
            val halfHeight = height / 2.0
            // The new size is placed around the old center.
            cropRect.set(
                    (centerX - halfWidth).toFloat(),
                    (centerY - halfHeight).toFloat(),
                    (cropRect.centerX() + halfWidth).toFloat(),
                    (cropRect.centerY() + halfHeight).toFloat())
        }
        // The fitted crop is rotated, moved into the image, and its moved center is copied back
        // while the crop keeps its unrotated size.
        bounds.set(cropRect)
        tempTransformation.setRotate(orientationAngle, bounds.centerX(), bounds.centerY())
        tempTransformation.mapRect(bounds)
        bounds.moveInto(imageRect)
        cropRect.setCenter(bounds.centerX(), bounds.centerY())
        bounds.recycle()
    }

    /**
     * Fills the given rect with the crop rect, using a cached value if it is up to date.
     */
    open fun getCropRect(multiRect: MultiRect): MultiRect {
        // Fast path: several readers may copy a valid cached rect at once.
        cropRectCacheLock.read {
            if (isCropRectCacheValid.get() && !cachedCropRect.isEmpty) {
                multiRect.set(cachedCropRect)
                return multiRect
            }
        }
        cropRectCacheLock.write {
            // Second check under the write lock: if another thread already rebuilt the cache the
            // flag is true and the copy suffices; otherwise the flag is claimed and the rect
            // recomputed. An empty cache, e.g. for a zero-size source, is always recomputed.
            if (!isCropRectCacheValid.compareAndSet(false, true) && !cachedCropRect.isEmpty) {
                multiRect.set(cachedCropRect)
            } else {
                // Lock order here is cache lock, then source-bounds lock.
                sourceBoundsLock.read {
                    val cache = cachedCropRect
                    getCropRect(multiRect, sourceSizeRect)
                    cache.set(multiRect)
                    isCropRectCacheValid.set(true)
                }
            }
        }
        return multiRect
    }

    /**
     * Converts the relative crop rect into an absolute rect inside the given image rect.
     */
    open fun getCropRect(multiRect: MultiRect, imageRect: Rect): MultiRect {
        // Uses the given image rect and never the cache, so callers may fit against any size.
        currentRelativeCropRect.toAbsolute(multiRect, imageRect)
        adjustCropRect(multiRect, imageRect)
        return multiRect
    }

    open fun getCropRect(transformation: Transformation): MultiRect {
        // Returns a pooled rect that the caller must recycle.
        return sourceBoundsLock.read {
            val rect = MultiRect.obtain()
            getCropRect(rect, transformation, sourceSizeRect)
            rect
        }
    }

    open fun getCropRect(cropRect: MultiRect, transformation: Transformation): MultiRect {
        // Fills the caller's rect, mapped by the transformation.
        sourceBoundsLock.read {
            getCropRect(cropRect, transformation, sourceSizeRect)
        }
        return cropRect
    }

    open fun getCropRect(cropRect: MultiRect, transformation: Transformation, imageRect: Rect): MultiRect {
        // The crop is fitted in image space first and only then mapped, e.g. to screen space.
        getCropRect(cropRect, imageRect)
        transformation.mapRect(cropRect, false)
        return cropRect
    }

    /**
     * Fits the crop rect into the given image rect and stores the result as the new relative crop rect.
     */
    open fun fitRelativeCropRect(imageRect: Rect): RelativeRectFast {
        // Writes the fitted crop back so the stored relative rect matches what getCropRect yields
        // for this image rect; the returned rect is the stored instance itself.
        val rect = MultiRect.obtain()
        getCropRect(rect, imageRect)
        val relativeRect = currentRelativeCropRect
        relativeRect.setFromAbsolute(imageRect, rect)
        setCurrentRelativeRectAndAdjust(relativeRect)
        rect.recycle()
        isCropRectCacheValid.set(false)
        return relativeRect
    }

    /**
     * Returns true if a fixed aspect is set and the crop rect does not match it.
     */
    open fun hasAspectMismatch(): Boolean {
        // The difference is measured on the fitted crop, e.g. aspect 1.0 against 300x290 gives
        // 0.034, a mismatch; a 0x0 crop gives NaN, which compares false and reports no mismatch.
        val currentAspect = aspect ?: aspectConfig
        val rect = cropRect
        var width = 0.0f
        var height = 0.0f
        sourceBoundsLock.read {
            width = rect.width()
            height = rect.height()
        }
        rect.recycle()
        val difference = Math.abs(currentAspect.ratio.toFloat() - width / height)
        return !currentAspect.isFreeRatio && difference > 0.01
    }

    open fun notifyCropRectChanged() {
        // Lets outside code announce a crop change that went through no setter here.
        notifyChanged("TransformSettings.CROP_RECT")
    }

    /**
     * This returns the [Transformation] that rotates around the center of the crop rect
     * and flips it if [isHorizontalFlipped] is set.
     *
     * @return the [Transformation]
     */
    open fun filterTransformationMatrix(): Transformation {
        // The crop center is the pivot for both rotation and flip.
        val multiRect = cropRect
        val centerX = multiRect.centerX()
        val centerY = multiRect.centerY()
        multiRect.recycle()

        // A pooled transformation owned by the caller; the flip is applied after the rotation.
        val dst = Transformation.obtain()
        dst.setRotate(orientationAngle, centerX, centerY)
        if (isHorizontalFlipped) {
            dst.postScale(-1f, 1f, centerX, centerY)
        }

        return dst
    }

    companion object {
        /**
         * Mutable and shared by all instances; read by overlapScreenScale.
         */
        @JvmField
        var DOWN_SCALE_FACTOR_IN_CROP_MODE = 1.25f

        /**
         * Rebuilds instances through the parcel constructor, which also announces the crop rect.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransformSettings> = object : Parcelable.Creator<TransformSettings> {
            override fun createFromParcel(source: Parcel): TransformSettings {
                return TransformSettings(source)
            }

            override fun newArray(size: Int): Array<TransformSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
