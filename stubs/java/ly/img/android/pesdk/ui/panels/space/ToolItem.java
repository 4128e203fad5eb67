// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.ToolItem (a tool entry of the main menu).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ToolItem extends PanelItem {
    public ToolItem(String id, int titleRes, ImageSource icon) {
        super(id, titleRes, icon);
    }

    protected ToolItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ToolItem> CREATOR = new Parcelable.Creator<ToolItem>() {
        @Override
        public ToolItem createFromParcel(Parcel source) {
            return new ToolItem(source);
        }

        @Override
        public ToolItem[] newArray(int size) {
            return new ToolItem[size];
        }
    };
}
