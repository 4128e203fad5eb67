/*
 * Builds a serializable description of the editor's current state held by a StateHandler and
 * writes it as JSON to a file, stream, writer, byte array or string. Every public write call runs
 * createFile, which first calls loadImageInfo to read the source size and derive the crop state:
 * the image-to-crop matrix, a scale factor, a rotation and a flip flag. The sprite and focus
 * writers then read that state to express positions, sizes and angles relative to the crop, so
 * loadImageInfo has to run before any of them. Operations are collected in a fixed order and null
 * results are dropped. Sticker images found while writing layers fill a shared map that later
 * becomes the asset library. Most sections are wrapped in skipIfNotExists, so a
 * NoClassDefFoundError from an optional class drops only that section.
 */
package ly.img.android.serializer._3

import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.Writer
import kotlin.math.roundToInt

import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.state.AbsStaticLayerReferance
import ly.img.android.asset.Backdrop
import ly.img.android.asset.StickerAsset
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.FloatPointList
import ly.img.android.serializer._3._0._0.PESDKFile
import ly.img.android.serializer._3._0._0.PESDKFileAdjustments
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOptions
import ly.img.android.serializer._3._0._0.PESDKFileAssetData
import ly.img.android.serializer._3._0._0.PESDKFileAssetLibrary
import ly.img.android.serializer._3._0._0.PESDKFileAssets
import ly.img.android.serializer._3._0._0.PESDKFileBrushFace
import ly.img.android.serializer._3._0._0.PESDKFileBrushOptions
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite
import ly.img.android.serializer._3._0._0.PESDKFileDimensions
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOptions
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
import ly.img.android.serializer._3._0._0.PESDKFileOperation
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFilePath
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileSprite
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileStickerAsset
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite
import ly.img.android.serializer._3._0._0.PESDKFileStickerSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileSuperColor
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOperation
import ly.img.android.serializer._3._0._0.PESDKFileVector
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.IMGLYJsonDate
import ly.img.android.serializer._3.type.IMGLYJsonSemVersion
import ly.img.android.serializer._3.type.IMGLYJsonWriter
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast
import org.json.JSONException

/** Writer for the .json file format */
class IMGLYFileWriter(private val settingsList: StateHandler) {

  /**
   * Version parts written into the file header by createFile; PESDK_VERSION goes into the meta
   * block instead.
   */
  private companion object {
    private const val JSON_VERSION_MAJOR = 3
    private const val JSON_VERSION_MINOR = 8
    private const val JSON_VERSION_PATCH = 0
    private const val PESDK_VERSION = "8.0.7"
  }

  /**
   * Reused matrix, reset and rebuilt by every loadImageInfo call; it maps normalized source
   * coordinates (0..1 on each axis) to normalized crop coordinates, with the crop rotation and
   * horizontal flip undone.
   */
  private val imageToCropCordMatrix = Transformation.permanent()

  /** Scale reference factor of the crop area to the output image */
  private var cropScaleValue = 1.0
  /** Rotation reference between the crop rotation and the final image */
  private var cropRotationValue = 0f
  /** The reference if the crop will flipped horizontal and need to flip the content*/
  private var cropIsHorizontalFlipped = false

  /**
   * Sticker assets keyed by config id, filled by writeStickerSprite with at most one entry per id,
   * read by writeAssetLibrary and cleared at the start of each createFile.
   */
  private val pesdkStickerAssets = HashMap<String, PESDKFileStickerAsset>()
  /**
   * Source width divided by height, set by loadImageInfo; x values are multiplied by it before
   * rotating so that angles are applied in square units, then divided again.
   */
  private var imageAspect = 0.0
  /**
   * Assigned by loadImageInfo and recycled at the end of createFile; reading it before the first
   * loadImageInfo throws UninitializedPropertyAccessException.
   */
  private lateinit var imageRect: MultiRect

