// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.MultiKeyItem (an item reachable under several ids).
package ly.img.android.pesdk.ui.panels.space;

import java.util.Set;

public interface MultiKeyItem {
    Set<String> getIds();
}
