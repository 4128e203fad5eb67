// Stand-in for the editor SDK's missing class ly.img.android.texture.GlTexture (base of the editor's GL textures: handle, size, filters, change listeners).
package ly.img.android.texture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GlTexture {
    public static final Companion Companion = new Companion();

    protected int minFilter = GLES20.GL_LINEAR;
    protected int magFilter = GLES20.GL_LINEAR;
    protected int wrapS = GLES20.GL_CLAMP_TO_EDGE;
    protected int wrapT = GLES20.GL_CLAMP_TO_EDGE;
    protected int currentTarget;
    protected int currentWidth;
    protected int currentHeight;
    protected int currentDataType = GLES20.GL_UNSIGNED_BYTE;

    private final int target;
    private int textureHandle = -1;
    private long version = 0L;
    private final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    protected GlTexture(int target) {
        this.target = target;
        this.currentTarget = target;
    }

    /** The largest texture side GL allows. */
    public static int getMaxSize() {
        return Companion.getMaxSize();
    }

    public int getTarget() {
        return target;
    }

    public int getTextureHandle() {
        return textureHandle;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public int getSourceWidth() {
        return getWidth();
    }

    public int getSourceHeight() {
        return getHeight();
    }

    public boolean isShared() {
        return false;
    }

    public long getVersion() {
        return version;
    }

    protected void setVersion(long version) {
        this.version = version;
    }

    public void addChangeListener(Runnable listener) {
        listeners.add(listener);
    }

    /** Tells listeners that the texture's content changed. */
    protected void notifyChanged() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    protected void notifyUpdated() {
        notifyChanged();
    }

    protected void notifyContentChanged() {
        version++;
        notifyChanged();
    }

    /** Creates the GL texture on first use. */
    protected void ensureCreated() {
        if (textureHandle == -1) {
            int[] handles = new int[1];
            GLES20.glGenTextures(1, handles, 0);
            textureHandle = handles[0];
            attach(textureHandle);
        }
    }

    /** Sets up the storage of a new texture handle. */
    public void attach(int textureHandle) {
        allocate(minFilter, magFilter, wrapS, wrapT);
    }

    /** Binds the texture and applies the four parameters as filters and wraps. */
    public void allocate(int minFilter, int magFilter, int wrapS, int wrapT) {
        GLES20.glBindTexture(target, textureHandle);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrapT);
    }

    /**
     * Sets the minifying and the magnifying filter; a magFilter whose bit (2) is set in mask is left
     * at its default, GL_LINEAR (a mipmap filter can only minify).
     */
    public static void applyFilter(GlTexture texture, int minFilter, int magFilter, int mask, Object marker) {
        texture.minFilter = minFilter;
        texture.magFilter = (mask & 2) != 0 ? GLES20.GL_LINEAR : magFilter;
    }

    /** Width of the texture's storage. */
    public int getBufferWidth() {
        return getWidth();
    }

    /** Height of the texture's storage. */
    public int getBufferHeight() {
        return getHeight();
    }

    /** Gives up the GL texture when the GL context goes away. */
    public void releaseGlContext() {
        onRelease();
    }

    /** Uses the filter for minifying and magnifying. */
    public void setFilter(int filter) {
        this.minFilter = filter;
        this.magFilter = filter;
    }

    /** Uses the filter for minifying and magnifying and the wrap mode in both directions. */
    public void setFilterAndWrap(int filter, int wrap) {
        setFilter(filter);
        this.wrapS = wrap;
        this.wrapT = wrap;
    }

    /** Called before the texture is sampled. */
    protected void onBind() {
    }

    public void bindToUnit(int location, int renderSlot) {
        ensureCreated();
        onBind();
        GLES20.glUniform1i(location, renderSlot - GLES20.GL_TEXTURE0);
        GLES20.glActiveTexture(renderSlot);
        GLES20.glBindTexture(target, textureHandle);
    }

    /** Sets the min and mag filter to one value and both wraps to another. */
    public void setFilterWrap(int filter, int wrap) {
        setFilterAndWrap(filter, wrap);
    }

    /** Binds the texture to texture unit {@code unit} and gives that unit, for a sampler uniform. */
    public int unitFor(int unit) {
        ensureCreated();
        onBind();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(target, textureHandle);
        return unit;
    }

    /** Deletes the GL texture. */
    protected void onRelease() {
        if (textureHandle != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureHandle}, 0);
            textureHandle = -1;
        }
    }

    public final void release() {
        onRelease();
    }

    public static final class Companion {
        private static final int MAX_SIZE = 4096;

        private Companion() {
        }

        public int getMaxTextureSize() {
            return MAX_SIZE;
        }

        public int getMaxSize() {
            return MAX_SIZE;
        }

        public int createFrameBufferHandle() {
            int[] handles = new int[1];
            GLES20.glGenFramebuffers(1, handles, 0);
            return handles[0];
        }

        public void destroyFrameBufferHandle(int handle) {
            GLES20.glDeleteFramebuffers(1, new int[]{handle}, 0);
        }

        /** External (OES) textures keep their target; everything else is a 2D texture. */
        public int toGlTarget(int target) {
            return target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES ? target : GLES20.GL_TEXTURE_2D;
        }

        /** A non-2D target is copied into a frame buffer before it is sampled. */
        public boolean needsFramebuffer(int target) {
            return target != GLES20.GL_TEXTURE_2D && target != GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        }
    }
}
