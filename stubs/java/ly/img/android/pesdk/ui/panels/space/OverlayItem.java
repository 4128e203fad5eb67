// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.OverlayItem (an overlay entry of the overlay tool).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class OverlayItem extends PanelItem {
    public OverlayItem(String id, int titleRes, ImageSource icon) {
        super(id, titleRes, icon);
    }

    protected OverlayItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<OverlayItem> CREATOR = new Parcelable.Creator<OverlayItem>() {
        @Override
        public OverlayItem createFromParcel(Parcel source) {
            return new OverlayItem(source);
        }

        @Override
        public OverlayItem[] newArray(int size) {
            return new OverlayItem[size];
        }
    };
}
