// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.NestedItemContainer (an item holding items of its own).
package ly.img.android.pesdk.ui.panels.space;

import ly.img.android.pesdk.ui.collections.KeyedList;

public interface NestedItemContainer {
    KeyedList<?> getItems();
}