  /** Returns the state as an object */
  private fun createFile(): PESDKFile {
    // Cleared first so sticker assets from an earlier export are not written again.
    pesdkStickerAssets.clear()
    // Must come before the operations below, because it sets imageRect, imageAspect, the crop
    // matrix, cropScaleValue, cropRotationValue and cropIsHorizontalFlipped, which they all read.
    val pesdkJsonFileType = loadImageInfo()

    return PESDKFile().apply {
      version = IMGLYJsonSemVersion(
        JSON_VERSION_MAJOR,
        JSON_VERSION_MINOR,
        JSON_VERSION_PATCH
      )

      image = PESDKFileImage().apply {
        // The source size is rounded to whole pixels, e.g. 1920.4 becomes 1920.
        width = imageRect.width().roundToInt()
        height = imageRect.height().roundToInt()
        type = pesdkJsonFileType
      }

      meta = PESDKFileMeta().apply {
        platform = PESDKFileMeta.Platform.ANDROID
        version = PESDK_VERSION
        createdAt = IMGLYJsonDate()
      }
      // Order is fixed, and addNullSafe leaves out any section that returned null. writeLayer runs
      // before writeAssetLibrary below, because writing sticker sprites is what fills
      // pesdkStickerAssets.
      operations = PESDKFileOperationsList()
        .addNullSafe(writerTransformation())
        .addNullSafe(writerOrientation())
        .addNullSafe(writeFilter())
        .addNullSafe(writeAdjustments())
        .addNullSafe(writeFocus())
        .addNullSafe(writeLayer())
        .addNullSafe(writeTrim())
        .toTypedArray()

      // Built only after all operations, since only then does the sticker map hold every asset
      // used.
      assetLibrary = writeAssetLibrary()
      // Recycled only after every writer has read it; the next createFile obtains a new rect in
      // loadImageInfo.
      imageRect.recycle()
    }
  }

  /** Returns the state as a map */
  private fun createHashMap() = FileMapper.writeFrom(createFile())

  /** Prepare the image and return its file type */
  private fun loadImageInfo(): String {
    // loadSource is called before sourceSize is read, and the source size becomes the reference
    // rect for all crop calculations.
    val loadState = settingsList.getStateModel(LoadState::class.java) as LoadState
    loadState.loadSource()
    imageRect = MultiRect.obtain(0, 0, loadState.sourceSize.width, loadState.sourceSize.height)
    imageAspect = imageRect.aspect

    val transformSettings = settingsList.getStateModel(TransformSettings::class.java)
    // The crop comes back relative to the source, so relativeWidth times the source width gives
    // the crop width in pixels.
    val clipRect = transformSettings.fitRelativeCropRect(imageRect.obtainRounded())
    val cropWidth = clipRect.relativeWidth * imageRect.width()
    val cropHeight = clipRect.relativeHeight * imageRect.height()

    // With a horizontal flip the crop rotation is mirrored, e.g. an angle of 90 becomes -90;
    // toCropRadians relies on this sign.
    cropIsHorizontalFlipped = transformSettings.isHorizontalFlipped
    cropRotationValue = transformSettings.orientationAngle
    if (cropIsHorizontalFlipped) {
      cropRotationValue = -cropRotationValue
    }

    // Ratio of a source side to the matching crop side, used to scale brush, focus, text and
    // sticker sizes into crop units. Example: source 4000x3000, rotation 0, crop 1000x2000 gives
    // width < height, so 4000 / 1000 = 4; a crop of 2000x1000 gives 3000 / 1000 = 3; at a quarter
    // turn, the 1000x2000 crop is compared with the height instead, 3000 / 1000 = 3.
    cropScaleValue = if (cropWidth < cropHeight) {
      val comparingSize = if (transformSettings.orientationRotation % 180 == 0) {
        imageRect.width()
      } else {
        imageRect.height()
      }

      comparingSize / cropWidth
    } else {
      val comparingSize = if (transformSettings.orientationRotation % 180 == 0) {
        imageRect.height()
      } else {
        imageRect.width()
      }

      comparingSize / cropHeight
    }

    // Covert points to normalized values
    val cropPoints = if (cropIsHorizontalFlipped) {
      // Target corners of the unit crop square in top-left, top-right, bottom-right, bottom-left
      // order; when flipped, left and right are swapped so the mapping mirrors content
      // horizontally.
      floatArrayOf(
        1f, 0f,
        0f, 0f,
        0f, 1f,
        1f, 1f
      )
    } else {
      floatArrayOf(
        0f, 0f,
        1f, 0f,
        1f, 1f,
        0f, 1f
      )
    }
    // Crop corners in source space, in the same corner order as cropPoints, with x multiplied by
    // the aspect, e.g. aspect 2 and relativeLeft 0.25 give 0.5.
    val imagePoints = floatArrayOf(
      (clipRect.relativeLeft * imageAspect).toFloat(), clipRect.relativeTop.toFloat(),
      (clipRect.relativeRight * imageAspect).toFloat(), clipRect.relativeTop.toFloat(),
      (clipRect.relativeRight * imageAspect).toFloat(), clipRect.relativeBottom.toFloat(),
      (clipRect.relativeLeft * imageAspect).toFloat(), clipRect.relativeBottom.toFloat()
    )

    // Rotate the matrix if the user hase rotated the crop
    imageToCropCordMatrix.reset()
    // Rotating by the negative crop angle around the crop center places the corners where the crop
    // would be without its rotation, keeping the aspect-scaled units so the turn is not skewed.
    imageToCropCordMatrix.setRotate(
      -transformSettings.orientationAngle,
      (clipRect.relativeCenterX * imageAspect).toFloat(),
      clipRect.relativeCenterY.toFloat()
    )
    // mapPoints overwrites imagePoints in place.
    imageToCropCordMatrix.mapPoints(imagePoints)

    // Normalise points
    imagePoints[0] /= imageAspect.toFloat()

    // Normalise depending on the width
    imagePoints[2] /= imageAspect.toFloat()
    // Only even indices hold x values, so only those are divided back by the aspect; y values were
    // never scaled.
    imagePoints[4] /= imageAspect.toFloat()
    imagePoints[6] /= imageAspect.toFloat()

    // Create the matrix
    imageToCropCordMatrix.reset()
    // A four-point mapping from the derotated crop corners to the unit square. Any normalized
    // source point passed through the matrix afterwards lands in normalized crop coordinates, e.g.
    // the crop's top-left corner maps to 0,0, or to 1,0 when flipped.
    imageToCropCordMatrix.setPolyToPoly(
      imagePoints, 0,
      cropPoints, 0,
      4
    )

    // The image's mime type, or "video" when there is no image source.
    val imageSource = loadState.imageSource
    return if (imageSource != null) {
      imageSource.imageFormat.mimeType
    } else {
      "video"
    }
  }

