// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.FilterListItem (an entry of the filter list: a filter or a folder).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public abstract class FilterListItem extends PanelItem {
    protected FilterListItem(String id, int titleRes, ImageSource icon) {
        super(id, titleRes, icon);
    }

    protected FilterListItem(Parcel in) {
        super(in);
    }
}
