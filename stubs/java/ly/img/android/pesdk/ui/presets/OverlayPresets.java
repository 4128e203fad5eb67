// Stand-in for the editor SDK's missing overlay pack list. The tree holds no overlay assets, so the list is empty.
package ly.img.android.pesdk.ui.presets;

import java.util.ArrayList;

import ly.img.android.pesdk.ui.panels.space.OverlayItem;

public final class OverlayPresets {
    private OverlayPresets() {
    }

    public static ArrayList<OverlayItem> createOverlayList() {
        return new ArrayList<>();
    }
}
