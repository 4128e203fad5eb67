/*
 * Wraps a 2D texture attached as the colour buffer of a GL frame buffer so it can be rendered
 * into. begin records the frame buffer that is current in a shared holder, sets the viewport and
 * binds this one. end unbinds, reverts the viewport, reports changed content and rebinds the
 * recorded buffer, so begin/end pairs can nest. copyFrom draws another texture through a lazily
 * created GlRenderer. copyToRaw reads pixels back into a RawTexture, which the toBitmap methods
 * convert. The static methods taking a mask and marker fill in default arguments.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.engine.math.MathKt;
import ly.img.android.opengl.GlUtils;
import ly.img.android.opengl.RawTexture;
import ly.img.android.opengl.canvas.EglViewport;
import ly.img.android.opengl.canvas.GlColor;
import ly.img.android.opengl.canvas.GlRenderUtils;
import ly.img.android.opengl.canvas.RenderContext;
import ly.img.android.opengl.programs.GlRenderer;
import ly.img.android.opengl.thread.GlWorker;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Texture backed by a frame buffer object that can be rendered into.
 */
public class FrameBufferTexture extends GlTexture {
    /**
     * Starts from a factory that yields null, so nothing counts as current until a buffer is
     * bound.
     */
    private static final RenderContext.DelegateProperty currentHolder = new RenderContext.DelegateProperty(NullFrameBufferFactory.INSTANCE);
    public static final FrameBufferHolder Companion = new FrameBufferHolder(null);

    /**
     * change and revert are paired in begin/end and in copyToRaw, so the caller's viewport comes
     * back afterwards.
     */
    private final EglViewport renderState = new EglViewport(null, 1, null);
    private boolean bound;
    /**
     * -1 means no frame buffer handle; attach assigns one and onRelease destroys it and resets
     * this.
     */
    private int framebufferId = -1;
    private FrameBufferTexture previous;
    /**
     * Starts true so the first bind clears fresh storage even when the caller asked not to clear.
     */
    private boolean needsClear = true;
    private int height;
    private int width;
    /**
     * Built on the first getShaderProgram call and reused after that.
     */
    private final Lazy shaderProgram = LazyKt.lazy(ShaderProgramFactory.INSTANCE);
    private boolean shared;

    public FrameBufferTexture() {
        this(0, 0, 3, null);
    }

    /**
     * Creates a frame buffer texture of the given size, clamped to the maximum texture size.
     */
    public FrameBufferTexture(int width,int height){
        super(GLES20.GL_TEXTURE_2D);
        // Sizes are clamped only from above, e.g. a width of 8000 with a maximum of 4096 becomes
        // 4096.
        int maxSize = GlTexture.Companion.getMaxTextureSize();
        setWidth(MathKt.minInt(  width, maxSize));
        setHeight(MathKt.minInt( height, maxSize));
    }

