// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ActionItem (an option that triggers an action).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;

public abstract class ActionItem extends OptionItem {
    public ActionItem(int id) {
        super(id);
    }

    protected ActionItem(Parcel in) {
        super(in);
    }
}
