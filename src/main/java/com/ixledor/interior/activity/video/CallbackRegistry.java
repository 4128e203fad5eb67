/*
 * Registration contract for PlaybackCallback listeners, implemented by VideoPlayerActivity with
 * weak references.
 */
package com.ixledor.interior.activity.video;

public interface CallbackRegistry {
    void addCallback(PlaybackCallback callback);

    void removeCallback(PlaybackCallback callback);

}
