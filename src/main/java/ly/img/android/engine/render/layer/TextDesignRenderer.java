/*
 * Renders a text design as a textured layer and lets the user place it by touch. The inner render
 * task snapshots the text and design, lays them out, and draws them into a CanvasTexture whose
 * pixel area tracks the layer's area on screen or in the output. onRequestedRender draws that
 * texture as a GL quad; when inverted, it first fills the padded cut area with the layer colour.
 * Render requests follow one path: requestRender, then renderIfReady, then scheduleRenderArea,
 * then RenderTask.run, then finishRender, then updateTask on the UI thread. The volatile flags
 * rendering, renderPending, renderRequested and needsUpdate carry state between the render thread
 * and the UI thread. Touch input moves, scales and rotates the sticker with SnapHelper snapping,
 * or drags the padding thumb to change padding; draw shows the snap guides and that thumb.
 */
package ly.img.android.engine.render.layer;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.DisplayMetrics;

import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.engine.math.MathKt;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.ObjectPool;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.engine.render.shaders.programs.InvertCutProgram;
import ly.img.android.engine.render.shaders.programs.StickerProgram;
import ly.img.android.opengl.objects.GlColor;
import ly.img.android.opengl.objects.GlRect;
import ly.img.android.texture.CanvasTexture;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.SnapHelper;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource;
import ly.img.android.pesdk.backend.text_design.DrawableIds;
import ly.img.android.pesdk.backend.text_design.presets.TextDesign;
import ly.img.android.pesdk.ui.handles.CornerEdge;
import ly.img.android.pesdk.ui.handles.LayerGroup;
import ly.img.android.pesdk.ui.handles.ThumbLineFrame;
import ly.img.android.pesdk.ui.handles.TouchableElement;
import ly.img.android.pesdk.utils.GestureUtils;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.PooledVector;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.UiEvent;

@SuppressLint("ViewConstructor")
public final class TextDesignRenderer extends BaseLayer implements StateChangeListener {
    public static float PADDING_THUMB_OFFSET_IN_DP = 5.0f;
    /**
     * Rotation snap points at 0, 90, 180, 270 and 360 degrees
     */
    public static float[] SORTED_ROTATION_SNAP_POINTS_90 = {
            0.0f, 90.0f, 180.0f, 270.0f, 360.0f,
    };
    /**
     * Passed to SnapHelper as its snap distance when each renderer is constructed.
     */
    public static float SNAP_RANGE_IN_DP = 10.0f;
    public static final TextDesignRenderer.Companion Companion = new TextDesignRenderer.Companion(null);
    /**
     * These snapping defaults are read only in the constructor, so changing them later affects
     * only renderers built afterwards.
     */
    private static float snapScaleStep = 0.05F;
    private static float snapRotateStep = 0.05F;
    private static float snapMoveStep = 0.05F;
    private static float snapCropStep = 0.05F;
    private static boolean snapHorizontal = true;
    private static boolean snapVertical = true;
    /**
     * RGBA components already scaled to 0..1 for StickerProgram.setOutsideColor: an opaque grey of
     * 24 out of 255 on each colour channel.
     */
    public static float[] OUTSIDE_COLOR_RGBA = new float[]{24.0F / 255.0F, 24.0F / 255.0F, 24.0F / 255.0F, 1.0F};
    /**
     * Rotation snap points at 0, 45, 90, 135, 180, 225, 270, 315 and 360 degrees
     */
    private static float[] SORTED_ROTATION_SNAP_POINTS_45 = new float[]{
            0.0F, 45.0F, 90.0F, 135.0F, 180.0F, 225.0F, 270.0F, 315.0F, 360.0F,
    };
    /**
     * The constructor hands this array to SnapHelper as its rotation snap points; it is
     * initialised to the 45-degree set.
     */
    private static float[] ROTATION_SNAP_POINTS = SORTED_ROTATION_SNAP_POINTS_45;
    private final TransformSettings transformSettings;
    private final SnapHelper snapHelper;
    private final ThumbLineFrame paddingThumb;
    /**
     * Left at Long.MAX_VALUE, so in scheduleRenderArea the screen-pixel cap is the limit that
     * actually applies.
     */
    private final long maxArea;
    private final TextDesignLayerSettings settings;
    private final ly.img.android.pesdk.backend.text_design.render.TextDesignRenderer textRenderer;
    private final TextDesignRenderer.RenderTask renderTask;
    private final ThreadUtils.UiRunnable updateTask;
    private final String logTag;
    private final Rect bounds;
    /**
     * Multiplies requestedArea in renderBitmap; at 1.0 the texture's pixel area matches the
     * requested area.
     */
    private final float pixelScale;
    private Paint paint;
    private DisplayMetrics metrics;
    private int screenWidth;
    private int screenHeight;
    private int bitmapWidth;
    private int bitmapHeight;
    private PooledVector dragStartRect;
    private PooledVector dragRect;
    private PooledVector rotationRect;
    private float touchStartX;
    private float touchStartY;
    private boolean rotating;
    private boolean scaling;
    /**
     * Set by the render task once a texture has been drawn. syncSettingsFromState and
     * onRequestedRender act only while it is true. onReset clears it, and so does a texture that
     * is not ready. It is volatile because it is written from the render thread.
     */
    private volatile boolean needsUpdate;
    /**
     * Ratio between the padding setting and the padding thumb's scale, recomputed by
     * onBoundsChanged; 2.0 is the value that formula gives for square bounds.
     */
    private float aspectRatio;
    /**
     * A value of -1 means nothing has been rendered yet and forces the next scheduleRenderArea
     * call to render; requestRender and onReset reset it to -1.
     */
    private long previousArea;
    /**
     * Clamped area chosen by scheduleRenderArea and read by RenderTask to size the texture.
     */
    private long requestedArea;
    /**
     * Forces RenderTask to rebuild the text layout rather than reuse the existing one.
     */
    private volatile boolean renderRequested;
    /**
     * Records a non-instant request that arrived during a render; updateTask replays it once that
     * render finishes.
     */
    private volatile boolean renderPending;
    /**
     * Guards against overlapping renders. scheduleRenderArea sets it before starting the task and
     * finishRender clears it.
     */
    private volatile boolean rendering;
    private CanvasTexture texture;
    private StickerProgram stickerProgram;
    private InvertCutProgram invertCutProgram;
    private GlRect layerRect;
    private GlRect invertCutRect;
    private GlColor clearScissor;