  /**
   * Inline, so the block's labeled returns leave only the block. Only NoClassDefFoundError is
   * turned into null; every other exception still propagates to the caller.
   */
  private inline fun <T> skipIfNotExists(block: () -> T?): T? {
    return try {
      block()
    } catch (e: NoClassDefFoundError) {
      null
    }
  }

  // <editor-fold name="Write Assets">

  /** Write sticker asset data to a map */
  private fun writeAssetLibrary(): PESDKFileAssetLibrary? {
    // Returns null when no sticker asset was collected, so the file gets no asset library.
    return skipIfNotExists {
      if (pesdkStickerAssets.size >= 1) {
        PESDKFileAssetLibrary().apply {
          assets = PESDKFileAssets().apply {
            stickers = pesdkStickerAssets.values.toTypedArray()
          }

        }
      } else {
        null
      }
    }
  }

  // </editor-fold>

  // <editor-fold name="Write Sprites">

  private fun writeBrushSprite(settings: BrushSettings): PESDKFileSprite? {
    // Returns null when BRUSH is not supported.
    return if (settingsList.supports(Feature.BRUSH)) {
      skipIfNotExists {
        val chunks = settings.getPainting2().paintChunks
        // The read lock is held while the chunks are read and is released on both exits: the early
        // return for an empty list and the end of the loop.
        chunks.readLock()

        if (chunks.size == 0) {
          chunks.readUnlock()
          return@skipIfNotExists null
        }

        val paths = ArrayList<PESDKFilePath>()
        for (index in 0 until chunks.size) {
          val chunk = chunks[index]
          // Each chunk's points are mapped through the crop matrix, so paths are stored in
          // normalized crop coordinates.
          val coordinates = FloatPointList(chunk.points)
            .apply { transform(imageToCropCordMatrix) }
            .toFloatArray()

          // Coordinates are stored as x/y pairs
          val vectors = ArrayList<PESDKFileVector>(coordinates.size)
          // Each pair of values becomes one vector, e.g. 6 values give 3 vectors; an odd trailing
          // value would be ignored.
          for (pointIndex in 0 until coordinates.size / 2) {
            vectors.add(PESDKFileVector(coordinates[pointIndex * 2], coordinates[pointIndex * 2 + 1]))
          }

          paths.add(PESDKFilePath().apply {
            points = vectors.toTypedArray()
            brush = PESDKFileBrushFace().apply {
              // The stored size is doubled and scaled to crop units, e.g. a size of 0.01 with
              // cropScaleValue 4 gives 0.08.
              size = chunk.brush.size * 2f * cropScaleValue
              color = PESDKFileSuperColor(chunk.brush.color)
              hardness = chunk.brush.hardness
            }
          })
        }
        chunks.readUnlock()

        PESDKFileBrushSprite().apply {
          options = PESDKFileBrushOptions()
            .apply {
              this.paths = paths.toTypedArray()
            }
        }
      }
    } else null
  }

  private fun writeFilter(): PESDKFileOperation? = skipIfNotExists {
    val filterSettings = settingsList.getStateModel(FilterSettings::class.java)
    // The id "imgly_filter_none" is treated as no filter, and no operation is written for it.
    if (filterSettings.filter.id != "imgly_filter_none") {
      PESDKFileFilterOperation().apply {
        options.identifier = filterSettings.filter.id
        options.intensity = filterSettings.intensity
      }
    } else {
      null
    }
  }

