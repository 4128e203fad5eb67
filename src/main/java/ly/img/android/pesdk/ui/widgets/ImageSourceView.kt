/*
 * Displays bitmaps, drawables, resources or ImageSource objects in an ImageView, rendering
 * animated or non-static image sources on a background task. Each request is wrapped in a Content
 * with an increasing id. setContent applies simple content at once, or stores it in pendingContent
 * and starts SourceLoader. The loader reads pendingContent, renders it at the size from
 * getImageSize, and hands a copy with the same id to setContentFromWorker. That copy is applied
 * only if it still matches pendingContent; otherwise the loader restarts. onSizeChanged restarts
 * loading once the view first gets a real size.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.ImageView
import ly.img.android.ApplicationHolder
import ly.img.android.Product
import ly.img.android.geometry.ImageSize
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ProviderState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.BitmapUtils
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * fit a image preview
 */
class ImageSourceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), ProviderState.Listener {

  /**
   * Wraps one display request; the id defaults to the next contentId value, and worker results
   * reuse the id of the request they were rendered for.
   */
  private inner class Content(
      val id: Int = contentId++,
      val resourceId: Int = 0,
      val bitmap: Bitmap? = null,
      val drawable: Drawable? = null,
      val imageSource: ImageSource? = null
  ) {
    /**
     * True when the source has no resource id or is not a static image; such sources are rendered
     * by SourceLoader instead of being set as a resource.
     */
    val animated = imageSource != null &&
        (!imageSource.hasResourceId() || !imageSource.isStaticImage)

    /**
     * Read once when the Content is built; with any scale type except CENTER the image is rendered
     * at the view size.
     */
    private val isScaled = scaleType != ImageView.ScaleType.CENTER

    private var viewSize = ImageSize(0, 0)
    private var imageSize = ImageSize(0, 0)

    /**
     * Caches the view size once both sides are positive. Before layout it schedules a later read
     * through ThreadUtils.runAsync and returns the still-empty size, so a later call of
     * getImageSize retries.
     */
    private fun resolveViewSize(): ImageSize {
      if (viewSize.isEmpty) {
        val w = width
        val h = height

        if (w > 0 && h > 0) {
          viewSize = ImageSize(w, h)
        } else {
          // need main thread to resolve the current view size
          ThreadUtils.runAsync {
            viewSize = ImageSize(width, height)
          }
        }
      }

      return viewSize
    }

    /**
     * Picks the render size in branch order: view size when scaled, then bitmap size, then
     * drawable intrinsic size (each side falling back to the view size when not positive), then
     * resource size, then image source size, else 1x1. For example, a CENTER view showing a
     * drawable with intrinsic size 0x40 in a 100x200 view gives 100x40.
     */
    fun getImageSize(): ImageSize {
      if (imageSize.isEmpty) {
        imageSize = when {
          isScaled -> resolveViewSize()
          bitmap != null -> ImageSize(bitmap.width, bitmap.height)
          drawable != null -> {
            val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else resolveViewSize().width
            val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else resolveViewSize().height

            ImageSize(w, h)
          }
          resourceId != 0 -> BitmapUtils.getResourceSize(ApplicationHolder.getAppResources(), resourceId).let { ImageSize(it[0], it[1]) }
          imageSource != null -> imageSource.size
          else -> ImageSize(1, 1)
        }
      }

      return imageSize
    }
  }

  private inner class SourceLoader(tag: String, name: String, private val view: ImageSourceView) : ThreadUtils.NamedTask(name) {
    override fun run() {
      // Reads the newest request, which may be newer than the one that started this load.
      var content = ThreadUtils.runAsync { pendingContent }

      content?.imageSource?.let { imageSource ->
        content?.getImageSize()?.let { targetSize ->
          if (!targetSize.isEmpty) {
            // GIFs are shown through the source's own drawable unless ANIMATE_GIF is off or the
            // mode is PESDK.
            val animateGif = ANIMATE_GIF && mode != Product.PESDK && imageSource.imageFormat == ImageFileFormat.GIF
            val stateful = imageSource.stateList != null

            content = when {
              animateGif -> Content(
                  id = content!!.id,
                  drawable = imageSource.drawable,
                  imageSource = imageSource
              )
              // we need to render a bitmap in each state
              stateful -> StateListDrawable().also { stateDrawable ->
                imageSource.stateList!!.forEach {
                  // Renders one bitmap at the target size for each state, so the drawable can
                  // switch images with the view state.
                  stateDrawable.addState(it.stateSet, BitmapDrawable(ApplicationHolder.getAppResources(), imageSource.getBitmap(targetSize.width, targetSize.height, true, it)))
                }
              }.let {
                Content(id = content!!.id, drawable = it, imageSource = imageSource)
              }
              else -> Content(id = content!!.id, bitmap = imageSource.getBitmap(targetSize.width, targetSize.height, true, view.drawableState), imageSource = imageSource)
            }
          }
        }

        // Because the copy carries a bitmap or drawable, setContent applies that before ever
        // reaching its imageSource branch.
        view.setContentFromWorker(content!!)
      }
    }
  }

