// Stand-in for the editor SDK's missing class ly.img.android.pesdk.utils.DataSourceArrayList (an ArrayList that tells listeners about its changes and can be parcelled).
package ly.img.android.pesdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSourceArrayList<T> extends ArrayList<T> implements Parcelable {
    private final transient CopyOnWriteArrayList<ObservableListListener> listeners = new CopyOnWriteArrayList<>();

    public DataSourceArrayList() {
        super();
    }

    public DataSourceArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    public DataSourceArrayList(Collection<? extends T> c) {
        super(c);
    }

    /** Reads what {@link #writeToParcel} wrote: a count, then the values. */
    @SuppressWarnings("unchecked")
    protected DataSourceArrayList(Parcel in) {
        super();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            add((T) in.readValue(getClass().getClassLoader()));
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> DataSourceArrayList<T> createFromParcel(Parcel in, ClassLoader classLoader) {
        int size = in.readInt();
        DataSourceArrayList<T> list = new DataSourceArrayList<>(Math.max(size, 0));
        for (int i = 0; i < size; i++) {
            list.add((T) in.readValue(classLoader));
        }
        return list;
    }

    public void addOnListChangeListener(ObservableListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnListChangeListener(ObservableListListener listener) {
        listeners.remove(listener);
    }

    /** Replaces all entries with the given ones. */
    public void setItems(List<T> items) {
        if (items == this) {
            return;
        }
        ArrayList<T> copy = new ArrayList<>(items);
        super.clear();
        super.addAll(copy);
        for (ObservableListListener listener : listeners) {
            listener.allChanged(this);
        }
    }

    /** Replaces all entries with the given ones. */
    public void setAll(Collection<? extends T> items) {
        setItems(new ArrayList<T>(items));
    }

    /** Replaces all entries with the given ones. */
    public void swapData(List<T> items) {
        setItems(items);
    }

    @Override
    public boolean add(T t) {
        boolean res = super.add(t);
        int index = size() - 1;
        for (ObservableListListener listener : listeners) {
            listener.itemAdded(this, index);
        }
        return res;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        for (ObservableListListener listener : listeners) {
            listener.itemAdded(this, index);
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        int from = size();
        boolean res = super.addAll(c);
        for (ObservableListListener listener : listeners) {
            listener.itemsAdded(this, from, size());
        }
        return res;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        boolean res = super.addAll(index, c);
        for (ObservableListListener listener : listeners) {
            listener.itemsAdded(this, index, index + c.size());
        }
        return res;
    }

    @Override
    public T set(int index, T element) {
        T previous = super.set(index, element);
        for (ObservableListListener listener : listeners) {
            listener.itemChanged(this, index);
        }
        return previous;
    }

    @Override
    public T remove(int index) {
        for (ObservableListListener listener : listeners) {
            listener.beforeItemRemoved(this, index);
        }
        T removed = super.remove(index);
        for (ObservableListListener listener : listeners) {
            listener.itemRemoved(this, index);
        }
        return removed;
    }

    @Override
    public boolean remove(Object o) {
        int index = indexOf(o);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean res = super.removeAll(c);
        if (res) {
            for (ObservableListListener listener : listeners) {
                listener.allChanged(this);
            }
        }
        return res;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        for (ObservableListListener listener : listeners) {
            listener.beforeItemsRemoved(this, fromIndex, toIndex);
        }
        super.removeRange(fromIndex, toIndex);
        for (ObservableListListener listener : listeners) {
            listener.itemsRemoved(this, fromIndex, toIndex);
        }
    }

    @Override
    public void clear() {
        int size = size();
        if (size == 0) {
            return;
        }
        for (ObservableListListener listener : listeners) {
            listener.beforeItemsRemoved(this, 0, size);
        }
        super.clear();
        for (ObservableListListener listener : listeners) {
            listener.itemsRemoved(this, 0, size);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (T item : this) {
            dest.writeValue(item);
        }
    }

    public static final Parcelable.Creator<DataSourceArrayList> CREATOR = new Parcelable.Creator<DataSourceArrayList>() {
        @Override
        public DataSourceArrayList createFromParcel(Parcel in) {
            return new DataSourceArrayList(in);
        }

        @Override
        public DataSourceArrayList[] newArray(int size) {
            return new DataSourceArrayList[size];
        }
    };

    /** Told about every change of the list. */
    public interface ObservableListListener {
        default void allChanged(List<?> data) {
        }

        default void itemChanged(List<?> data, int index) {
        }

        default void itemAdded(List<?> data, int index) {
        }

        default void itemRemoved(List<?> data, int index) {
        }

        default void beforeItemRemoved(List<?> data, int index) {
        }

        default void itemsAdded(List<?> data, int fromIndex, int toIndex) {
        }

        default void itemsRemoved(List<?> data, int fromIndex, int toIndex) {
        }

        default void beforeItemsRemoved(List<?> data, int fromIndex, int toIndex) {
        }

        default void itemMoved(List<?> data, int fromIndex, int toIndex) {
        }
    }

    /** An {@link ObservableListListener} to implement in full where only some changes matter. */
    public interface SimpleObservableListListener extends ObservableListListener {
    }
}