  private fun writeFocus(): PESDKFileOperation? {
    return skipIfNotExists {
      if (settingsList.supports(Feature.FOCUS)) {
        val settings = settingsList.getStateModel(FocusSettings::class.java)
        // Each mode has its own writer; NO_FOCUS gives null, and so does a writer whose classes
        // are missing, and either way no focus operation is written.
        val focusOptions = when (settings.focusMode) {
          FocusSettings.MODE.LINEAR -> writeLinearFocus(settings)
          FocusSettings.MODE.RADIAL -> writeRadialFocus(settings)
          FocusSettings.MODE.MIRRORED -> writeMirroredFocus(settings)
          FocusSettings.MODE.GAUSSIAN -> writeGaussianFocus(settings)
          FocusSettings.MODE.NO_FOCUS -> null
        }

        if (focusOptions != null) {
          PESDKFileFocusOperation().apply {
            options = focusOptions
          }
        } else {
          null
        }
      } else {
        null
      }
    }
  }

  private fun writeGaussianFocus(focusSettings: FocusSettings): PESDKFileFocusOptions? {
    return skipIfNotExists {
      PESDKFileGaussianFocus().apply {
        options = PESDKFileGaussianFocusOptions().apply {
          // Intensity is divided by 20 and scaled to crop units, e.g. 0.5 / 20 * 2 = 0.05.
          blurRadius = focusSettings.intensity / 20 * cropScaleValue
        }
      }
    }
  }

  private fun writeRadialFocus(focusSettings: FocusSettings): PESDKFileFocusOptions? {
    return skipIfNotExists {
      PESDKFileRadialFocus().apply {

        // The x coordinate is multiplied by the aspect so that the following rotation is not
        // skewed.
        val focusPoint = floatArrayOf(
          (focusSettings.focusX * imageAspect).toFloat(),
          focusSettings.focusY.toFloat()
        )
        val ellipseRadius = focusSettings.normalizedInnerRadius.toFloat()
        // The end point starts one inner radius to the right of the center; rotating it by
        // focusAngle around the center puts it on the inner circle in the focus direction.
        val focusPoints = floatArrayOf(
          focusPoint[0], focusPoint[1],
          focusPoint[0] + ellipseRadius, focusPoint[1]
        )

        val matrix = Transformation.obtain()
        matrix.setRotate(
          focusSettings.focusAngle,
          focusPoint[0],
          focusPoint[1]
        )

        matrix.mapPoints(focusPoints)
        matrix.recycle()

        // The x values are divided back by the aspect, then both points are mapped into crop
        // coordinates.
        focusPoints[0] /= imageAspect.toFloat()
        focusPoints[2] /= imageAspect.toFloat()

        imageToCropCordMatrix.mapPoints(focusPoints)

        val options = PESDKFileRadialFocusOptions().apply {
          start = PESDKFileVector(focusPoints[0], focusPoints[1])
          end = PESDKFileVector(focusPoints[2], focusPoints[3])
          blurRadius = focusSettings.intensity / 20 * cropScaleValue
          // The gradient width is the outer radius minus the inner radius, e.g. 0.4 - 0.3 = 0.1.
          gradientRadius =
            (focusSettings.normalizedOuterRadius - focusSettings.normalizedInnerRadius)
        }
        this.options = options
      }
    }
  }

  private fun writeMirroredFocus(focusSettings: FocusSettings): PESDKFileFocusOptions? {
    return skipIfNotExists {
      PESDKFileMirroredFocus().apply {

        val focusPoint = floatArrayOf(
          (focusSettings.focusX * imageAspect).toFloat(),
          focusSettings.focusY.toFloat()
        )
        val lineRadius = focusSettings.normalizedInnerRadius.toFloat()
        // Two points one inner radius to either side of the center; after rotation they span the
        // line of the mirrored band.
        val focusPoints = floatArrayOf(
          focusPoint[0] - lineRadius, focusPoint[1],
          focusPoint[0] + lineRadius, focusPoint[1]
        )

        val matrix = Transformation.obtain()
        matrix.setRotate(
          focusSettings.focusAngle,
          focusPoint[0],
          focusPoint[1]
        )

        matrix.mapPoints(focusPoints)
        matrix.recycle()

        focusPoints[0] /= imageAspect.toFloat()
        focusPoints[2] /= imageAspect.toFloat()

        imageToCropCordMatrix.mapPoints(focusPoints)

        val options = PESDKFileMirroredFocusOptions().apply {
          start = PESDKFileVector(focusPoints[0], focusPoints[1])
          end = PESDKFileVector(focusPoints[2], focusPoints[3])
          // Size and gradient size are scaled to crop units, e.g. inner 0.1, outer 0.25 and scale
          // 2 give a size of 0.2 and a gradient size of 0.3.
          size = lineRadius * cropScaleValue
          blurRadius = (focusSettings.intensity / 20).toDouble()
          gradientSize = (focusSettings.normalizedOuterRadius - lineRadius) * cropScaleValue
        }
        this.options = options
      }
    }
  }