    /**
     * The log tag doubles as the render task's name. initRenderer runs last, after every field it
     * and the posted sync rely on has been assigned.
     */
    public TextDesignRenderer(StateHandler stateHandler, TextDesignLayerSettings settings) {
        super(stateHandler);
        this.settings = settings;
        this.logTag = "StickerRenderer" + System.identityHashCode(this);
        this.paint = new Paint();
        this.pixelScale = 1.0F;
        this.previousArea = -1L;
        this.requestedArea = -1L;
        this.maxArea = Long.MAX_VALUE;
        this.bounds = new Rect();
        this.metrics = this.getResources().getDisplayMetrics();
        this.dragStartRect = new PooledVector(false, 1, null);
        this.dragRect = new PooledVector(false, 1, null);
        this.rotationRect = new PooledVector(false, 1, null);
        this.renderTask = new TextDesignRenderer.RenderTask();
        float distance = SNAP_RANGE_IN_DP;
        boolean moveX = snapHorizontal;
        boolean moveY = snapVertical;
        float scaleStep = snapScaleStep;
        float rotateStep = snapRotateStep;
        float moveStep = snapMoveStep;
        float cropStep = snapCropStep;
        float[] rotationPoints = ROTATION_SNAP_POINTS;
        this.snapHelper = new SnapHelper(distance, rotateStep, scaleStep, moveStep, cropStep, moveY, moveX, rotationPoints);
        this.paddingThumb = new ThumbLineFrame(DrawableIds.imgly_icon_text_design_padding_thumb);
        this.aspectRatio = 2.0F;
        this.textRenderer = new ly.img.android.pesdk.backend.text_design.render.TextDesignRenderer(stateHandler);
        // Posted to the UI thread after every render. It first syncs placement, then replays any
        // request deferred during the render. The default mask makes that replay instant, so
        // requestRender skips the deferral branch.
        this.updateTask = new ThreadUtils.UiRunnable() {
            @Override
            public void run() {
                TextDesignRenderer.this.syncSettingsFromState();
                if (TextDesignRenderer.this.renderPending) {
                    TextDesignRenderer.this.renderPending = false;
                    TextDesignRenderer.requestRenderDefault(TextDesignRenderer.this, false, 1, (Object)null);
                }

            }
        };
        // Read in onRequestedRender to get the crop rectangle in output coordinates.
        this.transformSettings = settings.getState(TransformSettings.class);
        this.setNeedsDraw(true);
        this.initRenderer();
    }

    /**
     * Called from the render task with the new texture size, before the text is drawn. The
     * adjustment runs only while the relative scale is unset and the layout is taller than wide.
     * For example, an aspect of 0.5 turns a clamped sticker size of 0.2 into 0.4.
     */
    private final void applyBitmapSize(int width, int height) {
        this.bitmapWidth = width;
        this.bitmapHeight = height;
        float aspect = this.textRenderer.getAspectRatio();
        if (this.settings.isRelativeScaleUnset() && aspect < 1.0F) {
            TextDesignLayerSettings layerSettings = this.settings;
            layerSettings.setStickerSize(layerSettings.getClampedStickerSize() / aspect);
        }

        this.settings.setRelativeScale(aspect);
        this.invalidate();
    }

