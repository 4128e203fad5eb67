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

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.a0;
import ly.img.android.pesdk.utils.h0;
import ly.img.android.pesdk.utils.z;

@SuppressLint("ViewConstructor")
public class TextLayerRenderer extends ly.img.android.pesdk.backend.layer.base.d
        implements ly.img.android.pesdk.backend.model.state.manager.d {
    /**
     * The order must match the indices used by the getters: 0 texture, 1 layer rect, 2 sticker
     * program.
     */
    static final KProperty[] PROPERTIES =
            {Reflection.property1(new PropertyReference1Impl(TextLayerRenderer.class, "glTexture", "getGlTexture()Lly/img/android/opengl/textures/GlCanvasTexture;", 0)),
                    Reflection.property1(new PropertyReference1Impl(TextLayerRenderer.class, "glLayerRect", "getGlLayerRect()Lly/img/android/opengl/canvas/GlLayerRect;", 0)),
                    Reflection.property1(new PropertyReference1Impl(TextLayerRenderer.class, "glProgramSticker", "getGlProgramSticker()Lly/img/android/pesdk/backend/opengl/programs/GlProgramStickerDraw;", 0))};

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}
    }

    /**
     * Read at every refresh with changed text or typeface. A change here takes effect at the next
     * such refresh.
     */
    public static boolean BOUNDING_BOX_WIDTH_AUTO_FIT = true;
    /**
     * RGBA color handed to the sticker program as outside color.
     */
    public static float[] OUTSIDE_COLOR_RGBA = {24 / 255f, 24 / 255f, 24 / 255f, 1f};

    /**
     * The snap values below are passed to snapHelper in the constructor, so changing them only
     * affects renderers created afterwards.
     */
    public static float SNAP_RANGE_IN_DP = 10;
    public static float SNAP_PADDING_TOP = 0.05f;
    public static float SNAP_PADDING_LEFT = 0.05f;
    public static float SNAP_PADDING_RIGHT = 0.05f;
    public static float SNAP_PADDING_BOTTOM = 0.05f;

    public static boolean SNAP_TO_VERTICAL_CENTER = true;
    public static boolean SNAP_TO_HORIZONTAL_CENTER = true;

    /**
     * Snap point lists must stay sorted ascending. Both 0 and 360 are present so angles close to a
     * full turn can snap too.
     */
    public static float[] SORTED_ROTATION_SNAP_POINTS_90 = {
            0,
            90,
            180,
            270,
            360
    };
    public static float[] SORTED_ROTATION_SNAP_POINTS_45;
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

    private final TextLayerSettings settings;

    private final Paint fillPaint;

    private final Lazy transformSettingsLazy = LazyKt.lazy(new TransformSettingsProvider(this));
    private TransformSettings getTransformSettings() {
        return (TransformSettings) this.transformSettingsLazy.getValue();
    }


    private final Lazy loadStateLazy = LazyKt.lazy(new LoadStateProvider(this));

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
    private final ly.img.android.pesdk.backend.text.b textRenderer;

    private final ly.img.android.pesdk.ui.p.a elementTouchHandler;

    /**
     * Handle size is a fifth of textRenderer.i(); it grows the sprite rects in both the drawing
     * and the hit test.
     */
    private float getHandleSize() {
        return textRenderer.i() / 5;
    }

    private a0 textTransform = new a0(false, 1, null);
    private a0 spriteTransform = new a0(false, 1, null);
    private a0 touchTransform = new a0(false, 1, null);

    private final Lazy spriteRectLazy = LazyKt.lazy(new ImageSizeProvider());
    private ly.img.android.v.c.e.d getSpriteRectProvider() {
        return (ly.img.android.v.c.e.d) this.spriteRectLazy.getValue();
    }


    private float lastTouchX;
    private float lastTouchY;

    private final ly.img.android.pesdk.backend.model.state.layer.a snapHelper;

    private final ly.img.android.pesdk.backend.layer.base.e_2.a glTextureProperty;
    private ly.img.android.u.h.b getTextureHolder() {
        return (ly.img.android.u.h.b) this.glTextureProperty.b(this, PROPERTIES[0]);
    }
    private final ly.img.android.pesdk.backend.layer.base.e_2.a glLayerRectProperty;
    private ly.img.android.u.e.f_2 getTextureRenderer() {
        return (ly.img.android.u.e.f_2) this.glLayerRectProperty.b(this, PROPERTIES[1]);
    }
    private final ly.img.android.pesdk.backend.layer.base.e_2.a glProgramStickerProperty;
    private ly.img.android.v.c.f.a.a0 getSpriteTransformInternal() {
        return (ly.img.android.v.c.f.a.a0) this.glProgramStickerProperty.b(this, PROPERTIES[2]);
    }

    private final ReentrantLock renderLock;

    private LoadState getLoadState() {
        return (LoadState) this.loadStateLazy.getValue();
    }

    /**
     * Renders the text texture, started from {@link #requestTextureSize(int, int, boolean)}
     */
    private final ThreadUtils.f_2 textureRefresher;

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

    private void refreshTexture() {
        refreshTexture(false);
    }

    /**
     * Applies the text settings to the text layout and reloads the texture.
     *
     * @param force If set to <tt>true</tt> the texture will be updated even while a refresh is running.
     */
    public void refreshTexture(boolean force) {
        // A refresh requested while another runs is only flagged here; refreshRunnable starts it
        // once the running one has finished. Passing force skips this and always starts a new
        // refresh.
        if (refreshing && !force) {
            pendingRefresh = true;
        } else {
            refreshing = true;
            // Zeroing the last size makes the next requestTextureSize call see "no size" and
            // always start the texture task, even if the sprite size has not changed.
            lastSize[0] = 0;
            lastSize[1] = 0;
            TextPaint paint = textRenderer.j();
            boolean typefaceChanged = !Objects.equals(paint.getTypeface(), getTextSettingsState().g());
            boolean textChanged = !Objects.equals(textRenderer.l(), getTextSettingsState().f());
            if (textChanged) {
                useSystemEmoji = ALLOW_SYSTEM_EMOJI && ly.img.android.pesdk.backend.text.b.C(getTextSettingsState().f());
            }
            paint.setTextAlign(getTextSettingsState().a());
            // With the same typeface and text, the paint and layout keep their content and only
            // the width is recomputed.
            if (!typefaceChanged && !textChanged) {
                // A negative value selects fitting the box width to the text; zero or positive
                // keeps the stored width and only rescales the layout.
                if (!(settings.p1() < 0)) {
                    applyFixedTextSize();
                } else {
                    fitTextBoxWidth();
                }
            } else {
                paint.setTypeface(getTextSettingsState().g());
                textRenderer.p(BOUNDING_BOX_WIDTH_AUTO_FIT);
                textRenderer.y(getTextSettingsState().f(), BOUNDING_BOX_WIDTH_AUTO_FIT);
                if (!BOUNDING_BOX_WIDTH_AUTO_FIT) {
                    applyFixedTextSize();
                } else {
                    fitTextBoxWidth();
                }
            }
            textRenderer.t();
            loadBitmapCache(force);
            C();
        }
    }

    private boolean useSystemEmoji;
    /**
     * Invalidates the layer and runs a refresh that was requested while refreshing.
     */
    private final ThreadUtils.e_2 refreshRunnable;
    /**
     * Loads the bitmap cache without forcing it.
     */
    private final ThreadUtils.e_2 refreshRunnable2;
    /**
     * Font loader task
     */
    private final ThreadUtils.g_2 fontLoader;

    /**
     * Paint for the emoji mask bitmap
     */
    private final Paint bitmapPaint;

    private ly.img.android.v.c.e.f.k_2 getTextSettingsState() {
        return settings.j1();
    }

    /**
     * Draws the text of the worker into the canvas.
     *
     * @param canvas     the target canvas
     * @param config     the text style
     * @param workerSafe the text layout worker
     */
    public synchronized void drawText(Canvas canvas, ly.img.android.v.c.e.f.k_2 config,
            ly.img.android.pesdk.backend.text.b.b_2 workerSafe) {


        TextPaint paint = workerSafe.e();
        fillPaint.setColor(config.c());

        ly.img.android.v.c.e.e.c rect = workerSafe.h();
        canvas.save();
        try {

            // Moves the text bounds to the origin so the background rect and the glyphs start at
            // 0,0 of the canvas.
            canvas.translate(-rect.b0(), -rect.g0());

            canvas.drawRect(rect, fillPaint);

            if (useSystemEmoji) {
                // Draw a mask at a quarter of the size
                Bitmap maskBmp = Bitmap.createBitmap(MathKt.roundToInt(rect.h0() / 4f), MathKt.roundToInt(rect.Z() / 4f), Bitmap.Config.ARGB_8888);
                Canvas maskCanvas = new Canvas(maskBmp);
                maskCanvas.save();
                maskCanvas.scale(1f / 4, 1f / 4);
                maskCanvas.translate(-rect.b0(), -rect.g0());

                paint.setColor(Color.WHITE);


                workerSafe.b(maskCanvas, true);
                // The second pass erases the glyphs, widened by the stroke, from the first pass. A
                // stroke of 2 * 4 under the 1/4 scale is 2 mask pixels.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeWidth(2 * 4);
                workerSafe.b(maskCanvas, false);
                // Style and xfermode are reset before the final pass, so the real text is drawn
                // with normal compositing in FILL style.
                paint.setStyle(Paint.Style.FILL);
                paint.setXfermode(null);
                maskCanvas.restore();

                canvas.drawBitmap(maskBmp, null, rect, bitmapPaint);
            }
            // The bounds object is released here and must not be used after this line.
            rect.c();


            paint.setColor(config.d());
            workerSafe.b(canvas, false);
        } finally {
            canvas.restore();
        }
    }

    /**
     * Stores the clamped texture size and starts the texture task if the size changed.
     */
    public void requestTextureSize(int width, int height, boolean force) {
        // Runs only if forced or H() holds, and never while A() holds. In that case refreshing is
        // not cleared here.
        if ((force || H()) && !A()) {
            // Both sides are clamped to 128..2048, so a 3000 x 60 request becomes 2048 x 128.
            int clampedWidth = ly.img.android.pesdk.utils.k_2.a(width, 128, 2048);
            int clampedHeight = ly.img.android.pesdk.utils.k_2.a(height, 128, 2048);
            boolean hasNoSize = lastSize[0] == 0 || lastSize[1] == 0;
            // Changes of 128 px or less are ignored. With a stored 1000 x 500, a request of 1100 x
            // 500 does not start the task.
            boolean widthChanged = 128 < Math.abs(width - lastSize[0]);
            boolean heightChanged = 128 < Math.abs(height - lastSize[1]);
            if (!hasNoSize && !widthChanged && !heightChanged) {
                // Clearing the flag lets the next refreshTexture run at once instead of being
                // deferred.
                refreshing = false;
            } else {
                lastSize[0] = clampedWidth;
                lastSize[1] = clampedHeight;
                bitmapSize[0] = clampedWidth;
                bitmapSize[1] = clampedHeight;
                // A forced request calls run() directly; otherwise the task is started through
                // c().
                if (force) {
                    textureRefresher.run();
                } else {
                    textureRefresher.c();
                }
            }
        }
    }

    public void loadBitmapCache(boolean force) {
        // Reads as (!force && !H()) || A(): while A() holds, no texture is requested even when
        // forced.
        if (!force && !H() || A()) {
            refreshing = false;
        } else {
            ly.img.android.v.c.e.e.c size = obtainSpriteDestinationRect(w());
            requestTextureSize(MathKt.roundToInt(size.h0()), MathKt.roundToInt(size.Z()), force);
            size.c();
        }
    }

    private void loadBitmapCache() {
        loadBitmapCache(false);
    }

    /**
     * Sets the width of the text layout from the sprite vector.
     */
    public final void applyFixedTextSize() {
        a0 vector = obtainSpriteTransform(w());
        // Derives the layout width from the sprite values on a 1000 scale. For example, W() = 300
        // and Q() = 1500 give 200.
        textRenderer.B(MathKt.roundToInt(vector.W() * 1000.0F / vector.Q()));
        vector.c();
    }

    /**
     * Places the text in the center of the canvas and fits the box width.
     */
    protected void applyAutoFitWidth() {
        ly.img.android.v.c.e.e.g_2 pool = (ly.img.android.v.c.e.e.g_2) ly.img.android.v.c.e.e.g_2.Companion.a();
        ly.img.android.v.c.e.e.c canvasRect = p().e1();
        pool.b().x(canvasRect);
        pool.l(canvasRect);
        a0 vector = obtainSpriteTransform(w());
        pool.b().x(vector);
        pool.l(vector);
        // Centres the text on the canvas at 75 % and 5 % of the shorter side. A 1080 x 1920 canvas
        // gives 810 and 54.
        vector.b0(canvasRect.centerX(), canvasRect.centerY(), 0.75F * Math.min(canvasRect.h0(), canvasRect.Z()),
                Math.min(canvasRect.h0(), canvasRect.Z()) * 0.05F, 0.0F);
        settings.C1(vector.L(), vector.M(), vector.V(), vector.K(), vector.O());
        if (getTransformSettings().w1()) {
            settings.d1();
        }
        fitTextBoxWidth();
        pool.c();
    }

    /**
     * Fits the width of the text box to the text and the canvas.
     */
    protected final void fitTextBoxWidth() {
        a0 vector = obtainSpriteTransform(w());
        textTransform.v0(w(), getSpriteRectProvider().a, getSpriteRectProvider().b);
        ly.img.android.v.c.e.e.c canvasRect = p().e1();
        // The sprite scale is Q() per 1000, so Q() = 2000 gives 2. A 1080 px canvas is then laid
        // out as 540 units, and the result is scaled back by 2.
        float scale = vector.Q() / 1000.0F;
        textTransform.q0(textRenderer.v(MathKt.roundToInt(canvasRect.h0() / scale)) * scale);
        canvasRect.c();
        settings.I1(textTransform.N());
        vector.c();
    }

    private ly.img.android.v.c.e.e.c obtainSizeRect() {
        ly.img.android.v.c.e.e.c rect;

        if (ThreadUtils.Companion.k()) {
            rect = ly.img.android.v.c.e.e.c.A0();
            textRenderer.k(rect);
        } else {
            ly.img.android.pesdk.backend.text.b.b_2 workerSafe = textRenderer.o();
            rect = ly.img.android.v.c.e.e.c.A0();
            workerSafe.f(rect);
        }
        return rect;
    }

    /**
     * Returns a new rect centred on the origin, widened by the handle size and scaled by Q() /
     * 1000. The caller releases it with c().
     */
    public ly.img.android.v.c.e.e.c obtainSpriteDestinationRect(ly.img.android.v.c.e.e.j_2 transformation) {
        a0 vector = obtainSpriteTransform(transformation);
        float scale = vector.Q() / 1000.0F;
        ly.img.android.v.c.e.e.c rect = obtainSizeRect();
        rect.offset(-rect.d0() / 2, -rect.Q() / 2);
        rect.A(getHandleSize());
        rect.U0(scale);
        vector.c();
        return rect;
    }

    public ly.img.android.v.c.e.e.j_2 obtainSpriteMatrix() {
        a0 vector = obtainSpriteTransform(null);
        ly.img.android.v.c.e.e.j_2 matrix = ly.img.android.v.c.e.e.j_2.B();
        matrix.postTranslate(vector.S(), vector.T());
        // The mirror is applied about the sprite centre after translation and before rotation, so
        // a mirrored text keeps its position and rotation.
        if (settings.x1()) {
            matrix.postScale(-1.0F, 1.0F, vector.S(), vector.T());
        }
        matrix.postRotate(vector.V(), vector.S(), vector.T());
        vector.c();
        return matrix;
    }

    /**
     * Same box as obtainSpriteDestinationRect but on the D() scale and at F(),G(). Without
     * rotation the screen bounds are taken before turning the box.
     */
    public ly.img.android.v.c.e.e.c obtainSpriteScreenBounds(boolean withRotation) {
        a0 vector = obtainSpriteTransform(w());
        ly.img.android.v.c.e.e.c rect = obtainSizeRect();
        float scale = vector.D() / 1000.0F;
        rect.offset(-rect.d0() / 2, -rect.Q() / 2);
        rect.A(getHandleSize());
        rect.U0(scale);
        rect.offset(-rect.centerX(), -rect.centerY());
        ly.img.android.v.c.e.e.j_2 matrix = ly.img.android.v.c.e.e.j_2.B();
        matrix.postTranslate(vector.F(), vector.G());
        if (settings.x1()) {
            matrix.postScale(-1.0F, 1.0F, vector.F(), vector.G());
        }
        if (withRotation) {
            matrix.postRotate(vector.I(), vector.F(), vector.G());
        }
        matrix.mapRect(rect);
        matrix.c();
        vector.c();
        return rect;
    }

    /**
     * The returned transform is owned by the caller and has to be released with c().
     */
    public a0 obtainSpriteTransform(ly.img.android.v.c.e.e.j_2 transformation) {
        a0 vector = a0.Companion.a();
        vector.v0(transformation, getSpriteRectProvider().a, getSpriteRectProvider().b);
        vector.j0(settings.r1(), settings.t1(), settings.p1(), settings.n1(), settings.l1());
        return vector;
    }

    private void updateTransformState() {
        obtainSpriteDestinationRect(w());
        a0 vector = a0.Companion.a();
        vector.v0(w(), getSpriteRectProvider().a, getSpriteRectProvider().b);
        vector.j0(settings.r1(), settings.t1(), settings.p1(), settings.n1(), settings.l1());
        ly.img.android.v.c.e.e.c unusedRect = ly.img.android.v.c.e.e.c.A0();
        elementTouchHandler.R(w());
        elementTouchHandler.M(vector.S(), vector.T());
        elementTouchHandler.N(vector.V());
        unusedRect.c();
        ly.img.android.v.c.e.e.c size = obtainSpriteDestinationRect(w());
        elementTouchHandler.O(size.width(), size.height());
        size.c();
        vector.c();
    }

    @Override
    public void B(EditorShowState showState) {
        super.B(showState);
    }

    @Override
    protected void E() {
        // Runs refreshTexture(true) through ThreadUtils.Companion.j, ignoring any refresh already
        // running.
        ThreadUtils.Companion.j(() -> {
            refreshTexture(true);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void I(ly.img.android.pesdk.backend.operator.rox.o.d requested) {
        // Objects registered with pool.l are released together by pool.c(). Every exit from this
        // method must call it once.
        ly.img.android.v.c.e.e.g_2 pool = (ly.img.android.v.c.e.e.g_2) ly.img.android.v.c.e.e.g_2.Companion.a();
        boolean isPreview = requested.s() && !A();
        ly.img.android.v.c.e.e.c region = requested.u();
        ly.img.android.v.c.e.e.c destinationRect = obtainSpriteDestinationRect(requested.f());
        pool.b().x(destinationRect);
        pool.l(destinationRect);
        if (hasTexture || !isPreview) {
            ly.img.android.v.c.e.e.c cropRect = getTransformSettings().A1(requested.f());
            pool.b().x(cropRect);
            pool.l(cropRect);
            ly.img.android.v.c.e.e.j_2 matrix = obtainSpriteMatrix();
            pool.b().x(matrix);
            pool.l(matrix);
            matrix.postConcat(requested.f());
            // In preview the cached texture is drawn, and a non-forced cache reload is scheduled
            // afterwards. The other branch lays out and draws the text into the texture on every
            // call.
            if (isPreview) {
                getTextureRenderer().m(destinationRect, matrix, region);
                getTextureRenderer().k(destinationRect, matrix, cropRect);
                refreshRunnable2.a();
            } else {
                ly.img.android.pesdk.backend.text.b.b_2 workerSafe = textRenderer.o();
                workerSafe.j();
                getTextureRenderer().m(region, null, region);
                getTextureRenderer().k(region, null, cropRect);
                float[] boundsPoints = {-1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, -1.0F};
                float[] destinationPoints = {-1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F, -1.0F};
                ly.img.android.v.c.e.e.j_2 textMatrix = ly.img.android.v.c.e.e.j_2.D(pool);
                ly.img.android.v.c.e.e.c bounds = workerSafe.h();
                pool.b().x(bounds);
                pool.l(bounds);
                // The text bounds are moved to the origin so their corners line up with the
                // translated drawing in drawText.
                bounds.offset(-bounds.b0(), -bounds.g0());
                bounds.T(boundsPoints);
                destinationRect.T(destinationPoints);
                // Maps the corner points of the text bounds onto the destination rect, then
                // applies the sprite and requested matrices and moves the result into region
                // coordinates.
                textMatrix.J(boundsPoints, destinationPoints);
                textMatrix.postConcat(matrix);
                textMatrix.postTranslate(-region.b0(), -region.g0());
                // Text is drawn only if the region is more than 1 px wide or high; otherwise the
                // existing texture content is used.
                if (region.h0() > 1 || region.Z() > 1) {
                    ly.img.android.u.h.b texture = getTextureHolder();
                    texture.G(MathKt.roundToInt(region.h0()), MathKt.roundToInt(region.Z()));
                    Canvas canvas = texture.J();
                    if (canvas != null) {
                        try {
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            canvas.setMatrix(textMatrix);
                            drawText(canvas, settings.j1(), workerSafe);
                        } finally {
                            // Always called, even if drawText throws, so the texture canvas is
                            // handed back.
                            texture.K();
                        }
                    } else {
                        // No canvas to draw into: the frame is given up, and the pool must still
                        // be released before the early return.
                        F();
                        pool.c();
                        return;
                    }
                }
            }
            // The crop rect is expressed relative to the region. For a 1000 x 500 region and an
            // 800 x 400 crop centred at 500,250, this gives center 0.5,0.5, aspect 2 and ratios
            // 0.8,0.8.
            float centerX = cropRect.centerX() / region.h0();
            float centerY = cropRect.centerY() / region.Z();
            float aspect = region.h0() / region.Z();
            float widthRatio = cropRect.h0() / region.h0();
            float heightRatio = cropRect.Z() / region.Z();
            // Without usable texture content, nothing is drawn and hasTexture is cleared, so the
            // next preview pass takes the redraw branch.
            if (!getTextureHolder().a()) {
                F();
                hasTexture = false;
            } else {
                ly.img.android.u.e.k_2.u(getSpriteTransformInternal(), getTextureHolder().t(), null, 0, 6, null);
                ly.img.android.u.e.f_2 layerRect = getTextureRenderer();
                ly.img.android.v.c.f.a.a0 program = getSpriteTransformInternal();
                layerRect.f(program);
                program.z(getTextureHolder());
                program.D(settings.e1());
                program.B(OUTSIDE_COLOR_RGBA);
                program.A(aspect);
                program.C(centerX, centerY, widthRatio, heightRatio);
                layerRect.j();
                layerRect.e();
            }
        }
        pool.c();
    }

    @Override
    public void J() {
        super.J();
        // Clears the refresh state and the last size, so the next request always reloads the
        // texture.
        refreshing = false;
        lastSize[0] = 0;
        lastSize[1] = 0;
        C();
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void d(Canvas canvas) {
        super.d(canvas);

        if (settings.P0()) {
            ly.img.android.v.c.e.e.g_2 pool = (ly.img.android.v.c.e.e.g_2) ly.img.android.v.c.e.e.g_2.Companion.a();
            ly.img.android.v.c.e.e.c rectCanvas = obtainSpriteScreenBounds(false);
            pool.b().x(rectCanvas);
            pool.l(rectCanvas);
            ly.img.android.v.c.e.e.c rectSprite = obtainSpriteScreenBounds(true);
            pool.b().x(rectSprite);
            pool.l(rectSprite);
            a0 spriteVector = obtainSpriteTransform(w());
            pool.b().x(spriteVector);
            pool.l(spriteVector);
            ly.img.android.v.c.e.e.c canvasRectCopy = p().e1();
            pool.b().x(canvasRectCopy);
            pool.l(canvasRectCopy);
            snapHelper.a(canvas, spriteVector, rectCanvas, rectSprite, canvasRectCopy);
            pool.c();

            updateTransformState();

            elementTouchHandler.a(canvas);
        }
    }

    /**
     * @param rect the rectangle
     */
    @Override
    public void e(Rect rect) {
        applyTextSettings();
    }

    @Override
    public void k(z event) {
        ly.img.android.v.c.e.e.g_2 pool = (ly.img.android.v.c.e.e.g_2) ly.img.android.v.c.e.e.g_2.Companion.a();

        if (settings.P0()) {
            updateTransformState();

            spriteTransform.v0(w(), getSpriteRectProvider().a, getSpriteRectProvider().b);
            textTransform.v0(w(), getSpriteRectProvider().a, getSpriteRectProvider().b);
            touchTransform.v0(w(), getSpriteRectProvider().a, getSpriteRectProvider().b);

            ly.img.android.v.c.e.e.c spriteRect = obtainSpriteScreenBounds(true);
            pool.b().x(spriteRect);
            pool.l(spriteRect);

            EditorShowState showState = p();
            ly.img.android.v.c.e.e.j_2 transformation = w();
            ly.img.android.v.c.e.e.c limitRect = ly.img.android.v.c.e.e.c.H0(pool);
            showState.L0(transformation, limitRect);
            if (event.G()) {
                //First Touch
                spriteTransform.j0(settings.r1(), settings.t1(), settings.p1(), settings.n1(), settings.l1());

                ly.img.android.pesdk.ui.p.j_2 element = elementTouchHandler.i0(event.C().A(0));
                // Dragging an adjust handle resizes the text box instead of moving it. The touch
                // transform is anchored at the handle position with the current p1() value.
                if (element != null && element.V() == ly.img.android.pesdk.ui.p.a.ELEMENT_ADJUST) {
                    elementAdjusting = true;
                    spriteTouched = true;
                    a0 elementTransform = elementTouchHandler.D();
                    a0.o0(elementTransform, element.x(), element.y(), 0.0F, 4, null);
                    a0.c0(touchTransform, elementTransform.F(), elementTransform.G(), 0.0F, 0.0F, 12, null);
                    elementTransform.c();
                    touchTransform.l0(settings.p1());
                } else {
                    elementAdjusting = false;
                    spriteTouched = (element instanceof ly.img.android.pesdk.ui.p.e_2);
                }
                // The position saved on the first touch is reapplied on every following event
                // through R(...), so the gesture keeps the same reference point.
                if (spriteTouched) {
                    lastTouchX = spriteTransform.F();
                    lastTouchY = spriteTransform.G();
                    event.C().R(lastTouchX, lastTouchY);
                }

                z.a gestureResult = event.C().O();
                pool.b().x(gestureResult);
                pool.l(gestureResult);

                float scale = gestureResult.b;
                a0.c0(spriteTransform,
                        snapHelper.j(spriteTransform.F(), limitRect, spriteRect),
                        snapHelper.l(spriteTransform.G(), limitRect, spriteRect),
                        0.0F,
                        snapHelper.h(spriteTransform.I(), scale),
                        4, null);
                snapHelper.m();
            } else if (event.J()) {
                snapHelper.m();
            } else {
                if (spriteTouched) {
                    event.C().R(lastTouchX, lastTouchY);
                }

                if (elementAdjusting) {
                    z.a gestureResult = event.C().O();
                    float r = h0.b(gestureResult,
                            touchTransform.F(), touchTransform.G());
                    float gestureRotation = r * 2;
                    float a = touchTransform.H() + gestureRotation;

                    // Text height in screen units, on the same 1000 scale as the sprite: i() * Q()
                    // / 1000.
                    float maxLineHeight = textRenderer.i() * spriteTransform.Q() / 1000f;

                    textTransform.g0(ly.img.android.v.d.h_2.f(a, maxLineHeight));
                    settings.I1(textTransform.N());
                    gestureResult.c();
                    applyFixedTextSize();
                } else {
                    //Move mode
                    textTransform.b0(spriteTransform.F(), spriteTransform.G(),
                            spriteTransform.J(), spriteTransform.D(), spriteTransform.I());

                    z.a gestureResult = event.C().O();
                    pool.b().x(gestureResult);
                    pool.l(gestureResult);

                    textTransform.f0(gestureResult.e, gestureResult.f);
                    textTransform.i0(textTransform.J() * gestureResult.g);
                    textTransform.d0(textTransform.D() * gestureResult.g);

                    // Rotation snapping gets the start rotation plus the gesture rotation. The
                    // flag is set for multi-finger gestures or when the sprite itself was touched.
                    float scale = snapHelper.g(textTransform.I() + gestureResult.d,
                            gestureResult.b,
                            event.z() > 1 || spriteTouched);

                    textTransform.h0(scale);
                    textTransform.e0(
                            snapHelper.i(textTransform.F(), limitRect, spriteRect),
                            snapHelper.k(textTransform.G(), limitRect, spriteRect)
                    );
                    // Clamping runs after snapping, so a snapped position can never leave the
                    // limit rect.
                    textTransform.e0(
                            ly.img.android.pesdk.utils.j_2.b(textTransform.F(), limitRect.b0(), limitRect.d0()),
                            ly.img.android.pesdk.utils.j_2.b(textTransform.G(), limitRect.g0(), limitRect.Q())
                    );

                    settings.C1(
                            textTransform.L(),
                            textTransform.M(),
                            textTransform.V(),
                            textTransform.K(),
                            textTransform.O());

                    // When a snap took effect, the start position is moved to the snap point so
                    // the next event continues from it.
                    if (snapHelper.f()) {
                        spriteTransform.f0(snapHelper.b(), snapHelper.c());
                    }
                }
            }
            C();
        }

        pool.c();
    }

    /**
     * @param event the gesture event
     * @return whether the event hits the text
     */
    @Override
    public boolean l(z event) {
        ly.img.android.v.c.e.e.g_2 pool = (ly.img.android.v.c.e.e.g_2) ly.img.android.v.c.e.e.g_2.Companion.a();

        ly.img.android.v.c.e.e.c rect = obtainSpriteDestinationRect(w());
        // The hit area is enlarged by d_3 * 10 beyond the drawn sprite, which makes small text
        // easier to grab.
        rect.A(d_3 * 10);
        pool.b().x(rect);
        pool.l(rect);

        ly.img.android.v.c.e.e.j_2 invert = obtainSpriteMatrix();
        invert.postConcat(w());
        pool.b().x(invert);
        pool.l(invert);

        boolean r = event.H(0, rect, invert);

        pool.c();
        return r;
    }

    @Override
    public void n(String event) {
        // Events are ignored until H() holds. Layout changes trigger a text refresh, while colour,
        // mode and position changes only invalidate.
        if (!H()) {
            return;
        }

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
                C();
                break;
        }

    }

    /**
     * @param stateHandler The state holding object
     * @param settings     The settings of the text layer
     */
    public TextLayerRenderer(ly.img.android.pesdk.backend.model.state.manager.j_2 stateHandler, TextLayerSettings settings) {
        super(stateHandler);
        this.settings = settings;

        textRenderer = new ly.img.android.pesdk.backend.text.b();
        fillPaint = new Paint();
        elementTouchHandler = new ly.img.android.pesdk.ui.p.a();

        snapHelper = new ly.img.android.pesdk.backend.model.state.layer.a(
                SNAP_RANGE_IN_DP,
                SNAP_PADDING_LEFT,
                SNAP_PADDING_TOP,
                SNAP_PADDING_RIGHT,
                SNAP_PADDING_BOTTOM,
                SNAP_TO_HORIZONTAL_CENTER,
                SNAP_TO_VERTICAL_CENTER,
                SORTED_ROTATION_SNAP_POINTS);

        glTextureProperty = new ly.img.android.pesdk.backend.layer.base.e_2.a<>(GlTextureFactory.INSTANCE);
        glLayerRectProperty = new ly.img.android.pesdk.backend.layer.base.e_2.a<>(GlLayerRectFactory.INSTANCE);
        glProgramStickerProperty = new ly.img.android.pesdk.backend.layer.base.e_2.a<>(GlProgramStickerFactory.INSTANCE);

        renderLock = new ReentrantLock();
        textureRefresher = new TextureRenderTask(debugTag, debugTag, this);

        refreshRunnable = new ThreadUtils.e_2() {
            @Override
            public void run() {
                TextLayerRenderer.this.C();
                if (pendingRefresh) {
                    pendingRefresh = false;
                    refreshTexture(false);
                }
            }
        };
        refreshRunnable2 = new ThreadUtils.e_2() {
            @Override
            public void run() {
                loadBitmapCache();
            }
        };

        String fontLoaderName = "FontLoader_" + System.identityHashCode(this);
        fontLoader = new FontLoaderTask(fontLoaderName, fontLoaderName, this);
        s(true);

        fontLoader.c();
        bitmapPaint = new Paint();
        // Filtering smooths the quarter-size emoji mask when it is scaled up in drawText.
        bitmapPaint.setFilterBitmap(true);
    }

    /**
     * This method will apply all changes in settings to the Renderer.
     */
    private void applyTextSettings() {
        ly.img.android.v.c.e.f.k_2 styleData = settings.j1();
        String string = styleData.f();
        {
            ly.img.android.pesdk.backend.text.b textRenderer = this.textRenderer;
            TextPaint paint = textRenderer.j();
            paint.setTypeface(styleData.g());
            paint.setTextAlign(styleData.a());
            textRenderer.z(string, false, paint);

            useSystemEmoji = ALLOW_SYSTEM_EMOJI && ly.img.android.pesdk.backend.text.b.C(string);

            // A w1() setting keeps the stored width; otherwise the text is placed at the canvas
            // centre and the width is fitted.
            if (settings.w1()) {
                applyFixedTextSize();
            } else {
                applyAutoFitWidth();
            }

            textRenderer.t();
        }
        // A non-forced refresh: if one is already running, this only marks a pending refresh.
        refreshTexture();
    }

    @Override
    protected void onAttachedToUI(ly.img.android.pesdk.backend.model.state.manager.j_2 stateHandler) {
        super.onAttachedToUI(stateHandler);
        settings.c(this);
    }

    @Override
    protected void onDetachedFromUI(ly.img.android.pesdk.backend.model.state.manager.j_2 stateHandler) {
        super.onDetachedFromUI(stateHandler);
        settings.L(this);
    }

    @Override
    public boolean z() {
        // Resets the refresh state the same way as J(), so the texture is rebuilt at the next
        // request.
        refreshing = false;
        lastSize[0] = 0;
        lastSize[1] = 0;
        return true;
    }


    private final class ImageSizeProvider extends Lambda<ly.img.android.v.c.e.d> implements Function0<ly.img.android.v.c.e.d> {
        ImageSizeProvider() {
            super(0);
        }

        @Override
        public final ly.img.android.v.c.e.d invoke() {
            return getLoadState().b0();
        }
    }


}
