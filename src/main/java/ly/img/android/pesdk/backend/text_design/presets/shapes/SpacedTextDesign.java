/*
 * Describes a BaseTextDesign variant with padding only above and below the text and a fixed
 * spacing factor of 0.025. Both constructors apply the same padding and spacing after the
 * superclass has been built, so instances read from a Parcel end up with these values too.
 * getVersion reports 3.5.0, and a Parcelable creator handles Parcel round trips.
 */
package ly.img.android.pesdk.backend.text_design.presets.shapes;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.text_design.presets.BaseTextDesign;
import ly.img.android.asset.SemVersion;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public class SpacedTextDesign extends BaseTextDesign {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<SpacedTextDesign> CREATOR = new ParcelableCreator();

    /**
     * Value passed to setSpacingFactor by both constructors.
     */
    private static final float spacingFactor = 0.025f;
    /**
     * Despite its name this field holds a version, 3.5.0, which getVersion returns.
     */
    private final SemVersion spacing;

    public SpacedTextDesign() {
        // Sets a padding of 0.3 at the top and bottom and 0 on the left and right of the shared
        // MultiRect.
        MultiRect padding = getPadding();
        padding.setLeft(0.0f);
        padding.setTop(0.3f);
        padding.setRight(0.0f);
        padding.setBottom(0.3f);

        setSpacingFactor(spacingFactor);
        spacing = new SemVersion(3, 5, 0);
    }

    /**
     * Rebuilds a design from a Parcel and then sets the same padding and spacing factor as the
     * no-argument constructor, replacing whatever the superclass set up.
     */
    public SpacedTextDesign(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        MultiRect padding = getPadding();
        padding.setLeft(0.0f);
        padding.setTop(0.3f);
        padding.setRight(0.0f);
        padding.setBottom(0.3f);

        setSpacingFactor(spacingFactor);
        spacing = new SemVersion(3, 5, 0);
    }

    @Override
    public SemVersion getVersion() {
        return spacing;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Lets Android recreate a SpacedTextDesign from a Parcel through the Parcel constructor.
     */
    static final class ParcelableCreator implements Parcelable.Creator<SpacedTextDesign> {
        ParcelableCreator() {
        }

        @Override
        public SpacedTextDesign createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new SpacedTextDesign(parcel);
        }

        @Override
        public SpacedTextDesign[] newArray(int size) {
            return new SpacedTextDesign[size];
        }
    }
}
