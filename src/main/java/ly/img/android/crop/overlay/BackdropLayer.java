/*
 * Blends a backdrop image, chosen in the overlay settings, over the input texture of each render
 * request using the settings' intensity and blend mode. drawOverlay takes the crop rect for the
 * request's transform and fits the backdrop to cover it with calculateSampleRect. It has
 * applyBackdrop load the matching bitmap into a texture, then draws it with a layer program inside
 * a scissor. The GL helpers are built on first use through LayerProperty delegates, each keyed by
 * its entry in $$delegatedProperties. The backdropApplied flag is shared by drawing and reset:
 * flipped requests load the bitmap once until a reset, while unflipped requests reload it on every
 * draw.
 */
package ly.img.android.crop.overlay;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.geometry.ImageSize;
import ly.img.android.asset.Backdrop;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.ObjectPool;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.programs.GlProgramLayerDraw;
import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.layer.base.TextureLayer;
import ly.img.android.pesdk.backend.layer.base.AsyncLayer.LayerProperty;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.BaseSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.UiEvent;

@SuppressLint("ViewConstructor")
public class BackdropLayer extends TextureLayer {

    // Properties --------------------------------------------------------------------------------//

    public static final Companion Companion = new Companion();

    /**
     * Supplies the backdrop, intensity and blend mode; all are read again on each draw, so changes
     * apply to the next frame.
     */
    private final OverlaySettings settings;

    /**
     * TransformSettings is looked up from the state handler on first access rather than in the
     * constructor.
     */
    private final Lazy transformSettings$delegate = LazyKt.lazy(new TransformStateProvider(this));

    /**
     * True once the overlay texture holds a bitmap; only flipped requests check it, and reset or
     * resetBackdrop clear it to force a reload.
     */
    private boolean backdropApplied;

    private final LayerProperty scissor$delegate = new LayerProperty<>(ScissorFactory.INSTANCE);

    private final LayerProperty layerRect$delegate = new LayerProperty<>(LayerRectFactory.INSTANCE);

    /**
     * The overlay texture is created through the factory's LINEAR entry.
     */
    private final LayerProperty overlayTexture$delegate = new LayerProperty<>(new LinearTextureFactory(GlImageTexture.Factory.INSTANCE));

    private final LayerProperty programLayerDraw$delegate = new LayerProperty<>(ProgramLayerDrawFactory.INSTANCE);

    // Internal ----------------------------------------------------------------------------------//

