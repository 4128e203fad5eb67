/*
 * Describes a banner background for a text design: an image, the id of the font to set the text
 * in, and insets as fractions that scaleInsets turns into absolute sizes for a given width. Four
 * ready-made instances are built in the static block. The class travels through Android Parcels by
 * writing the image, the font id and the insets in that order and reading them back in the same
 * order through the Parcel constructor. Equality and hashing cover all three fields.
 */
package ly.img.android.pesdk.backend.text_design.size;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.engine.math.ScaleModeParcelable;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.DrawableIds;

public final class TextDesignBanderole implements ScaleModeParcelable {
    public static final BanderoleCompanion Companion = new BanderoleCompanion(null);
    /**
     * small, celebrate1 and celebrate2 use insets of 0.2 at left and right and 0.05 at top and
     * bottom; rectangle uses 0.05 on every side.
     */
    public static final TextDesignBanderole small;
    public static final TextDesignBanderole rectangle;
    public static final TextDesignBanderole celebrate1;
    public static final TextDesignBanderole celebrate2;

    public static final Parcelable.Creator<TextDesignBanderole> CREATOR;
    private final ImageSource image;
    private final String fontId;
    private final MultiRect relativeInsets;

    static {
        // One variable is reused, but each preset gets its own rect from MultiRect.obtain, so no
        // two presets share an insets object.
        MultiRect insets;

        ImageSource smallImage = ImageSource.create(DrawableIds.imgly_text_design_asset_banderole_small);
        Intrinsics.checkNotNullExpressionValue(smallImage, "ImageSource.create(R.dra\u2026gn_asset_banderole_small)");
        insets = MultiRect.obtain();
        insets.setTop(0.05F);
        insets.setLeft(0.2F);
        insets.setBottom(0.05F);
        insets.setRight(0.2F);
        Intrinsics.checkNotNullExpressionValue(insets, "MultiRect.obtain().apply\u2026 right = 0.2f\n          }");
        small = new TextDesignBanderole(smallImage, "imgly_font_campton_bold", insets);
        ImageSource rectangleImage = ImageSource.create(DrawableIds.imgly_text_design_asset_black_background);
        Intrinsics.checkNotNullExpressionValue(rectangleImage, "ImageSource.create(R.dra\u2026n_asset_black_background)");
        insets = MultiRect.obtain();
        insets.setTop(0.05F);
        insets.setLeft(0.05F);
        insets.setBottom(0.05F);
        insets.setRight(0.05F);
        Intrinsics.checkNotNullExpressionValue(insets, "MultiRect.obtain().apply\u2026right = 0.05f\n          }");
        rectangle = new TextDesignBanderole(rectangleImage, "imgly_font_campton_bold", insets);
        ImageSource celebrate1Image = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_01);
        Intrinsics.checkNotNullExpressionValue(celebrate1Image, "ImageSource.create(R.dra\u2026esign_asset_celebrate_01)");
        insets = MultiRect.obtain();
        insets.setTop(0.05F);
        insets.setLeft(0.2F);
        insets.setBottom(0.05F);
        insets.setRight(0.2F);
        Intrinsics.checkNotNullExpressionValue(insets, "MultiRect.obtain().apply\u2026 right = 0.2f\n          }");
        celebrate1 = new TextDesignBanderole(celebrate1Image, "imgly_font_rasa_500", insets);
        ImageSource celebrate2Image = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_02);
        Intrinsics.checkNotNullExpressionValue(celebrate2Image, "ImageSource.create(R.dra\u2026esign_asset_celebrate_02)");
        insets = MultiRect.obtain();
        insets.setTop(0.05F);
        insets.setLeft(0.2F);
        insets.setBottom(0.05F);
        insets.setRight(0.2F);
        Intrinsics.checkNotNullExpressionValue(insets, "MultiRect.obtain().apply\u2026 right = 0.2f\n          }");
        celebrate2 = new TextDesignBanderole(celebrate2Image, "imgly_font_rasa_500", insets);
        // Creator Android uses to rebuild instances from a Parcel; it delegates to the Parcel
        // constructor.
        CREATOR = new Parcelable.Creator<TextDesignBanderole>() {
            @Override
            public TextDesignBanderole createFromParcel(Parcel source) {
                Intrinsics.checkNotNullParameter(source, "source");
                return new TextDesignBanderole(source);
            }

            @Override
            public TextDesignBanderole[] newArray(int size) {
                return new TextDesignBanderole[size];
            }
        };
    }

    /**
     * Java evaluates the arguments left to right, so the reads run image, font id, insets,
     * matching writeToParcel; changing either order misreads the parcel.
     */
    public TextDesignBanderole(Parcel p) {
        this(
                readImage(p),
                readFontId(p),
                readRelativeInsets(p)
        );
    }

    public final String getFontId() {
        return this.fontId;
    }

    public final ImageSource getImage() {
        return this.image;
    }

    private static ImageSource readImage(Parcel p) {
        Parcelable parcelable;

        Intrinsics.checkNotNullParameter(p, "p");
        // Reads with ImageSource's class loader; a null entry fails right here at checkNotNull
        // instead of later.
        parcelable = p.readParcelable(ImageSource.class.getClassLoader());
        Intrinsics.checkNotNull(parcelable);
        return (ImageSource) parcelable;
    }

    private static String readFontId(Parcel p) {
        String string;

        // A missing string fails here, since fontId may never be null.
        string = p.readString();
        Intrinsics.checkNotNull(string);
        Intrinsics.checkNotNullExpressionValue(string, "p.readString()!!");
        return string;
    }

    private static MultiRect readRelativeInsets(Parcel p) {
        Parcelable parcelable;

        // Reads with MultiRect's class loader; a null entry fails at checkNotNull.
        parcelable = p.readParcelable(MultiRect.class.getClassLoader());
        Intrinsics.checkNotNull(parcelable);
        return (MultiRect) parcelable;
    }

    public TextDesignBanderole(
            ImageSource image,
            String fontId,
            MultiRect relativeInsets) {
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(fontId, "fontId");
        Intrinsics.checkNotNullParameter(relativeInsets, "relativeInsets");
        this.image = image;
        this.fontId = fontId;
        this.relativeInsets = relativeInsets;
    }

    /**
     * Returns a new pooled rect scaled through scaleSize with the width; the stored relative
     * insets are left as they are.
     */
    public final MultiRect scaleInsets(float width) {
        MultiRect insets = MultiRect.obtain(this.relativeInsets);
        insets.scaleSize(width);
        Intrinsics.checkNotNullExpressionValue(insets, "MultiRect.obtain(relativeInsets).scaleSize(width)");
        return insets;
    }

    @Override
    public int describeContents() {
        // Delegates to the shared default on the interface.
        return ScaleModeParcelable.ParcelableDefaults.describeContents(this);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextDesignBanderole) {
                TextDesignBanderole that = (TextDesignBanderole) other;
                if (Intrinsics.areEqual(this.image, that.image) && Intrinsics.areEqual(this.fontId, that.fontId) && Intrinsics.areEqual(this.relativeInsets, that.relativeInsets)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ImageSource image = this.image;
        int relativeInsetsHash = 0;
        int imageHash;
        if (image != null) {
            imageHash = image.hashCode();
        } else {
            imageHash = 0;
        }

        int result = imageHash * 31;
        String fontId = this.fontId;
        int fontIdHash;
        if (fontId != null) {
            fontIdHash = fontId.hashCode();
        } else {
            fontIdHash = 0;
        }

        result = (result + fontIdHash) * 31;
        MultiRect relativeInsets = this.relativeInsets;
        if (relativeInsets != null) {
            relativeInsetsHash = relativeInsets.hashCode();
        }

        return result + relativeInsetsHash;
    }

    @Override
    public String toString() {
        return "TextDesignBanderole(image=" + this.image + ", fontId=" + this.fontId + ", relativeInsets=" + this.relativeInsets + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Write order must match the read order in the Parcel constructor; each nested parcelable
        // is written with flags 0, not the flags passed in.
        dest.writeParcelable(this.image, 0);
        dest.writeString(this.fontId);
        dest.writeParcelable(this.relativeInsets, 0);
    }

    public static final class BanderoleCompanion {
        private BanderoleCompanion() {
        }

        public BanderoleCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
