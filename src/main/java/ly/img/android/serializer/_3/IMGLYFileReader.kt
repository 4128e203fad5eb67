/*
 * Reads a saved edit document and applies it to the editor states held by a StateManager. Each
 * readJson overload parses its input into a map. parseFile turns that map into a PESDKFile,
 * adjusts the version for iOS files, and can replace the image source. It then runs the image,
 * asset, transform, adjustment, filter, layer, focus and trim steps in a fixed order. The
 * transform step fills the crop fields that the layer and focus steps use to map positions, sizes
 * and angles from crop space into image space. Most steps catch NoClassDefFoundError and only
 * print it, so a missing optional module skips just that step.
 */
package ly.img.android.serializer._3

import ly.img.android.Feature
import ly.img.android.asset.Backdrop
import ly.img.android.asset.CropAsset
import ly.img.android.asset.FontAsset
import ly.img.android.asset.FrameAsset
import ly.img.android.asset.ModeAsset
import ly.img.android.asset.SemVersion
import ly.img.android.asset.StickerAsset
import ly.img.android.pesdk.backend.model.config.TextStickerConfig as TextConfig
import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast as CropRect
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.brush.models.Brush
import ly.img.android.pesdk.backend.brush.drawing.PaintChunk
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateManager
import ly.img.android.pesdk.backend.text_design.presets.TextDesign
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.space.ImageStickerItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.ImageDataUtils
import ly.img.android.serializer._3._0._0.PESDKFile
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOptions
import ly.img.android.serializer._3._0._0.PESDKFileBrushOptions
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation
import ly.img.android.serializer._3._0._0.PESDKFileFilterOptions
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite
import ly.img.android.serializer._3._0._0.PESDKFileFrameSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocus
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileImage
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocus
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileMeta
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocus
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite
import ly.img.android.serializer._3._0._0.PESDKFileStickerSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOptions
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.IMGLYJsonReader
import org.json.JSONException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.roundToLong
import kotlin.math.sqrt

/**
 * The constructor only looks up AssetConfig. The file, version and image fields are lateinit and
 * are first set inside parseFile, so no parse step can run before one of the readJson overloads
 * has started.
 */
open class IMGLYFileReader(private val settingsList: StateManager) {

    /**
     * Asset registry used by every findById and findAsset lookup below. parseAssets also adds
     * decoded stickers to it, before the layers are read.
     */
    private val config: AssetConfig = settingsList.getState(AssetConfig::class.java)
    /**
     * Aspect of the source image rect. Relative x offsets are multiplied by it before distances
     * and angles are taken, which makes x and y steps comparable. The crop quad is built in the
     * same scaled space.
     */
    private var imageAspect = 1.0

    /**
     * Set by the transform step from the crop's shorter side divided by the matching image side,
     * and 1.0 when nothing is cropped. Brush sizes, layer sizes and most focus radii are
     * multiplied by it. Example: image 1000x800 and crop 0.5x1.0 gives 500 by 800 pixels, so
     * 500/1000 = 0.5.
     */
    private var cropScaleValue = 1.0

    /**
     * Degrees of the file rotation plus the orientation step, negated when the crop is mirrored.
     * toImageDegrees subtracts or adds it to turn each layer angle into an image angle.
     */
    private var cropRotationValue = 0f

    /**
     * XOR-ed with each sprite's own horizontal flip, so a sprite flipped inside a mirrored crop
     * ends up unflipped in the image.
     */
    private var cropIsHorizontalFlipped = false

    // maps points from crop coordinates to image coordinates
    private val cropToImageCordMatrix = Transformation.permanent()

    /**
     * Passed to every findById call. Certain iOS files get a raised value in parseFile.
     */
    private lateinit var semVersion: SemVersion

    private lateinit var file: PESDKFile

    /**
     * Pixel rect of the loaded source, starting at 0,0. Its width and height feed the crop scale
     * and the default text design padding.
     */
    private lateinit var imageRect: MultiRect

    /**
     * Allowed difference when a crop's measured aspect is matched against the free-ratio crop
     * assets, so 1.333 still matches a 4:3 ratio.
     */
    val tolerance = 0.01f

    /**
     * loadSource must run before sourceSize is read, so that the size belongs to the source
     * parseFile may have just set.
     */
    private fun loadImageInfo() {
        val loadState: LoadState = settingsList.getState(LoadSettings::class.java).getState(LoadState::class.java)
        loadState.loadSource()

        imageRect = MultiRect.obtain(0, 0, loadState.sourceSize.width, loadState.sourceSize.height)
        imageAspect = imageRect.aspect
    }

