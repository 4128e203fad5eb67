/*
 * Block text design that lays each line out as a SingleRowLayout and frames the lines with two
 * underline decorations. A long line goes above the first line, and a long-and-short line goes
 * below the last. Both decorations scale with the available width.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.underline.UnderlineDecoration;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.layout.SingleRowLayout;

/**
 * Block text design framed by an underline decoration above and below the text.
 */
public class LightTextDesign extends BlockTextDesign {
    public static final String ID;
    public static final Companion Companion;
    private static final List<String> defaultFonts;
    /**
     * Rebuilds through the parcel constructor, which only passes the parcel to the base class.
     */
    public static final Parcelable.Creator<LightTextDesign> CREATOR;

    static {
        ID = "imgly_text_design_blocks_light";
        Companion = new Companion(null);
        defaultFonts = CollectionsKt.listOf("imgly_font_sue_ellen_francisco");
        CREATOR = new Parcelable.Creator<LightTextDesign>() {
            @Override
            public LightTextDesign createFromParcel(Parcel source) {
                return new LightTextDesign(source);
            }

            @Override
            public LightTextDesign[] newArray(int size) {
                return new LightTextDesign[size];
            }
        };
    }

    public LightTextDesign() {
        this(ID, defaultFonts);
    }

    public LightTextDesign(Parcel parcel) {
        super(parcel);
    }

    public LightTextDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }

    @Override
    protected List<TextLayout> createLineLayouts(ArrayList<WordList> lines, float width) {
        // The list returned here must accept insertions, because both decorations are added to it
        // below.
        List<TextLayout> layouts = super.createLineLayouts(lines, width);
        // The top decoration's second argument scales with the width: a 500-wide text gives 0.032
        // × 500 = 16.
        TextLayout topDecoration = new UnderlineDecoration(width, width * 0.032F, 0.0F,
                UnderlineDecoration.DecorationShape.longLine, 4, null);
        // The per-line loop in TextDesign calls updateElements on each line layout it builds. The
        // decorations skip that loop, so they are updated here.
        topDecoration.updateElements();
        // The bottom decoration is 2.5 times the top one: 0.08 × 500 = 40 for the same 500 width.
        TextLayout bottomDecoration = new UnderlineDecoration(width, 0.08F * width, 0.0F,
                UnderlineDecoration.DecorationShape.longAndShortLine, 4, null);
        bottomDecoration.updateElements();
        // Inserting at index 0 puts the top decoration first. The bottom one is appended after the
        // last line, so n text lines give n + 2 layouts.
        layouts.add(0, topDecoration);
        layouts.add(bottomDecoration);
        return layouts;
    }

    @Override
    protected TextLayout createLayout(WordList words, BlockTextDesign.MaskType type, float width,
            TextDesignAttributes attributes) {
        // The mask type is ignored here, so masked and unmasked lines get the same single-row
        // layout.
        return new SingleRowLayout(words, width, attributes);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
