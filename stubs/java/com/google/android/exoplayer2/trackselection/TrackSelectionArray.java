// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.trackselection.TrackSelectionArray; empty,
// as the stand-in player selects no tracks.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public final int length = 0;
}
