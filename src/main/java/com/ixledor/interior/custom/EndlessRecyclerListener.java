/*
 * Watches RecyclerView scrolling and calls onLoadMore with the next page number once the last
 * visible position comes within a threshold of the item count. onScrolled reads the last visible
 * position from the layout manager and resets paging when the item count shrinks. It clears the
 * loading flag once the count grows past the total seen at the last load. Then it fires a request
 * and sets loading again, so only one request is made per growth of the list, and subclasses
 * implement onLoadMore to fetch and append data.
 */
package com.ixledor.interior.custom;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerListener extends RecyclerView.OnScrollListener {

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startPage = 0;

    RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold counts rows, so it is multiplied by the span count: with 5 and 2 spans,
        // loading starts when fewer than 10 items remain past the last visible one.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * Returns the largest entry, which for a staggered grid is the last visible position over all
     * spans; an empty array yields 0.
     */
    public int findMaxPosition(int[] lastVisiblePositions) {
        int max = 0;
        for (int i = 0; i < lastVisiblePositions.length; i++) {
            if (i == 0) {
                max = lastVisiblePositions[i];
            } else if (lastVisiblePositions[i] > max) {
                max = lastVisiblePositions[i];
            }
        }
        return max;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Stays 0 when the layout manager matches none of the branches below.
        int lastVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            lastVisibleItemPosition = findMaxPosition(lastVisibleItemPositions);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager gridLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        }

        // A smaller count means the data set was replaced, so paging restarts from startPage; at
        // zero items loading is set and stays set until the count grows again.
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // Growth past the last recorded total means the requested page has arrived, so a new
        // request is allowed.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: last visible 42, threshold 10, total 50 gives 52 > 50, so page currentPage + 1
        // is requested and nothing more fires until the count exceeds 50.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            onLoadMore(++currentPage, totalItemCount);
            loading = true;
        }
    }

    /**
     * page is already incremented before the call, and totalItemsCount is the count before the new
     * data arrives.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
