/*
 * Interface for adding playable items to a registry and removing them; both calls return nothing.
 */
package com.ixledor.interior.activity.video;

public interface PlayerRegistry {
    void registerPlayer(PlayableItem playableItem);
    void unregisterPlayer(PlayableItem playableItem);
}
