// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.Timeline: the media structure handed to
// Player.EventListener.onTimelineChanged; one window of the given duration (C.TIME_UNSET if unknown).
package com.google.android.exoplayer2;

public class Timeline {
    private final long durationMs;

    public Timeline(long durationMs) {
        this.durationMs = durationMs;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
