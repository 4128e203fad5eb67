/*
 * Listener type that VideoPlayerActivity stores weakly; it reports whether it is active.
 */
package com.ixledor.interior.activity.video;

public interface PlaybackCallback {
    boolean isActive();

}
