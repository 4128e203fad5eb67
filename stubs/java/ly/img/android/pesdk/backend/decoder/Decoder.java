// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.decoder.Decoder (base of the media sources: reads the samples of one track of a file or content URI).
package ly.img.android.pesdk.backend.decoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import ly.img.android.PESDK;

public abstract class Decoder {
    protected final Uri uri;
    private final String mimePrefix;
    private MediaExtractor extractor;
    private MediaFormat trackFormat;
    private boolean opened = false;

    protected Decoder(Uri uri, String mimePrefix) {
        this.uri = uri;
        this.mimePrefix = mimePrefix;
    }

    /** A stream of the file or content behind the URI. */
    public static InputStream getInputStream(Uri uri) throws FileNotFoundException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return PESDK.getAppContext().getContentResolver().openInputStream(uri);
    }

    /** Opens the container once and selects its first track of this source's kind. */
    private synchronized boolean open() {
        if (!opened) {
            opened = true;
            MediaExtractor ex = new MediaExtractor();
            try {
                ex.setDataSource(PESDK.getAppContext(), uri, null);
                for (int i = 0; i < ex.getTrackCount(); i++) {
                    MediaFormat format = ex.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith(mimePrefix)) {
                        ex.selectTrack(i);
                        trackFormat = format;
                        extractor = ex;
                        break;
                    }
                }
            } catch (IOException | RuntimeException e) {
                trackFormat = null;
            }
            if (extractor == null) {
                ex.release();
            }
        }
        return extractor != null;
    }

    public boolean hasTrack() {
        return open();
    }

    /** Format of the selected track, null when there is none. */
    public MediaFormat getTrackFormat() {
        open();
        return trackFormat;
    }

    /** Moves to the sample at or near {@code timeUs}, see {@link MediaExtractor#seekTo}. */
    public void seekTo(long timeUs, int mode) {
        if (open()) {
            extractor.seekTo(timeUs, mode);
        }
    }

    /**
     * Reads the next sample into {@code buffer} and describes it in {@code info}.
     *
     * @return false when the track has no more samples.
     */
    public synchronized boolean readSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!open()) {
            return false;
        }
        buffer.clear();
        int size = extractor.readSampleData(buffer, 0);
        if (size < 0) {
            return false;
        }
        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        info.set(0, size, extractor.getSampleTime(), flags);
        extractor.advance();
        return true;
    }

    public synchronized void release() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
            opened = false;
        }
    }
}
