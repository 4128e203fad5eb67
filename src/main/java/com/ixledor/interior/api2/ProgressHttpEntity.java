/*
 * Wraps an Apache HttpEntity so that writing its content reports upload progress as a percentage.
 * writeTo routes the wrapped entity's output through ProgressOutputStream. That stream counts the
 * bytes of each array write and, after every write, calls the listener with transferred times 100
 * divided by the entity's content length.
 */
package com.ixledor.interior.api2;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressHttpEntity extends HttpEntityWrapper {

    public interface ProgressListener {
        void onProgress(float percent);
    }

    private ProgressListener listener;

    public ProgressHttpEntity(final HttpEntity entity, final ProgressListener listener) {
        super(entity);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        OutputStream progressStream = outputStream;
        // A stream that already counts is used as it is, so the same bytes are not counted and
        // reported twice.
        if (!(outputStream instanceof ProgressOutputStream)) {
            // The length comes from the wrapped entity. An unknown length of -1 makes the reported
            // percent negative.
            progressStream = new ProgressOutputStream(outputStream, listener, this.getContentLength());
        }
        super.wrappedEntity.writeTo(progressStream);
    }

    public static class ProgressOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;
        private long totalLength;

        public ProgressOutputStream(final OutputStream out,
                                    ProgressListener listener, long totalLength) {
            super(out);
            this.listener = listener;
            transferred = 0;
            this.totalLength = totalLength;
        }

        private float getProgress() {
            // Uses float division; 512 of 2048 bytes gives 25.0. A totalLength of 0 gives
            // Infinity, or NaN before any byte is written.
            return (100f * transferred / totalLength);
        }

        /**
         * Writes the whole array straight to out, bypassing the inherited path into write(byte[],
         * int, int), so bytes are counted once. The single-byte write(int) is inherited and does
         * not count.
         */
        public void write(byte[] buffer) throws IOException {
            out.write(buffer);
            transferred += buffer.length;
            // Runs on the writing thread after every chunk, and the listener must be non-null.
            listener.onProgress(getProgress());
        }

        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            transferred += length;
            listener.onProgress(getProgress());
        }
    }
}