    /**
     * Places the padding thumb at the sticker's screen centre and rotation. Its sensitivity is
     * padding divided by aspectRatio, the inverse of the conversion onInputEvent uses when setting
     * padding. The thumbs are shown, and highlighted in the layer colour, only for inverted
     * designs.
     */
    private final void layoutThumbs() {
        PooledVector rect = PooledVector.Companion.obtain();
        rect.setFromTransformation(this.getTransformation(), this.bounds.width(), this.bounds.height());
        rect.setFromSticker(this.settings.getStickerX(), this.settings.getStickerY(), this.settings.getClampedStickerSize(), this.settings.getStickerRotation());
        this.paddingThumb.setParentTransform(this.getTransformation());
        this.paddingThumb.setPosition(rect.getCenterX(), rect.getCenterY());
        this.paddingThumb.setRotation(rect.getRotation());
        this.paddingThumb.setThumbsVisible(this.settings.getInverted());
        this.paddingThumb.setSensitivity((float)this.settings.getPadding() / this.aspectRatio);
        if (this.settings.getInverted()) {
            this.paddingThumb.highlight(this.settings.getColor());
        } else {
            this.paddingThumb.hide();
        }

        // The content size is taken from the unpadded sprite rect, which is recycled right after
        // use.
        MultiRect spriteVector = this.createSpriteRect(this.getTransformation());
        this.paddingThumb.setContentSize(spriteVector.width(), spriteVector.height());
        spriteVector.recycle();
        rect.recycle();
    }

    /**
     * Clamps the area first to at least 16384 pixels (a 128 by 128 square), then to at most the
     * screen's pixel count, then to maxArea. On a 1080 by 1920 screen the cap is 2073600.
     */
    protected final void scheduleRenderArea(long area, boolean instant) {
        if (area < 16384L) {
            area = 16384L;
        }

        if (area > (long)(this.screenHeight * this.screenWidth)) {
            area = (long)(this.screenHeight * this.screenWidth);
        }

        if (area > this.maxArea) {
            area = this.maxArea;
        }

        // Nothing happens while a render is running or before initialize has created the texture.
        if (!this.rendering && this.texture != null) {
            // Only re-render when the area changes by more than a one pixel border around the current texture.
            int minDiffSize = (this.texture.getWidth() + 2) * (this.texture.getHeight() + 2) - this.texture.getWidth() * this.texture.getHeight();
            // The border difference equals 2w + 2h + 4. Because renderBitmap keeps each side at
            // most 2048, it is at most 8196, so this floor sets the threshold at 16384 for
            // textures it sized.
            if (minDiffSize < 16384) {
                minDiffSize = 16384;
            }

            // rendering and previousArea are updated before the task starts, so any call made
            // during the render returns early. An instant request runs on the calling thread; any
            // other request runs through the task's executeAsync.
            if (this.previousArea < 0L || Math.abs(area - this.previousArea) >= (long)minDiffSize) {
                this.rendering = true;
                this.requestedArea = area;
                this.previousArea = this.requestedArea;
                TextDesignRenderer.RenderTask task = this.renderTask;
                if (instant) {
                    task.run();
                } else {
                    task.executeAsync();
                }
            }
        }

    }

    @Override
    public void onShowStateChanged(EditorShowState showState) {
        super.onShowStateChanged(showState);
    }

