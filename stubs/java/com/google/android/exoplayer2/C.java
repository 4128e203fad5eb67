// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.C: the constant for an unknown time.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
