/*
 * Draws either an image source or a video source into chunk buffers. For an image, fullTask
 * decodes a downscaled whole bitmap into fullTexture. When a chunk needs more detail than that,
 * renderChunk records the area under the lock and PartBitmapTask decodes it into sharpTexture and
 * displayRect, which are then drawn on top. For a video, the VideoDecoder is the current texture
 * and its frame callback sets the ready flag. Until bitmapReady is set, renderChunk draws nothing.
 * The fair lock and the static accessors share bufferRect, translation, displayRect and
 * sharpTexture with the two tasks.
 */
package ly.img.android.texture;

import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ly.img.android.R;
import ly.img.android.geometry.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.render.core.GlFrameBuffer;
import ly.img.android.render.core.RenderContext;
import ly.img.android.opengl.programs.GlRenderer;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ImageTextureRenderer extends RenderContext {
    /**
     * Fair lock guarding the source fields and the sharpening request and result shared with
     * PartBitmapTask.
     */
    private final ReentrantLock lock = new ReentrantLock(true);
    /**
     * Chunk area of the most recent sharpening request, read by PartBitmapTask.
     */
    private final MultiRect bufferRect;
    /**
     * Area sharpTexture currently covers; it is empty when nothing was decoded or the last decode
     * returned null.
     */
    private final MultiRect displayRect;
    /**
     * Holds the pixel width [0] and height [1] of the buffer that made the last sharpening
     * request.
     */
    private final float[] translation = new float[2];
    private final ImageTexture fullTexture;
    private final ImageTexture sharpTexture;
    private final VideoDecoder videoTexture;
    /**
     * Set by FullBitmapTask or by the video frame callback; renderChunk draws only while it is
     * true.
     */
    private final AtomicBoolean bitmapReady;
    private Function0<Unit> callback;
    private VideoSource videoSource;
    private ImageSource imageSource;
    private int imageWidth;
    private int imageHeight;
    private int rotation;
    /**
     * fullTexture for an image, videoTexture for a video, and null until a source is set.
     */
    private GlTexture currentTexture;
    private final GlFrameBuffer imageRenderer;
    private final GlFrameBuffer sharpRenderer;
    private final GlRenderer glRenderer;

    /**
     * Set by applyRotation so sharpRenderer's geometry is rebuilt with the new rotation at the
     * next sharp draw.
     */
    private boolean needsSetup = true;

    private final ThreadUtils.UiRunnable updateCallback = new ThreadUtils.UiRunnable() {
        @Override
        public void run() {
            // The callback is read when the runnable runs, so the latest one set is used, and a
            // null callback is skipped.
            Function0<Unit> callback = getCallback();
            if (callback != null) {
                callback.invoke();
            }
        }
    };
    private final ThreadUtils.NamedTask fullTask;
    private final ThreadUtils.NamedTask partTask;

    {
        MultiRect rect = MultiRect.permanent();
        rect.setEmpty();
        bufferRect = rect;

        MultiRect emptyDisplayRect = MultiRect.permanent();
        emptyDisplayRect.setEmpty();
        displayRect = emptyDisplayRect;

        ImageTexture imageTexture = new ImageTexture();
        // Image textures minify through mipmaps, while the video texture below uses plain linear
        // filtering.
        GlTexture.applyFilter(imageTexture, GLES20.GL_LINEAR_MIPMAP_LINEAR, 0, 2, null);
        sharpTexture = imageTexture;

        ImageTexture fullImageTexture = new ImageTexture();
        GlTexture.applyFilter(fullImageTexture, GLES20.GL_LINEAR_MIPMAP_LINEAR, 0, 2, null);
        fullTexture = fullImageTexture;

        VideoDecoder videoDecoder = new VideoDecoder();
        GlTexture.applyFilter(videoDecoder, GLES20.GL_LINEAR, 0, 2, null);
        videoTexture = videoDecoder;

        bitmapReady = new AtomicBoolean(false);

        imageRenderer = new GlFrameBuffer();
        sharpRenderer = new GlFrameBuffer();
        final GlRenderer textureShader = new GlRenderer();
        // renderChunk switches this per texture according to isShared before each draw.
        textureShader.setUseExternalTexture(false);
        glRenderer = textureShader;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // The identity hash gives each renderer its own task names.
        String name = ImageTextureRenderer.class.getName() + "Full" + System.identityHashCode(this);
        fullTask = new FullBitmapTask(name, name, this);
        String partName = ImageTextureRenderer.class.getName() + "Part" + System.identityHashCode(this);
        partTask = new PartBitmapTask(partName, partName, this);
    }

    public final void setCallback(Function0<Unit> value) {
        callback = value;
    }

    public final Function0<Unit> getCallback() {
        return callback;
    }

    public final boolean hasSource() {
        return imageSource != null || videoSource != null;
    }

    private final void applyRotation(int value) {
        rotation = value;
        needsSetup = true;
    }

    /**
     * These static accessors expose private state to FullBitmapTask and PartBitmapTask.
     */
    public static final ImageSource getImageSourceOf(ImageTextureRenderer renderer) {
        return renderer.getImageSource();
    }

    public static final int getMaxTextureSizeOf(ImageTextureRenderer renderer) {
        return renderer.getMaxTextureSize();
    }

    public static final GlTexture getCurrentTextureOf(ImageTextureRenderer renderer) {
        return renderer.currentTexture;
    }

    public static final int getRotationOf(ImageTextureRenderer renderer) {
        return renderer.rotation;
    }

    public static final ImageTexture getSharpTextureOf(ImageTextureRenderer renderer) {
        return renderer.sharpTexture;
    }

    public static final MultiRect getDisplayRectOf(ImageTextureRenderer renderer) {
        return renderer.displayRect;
    }

    public static final MultiRect getBufferRectOf(ImageTextureRenderer renderer) {
        return renderer.bufferRect;
    }

    public static final float[] getTranslationOf(ImageTextureRenderer renderer) {
        return renderer.translation;
    }

    public static final AtomicBoolean getReadyFlagOf(ImageTextureRenderer renderer) {
        return renderer.bitmapReady;
    }

    public static final ReentrantLock getLockOf(ImageTextureRenderer renderer) {
        return renderer.lock;
    }

    private final int getMaxTextureSize() {
        // Two thirds of the GL maximum, truncated: a maximum of 4096 gives 2730.
        return (int) (GlTexture.Companion.getMaxSize() / 1.5);
    }

    private final ImageSource getImageSource() {
        ImageSource imageSource = this.imageSource;
        // Falls back to the broken-file placeholder so the tasks still have a source to decode.
        if (imageSource == null) {
            imageSource = ImageSource.create(R.drawable.imgly_broken_or_missing_file);
        }
        return imageSource;
    }

    /**
     * Compares the detail the chunk needs with what the current texture provides across that
     * chunk. With an 8000-pixel-wide image, a 2730-pixel texture and a 1000-pixel buffer, a
     * 1000-pixel-wide chunk gives 1000 - 2730 * 0.125 = 658.75 > 0.5, so it is sharpened; a
     * 4000-pixel chunk gives 1000 - 1365 < 0, so it is not.
     */
    private final boolean needsSharpening(MultiRect chunkRect, int bufferWidth, int bufferHeight) {
        if (videoSource != null) {
            // Video frames are never sharpened.
            return false;
        }
        final GlTexture glTexture = currentTexture;
        if (glTexture != null) {
            float paddingW = Math.min(bufferWidth, imageWidth) - glTexture.getBufferWidth() * (chunkRect.width() / imageWidth);
            float paddingH = Math.min(bufferHeight, imageHeight) - glTexture.getBufferHeight() * (chunkRect.height() / imageHeight);
            return paddingW > 0.5 || paddingH > 0.5;
        } else {
            return false;
        }
    }

    public final void seekVideo(long time) {
        if (Build.VERSION.SDK_INT >= 16) {
            videoTexture.seekToTime(time);
        }
    }

    public final void setImageSource(final ImageSource source, final boolean isUiState) {
        // Source, rotation and size change together under the lock so the tasks never read a mixed
        // state.
        lock.lock();
        try {
            this.imageSource = source;
            this.videoSource = null;
            applyRotation(source.getRotation());
            ImageSize imageSize = source.getSize();
            imageWidth = imageSize.width;
            imageHeight = imageSize.height;
            if (Build.VERSION.SDK_INT >= 16) {
                GlTexture glTexture = currentTexture;
                // The decoder's sources are released only when the video was the current texture.
                if (glTexture instanceof VideoDecoder) {
                    ((VideoDecoder) glTexture).releaseSources();
                }
            }
            currentTexture = fullTexture;
        } finally {
            lock.unlock();
        }

        // fullTask is scheduled after the lock is released.
        fullTask.schedule();
    }

    public final void setVideoSource(final VideoSource source, final boolean isUiState) {
        // Below API 16 the whole call is ignored and the source is not stored.
        if (Build.VERSION.SDK_INT >= 16) {
            lock.lock();
            try {
                videoSource = source;
                applyRotation(source.getRotation());
                ImageSize imageSize = source.getSize();
                imageWidth = imageSize.width;
                imageHeight = imageSize.height;
                VideoDecoder videoDecoder = videoTexture;
                currentTexture = videoDecoder;
                // Each new video source gets a new callback that marks the renderer ready and
                // posts an update on every available frame.
                videoDecoder.setOnFrameAvailableCallback(new VideoReadyCallback());
                // The decoder receives the inverse of isUiState.
                videoTexture.setVideoSource(source, !isUiState);
            } finally {
                lock.unlock();
            }
        }
    }

    private final class VideoReadyCallback implements Function0<Unit> {
        @Override
        public Unit invoke() {
            markReady();
            return Unit.INSTANCE;
        }

        private void markReady() {
            bitmapReady.set(true);
            getUpdateCallback().execute();
        }
    }

    public final void setVideoTrim(long time, long audioTime) {
        // The video methods below do nothing below API 16; in that case isVideoPlaying returns
        // false, getVideoPosition returns 0 and isVideoReady returns true.
        if (Build.VERSION.SDK_INT >= 16) {
            videoTexture.setVideoTimeOffset(time);
            videoTexture.setAudioTimeOffset(audioTime);
        }
    }

    public final void setVideoTime(long time, boolean isUiState) {
        if (Build.VERSION.SDK_INT >= 16) {
            videoTexture.seekToFrame(time, isUiState);
        }
    }

    public final void setVideoFrame(long time) {
        if (Build.VERSION.SDK_INT >= 16) {
            videoTexture.stop(time);
        }
    }

    public final void startVideo() {
        if (Build.VERSION.SDK_INT >= 16) {
            videoTexture.idle();
        }
    }

    public final void stopVideo() {
        if (Build.VERSION.SDK_INT >= 16) {
            videoTexture.startDecoding();
        }
    }

    public final void pauseVideo() {
        if (Build.VERSION.SDK_INT >= 16) {
            videoTexture.stopThreads();
        }
    }

    public final boolean isVideoPlaying() {
        if (Build.VERSION.SDK_INT >= 16) {
            return videoTexture.waitForDecodeFinished();
        }
        return false;
    }

    public final ThreadUtils.UiRunnable getUpdateCallback() {
        return updateCallback;
    }

    public final int getHeight() {
        return imageHeight;
    }

    @Override
    protected void onRelease() {
        // The current texture is released, and fullTexture and videoTexture are released only when
        // they are not the current texture, so none of them is released twice.
        imageWidth = 0;
        imageHeight = 0;
        sharpTexture.releaseGlContext();
        GlTexture glTexture = currentTexture;
        if (glTexture != null) {
            glTexture.releaseGlContext();
        }
        if (glTexture != fullTexture) {
            fullTexture.releaseGlContext();
        }
        if (glTexture != videoTexture) {
            videoTexture.releaseGlContext();
        }
    }

    public final ThreadUtils.NamedTask getPartTask() {
        return partTask;
    }

    public final long getVideoPosition() {
        if (Build.VERSION.SDK_INT >= 16) {
            return videoTexture.getCurrentFrameTime();
        }
        return 0L;
    }

    public final int getWidth() {
        return imageWidth;
    }

    public final boolean isVideoReady() {
        if (Build.VERSION.SDK_INT >= 16) {
            return videoTexture.isCurrentFrameKeyFrame();
        }
        return true;
    }

    /**
     * Draws the current texture into the buffer and, where the chunk needs more detail,
     * the sharper part of the image on top of it.
     */
    public final boolean renderChunk(final MultiRect chunkRect, final FrameBufferTexture buffer, final boolean areAllChunksFetched) {
        // This flag is the return value; false means the buffer was only begun and ended, with
        // nothing drawn.
        boolean shouldDrawCheckerboard = bitmapReady.get();
        if (shouldDrawCheckerboard) {
            final Transformation transformation = Transformation.obtain();
            GlFrameBuffer.setup(imageRenderer, chunkRect, null, imageWidth, imageHeight, 0, -(float) rotation, 18, null);
            transformation.recycle();
            // True when the chunk is drawn at about one buffer pixel per chunk unit, that is,
            // within one pixel of the buffer width.
            final boolean hasSmallBuffer = Math.abs(chunkRect.width() - buffer.getBufferWidth()) <= 1;
            final boolean needsSharpening = needsSharpening(chunkRect, buffer.getBufferWidth(), buffer.getBufferHeight());
            // A sharp area is requested only when all chunks are fetched or the chunk is at
            // roughly 1:1 scale.
            final boolean loadSharpArea = needsSharpening && (areAllChunksFetched || hasSmallBuffer);
            if (loadSharpArea) {
                // The request is written under the lock because PartBitmapTask reads it under the
                // same lock.
                lock.lock();
                try {
                    float[] translation = this.translation;
                    translation[0] = buffer.getBufferWidth();
                    translation[1] = buffer.getBufferHeight();
                    bufferRect.set(chunkRect);
                } finally {
                    lock.unlock();
                }
                if (areAllChunksFetched) {
                    // Runs the decode on this thread and waits for it; the lock was released
                    // above, so the task can take it.
                    getPartTask().run();
                } else if (lock.tryLock()) {
                    if (!displayRect.contains(bufferRect)) {
                        getPartTask().schedule();
                    }
                    lock.unlock();
                }
            }
            try {
                buffer.begin(true);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                final GlTexture glTexture = currentTexture;
                if (glTexture != null) {
                    // An ExternalTexture without a child buffer reports shared, so the shader
                    // samples it as an external texture.
                    glRenderer.setUseExternalTexture(glTexture.isShared());
                    imageRenderer.setShader(glRenderer);
                    glRenderer.setTexture(glTexture);
                    imageRenderer.bind();
                    imageRenderer.unbind();
                }
                // The tryLock runs only after the cheaper checks pass; if it fails the overlay is
                // skipped for this frame, and if it succeeds the lock is released after drawing.
                if (loadSharpArea && displayRect.isNotEmpty() && chunkRect.intersects(displayRect) && (areAllChunksFetched || lock.tryLock())) {
                    glRenderer.setUseExternalTexture(sharpTexture.isShared());
                    if (needsSetup) {
                        needsSetup = false;
                        MultiRect rect = MultiRect.obtain(0, 1, 1, 0);
                        GlFrameBuffer.setup(sharpRenderer, rect, null, 1, 1, 0, -(float) rotation, 18, null);
                    }
                    final Transformation flip = Transformation.obtain();
                    // Mirrors vertically about the chunk's centre line.
                    flip.setScale(1.0f, -1.0f, 0.0f, chunkRect.centerY());
                    GlFrameBuffer.draw(sharpRenderer, displayRect, flip, chunkRect, false, 8, null);
                    sharpRenderer.setShader(glRenderer);
                    glRenderer.setTexture(sharpTexture);
                    sharpRenderer.bind();
                    sharpRenderer.unbind();
                    if (!areAllChunksFetched) {
                        lock.unlock();
                    }
                }
                // Switches blending back to the premultiplied-alpha form after drawing.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                buffer.end();
            }
        } else {
            try {
                buffer.begin(true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                buffer.end();
            }
        }
        return shouldDrawCheckerboard;
    }

    public final void resetVideo() {
        if (Build.VERSION.SDK_INT >= 16) {
            videoTexture.play();
        }
    }

    public final void releaseVideo() {
        if (Build.VERSION.SDK_INT >= 16) {
            videoTexture.pausePlayback();
        }
    }
}
