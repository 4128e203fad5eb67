// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.source.TrackGroupArray; the stand-in player
// decodes nothing, so the array it reports is empty.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;
}
