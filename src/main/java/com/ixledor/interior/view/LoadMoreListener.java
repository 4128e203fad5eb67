package com.ixledor.interior.view;

/**
 * Called when a list scrolled by the user reaches its end and the next page should be loaded.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
