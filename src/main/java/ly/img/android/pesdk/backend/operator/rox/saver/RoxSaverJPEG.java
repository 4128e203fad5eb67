/*
 * Exports the edited photo as a JPEG in one of two ways, chosen in startExport from the output
 * size. When both sides are at least 64 pixels, it passes the image and chunk sizes and the
 * quality to NativeJpeg.writeHeader, merges that output with EXIF from the source into the export
 * stream, and then each processChunk call renders one grid tile, converts it on the GPU and hands
 * its pixels to NativeJpeg. Smaller images are rendered as one tile, compressed with Bitmap into a
 * temp file, and copied with EXIF to the export URI at the end. The calls must run in order:
 * startExport, then processChunk for each index from zero, then finishingExport. They share the
 * grid fields and the open output stream.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import ly.img.android.opengl.GlUtils;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.programs.GlProgramShiftOrderAndConvertToYUV;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.decoder.Decoder;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation;
import ly.img.android.pesdk.ui.system.MemoryInfo;
import ly.img.android.sdk.core.exif.Exif;
import ly.img.android.pesdk.backend.exif.modes.ExifMode;
import ly.img.android.video.output.UriStreams;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.utils.MathUtils;

/**
 * Class to handle the export as jpeg.
 */
public final class RoxSaverJPEG extends RoxSaver {

    public RoxSaverJPEG(RoxSaveOperation saveOperation) {
        super(saveOperation);
    }

    /**
     * Property metadata for the five SetupBlock-backed getters. Each getter passes its entry by
     * index, so the order here must stay prepareTexture, previewChunkRect, previewTexture,
     * colorShiftGlProgram, shapeDraw.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(RoxSaverJPEG.class, "prepareTexture", "getPrepareTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0)), Reflection.property1(new PropertyReference1Impl(RoxSaverJPEG.class, "previewChunkRect", "getPreviewChunkRect()Lly/img/android/opengl/canvas/GlRect;", 0)), Reflection.property1(new PropertyReference1Impl(RoxSaverJPEG.class, "previewTexture", "getPreviewTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0)), Reflection.property1(new PropertyReference1Impl(RoxSaverJPEG.class, "colorShiftGlProgram", "getColorShiftGlProgram()Lly/img/android/opengl/programs/GlProgramShiftOrderAndConvertToYUV;", 0)), Reflection.property1(new PropertyReference1Impl(RoxSaverJPEG.class, "shapeDraw", "getShapeDraw()Lly/img/android/opengl/programs/GlProgramShapeDraw;", 0))};

    public static final Companion Companion = new Companion(null);

    /**
     * Holds the one-time NativeJpeg.loadLibrary call. A Kotlin lazy created with the default mode
     * is synchronized, so the loader runs at most once per process however many exports start.
     */
    private static final Lazy nativeLibraryLazy;
    static {
        Lazy nativeLibrary;
        nativeLibrary = LazyKt.lazy(new Function0<Unit>() {
            public final void loadNativeLibrary() {
                NativeJpeg.loadLibrary();
            }

            @Override
            public Unit invoke() {
                loadNativeLibrary();
                return Unit.INSTANCE;
            }
        });
        nativeLibraryLazy = nativeLibrary;
    }


    /**
     * Number of tiles in the grid, rowCount * columnCount, used for progress reporting and for
     * detecting the last chunk.
     */
    private int chunkTotal;
    /**
     * Crop-space pixels per output pixel. For a fixed aspect with a crop 3000 wide and an output
     * 1500 wide this is 2.0; for a free aspect it is 1.
     */
    private float tileScale = 1.0f;
    private int jpegQuality;
    /**
     * True when either output side is under 64 pixels; the whole image is then one tile compressed
     * through Bitmap instead of the native tiled writer.
     */
    private boolean exportDirectly;

    /**
     * Only used on the direct path: holds the Bitmap-compressed JPEG until finishingExport adds
     * EXIF and copies it out.
     */
    private File tempFile;
    /**
     * On the tiled path this is the export URI stream, left open across all processChunk calls; on
     * the direct path it writes to tempFile. Both are closed in finishingExport.
     */
    private OutputStream outputStream;

    private int imageWidth;
    private int imageHeight;
    private MultiRect cropRect;
    private int columnCount;
    private int rowCount;
    private int chunkWidth;
    private int chunkHeight;

