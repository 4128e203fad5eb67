/*
 * Renders a text sticker layer. A TextRenderer lays out the text from TextLayerSettings, a
 * background task draws it into a canvas-backed GL texture, and the GL render pass composites that
 * texture through a sticker program. refreshTexture applies style changes to the layout, then
 * loadBitmapCache and requestTextureSize decide whether TextureRenderTask must redraw. The
 * volatile refreshing and pendingRefresh flags serialize refreshes, and refreshRunnable replays
 * one that was requested meanwhile. The sticker's position, width, text size and rotation live in
 * settings and become a PooledVector through obtainSpriteTransform, which the geometry, drawing,
 * hit-test and gesture methods all build on. Touches move, rotate, scale or resize the box through
 * a DualLineFrame and SnapHelper, and the results are written back to settings.
 */
package ly.img.android.crop.overlay;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextPaint;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import ly.img.android.engine.render.shaders.programs.StickerProgram;
import ly.img.android.geometry.ImageSize;
import ly.img.android.opengl.canvas.GlRenderUtils;
import ly.img.android.opengl.objects.GlRect;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.ObjectPool;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.SnapHelper;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.GlLazy;
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource;
import ly.img.android.pesdk.backend.text.TextRenderer;
import ly.img.android.pesdk.ui.handles.CornerEdge;
import ly.img.android.pesdk.ui.handles.DualLineFrame;
import ly.img.android.pesdk.ui.handles.TouchableElement;
import ly.img.android.pesdk.utils.ClampKt;
import ly.img.android.texture.CanvasTexture;
import ly.img.android.pesdk.utils.GestureUtils;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.PooledVector;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.UiEvent;

/**
 * The public static fields below are shared by all instances. The snap values are read only in the
 * constructor. The auto-fit and emoji flags are read on each refresh, and the outside colour is
 * read on each render pass.
 */
