package com.ixledor.interior.listener;

/**
 * Clicks of the room-category tiles (CategoryViewHolder). ContentThreeFragment opens the search
 * for the room's word on each tile.
 */
public interface RoomCategoryListener {
    void onOpen();

    void onLivingroomClick();

    void onBedroomClick();

    void onKitchenClick();

    void onBathroomClick();

    void onTerraceClick();

    void onKidsClick();

    void onStudyroomClick();

    void onDressroomClick();

    void onDoorClick();

    /**
     * The community tile; the fragment gives it no action.
     */
    default void onCommunityClick() {
    }
}