  private fun writeLinearFocus(focusSettings: FocusSettings): PESDKFileFocusOptions? {
    return skipIfNotExists {
      PESDKFileLinearFocus().apply {

        val focusPoint = floatArrayOf(
          (focusSettings.focusX * imageAspect).toFloat(),
          focusSettings.focusY.toFloat()
        )
        val lineRadius = focusSettings.normalizedInnerRadius.toFloat()
        // The start point is the center and the end point is one inner radius above it (y minus
        // the radius) before rotating by focusAngle.
        val focusPoints = floatArrayOf(
          focusPoint[0], focusPoint[1],
          focusPoint[0], focusPoint[1] - lineRadius
        )

        val matrix = Transformation.obtain()
        matrix.setRotate(
          focusSettings.focusAngle,
          focusPoint[0],
          focusPoint[1]
        )

        matrix.mapPoints(focusPoints)
        matrix.recycle()

        // The x values are divided back by the aspect before mapping into crop coordinates, as in
        // the radial and mirrored writers.
        focusPoints[0] /= imageAspect.toFloat()
        focusPoints[2] /= imageAspect.toFloat()
        imageToCropCordMatrix.mapPoints(focusPoints)

        val options = PESDKFileLinearFocusOptions().apply {
          start = PESDKFileVector(focusPoints[0], focusPoints[1])
          end = PESDKFileVector(focusPoints[2], focusPoints[3])
          blurRadius = focusSettings.intensity.toDouble() / 20
        }

        this.options = options
      }
    }
  }

  private fun writeFrameSprite(settings: FrameSettings): PESDKFileSprite? {
    // Returns null when FRAME is not supported or no frame is configured.
    return if (settingsList.supports(Feature.FRAME) && !settings.frameConfig.isEmpty) {
      skipIfNotExists {
        PESDKFileFrameSprite().apply {
          options = PESDKFileFrameSpriteOptions().apply {
            identifier = settings.frameConfig.id
            size = settings.frameScale
            alpha = settings.frameOpacity
          }
        }
      }
    } else {
      null
    }
  }

  private fun writeLayer(): PESDKFileOperation? {
    return skipIfNotExists {
      val spriteOptions = PESDKFileSpriteOptions()

      val layerListSettings = settingsList.getStateModel(LayerListSettings::class.java)
      // The layer list is read under its read lock, and the finally block releases it even when a
      // writer throws.
      layerListSettings.lockRead()
      try {
      for (settings in layerListSettings.layerSettingsList) {
        // Static layer references are resolved to their live settings; when the cast fails or
        // resolution hits a missing class, the layer's own settings are used.
        val liveState = skipIfNotExists { (settings as? AbsStaticLayerReferance)?.getLayerSettings(settingsList) }
        val preparedSettings = liveState ?: settings

        // Each layer type is checked on its own, so a missing optional module only skips its own type
        skipIfNotExists {
          // Each block returns true only on a type match, so the ?: chain stops at the first
          // matching type. A layer that matches no type adds no sprite.
          if (preparedSettings is TextLayerSettings) {
            spriteOptions.addSprite(writeTextSprite(preparedSettings))
            true
          } else null
        } ?: skipIfNotExists {
          if (preparedSettings is TextDesignLayerSettings) {
            spriteOptions.addSprite(writeTextDesignSprite(preparedSettings))
            true
          } else null
        } ?: skipIfNotExists {
          if (preparedSettings is ImageStickerLayerSettings) {
            spriteOptions.addSprite(writeStickerSprite(preparedSettings))
            true
          } else null
        } ?: skipIfNotExists {
          if (preparedSettings is FrameSettings) {
            spriteOptions.addSprite(writeFrameSprite(preparedSettings))
            true
          } else null
        } ?: skipIfNotExists {
          if (preparedSettings is OverlaySettings) {
            spriteOptions.addSprite(writeOverlaySprite(preparedSettings))
            true
          } else null
        } ?: skipIfNotExists {
          if (preparedSettings is BrushSettings) {
            spriteOptions.addSprite(writeBrushSprite(preparedSettings))
            true
          } else null
        }
      }
      } finally {
        layerListSettings.unlockRead()
      }

      // The sprite operation is returned even when no layer produced a sprite.
      PESDKFileSpriteOperation().apply {
        options = spriteOptions
      }
    }
  }

