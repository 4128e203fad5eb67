// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.FrameItem (a frame entry of the frame tool).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class FrameItem extends PanelItem {
    public FrameItem(String id, int titleRes, ImageSource icon) {
        super(id, titleRes, icon);
    }

    protected FrameItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FrameItem> CREATOR = new Parcelable.Creator<FrameItem>() {
        @Override
        public FrameItem createFromParcel(Parcel source) {
            return new FrameItem(source);
        }

        @Override
        public FrameItem[] newArray(int size) {
            return new FrameItem[size];
        }
    };
}
