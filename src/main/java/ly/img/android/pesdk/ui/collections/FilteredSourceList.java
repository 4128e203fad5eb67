/*
 * Mirrors, in source order, the items of a source DataSourceArrayList that pass a filter, as a
 * plain observable list without keys. setSource subscribes this list to the source's change
 * events. The callbacks add, remove or re-check items as the source changes, and setFilter or
 * applyFilter re-checks every source item. Placement and clean-up work the same way as in the
 * keyed variant, but removal uses the list's own remove.
 */
package ly.img.android.pesdk.ui.collections;

import java.util.List;

import ly.img.android.pesdk.utils.DataSourceArrayList;

@SuppressWarnings("unused")
public class FilteredSourceList<T> extends DataSourceArrayList<T> implements DataSourceArrayList.ObservableListListener {
    /**
     * An empty default list lets setSource unregister from it before any real source is set.
     */
    private DataSourceArrayList<T> sourceList = new DataSourceArrayList<T>();
    /**
     * Null lets every item through.
     */
    private Filter2<T> filter = null;

    public void beforeItemsRemoved(List mList, int start, int end) {
        // The end is inclusive. Each item is fetched from the source while it is still there and
        // removed here by equality.
        for (int i = start; i <= end; i++) {
            remove(sourceList.get(i));
        }
    }

    public void itemsAdded(List mList, int rangeStart, int rangeEndExclusive) {
        // The end is exclusive, and the indices are handled one by one in ascending order.
        for (int i = rangeStart; i < rangeEndExclusive; i++) {
            itemAdded(mList, i);
        }
    }

    public void beforeItemRemoved(List mList, int index) {
        remove(sourceList.get(index));
    }

    public void allChanged(List mList) {
        applyFilter();
    }

    public void itemChanged(List mList, int index) {
        // Stale items are dropped before the changed item is accepted or rejected.
        removeMissing();

        T item = sourceList.get(index);
        boolean contains = contains(item);
        boolean accept = filter == null || filter.accept(item);

        if (accept && !contains) {
            insertFromSource(index);
        } else if (!accept && contains) {
            remove(item);
        }
    }

    /**
     * Source moves are ignored, so the order here is not updated.
     */
    public void itemMoved(List mSource, int fromIndex, int toIndex) {
    }

    /**
     * The removal was already handled in beforeItemRemoved.
     */
    public void itemRemoved(final List mList, int positionStart) {
    }

    public void itemAdded(List mList, final int index) {
        T item = sourceList.get(index);
        if (filter == null || filter.accept(item)) {
            insertFromSource(index);
        } else {
            // A rejected item is removed here if present.
            remove(item);
        }
    }

    /**
     * Runs the current filter again.
     * Can be used if the filter itself has changed.
     */
    @SuppressWarnings("WeakerAccess")
    public void applyFilter() {
        int size = sourceList.size();
        // In source order an accepted item always finds its earlier accepted neighbours already in
        // place. Example: source [X,Y,Z], only Y accepted, list empty: Y has no earlier item
        // present and goes to 0.
        for (int i = 0; i < size; i++) {
            T item = sourceList.get(i);
            final boolean contains = this.contains(item);
            final boolean accept = this.filter == null || this.filter.accept(item);

            if (accept && !contains) {
                insertFromSource(i);
            } else if (!accept && contains) {
                this.remove(item);
            }
        }

        removeMissing();
    }

    public void setFilter(Filter2<T> filter) {
        this.filter = filter;
        applyFilter();
    }

    public void setSource(DataSourceArrayList<T> list) {
        // Only the listener moves to the new source; the contents are not re-filtered here.
        if (this.sourceList != list) {
            this.sourceList.removeOnListChangeListener(this);
            this.sourceList = list;
            this.sourceList.addOnListChangeListener(this);
        }
    }

    /**
     * Private function for removing all items witch are no longer in the source.
     */
    private void removeMissing() {
        int minSize = size();
        // The size is read once. Removal here is by index, and i steps back so the item that moved
        // into slot i is checked next.
        for (int i = 0; i < minSize; i++) {
            try {
                if (!sourceList.contains(get(i))) {
                    remove(i);
                    i--;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Private function for inserting an item from source by index
     */
    private void insertFromSource(int index) {
        T item = sourceList.get(index);

        // Walks backwards to the nearest earlier source item held here and inserts right after it.
        // Example: source [P,Q,R] with this list [Q]; inserting R (index 2) finds Q at 0 and goes
        // to 1. If none is found, the item goes to index 0.
        for (int i = index - 1; i >= 0; i--) {
            T prevItem = sourceList.get(i);

            int prevItemIndex = this.indexOf(prevItem);
            if (prevItemIndex > -1) {
                this.add(prevItemIndex + 1, item);
                return;
            }
        }
        this.add(0, item);
    }

    public interface Filter2<T> {
        boolean accept(T t);
    }
}
