// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.AlignItem (the text alignment option).
package ly.img.android.pesdk.ui.panels.space;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class AlignItem extends OptionItem {
    private final Paint.Align align;

    public AlignItem(int id, Paint.Align align) {
        super(id);
        this.align = align;
    }

    protected AlignItem(Parcel in) {
        super(in);
        this.align = Paint.Align.valueOf(in.readString());
    }

    public Paint.Align getAlign() {
        return align;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(align.name());
    }

    public static final Parcelable.Creator<AlignItem> CREATOR = new Parcelable.Creator<AlignItem>() {
        @Override
        public AlignItem createFromParcel(Parcel source) {
            return new AlignItem(source);
        }

        @Override
        public AlignItem[] newArray(int size) {
            return new AlignItem[size];
        }
    };
}
