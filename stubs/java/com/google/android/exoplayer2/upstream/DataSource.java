// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.DataSource: only its Factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
        /** The user agent the sources of this factory would send. */
        String getUserAgent();
    }
}
