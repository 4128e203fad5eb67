package com.ixledor.interior.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches lists for the user scrolling to their end and asks for the next page. One shared
 * instance; the page number counts the load-more requests since the last setPage.
 */
public class ListLoader {
    private static ListLoader instance;

    private int page = 0;

    public static synchronized ListLoader getInstance() {
        if (instance == null) {
            instance = new ListLoader();
        }
        return instance;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    /**
     * Fires the listener once each time a downward scroll leaves the list unable to scroll further.
     */
    public void attach(RecyclerView recyclerView, LoadMoreListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                boolean vertical = rv.getLayoutManager() == null || rv.getLayoutManager().canScrollVertically();
                int delta = vertical ? dy : dx;
                if (delta <= 0) {
                    return;
                }
                boolean atEnd = vertical ? !rv.canScrollVertically(1) : !rv.canScrollHorizontally(1);
                if (atEnd) {
                    page++;
                    listener.onLoadMore();
                }
            }
        });
    }
}
