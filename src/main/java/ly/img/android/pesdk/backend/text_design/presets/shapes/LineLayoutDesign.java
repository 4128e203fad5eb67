/*
 * Describes a LightTextDesign variant that builds one text layout for each line of words, styling
 * each line only by the font that getLineFont picks for it. Every layout has its elements updated
 * before the list is returned. getVersion reports the fixed version 3.5.0, and a Parcelable
 * creator rebuilds instances from a Parcel.
 */
package ly.img.android.pesdk.backend.text_design.presets.shapes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.presets.LightTextDesign;
import ly.img.android.asset.FontAsset;
import ly.img.android.asset.SemVersion;

public class LineLayoutDesign extends LightTextDesign {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<LineLayoutDesign> CREATOR = new ParcelableCreator();

    /**
     * Despite its name this field holds a version, 3.5.0, which getVersion returns; it is set when
     * the object is built and never changes.
     */
    private final SemVersion spacing = new SemVersion(3, 5, 0);

    public LineLayoutDesign(Parcel parcel) {
        super(parcel);

        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    @Override
    protected List<TextLayout> createLineLayouts(ArrayList<WordList> lines, float width) {
        Intrinsics.checkNotNullParameter(lines, "lines");

        // Sized to the number of lines, because exactly one layout is added per line.
        ArrayList<TextLayout> layouts = new ArrayList<>(lines.size());
        int size = lines.size();

        for (int i = 0; i < size; i++) {
            WordList wordList = lines.get(i);
            Intrinsics.checkNotNullExpressionValue(wordList, "lines[lineIndex]");

            TextDesignAttributes.Companion companion = TextDesignAttributes.Companion;
            // Fetches the same element as above, this time to pass it to getLineFont, which
            // chooses a font from the line's index and its words.
            WordList lineWords = lines.get(i);
            Intrinsics.checkNotNullExpressionValue(lineWords, "lines[lineIndex]");
            FontAsset font = getLineFont(i, lineWords);
            // mask 30: every argument after the font takes its default value
            TextLayout lineLayout = createLineLayout(wordList, i, width, new TextDesignAttributes(font, 0, 0, null, 0.0f, 30, null));
            // Each layout updates its elements here, so callers receive layouts whose elements are
            // already computed.
            lineLayout.updateElements();

            layouts.add(lineLayout);
        }

        return layouts;
    }

    @Override
    public SemVersion getVersion() {
        return this.spacing;
    }

    /**
     * No-argument constructor that relies on LightTextDesign's default constructor.
     */
    public LineLayoutDesign() {
    }

    /**
     * Holder object with no members; the public static field Companion is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Lets Android recreate a LineLayoutDesign from a Parcel through the Parcel constructor.
     */
    static final class ParcelableCreator implements Parcelable.Creator<LineLayoutDesign> {
        ParcelableCreator() {
        }

        @Override
        public LineLayoutDesign createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new LineLayoutDesign(parcel);
        }

        @Override
        public LineLayoutDesign[] newArray(int i) {
            return new LineLayoutDesign[i];
        }
    }
}