    static final KProperty[] $$delegatedProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(
                    BackdropLayer.class, "scissor",
                    "getScissor()Lly/img/android/opengl/canvas/GlClearScissor;", 0
            )),
            Reflection.property1(new PropertyReference1Impl(
                    BackdropLayer.class, "layerRect",
                    "getLayerRect()Lly/img/android/opengl/canvas/GlLayerRect;", 0
            )),
            Reflection.property1(new PropertyReference1Impl(
                    BackdropLayer.class, "overlayTexture",
                    "getOverlayTexture()Lly/img/android/opengl/textures/GlImageTexture;", 0
            )),
            Reflection.property1(new PropertyReference1Impl(
                    BackdropLayer.class, "programLayerDraw",
                    "getProgramLayerDraw()Lly/img/android/opengl/programs/GlProgramLayerDraw;",
                    0
            ))
    };

    // Methods -----------------------------------------------------------------------------------//

    public BackdropLayer(StateHandler stateHandler, OverlaySettings settings) {
        super(stateHandler);
        this.settings = settings;

        // Output goes only through the GL drawOverlay path; the canvas and event callbacks below
        // do nothing.
        setDrawUi(false);
    }

    @Override
    public boolean reset() {
        super.reset();
        // Clearing the flag makes the next flipped draw load the backdrop bitmap again.
        backdropApplied = false;
        return true;
    }

    /**
     * Forces the bitmap to reload on the next flipped draw and re-initializes the layer.
     */
    protected final void resetBackdrop() {
        backdropApplied = false;
        invalidateBackdrop();
    }

    protected final void invalidateBackdrop() {
        initialize();
    }

    @Override
    public boolean isOverlayHidden() {
        // The overlay is never reported as hidden; whether anything is drawn depends on
        // needsBackdrop instead.
        return false;
    }

    @Override
    public boolean needsBackdrop() {
        Backdrop backdrop = settings.getBackdrop();
        // A null backdrop is not equal to the NONE sentinel, so it counts as needing a backdrop.
        return !Intrinsics.areEqual(Backdrop.NONE_BACKDROP, backdrop);
    }

    private TransformSettings getTransformSettings() {
        return (TransformSettings) transformSettings$delegate.getValue();
    }

    private GlClearScissor getScissor() {
        // The index passed here must match this property's position in $$delegatedProperties, as
        // in the three getters below.
        return (GlClearScissor) (scissor$delegate.getValue(this, $$delegatedProperties[0]));
    }

    private GlLayerRect getLayerRect() {
        return (GlLayerRect) (layerRect$delegate.getValue(this, $$delegatedProperties[1]));
    }

    private GlImageTexture getOverlayTexture() {
        return (GlImageTexture) (overlayTexture$delegate.getValue(this, $$delegatedProperties[2]));
    }

    private GlProgramLayerDraw getProgramLayerDraw() {
        return (GlProgramLayerDraw) (programLayerDraw$delegate.getValue(this, $$delegatedProperties[3]));
    }

    /**
     * Loads the bitmap for the current backdrop into the overlay texture, or does nothing when the
     * backdrop is NONE.
     */
    private void applyBackdrop(OperatorSource requested, MultiRect sampleRect) {
        Backdrop backdrop = settings.getBackdrop();
        if (Intrinsics.areEqual(backdrop, Backdrop.NONE_BACKDROP)) {
            return;
        }

        Bitmap bitmap;

        ImageSource overlaySource = backdrop.getOverlaySource();
        // Flipped requests get the whole backdrop scaled to the requested output size, and
        // sampleRect is ignored. Other requests get only the part of sampleRect under the
        // requested crop.
        if (requested.isFlipped()) {
            Bitmap sizedBitmap = overlaySource.getBitmap(requested.getWidth(), requested.getHeight(), false);
            if (sizedBitmap == null) {
                // A failed decode still leaves a bitmap in the texture, so the draw can go ahead.
                sizedBitmap = BitmapUtils.getEmptyBitmap();
            }
            bitmap = sizedBitmap;
        } else {
            Bitmap croppedBitmap = overlaySource.getBitmap(sampleRect, requested.getCrop());
            if (croppedBitmap == null) {
                croppedBitmap = BitmapUtils.NOTHING_BITMAP;
            }
            bitmap = croppedBitmap;
        }

        GlImageTexture overlayTexture = getOverlayTexture();
        overlayTexture.setBitmap(bitmap);
        backdropApplied = true;

        // Re-initializes after the texture content changes.
        initialize();
    }

    @Override
    protected void drawOverlay(OperatorSource requested, GlTexture texture) {
        MultiRect crop;
        // Every rect obtained below is tracked in this pool, and the pool is recycled on both the
        // early return and the normal exit.
        ObjectPool pool = ObjectPool.Companion.obtain();

        Backdrop backdrop = settings.getBackdrop();
        if (Intrinsics.areEqual(Backdrop.NONE_BACKDROP, backdrop)) {
            pool.recycle();
            return;
        }

        // This is the crop area expressed in the requested transform's space, and it is the region
        // the backdrop must cover.
        MultiRect transformedRect = getTransformSettings().getCropRect(requested.getTransform());

        pool.getRect().set(transformedRect);
        pool.track(transformedRect);

        ImageSource overlaySource = backdrop.getOverlaySource();
        ImageSize overlaySize = overlaySource.getSize();

        // This scales the backdrop to cover the crop rect while keeping its aspect ratio (see
        // calculateSampleRect).
        MultiRect sampleRect = Companion.calculateSampleRect(
                transformedRect, overlaySize.width, overlaySize.height);

        pool.getRect().set(sampleRect);
        pool.track(sampleRect);

        crop = requested.getCrop();

        // Unflipped requests reload a bitmap already cut to the crop, so it is drawn straight onto
        // crop. Flipped requests keep the full-size bitmap and draw it over sampleRect.
        if (!requested.isFlipped()) {
            applyBackdrop(requested, sampleRect);
            sampleRect = crop;
        } else {
            if (!backdropApplied) {
                applyBackdrop(requested, sampleRect);
            }
        }

        GlClearScissor scissor = getScissor();
        // The scissor is set from the transformed crop rect and the requested crop; drawing
        // between begin and end is confined by it.
        scissor.setRects(transformedRect, crop);
        scissor.begin();

        // Shape and texture coordinates both map the same rect relative to crop, so the whole
        // texture stretches across that rect.
        GlLayerRect.setShapeDefault(getLayerRect(), sampleRect, null, crop, 2, null);
        GlLayerRect.setTextureDefault(getLayerRect(), sampleRect, null, crop, 2, null);
        GlLayerRect layerRect = getLayerRect();
        GlProgramLayerDraw programLayerDraw = getProgramLayerDraw();
        layerRect.bindProgram(programLayerDraw);
        programLayerDraw.setTexture(getOverlayTexture());
        programLayerDraw.setIntensity(settings.getIntensity());
        programLayerDraw.setBlendMode(settings.getBlendMode());
        // The program mixes the backdrop texture with this input texture according to the blend
        // mode and intensity.
        programLayerDraw.setInputTexture(texture);
        layerRect.prepare();
        layerRect.finish();
        scissor.end();
        scissor.end();

        // Returns the tracked crop and sample rects to the pool.
        pool.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public void updateRect(Rect rect) {
    }

    @Override
    public void onEvent(UiEvent event) {
    }

    /**
     * Returns false, so the layer never consumes a UI event.
     */
    @Override
    public boolean handleEvent(UiEvent event) {
        return false;
    }

    /**
     * Backs the lazy transformSettings field by fetching TransformSettings from the holder's state
     * handler when it is first invoked.
     */
    private static final class TransformStateProvider extends Lambda<BaseSettings> implements Function0<BaseSettings> {
        final StateHandlerHolder stateHandlerHolder;

        public TransformStateProvider(StateHandlerHolder stateHandlerHolder) {
            super(0);
            this.stateHandlerHolder = stateHandlerHolder;
        }

        @Override
        public final BaseSettings invoke() {
            StateHandler stateHandler = this.stateHandlerHolder.getStateHandler();
            return (BaseSettings) stateHandler.getState(TransformSettings.class);
        }
    }

    /**
     * This and the two similar factories below each return a new GL object per invoke; the
     * LayerProperty delegates call them to create their values.
     */
    private static final class ScissorFactory extends FunctionReferenceImpl implements Function0 {
        public static final ScissorFactory INSTANCE = new ScissorFactory();

        ScissorFactory() {
            super(0, GlClearScissor.class, "<init>", "<init>()V", 0);
        }

        @Override
        public final GlClearScissor invoke() {
            return new GlClearScissor();
        }
    }

    private static final class LayerRectFactory extends FunctionReferenceImpl implements Function0 {
        public static final LayerRectFactory INSTANCE = new LayerRectFactory();

        LayerRectFactory() {
            super(0, GlLayerRect.class, "<init>", "<init>()V", 0);
        }

        @Override
        public final GlLayerRect invoke() {
            return new GlLayerRect();
        }
    }

    /**
     * Unlike the other factories, it keeps the given GlImageTexture.Factory as its receiver and
     * calls LINEAR on it.
     */
    private static final class LinearTextureFactory extends FunctionReferenceImpl implements Function0 {
        LinearTextureFactory(GlImageTexture.Factory factory) {
            super(0, factory, GlImageTexture.Factory.class, "LINEAR", "LINEAR()Lly/img/android/opengl/textures/GlImageTexture;", 0);
        }

        @Override
        public final GlImageTexture invoke() {
            return ((GlImageTexture.Factory) this.receiver).LINEAR();
        }
    }

    private static final class ProgramLayerDrawFactory extends FunctionReferenceImpl implements Function0 {
        public static final ProgramLayerDrawFactory INSTANCE = new ProgramLayerDrawFactory();

        ProgramLayerDrawFactory() {
            super(0, GlProgramLayerDraw.class, "<init>", "<init>()V", 0);
        }

        @Override
        public final GlProgramLayerDraw invoke() {
            return new GlProgramLayerDraw();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns a rect with the width-to-height ratio of the image that covers contextRect,
         * anchored at its top-left corner. The result comes from MultiRect.obtainEmpty and belongs
         * to the caller, so drawOverlay tracks it for recycling.
         */
        public final MultiRect calculateSampleRect(MultiRect contextRect,
                                                   int width, int height) {
            final float exactSample;
            final MultiRect result;

            float aspectRatio = (float) width / (float) height;
            // Example: a 1000x500 image (ratio 2) and a 400x400 context rect (ratio 1) take the
            // else branch. The scale is 500/400 = 1.25, which gives a rect 800 wide and 400 tall.
            // A 500x1000 image takes the first branch instead and gives a rect 400 wide and 800
            // tall.
            if (aspectRatio < contextRect.getAspect()) {
                exactSample = width / contextRect.width();
            } else {
                exactSample = height / contextRect.height();
            }

            result = MultiRect.obtainEmpty();
            result.setLeft(contextRect.getLeft());
            result.setTop(contextRect.getTop());
            // Dividing by the scale keeps one side equal to the context rect's side; the other
            // side is longer.
            result.setBottom(contextRect.getTop() + (height / exactSample));
            result.setRight(contextRect.getLeft() + (width / exactSample));

            return result;
        }
    }

}