    /**
     * Each color value is copied only when the file holds it, so missing keys leave the current
     * setting as it is. Gamma and contrast are rescaled first.
     */
    private fun parseAdjustments() {
        try {
            val operation: PESDKFileAdjustmentsOperation? = file.getOperation(PESDKFileAdjustmentsOperation::class.java)
            if (operation != null) {
                val options: PESDKFileAdjustmentsOptions = operation.options
                val colorSettings: ColorAdjustmentSettings = settingsList.getState(ColorAdjustmentSettings::class.java)
                options.gamma?.let {
                    var f = it.toFloat()
                    // Values of zero or below are halved, and then 1 is added to every value. So
                    // -0.4 becomes 0.8, 0 becomes 1.0 and 0.4 becomes 1.4.
                    if (!(f > 0)) f *= 0.5f
                    f += 1.0f
                    colorSettings.gamma = f
                }
                options.whites?.let { colorSettings.whites = it.toFloat() }
                options.blacks?.let { colorSettings.blacks = it.toFloat() }
                options.temperature?.let { colorSettings.temperature = it.toFloat() }
                options.clarity?.let { colorSettings.clarity = it.toFloat() }
                options.shadows?.let { colorSettings.shadow = it.toFloat() }
                options.contrast?.let {
                    var f = it.toFloat()
                    // Only positive contrast is doubled: 0.3 becomes 0.6, while -0.3 stays -0.3.
                    if (f > 0) f *= 2
                    colorSettings.contrast = f
                }
                options.exposure?.let { colorSettings.exposure = it.toFloat() }
                options.highlights?.let { colorSettings.highlight = it.toFloat() }
                options.saturation?.let { colorSettings.saturation = it.toFloat() }
                options.brightness?.let { colorSettings.brightness = it.toFloat() }
                options.sharpness?.let { colorSettings.sharpness = it.toFloat() }
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }
    }

    /**
     * Runs only when the custom asset feature is supported. Stickers with raster data are decoded
     * from base64 and registered in the config, which lets readStickerSprite find them by
     * identifier later. Stickers without a raster are dropped.
     */
    private fun parseAssets() {
        if (settingsList.supports(Feature.ALLOW_CUSTOM_ASSET)) {
            val config: AssetConfig = settingsList.getState(AssetConfig::class.java)
            file.assetLibrary?.assets?.stickers?.let {
                val importedStickers: MutableList<StickerAsset> = DataSourceArrayList()
                it.filter { asset ->
                    return@filter asset.raster != null
                }.map { it ->
                    return@map StickerAsset.Companion.createFromBase64(it.identifier, it.raster!!.data)
                }.forEach { stickerAsset ->
                    importedStickers.add(stickerAsset)
                    config.addAssets(stickerAsset)
                }

                // If the sticker UI classes cannot load, the assets stay registered and only the
                // personal sticker category is left unfilled.
                try {
                    val uiConfigSticker: UiConfigSticker = settingsList.getState(UiConfigSticker::class.java)
                    importedStickers
                            .map { ImageStickerItem.createFromAsset(it) }
                            .forEach { uiConfigSticker.addImageStickerToPersonalCategory(it) }
                } catch (noClassDefFoundError: NoClassDefFoundError) {
                    // sticker UI classes may be missing
                }
            }
        }
    }

    /**
     * The steps run in this order for a reason. The source must be set before loadImageInfo, and
     * loadImageInfo must finish before the transform step reads imageRect and imageAspect. The
     * transform step must finish before the layer and focus steps use the crop fields.
     */
    private fun parseFile(data: Map<String, Any?>, readInputImage: Boolean) {
        file = FileMapper.readFrom(data)
        semVersion = file.version

        file.meta?.let {
            // Files from other platforms keep their stored version.
            if (it.platform == PESDKFileMeta.Platform.IOS) {
                val android311 = SemVersion(3, 1, 1)
                val android350 = SemVersion(3, 5, 0)
                // iOS files with a version from 3.1.1 up to 3.5.0 are read as 3.5.0
                if (semVersion >= android311 && semVersion < android350) {
                    semVersion = SemVersion(3, 5, 0)
                }
            }
        }

        // The source is replaced only when reading the image was requested and the file carries
        // image data. Otherwise the source already in LoadSettings is used.
        if (readInputImage) {
            val image: PESDKFileImage? = file.image
            val imageData = image?.data
            if (imageData != null) settingsList.getState(LoadSettings::class.java).source = ImageDataUtils.createSource(imageData)
        }
        loadImageInfo()
        parseAssets()
        parseTransformationAndOrientation()
        parseAdjustments()
        parseFilter()
        parseLayer()
        parseFocus()
        parseTrim()
    }

    /**
     * The filter is switched only when the identifier is found for semVersion. The intensity is
     * set in every case, even when the filter is not found.
     */
    private fun parseFilter() {
        try {
            val filterOperation = file.getOperation(PESDKFileFilterOperation::class.java)
            if (filterOperation != null) {
                val fileFilter: PESDKFileFilterOptions = filterOperation.options
                val filterSettings: FilterSettings = settingsList.getState(FilterSettings::class.java)

                val filterIdentifier = fileFilter.identifier
                val filterAsset: FilterAsset? = config.getAssetList(FilterAsset::class.java)
                        .findById(filterIdentifier, semVersion) as FilterAsset?
                filterAsset?.let { filterSettings.filter = it }
                filterSettings.intensity = fileFilter.intensity
            }
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    /**
     * Only the four known option types are handled. Any other type leaves FocusSettings untouched.
     */
    private fun parseFocus() {
        try {
            val focusOperation = file.getOperation(PESDKFileFocusOperation::class.java)
            if (focusOperation != null) {
                // Holding the options as Any is what lets the when below branch on their runtime
                // type.
                @Suppress("USELESS_CAST")
                val focusOptionsIn: Any = focusOperation.options

                when (focusOptionsIn) {
                    is PESDKFileRadialFocus -> parseRadialFocus(focusOptionsIn)
                    is PESDKFileLinearFocus -> parseLinearFocus(focusOptionsIn)
                    is PESDKFileMirroredFocus -> parseMirroredFocus(focusOptionsIn)
                    is PESDKFileGaussianFocus -> parseGaussianFocus(focusOptionsIn)

                }
            }
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    /**
     * The blur radius is scaled by 20, so 0.5 becomes 10. Unlike linear and mirrored focus, it is
     * not multiplied by the crop scale.
     */
    private fun parseGaussianFocus(focusOptions: PESDKFileGaussianFocus) {
        try {
            val gaussian: PESDKFileGaussianFocusOptions? = focusOptions.options

            if (gaussian != null) {
                val focusSettings: FocusSettings = settingsList.getState(FocusSettings::class.java)
                with(focusSettings) {
                    focusMode = FocusSettings.MODE.GAUSSIAN
                    intensity = gaussian.blurRadius.toFloat() * 20
                }
            }
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    /**
     * Each sprite has its own try, so one sprite whose classes fail to load does not stop the
     * rest. A reader that returns null adds nothing; that happens with no options, an unknown
     * asset or an unhandled type. Brush, frame and overlay readers return shared state objects,
     * not new ones.
     */
    private fun parseLayer() {
        try {
            val operation = file.getOperation(PESDKFileSpriteOperation::class.java)
            if (operation != null) {
                val options: PESDKFileSpriteOptions = operation.options
                val layerListSettings: LayerListSettings = settingsList.getState(LayerListSettings::class.java)
                options.sprites.forEach { it ->
                    try {
                        var settings: AbsLayerSettings? = null
                        when (it) {
                            is PESDKFileTextSprite -> settings = readTextSprite(it)
                            is PESDKFileBrushSprite -> settings = readBrushSprite(it)
                            is PESDKFileFrameSprite -> settings = readFrameSprite(it)
                            is PESDKFileOverlaySprite -> settings = readOverlaySprite(it)
                            is PESDKFileStickerSprite -> settings = readStickerSprite(it)
                            is PESDKFileTextDesignSprite -> settings = readTextDesignSprite(it)
                            // If more Layer classes exists add here
                        }

                        if (settings != null) layerListSettings.addLayer(settings)
                    } catch (noClassDefFoundError: NoClassDefFoundError) {
                        noClassDefFoundError.printStackTrace()
                    }
                }
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }

    }

    /**
     * Both points are mapped from crop space to image space before the vector is measured. The
     * angle of start to end is turned by 90 degrees, the inner radius is half the length and the
     * outer radius is the full length, both times the crop scale. Example: start (0.5,0.4), end
     * (0.5,0.6), scale 1 gives angle 180, inner 0.1 and outer 0.2.
     */
    private fun parseLinearFocus(focusOptions: PESDKFileLinearFocus) {
        try {
            val options: PESDKFileLinearFocusOptions? = focusOptions.options
            if (options != null) {


                val startPointArray: FloatArray = options.start.value
                cropToImageCordMatrix.mapPoints(startPointArray)

                val endPointArray: FloatArray = options.end.value
                cropToImageCordMatrix.mapPoints(endPointArray)

                // Only the x part is multiplied by the aspect, so the length and angle are
                // measured in even units and not in stretched relative units.
                val vecX = (endPointArray[0] * imageAspect - startPointArray[0] * this@IMGLYFileReader.imageAspect)
                val vecY: Double = endPointArray[1].toDouble() - startPointArray[1]

                val angle = Math.toDegrees(atan2(vecY, vecX))

                val radius: Double = sqrt(vecX * vecX + vecY * vecY)

                with(settingsList.getState(FocusSettings::class.java)) {
                    focusMode = FocusSettings.MODE.LINEAR
                    intensity = (options.blurRadius * 20 * this@IMGLYFileReader.cropScaleValue).toFloat()
                    setFocus(startPointArray[0].toDouble(), startPointArray[1].toDouble(), (angle + 90).toFloat(),
                            this@IMGLYFileReader.cropScaleValue * radius / 2, this@IMGLYFileReader.cropScaleValue * radius)
                }
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }
    }

    /**
     * The focus center is the midpoint of the mapped start and end points. The angle is that of
     * the start-to-end vector, not turned. The inner extent is size and the outer extent is size
     * plus gradientSize, both times the crop scale, as is the intensity.
     */
    private fun parseMirroredFocus(focusOptions: PESDKFileMirroredFocus) {
        try {
            val options: PESDKFileMirroredFocusOptions? = focusOptions.options
            if (options != null) {

                val startPointArray: FloatArray = options.start.value
                cropToImageCordMatrix.mapPoints(startPointArray)

                val endPointArray: FloatArray = options.end.value
                cropToImageCordMatrix.mapPoints(endPointArray)


                val distanceX = (endPointArray[0] * this@IMGLYFileReader.imageAspect - startPointArray[0] * this@IMGLYFileReader.imageAspect)
                val distanceY = endPointArray[1].toDouble() - startPointArray[1]

                val angleRad = atan2(distanceY, distanceX)
                val angle = Math.toDegrees(angleRad)

                val size = options.size
                val radius = size + options.gradientSize

                with(settingsList.getState(FocusSettings::class.java)) {
                    focusMode = FocusSettings.MODE.MIRRORED
                    intensity = (options.blurRadius * 20 * this@IMGLYFileReader.cropScaleValue).toFloat()
                    setFocus((startPointArray[0] + endPointArray[0]) / 2.0,
                            (startPointArray[1] + endPointArray[1]) / 2.0, angle.toFloat(),
                            this@IMGLYFileReader.cropScaleValue * size, this@IMGLYFileReader.cropScaleValue * radius)
                }
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }
    }

    /**
     * The center is the mapped start point. The radius is the aspect-corrected distance to the
     * mapped end point, kept at least 0.01. The outer radius adds gradientRadius. Example: a
     * distance of 0.2 with gradientRadius 0.1 and scale 1 gives 0.2 and 0.3. Here the intensity is
     * not crop-scaled.
     */
    private fun parseRadialFocus(focusOptions: PESDKFileRadialFocus) {
        try {
            val options: PESDKFileRadialFocusOptions? = focusOptions.options
            if (options != null) {

                val startPointArray: FloatArray = options.start.value
                cropToImageCordMatrix.mapPoints(startPointArray)

                val endPointArray: FloatArray = options.end.value
                cropToImageCordMatrix.mapPoints(endPointArray)

                val distanceX = endPointArray[0] * this@IMGLYFileReader.imageAspect - startPointArray[0] * this@IMGLYFileReader.imageAspect
                val distanceY = endPointArray[1].toDouble() - startPointArray[1]

                val angle = Math.toDegrees(atan2(distanceY, distanceX))

                val radius = max(sqrt(distanceX * distanceX + distanceY * distanceY), 0.01)
                val gradientRadius = radius + options.gradientRadius.toFloat()

                with(settingsList.getState(FocusSettings::class.java)) {
                    focusMode = FocusSettings.MODE.RADIAL
                    intensity = options.blurRadius.toFloat() * 20
                    setFocus(startPointArray[0].toDouble(), startPointArray[1].toDouble(), angle.toFloat(),
                            this@IMGLYFileReader.cropScaleValue * radius, this@IMGLYFileReader.cropScaleValue * gradientRadius)
                }
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }
    }

    /**
     * Builds the crop rect, flip and rotation for TransformSettings, then sets the shared crop
     * fields and cropToImageCordMatrix. The later steps use these to map crop-relative points into
     * image-relative points.
     */
    private fun parseTransformationAndOrientation() {
        val transform: PESDKFileTransformOperation? = file.getOperation(PESDKFileTransformOperation::class.java)
        val orientation: PESDKFileOrientationOperation? = file.getOperation(PESDKFileOrientationOperation::class.java)
        val transformSettings: TransformSettings = settingsList.getState(TransformSettings::class.java)

        var orientationRotation = 0
        var cropOrientationFlipX = false
        var cropOrientationFlipY = false
        if (orientation != null) {
            orientationRotation = orientation.options.rotation
            cropOrientationFlipX = orientation.options.flipHorizontally
            cropOrientationFlipY = orientation.options.flipVertically
        }

        var rotation = 0F
        val cropRect: CropRect
        if (transform != null) {
            // The file stores radians. Values above 180 degrees are wrapped down, so 270 becomes
            // -90.
            transform.options.rotation?.let { rotation = Math.toDegrees(it.toDouble()).toFloat() }
            if (rotation > 180) rotation -= 360
            cropRect = if (orientationRotation % 180 == 0) {
                CropRect(transform.options.start.x, transform.options.start.y,
                        transform.options.end.x,
                        transform.options.end.y, imageRect.aspect)
            } else {
                val halfWidth = ((transform.options.end.x - transform.options.start.x) / 2 * imageAspect)
                val halfHeight = ((transform.options.end.y - transform.options.start.y) / 2 / imageAspect)
                val centerX = (transform.options.end.x + transform.options.start.x) / 2
                val centerY = (transform.options.end.y + transform.options.start.y) / 2

                CropRect(centerX - halfHeight,
                        centerY - halfWidth,
                        centerX + halfHeight, centerY + halfWidth, imageRect.aspect)
            }
        } else {
            // With no transform, the crop covers the whole image. For a quarter-turn orientation,
            // the square is rescaled by the aspect around the center instead.
            cropRect = if (orientationRotation % 180 == 0) {
                CropRect(0.0, 0.0, 1.0, 1.0, imageRect.aspect)
            } else {
                val halfWidth = 0.5 / imageAspect
                val halfHeight = 0.5 * imageAspect
                CropRect(0.5 - halfWidth, 0.5 - halfHeight,
                        0.5 + halfWidth,
                        0.5 + halfHeight, imageRect.aspect)
            }
        }

        var flipCrop = false

        // a vertical flip is a 180 degree rotation plus a horizontal flip
        var subCrop = orientationRotation
        // Both flips together give a 180 degree turn and no mirror. A vertical flip alone gives a
        // 180 degree turn plus a horizontal mirror. A horizontal flip alone gives a mirror only.
        if (cropOrientationFlipX && cropOrientationFlipY) {
            subCrop += 180
        } else if (cropOrientationFlipY) {
            subCrop += 180
            flipCrop = true
        } else if (cropOrientationFlipX) {
            flipCrop = true
        }

        cropIsHorizontalFlipped = flipCrop

        cropRotationValue = rotation + subCrop

        val cropRectWidth = cropRect.relativeWidth * imageRect.width()
        val cropRectHeight = cropRect.relativeHeight * imageRect.height()

        // The shorter crop side is divided by the image side that matches it. Under a quarter-turn
        // orientation the image sides are swapped.
        cropScaleValue = if (cropRectWidth < cropRectHeight) {
            cropRectWidth / if (orientationRotation % 180 == 0) imageRect.width() else imageRect.height()
        } else {
            cropRectHeight / if (orientationRotation % 180 == 0) imageRect.height() else imageRect.width()
        }

        transformSettings.isHorizontalFlipped = flipCrop
        transformSettings.orientationRotation = subCrop

        transformSettings.rotationOffset = rotation

        // When the file names a crop asset it is applied if found, and otherwise the aspect is
        // left unchanged. With no name, the first free-ratio asset whose ratio is within tolerance
        // of the measured aspect is used, and FREE_CROP when none matches.
        transformSettings.setCurrentRelativeRectAndAdjust(cropRect)
        if (transform != null) {
            val cropIdentifier = transform.options.identifier
            if (cropIdentifier == null) {
                val cropAspect = cropRectWidth / cropRectHeight
                val currentAspectValue = config.getAssetList(CropAsset::class.java).firstOrNull {
                    !it.isFixedRatio && (cropAspect >= it.ratio.toDouble() - tolerance) && (cropAspect <= it.ratio.toDouble() + tolerance)
                }
                if (currentAspectValue != null) {
                    transformSettings.setAspect(currentAspectValue)
                } else {
                    transformSettings.setAspect(CropAsset.FREE_CROP)
                }
            } else {
                val changeCropAspect: CropAsset? = config.findAsset(CropAsset::class.java, cropIdentifier)
                if (changeCropAspect != null) transformSettings.setAspect(changeCropAspect)
            }
        }

        // Corners of the unit crop square, in the order top-left, top-right, bottom-right,
        // bottom-left. When the crop is mirrored, left and right are swapped so the mapping
        // mirrors too.
        val quad2DRectA = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        if (flipCrop) {
            quad2DRectA[0] = 1f
            quad2DRectA[1] = 0f
            quad2DRectA[2] = 0f
            quad2DRectA[3] = 0f
            quad2DRectA[4] = 0f
            quad2DRectA[5] = 1f
            quad2DRectA[6] = 1f
            quad2DRectA[7] = 1f
        }


        // The same four corners of the crop rect, with x in aspect-scaled units, so the following
        // rotation does not skew the rect.
        val quad2DRectB = floatArrayOf(
                (cropRect.relativeLeft * imageAspect).toFloat(),
                cropRect.relativeTop.toFloat(),
                (cropRect.relativeRight * imageAspect).toFloat(),
                cropRect.relativeTop.toFloat(),
                (cropRect.relativeRight * imageAspect).toFloat(),
                cropRect.relativeBottom.toFloat(),
                (cropRect.relativeLeft * imageAspect).toFloat(),
                cropRect.relativeBottom.toFloat())

        cropToImageCordMatrix.reset()
        // Rotates the corners back by the total crop rotation around the crop center. This places
        // them where the crop window lies on the unrotated image.
        cropToImageCordMatrix.setRotate((-subCrop - rotation),
                (cropRect.relativeCenterX * imageAspect).toFloat(), cropRect.relativeCenterY.toFloat())

        cropToImageCordMatrix.mapPoints(quad2DRectB)

        // Divides each x by the aspect again, which returns the corners to relative image
        // coordinates.
        quad2DRectB[0] /= imageAspect.toFloat()
        quad2DRectB[2] /= imageAspect.toFloat()
        quad2DRectB[4] /= imageAspect.toFloat()
        quad2DRectB[6] /= imageAspect.toFloat()

        cropToImageCordMatrix.reset()
        // Maps the four unit corners onto the four image corners. Example: with no rotation or
        // flip and a crop from (0.25,0.25) to (0.75,0.75), the crop point (0.5,0.5) maps to
        // (0.5,0.5) and the crop point (1,1) maps to (0.75,0.75).
        cropToImageCordMatrix.setPolyToPoly(quad2DRectA, 0, quad2DRectB, 0, 4)

        cropRotationValue = rotation + subCrop
        // Negated when mirrored, because mirroring reverses the direction of rotation.
        // toImageDegrees relies on this sign.
        if (flipCrop) cropRotationValue = -cropRotationValue
    }

    /**
     * The start and end times are set only when present, each rounded to a whole nanosecond value.
     */
    private fun parseTrim() {
        try {
            val trimOperation: PESDKFileTrimOperation? = file.getOperation(PESDKFileTrimOperation::class.java)
            if (trimOperation != null) {
                val fileTrim: PESDKFileTrimOptions = trimOperation.options
                val trimSettings: TrimSettings = settingsList.getState(TrimSettings::class.java)
                with(trimSettings) {
                    fileTrim.startTime?.let { startTimeInNanoseconds = it.toDouble().roundToLong() }
                    fileTrim.endTime?.let { endTimeInNanoseconds = it.toDouble().roundToLong() }
                }
            }
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    /**
     * Every path is flattened into x,y pairs, mapped into image space, and added as one PaintChunk
     * between beginUpdate and endUpdate on the shared painting. Brush size is the file size times
     * the crop scale times 0.5, so size 40 at scale 0.5 becomes 10. Returns BrushSettings, or null
     * when the sprite has no options.
     */
    private fun readBrushSprite(sprite: PESDKFileBrushSprite): AbsLayerSettings? {
        try {
            sprite.options?.let { options: PESDKFileBrushOptions ->
                val settings = settingsList.getState(BrushSettings::class.java)
                val paintChunks = settings.getPainting2().paintChunks
                paintChunks.beginUpdate()
                options.paths.forEach { path ->
                    var index = 0
                    val pathPoints = FloatArray(path.points.size * 2)
                    path.points.forEach { point ->
                        pathPoints[index++] = point.x.toFloat()
                        pathPoints[index++] = point.y.toFloat()
                    }

                    cropToImageCordMatrix.mapPoints(pathPoints)

                    val brushFace = path.brush
                    val brush: Brush = Brush((brushFace.size * this@IMGLYFileReader.cropScaleValue * 0.5).toFloat(), brushFace.hardness,
                            brushFace.color.rgba.value)
                    paintChunks.add(PaintChunk(brush, pathPoints))

                }
                paintChunks.endUpdate()
                return settings
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }

        return null
    }

    /**
     * Returns null when the frame identifier is not found. Scale and opacity are copied only when
     * the file holds them.
     */
    private fun readFrameSprite(sprite: PESDKFileFrameSprite): AbsLayerSettings? {
        try {
            sprite.options?.let { options: PESDKFileFrameSpriteOptions ->
                val frameSettings: FrameSettings = settingsList.getState(FrameSettings::class.java)

                val frameAsset: FrameAsset? = config.getAssetList(FrameAsset::class.java).findById(options.identifier, semVersion) as FrameAsset?
                if (frameAsset != null) {
                    frameSettings.setFrameConfig(frameAsset)
                    options.size?.let { frameSettings.frameScale = it.toFloat() }
                    options.alpha?.let { frameSettings.frameOpacity = it.toFloat() }
                    return frameSettings
                }

            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }

        return null
    }

    /**
     * Intensity and blend mode are written before the backdrop lookup. If the backdrop is then not
     * found, those values stay on OverlaySettings even though null is returned and no layer is
     * added.
     */
    private fun readOverlaySprite(sprite: PESDKFileOverlaySprite): AbsLayerSettings? {
        try {
            sprite.options?.let { options: PESDKFileOverlaySpriteOptions ->
                val overlaySettings: OverlaySettings = settingsList.getState(OverlaySettings::class.java)
                overlaySettings.intensity = options.intensity

                var modeIdentifier = options.blendMode.toString()

                val asset: ModeAsset? = config.getAssetList(ModeAsset::class.java).findById(modeIdentifier, semVersion) as ModeAsset?
                if (asset != null) {
                    overlaySettings.blendMode = asset.mode
                }

                val backdrop: Backdrop? = config.getAssetList(Backdrop::class.java).findById(options.identifier, semVersion) as Backdrop?
                if (backdrop != null) {
                    overlaySettings.backdrop = backdrop
                    return overlaySettings
                }
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }

        return null
    }

    /**
     * Builds a new sticker layer only when the identifier resolves. The sticker is placed at the
     * mapped position, with the image-space angle, and sized by its larger dimension times the
     * crop scale.
     */
    private fun readStickerSprite(sprite: PESDKFileStickerSprite): AbsLayerSettings? {
        try {
            sprite.options?.let { options: PESDKFileStickerSpriteOptions ->
                val sticker: StickerAsset? = config.getAssetList(StickerAsset::class.java).findById(options.identifier, semVersion) as StickerAsset?
                if (sticker != null) {
                    val settings = ImageStickerLayerSettings(sticker)
                    val positionArray: FloatArray = options.position.value
                    cropToImageCordMatrix.mapPoints(positionArray)
                    settings.placeSticker(positionArray[0].toDouble(), positionArray[1].toDouble(), toImageDegrees(options.rotation).toFloat(), options.dimensions.max * cropScaleValue)

                    options.adjustments?.let { adjustments ->
                        var contrast = adjustments.contrast
                        // Positive contrast is doubled here too, matching the global adjustment
                        // step.
                        if (contrast > 0) {
                            contrast *= 2
                        }
                        settings.contrast = contrast
                        settings.brightness = adjustments.brightness
                        settings.saturation = adjustments.saturation
                    }

                    if (options.flipHorizontally xor cropIsHorizontalFlipped) {
                        settings.flipHorizontal()
                    }

                    if (options.flipVertically) {
                        settings.flipVertical()
                    }

                    options.alpha?.let { settings.opacity = it.toFloat() }

                    // "solid" always sets the tint color. "colorized" always sets the ink color.
                    // Any other mode sets the ink color only when the asset's own option mode is
                    // COLORIZED_STICKER, and otherwise sets the tint color.
                    options.tintColor?.let { tintColor ->
                        val value: Int = tintColor.rgba.value
                        val mode = options.tintMode
                        if (("solid" == mode) || ("colorized" != mode && StickerAsset.StickerOptionMode.COLORIZED_STICKER != sticker.optionMode)) {
                            settings.setTintColor(value)
                        } else {
                            settings.setInkColor(value)
                        }
                    }
                    return settings
                }
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }

        return null
    }

    /**
     * Places the text design at the mapped position, with the image-space angle and a width times
     * the crop scale. Flips follow the same XOR rule as stickers. Returns null when the design
     * identifier is not found.
     */
    private fun readTextDesignSprite(sprite: PESDKFileTextDesignSprite): AbsLayerSettings? {
        try {
            sprite.options?.let { options: PESDKFileTextDesignSpriteOptions ->
                val textDesign: TextDesign? = config.getAssetList(TextDesign::class.java).findById(options.identifier, semVersion) as TextDesign?
                if (textDesign != null) {
                    val layerSettings: TextDesignLayerSettings = TextDesignLayerSettings(textDesign)
                    val positionPoint = options.position.value
                    cropToImageCordMatrix.mapPoints(positionPoint)

                    layerSettings.setPosition(positionPoint[0].toDouble(),
                            positionPoint[1].toDouble(),
                            toImageDegrees(options.rotation).toFloat(),
                            options.width * cropScaleValue)

                    if (options.flipHorizontally xor cropIsHorizontalFlipped) {
                        layerSettings.flipHorizontal()
                    }

                    if (options.flipVertically) {
                        layerSettings.flipVertical()
                    }

                    layerSettings.setInverted(options.inverted)
                    layerSettings.text = options.text
                    layerSettings.setSeed(options.seed)
                    layerSettings.color = options.color.rgba.value

                    // With no padding in the file, it defaults to twice the image diagonal in
                    // pixels. A 300x400 image gives 500 times 2, so 1000.
                    val paddingValue = options.padding ?: (sqrt(imageRect.width() * imageRect.width() + imageRect.height().toDouble() * imageRect.height()) * 2)

                    layerSettings.padding = paddingValue
                    return layerSettings
                }
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }

        return null
    }

    /**
     * The layer is built even when the font identifier does not resolve, in which case a null font
     * is passed to the config. The font size and maximum width become the height and width, both
     * times the crop scale.
     */
    private fun readTextSprite(sprite: PESDKFileTextSprite): AbsLayerSettings? {
        try {
            sprite.options?.let { options: PESDKFileTextSpriteOptions ->
                val fontAsset: FontAsset? = config.getAssetList(FontAsset::class.java)
                        .findById(options.fontIdentifier, semVersion) as FontAsset?


                val settings = TextLayerSettings(TextConfig(options.text,
                        options.alignment.value,
                        fontAsset,
                        options.color.rgba.value,
                        options.backgroundColor.rgba.value))

                val positionPoint = options.position.value
                cropToImageCordMatrix.mapPoints(positionPoint)
                val height = options.fontSize * this@IMGLYFileReader.cropScaleValue
                val width = options.maxWidth * this@IMGLYFileReader.cropScaleValue
                settings.setStickerTransform(positionPoint[0].toDouble(), positionPoint[1].toDouble(), toImageDegrees(options.rotation).toFloat(), height, width)

                if (options.flipHorizontally xor cropIsHorizontalFlipped) {
                    settings.flipHorizontally()
                }

                if (options.flipVertically) {
                    settings.flipVertically()
                }

                return settings
            }
        } catch (noClassDefFoundError: NoClassDefFoundError) {
            noClassDefFoundError.printStackTrace()
        }

        return null
    }

    /**
     * Turns a sprite angle in radians into image degrees by removing the crop rotation. When the
     * crop is mirrored, the angle is also negated. Example: π/2 with a crop rotation of 30 gives
     * 60; mirrored with the stored -30, it gives -90 - 30 = -120.
     */
    private fun toImageDegrees(angrad: Double): Double {
        val degree = Math.toDegrees(angrad)
        return if (cropIsHorizontalFlipped) {
            -degree + cropRotationValue
        } else {
            degree - cropRotationValue
        }
    }

    @JvmOverloads
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: File, readInputImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, readInputImage), readInputImage)
    }

    /**
     * Stream input can fail with IOException as well as JSONException, as can the File and Reader
     * overloads.
     */
    @JvmOverloads
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: InputStream, readInputImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, readInputImage), readInputImage)
    }

    @JvmOverloads
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: Reader, readInputImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, readInputImage), readInputImage)
    }

    /**
     * In-memory text declares only JSONException.
     */
    @JvmOverloads
    @Throws(JSONException::class)
    fun readJson(input: String, readInputImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, readInputImage), readInputImage)
    }

    @JvmOverloads
    @Throws(JSONException::class)
    fun readJson(input: ByteArray, readInputImage: Boolean = false) {
        parseFile(IMGLYJsonReader.readJson(input, readInputImage), readInputImage)
    }
}