    public FrameBufferTexture(int width, int height, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 1 : width, (mask & 2) != 0 ? 1 : height);
    }

    protected void setHeight(int v) {
        this.height = v;
    }

    protected void setWidth(int v) {
        this.width = v;
    }

    /**
     * The shader program used to copy textures into the given frame buffer.
     */
    public static final GlRenderer programOf(FrameBufferTexture target) {
        return target.getShaderProgram();
    }

    /**
     * Delegate holding the currently bound frame buffer.
     */
    public static final RenderContext.DelegateProperty getCurrentHolder() {
        return currentHolder;
    }

    /**
     * Starts rendering into this frame buffer, remembering the previously bound one.
     */
    public final void begin(boolean clearOnBegin){
        // A second begin while bound is ignored, so previous is never overwritten with this buffer
        // itself.
        if (!bound) {
            // Read before bind makes this buffer current, otherwise it would record itself.
            previous = Companion.getCurrent();

            bound = true;

            renderState.change(getWidth(), getHeight());
            bind(clearOnBegin);
        }
    }

    private void bind(boolean clearOnBegin){
        // The holder is updated before the GL bind, so nested begins see this buffer as current.
        Companion.setCurrent(this);
        ensureCreated();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        if (clearOnBegin || needsClear) {
            needsClear = false;
            // Clears to transparent black.
            GlColor.ColorCompanion.clear(GlColor.Companion, 0.F, 0.F, 0.F, 0.F, 15, null);
        }
        GlUtils.checkGlError();
    }

    /**
     * Stops rendering into this frame buffer and rebinds the previous one.
     */
    public final void end() {
        if (bound) {
            bound = false;

            // When previous exists, its bind below makes it current again.
            Companion.setCurrent(null);

            // Falls back to the default frame buffer when there is no previous buffer to restore.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            renderState.revert();
            notifyContentChanged();

            if (previous != null) {
                // Passes false so the outer buffer keeps what was drawn into it; its viewport was
                // already restored by revert.
                previous.bind(false);
            }
        }
    }

    public final void resize(int width,int height) {
        // Non-positive or unchanged sizes are ignored; otherwise storage is reallocated and
        // earlier content is not kept.
        if (width > 0 && height > 0 && (getWidth() != width || getHeight() != height)) {
            setWidth(width);
            setHeight(height);
            allocate(minFilter, magFilter, wrapS, wrapT);
        }

    }

    public final void resizeTo(GlTexture other){
        if (other != null) {
            resize(other.getWidth(), other.getHeight());
        }
    }

    /**
     * Copy the incoming GlTexture with a given size into the GlFrameBufferTexture.
     */
    public final void copyFrom(GlTexture texture, int width, int height){
        // Rejects a null texture before any GL state is touched.
        Intrinsics.checkNotNullParameter(texture, "texture");

        // Canvas-backed and shared textures take the external-texture path of the shader.
        GlRenderUtils.useExternalTexture(getShaderProgram(), texture.isShared() || texture instanceof CanvasTexture, null, 0, 6, null);
        // Resizing before begin makes begin set the viewport to the new size.
        resize(width, height);
        try {
            // Clears first, so nothing from earlier content shows through the copy.
            begin(true);
            GlRenderer currentProgram = programOf(this);
            currentProgram.useProgram();
            if (texture instanceof CanvasTexture) {
                // A CanvasTexture binds itself to unit 0 at the u_image location instead of going
                // through setUniformImage.
                texture.bindToUnit(currentProgram.getUniform("u_image"), GLES20.GL_TEXTURE0);
            } else {
                currentProgram.setUniformImage(texture);
            }

            currentProgram.draw();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The original exception is passed on unchanged, checked or not, after end has run.
            throw rethrow(ex);
        } finally {
            // Runs even if drawing throws, so the binding and viewport are always restored.
            // Exceptions are printed and passed on to the caller.
            end();
        }

    }

    /**
     * Reads the given region into the target, or into a new raw texture if the target does not fit.
     */
    public final RawTexture copyToRaw(RawTexture target, int srcX, int srcY, int width, int height){
        // A given target is reused only when its size matches the request exactly.
        if (target == null || !(target.getWidth() == width && target.getHeight() == height)) {
            target = null;
        }

        RawTexture tar = target;
        if (tar == null) {
            // A new target is clipped to the area left past the offset, e.g. width 100 at srcX 30
            // on a 100-wide buffer gives 70.
            tar = new RawTexture(MathKt.minInt(width, getWidth() - srcX), MathKt.minInt( height, getHeight() - srcY));
        }

        RawTexture raw =tar;
        // Binds directly, without begin, so the holder's current buffer is left untouched.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        renderState.change(getWidth(), getHeight());
        // glFinish blocks until all earlier GL commands have completed, so the read sees finished
        // rendering.
        GLES20.glFinish();

        // Negative offsets are read from 0.
        RawTexture.readPixels(raw, MathKt.maxInt( srcX, 0), MathKt.maxInt( srcY, 0), 0, 0, 0, 0, 60, null);

        GlUtils.checkGlError();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        renderState.revert();
        return raw;
    }

    /**
     * Mask 30 sets bits 2, 4, 8 and 16, so the read starts at 0,0 and covers the full width and
     * height into a new RawTexture.
     */
    public final Bitmap toBitmap(){
     return  RawTexture.toBitmap(copyToRaw(this, null, 0, 0, 0, 0, 30, null), false, 1, null);
    }

    public final Bitmap toBitmapRegion(int srcX,int srcY,int width,int height){
        return RawTexture.toBitmap(copyToRaw(null, srcX, srcY, width, height), false, 1, null);
    }

    /**
     * Class for global access to current bound frame buffer.
     *
     * @see FrameBufferTexture
     *
     */
    public static final class FrameBufferHolder {
        /**
         * Single property reference that the delegate receives on every get and set of the current
         * buffer.
         */
        static final KProperty[] properties  = { Reflection.mutableProperty1(new MutablePropertyReference1Impl(FrameBufferHolder.class, "currentFrameBuffer", "getCurrentFrameBuffer()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0))};;
        private FrameBufferHolder(){}

        public FrameBufferHolder(DefaultConstructorMarker marker) {
            this();
        }

        public final FrameBufferTexture getCurrent() {
            return (FrameBufferTexture)FrameBufferTexture.getCurrentHolder().getValue(this, properties[0]);
        }

        public final void setCurrent(FrameBufferTexture v) {
            FrameBufferTexture.getCurrentHolder().setValue(this, properties[0], v);
        }
    }

    /**
     * The marker must be null. Mask bit 2 takes the width and bit 4 the height from the texture's
     * source size, e.g. mask 6 copies at source size.
     */
    public static void copyFrom(FrameBufferTexture target, GlTexture texture, int width, int height, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyFrom");
        } else {
            if ((mask & 2) != 0) {
                width = texture.getSourceWidth();
            }

            if ((mask & 4) != 0) {
                height = texture.getSourceHeight();
            }

            target.copyFrom(texture, width, height);
        }
    }

    /**
     * Bit 1 drops the target, bits 2 and 4 zero the offsets, and bits 8 and 16 use this buffer's
     * width and height.
     */
    public static RawTexture copyToRaw(FrameBufferTexture source, RawTexture target,  int srcX,  int srcY, int width, int height, int mask,Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: copyToRaw");
        } else {
            if ((mask & 1) != 0) {
                target = null;
            }

            if ((mask & 2) != 0) {
                srcX = 0;
            }

            if ((mask & 4) != 0) {
                srcY = 0;
            }

            if ((mask & 8) != 0) {
                width = source.getWidth();
            }

            if ((mask & 16) != 0) {
                height = source.getHeight();
            }

            return source.copyToRaw(target, srcX, srcY, width, height);
        }
    }

    private final GlRenderer getShaderProgram() {
        return (GlRenderer)this.shaderProgram.getValue();
    }

    /**
     * Mask bit 1 makes clearOnBegin true.
     */
    public static void begin(FrameBufferTexture target, boolean clearOnBegin, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startRecord");
        } else {
            if ((mask & 1) != 0) {
                clearOnBegin = true;
            }

            target.begin(clearOnBegin);
        }
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public boolean isShared() {
        return this.shared;
    }

    /**
     * Currently attached framebuffer id or -1
     *
     */
    public final int getFramebufferId() {
        return this.framebufferId;
    }

    public final EglViewport getRenderState() {
        return this.renderState;
    }

    @Override
    protected void onRelease() {
        // A 64x64 buffer with nearest filtering is cleared through begin/end, then the texture is
        // released, then the frame buffer handle is destroyed.
        resize(64, 64);
        minFilter = GLES20.GL_NEAREST;
        magFilter = GLES20.GL_NEAREST;
        begin(true);
        end();

        super.onRelease();
        if (framebufferId != -1) {
            GlTexture.Companion.destroyFrameBufferHandle(framebufferId);
            framebufferId = -1;
        }

        // Keeps the holder from pointing at a released buffer, which a later begin would otherwise
        // record as previous.
        if (Companion.getCurrent() == this) {
            FrameBufferTexture.Companion.setCurrent(null);
        }
    }

    @Override
    public void bindToUnit(int location, int renderSlot) {

        ensureCreated();
        // The sampler uniform takes a unit index, e.g. GL_TEXTURE0 + 2 gives 2.
        GLES20.glUniform1i(location, renderSlot - GLES20.GL_TEXTURE0);
        GLES20.glActiveTexture(renderSlot);
        GLES20.glBindTexture(getTarget(), getTextureHandle());

        GlUtils.checkGlError();

    }

    @Override
    public  void attach(int target) {
        // Creates the handle, allocates storage and attaches it as colour attachment 0, then
        // unbinds texture, renderbuffer and frame buffer so later code starts from default
        // bindings.
        framebufferId = GlTexture.Companion.createFrameBufferHandle();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        allocate(minFilter, magFilter, wrapS, wrapT);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, getTarget(), getTextureHandle(), 0);
        GLES20.glBindTexture(getTarget(), 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtils.checkGlError();
    }

    @Override
    public  void allocate(int minFilter, int magFilter, int wrapS, int wrapT) {
        super.allocate(minFilter, magFilter, wrapS, wrapT);
        // The outer loop runs 5 rounds with up to 10 tries each, so at most 50 uploads. After each
        // failed round it sleeps 1 ms. If every try fails it returns without throwing.
        int count = 0;

        while ((count + 5) > 0) {
            count = count + -1;

            int retry = 0;
            while (retry + 10 > 0) {
                retry = retry + -1;
                // A null pixel pointer reserves storage of the current size without uploading
                // data.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, getWidth(), getHeight(), 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

                // Retry while the GL reports an error
                if (RenderContext.Companion.hasGlError()) {

                    GlWorker renderThread = ThreadUtils.Companion.getGlRenderThread();
                    if (renderThread != null) {
                        // On a GL error the render thread's queue is flushed before the next try.
                        renderThread.flushQueue();
                    }

                } else {
                    return;
                }
            }

            try {
                Thread.sleep(1);
            } catch (InterruptedException ex) {
                throw rethrow(ex);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable is thrown as is; the return type lets
        // callers write throw rethrow(ex).
        throw (T) thrown;
    }

}
