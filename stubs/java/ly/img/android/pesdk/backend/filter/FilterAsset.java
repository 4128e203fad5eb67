// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.filter.FilterAsset (base of the filters).
package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;

import ly.img.android.asset.Asset;

public abstract class FilterAsset extends Asset {
    /** The "no filter" entry. */
    public static final FilterAsset NONE_FILER = new FilterAsset("imgly_filter_none") {
    };

    public FilterAsset(String id) {
        super(id);
    }

    protected FilterAsset(Parcel in) {
        super(in);
    }

    @Override
    public Class<? extends FilterAsset> getType() {
        return FilterAsset.class;
    }

    /** True for the "no filter" entry. */
    public boolean isNone() {
        return "imgly_filter_none".equals(getId());
    }
}
