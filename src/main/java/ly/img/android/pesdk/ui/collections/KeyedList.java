package ly.img.android.pesdk.ui.collections;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ly.img.android.pesdk.ui.panels.space.MultiKeyItem;
import ly.img.android.pesdk.ui.panels.space.NestedItemContainer;
import ly.img.android.pesdk.ui.panels.space.PanelItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Keeps a list of panel items together with a string-key map from ids to items, so getByKey finds
 * an item without a scan. Each override that adds, sets or removes items updates both the list and
 * the map. When a key is already taken, the first item indexed under it keeps it. Parcelling
 * writes the list and then every map entry, and the Parcel constructor reads them back in that
 * same order.
 */
public class KeyedList<T extends PanelItem> extends DataSourceArrayList<T> {

    /**
     * A key maps to the first item indexed under it. Nested containers are never entered here.
     */
    private HashMap<String, T> itemsByKey;

    protected KeyedList(Parcel in) {
        super(in);
        // indexItem also creates the map when it is null, so anything indexed while super(in) runs
        // is kept. Here the map is only created if it is still absent.
        if (itemsByKey == null) {
            itemsByKey = new HashMap<>();
        }
        // Reads entries in the order writeToParcel writes them: key, class, then the value read
        // with that class's loader. A null class means a null value was stored and no value
        // follows.
        for (int count = in.readInt(); count > 0; count--) {
            String key = in.readString();
            Class<?> clazz = (Class<?>) in.readSerializable();
            itemsByKey.put(key, clazz == null ? null : (T) in.readValue(clazz.getClassLoader()));
        }
    }

    public KeyedList() {
        itemsByKey = new HashMap<>();
    }

    public KeyedList(Collection<? extends T> c) {
        super(c);
        itemsByKey = new HashMap<>();
    }

    public KeyedList(int i) {
        super(i);
        itemsByKey = new HashMap<>();
    }

    @SuppressWarnings("unused")
    public static <T extends PanelItem> KeyedList<T> readFromParcel(Parcel in, ClassLoader classLoader) {
        // Expects an int count followed by that many values. A negative count throws, and each
        // value goes through add, so it is indexed too.
        int size = in.readInt();
        if (size < 0) {
            throw new RuntimeException("Is required to be not null");
        }
        KeyedList<T> items = new KeyedList<T>(size);
        while (size > 0) {
            items.add((T) in.readValue(classLoader));
            size--;
        }
        return items;
    }

    /**
     * Rebuilds a list through the Parcel constructor, which restores both the items and the key
     * map.
     */
    public static final Parcelable.Creator<KeyedList> CREATOR = new Parcelable.Creator<KeyedList>() {
        public KeyedList createFromParcel(Parcel in) {
            return new KeyedList(in);
        }

        public KeyedList[] newArray(int size) {
            return new KeyedList[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public T getByKey(String key) {
        return findByKey(key, false);
    }

    public T findByKey(String key, boolean deepSearch) {
        // A hit, or a miss without deep search, returns at once. Otherwise, each top-level nested
        // container's own list is asked with getByKey, so only one extra level is searched and
        // null comes back when none has the key.
        T item = itemsByKey.get(key);
        if (item != null || !deepSearch) {
            return item;
        }
        for (T panelItem : this) {
            if (panelItem instanceof NestedItemContainer) {
                item = (T) ((NestedItemContainer) panelItem).getItems().getByKey(key);
                if (item != null) {
                    return item;
                }
            }
        }
        return item;
    }

    public void indexItem(T item) {
        if (itemsByKey == null) {
            itemsByKey = new HashMap<>();
        }
        // Containers are not put in the map, so their keys are only reachable through findByKey's
        // deep search.
        if (item instanceof NestedItemContainer) {
            return;
        }
        if (item instanceof MultiKeyItem) {
            Set<String> keys = (Set<String>) ((MultiKeyItem) item).getIds();
            for (String key : keys) {
                // Each id of a multi-key item is added only if free. Example: A with ids {a,b} is
                // indexed, then B with id b; b still maps to A.
                if (!itemsByKey.containsKey(key)) {
                    itemsByKey.put(key, item);
                }
            }
        } else {
            if (!itemsByKey.containsKey(item.getId())) {
                itemsByKey.put(item.getId(), item);
            }
        }
    }

    public boolean removeItem(T item) {
        // The keys are dropped before the list removal. The result is whether the list held the
        // item.
        unindexItem(item);
        return super.remove(item);
    }

    // Drops every key that maps to this very item, so other ids of a multi-key item go too and a
    // key held by an earlier item with the same id stays.
    private void unindexItem(T item) {
        Iterator<Map.Entry<String, T>> iterator = itemsByKey.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue() == item) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setItems(List<T> mList) {
        // The map is rebuilt from scratch in list order, so with duplicate ids the earliest item
        // in the list wins.
        super.setItems(mList);
        itemsByKey.clear();
        for (T panelItem : this) {
            indexItem(panelItem);
        }
    }

    @Override
    public void add(int index, T object) {
        // Indexed before insertion, so a key already held by another item stays with that item.
        indexItem(object);
        super.add(index, object);
    }

    @Override
    public boolean add(T object) {
        indexItem(object);
        return super.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends T> objects) {
        // The list change comes first, then each given item is indexed in the collection's order.
        boolean res = super.addAll(objects);
        for (T item : objects) {
            indexItem(item);
        }
        return res;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> objects) {
        boolean res = super.addAll(index, objects);
        for (T item : objects) {
            indexItem(item);
        }
        return res;
    }

    @Override
    public void clear() {
        // Both the map and the list are emptied.
        itemsByKey.clear();
        super.clear();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // After the list removal, every map entry whose item is in the collection is dropped,
        // including all keys of a multi-key item.
        boolean res = super.removeAll(collection);
        Iterator<T> iterator = itemsByKey.values().iterator();
        while (iterator.hasNext()) {
            if (collection.contains(iterator.next())) {
                iterator.remove();
            }
        }
        return res;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        // The items are unindexed while get can still reach them, before super.removeRange deletes
        // the slots.
        for (int i = fromIndex; i < toIndex; i++) {
            unindexItem(get(i));
        }
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public T set(int index, T object) {
        T previousItem = super.set(index, object);
        // The old item's keys are removed before the new item is indexed, so an item that reuses
        // the same id takes that key over.
        unindexItem(previousItem);
        indexItem(object);
        return previousItem;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // Writes the entry count, then for each entry the key, the value's class, and the value. A
        // null value writes a null class and nothing more, which the Parcel constructor expects.
        out.writeInt(itemsByKey.size());
        for (Map.Entry<String, T> item : itemsByKey.entrySet()) {
            out.writeString(item.getKey());
            if (item.getValue() != null) {
                out.writeSerializable(item.getValue().getClass());
                out.writeValue(item.getValue());
            } else {
                out.writeSerializable(null);
            }
        }
    }
}
