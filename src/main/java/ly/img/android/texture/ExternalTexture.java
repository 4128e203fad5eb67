/*
 * Wraps an external OES texture that is filled through a SurfaceTexture and the Surface built on
 * it. Frames written to the Surface are only marked by notifyFrameAvailable, which also bumps the
 * version and notifies listeners; the GL upload happens later in isReady, which bindToUnit calls
 * first. attach must run with the GL texture id before the SurfaceTexture and Surface exist, and
 * it pushes the stored size to them. When allocate's target needs a framebuffer, a child
 * FrameBufferTexture receives a copy on each bind and is bound in place of the external texture.
 */
package ly.img.android.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.engine.math.MathKt;

public class ExternalTexture extends GlTexture implements Readable {
    /**
     * Created in attach from surfaceTexture and released in onRelease, so it is null before attach
     * and after release.
     */
    private Surface surface;

    protected final Surface getSurface() {
        return surface;
    }

    private SurfaceTexture surfaceTexture;

    public final SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Set by notifyFrameAvailable and cleared by isReady. compareAndSet latches each signalled frame
     * only once.
     */
    private volatile AtomicBoolean frameAvailable = new AtomicBoolean(false);

    /**
     * Only stores the value; setSize is what also resizes the SurfaceTexture buffer.
     */
    protected void setWidth(int value) {
        width = value;
    }

    protected void setHeight(int value) {
        height = value;
    }

    private int width;
    private int height;
    /**
     * Non-null only when allocate's target needs a framebuffer; while it is set, bindToUnit binds
     * it instead and isShared reports false.
     */
    private FrameBufferTexture childBuffer;

    /**
     * updateTexImage is not called here; the pending frame is latched on the next isReady.
     */
    public void notifyFrameAvailable() {
        frameAvailable.set(true);
        setVersion(getVersion() + 1L);
        notifyChanged();
    }

    public ExternalTexture(int width, int height) {
        super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        setWidth(width);
        setHeight(height);
    }

    /**
     * Each side is clamped to the GL maximum, so with a maximum of 4096 a request of 5000x300
     * becomes 4096x300; the SurfaceTexture is resized only when the clamped size differs from the
     * stored one.
     */
    public void setSize(int width, int height) {
        GlTexture.Companion companion = GlTexture.Companion;
        width = MathKt.minInt(width, companion.getMaxSize());
        height = MathKt.minInt(height, companion.getMaxSize());
        if (getWidth() != width || getHeight() != height) {
            final SurfaceTexture tmp = surfaceTexture;
            if (tmp != null) {
                tmp.setDefaultBufferSize(width, height);
            }

            setWidth(width);
            setHeight(height);
        }
    }

    @Override
    public boolean isReady() {
        // Only the first call after a notify sees true here, so each signalled frame is uploaded
        // once.
        if (frameAvailable.compareAndSet(true, false)) {
            final SurfaceTexture tmp = surfaceTexture;
            if (tmp != null) {
                try {
                    tmp.updateTexImage();
                } catch (IllegalStateException e) {
                    // The flag is already cleared, so this frame is not retried until the next
                    // notifyFrameAvailable.
                    return false;
                }

                notifyUpdated();
                return true;
            }
        }

        // Also true when no frame is pending or no SurfaceTexture exists yet.
        return true;
    }

    @Override
    public void bindToUnit(int unit, int textureSlot) {
        // Latches any pending frame so the bound texture shows the newest one; the result is
        // ignored.
        isReady();

        final FrameBufferTexture buffer = childBuffer;
        if (buffer != null) {
            buffer.bindToUnit(unit, textureSlot);
        } else {
            super.bindToUnit(unit, textureSlot);
        }
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    protected void onRelease() {
        // Fields are nulled after release so a later attach builds a fresh Surface and
        // SurfaceTexture.
        super.onRelease();
        final Surface oldSurface = surface;
        if (oldSurface != null) {
            oldSurface.release();
        }
        surface = null;
        final SurfaceTexture oldSurfaceTexture = surfaceTexture;
        if (oldSurfaceTexture != null) {
            oldSurfaceTexture.release();
        }
        surfaceTexture = null;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public boolean isShared() {
        return (childBuffer == null);
    }

    @Override
    public void attach(int textureId) {
        // Re-runs allocate with the stored target, size and type, so childBuffer matches them.
        allocate(currentTarget, currentWidth, currentHeight, currentDataType);

        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(textureId);
        }

        int width = getWidth();
        int height = getHeight();
        // Zeroing the size makes setSize see a change and call setDefaultBufferSize on the new
        // SurfaceTexture; with equal sizes that call would be skipped.
        setWidth(0);
        setHeight(0);
        setSize(width, height);

        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
    }

    @Override
    public void allocate(int target, int width, int height, int dataType) {
        GlTexture.Companion companion = GlTexture.Companion;
        // The superclass gets the target converted by toGlTarget, while the child buffer is
        // allocated with the target as passed.
        super.allocate(companion.toGlTarget(target), width, height, dataType);

        FrameBufferTexture buffer = null;
        if (companion.needsFramebuffer(target)) {
            FrameBufferTexture current = childBuffer;
            // Reuses the existing child buffer and only creates one when none exists.
            buffer = current == null ? new FrameBufferTexture(0, 0, 3, null) : current;
            buffer.allocate(target, width, height, dataType);
        }
        // A target that needs no framebuffer sets this to null, dropping any earlier child buffer.
        childBuffer = buffer;
    }

    @Override
    protected void onBind() {
        FrameBufferTexture buffer = childBuffer;
        if (buffer != null) {
            // Copies the external texture into the child buffer so binding the buffer shows the
            // current frame.
            FrameBufferTexture.copyFrom(buffer, this, 0, 0, 6, null);
        }
    }
}