  /**
   * Request awaiting the worker; null whenever content was applied directly.
   */
  @Volatile
  private var pendingContent: Content? = null

  /**
   * The last content whe should load at the worker
   */
  @Volatile
  private var lastContent: Content? = null
  private var contentId = 0
  private val mode = Product.getApplicationMode(context)

  /**
   * Declared before init, so the loader already exists when a src attribute triggers
   * setImageSource during construction.
   */
  private val sourceLoader = SourceLoader("ImageSourceView-SourceLoader" + System.identityHashCode(this), "ImageSourceView-SourceLoader" + System.identityHashCode(this), this)

  init {
    if (attrs != null) {
      val n = attrs.attributeCount
      for (i in 0 until n) {
        val name = attrs.getAttributeName(i)
        val value = attrs.getAttributeValue(i)

        // Only resource references are handled; for example, "@drawable/icon" is looked up as
        // "drawable/icon" first, then as the full value.
        if ((name == "src" || name == "srcCompat") && value.startsWith("@")) {
          var resId = resources.getIdentifier(value.substring(1), null, context.packageName)

          if (resId == 0) {
            // retry with the full attribute value
            resId = resources.getIdentifier(value, null, context.packageName)
          }

          setImageSource(ImageSource.create(resId))
        }
      }
    }
  }

  /**
   * Null when the context has no StateHandler; the ProviderState listener is then never
   * registered.
   */
  val stateHandler: StateHandler? = try {
    StateHandler.getInstance(context)
  } catch (e: StateHandler.MissingHandlerException) {
    null
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    stateHandler?.get(ProviderState::class)?.addListener(this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    stateHandler?.get(ProviderState::class)?.removeListener(this)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Only the first change from no size to a real size restarts a pending load, since
    // getImageSize could not resolve a target before layout.
    if (oldw <= 0 && oldh <= 0 && w > 0 && h > 0 && pendingContent != null) {
      sourceLoader.start()
    }
  }

  override fun setImageBitmap(bm: Bitmap?) {
    setContent(Content(bitmap = bm))
  }

  override fun setImageDrawable(drawable: Drawable?) {
    setContent(Content(drawable = drawable))
  }

  override fun setImageResource(resId: Int) {
    setContent(Content(resourceId = resId))
  }

  fun setImageSource(imageSource: ImageSource?) {
    imageSource?.context = context
    setContent(Content(imageSource = imageSource))
  }

  /**
   * Branch order matters: a Content holding both a rendered bitmap or drawable and an image source
   * is applied as the bitmap or drawable. Every path records the request as lastContent.
   */
  private fun setContent(content: Content) {
    when {
      content.bitmap != null -> {
        pendingContent = null
        super.setImageBitmap(content.bitmap)
      }
      content.resourceId != 0 -> {
        pendingContent = null
        super.setImageResource(content.resourceId)
      }
      content.drawable != null -> {
        pendingContent = null
        super.setImageDrawable(content.drawable)
      }
      content.imageSource != null -> {
        // do nothing if its the same image source
        if (content.imageSource != lastContent?.imageSource) {
          // Animated sources clear the view and load in the background; other sources are shown
          // through their resource id.
          if (content.animated) {
            pendingContent = content
            super.setImageDrawable(null)
            sourceLoader.start()
          } else {
            pendingContent = null
            super.setImageResource(content.imageSource.resourceId)
          }
        }
      }
      else -> {
        pendingContent = null
        super.setImageDrawable(null)
      }
    }

    lastContent = content
  }

  /**
   * Applies a worker result only if its id still matches pendingContent. If a newer request is
   * pending, the loader restarts. A null pendingContent means content was set directly, so the
   * result is dropped.
   */
  private fun setContentFromWorker(content: Content) {
    ThreadUtils.runAsync {
      if (pendingContent?.id == content.id) {
        setContent(content)
      } else if (pendingContent != null) {
        // content is outdated, start a new load
        sourceLoader.start()
      }
    }
  }

  companion object {
    /**
     * Whether GIF image sources are animated; never applies to the PESDK product.
     */
    @JvmField
    var ANIMATE_GIF = true
  }
}