    /**
     * State models are fetched from the state handler on first use and cached by the lazy
     * afterwards.
     */
    private final Lazy transformSettingsLazy = LazyKt.lazy(new Function0<TransformSettings>() {
        @Override
        public final TransformSettings invoke() {
            return RoxSaverJPEG.this.getStateHandler().getStateModel(TransformSettings.class);
        }
    });
    private final Lazy photoEditorSaveSettingsLazy = LazyKt.lazy(new Function0<PhotoEditorSaveSettings>() {
        @Override
        public final PhotoEditorSaveSettings invoke() {
            return RoxSaverJPEG.this.getStateHandler().getStateModel(PhotoEditorSaveSettings.class);
        }
    });
    private final Lazy saveStateLazy = LazyKt.lazy(new Function0<EditorSaveState>() {
        @Override
        public final EditorSaveState invoke() {
            return RoxSaverJPEG.this.getStateHandler().getStateModel(EditorSaveState.class);
        }
    });

    private final Lazy progressStateLazy = LazyKt.lazy(new Function0<ProgressState>() {
        @Override
        public final ProgressState invoke() {
            return RoxSaverJPEG.this.getStateHandler().getStateModel(ProgressState.class);
        }
    });
    private final Lazy showStateLazy = LazyKt.lazy(new Function0<EditorShowState>() {
        @Override
        public final EditorShowState invoke() {
            return RoxSaverJPEG.this.getStateHandler().getStateModel(EditorShowState.class);
        }
    });
    private final Lazy loadSettingsLazy = LazyKt.lazy(new Function0<LoadSettings>() {
        @Override
        public final LoadSettings invoke() {
            return RoxSaverJPEG.this.getStateHandler().getStateModel(LoadSettings.class);
        }
    });

    private final TransformSettings getTransformSettings() {
        return (TransformSettings) transformSettingsLazy.getValue();
    }

    private final PhotoEditorSaveSettings getPhotoEditorSaveSettings() {
        return (PhotoEditorSaveSettings) photoEditorSaveSettingsLazy.getValue();
    }

    private final EditorSaveState getSaveState() {
        return (EditorSaveState) saveStateLazy.getValue();
    }

    private final ProgressState getProgressState() {
        return (ProgressState) progressStateLazy.getValue();
    }

    private final EditorShowState getShowState() {
        return (EditorShowState) showStateLazy.getValue();
    }

    private final LoadSettings getLoadSettings() {
        return (LoadSettings) loadSettingsLazy.getValue();
    }


    /**
     * The pixels are read back from this framebuffer, so it uses nearest filtering, which samples
     * exactly one texel instead of blending neighbours.
     */
    private final SetupBlock prepareTexture = new SetupBlock(new Function0<FrameBufferTexture>() {
        @Override
        public final FrameBufferTexture invoke() {
            FrameBufferTexture frameBufferTexture = new FrameBufferTexture(0, 0, 3, null);
            frameBufferTexture.setFilter(GLES20.GL_NEAREST);
            return frameBufferTexture;
        }
    });
    private final FrameBufferTexture getPrepareTexture() {
        return (FrameBufferTexture) prepareTexture.delegateGetValue(this, $$delegatedProperties[0]);
    }

    private final SetupBlock previewChunkRect = new SetupBlock(new Function0<GlRect>() {
        @Override
        public final GlRect invoke() {
            return new GlRect();
        }
    });
    private final GlRect getPreviewChunkRect() {
        return (GlRect) previewChunkRect.delegateGetValue(this, $$delegatedProperties[1]);
    }

    /**
     * The on-screen progress preview is scaled to the stage size, so it uses linear filtering.
     */
    private final SetupBlock previewTexture = new SetupBlock(new Function0<FrameBufferTexture>() {
        @Override
        public final FrameBufferTexture invoke() {
            FrameBufferTexture frameBufferTexture = new FrameBufferTexture(0, 0, 3, null);
            frameBufferTexture.setFilter(GLES20.GL_LINEAR);
            return frameBufferTexture;
        }
    });
    private final FrameBufferTexture getPreviewTexture() {
        return (FrameBufferTexture) previewTexture.delegateGetValue(this, $$delegatedProperties[2]);
    }

