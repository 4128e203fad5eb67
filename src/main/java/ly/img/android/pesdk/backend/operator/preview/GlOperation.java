/*
 * Base render context for preview operations that records dirty state and tells an optional
 * listener each time it is flagged.
 */
package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.opengl.context.RenderContext;

public abstract class GlOperation extends RenderContext {
    private volatile boolean dirty = true;
    private volatile boolean pendingDirty = true;
    private OnDirtyListener callback;

    protected GlOperation() {
    }

    public void flagAsDirty() {
        // pendingDirty turns true only if the operation was already dirty; starting from false and
        // false it stays false.
        this.pendingDirty = this.pendingDirty | this.dirty;
        this.dirty = true;
        // Read once into a local so the null check and the call see the same value, even if
        // onRelease clears the field.
        OnDirtyListener callback = this.callback;
        if (callback != null) {
            callback.onDirty(this);
        }

    }

    @Override
    public void onRelease() {
        this.callback = null;
    }

    @Override
    public String toString() {
        return "GlOperation{id=" + this.getClass().getName() + "}";
    }

    public interface OnDirtyListener {
        void onDirty(GlOperation operation);
    }
}
