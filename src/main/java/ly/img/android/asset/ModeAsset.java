/*
 * Asset wrapping one blend mode. Equality and hashing use only the mode, so two assets with
 * different ids but the same mode are equal. The mode travels through a Parcel as its enum
 * ordinal.
 */
package ly.img.android.asset;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.constant.BlendMode;

public class ModeAsset extends Asset {
    private final BlendMode mode;

    public ModeAsset(String name, BlendMode mode) {
        super(name);
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Class<? extends Asset> getType() {
        return ModeAsset.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ModeAsset.class != o.getClass()) {
            return false;
        }

        ModeAsset modeAsset = (ModeAsset) o;

        return mode == modeAsset.mode;

    }

    @Override
    public int hashCode() {
        // Hashes the mode alone, consistent with equals.
        return mode.hashCode();
    }

    public final BlendMode getMode() {
        return mode;
    }

    protected ModeAsset(Parcel in) {
        super(in);
        // A stored value of -1 is read as NORMAL; any other value indexes BlendMode.values(), so
        // the enum order must be the same when writing and reading.
        int modeInt = in.readInt();
        this.mode = modeInt == -1 ? BlendMode.NORMAL : BlendMode.values()[modeInt];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the ordinal, which the Parcel constructor maps back through values().
        dest.writeInt(this.mode.ordinal());
    }

    public static final Parcelable.Creator<ModeAsset> CREATOR = new Parcelable.Creator<ModeAsset>() {
        @Override
        public ModeAsset createFromParcel(Parcel source) {
            return new ModeAsset(source);
        }

        @Override
        public ModeAsset[] newArray(int size) {
            return new ModeAsset[size];
        }
    };

    public static final ModeAsset.ModeAssetCompanion Companion = new ModeAsset.ModeAssetCompanion();

    public final static class ModeAssetCompanion {
        private ModeAssetCompanion() {
        }
    }
}