    /**
     * Returns true whenever bounds exist and no render is running, even if scheduleRenderArea then
     * finds the area change too small to re-render. The area comes from the padded rect on screen.
     */
    protected final boolean renderIfReady(boolean instant) {
        if (!this.rendering && this.bounds.width() > 0 && this.bounds.height() > 0) {
            MultiRect paddedRect = this.createPaddedRect(this.getTransformation());
            this.scheduleRenderArea(kotlin.math.MathKt.roundToLong(paddedRect.width() * paddedRect.height()), instant);
            paddedRect.recycle();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fits the bitmap's width and height into a size-by-size box centred on the origin. It then
     * grows the box by padding times size; for example, padding 0.1 and size 100 gives 10. The
     * caller must recycle the result.
     */
    protected final MultiRect createPaddedRect(Transformation transformation) {
        PooledVector vector = this.obtainTransformRect(transformation);
        MultiRect spriteVector = MultiRect.obtainFitted((float)this.bitmapWidth, (float)this.bitmapHeight, vector.getSize(), vector.getSize());
        spriteVector.offset(-spriteVector.centerX(), -spriteVector.centerY());
        spriteVector.expand((float)(this.settings.getPadding() * (double)vector.getSize()));
        vector.recycle();
        return spriteVector;
    }

    /**
     * Same origin-centred rect as createPaddedRect but without padding. createImageTransform then
     * places it on the image, and the caller recycles it.
     */
    protected final MultiRect createSpriteRect(Transformation transformation) {
        PooledVector vector = this.obtainTransformRect(transformation);
        MultiRect spriteVector = MultiRect.obtainFitted((float)this.bitmapWidth, (float)this.bitmapHeight, vector.getSize(), vector.getSize());
        spriteVector.offset(-spriteVector.centerX(), -spriteVector.centerY());
        vector.recycle();
        return spriteVector;
    }

    /**
     * Maps the origin-centred sprite rect to the sticker's placement. It translates to the centre,
     * mirrors about the centre if the layer is mirrored, and finally rotates about the centre.
     */
    protected final Transformation createImageTransform() {
        PooledVector vector = this.obtainTransformRect((Transformation)null);
        Transformation transformation = Transformation.obtain();
        transformation.postTranslate(vector.getCenterX(), vector.getCenterY());
        if (this.settings.getHorizontalMirror()) {
            transformation.postScale(-1.0F, 1.0F, vector.getCenterX(), vector.getCenterY());
        }

        transformation.postRotate(vector.getRotation(), vector.getCenterX(), vector.getCenterY());
        vector.recycle();
        return transformation;
    }

    /**
     * Unlike the sprite rect, this one is built from the vector's scale rather than its size. With
     * includeRotation false the result ignores the sticker angle; draw passes both variants to the
     * snap guides.
     */
    protected final MultiRect createImageRect(boolean includeRotation) {
        PooledVector vector = this.obtainTransformRect(this.getTransformation());
        MultiRect spriteVector = MultiRect.obtainFitted((float)this.bitmapWidth, (float)this.bitmapHeight, vector.getScale(), vector.getScale());
        spriteVector.offset(-spriteVector.centerX(), -spriteVector.centerY());
        Transformation transformation = Transformation.obtain();
        transformation.postTranslate(vector.getX(), vector.getY());
        if (this.settings.getHorizontalMirror()) {
            transformation.postScale(-1.0F, 1.0F, vector.getX(), vector.getY());
        }

        if (includeRotation) {
            transformation.postRotate(vector.getRotationAngle(), vector.getX(), vector.getY());
        }

        transformation.mapRect(spriteVector);
        transformation.recycle();
        vector.recycle();
        return spriteVector;
    }

    /**
     * Draws the layer for one requested output. Every pooled rect is tracked in poolRecycler and
     * released together at the end. If no texture has been drawn yet, the layer is only hidden.
     */
    @Override
    protected void onRequestedRender(OperatorSource requested) {
        ObjectPool poolRecycler = ObjectPool.Companion.obtain();
        if (!this.needsUpdate) {
            this.hide();
        } else {
            // The image matrix is the sticker's placement followed by the requested output
            // transform.
            Transformation imageMatrix = this.createImageTransform();
            imageMatrix.postConcat(requested.getTransform());
            MultiRect crop = requested.getCrop();
            MultiRect rect = this.transformSettings.getCropRect(requested.getTransform());
            poolRecycler.getRecycler().track(rect);
            poolRecycler.add(rect);
            // The sprite rect shrunk by one unit is the hole that clips the inverted cut quad, so
            // the padded area around the text is filled but the text area is not.
            MultiRect invertedCrop = this.createSpriteRect(requested.getTransform());
            invertedCrop.expand(-1.0F);
            poolRecycler.getRecycler().track(invertedCrop);
            poolRecycler.add(invertedCrop);
            MultiRect paddedRect = this.createPaddedRect(requested.getTransform());
            poolRecycler.getRecycler().track(paddedRect);
            poolRecycler.add(paddedRect);
            MultiRect spriteRect = this.createSpriteRect(requested.getTransform());
            poolRecycler.getRecycler().track(spriteRect);
            poolRecycler.add(spriteRect);
            this.layerRect.render(spriteRect, imageMatrix, requested.getCrop());
            this.layerRect.clip(spriteRect, imageMatrix, rect);
            this.invertCutRect.render(paddedRect, imageMatrix, requested.getCrop());
            this.invertCutRect.clip(paddedRect, (Transformation)null, invertedCrop);
            // The crop rect's centre and size are given as fractions of the source crop. For
            // example, with a 1000 by 500 crop and a rect centred at (500, 250) that is 800 by
            // 400, the values are 0.5, 0.5, 0.8, 0.8 and the aspect is 2.
            float cropX = rect.centerX() / crop.width();
            float cropY = rect.centerY() / crop.height();
            float cropWidth = rect.width() / crop.width();
            float cropHeight = rect.height() / crop.height();
            float aspect = crop.width() / crop.height();
            // For inverted designs the padded quad is filled with the layer colour inside a
            // scissor limited to the crop rect. Channels are divided by 255, so an alpha of 128
            // becomes about 0.502.
            if (this.settings.getInverted()) {
                GlColor color = this.clearScissor;
                color.setScissor(rect, crop);
                color.enable();
                int background = this.settings.getColor();
                GlRect glRect = this.invertCutRect;
                glRect.useProgram(this.invertCutProgram);
                this.invertCutProgram.setColor((float)Color.red(background) / 255.0F, (float)Color.green(background) / 255.0F, (float)Color.blue(background) / 255.0F, (float)Color.alpha(background) / 255.0F);
                glRect.beginDraw();
                glRect.endDraw();
                this.clearScissor.disable();
            }

            // When requested.isFlipped() is false, the texture is re-rendered on this thread at
            // the size the sprite covers in this output. That lets an export get a texture matched
            // to its own resolution before drawing.
            if (!requested.isFlipped()) {
                MultiRect paddedImageRect = this.createSpriteRect(requested.getTransform());
                long renderArea = kotlin.math.MathKt.roundToLong(paddedImageRect.width() * paddedImageRect.height());
                this.scheduleRenderArea(renderArea, true);
                paddedImageRect.recycle();
            }

            if (this.texture.isReady()) {
                this.layerRect.useProgram(this.stickerProgram);
                this.stickerProgram.setTexture(this.texture);
                this.stickerProgram.setColorMatrix(this.settings.getColorMatrix());
                this.stickerProgram.setOutsideColor(OUTSIDE_COLOR_RGBA);
                this.stickerProgram.setAspectRatio(aspect);
                this.stickerProgram.setCropRect(cropX, cropY, cropWidth, cropHeight);
                this.layerRect.beginDraw();
                this.layerRect.endDraw();
            } else {
                this.hide();
                this.needsUpdate = false;
            }
        }

        poolRecycler.recycle();
        // When requested.isFlipped() is true, the texture is rescheduled for the on-screen area.
        // The default mask makes this request non-instant, so it goes through executeAsync.
        if (requested.isFlipped()) {
            renderIfReadyDefault(this, false, 1, (Object)null);
        }

    }

    /**
     * Combines the view transformation and bounds with the stored sticker position, size and
     * rotation. The caller owns the returned vector and must recycle it.
     */
    protected final PooledVector obtainTransformRect(Transformation transformation) {
        PooledVector rect = PooledVector.Companion.obtain();
        rect.setFromTransformation(transformation, this.bounds.width(), this.bounds.height());
        rect.setFromSticker(this.settings.getStickerX(), this.settings.getStickerY(), this.settings.getClampedStickerSize(), this.settings.getStickerRotation());
        return rect;
    }

    /**
     * Clearing rendering and setting previousArea to -1 lets the next renderIfReady start a fresh
     * render regardless of the area.
     */
    @Override
    public void onReset() {
        super.onReset();
        this.needsUpdate = false;
        this.rendering = false;
        this.previousArea = -1L;
        this.invalidate();
    }

    /**
     * Flips only when the layer's mirror state differs from the image's, so repeated calls leave
     * it unchanged.
     */
    public final void syncFlipFromTransform(TransformSettings transformSettings) {
        if (this.settings.getHorizontalMirror() != transformSettings.isHorizontalFlipped()) {
            this.settings.flipHorizontal();
        }

    }

    /**
     * A non-instant request during a render is only deferred. Otherwise a new layout is forced and
     * previousArea is reset so the area check passes. If a render is already running,
     * renderIfReady returns false but renderRequested stays set, so the next render still rebuilds
     * the layout.
     */
    protected final boolean requestRender(boolean instant) {
        if (this.rendering && !instant) {
            this.renderPending = true;
            return false;
        } else {
            this.renderRequested = true;
            this.previousArea = -1L;
            return this.renderIfReady(true);
        }
    }

    /**
     * Runs only once bounds are known and a texture exists, because the default placement needs
     * both the bounds and the drawn aspect.
     */
    protected final void syncSettingsFromState() {
        if (this.bounds.width() != 0 && this.needsUpdate) {
            if (!this.settings.hasInitialPosition()) {
                PooledVector rect = this.obtainTransformRect(this.getTransformation());
                EditorShowState showState = this.getShowState();
                Transformation transformation = this.getTransformation();
                MultiRect editRect = MultiRect.obtainEmpty();
                showState.mapRect(transformation, editRect);
                // The first placement centres the sticker on the visible image with zero rotation
                // and a size of three quarters of the shorter side; for a 1000 by 600 edit rect
                // that is 450.
                rect.setFromCenter(editRect.centerX(), editRect.centerY(), Math.min(editRect.width(), editRect.height()) * 0.75F, 0.0F);
                editRect.recycle();
                this.settings.setPosition(rect.getNormalizedX(), rect.getNormalizedY(), rect.getRotation(), rect.getNormalizedScale());
                rect.recycle();
                // A newly placed sticker is mirrored when the image is, so it reads the right way
                // round on the flipped image.
                if (this.getStateHandler().getState(TransformSettings.class).isHorizontalFlipped()) {
                    this.settings.flipHorizontal();
                }
            }

            this.invalidate();
        }

    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    /**
     * Guides and the thumb appear only when placement is enabled. The pooled rects are released
     * before layoutThumbs, which obtains its own.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.settings.isPlacementEnabled()) {
            ObjectPool poolRecycler = ObjectPool.Companion.obtain();
            SnapHelper snap = this.snapHelper;
            MultiRect imageRect = this.createImageRect(false);
            poolRecycler.getRecycler().track(imageRect);
            poolRecycler.add(imageRect);
            PooledVector vector = this.obtainTransformRect(this.getTransformation());
            poolRecycler.getRecycler().track(vector);
            poolRecycler.add(vector);
            MultiRect rotatedImageRect = this.createImageRect(true);
            poolRecycler.getRecycler().track(rotatedImageRect);
            poolRecycler.add(rotatedImageRect);
            EditorShowState showState = this.getShowState();
            Transformation transformation = this.getTransformation();
            MultiRect editRect = MultiRect.obtainFromPool(poolRecycler);
            showState.mapRect(transformation, editRect);
            snap.drawGuides(canvas, vector, imageRect, rotatedImageRect, editRect);
            poolRecycler.recycle();
            this.layoutThumbs();
            this.paddingThumb.draw(canvas);
        }

    }

    /**
     * aspectRatio is twice the long side over the short side; for example, 1080 by 1920 bounds
     * give 1920 × 2 / 1080 ≈ 3.56.
     */
    @Override
    public void onBoundsChanged(Rect rect) {
        this.bounds.set(rect);
        this.aspectRatio = (float)Math.max(this.bounds.width(), this.bounds.height()) * 2.0F / (float)Math.min(this.bounds.width(), this.bounds.height());
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.invalidate();
    }

    @Override
    public void onLeave() {
        super.onLeave();
        this.invalidate();
    }

    /**
     * Each event refreshes the three working vectors from the current view transformation.
     * rotating and scaling keep the values chosen at the last press until the next press.
     */
    @Override
    public void onInputEvent(UiEvent event) {
        ObjectPool poolRecycler = ObjectPool.Companion.obtain();
        if (this.settings.isPlacementEnabled()) {
            this.layoutThumbs();
            this.dragStartRect.setFromTransformation(this.getTransformation(), this.bounds.width(), this.bounds.height());
            this.dragRect.setFromTransformation(this.getTransformation(), this.bounds.width(), this.bounds.height());
            this.rotationRect.setFromTransformation(this.getTransformation(), this.bounds.width(), this.bounds.height());
            MultiRect imageRect = createImageRectDefault(this, false, 1, (Object)null);
            poolRecycler.getRecycler().track(imageRect);
            poolRecycler.add(imageRect);
            EditorShowState showState = this.getShowState();
            Transformation transformation = this.getTransformation();
            MultiRect imageEditRect = MultiRect.obtainFromPool(poolRecycler);
            showState.mapRect(transformation, imageEditRect);
            if (event.hasClickedDown()) {
                this.dragStartRect.setFromSticker(this.settings.getStickerX(), this.settings.getStickerY(), this.settings.getClampedStickerSize(), this.settings.getStickerRotation());
                LayerGroup thumbGroup = this.paddingThumb;
                float[] position = event.getScreenEvent().getPosition(0);
                TouchableElement touchedThumb = thumbGroup.findChildAtPoint(position);
                // Grabbing the padding handle turns on both modes. rotationRect starts at the
                // thumb's screen point with scale padding / aspectRatio, then its size is enlarged
                // by the sticker's scale. Later gestures therefore measure the distance to the
                // thumb, from which the sticker scale is subtracted again.
                if (touchedThumb != null && touchedThumb.getAdjust() == ThumbLineFrame.Companion.getAdjust()) {
                    this.scaling = true;
                    this.rotating = true;
                    PooledVector screenVector = this.paddingThumb.obtainScreenVector();
                    PooledVector.setFromPointDefault(screenVector, touchedThumb.getX(), touchedThumb.getY(), 0.0F, 4, (Object)null);
                    PooledVector.setFromPositionDefault(this.rotationRect, screenVector.getX(), screenVector.getY(), 0.0F, 0.0F, 12, (Object)null);
                    screenVector.recycle();
                    this.rotationRect.setNormalizedScale(this.settings.getPaddingAbsolute() / this.aspectRatio);
                    PooledVector paddingRect = this.rotationRect;
                    paddingRect.setSize(paddingRect.getScale() + this.dragStartRect.getScale());
                } else {
                    this.scaling = false;
                    this.rotating = touchedThumb instanceof CornerEdge;
                }

                // While rotating, the pointer's reference position is pinned to the sticker
                // centre, so gesture deltas are measured around that centre.
                if (this.rotating) {
                    this.touchStartX = this.dragStartRect.getX();
                    this.touchStartY = this.dragStartRect.getY();
                    event.getScreenEvent().setPosition(this.touchStartX, this.touchStartY);
                }

                UiEvent.TransformDiff difference = event.getScreenEvent().obtainTransformDifference();
                poolRecycler.getRecycler().track(difference);
                poolRecycler.add(difference);
                float rotation = difference.rotation;
                // The start position and angle are snapped once at press time, and the snap state
                // is then reset for the new gesture.
                PooledVector.setFromPositionDefault(this.dragStartRect,
                        this.snapHelper.snapStartX(this.dragStartRect.getX(), imageEditRect, imageRect),
                        this.snapHelper.snapStartY(this.dragStartRect.getY(), imageEditRect, imageRect),
                        0.0F,
                        this.snapHelper.snapStartRotation(this.dragStartRect.getRotationAngle(), rotation),
                        4, (Object)null);
                this.snapHelper.reset();
            } else if (!event.isRelease()) {
                if (this.rotating) {
                    event.getScreenEvent().setPosition(this.touchStartX, this.touchStartY);
                }

                // The padding is the thumb scale minus the sticker scale, floored at 0, times
                // aspectRatio. That is the inverse of the sensitivity set in layoutThumbs. This
                // TransformDiff is recycled directly instead of being tracked.
                if (this.scaling) {
                    UiEvent.TransformDiff difference = event.getScreenEvent().obtainTransformDifference();
                    float scale = this.rotationRect.getScale() + GestureUtils.getScaleDelta(difference, this.rotationRect.getX(), this.rotationRect.getY());
                    this.dragRect.setSize(MathUtils.max(scale - this.dragStartRect.getScale(), 0.0F));
                    this.settings.setPadding(this.dragRect.getNormalizedScale() * this.aspectRatio);
                    difference.recycle();
                } else {
                    // The drag rect is rebuilt from the press-time rect on every move, so deltas
                    // never accumulate error. After snapping, the position is clamped to the image
                    // edit rect, so the centre cannot leave the image.
                    this.dragRect.setFromCenter(this.dragStartRect.getX(), this.dragStartRect.getY(), this.dragStartRect.getScale(), this.dragStartRect.getRotationAngle());
                    UiEvent.TransformDiff difference = event.getScreenEvent().obtainTransformDifference();
                    poolRecycler.getRecycler().track(difference);
                    poolRecycler.add(difference);
                    this.dragRect.translate(difference.xDiff, difference.yDiff);
                    this.dragRect.setSize(this.dragRect.getScale() * difference.scale);
                    this.dragRect.setRotation(this.snapHelper.snapMoveScale(this.dragRect.getRotationAngle() + difference.angleDelta, difference.rotation, event.getPointerCount() > 1 || this.rotating));
                    this.dragRect.setPosition(this.snapHelper.snapMoveX(this.dragRect.getX(), imageEditRect, imageRect), this.snapHelper.snapMoveY(this.dragRect.getY(), imageEditRect, imageRect));
                    this.dragRect.setPosition(MathUtils.clamp(this.dragRect.getX(), imageEditRect.getLeft(), imageEditRect.getRight()), MathUtils.clamp(this.dragRect.getY(), imageEditRect.getTop(), imageEditRect.getBottom()));
                    this.settings.setPosition(this.dragRect.getNormalizedX(), this.dragRect.getNormalizedY(), this.dragRect.getRotation(), this.dragRect.getNormalizedScale());
                    // Moving the start rect by the snap offset makes the following moves continue
                    // from the snapped point rather than jumping back.
                    if (this.snapHelper.isSnapping()) {
                        this.dragStartRect.translate(this.snapHelper.getSnapX(), this.snapHelper.getSnapY());
                    }
                }
            } else {
                this.snapHelper.reset();
            }
        }

        poolRecycler.recycle();
        this.invalidate();
    }

    @Override
    public boolean hitTest(UiEvent event) {
        return this.containsTouch(event);
    }

    /**
     * Keys that change what is drawn into the texture (text, seed, config, colour, invert, revert)
     * trigger a re-render. Colour is included because drawText bakes it in. The other keys change
     * only placement or the GL pass, so a redraw is enough.
     */
    @Override
    public void onStateChanged(String key) {
        switch (key) {
            case "TextDesignLayerSettings.COLOR_FILTER":
                this.invalidate();
                return;
            case "TextDesignLayerSettings.PADDING":
                this.invalidate();
                return;
            case "TextDesignLayerSettings.TEXT":
                requestRenderDefault(this, false, 1, (Object)null);
                return;
            case "TextDesignLayerSettings.SEED":
                requestRenderDefault(this, false, 1, (Object)null);
                return;
            case "TextDesignLayerSettings.PLACEMENT_INVALID":
                this.invalidate();
                return;
            case "TextDesignLayerSettings.STATE_REVERTED":
                requestRenderDefault(this, false, 1, (Object)null);
                this.invalidate();
                return;
            case "TextDesignLayerSettings.EDIT_MODE":
                this.invalidate();
                return;
            case "TextDesignLayerSettings.CONFIG":
                requestRenderDefault(this, false, 1, (Object)null);
                return;
            case "TextDesignLayerSettings.POSITION":
                this.invalidate();
                return;
            case "TextDesignLayerSettings.COLOR":
                requestRenderDefault(this, false, 1, (Object)null);
                return;
            case "TextDesignLayerSettings.INVERT":
                requestRenderDefault(this, false, 1, (Object)null);
                return;
            default:
                return;
        }

    }

    /**
     * Registers for settings changes while attached; onDetachedFromUI removes the same callback.
     */
    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        this.settings.addCallback(this);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
        this.settings.removeCallback(this);
    }

    /**
     * Creates the GL objects and a 1 by 1 texture that renderBitmap resizes later. It reports
     * whether the first instant render could start.
     */
    @Override
    public boolean initialize() {
        this.layerRect = new GlRect();
        this.invertCutRect = new GlRect();
        this.texture = new CanvasTexture(1, 1);
        this.texture.setFilterWrap(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
        this.stickerProgram = new StickerProgram();
        this.stickerProgram.setPremultiplied(true);
        this.invertCutProgram = new InvertCutProgram();
        this.clearScissor = new GlColor();
        return this.requestRender(true);
    }

    /**
     * The touch point is mapped into the sprite's origin-centred space by the inverse placement.
     * It is then tested against the sprite rect grown by 10 density-scaled pixels, which works for
     * rotated and mirrored stickers.
     */
    protected final boolean containsTouch(UiEvent event) {
        MultiRect paddedRect = this.createSpriteRect(this.getTransformation());
        paddedRect.expand(this.density * 10);
        float[] signPos = event.getPosition(0);
        Transformation inverted = this.createImageTransform().obtainInverted();
        inverted.mapPoints(signPos);
        inverted.recycle();
        boolean value = paddedRect.contains(signPos[0], signPos[1]);
        paddedRect.recycle();
        return value;
    }

    /**
     * The screen size captured here caps scheduleRenderArea. The settings sync is posted to the
     * main thread rather than called directly.
     */
    private final void initRenderer() {
        this.paint.setAlpha(255);
        this.paint.setFilterBitmap(true);
        this.paint.setAntiAlias(true);
        DisplayMetrics displayMetrics = this.metrics;
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        ThreadUtils.runOnMainThread(new ThreadUtils.UiRunnable() {
            @Override
            public void run() {
                TextDesignRenderer.this.syncSettingsFromState();
            }
        });
        this.invalidate();
    }

    /**
     * Default-argument helper: when bit 0 of mask is set, instant defaults to false. handler is
     * ignored.
     */
    public static boolean renderIfReadyDefault(TextDesignRenderer layer, boolean instant, int mask, Object handler) {
        if ((mask & 1) != 0) {
            instant = false;
        }

        return layer.renderIfReady(instant);
    }

    /**
     * When bit 0 of mask is set, includeRotation defaults to true.
     */
    public static MultiRect createImageRectDefault(TextDesignRenderer layer, boolean includeRotation, int mask, Object handler) {
        if ((mask & 1) != 0) {
            includeRotation = true;
        }

        return layer.createImageRect(includeRotation);
    }

    /**
     * When bit 0 of mask is set, instant defaults to true, so these calls never take the deferral
     * branch of requestRender.
     */
    public static boolean requestRenderDefault(TextDesignRenderer layer, boolean instant, int mask, Object handler) {
        if ((mask & 1) != 0) {
            instant = true;
        }

        return layer.requestRender(instant);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Both the method lock and renderLock serialise runs. The text and design are read from the
     * settings at the start of each run.
     */
    private final class RenderTask extends ThreadUtils.NamedTask {
        private final ReentrantLock renderLock = new ReentrantLock();
        private TextDesign textDesign;
        private String text;

        public RenderTask() {
            super(TextDesignRenderer.this.logTag);
        }

        /**
         * Picks a texture whose width times height is close to the requested area at the layout's
         * aspect ratio. For example, an area of 90000 at ratio 4 gives a width of 600 and a height
         * of 150.
         */
        private final void renderBitmap() {
            double renderAreaScaled = (float)Math.rint((double)(TextDesignRenderer.this.requestedArea * TextDesignRenderer.this.pixelScale));
            boolean adjusted = false;
            // The layout is rebuilt only when requested or when none exists, so a size-only
            // re-render reuses it.
            if (TextDesignRenderer.this.renderRequested || !TextDesignRenderer.this.textRenderer.hasLayout()) {
                TextDesignRenderer.this.textRenderer.generateLayout(this.textDesign, this.text, TextDesignRenderer.this.settings.getSeed());
                TextDesignRenderer.this.renderRequested = false;
            }

            float ratio = TextDesignRenderer.this.textRenderer.getAspectRatio();
            int width = MathKt.maxInt(kotlin.math.MathKt.roundToInt(Math.sqrt(renderAreaScaled * ratio)), 1);
            int height = kotlin.math.MathKt.roundToInt(((float)width / ratio));
            int maxSize = 2048;
            // Each side is capped at 2048 while keeping the ratio. For example, an area of
            // 2,000,000 at ratio 4 gives a width of 2828, which is capped to 2048 with a height of
            // 512.
            if (width > maxSize) {
                width = maxSize;
                height = kotlin.math.MathKt.roundToInt(((float)maxSize / ratio));
            }

            if (height > maxSize) {
                height = maxSize;
                width = kotlin.math.MathKt.roundToInt(((float)maxSize * ratio));
            }

            if (width >= 1 && height >= 1) {
                CanvasTexture glTexture = TextDesignRenderer.this.texture;
                glTexture.setSize(width, height);
                Canvas canvas = glTexture.acquireCanvas();
                // The texture is cleared to transparent before drawing. applyBitmapSize runs first
                // so the settings see the new size. The canvas is released in finally even if
                // drawing throws.
                if (canvas != null) {
                    adjusted = true;

                    try {
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        TextDesignRenderer.this.applyBitmapSize(width, height);
                        TextDesignRenderer.this.textRenderer.drawText(canvas, width, TextDesignRenderer.this.settings.getColor(), TextDesignRenderer.this.settings.getInverted());
                    } finally {
                        glTexture.releaseCanvas();
                    }
                }

                // With no canvas the layer is hidden; needsUpdate is still set below.
                if (!adjusted) {
                    TextDesignRenderer.this.hide();
                }

                TextDesignRenderer.this.needsUpdate = true;
            } else {
                TextDesignRenderer.this.hide();
            }
        }

        /**
         * rendering is cleared before updateTask is posted, so a replayed request can start a new
         * render.
         */
        public final void finishRender() {
            TextDesignRenderer.this.rendering = false;
            TextDesignRenderer.this.updateTask.postOnUi();
            TextDesignRenderer.this.invalidate();
        }

        /**
         * finishRender sits in finally, so the rendering flag is cleared and the UI updated even
         * when layout or drawing throws. The exception is only printed.
         */
        @Override
        public synchronized void run() {
            this.renderLock.lock();

            try {
                this.text = TextDesignRenderer.this.settings.getText();
                this.textDesign = TextDesignRenderer.this.settings.requireStickerConfig();
                this.renderBitmap();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.finishRender();
            }

            this.renderLock.unlock();
        }
    }
}
