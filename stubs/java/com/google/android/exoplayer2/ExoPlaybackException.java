// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.ExoPlaybackException.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    /**
     * ExoPlayer builds this exception through static factories that set its type, while this stub
     * offers a public message-and-cause constructor instead.
     */
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