  private fun writeOverlaySprite(settings: OverlaySettings): PESDKFileSprite? {
    // Returns null when OVERLAY is not supported or the backdrop is NONE_BACKDROP.
    return if (settingsList.supports(Feature.OVERLAY) && settings.backdrop != Backdrop.NONE_BACKDROP) {
      skipIfNotExists {
        PESDKFileOverlaySprite().apply {
          options = PESDKFileOverlaySpriteOptions().apply {
            identifier = settings.backdrop.id
            // Requires the blend mode label to match a BlendMode value; otherwise !! throws
            // NullPointerException, which skipIfNotExists does not catch.
            blendMode = PESDKFileOverlaySpriteOptions.BlendMode.forValue(settings.blendMode.label)!!
            intensity = settings.intensity
          }
        }
      }
    } else {
      null
    }
  }

  private fun writeStickerSprite(settings: ImageStickerLayerSettings): PESDKFileSprite? {
    return if (settingsList.supports(Feature.STICKER)) {
      skipIfNotExists {

        val stickerConfig = settings.selectedConfig
        // An asset is stored only for a loaded config and only the first time its id is seen; its
        // raster is the source's mime type plus its Base64 data.
        if (stickerConfig.isLoaded && !pesdkStickerAssets.containsKey(stickerConfig.id)) {
          val source = stickerConfig.source
          val id = stickerConfig.id

          pesdkStickerAssets[id] = PESDKFileStickerAsset().apply {
            identifier = stickerConfig.id
            raster = PESDKFileAssetData(
              source.imageFormat.mimeType,
              source.asBase64
            )
          }
        }

        val stickerPosition = floatArrayOf(
          settings.stickerX.toFloat(),
          settings.stickerY.toFloat()
        )
        // The sticker position is mapped into normalized crop coordinates through the shared
        // matrix.
        imageToCropCordMatrix.mapPoints(stickerPosition)

        // Colorized stickers export their ink color; all other modes export the tint color.
        val tintColor = if (stickerConfig.optionMode == StickerAsset.StickerOptionMode.COLORIZED_STICKER) {
          settings.inkColor
        } else {
          settings.tintColor
        }

        PESDKFileStickerSprite().apply {
          options = PESDKFileStickerSpriteOptions().apply {
            // A color value of 0 is written as no tint.
            this.tintColor = if (tintColor != 0) PESDKFileSuperColor(tintColor) else null
            tintMode = settings.colorMode.label
            dimensions = PESDKFileDimensions(
              settings.aspectWidth * cropScaleValue,
              settings.aspectHeight * cropScaleValue
            )
            identifier = stickerConfig.id
            rotation = toCropRadians(settings.stickerRotation)
            position = PESDKFileVector(stickerPosition)
            // The xor cancels double mirroring, e.g. a mirrored sticker in a flipped crop gives
            // true xor true = false.
            flipHorizontally = (settings.isHorizontalMirrored xor cropIsHorizontalFlipped)
            flipVertically = false
            alpha = settings.opacity

            // Adjustments are omitted only when contrast, brightness and saturation are all zero.
            adjustments =
              if (settings.contrast == 0f && settings.brightness == 0f && settings.saturation == 0f) {
                null
              } else {
                PESDKFileAdjustments().apply {
                  brightness = settings.brightness
                  // Positive contrast is halved and negative contrast is kept, e.g. 0.6 becomes
                  // 0.3 while -0.6 stays -0.6.
                  contrast =
                    if (settings.contrast > 0) settings.contrast / 2.0f else settings.contrast
                  saturation = settings.saturation
                }
              }
          }
        }
      }
    } else {
      null
    }
  }

  private fun writeTextSprite(settings: TextLayerSettings): PESDKFileSprite? {
    return skipIfNotExists {

      val textSpriteOption = settings.requireStickerConfig

      val textPosition = floatArrayOf(
        settings.stickerX.toFloat(),
        settings.stickerY.toFloat()
      )
      imageToCropCordMatrix.mapPoints(textPosition)

      val textOptions = PESDKFileTextSpriteOptions()
      // Alignment is set only when TEXT is supported; the other text fields below are written
      // either way.
      if (settingsList.supports(Feature.TEXT)) {
        textOptions.apply {
          alignment = PESDKFileTextSpriteOptions.Alignment.fromValue(textSpriteOption.align)
        }
      }

      PESDKFileTextSprite().apply {
        options = textOptions.apply {
          text = textSpriteOption.text
          color = PESDKFileSuperColor(textSpriteOption.color)
          backgroundColor = PESDKFileSuperColor(textSpriteOption.backgroundColor)
          fontIdentifier = textSpriteOption.font?.id
          rotation = toCropRadians(settings.stickerRotation)
          // Font size and maximum width are multiplied by cropScaleValue to express them in crop
          // units.
          fontSize = settings.stickerTextSize * cropScaleValue
          maxWidth = settings.stickerWidth * cropScaleValue
          position = PESDKFileVector(textPosition)
          flipHorizontally = (settings.isHorizontalMirrored xor cropIsHorizontalFlipped)
        }
      }
    }
  }

