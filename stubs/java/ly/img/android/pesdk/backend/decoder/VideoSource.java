// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.decoder.VideoSource (a video file or content URI: whether it is a video container, its frame size, rate, rotation and bit rate, its video samples, and the MediaCodec that decodes them onto a surface).
package ly.img.android.pesdk.backend.decoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

import ly.img.android.PESDK;
import ly.img.android.geometry.ImageSize;

public class VideoSource extends Decoder {
    private boolean probed = false;
    private boolean hasVideoTrack = false;
    private int width = 0;
    private int height = 0;
    private long durationInMicroseconds = -1;
    private int frameRate = 0;
    private int rotation = 0;
    private int bitRate = 0;

    private VideoSource(Uri uri) {
        super(uri, "video/");
    }

    public static VideoSource create(Uri uri) {
        return new VideoSource(uri);
    }

    public Uri getUri() {
        return uri;
    }

    /** Reads the container once and looks for a video track. */
    private synchronized void probe() {
        if (probed) {
            return;
        }
        probed = true;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(PESDK.getAppContext(), uri, null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    hasVideoTrack = true;
                    if (format.containsKey(MediaFormat.KEY_WIDTH)) {
                        width = format.getInteger(MediaFormat.KEY_WIDTH);
                    }
                    if (format.containsKey(MediaFormat.KEY_HEIGHT)) {
                        height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        durationInMicroseconds = format.getLong(MediaFormat.KEY_DURATION);
                    }
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                    if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                        rotation = format.getInteger(MediaFormat.KEY_ROTATION);
                    }
                    if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            hasVideoTrack = false;
        } finally {
            extractor.release();
        }
    }

    public boolean isSupportedVideoContainer() {
        probe();
        return hasVideoTrack;
    }

    public int getWidth() {
        probe();
        return width;
    }

    public int getHeight() {
        probe();
        return height;
    }

    /** Length of the video track, -1 when unknown. */
    public long getDurationInMicroseconds() {
        probe();
        return durationInMicroseconds;
    }

    public ImageSize getSize() {
        probe();
        return new ImageSize(width, height);
    }

    /** Frames per second of the video track, 30 when the container does not say. */
    public int getFrameRate() {
        probe();
        return frameRate > 0 ? frameRate : 30;
    }

    /** Clockwise rotation in degrees to show the frames upright. */
    public int getRotation() {
        probe();
        return rotation;
    }

    /**
     * Bit rate of the video track; when the container does not say, the file's bits over its
     * length.
     */
    public int getBitRate() {
        probe();
        if (bitRate <= 0 && durationInMicroseconds > 0) {
            long bytes = 0;
            try (java.io.InputStream in = getInputStream(getUri())) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    bytes += n;
                }
            } catch (java.io.IOException e) {
                bytes = 0;
            }
            bitRate = (int) Math.min(Integer.MAX_VALUE, bytes * 8L * 1_000_000L / durationInMicroseconds);
        }
        return bitRate;
    }

    /** Microseconds a codec call waits for a free buffer. */
    private static final long CODEC_TIMEOUT_US = 1000L;

    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private final MediaCodec.BufferInfo sampleInfo = new MediaCodec.BufferInfo();
    private Surface surface;
    private MediaCodec currentDecoder;
    private boolean inputAvailable = true;
    private boolean outputAvailable = true;
    private long lastFramePresentationTimeInMicroseconds = -1;
    /** Set by swapBrokenDecoder: the next decoder is the platform's software one (or back). */
    private boolean useSoftwareDecoder = false;
    /** Decoders that crashed since the last one that worked; after both kinds, no more decoding. */
    private int brokenDecoders = 0;

    /** The surface the decoded frames are drawn onto. */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    /** The started decoder, null before initDecoder. */
    public MediaCodec getCurrentDecoder() {
        return currentDecoder;
    }

    /** Whether the video track can be decoded: it exists and not both kinds of decoder broke on it. */
    public boolean isDecoderRunning() {
        return brokenDecoders < 2 && hasTrack();
    }

    /**
     * Makes, configures and starts a decoder for the video track that draws onto the surface: the
     * platform's choice for the format, or after a swap its software decoder. Throws an unchecked
     * exception when no decoder can be made (the caller's thread then swaps the decoder).
     */
    public synchronized MediaCodec initDecoder(Surface surface) {
        MediaFormat format = getTrackFormat();
        if (format == null) {
            throw new IllegalStateException("no video track in " + uri);
        }
        String mime = format.getString(MediaFormat.KEY_MIME);
        String softwareName = useSoftwareDecoder ? findSoftwareDecoder(mime) : null;
        MediaCodec codec;
        try {
            codec = softwareName != null ? MediaCodec.createByCodecName(softwareName) : MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            throw new IllegalStateException("no decoder for " + mime, e);
        }
        codec.configure(format, surface, null, 0);
        codec.start();
        currentDecoder = codec;
        inputAvailable = true;
        outputAvailable = true;
        return codec;
    }

    /** Name of a software decoder of the platform for the type, null when there is none. */
    private static String findSoftwareDecoder(String mime) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            String name = info.getName();
            if (!name.startsWith("OMX.google.") && !name.startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    return name;
                }
            }
        }
        return null;
    }

    /**
     * Hands the next sample of the track to the decoder, or the end of the stream after the last.
     *
     * @return 1 while more samples may follow (also when the decoder had no free input buffer), 0
     *     once the end of the stream was queued.
     */
    public int queueInput(MediaCodec decoder) {
        int index = decoder.dequeueInputBuffer(CODEC_TIMEOUT_US);
        if (index < 0) {
            return 1;
        }
        ByteBuffer buffer = decoder.getInputBuffer(index);
        if (buffer != null && readSample(buffer, sampleInfo)) {
            decoder.queueInputBuffer(index, 0, sampleInfo.size, sampleInfo.presentationTimeUs, 0);
            return 1;
        }
        decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        return 0;
    }

    public boolean getInputAvailable() {
        return inputAvailable;
    }

    public void setInputAvailable(boolean inputAvailable) {
        this.inputAvailable = inputAvailable;
    }

    public boolean getOutputAvailable() {
        return outputAvailable;
    }

    public void setOutputAvailable(boolean outputAvailable) {
        this.outputAvailable = outputAvailable;
    }

    /** Describes the output buffer last taken from the decoder. */
    public MediaCodec.BufferInfo getBufferInfo() {
        return bufferInfo;
    }

    public long getLastFramePresentationTimeInMicroseconds() {
        return lastFramePresentationTimeInMicroseconds;
    }

    public void setLastFramePresentationTimeInMicroseconds(long time) {
        this.lastFramePresentationTimeInMicroseconds = time;
        if (time >= 0) {
            brokenDecoders = 0;
        }
    }

    /**
     * Moves the track to the sample at or near timeUs and drops what the decoder still holds, so
     * the next output is from there.
     */
    @Override
    public void seekTo(long timeUs, int mode) {
        super.seekTo(timeUs, mode);
        MediaCodec decoder = currentDecoder;
        if (decoder != null) {
            try {
                decoder.flush();
            } catch (IllegalStateException e) {
                // Not started (yet): nothing held.
            }
        }
        inputAvailable = true;
        outputAvailable = true;
    }

    /** Frames are paced by the caller, who shows each at its time; the track has no clock of its own. */
    public void play() {
    }

    /** As play: nothing runs on its own that could be held. */
    public void pause() {
    }

    /** Drops the decoder that crashed; the next initDecoder makes one of the other kind. */
    public synchronized void swapBrokenDecoder() {
        releaseDecoder();
        useSoftwareDecoder = !useSoftwareDecoder;
        brokenDecoders++;
    }

    private synchronized void releaseDecoder() {
        MediaCodec decoder = currentDecoder;
        currentDecoder = null;
        if (decoder != null) {
            try {
                decoder.stop();
            } catch (IllegalStateException e) {
                // Not started: only the release below is due.
            }
            decoder.release();
        }
    }

    /** Gives up the decoder and the container; the next use opens the container again. */
    @Override
    public synchronized void release() {
        releaseDecoder();
        super.release();
    }
}