    private final SetupBlock colorShiftGlProgram = new SetupBlock(new Function0<GlProgramShiftOrderAndConvertToYUV>() {
        @Override
        public final GlProgramShiftOrderAndConvertToYUV invoke() {
            return new GlProgramShiftOrderAndConvertToYUV();
        }
    });
    private final GlProgramShiftOrderAndConvertToYUV getColorShiftGlProgram() {
        return (GlProgramShiftOrderAndConvertToYUV) colorShiftGlProgram.delegateGetValue(this, $$delegatedProperties[3]);
    }

    private final SetupBlock shapeDraw = new SetupBlock(new Function0<GlProgramShapeDraw>() {
        @Override
        public final GlProgramShapeDraw invoke() {
            return new GlProgramShapeDraw();
        }
    });
    private final GlProgramShapeDraw getShapeDraw() {
        return (GlProgramShapeDraw) shapeDraw.delegateGetValue(this, $$delegatedProperties[4]);
    }


    /**
     * Shared 8 KiB scratch array passed to every NativeJpeg call, so the native writes do not
     * allocate a new array per chunk.
     */
    private final byte[] buffer = new byte[8 * 1024];
    private void writeHeader(OutputStream outStream, byte[] buffer, int imageWidth, int imageHeight, int chunkWidth, int chunkHeight, int quality) throws java.io.IOException { NativeJpeg.writeHeader(outStream, buffer, imageWidth, imageHeight, chunkWidth, chunkHeight, quality); }
    private void readChunkInSwappedOrder(OutputStream outStream, byte[] buffer) { NativeJpeg.readChunkInSwappedOrder(outStream, buffer); }
    private void writeEOF(OutputStream outStream, byte[] buffer) throws java.io.IOException { NativeJpeg.writeEOF(outStream, buffer); }

