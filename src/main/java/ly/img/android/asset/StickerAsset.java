/*
 * Describes a sticker image, held as an ImageSource built from a resource id or supplied directly,
 * together with an option mode. The companion builds stickers from a Uri or a Base64 string, gives
 * them the personal option mode and marks them loaded. Equality rests on the source, and on the
 * option mode only when there is no source. The option mode is parcelled as its ordinal, with -1
 * for null.
 */
package ly.img.android.asset;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class StickerAsset extends Asset {
    private final ImageSource source;
    private final StickerOptionMode optionMode;

    public StickerAsset(String name, int stickerResId, StickerOptionMode optionMode) {
        super(name);
        source = ImageSource.create(stickerResId);
        this.optionMode = optionMode;
    }

    public StickerAsset(String name, ImageSource stickerSource, StickerOptionMode optionMode) {
        super(name);
        source = stickerSource;
        this.optionMode = optionMode;
    }

    public final StickerOptionMode getOptionMode() {
        return this.optionMode;
    }

    /**
     * Delegates to the image source, which must be non-null here.
     */
    public int getVariantCount() {
        return source.getVariantCount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Class<? extends Asset> getType() {
        return StickerAsset.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StickerAsset sticker = (StickerAsset) o;

        // Parsed as source != null ? equal sources : (both sources null and equal modes), so the
        // mode matters only without a source.
        return source != null ? source.equals(sticker.source) : sticker.source == null && optionMode == sticker.optionMode;

    }

    @Override
    public int hashCode() {
        int result = source != null ? source.hashCode() : 0;
        // optionMode is included only when the source is null, as equals ignores it otherwise.
        result = 31 * result + (source == null && optionMode != null ? optionMode.hashCode() : 0);
        return result;
    }

    public final ImageSource getSource() {
        return source;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.source, flags);
        // -1 marks a null mode, which the Parcel constructor turns back into null.
        dest.writeInt(this.optionMode == null ? -1 : this.optionMode.ordinal());
    }

    protected StickerAsset(Parcel in) {
        super(in);
        this.source = in.readParcelable(ImageSource.class.getClassLoader());
        int tmpOptionMode = in.readInt();
        // Other values index values(), so the enum order must match between writing and reading.
        this.optionMode = tmpOptionMode == -1 ? null : StickerAsset.StickerOptionMode.values()[tmpOptionMode];
    }

    public static final Parcelable.Creator<StickerAsset> CREATOR = new Parcelable.Creator<StickerAsset>() {
        @Override
        public StickerAsset createFromParcel(Parcel source) {
            return new StickerAsset(source);
        }

        @Override
        public StickerAsset[] newArray(int size) {
            return new StickerAsset[size];
        }
    };

    public final static class StickerAssetCompanion {
        private StickerAssetCompanion() {
        }

        public final StickerAsset createFromUri(Uri sourceUri) {
            ImageSource sourceImage = ImageSource.create(sourceUri);
            // Corrects orientation from the image's EXIF data before the sticker is built.
            sourceImage.fixExifRotation();

            // A random UUID gives each upload its own id, so repeated uploads of the same Uri get
            // separate ids.
            String id = "imgly_upload_" + UUID.randomUUID().toString();

            StickerAsset stickerAsset = new StickerAsset(id, sourceImage, PERSONAL_STICKER_OPTION_MODE);
            // Flags the new asset as loaded, which isLoaded then reports.
            stickerAsset.markLoaded();
            return stickerAsset;
        }

        public final StickerAsset createFromBase64(String id, String base64) {
            ImageSource sourceImage = ImageSource.createFromBase64String(base64);
            // Unlike createFromUri, the caller supplies the id, and no EXIF correction is applied.
            StickerAsset stickerAsset = new StickerAsset(id, sourceImage, PERSONAL_STICKER_OPTION_MODE);
            stickerAsset.markLoaded();
            return stickerAsset;
        }
    }

    public static final StickerAsset.StickerAssetCompanion Companion = new StickerAsset.StickerAssetCompanion();

    /**
     * Mode given to stickers from the companion; it is read at each creation call, so changing it
     * affects only later stickers.
     */
    public static StickerOptionMode PERSONAL_STICKER_OPTION_MODE = StickerOptionMode.NO_OPTIONS;

    public static final StickerAsset fromUri(Uri sourceUri) {
        return Companion.createFromUri(sourceUri);
    }

    public enum StickerOptionMode {
        NO_OPTIONS,
        SOLID_STICKER,
        COLORIZED_STICKER,
        ADJUSTMENT_OPTIONS;

        public static final StickerOptionMode.StickerOptionModeCompanion Companion = new StickerOptionMode.StickerOptionModeCompanion();

        /**
         * Aliases: INK_STICKER names COLORIZED_STICKER and TINT_STICKER names SOLID_STICKER, so
         * comparisons against either name hit the same constant.
         */
        public static StickerOptionMode INK_STICKER = StickerOptionMode.COLORIZED_STICKER;
        public static StickerOptionMode TINT_STICKER = StickerOptionMode.SOLID_STICKER;

        private StickerOptionMode() {
        }

        public final static class StickerOptionModeCompanion {
            private StickerOptionModeCompanion() {
            }
        }
    }
}
