/*
 * Keeps a keyed list that mirrors, in source order, the items of a source DataSourceArrayList that
 * pass a filter. setSource registers this list as the source's change listener. Each callback then
 * inserts, drops or re-checks the affected items, and applyFilter re-checks the whole source. A
 * new item is placed right after the nearest earlier source item already held here. Removal goes
 * through removeItem, so the key map stays in step.
 */
package ly.img.android.pesdk.ui.collections;

import java.util.List;

import ly.img.android.pesdk.ui.panels.space.PanelItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Put elements from observable list into this list. It will filter some items away.
 * (Use setFilter to supply your own filter.)
 */
@SuppressWarnings("unused")
public class FilteredKeyedList<T extends PanelItem> extends KeyedList<T> implements DataSourceArrayList.ObservableListListener {
    /**
     * Starts as an empty list so setSource can unregister from it without a null check.
     */
    private DataSourceArrayList<T> sourceList = new DataSourceArrayList<T>();
    /**
     * Null means every item is accepted.
     */
    private Filter2<T> filter = null;

    // region Events
    @Override
    public void beforeItemsRemoved(List mList, int start, int end) {
        // The end index is inclusive here, unlike in itemsAdded. The items are read from the
        // source before it drops them, which is why this runs in the before-removal callback.
        for (int i = start; i <= end; i++) {
            removeItem(this.sourceList.get(i));
        }
    }

    @Override
    public void itemChanged(List mList, int index) {
        // Items that have left the source are cleared out first, then the changed slot is judged
        // on its own.
        removeMissing();

        T item = this.sourceList.get(index);
        boolean contains = contains(item);
        boolean accept = filter == null || filter.accept(item);

        if (accept && !contains) {
            insertFromSource(index);
        } else if (!accept && contains) {
            this.removeItem(item);
        }
    }

    @Override
    public void itemsAdded(List mList, int rangeStart, int rangeEndExclusive) {
        // The end is exclusive, and each index is handled as a single addition in ascending order,
        // so earlier new items are already placed when later ones look for a neighbour.
        for (int i = rangeStart; i < rangeEndExclusive; i++) {
            itemAdded(mList, i);
        }
    }

    @Override
    public void beforeItemRemoved(List mList, int index) {
        removeItem(this.sourceList.get(index));
    }

    @Override
    public void allChanged(List mList) {
        applyFilter();
    }

    /**
     * Moves in the source are not mirrored, so the order here stays as it was.
     */
    @Override
    public void itemMoved(List mSource, int fromIndex, int toIndex) {
    }

    /**
     * Nothing to do here: the item was already dropped in beforeItemRemoved.
     */
    @Override
    public void itemRemoved(final List mList, int positionStart) {
    }

    @Override
    public void itemAdded(List mSource, final int index) {
        T item = this.sourceList.get(index);
        Filter2<T> filter2 = this.filter;
        if (filter2 == null || filter2.accept(item)) {
            insertFromSource(index);
        } else {
            // A rejected item is removed from this list and its keys if it is present here.
            removeItem(item);
        }
    }

    // endregion Events

    /**
     * Runs the current filter again.
     * Can be used if the filter itself has changed.
     */
    public void applyFilter() {
        int size = sourceList.size();
        // Walking in source order means each accepted item finds its earlier neighbours already
        // placed. Example: source [A,B,C], filter accepts A and C, list empty: A goes to 0, B is
        // skipped, and C finds A at 0 and goes to 1.
        for (int i = 0; i < size; i++) {
            T item = this.sourceList.get(i);
            final boolean contains = this.contains(item);
            final boolean accept = this.filter == null || this.filter.accept(item);

            if (accept && !contains) {
                insertFromSource(i);
            } else if (!accept && contains) {
                this.removeItem(item);
            }
        }

        // Anything still held here but no longer in the source is dropped at the end.
        removeMissing();
    }

    public void setFilter(Filter2<T> filter) {
        this.filter = filter;
        applyFilter();
    }

    public void setSource(DataSourceArrayList<T> list) {
        // Only the listener registration moves to the new list; the current contents are not
        // re-filtered against it here.
        if (this.sourceList != list) {
            this.sourceList.removeOnListChangeListener(this);
            this.sourceList = list;
            this.sourceList.addOnListChangeListener(this);
        }
    }

    private void removeMissing() {
        // The bound is read once. After a removal, i steps back so the item that shifted into slot
        // i is checked too.
        int minSize = size();
        for (int i = 0; i < minSize; i++) {
            try {
                if (!this.sourceList.contains(this.get(i))) {
                    this.removeItem(this.get(i));
                    i--;
                }
            } catch (Exception e) {
            }
        }
    }

    private void insertFromSource(int index) {
        T item = this.sourceList.get(index);

        // Example: source [A,B,C,D], this list [A,D], inserting C at 2: B is absent and A is at 0,
        // so C goes to 1, giving [A,C,D]. With no earlier item present it goes to the front.
        for (int i = index - 1; i >= 0; i--) {
            T prevItem = this.sourceList.get(i);

            int prevItemIndex = this.indexOf(prevItem);
            if (prevItemIndex > -1) {
                this.add(prevItemIndex + 1, item);
                return;
            }
        }
        this.add(0, item);
    }

    /**
     * accept returns true to keep an item.
     */
    public interface Filter2<T> {
        boolean accept(T t);
    }
}
