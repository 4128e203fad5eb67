// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.PanelItem (a list item known by a string id, with a title and an icon).
package ly.img.android.pesdk.ui.panels.space;

import android.os.Parcel;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.decoder.ImageSource;

public abstract class PanelItem extends AbstractItem {
    private final String id;
    private final int titleRes;
    private final String name;
    private final ImageSource imageSource;

    protected PanelItem(String id, int titleRes, ImageSource imageSource) {
        this.id = id;
        this.titleRes = titleRes;
        this.name = null;
        this.imageSource = imageSource;
    }

    protected PanelItem(String id, String name, ImageSource imageSource) {
        this.id = id;
        this.titleRes = 0;
        this.name = name;
        this.imageSource = imageSource;
    }

    protected PanelItem(Parcel in) {
        super(in);
        id = in.readString();
        titleRes = in.readInt();
        name = in.readString();
        imageSource = in.readParcelable(ImageSource.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /** The title: the given name, else the title resource's text. */
    public String getName() {
        if (name != null || titleRes == 0) {
            return name;
        }
        return PESDK.getAppResource().getString(titleRes);
    }

    public ImageSource getImageSource() {
        return imageSource;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeInt(titleRes);
        dest.writeString(name);
        dest.writeParcelable(imageSource, flags);
    }
}
