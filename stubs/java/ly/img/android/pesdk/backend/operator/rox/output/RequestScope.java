// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.operator.rox.output.RequestScope (what a render step asks of the step before it: an area, its pixel size and scale, a transformation, premultiplied or not, an opacity).
package ly.img.android.pesdk.backend.operator.rox.output;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.ObjectPool;
import ly.img.android.pesdk.backend.model.chunk.Transformation;

public class RequestScope implements OperatorSource {
    /** The requested area in image coordinates. */
    private MultiRect source;
    private boolean premultipliedOutput = true;
    private float opacity = 1f;
    private float scale = 1f;
    /** Every how many source pixels one pixel is taken (1 = all). */
    private int sourceSample = 1;
    private boolean allowCrop = false;
    private boolean flipped = false;
    private Transformation transform;

    private RequestScope() {
    }

    /** A scope that is recycled together with the pool. */
    public static RequestScope obtain(ObjectPool pool) {
        return pool.track(new RequestScope());
    }

    /** A scope asking for the same area, size and transformation as the given request. */
    public static RequestScope obtain(OperatorSource requested) {
        RequestScope scope = new RequestScope();
        scope.source = MultiRect.obtain(requested.getCrop());
        scope.scale = requested.getScale();
        scope.flipped = requested.isFlipped();
        scope.transform = requested.getTransform();
        if (requested instanceof RequestScope) {
            RequestScope other = (RequestScope) requested;
            scope.premultipliedOutput = other.premultipliedOutput;
            scope.opacity = other.opacity;
            scope.allowCrop = other.allowCrop;
            scope.sourceSample = other.sourceSample;
        }
        return scope;
    }

    public MultiRect getSource() {
        return source;
    }

    public void setSource(MultiRect source) {
        this.source = source;
    }

    @Override
    public MultiRect getCrop() {
        if (source == null) {
            source = MultiRect.obtain();
        }
        return source;
    }

    public void setCrop(MultiRect crop) {
        this.source = crop;
    }

    /** Limits the requested area to the given region. */
    public void setRegion(MultiRect region) {
        getCrop().set(region);
    }

    public MultiRect getRegion() {
        return getCrop();
    }

    public int getSourceSample() {
        return sourceSample;
    }

    public void setSourceSample(int sourceSample) {
        this.sourceSample = sourceSample;
    }

    /** The pixel width of the requested area at the requested scale. */
    @Override
    public int getWidth() {
        return Math.max(Math.round(getCrop().width() / (scale * sourceSample)), 0);
    }

    @Override
    public int getHeight() {
        return Math.max(Math.round(getCrop().height() / (scale * sourceSample)), 0);
    }

    @Override
    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public Transformation getTransform() {
        return transform;
    }

    public void setTransformation(Transformation transform) {
        this.transform = transform;
    }

    @Override
    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean getAllowCrop() {
        return allowCrop;
    }

    public void setAllowCrop(boolean allowCrop) {
        this.allowCrop = allowCrop;
    }

    public boolean isPremultipliedOutput() {
        return premultipliedOutput;
    }

    public void setPremultipliedOutput(boolean premultipliedOutput) {
        this.premultipliedOutput = premultipliedOutput;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /** Hands the scope back; same as {@link #recycle()}. */
    public void release() {
        recycle();
    }

    @Override
    public void recycle() {
        source = null;
        premultipliedOutput = true;
        opacity = 1f;
        scale = 1f;
        sourceSample = 1;
        allowCrop = false;
        flipped = false;
        transform = null;
    }
}
