/*
 * Interface for items that can report whether they are currently playing.
 */
package com.ixledor.interior.activity.video;

public interface PlayableItem {
    boolean isPlaying();
}
