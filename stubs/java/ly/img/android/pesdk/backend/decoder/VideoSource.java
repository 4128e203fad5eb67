// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.decoder.VideoSource (a video file or content URI: whether it is a video container, its frame size, rate, rotation and bit rate, and its video samples).
package ly.img.android.pesdk.backend.decoder;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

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
}
