/*
 * Block text design that picks one font per layout and uses it for every line. layoutText draws a
 * font from the design's seedable asset picker, stores it in currentFong, and then hands the text
 * to the base layout. getLineFont hands back that stored font for every line, whatever the line
 * number or words. Each line becomes a SingleRowLayout, whatever its mask type.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.TextLayout;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.SingleRowLayout;
import ly.img.android.asset.FontAsset;

/**
 * Block text design that uses one randomly picked font for all lines of a text.
 */
public class CondensedTextDesign extends BlockTextDesign {
    public static final String ID;
    public static final Companion Companion;
    private static final List<String> defaultFonts;
    public static final Parcelable.Creator<CondensedTextDesign> CREATOR;
    /**
     * Font shared by all lines of the latest layout. It is SYSTEM_FONT after construction, until
     * layoutText picks a font.
     */
    private FontAsset currentFong;

    static {
        ID = "imgly_text_design_blocks_condensed";
        Companion = new Companion(null);
        // Three font identifiers used by the no-argument constructor. TextDesign resolves them to
        // font assets only when the picker first needs them.
        defaultFonts = CollectionsKt.listOf(new String[]{"imgly_font_ostrich_sans_heavy", "imgly_font_ostrich_sans_bold",
                "imgly_font_ostrich_sans_black"});
        // Rebuilds through the parcel constructor, which sets currentFong back to SYSTEM_FONT. A
        // restored design keeps that font until its next layoutText call.
        CREATOR = new Parcelable.Creator<CondensedTextDesign>() {
            @Override
            public CondensedTextDesign createFromParcel(Parcel source) {
                return new CondensedTextDesign(source);
            }

            @Override
            public CondensedTextDesign[] newArray(int size) {
                return new CondensedTextDesign[size];
            }
        };
    }

    public CondensedTextDesign() {
        this(ID, defaultFonts);
    }

    public CondensedTextDesign(Parcel parcel) {
        super(parcel);
        currentFong = FontAsset.SYSTEM_FONT;
    }

    public CondensedTextDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
        currentFong = FontAsset.SYSTEM_FONT;
    }

    @Override
    protected ly.img.android.pesdk.backend.text_design.layout.TextLayout createLayout(WordList words, BlockTextDesign.MaskType type, float width,
            TextDesignAttributes attributes) {
        // The mask type is ignored here, so masked and unmasked lines get the same single-row
        // layout.
        return new SingleRowLayout(words, width, attributes);
    }

    @Override
    protected FontAsset getLineFont(int lineNumber, WordList words) {
        // Every line gets the font stored by the most recent layoutText call, so lineNumber and
        // words have no effect.
        return currentFong;
    }

    @Override
    public TextLayout layoutText(String text, float textWidth) {
        // The font is picked before delegating, so lines laid out during this call use it. The
        // pick goes through the picker that setSeed reseeds, so the same seed gives the same font.
        currentFong = getAssetProvider().pick();
        return super.layoutText(text, textWidth);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