  private fun toCropRadians(deg: Float): Double {
    // Adds the crop rotation (already negated when flipped), mirroring the layer angle when
    // flipped. Example: deg 30 with crop angle 90 gives 120 degrees, about 2.094 radians; flipped,
    // the stored crop rotation is -90, so -30 - 90 + 360 = 240. Sums from -360 up to below 360 end
    // in [0, 360).
    val rotation =
      (360 + if (cropIsHorizontalFlipped) (-deg + cropRotationValue) else deg + cropRotationValue).toDouble() % 360
    return Math.toRadians(rotation)
  }

  private fun writeTextDesignSprite(settings: TextDesignLayerSettings): PESDKFileSprite? {
    return skipIfNotExists {
      val stickerOption = settings.requireStickerConfig()

      val stickerPosition = floatArrayOf(
        settings.stickerX.toFloat(),
        settings.stickerY.toFloat()
      )
      // The position is mapped into crop coordinates before the feature check; the sprite is null
      // when TEXT_DESIGN is not supported.
      imageToCropCordMatrix.mapPoints(stickerPosition)

      if (settingsList.supports(Feature.TEXT_DESIGN)) {
        PESDKFileTextDesignSprite().apply {
          options = PESDKFileTextDesignSpriteOptions().apply {
            text = settings.text
            seed = settings.seed
            color = PESDKFileSuperColor(settings.color)
            padding = settings.padding
            position = PESDKFileVector(stickerPosition)
            rotation = toCropRadians(settings.getStickerRotation())
            inverted = settings.getInverted()
            // The clamped sticker size is scaled to crop units to give the design width.
            width = settings.getClampedStickerSize() * cropScaleValue
            identifier = stickerOption.id
            flipHorizontally = (settings.horizontalMirror xor cropIsHorizontalFlipped)
          }
        }
      } else {
        null
      }
    }
  }

  // </editor-fold>

  // <editor-fold name="Write non overlay operations">

  private fun writerOrientation(): PESDKFileOperation = PESDKFileOrientationOperation().apply {
    // Rotation and flip are written as stored, without crop mapping. This writer is not wrapped
    // and never returns null, so every file gets an orientation operation.
    val transformSettings = settingsList.getStateModel(TransformSettings::class.java)
    options.rotation = transformSettings.orientationRotation
    options.flipHorizontally = transformSettings.isHorizontalFlipped
  }

  private fun writerTransformation(): PESDKFileOperation {
    val transformSettings = settingsList.getStateModel(TransformSettings::class.java)
    // Uses the same fitted crop as loadImageInfo.
    val clipRect = transformSettings.fitRelativeCropRect(imageRect.obtainRounded())

    val imageAspect = imageRect.aspect

    // if flipped by 90° we have to invert width and height.
    val correctedClipRect = if (transformSettings.orientationRotation % 180 != 0) {
      // For quarter turns, the half-width times the aspect becomes the half-height and the
      // half-height divided by the aspect becomes the half-width, keeping the center. Example:
      // aspect 2 and crop 0.25..0.75 on both axes give offsets 0.5 and 0.125, so the rectangle
      // becomes left 0.375, right 0.625, top 0, bottom 1.
      val xOffset = (clipRect.relativeRight - clipRect.relativeLeft) / 2.0 * imageAspect
      val yOffset = (clipRect.relativeBottom - clipRect.relativeTop) / 2.0 / imageAspect
      val cx = (clipRect.relativeRight + clipRect.relativeLeft) / 2.0
      val cy = (clipRect.relativeBottom + clipRect.relativeTop) / 2.0

      RelativeRectFast(
        cx - yOffset,
        cy - xOffset,
        cx + yOffset,
        cy + xOffset,
        imageAspect
      )
    } else {
      clipRect
    }

    // Negative rotation offsets are shifted into positive degrees, e.g. -15 becomes 345.
    val offsetDegrees = transformSettings.rotationOffset.let {
      if (it < 0) it + 360 else it
    }

    val targetAspect = transformSettings.aspectConfig

    return PESDKFileTransformOperation().apply {
      val options = this.options
      options.start = PESDKFileVector(correctedClipRect.relativeLeft, correctedClipRect.relativeTop)
      options.end = PESDKFileVector(correctedClipRect.relativeRight, correctedClipRect.relativeBottom)
      // Dimensions are written only for a fixed aspect ratio; a free crop leaves them null.
      options.dimensions = if (targetAspect.isFixedRatio) {
        PESDKFileDimensions(targetAspect.width, targetAspect.height)
      } else {
        null
      }
      options.rotation = Math.toRadians(offsetDegrees.toDouble())
    }
  }