    @Override
    public void startExport() {
        try {
            // The native library must be loaded before writeHeader below, and again before the
            // chunk and EOF calls that run later.
            Companion.initNativeLibrary();


            cropRect = getTransformSettings().getCropRect(getTransformSettings().filterTransformationMatrix());

            // One fifth of the available memory is the budget that bounds how many bytes of RGBA
            // pixels a single row band may take.
            long chunkSizeBudget = MemoryInfo.getAvailableMemory() / 5;

            int bitmapMax = GlTexture.Companion.getMaxTextureSize();
            // bitmapMax / sqrt(2), which keeps a tile's diagonal within the texture limit. For
            // 4096 this is about 2896.3; floored and halved it becomes 1448.
            double max = Math.sqrt(bitmapMax * bitmapMax / 2d);

            double maxImageFillFactor = Math.floor(max);
            maxImageFillFactor = maxImageFillFactor / 2;

            jpegQuality = getPhotoEditorSaveSettings().getJpegQuality();

            if (getTransformSettings().resolveAspect().isFixedRatio()) {
                imageWidth = getTransformSettings().resolveAspect().getWidth();
                imageHeight = getTransformSettings().resolveAspect().getHeight();
                // The fixed aspect dictates the output size, so the tiles must be sampled at crop
                // width divided by output width to fill it.
                tileScale = (float) MathKt.roundToInt(cropRect.getWidth()) / imageWidth;
            } else {
                imageWidth = MathKt.roundToInt(cropRect.getWidth());
                imageHeight = MathKt.roundToInt(cropRect.getHeight());
                tileScale = 1f;
            }


            if (imageWidth < 64 || imageHeight < 64) {
                exportDirectly = true;
            } else {
                exportDirectly = false;
            }

            if (exportDirectly) {
                columnCount = 1;
                rowCount = 1;
                chunkWidth = imageWidth;
                chunkHeight = imageHeight;
            } else {
                // At least three columns, and more when the width exceeds maxImageFillFactor. With
                // width 4000 and a factor of 1448, ceil(2.76) = 3.
                columnCount = MathUtils.maxInt((int) Math.ceil(imageWidth / maxImageFillFactor), 3);

                // Rows follow from the memory budget at 4 bytes per pixel, with a floor of three.
                // A 4000x3000 image is 48,000,000 bytes; with a 20,000,000 budget this gives
                // ceil(2.4) = 3.
                rowCount = MathUtils.maxInt((int) Math.ceil(imageWidth * imageHeight * 4.0 / chunkSizeBudget), 3);

                chunkHeight = (int) (float) Math.ceil((float) imageHeight / rowCount);

                // Align the chunk height to a multiple of 8, or of 64 if the width is not a multiple of 8
                if (imageWidth % 8 == 0) {

                    chunkWidth = (int) (float) Math.ceil((float) imageWidth / columnCount);

                    // Rounds up to the next multiple of 8; 1000 stays 1000 and 1001 becomes 1008.
                    // rowCount is not recomputed, so the grid can cover more than imageHeight.
                    chunkHeight = chunkHeight + (8 - chunkHeight % 8) % 8;
                } else {
                    chunkWidth = (int) (float) Math.ceil((float) imageWidth / columnCount);

                    // Rounds up to the next multiple of 64; 1000 becomes 1024.
                    chunkHeight = chunkHeight + (64 - chunkHeight % 64) % 64;

                    // If rounding pushed the band past the texture-derived limit, the height is
                    // stepped back one 64 block and the row count is redone from the new height,
                    // so every row still fits.
                    if (chunkHeight > maxImageFillFactor) {
                        chunkHeight = chunkHeight - 64;
                        rowCount = (int) Math.ceil((double) imageHeight / chunkHeight);
                    }
                }
            }
            chunkTotal = rowCount * columnCount;



            if (!exportDirectly) {

                // Write Temp Header
                final File headerFile = FilesKt.createTempFile("tmp", null, null);
                // Header bytes go to a temp file first so they can be read back as an input to the
                // EXIF writer, which needs a readable stream.
                try (FileOutputStream headerStream = new FileOutputStream(headerFile)) {
                    writeHeader(headerStream, buffer, imageWidth, imageHeight, chunkWidth, chunkHeight, jpegQuality);
                }
                try (FileInputStream headerInput = new FileInputStream(headerFile)) {
                    ExifMode exifMode = getPhotoEditorSaveSettings().getExifMode();

                    // Orientation is forced to 1 because the rendered pixels already have the
                    // transforms applied.
                    exifMode.setTag(Exif.Tag.ORIENTATION, (short) 1);
                    OutputStream exportStream = UriStreams.Companion.openOutputStream(getSaveState().getExportUri());
                    // The header file is deleted before the throw because the normal delete below
                    // is skipped on this path.
                    if (exportStream == null) {
                        headerFile.delete();
                        throw new java.io.IOException("Unable to open export output stream");
                    }

                    // Kept as a field and not closed here: the chunks and the EOF call are written
                    // to the same stream later.
                    outputStream = exportStream;
                    try (InputStream inputStream = Decoder.getInputStream(getLoadSettings().getSource())) {
                        exifMode.write(inputStream, headerInput, outputStream, false);
                    }
                }

                headerFile.delete();
            } else {
                tempFile = FilesKt.createTempFile("tmp", null, null);
                outputStream = new FileOutputStream(tempFile);
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked or not, because the overridden
            // method declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected RoxSaver.ChunkResult processChunk(int index) {
        // The rect comes from the MultiRect pool and is returned with recycle below, once its
        // values have been copied into the preview shape.
        MultiRect chunkGlCutRect = computeChunkRect(index);

        GlTexture out;
        out = requestTile(chunkGlCutRect, tileScale);

        GlRect previewChunk = getPreviewChunkRect();
        chunkGlCutRect.normalize();
        previewChunk.setShape(chunkGlCutRect, null, cropRect);


        chunkGlCutRect.recycle();

        // A null tile means rendering is not ready yet; INIT_PHASE tells the caller to retry the
        // same index.
        if (out != null) {

            if (!exportDirectly) {
                FrameBufferTexture prepareOut = getPrepareTexture();

                // The width and height are passed in swapped order: chunkHeight first, then
                // chunkWidth.
                prepareOut.resize(chunkHeight, chunkWidth);
                prepareOut.begin(true);
                try {
                    GlProgramShiftOrderAndConvertToYUV colorShiftProgram = getColorShiftGlProgram();
                    colorShiftProgram.useProgram();
                    colorShiftProgram.setImage(out);
                    colorShiftProgram.blit();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    prepareOut.end();
                }

                FrameBufferTexture preview = getPreviewTexture();
                preview.resize(getShowState().getStageWidth(), getShowState().getStageHeight());
                preview.begin(false);
                try {
                    GlRect rect = getPreviewChunkRect();
                    GlProgramShapeDraw shapeDraw = getShapeDraw();
                    rect.enable(shapeDraw);
                    shapeDraw.setImage(out);

                    rect.draw();
                    rect.disable();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    preview.end();
                }


                // Progress counts finished chunks from one, so index 0 of 9 reports 1 of 9.
                getProgressState().setExportProgress(0, chunkTotal, index + 1);
                updatePreviewTexture(getPreviewTexture());
                int bindFrameBuffer = getPrepareTexture().getFramebufferId();
                // The read-back runs against the currently bound framebuffer, so prepareTexture's
                // framebuffer and viewport are set first.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bindFrameBuffer);
                FrameBufferTexture texture = getPrepareTexture();
                texture.getRenderState().change(texture.getWidth(), texture.getHeight());
                // Blocks until all queued GL draws are done, so the pixels read next contain this
                // chunk's finished render.
                GLES20.glFinish();

                readChunkInSwappedOrder(outputStream, buffer);


                GlUtils.checkGlError();

                // Unbinding and reverting the render state undo the setup above, so later GL work
                // draws to the default target with the previous viewport.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                texture.getRenderState().revert();

            } else {
                // On the direct path the single tile covers the whole image, so the first non-null
                // tile completes the export.
                getPrepareTexture().copyFrom(out, imageWidth, imageHeight);
                getPrepareTexture().toBitmap().compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream);
                return RoxSaver.ChunkResult.DONE;
            }

            // Chunks are numbered row by row from zero, so with 9 chunks index 8 is the last and
            // returns DONE.
            if (index >= chunkTotal - 1) {
                return RoxSaver.ChunkResult.DONE;
            }


            return RoxSaver.ChunkResult.PROCESSING;
        } else {
            return RoxSaver.ChunkResult.INIT_PHASE;
        }

    }

    /**
     * Nothing to prepare per pass; all grid and stream setup is done in startExport.
     */
    @Override
    public void startChunkBench() {

    }

    /*
     * Returns the glCutRect of the chunk with the given index, scaled by the tile scale.
     */
    private MultiRect computeChunkRect(int index) {
        // Row-major order: with 3 columns, index 4 is row 1, column 1.
        int yIndex = index / columnCount;
        int xIndex = index % columnCount;

        // Output-pixel chunk sizes are scaled into crop space. With chunkWidth 1334 and tileScale
        // 2, each column spans 2668 crop pixels.
        float width = chunkWidth * tileScale;
        float height = chunkHeight * tileScale;

        float left = cropRect.getLeft() + xIndex * width;
        float top = cropRect.getTop() + yIndex * height;
        // Rects are not clamped, so the last column or row can reach past the crop edge when the
        // chunk sizes were rounded up.
        float right = width + left;
        float bottom = height + top;
        MultiRect chunkCrop = MultiRect.obtain(left, top, right, bottom);

        return chunkCrop;
    }




    @Override
    public void finishingExport() {
        try {
            if (exportDirectly) {
                // Closed first so every compressed byte is flushed to tempFile before it is
                // reopened for reading below.
                outputStream.close();

                ExifMode exifMode = getPhotoEditorSaveSettings().getExifMode();
                exifMode.setTag(Exif.Tag.ORIENTATION, (short) 1);

                try (OutputStream exportStream = UriStreams.Companion.openOutputStream(getSaveState().getExportUri());
                     FileInputStream tempInput = new FileInputStream(tempFile);
                     InputStream inputStream = Decoder.getInputStream(getLoadSettings().getSource())) {
                    // try-with-resources closes the export, temp and source streams even if the
                    // EXIF write fails.
                    exifMode.write(inputStream, tempInput, exportStream, true);
                }

                if (tempFile != null) {
                    tempFile.delete();
                }
            } else {
                // The tiled stream was opened in startExport and written by every chunk; after
                // writeEOF it is flushed and closed here.
                writeEOF(outputStream, buffer);
                outputStream.flush();
                outputStream.close();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * No per-pass state needs undoing when chunk processing is interrupted.
     */
    @Override
    public void interruptChunkBench() {

    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable escapes as is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler
        // sees the method end there.
        throw (T) thrown;
    }


    public static final class Companion {
        private Companion() {
        }

        private Unit initNativeLibrary() {
            // Reading the lazy's value triggers the one-time library load on the first call; later
            // calls return the cached Unit.
            return (Unit) nativeLibraryLazy.getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            // The marker argument is ignored; construction just delegates to the private
            // constructor.
            this();
        }
    }

}
