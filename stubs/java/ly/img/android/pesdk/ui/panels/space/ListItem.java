// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ListItem (a plain list cell).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;

public abstract class ListItem extends ActionItem {
    public ListItem(int id) {
        super(id);
    }

    protected ListItem(Parcel in) {
        super(in);
    }
}
