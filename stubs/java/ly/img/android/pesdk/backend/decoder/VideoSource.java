// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.decoder.VideoSource (a video file or content URI: whether it is a video container, and its frame size).
package ly.img.android.pesdk.backend.decoder;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import ly.img.android.PESDK;
import ly.img.android.geometry.ImageSize;

public class VideoSource {
    private final Uri uri;
    private boolean probed = false;
    private boolean hasVideoTrack = false;
    private int width = 0;
    private int height = 0;
    private long durationInMicroseconds = -1;

    private VideoSource(Uri uri) {
        this.uri = uri;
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
}