  private fun writeTrim(): PESDKFileOperation? {
    return skipIfNotExists {

      val trimSettings = settingsList.getStateModel(TrimSettings::class.java)
      if (trimSettings.hasChanges()) {
        return@skipIfNotExists PESDKFileTrimOperation().apply {
          // Start time is kept only when above 0; end time is kept when above -1, so 0 is kept.
          // Example: start 0 and end 5e9 give start null and end 5e9.
          options.startTime = trimSettings.startTimeInNanoseconds.toDouble().let {
            if (it > 0) it else null
          }
          options.endTime = trimSettings.endTimeInNanoseconds.toDouble().let {
            if (it > -1) it else null
          }

          // The trim operation is emitted when either time is set, so a trim that starts at 0
          // is still written.
          return@skipIfNotExists if (options.startTime != null || options.endTime != null) {
            this
          } else {
            null
          }
        }
      }
      // Reached only when the trim settings report no changes.
      return@skipIfNotExists null
    }
  }

  private fun writeAdjustments(): PESDKFileOperation? {
    return skipIfNotExists {
      val adjustment = settingsList.getStateModel(ColorAdjustmentSettings::class.java)
      if (adjustment.hasChanges()) {
        PESDKFileAdjustmentsOperation().apply {
          options = PESDKFileAdjustmentsOptions().apply {
            // Gamma is stored as an offset from 1; positive offsets are kept and negative ones
            // doubled, e.g. 1.2 gives 0.2 and 0.8 gives -0.4.
            gamma = (adjustment.gamma - 1.0f).let {
              if (it > 0f) it else it / 0.5f
            }

            whites = adjustment.whites
            blacks = adjustment.blacks

            clarity = adjustment.clarity

            // Shadows are halved, and positive contrast is halved as in writeStickerSprite; the
            // other values are copied unchanged.
            shadows = adjustment.shadow / 2.0f
            contrast = adjustment.contrast.let {
              if (it > 0f) it / 2.0f else it
            }
            exposure = adjustment.exposure
            highlights = adjustment.highlight

            saturation = adjustment.saturation
            brightness = adjustment.brightness

            temperature = adjustment.temperature
            sharpness = adjustment.sharpness
          }
        }
      } else {
        null
      }
    }
  }

  // </editor-fold>

  /** Write the state as a json File */
  @Throws(IOException::class, JSONException::class)
  fun writeJson(file: File) {
    // Each public write call rebuilds the whole file from the current state, running loadImageInfo
    // again.
    IMGLYJsonWriter.writerJson(createHashMap(), file)
  }

  /** Write state as json to a stream */
  @Throws(IOException::class, JSONException::class)
  fun writeJson(outputStream: OutputStream?) {
    // A null stream fails with IOException before any state is read.
    IMGLYJsonWriter.writerJson(createHashMap(), outputStream ?: throw IOException("outputStream is null"))
  }

  /** Write state as json to a writer */
  @Throws(IOException::class, JSONException::class)
  fun writeJson(writer: Writer) {
    IMGLYJsonWriter.writerJson(createHashMap(), writer)
  }

  /** Create bytes from state json */
  @Throws(JSONException::class)
  fun writeJsonAsBytes(): ByteArray = IMGLYJsonWriter.writerJsonAsByteArray(createHashMap())

  /** Create json string from state */
  @Throws(JSONException::class)
  fun writeJsonAsString(): String = IMGLYJsonWriter.writerJsonAsString(createHashMap())

  /**
   * A list of operations with addNullSafe for chaining; the overridden members only delegate to
   * ArrayList.
   */
  private class PESDKFileOperationsList : ArrayList<PESDKFileOperation>() {
    override fun contains(element: PESDKFileOperation): Boolean = super.contains(element)
    override fun indexOf(element: PESDKFileOperation): Int = super.indexOf(element)
    override fun lastIndexOf(element: PESDKFileOperation): Int = super.lastIndexOf(element)
    override fun remove(element: PESDKFileOperation): Boolean = super.remove(element)
    override fun removeAt(index: Int): PESDKFileOperation = super.removeAt(index)

    // Adds the operation only when it is non-null and returns the same list so the calls can be
    // chained.
    fun addNullSafe(pesdkFileOperation: PESDKFileOperation?): PESDKFileOperationsList {
      pesdkFileOperation?.let {
        super.add(pesdkFileOperation)
      }
      return this
    }
  }
}
