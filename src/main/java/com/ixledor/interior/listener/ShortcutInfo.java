package com.ixledor.interior.listener;

/**
 * Clicks of the pick tab's shortcut menu. ContentThreeFragment implements the menu actions
 * (special, remodel, event, ranking, filter); MenuTabsHolder's tab row reports its tabs through
 * the same listener. Tabs that the fragment gives no action of their own do nothing.
 */
public interface ShortcutInfo {
    void onOpen();

    void onSpecialClick();

    void onRemodelClick();

    void onEventClick();

    void onRankingClick();

    void onFilterClick();

    default void onPlaceClick() {
    }

    default void onCommunityClick() {
    }

    default void onContestClick() {
    }

    default void onCartClick() {
    }

    default void onStoreClick() {
    }
}
