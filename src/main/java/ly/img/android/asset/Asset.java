/*
 * Base for parcelable editor assets identified by a string id, with an optional label and a loaded
 * flag. Subclasses write their own fields after these in writeToParcel and read them in the same
 * order after calling the Parcel constructor, so both orders must stay aligned. Equality and
 * hashing rest on the id alone plus the exact runtime class.
 */
package ly.img.android.asset;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Asset implements Parcelable {
    private String label;
    private String id;
    private boolean loaded;

    public Asset(String id) {
        this.id = id;
    }

    /**
     * Reads label, id and loaded in the order writeToParcel writes them; a byte of 1 means loaded.
     */
    protected Asset(Parcel in) {
        this.label = in.readString();
        //noinspection ConstantConditions
        this.id = in.readString();
        loaded = in.readByte() == 1;
    }


    protected final void markLoaded() {
        this.loaded = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract Class<? extends Asset> getType();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Asset asset = (Asset) o;

        return id.equals(asset.id);

    }

    /**
     * Appends the version when one is set: id "x" with version 1.2.3 gives "x-v1_2_3"; with the
     * default null version the plain id is returned.
     */
    public final String getVersionedId() {
        SemVersion version = getVersion();
        return version != null ? this.id + "-v" + version.getMajor() + "_" + version.getMinor() + "_" + version.getPatch() : this.id;
    }

    public final String getId() {
        return id;
    }

    public SemVersion getVersion() {
        return null;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.id);
        dest.writeByte((byte) (this.loaded ? 1 : 0));
    }


    public interface AssetFactory {
        int getVariantCount();

        Asset getVariant(int value);
    }
}
