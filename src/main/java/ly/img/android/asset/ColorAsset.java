/*
 * Asset for one packed ARGB color whose id is built from its red, green, blue and alpha parts,
 * parcelled as the base fields followed by the color int.
 */
package ly.img.android.asset;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class ColorAsset extends Asset {
    private final int color;

    public ColorAsset(int color) {
        // The id lists components in RGBA order, so opaque red 0xFFFF0000 becomes
        // "color_rgba_255_0_0_255"; equal colors yield equal ids.
        super("color_rgba_" + Color.red(color) + "_" + Color.green(color) + "_" + Color.blue(color) + "_" + Color.alpha(color));

        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final Class<? extends Asset> getType() {
        return ColorAsset.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Also checks the id through the base class before comparing the packed color.
        if (!super.equals(o)) {
            return false;
        }

        ColorAsset that = (ColorAsset) o;

        return color == that.color;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes the color into the id hash with the usual factor 31, covering the same fields that
        // equals compares.
        result = 31 * result + color;
        return result;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.color);
    }

    protected ColorAsset(Parcel in) {
        super(in);
        this.color = in.readInt();
    }

    public static final Parcelable.Creator<ColorAsset> CREATOR = new Parcelable.Creator<ColorAsset>() {
        @Override
        public ColorAsset createFromParcel(Parcel source) {
            return new ColorAsset(source);
        }

        @Override
        public ColorAsset[] newArray(int size) {
            return new ColorAsset[size];
        }
    };
}
