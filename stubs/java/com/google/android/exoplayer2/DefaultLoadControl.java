// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.DefaultLoadControl and its Builder. The
// stand-in player reads bufferForPlaybackMs as the time it stays BUFFERING before it is READY.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

/**
 * Only stores these values and implements no LoadControl, so nothing here decides when to load or
 * start playback, unlike ExoPlayer, whose DefaultLoadControl applies these thresholds in
 * shouldContinueLoading and shouldStartPlayback.
 */
public class DefaultLoadControl {
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;
    public static final int DEFAULT_MAX_BUFFER_MS = 50000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;

    private final DefaultAllocator allocator;
    private final int minBufferMs;
    private final int maxBufferMs;
    private final int bufferForPlaybackMs;
    private final int bufferForPlaybackAfterRebufferMs;
    private final int targetBufferBytes;
    private final boolean prioritizeTimeOverSizeThresholds;

    private DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                               int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.targetBufferBytes = targetBufferBytes;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
    }

    public int getBufferForPlaybackMs() {
        return bufferForPlaybackMs;
    }

    public static final class Builder {
        private DefaultAllocator allocator;
        private int minBufferMs = DEFAULT_MIN_BUFFER_MS;
        private int maxBufferMs = DEFAULT_MAX_BUFFER_MS;
        private int bufferForPlaybackMs = DEFAULT_BUFFER_FOR_PLAYBACK_MS;
        private int bufferForPlaybackAfterRebufferMs = DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS;
        private int targetBufferBytes = -1;
        private boolean prioritizeTimeOverSizeThresholds = true;
        private boolean createCalled;

        public Builder setAllocator(DefaultAllocator allocator) {
            if (createCalled) throw new IllegalStateException();
            this.allocator = allocator;
            return this;
        }

        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            if (createCalled) throw new IllegalStateException();
            if (bufferForPlaybackMs < 0 || bufferForPlaybackAfterRebufferMs < 0 || minBufferMs < bufferForPlaybackMs
                    || minBufferMs < bufferForPlaybackAfterRebufferMs || maxBufferMs < minBufferMs) {
                throw new IllegalArgumentException("buffer durations out of order");
            }
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
            this.bufferForPlaybackMs = bufferForPlaybackMs;
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        public Builder setTargetBufferBytes(int targetBufferBytes) {
            if (createCalled) throw new IllegalStateException();
            this.targetBufferBytes = targetBufferBytes;
            return this;
        }

        public Builder setPrioritizeTimeOverSizeThresholds(boolean prioritizeTimeOverSizeThresholds) {
            if (createCalled) throw new IllegalStateException();
            this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
            return this;
        }

        public DefaultLoadControl createDefaultLoadControl() {
            if (createCalled) throw new IllegalStateException();
            createCalled = true;
            if (allocator == null) {
                allocator = new DefaultAllocator(true, 64 * 1024);
            }
            return new DefaultLoadControl(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs,
                    bufferForPlaybackAfterRebufferMs, targetBufferBytes, prioritizeTimeOverSizeThresholds);
        }
    }
}
