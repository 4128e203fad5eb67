/*
 * Describes a masked speech-bubble text design that lays out centered text with three fixed
 * watercolor styles and a short default font list. getStyles ignores the content of the words and
 * always returns the same shared list of styles. The constructors only pass their arguments to the
 * superclass, and a Parcelable creator rebuilds instances from a Parcel.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.presets.MaskedTextDesign.MaskedStyle;

public class WatercolorTextDesign extends MaskedSpeechBubbleTextDesign {
    public static final String ID = "imgly_text_design_watercolor";
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<WatercolorTextDesign> CREATOR = new ParcelableCreator();

    /**
     * Default fonts that the no-argument constructor uses; "imgly_font_wolesbro" appears twice in
     * the list.
     */
    private static final List<String> fontNames =
            CollectionsKt.listOf("imgly_font_permanent_marker", "imgly_font_wolesbro", "imgly_font_wolesbro");
    /**
     * Built once for the class and shared by every instance; it holds the first, second and third
     * watercolor MaskedStyle in that order.
     */
    private static final List<MaskedStyle> wordMappings =
            CollectionsKt.listOf(MaskedStyle.Companion.getFirstWatercolorStyle(), MaskedStyle.Companion.getSecondWatercolorStyle(), MaskedStyle.Companion.getThirdWatercolorStyle());

    public WatercolorTextDesign() {
        this(ID, fontNames);
    }

    public WatercolorTextDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        Intrinsics.checkNotNullParameter(fonts, "fonts");
    }

    public WatercolorTextDesign(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "parcel");
    }

    @Override
    public List<MaskedStyle> getStyles(WordList words) {
        Intrinsics.checkNotNullParameter(words, "words");
        return wordMappings;
    }

    @Override
    public Paint.Align getAlignment() {
        // Centers each line horizontally.
        return Paint.Align.CENTER;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Lets Android recreate a WatercolorTextDesign from a Parcel through the Parcel constructor.
     */
    static final class ParcelableCreator implements Parcelable.Creator<WatercolorTextDesign> {
        ParcelableCreator() {
        }

        @Override
        public WatercolorTextDesign createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new WatercolorTextDesign(parcel);
        }

        @Override
        public WatercolorTextDesign[] newArray(int i) {
            return new WatercolorTextDesign[i];
        }
    }
}