@SuppressLint("ViewConstructor")
public class TextLayerRenderer extends BaseLayer
        implements StateChangeListener {
    /**
     * Property descriptors passed to the GlLazy delegates' getValue. Index 0 belongs to the
     * texture, 1 to the layer rect and 2 to the sticker program, matching the three getters that
     * read them.
     */
    static final KProperty[] PROPERTIES =
            {Reflection.property1(new PropertyReference1Impl(TextLayerRenderer.class, "glTexture", "getGlTexture()Lly/img/android/opengl/textures/GlCanvasTexture;", 0)),
                    Reflection.property1(new PropertyReference1Impl(TextLayerRenderer.class, "glLayerRect", "getGlLayerRect()Lly/img/android/opengl/canvas/GlLayerRect;", 0)),
                    Reflection.property1(new PropertyReference1Impl(TextLayerRenderer.class, "glProgramSticker", "getGlProgramSticker()Lly/img/android/pesdk/backend/opengl/programs/GlProgramStickerDraw;", 0))};

    public static final Companion Companion = new Companion();

    /**
     * Has no members; the Companion field holds its only instance.
     */
    public static final class Companion {
        private Companion() {}
    }

    /**
     * Read by refreshTexture after a text or typeface change. When true, the width is fitted with
     * fitTextBoxWidth. When false, the stored width is applied with applyFixedTextSize. The flag
     * is also passed to remeasure and setText.
     */
    public static boolean BOUNDING_BOX_WIDTH_AUTO_FIT = true;
    /**
     * RGBA color handed to the sticker program as outside color.
     */
    public static float[] OUTSIDE_COLOR_RGBA = {24 / 255f, 24 / 255f, 24 / 255f, 1f};

    /**
     * Passed to SnapHelper only in the constructor, so changing any snap value affects only
     * renderers created afterwards.
     */
    public static float SNAP_RANGE_IN_DP = 10;
    public static float SNAP_PADDING_TOP = 0.05f;
    public static float SNAP_PADDING_LEFT = 0.05f;
    public static float SNAP_PADDING_RIGHT = 0.05f;
    public static float SNAP_PADDING_BOTTOM = 0.05f;

    public static boolean SNAP_TO_VERTICAL_CENTER = true;
    public static boolean SNAP_TO_HORIZONTAL_CENTER = true;

    /**
     * Rotation snap angles in degrees at 90 steps, kept ascending. SnapHelper only sees whichever
     * array SORTED_ROTATION_SNAP_POINTS holds when a renderer is constructed.
     */
    public static float[] SORTED_ROTATION_SNAP_POINTS_90 = {
            0,
            90,
            180,
            270,
            360
    };
    public static float[] SORTED_ROTATION_SNAP_POINTS_45;
    /**
     * Both fields start as the same array object. Writing an element through either name changes
     * both, but reassigning one field leaves the other unchanged.
     */
    public static float[] SORTED_ROTATION_SNAP_POINTS = SORTED_ROTATION_SNAP_POINTS_45 =
            new float[]{
                    0,
                    45,
                    90,
                    135,
                    180,
                    225,
                    270,
                    315,
                    360
            };

    /**
     * Allows drawing system emoji with an extra mask.
     */
    public static boolean ALLOW_SYSTEM_EMOJI;

    /**
     * The layer model. It supplies the text config and the sticker transform, and it receives
     * every gesture result and fitted width.
     */
    private final TextLayerSettings settings;

    /**
     * Background paint for drawText; its colour is taken from the config on every call.
     */
    private final Paint fillPaint;

    /**
     * Resolved once from the state handler, on first use.
     */
    private final Lazy transformSettingsLazy = LazyKt.lazy(new TransformSettingsProvider(this));
    private TransformSettings getTransformSettings() {
        return (TransformSettings) this.transformSettingsLazy.getValue();
    }


    /**
     * Resolved once on first use. ImageSizeProvider reads the source image size from it.
     */
    private final Lazy loadStateLazy = LazyKt.lazy(new LoadStateProvider(this));

    /**
     * Identity-based tag, so each renderer's texture task gets its own name.
     */
    private final String debugTag = "TextRenderer" + System.identityHashCode(this);

    /**
     * Set while a texture can be drawn by the preview render pass.
     */
    private boolean hasTexture;

    /**
     * Set while a texture refresh is running
     */
    private volatile boolean refreshing;

    /**
     * Text layout used to measure and draw the text
     */
    private final TextRenderer textRenderer;

    /**
     * Handle frame around the sticker. updateTransformState positions it, draw paints it, and
     * onInputEvent asks it which handle lies under the finger.
     */
    private final DualLineFrame elementTouchHandler;

    /**
     * Handle size is a fifth of textRenderer.getLineHeight(); it grows the sprite rects in both the drawing
     * and the hit test.
     */
    private float getHandleSize() {
        // Example: a line height of 40 gives a handle size of 8.
        return textRenderer.getLineHeight() / 5;
    }

    /**
     * Long-lived scratch vector, never recycled. It holds the transform being computed during
     * gestures and width fitting.
     */
    private PooledVector textTransform = new PooledVector(false, 1, null);
    /**
     * Snapshot of the sprite taken at touch-down. Move events compute the new transform from it
     * rather than from the live settings.
     */
    private PooledVector spriteTransform = new PooledVector(false, 1, null);
    /**
     * Anchor of an adjust-handle drag. It holds the handle position and the sticker width at
     * touch-down.
     */
    private PooledVector touchTransform = new PooledVector(false, 1, null);

    /**
     * Source image size, resolved once. Its width and height are passed to every
     * setFromTransformation call.
     */
    private final Lazy spriteRectLazy = LazyKt.lazy(new ImageSizeProvider());
    private ImageSize getSpriteRectProvider() {
        return (ImageSize) this.spriteRectLazy.getValue();
    }


    /**
     * Sprite centre captured at touch-down when a handle or corner is hit. Each later move event
     * is repositioned to this point before its transform difference is read.
     */
    private float lastTouchX;
    private float lastTouchY;

    private final SnapHelper snapHelper;

    /**
     * Builds the CanvasTexture through GlTextureFactory on the first getValue and returns the same
     * object afterwards.
     */
    private final GlLazy.Delegate glTextureProperty;
    private CanvasTexture getTextureHolder() {
        return (CanvasTexture) this.glTextureProperty.getValue(this, PROPERTIES[0]);
    }
    private final GlLazy.Delegate glLayerRectProperty;
    private GlRect getTextureRenderer() {
        return (GlRect) this.glLayerRectProperty.getValue(this, PROPERTIES[1]);
    }
    private final GlLazy.Delegate glProgramStickerProperty;
    private StickerProgram getSpriteTransformInternal() {
        return (StickerProgram) this.glProgramStickerProperty.getValue(this, PROPERTIES[2]);
    }

    /**
     * Held by TextureRenderTask while it sizes and draws the texture; refreshing is cleared before
     * the lock is released.
     */
    private final ReentrantLock renderLock;

    private LoadState getLoadState() {
        return (LoadState) this.loadStateLazy.getValue();
    }

    /**
     * Renders the text texture, started from {@link #requestTextureSize(int, int, boolean)}
     */
    private final ThreadUtils.NamedTask textureRefresher;

    /**
     * The last requested size
     */
    private int[] lastSize = new int[]{0, 0};
    /**
     * The size of the texture bitmap
     */
    private int[] bitmapSize = new int[]{0, 0};
    private boolean spriteTouched;
    private boolean elementAdjusting;

    /**
     * Set if a refresh was requested while another one was running
     */
    private volatile boolean pendingRefresh;

    /**
     * Non-forced variant. A call made while a refresh is running is only marked as pending.
     */
    private void refreshTexture() {
        refreshTexture(false);
    }

    /**
     * Applies the text settings to the text layout and reloads the texture.
     *
     * @param force If set to <tt>true</tt> the texture will be updated even while a refresh is running.
     */
    public void refreshTexture(boolean force) {
        // While another refresh runs, the call is only recorded. refreshRunnable repeats it once
        // TextureRenderTask has finished.
        if (refreshing && !force) {
            pendingRefresh = true;
        } else {
            refreshing = true;
            // With lastSize zeroed, requestTextureSize treats the next request as having no size.
            // The texture is then redrawn even if the sprite size moved by less than 128.
            lastSize[0] = 0;
            lastSize[1] = 0;
            TextPaint paint = textRenderer.getTextPaint();
            // The layout only needs new text and a re-measure when its typeface or text differs
            // from the config. Otherwise just its width is updated.
            boolean typefaceChanged = !Objects.equals(paint.getTypeface(), getTextSettingsState().getTypeface());
            boolean textChanged = !Objects.equals(textRenderer.getText(), getTextSettingsState().getText());
            if (textChanged) {
                // The emoji flag is recomputed only when the text changed, since it depends on the
                // text alone.
                useSystemEmoji = ALLOW_SYSTEM_EMOJI && TextRenderer.hasEmoji(getTextSettingsState().getText());
            }
            paint.setTextAlign(getTextSettingsState().getAlign());
            if (!typefaceChanged && !textChanged) {
                // A negative stored width selects fitting. For example, a width of -1 makes
                // fitTextBoxWidth compute and store a width from the text.
                if (!(settings.getStickerWidth() < 0)) {
                    applyFixedTextSize();
                } else {
                    fitTextBoxWidth();
                }
            } else {
                // The typeface goes on the paint first, so remeasure and setText both measure with
                // the new font.
                paint.setTypeface(getTextSettingsState().getTypeface());
                textRenderer.remeasure(BOUNDING_BOX_WIDTH_AUTO_FIT);
                textRenderer.setText(getTextSettingsState().getText(), BOUNDING_BOX_WIDTH_AUTO_FIT);
                if (!BOUNDING_BOX_WIDTH_AUTO_FIT) {
                    applyFixedTextSize();
                } else {
                    fitTextBoxWidth();
                }
            }
            // The layout is rebuilt before the texture request, because loadBitmapCache sizes the
            // texture from the layout bounds through obtainSizeRect.
            textRenderer.updateLayout();
            // With force set, requestTextureSize runs the texture task directly on this thread
            // instead of starting it.
            loadBitmapCache(force);
            invalidate();
        }
    }

    /**
     * When set, drawText puts a quarter-size mask bitmap between the background and the text.
     */
    private boolean useSystemEmoji;
    /**
     * Invalidates the layer and runs a refresh that was requested while refreshing.
     */
    private final ThreadUtils.UiRunnable refreshRunnable;
    /**
     * Loads the bitmap cache without forcing it.
     */
    private final ThreadUtils.UiRunnable refreshRunnable2;
    /**
     * Font loader task
     */
    private final ThreadUtils.NamedTask fontLoader;

    /**
     * Paint for the emoji mask bitmap
     */
    private final Paint bitmapPaint;

    private TextStickerConfig getTextSettingsState() {
        return settings.getRequireStickerConfig();
    }

    /**
     * Draws the text of the worker into the canvas.
     *
     * @param canvas     the target canvas
     * @param config     the text style
     * @param workerSafe the text layout worker
     */
    public synchronized void drawText(Canvas canvas, TextStickerConfig config,
            TextRenderer.WorkerSafe workerSafe) {


        // drawText is synchronized, so the texture task and the direct drawing in
        // onRequestedRender never draw through it at the same time. The worker's paint is changed
        // below, and its style and xfermode are set back before the final pass.
        TextPaint paint = workerSafe.getTextPaint();
        fillPaint.setColor(config.getBackgroundColor());

        MultiRect rect = workerSafe.obtainBounds();
        canvas.save();
        try {

            // Moves the bounds' top-left corner to the canvas origin. The caller's scale or matrix
            // then maps the box onto its target.
            canvas.translate(-rect.getLeft(), -rect.getTop());

            // The background colour fills the whole text box before any glyph is drawn.
            canvas.drawRect(rect, fillPaint);

            if (useSystemEmoji) {
                // Draw a mask at a quarter of the size
                Bitmap maskBmp = Bitmap.createBitmap(MathKt.roundToInt(rect.getWidth() / 4f), MathKt.roundToInt(rect.getHeight() / 4f), Bitmap.Config.ARGB_8888);
                // The mask canvas is scaled by a quarter, so content in layout units lands at
                // quarter size. For example, a 400 x 120 box gives a 100 x 30 mask.
                Canvas maskCanvas = new Canvas(maskBmp);
                maskCanvas.save();
                maskCanvas.scale(1f / 4, 1f / 4);
                maskCanvas.translate(-rect.getLeft(), -rect.getTop());

                paint.setColor(Color.WHITE);


                // The first pass draws white glyphs with the worker's true flag. The second pass
                // uses DST_OUT and erases wherever the stroked glyphs land. Its stroke width of 2
                // * 4 = 8 layout units is 2 pixels in the quarter-size mask.
                workerSafe.draw(maskCanvas, true);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(2 * 4);
                workerSafe.draw(maskCanvas, false);
                // Plain fill without an xfermode is restored so the final text pass draws
                // normally.
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(null);
                maskCanvas.restore();

                // The null source rect stretches the whole mask over the full box. bitmapPaint
                // filters it while it is scaled up by four.
                canvas.drawBitmap(maskBmp, null, rect, bitmapPaint);
            }
            // The bounds were only needed for the fill, the mask size and the mask placement, so
            // they go back to the pool before the final pass.
            rect.recycle();


            // The final text pass in the config colour sits on top of the background and the mask.
            // The finally block undoes the translate even if drawing throws.
            paint.setColor(config.getColor());
            workerSafe.draw(canvas, false);
        } finally {
            canvas.restore();
        }
    }

    /**
     * Stores the clamped texture size and starts the texture task if the size changed.
     */
    public void requestTextureSize(int width, int height, boolean force) {
        // Runs only if forced or isInitialized() holds, and never while hasNoState() holds. In that case refreshing is
        // not cleared here.
        if ((force || isInitialized()) && !hasNoState()) {
            // Example: a width of 3000 becomes 2048, and a width of 50 becomes 128.
            int clampedWidth = ClampKt.clamp(width, 128, 2048);
            int clampedHeight = ClampKt.clamp(height, 128, 2048);
            // The raw requested size is compared with the stored clamped size. Example: with a
            // stored width of 400, a request of 500 differs by 100 and is ignored, while 600
            // differs by 200 and redraws.
            boolean hasNoSize = lastSize[0] == 0 || lastSize[1] == 0;
            boolean widthChanged = 128 < Math.abs(width - lastSize[0]);
            boolean heightChanged = 128 < Math.abs(height - lastSize[1]);
            if (!hasNoSize && !widthChanged && !heightChanged) {
                // No redraw is needed, so refreshing is cleared here. Otherwise later non-forced
                // refreshes would only be marked as pending.
                refreshing = false;
            } else {
                lastSize[0] = clampedWidth;
                lastSize[1] = clampedHeight;
                // bitmapSize is what TextureRenderTask reads when it sizes and scales the texture.
                bitmapSize[0] = clampedWidth;
                bitmapSize[1] = clampedHeight;
                // A forced request calls run() directly; otherwise the task is started through
                // start().
                if (force) {
                    // The task runs synchronously on the calling thread. start() hands it to the
                    // task's own execution instead.
                    textureRefresher.run();
                } else {
                    textureRefresher.start();
                }
            }
        }
    }

    public void loadBitmapCache(boolean force) {
        // Reads as (!force && !isInitialized()) || hasNoState(): while hasNoState() holds, no texture is requested even when
        // forced.
        if (!force && !isInitialized() || hasNoState()) {
            refreshing = false;
        } else {
            // The destination rect at the current transformation gives the size of the box in
            // pixels. It is rounded into the requested texture size and then returned to the pool.
            MultiRect size = obtainSpriteDestinationRect(getTransformation());
            requestTextureSize(MathKt.roundToInt(size.getWidth()), MathKt.roundToInt(size.getHeight()), force);
            size.recycle();
        }
    }

    private void loadBitmapCache() {
        loadBitmapCache(false);
    }

    /**
     * Sets the width of the text layout from the sprite vector.
     */
    public final void applyFixedTextSize() {
        PooledVector vector = obtainSpriteTransform(getTransformation());
        // Derives the layout width from the sprite values on a 1000 scale. For example, getWidth() = 300
        // and getSize() = 1500 give 200.
        textRenderer.setWidth(MathKt.roundToInt(vector.getWidth() * 1000.0F / vector.getSize()));
        vector.recycle();
    }

    /**
     * Places the text in the center of the canvas and fits the box width.
     */
    protected void applyAutoFitWidth() {
        // Each object added to the pool is returned by the single pool.recycle() at the end.
        ObjectPool pool = ObjectPool.Companion.obtain();
        MultiRect canvasRect = getShowState().getCanvasRectCopy();
        pool.getRecycler().track(canvasRect);
        pool.add(canvasRect);
        PooledVector vector = obtainSpriteTransform(getTransformation());
        pool.getRecycler().track(vector);
        pool.add(vector);
        // Example: a 1000 x 600 canvas gives a centred sprite of width 450 (0.75 of 600), size 30
        // (0.05 of 600) and rotation 0.
        vector.setFromCenter(canvasRect.centerX(), canvasRect.centerY(), 0.75F * Math.min(canvasRect.getWidth(), canvasRect.getHeight()),
                Math.min(canvasRect.getWidth(), canvasRect.getHeight()) * 0.05F, 0.0F);
        // The new placement is stored in settings in normalized form. A horizontally flipped image
        // then also flips the sticker.
        settings.setStickerTransform(vector.getNormalizedX(), vector.getNormalizedY(), vector.getRotation(), vector.getNormalizedScale(), vector.getNormalizedWidth());
        if (getTransformSettings().isHorizontalFlipped()) {
            settings.flipHorizontally();
        }
        // fitTextBoxWidth reads back the size just stored, so this must come after
        // setStickerTransform.
        fitTextBoxWidth();
        pool.recycle();
    }

    /**
     * Fits the width of the text box to the text and the canvas.
     */
    protected final void fitTextBoxWidth() {
        PooledVector vector = obtainSpriteTransform(getTransformation());
        // textTransform is rebased on the current transformation, so its normalized width uses the
        // same reference as the settings values.
        textTransform.setFromTransformation(getTransformation(), getSpriteRectProvider().width, getSpriteRectProvider().height);
        MultiRect canvasRect = getShowState().getCanvasRectCopy();
        // The sprite scale is getSize() per 1000, so getSize() = 2000 gives 2. A 1080 px canvas is then laid
        // out as 540 units, and the result is scaled back by 2.
        float scale = vector.getSize() / 1000.0F;
        textTransform.setWidth(textRenderer.fitWidth(MathKt.roundToInt(canvasRect.getWidth() / scale)) * scale);
        canvasRect.recycle();
        // The fitted width is stored as a normalized value, so a later obtainSpriteTransform
        // reproduces it.
        settings.setStickerWidth(textTransform.getNormalizedWidth());
        vector.recycle();
    }

    private MultiRect obtainSizeRect() {
        MultiRect rect;

        // On the UI thread the layout is read directly. Other threads read the bounds through
        // obtainWorkerSafe(), the same accessor TextureRenderTask uses. The caller must recycle
        // the returned rect.
        if (ThreadUtils.thisIsUiThread()) {
            rect = MultiRect.obtainEmpty();
            textRenderer.getBounds(rect);
        } else {
            TextRenderer.WorkerSafe workerSafe = textRenderer.obtainWorkerSafe();
            rect = MultiRect.obtainEmpty();
            workerSafe.getBounds(rect);
        }
        return rect;
    }

    /**
     * Returns a new rect centred on the origin, widened by the handle size and scaled by getSize() /
     * 1000. The caller releases it with recycle().
     */
    public MultiRect obtainSpriteDestinationRect(Transformation transformation) {
        PooledVector vector = obtainSpriteTransform(transformation);
        float scale = vector.getSize() / 1000.0F;
        MultiRect rect = obtainSizeRect();
        // With bounds from 0,0 to 200,50, the offset gives -100,-25 to 100,25. The handle size
        // then widens the box, and the size factor scales it.
        rect.offset(-rect.getRight() / 2, -rect.getBottom() / 2);
        rect.expand(getHandleSize());
        rect.scaleSize(scale);
        vector.recycle();
        return rect;
    }

    public Transformation obtainSpriteMatrix() {
        // A null transformation gives the sprite in its own space. The centre, the optional mirror
        // and the rotation are applied in that order, and callers append their own transform with
        // postConcat.
        PooledVector vector = obtainSpriteTransform(null);
        Transformation matrix = Transformation.obtain();
        matrix.postTranslate(vector.getCenterX(), vector.getCenterY());
        if (settings.isHorizontalMirrored()) {
            matrix.postScale(-1.0F, 1.0F, vector.getCenterX(), vector.getCenterY());
        }
        matrix.postRotate(vector.getRotation(), vector.getCenterX(), vector.getCenterY());
        vector.recycle();
        return matrix;
    }

    /**
     * Same box as obtainSpriteDestinationRect but on the getScale() scale and at getX(),getY(). Without
     * rotation the screen bounds are taken before turning the box.
     */
    public MultiRect obtainSpriteScreenBounds(boolean withRotation) {
        PooledVector vector = obtainSpriteTransform(getTransformation());
        MultiRect rect = obtainSizeRect();
        float scale = vector.getScale() / 1000.0F;
        rect.offset(-rect.getRight() / 2, -rect.getBottom() / 2);
        rect.expand(getHandleSize());
        rect.scaleSize(scale);
        // The box is centred on the origin again after expanding and scaling. The matrix
        // translation alone then places it at getX(),getY().
        rect.offset(-rect.centerX(), -rect.centerY());
        Transformation matrix = Transformation.obtain();
        matrix.postTranslate(vector.getX(), vector.getY());
        if (settings.isHorizontalMirrored()) {
            matrix.postScale(-1.0F, 1.0F, vector.getX(), vector.getY());
        }
        // Without rotation the result is the box before it is turned. draw passes both forms to
        // the snap guides.
        if (withRotation) {
            matrix.postRotate(vector.getRotationAngle(), vector.getX(), vector.getY());
        }
        matrix.mapRect(rect);
        matrix.recycle();
        vector.recycle();
        return rect;
    }

    /**
     * The returned transform is owned by the caller and has to be released with recycle().
     */
    public PooledVector obtainSpriteTransform(Transformation transformation) {
        PooledVector vector = PooledVector.Companion.obtain();
        // The transformation sets the frame first, and setFromText then applies the stored sticker
        // values on top of it.
        vector.setFromTransformation(transformation, getSpriteRectProvider().width, getSpriteRectProvider().height);
        vector.setFromText(settings.getStickerX(), settings.getStickerY(), settings.getStickerWidth(), settings.getStickerTextSize(), settings.getStickerRotation());
        return vector;
    }

    private void updateTransformState() {
        obtainSpriteDestinationRect(getTransformation());
        PooledVector vector = PooledVector.Companion.obtain();
        vector.setFromTransformation(getTransformation(), getSpriteRectProvider().width, getSpriteRectProvider().height);
        vector.setFromText(settings.getStickerX(), settings.getStickerY(), settings.getStickerWidth(), settings.getStickerTextSize(), settings.getStickerRotation());
        MultiRect unusedRect = MultiRect.obtainEmpty();
        // The frame gets the same centre and rotation that obtainSpriteMatrix uses, plus the
        // destination rect's size, so its handles sit on the drawn box.
        elementTouchHandler.setParentTransform(getTransformation());
        elementTouchHandler.setPosition(vector.getCenterX(), vector.getCenterY());
        elementTouchHandler.setRotation(vector.getRotation());
        unusedRect.recycle();
        MultiRect size = obtainSpriteDestinationRect(getTransformation());
        elementTouchHandler.setContentSize(size.width(), size.height());
        size.recycle();
        vector.recycle();
    }

    @Override
    public void onShowStateChanged(EditorShowState showState) {
        super.onShowStateChanged(showState);
    }

    @Override
    protected void onInitialized() {
        // Runs refreshTexture(true) on the main thread through ThreadUtils.runAsync, ignoring any refresh already
        // running.
        ThreadUtils.runAsync(() -> {
            refreshTexture(true);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onRequestedRender(OperatorSource requested) {
        // Objects registered with pool.add are released together by pool.recycle(). Every exit from this
        // method must call it once.
        ObjectPool pool = ObjectPool.Companion.obtain();
        // Requests whose isFlipped() holds take the preview path, which reuses the cached texture.
        // Any other request redraws the text at the region's resolution.
        boolean isPreview = requested.isFlipped() && !hasNoState();
        MultiRect region = requested.getCrop();
        MultiRect destinationRect = obtainSpriteDestinationRect(requested.getTransform());
        pool.getRecycler().track(destinationRect);
        pool.add(destinationRect);
        // A preview with no texture yet draws nothing; it only returns the pooled objects.
        if (hasTexture || !isPreview) {
            MultiRect cropRect = getTransformSettings().getCropRect(requested.getTransform());
            pool.getRecycler().track(cropRect);
            pool.add(cropRect);
            Transformation matrix = obtainSpriteMatrix();
            pool.getRecycler().track(matrix);
            pool.add(matrix);
            // The matrix now maps sprite space into the requested output space.
            matrix.postConcat(requested.getTransform());
            if (isPreview) {
                getTextureRenderer().render(destinationRect, matrix, region);
                getTextureRenderer().clip(destinationRect, matrix, cropRect);
                // Posts a non-forced loadBitmapCache to the UI thread. The cached texture is
                // redrawn there only if the on-screen size moved by more than 128.
                refreshRunnable2.postOnUi();
            } else {
                // The layout is rebuilt through the worker object, because this pass may run off
                // the UI thread.
                TextRenderer.WorkerSafe workerSafe = textRenderer.obtainWorkerSafe();
                workerSafe.updateLayout();
                getTextureRenderer().render(region, null, region);
                getTextureRenderer().clip(region, null, cropRect);
                // Placeholder corners; getShape below overwrites both arrays.
                float[] boundsPoints = {-1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, -1.0F};
                float[] destinationPoints = {-1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, -1.0F};
                Transformation textMatrix = pool.track(Transformation.obtain());
                MultiRect bounds = workerSafe.obtainBounds();
                pool.getRecycler().track(bounds);
                pool.add(bounds);
                // The bounds are moved to the origin, matching the translate in drawText.
                bounds.offset(-bounds.getLeft(), -bounds.getTop());
                bounds.getShape(boundsPoints);
                destinationRect.getShape(destinationPoints);
                // Maps the four corners of the text bounds onto the destination rect. The sprite
                // matrix then places the result, and the region's top-left becomes the texture
                // origin. Example: 200 x 50 bounds onto a 432 x 132 rect scale by 2.16 and 2.64.
                textMatrix.setPolyToPoly(boundsPoints, 0, destinationPoints, 0, 4);
                textMatrix.postConcat(matrix);
                textMatrix.postTranslate(-region.getLeft(), -region.getTop());
                // A region of at most 1 x 1 keeps the existing texture instead of redrawing it.
                if (region.getWidth() > 1 || region.getHeight() > 1) {
                    CanvasTexture texture = getTextureHolder();
                    texture.setSize(MathKt.roundToInt(region.getWidth()), MathKt.roundToInt(region.getHeight()));
                    Canvas canvas = texture.acquireCanvas();
                    if (canvas != null) {
                        try {
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            canvas.setMatrix(textMatrix);
                            drawText(canvas, settings.getRequireStickerConfig(), workerSafe);
                        } finally {
                            texture.releaseCanvas();
                        }
                    } else {
                        // Without a canvas the layer is hidden. The pool is recycled before this
                        // early return, since the call at the end is skipped.
                        hide();
                        pool.recycle();
                        return;
                    }
                }
            }
            // The crop rect is expressed relative to the region. Example: a 1000 x 500 region with
            // an 800 x 400 crop centred at 500,250 gives centre 0.5,0.5, ratios 0.8 and 0.8, and
            // aspect 2.
            float centerX = cropRect.centerX() / region.getWidth();
            float centerY = cropRect.centerY() / region.getHeight();
            float aspect = region.getWidth() / region.getHeight();
            float widthRatio = cropRect.getWidth() / region.getWidth();
            float heightRatio = cropRect.getHeight() / region.getHeight();
            // Clearing hasTexture makes later preview passes skip drawing until TextureRenderTask
            // redraws the texture.
            if (!getTextureHolder().isReady()) {
                hide();
                hasTexture = false;
            } else {
                GlRenderUtils.useExternalTexture(getSpriteTransformInternal(), getTextureHolder().isShared(), null, 0, 6, null);
                GlRect layerRect = getTextureRenderer();
                StickerProgram program = getSpriteTransformInternal();
                layerRect.useProgram(program);
                // The program gets the texture, the layer's colour matrix, the outside colour and
                // the crop values computed above, before the rect is drawn.
                program.setTexture(getTextureHolder());
                program.setColorMatrix(settings.colorMatrix());
                program.setOutsideColor(OUTSIDE_COLOR_RGBA);
                program.setAspectRatio(aspect);
                program.setCropRect(centerX, centerY, widthRatio, heightRatio);
                layerRect.beginDraw();
                layerRect.endDraw();
            }
        }
        pool.recycle();
    }

    @Override
    public void onReset() {
        super.onReset();
        // Clearing both flags lets the next refresh run at once and redraw the texture at whatever
        // size is requested.
        refreshing = false;
        lastSize[0] = 0;
        lastSize[1] = 0;
        invalidate();
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Guides and handles are drawn only while placement is enabled. The snap guides get both
        // the unrotated and the rotated screen bounds.
        if (settings.isPlacementEnabled()) {
            ObjectPool pool = ObjectPool.Companion.obtain();
            MultiRect rectCanvas = obtainSpriteScreenBounds(false);
            pool.getRecycler().track(rectCanvas);
            pool.add(rectCanvas);
            MultiRect rectSprite = obtainSpriteScreenBounds(true);
            pool.getRecycler().track(rectSprite);
            pool.add(rectSprite);
            PooledVector spriteVector = obtainSpriteTransform(getTransformation());
            pool.getRecycler().track(spriteVector);
            pool.add(spriteVector);
            MultiRect canvasRectCopy = getShowState().getCanvasRectCopy();
            pool.getRecycler().track(canvasRectCopy);
            pool.add(canvasRectCopy);
            snapHelper.drawGuides(canvas, spriteVector, rectCanvas, rectSprite, canvasRectCopy);
            pool.recycle();

            // The frame is repositioned from the current settings before it is drawn, so it
            // follows changes made since the last gesture.
            updateTransformState();

            elementTouchHandler.draw(canvas);
        }
    }

    /**
     * @param rect the rectangle
     */
    @Override
    public void onBoundsChanged(Rect rect) {
        // A bounds change rebuilds the layout from the settings and may re-centre the sticker
        // through applyAutoFitWidth.
        applyTextSettings();
    }

    @Override
    public void onInputEvent(UiEvent event) {
        // The pool is recycled once at the end, after every branch below.
        ObjectPool pool = ObjectPool.Companion.obtain();

        if (settings.isPlacementEnabled()) {
            // The handles are refreshed first, so findChildAtPoint tests the box as it is drawn
            // now.
            updateTransformState();

            spriteTransform.setFromTransformation(getTransformation(), getSpriteRectProvider().width, getSpriteRectProvider().height);
            textTransform.setFromTransformation(getTransformation(), getSpriteRectProvider().width, getSpriteRectProvider().height);
            touchTransform.setFromTransformation(getTransformation(), getSpriteRectProvider().width, getSpriteRectProvider().height);

            MultiRect spriteRect = obtainSpriteScreenBounds(true);
            pool.getRecycler().track(spriteRect);
            pool.add(spriteRect);

            EditorShowState showState = getShowState();
            Transformation transformation = getTransformation();
            // The pooled rect is mapped through the show state. It limits where the sprite centre
            // may move and bounds the snapping.
            MultiRect limitRect = MultiRect.obtainFromPool(pool);
            showState.mapRect(transformation, limitRect);
            if (event.hasClickedDown()) {
                //First Touch
                spriteTransform.setFromText(settings.getStickerX(), settings.getStickerY(), settings.getStickerWidth(), settings.getStickerTextSize(), settings.getStickerRotation());

                TouchableElement element = elementTouchHandler.findChildAtPoint(event.getScreenEvent().getPosition(0));
                // Dragging an adjust handle resizes the text box instead of moving it. The touch
                // transform is anchored at the handle position with the current getStickerWidth() value.
                if (element != null && element.getAdjust() == DualLineFrame.ELEMENT_ADJUST) {
                    elementAdjusting = true;
                    spriteTouched = true;
                    PooledVector elementTransform = elementTouchHandler.obtainScreenVector();
                    // The handle point is converted to screen coordinates and stored as the resize
                    // anchor.
                    PooledVector.setFromPointDefault(elementTransform, element.getX(), element.getY(), 0.0F, 4, null);
                    PooledVector.setFromPositionDefault(touchTransform, elementTransform.getX(), elementTransform.getY(), 0.0F, 0.0F, 12, null);
                    elementTransform.recycle();
                    touchTransform.setNormalizedWidth(settings.getStickerWidth());
                } else {
                    elementAdjusting = false;
                    // Touching a CornerEdge counts as touching the sprite. Touches elsewhere move
                    // it without repositioning the event.
                    spriteTouched = (element instanceof CornerEdge);
                }
                if (spriteTouched) {
                    lastTouchX = spriteTransform.getX();
                    lastTouchY = spriteTransform.getY();
                    // The event is placed at the sprite centre, so transform differences are
                    // measured from there.
                    event.getScreenEvent().setPosition(lastTouchX, lastTouchY);
                }

                UiEvent.TransformDiff gestureResult = event.getScreenEvent().obtainTransformDifference();
                pool.getRecycler().track(gestureResult);
                pool.add(gestureResult);

                // The local named scale holds the gesture rotation. It is what snapStartRotation
                // receives together with the current angle.
                float scale = gestureResult.rotation;
                PooledVector.setFromPositionDefault(spriteTransform,
                        snapHelper.snapStartX(spriteTransform.getX(), limitRect, spriteRect),
                        snapHelper.snapStartY(spriteTransform.getY(), limitRect, spriteRect),
                        0.0F,
                        snapHelper.snapStartRotation(spriteTransform.getRotationAngle(), scale),
                        4, null);
                // Snap state starts fresh at every touch-down and is cleared again on release.
                snapHelper.reset();
            } else if (event.isRelease()) {
                snapHelper.reset();
            } else {
                if (spriteTouched) {
                    event.getScreenEvent().setPosition(lastTouchX, lastTouchY);
                }

                if (elementAdjusting) {
                    UiEvent.TransformDiff gestureResult = event.getScreenEvent().obtainTransformDifference();
                    // The scale delta is measured around the resize anchor and then doubled.
                    // Example: a delta of 15 with a width of 300 gives 330.
                    float r = GestureUtils.getScaleDelta(gestureResult,
                            touchTransform.getX(), touchTransform.getY());
                    float gestureRotation = r * 2;
                    float a = touchTransform.getWidth() + gestureRotation;

                    // Text height in screen units, on the same 1000 scale as the sprite: getLineHeight() * getSize()
                    // / 1000.
                    float maxLineHeight = textRenderer.getLineHeight() * spriteTransform.getSize() / 1000f;

                    // The width never drops below one line of text. Example: line height 40 and
                    // size 1500 give a minimum of 60, so 45 becomes 60.
                    textTransform.setWidth(MathUtils.max(a, maxLineHeight));
                    settings.setStickerWidth(textTransform.getNormalizedWidth());
                    gestureResult.recycle();
                    // The layout width is recomputed from the new stored width. The next texture
                    // refresh then wraps the text to it.
                    applyFixedTextSize();
                } else {
                    //Move mode
                    textTransform.setFromCenter(spriteTransform.getX(), spriteTransform.getY(),
                            spriteTransform.getWidth(), spriteTransform.getScale(), spriteTransform.getRotationAngle());

                    UiEvent.TransformDiff gestureResult = event.getScreenEvent().obtainTransformDifference();
                    pool.getRecycler().track(gestureResult);
                    pool.add(gestureResult);

                    textTransform.translate(gestureResult.xDiff, gestureResult.yDiff);
                    textTransform.setWidth(textTransform.getWidth() * gestureResult.scale);
                    textTransform.setSize(textTransform.getScale() * gestureResult.scale);

                    // The third argument is true for multi-pointer gestures or drags that touched
                    // the sprite.
                    float scale = snapHelper.snapMoveScale(textTransform.getRotationAngle() + gestureResult.angleDelta,
                            gestureResult.rotation,
                            event.getPointerCount() > 1 || spriteTouched);

                    textTransform.setRotation(scale);
                    textTransform.setPosition(
                            snapHelper.snapMoveX(textTransform.getX(), limitRect, spriteRect),
                            snapHelper.snapMoveY(textTransform.getY(), limitRect, spriteRect)
                    );
                    // The snapped position is then clamped into limitRect, so the centre cannot
                    // leave it.
                    textTransform.setPosition(
                            MathUtils.clamp(textTransform.getX(), limitRect.getLeft(), limitRect.getRight()),
                            MathUtils.clamp(textTransform.getY(), limitRect.getTop(), limitRect.getBottom())
                    );

                    settings.setStickerTransform(
                            textTransform.getNormalizedX(),
                            textTransform.getNormalizedY(),
                            textTransform.getRotation(),
                            textTransform.getNormalizedScale(),
                            textTransform.getNormalizedWidth());

                    // While snapping, the snapshot is shifted by the snap offset.
                    if (snapHelper.isSnapping()) {
                        spriteTransform.translate(snapHelper.getSnapX(), snapHelper.getSnapY());
                    }
                }
            }
            invalidate();
        }

        pool.recycle();
    }

    /**
     * @param event the gesture event
     * @return whether the event hits the text
     */
    @Override
    public boolean hitTest(UiEvent event) {
        ObjectPool pool = ObjectPool.Companion.obtain();

        MultiRect rect = obtainSpriteDestinationRect(getTransformation());
        // The hit area is enlarged by density * 10 beyond the drawn sprite, which makes small text
        // easier to grab.
        rect.expand(density * 10);
        pool.getRecycler().track(rect);
        pool.add(rect);

        // The rect is in sprite space. The sprite matrix plus the current transformation map it to
        // screen space, as in the render pass.
        Transformation invert = obtainSpriteMatrix();
        invert.postConcat(getTransformation());
        pool.getRecycler().track(invert);
        pool.add(invert);

        boolean r = event.isInside(0, rect, invert);

        pool.recycle();
        return r;
    }

    @Override
    public void onStateChanged(String event) {
        // Events are ignored until isInitialized() holds. Layout changes trigger a text refresh, while colour,
        // mode and position changes only invalidate.
        if (!isInitialized()) {
            return;
        }

        // Any event not listed here is ignored.
        switch (event) {
            case "TextLayerSettings.BOUNDING_BOX":
            case "TextLayerSettings.CONFIG":
            case "TextLayerSettings.STATE_REVERTED":
                refreshTexture();
                break;
            case "TextLayerSettings.COLOR_FILTER":
            case "TextLayerSettings.EDIT_MODE":
            case "TextLayerSettings.PLACEMENT_INVALID":
            case "TextLayerSettings.POSITION":
                invalidate();
                break;
        }

    }

    /**
     * @param stateHandler The state holding object
     * @param settings     The settings of the text layer
     */
    public TextLayerRenderer(StateHandler stateHandler, TextLayerSettings settings) {
        super(stateHandler);
        this.settings = settings;

        textRenderer = new TextRenderer();
        fillPaint = new Paint();
        elementTouchHandler = new DualLineFrame();

        // The snap settings are copied from the static fields once, here.
        snapHelper = new SnapHelper(
                SNAP_RANGE_IN_DP,
                SNAP_PADDING_LEFT,
                SNAP_PADDING_TOP,
                SNAP_PADDING_RIGHT,
                SNAP_PADDING_BOTTOM,
                SNAP_TO_HORIZONTAL_CENTER,
                SNAP_TO_VERTICAL_CENTER,
                SORTED_ROTATION_SNAP_POINTS);

        // Each GL object is created by its factory on first access, not here.
        glTextureProperty = new GlLazy.Delegate<>(GlTextureFactory.INSTANCE);
        glLayerRectProperty = new GlLazy.Delegate<>(GlLayerRectFactory.INSTANCE);
        glProgramStickerProperty = new GlLazy.Delegate<>(GlProgramStickerFactory.INSTANCE);

        renderLock = new ReentrantLock();
        // The texture task is created once and reused for every texture redraw.
        textureRefresher = new TextureRenderTask(debugTag, debugTag, this);

        // Runs on the UI thread after each texture task. It repaints the layer, then performs a
        // single refresh that was requested while refreshing was set.
        refreshRunnable = new ThreadUtils.UiRunnable() {
            @Override
            public void run() {
                TextLayerRenderer.this.invalidate();
                if (pendingRefresh) {
                    pendingRefresh = false;
                    refreshTexture(false);
                }
            }
        };
        // Posted from the preview render pass so the texture size follows the current on-screen
        // size.
        refreshRunnable2 = new ThreadUtils.UiRunnable() {
            @Override
            public void run() {
                loadBitmapCache();
            }
        };

        String fontLoaderName = "FontLoader_" + System.identityHashCode(this);
        fontLoader = new FontLoaderTask(fontLoaderName, fontLoaderName, this);
        setNeedsDraw(true);

        // Started during construction. When it finishes it posts a non-forced refreshTexture to
        // the main thread.
        fontLoader.start();
        bitmapPaint = new Paint();
        // Filtering smooths the quarter-size emoji mask when drawText scales it up.
        bitmapPaint.setFilterBitmap(true);
    }

    /**
     * This method will apply all changes in settings to the Renderer.
     */
    private void applyTextSettings() {
        TextStickerConfig styleData = settings.getRequireStickerConfig();
        String string = styleData.getText();
        {
            TextRenderer textRenderer = this.textRenderer;
            TextPaint paint = textRenderer.getTextPaint();
            paint.setTypeface(styleData.getTypeface());
            paint.setTextAlign(styleData.getAlign());
            // The text is set with false here; refreshTexture re-applies it with the auto-fit flag
            // when the text or typeface differs.
            textRenderer.setText(string, false, paint);

            useSystemEmoji = ALLOW_SYSTEM_EMOJI && TextRenderer.hasEmoji(string);

            // A set initial position keeps the stored width; otherwise the text is placed at the canvas
            // centre and the width is fitted.
            if (settings.isInitialPositionSet()) {
                // A stored initial position keeps the stored width. Otherwise applyAutoFitWidth
                // re-centres the sticker and fits its width.
                applyFixedTextSize();
            } else {
                applyAutoFitWidth();
            }

            // The layout is rebuilt before the refresh measures it for the texture.
            textRenderer.updateLayout();
        }
        // Non-forced, so it is only marked as pending if a texture refresh is already running.
        refreshTexture();
    }

    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
        // Registers for settings events, which arrive in onStateChanged. The callback is removed
        // again on detach.
        settings.addCallback(this);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
        settings.removeCallback(this);
    }

    @Override
    public boolean initialize() {
        // Resets the refresh state the same way as onReset(), so the texture is rebuilt at the next
        // request.
        refreshing = false;
        lastSize[0] = 0;
        lastSize[1] = 0;
        // Always reports success.
        return true;
    }


    private static final class TransformSettingsProvider implements Function0<TransformSettings> {
        private final TextLayerRenderer renderer;

        TransformSettingsProvider(TextLayerRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public TransformSettings invoke() {
            // Called once by the lazy holder; later calls reuse the state model found here.
            return renderer.getStateHandler().getStateModel(TransformSettings.class);
        }
    }

    private static final class LoadStateProvider implements Function0<LoadState> {
        private final TextLayerRenderer renderer;

        LoadStateProvider(TextLayerRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public LoadState invoke() {
            return renderer.getStateHandler().getStateModel(LoadState.class);
        }
    }

    private static final class GlTextureFactory implements Function0<CanvasTexture> {
        static final GlTextureFactory INSTANCE = new GlTextureFactory();

        @Override
        public CanvasTexture invoke() {
            // A 1 x 1 texture until the texture task sizes it.
            CanvasTexture texture = new CanvasTexture(1, 1);
            // Linear filtering and edge clamping apply to the texture in every size it is later
            // given.
            texture.setFilterWrap(android.opengl.GLES20.GL_LINEAR, android.opengl.GLES20.GL_CLAMP_TO_EDGE);
            return texture;
        }
    }

    private static final class GlLayerRectFactory implements Function0<GlRect> {
        static final GlLayerRectFactory INSTANCE = new GlLayerRectFactory();

        @Override
        public GlRect invoke() {
            return new GlRect();
        }
    }

    private static final class GlProgramStickerFactory implements Function0<StickerProgram> {
        static final GlProgramStickerFactory INSTANCE = new GlProgramStickerFactory();

        @Override
        public StickerProgram invoke() {
            StickerProgram program = new StickerProgram();
            // Text drawn on a canvas has premultiplied alpha.
            program.setPremultiplied(true);
            return program;
        }
    }

    /**
     * Draws the text into the texture at the requested bitmap size, then lets refreshRunnable
     * invalidate the layer and start a refresh that was requested meanwhile.
     */
    private static final class TextureRenderTask extends ThreadUtils.NamedTask {
        private final TextLayerRenderer renderer;

        TextureRenderTask(String name, String logTag, TextLayerRenderer renderer) {
            super(name);
            this.renderer = renderer;
        }

        @Override
        public void run() {
            TextLayerRenderer r = renderer;
            // The lock covers sizing and drawing into the texture.
            r.renderLock.lock();
            try {
                TextRenderer.WorkerSafe workerSafe = r.textRenderer.obtainWorkerSafe();
                CanvasTexture texture = r.getTextureHolder();
                // bitmapSize was stored by requestTextureSize just before this task was run or
                // started.
                texture.setSize(r.bitmapSize[0], r.bitmapSize[1]);
                Canvas canvas = texture.acquireCanvas();
                if (canvas != null) {
                    try {
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        // The text box fills the whole bitmap.
                        MultiRect bounds = workerSafe.obtainBounds();
                        // Example: a 512 x 128 bitmap and 256 x 64 bounds give a scale of 2 on
                        // both axes.
                        canvas.scale(r.bitmapSize[0] / bounds.width(), r.bitmapSize[1] / bounds.height());
                        bounds.recycle();
                        r.drawText(canvas, r.getTextSettingsState(), workerSafe);
                    } finally {
                        texture.releaseCanvas();
                    }
                    // hasTexture is set only when a canvas was obtained and drawn into.
                    r.hasTexture = true;
                }
            } finally {
                // Cleared in finally, so even a failed draw lets later refreshes run instead of
                // staying pending.
                r.refreshing = false;
                r.renderLock.unlock();
            }
            // Posted after the lock is released, so the UI-side refresh it may start does not wait
            // on this task.
            r.refreshRunnable.postOnUi();
        }
    }

    /**
     * Loads the font of the text off the main thread (an external font is copied to a local file
     * first), then refreshes the text with it.
     */
    private static final class FontLoaderTask extends ThreadUtils.NamedTask {
        private final TextLayerRenderer renderer;

        FontLoaderTask(String name, String logTag, TextLayerRenderer renderer) {
            super(name);
            this.renderer = renderer;
        }

        @Override
        public void run() {
            // The returned typeface is discarded; the call is made on this task's thread.
            renderer.getTextSettingsState().getTypeface();
            // Posts a non-forced refresh, which is only marked as pending if a texture refresh is
            // running.
            ThreadUtils.runOnMainThread(renderer::refreshTexture);
        }
    }

    private final class ImageSizeProvider extends Lambda<ImageSize> implements Function0<ImageSize> {
        ImageSizeProvider() {
            super(0);
        }

        @Override
        public final ImageSize invoke() {
            // The size is read once, when spriteRectLazy is first used.
            return getLoadState().getSourceSize();
        }
    }


}
