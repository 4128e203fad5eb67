// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.OptionItem (an option button of a tool panel, known by a number).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;

public abstract class OptionItem extends AbstractItem {
    private final int id;

    public OptionItem(int id) {
        this.id = id;
    }

    protected OptionItem(Parcel in) {
        super(in);
        this.id = in.readInt();
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
    }
}
