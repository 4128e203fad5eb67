/*
 * Shows header views above a grid's items by wrapping the given adapter in HeaderAdapter, which
 * puts numColumns cells per header in front of the items. The first cell of each header row holds
 * the header in a layout measured to the grid's full width; the other cells are invisible fillers.
 * setAdapter keeps the unwrapped adapter so that addHeaderView can wrap it again. Headers added
 * before any adapter take effect when setAdapter runs, and with no headers the adapter goes in
 * unwrapped.
 */
package com.ixledor.interior.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header views above the items. Each header fills one whole row: the adapter is
 * wrapped so that a header takes numColumns positions (the header in the first, empty cells of the
 * same height in the others), which is why callers subtract getNumColumns() from clicked positions.
 */
public class HeaderGridView extends GridView {
    private final ArrayList<View> headers = new ArrayList<>();
    private ListAdapter original;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        headers.add(v);
        // Re-wrapping hands the grid a new adapter, so the counts include the new header row at
        // once.
        if (original != null) {
            super.setAdapter(new HeaderAdapter(original));
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        original = adapter;
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    /** Holds a header and measures it to the grid's full width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The cell's own width spec is ignored: a grid 1,080 wide with 24 padding on each side
            // gives the header exactly 1,032, and a grid not yet measured gives 0.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter wrapped;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its notifyDataSetChanged refreshes the grid.
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrapped.unregisterDataSetObserver(observer);
        }

        private int headerCells() {
            // With 2 headers and 3 columns the headers take 6 cells, so position 7 is wrapped item
            // 1. getNumColumns can be -1 before layout, hence the minimum of 1.
            return headers.size() * Math.max(getNumColumns(), 1);
        }

        @Override
        public int getCount() {
            return headerCells() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            return position < cells ? null : wrapped.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            return position < cells ? -1 : wrapped.getItemId(position - cells);
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            // Header and filler cells are never enabled, so they are not clickable.
            return position >= cells && wrapped.isEnabled(position - cells);
        }

        @Override
        public int getViewTypeCount() {
            // One extra type, numbered wrapped.getViewTypeCount(), for header and filler cells, so
            // they are never recycled into item views.
            return wrapped.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            return position < cells ? wrapped.getViewTypeCount() : wrapped.getItemViewType(position - cells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position >= cells) {
                return wrapped.getView(position - cells, convertView, parent);
            }
            int columns = Math.max(getNumColumns(), 1);
            View header = headers.get(position / columns);
            if (position % columns == 0) {
                // A header that is already wrapped is returned with its holder, since a view can
                // have only one parent.
                if (header.getParent() instanceof FullWidthLayout) {
                    return (View) header.getParent();
                }
                FullWidthLayout holder = new FullWidthLayout(getContext());
                holder.addView(header);
                return holder;
            }
            // The other cells of the header row: empty, as high as the header.
            View filler = new View(getContext());
            filler.setVisibility(View.INVISIBLE);
            // header.getHeight() is 0 until the header has been laid out once.
            filler.setMinimumHeight(header.getHeight());
            return filler;
        }
    }
}
