// Stand-in for the editor SDK's missing class of ly.img.android.pesdk.ui.panels.space used by UiConfigFocus: an option of the focus tool, the focus mode with this id.
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;
import android.os.Parcelable;

public class FocusOption extends OptionItem {
    public FocusOption(int focusModeId) {
        super(focusModeId);
    }

    protected FocusOption(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FocusOption> CREATOR = new Parcelable.Creator<FocusOption>() {
        @Override
        public FocusOption createFromParcel(Parcel source) {
            return new FocusOption(source);
        }

        @Override
        public FocusOption[] newArray(int size) {
            return new FocusOption[size];
        }
    };
}
