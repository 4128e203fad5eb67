// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.AdjustOption (an option of the adjustment tool).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class AdjustOption extends OptionItem {
    private final int titleRes;
    private final ImageSource icon;

    public AdjustOption(int id, int titleRes, ImageSource icon) {
        super(id);
        this.titleRes = titleRes;
        this.icon = icon;
    }

    protected AdjustOption(Parcel in) {
        super(in);
        this.titleRes = in.readInt();
        this.icon = in.readParcelable(ImageSource.class.getClassLoader());
    }

    public int getTitleRes() {
        return titleRes;
    }

    public ImageSource getIcon() {
        return icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(titleRes);
        dest.writeParcelable(icon, flags);
    }

    public static final Parcelable.Creator<AdjustOption> CREATOR = new Parcelable.Creator<AdjustOption>() {
        @Override
        public AdjustOption createFromParcel(Parcel source) {
            return new AdjustOption(source);
        }

        @Override
        public AdjustOption[] newArray(int size) {
            return new AdjustOption[size];
        }
    };
}
