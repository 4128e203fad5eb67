// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.operator.rox.RoxGlOperation (a render step that turns the texture of the step before it into its own output texture; the GL drawing itself is a stand-in and draws nothing).
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.operator.rox.output.OperatorSource;
import ly.img.android.pesdk.backend.operator.rox.output.RequestScope;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;

public abstract class RoxGlOperation extends RoxOperation {
    /** False when the output changes from pass to pass (video frames, live layers). */
    protected boolean canCache = true;
    private boolean incomplete = false;
    private boolean isSetUp = false;
    private boolean lastPassPreview = true;
    private GlTexture output;

    /** Renders the requested area and returns the result. */
    public abstract GlTexture doOperation(OperatorSource requested);

    /** How much memory this step needs, relative to one texture of the requested size. */
    public abstract float getEstimatedMemoryConsumptionFactor();

    /** Creates what the step needs once a GL context is there; false while it cannot yet. */
    protected boolean glSetup() {
        return true;
    }

    /** Marks the output of this pass as not final, so it is rendered again. */
    protected void flagAsIncomplete() {
        incomplete = true;
    }

    public boolean isIncomplete() {
        return incomplete;
    }

    public boolean getCanCache() {
        return canCache;
    }

    /** The screen density, to size things given in dp. */
    public float getUiDensity() {
        return PESDK.getAppResource().getDisplayMetrics().density;
    }

    /** The output texture of the last pass, or null before the first one. */
    public GlTexture getOutput() {
        return output;
    }

    /**
     * Runs the step for the image area the editor shows: set up on first use (retried while not
     * possible), then render from the source the step before has made in this pass.
     */
    @Override
    protected void doOperation(boolean isPreview) {
        lastPassPreview = isPreview;
        if (!isSetUp) {
            isSetUp = glSetup();
        }
        incomplete = false;
        RequestScope requested = RequestScope.obtain(new WholeImage(getStateHandler().getStateModel(EditorShowState.class), isPreview));
        output = doOperation(requested);
        requested.recycle();
        if (incomplete) {
            flagAsDirty();
        }
    }

    /**
     * The output of the nearest step before this one, for the requested area; a blank texture of
     * the requested size when there is none.
     */
    protected GlTexture requestSourceAsTexture(RequestScope scope) {
        RoxOperation previous = getPreviousOperation(lastPassPreview);
        while (previous != null) {
            if (previous instanceof RoxGlOperation && ((RoxGlOperation) previous).getOutput() != null) {
                return ((RoxGlOperation) previous).getOutput();
            }
            previous = previous.getPreviousOperation(lastPassPreview);
        }
        return new FrameBufferTexture(Math.max(scope.getWidth(), 1), Math.max(scope.getHeight(), 1));
    }

    /** Releases the step's GL objects. */
    protected void onRelease() {
        output = null;
    }

    @Override
    public void releaseGlContext() {
        onRelease();
        isSetUp = false;
    }

    /** The image area the editor shows, at scale 1. */
    private static final class WholeImage implements OperatorSource {
        private final MultiRect crop;
        private final boolean flipped;
        private final ly.img.android.pesdk.backend.model.chunk.Transformation transform = ly.img.android.pesdk.backend.model.chunk.Transformation.obtain();

        WholeImage(EditorShowState showState, boolean flipped) {
            this.crop = showState.fillCropRectFromSettings(MultiRect.obtain());
            this.flipped = flipped;
        }

        @Override
        public MultiRect getCrop() {
            return crop;
        }

        @Override
        public int getHeight() {
            return Math.round(crop.height());
        }

        @Override
        public int getWidth() {
            return Math.round(crop.width());
        }

        @Override
        public float getScale() {
            return 1f;
        }

        @Override
        public ly.img.android.pesdk.backend.model.chunk.Transformation getTransform() {
            return transform;
        }

        @Override
        public boolean isFlipped() {
            return flipped;
        }

        @Override
        public void recycle() {
        }
    }

    /** A value made on first read and kept by the step until it is set again. */
    public static class DelegateProperty<T> {
        private final Function0<? extends T> factory;
        private boolean made = false;
        private T value;

        public DelegateProperty(Function0<? extends T> factory) {
            this.factory = factory;
        }

        public T getValue(Object thisRef, KProperty<?> property) {
            if (!made) {
                value = factory.invoke();
                made = true;
            }
            return value;
        }

        public void setValue(Object thisRef, KProperty<?> property, T newValue) {
            value = newValue;
            made = true;
        }
    }
}
