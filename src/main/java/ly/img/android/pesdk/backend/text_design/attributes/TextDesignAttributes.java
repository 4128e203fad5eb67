/*
 * Holds the mutable style of a text design (font, tint color, text color, alignment and line
 * spacing) with value equality over all five fields. Instances come from the plain constructor or
 * from the masked one, which fills in defaults and then delegates to the plain one; the shared
 * DUMMY instance is built that way. Getters and setters read and write the fields directly with no
 * checks, so a null font or alignment is accepted and counts as zero in hashCode.
 */
package ly.img.android.pesdk.backend.text_design.attributes;

import android.graphics.Paint;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.asset.FontAsset;

/**
 * A data class that stores all design-based attributes of a text design.
 *
 * @param font      The custom font of the text.
 * @param tintColor The tint color.
 * @param textColor The color of the text.
 */
public final class TextDesignAttributes {
    private FontAsset font;
    private int tintColor;
    private int textColor;
    private Paint.Align alignment;
    private float lineSpacing;
    /**
     * Mask 30 sets bits 2, 4, 8 and 16, so the tint and text colors become -1, alignment becomes
     * LEFT and line spacing becomes 1.0, and the 0, 0, null and 0.0 arguments are discarded. The
     * font built from two empty strings is kept, since no bit for the font is tested.
     */
    public static final TextDesignAttributes DUMMY = new TextDesignAttributes(new FontAsset("", ""), 0, 0, null, 0.0F, 30, null);
    public static final Companion Companion = new Companion(null);

    public TextDesignAttributes(FontAsset font,  int tintColor, int textColor, Paint.Align alignment, float lineSpacing) {
        this.font = font;
        this.tintColor = tintColor;
        this.textColor = textColor;
        this.alignment = alignment;
        this.lineSpacing = lineSpacing;
    }

    /**
     * Applies the default values for the arguments flagged in the mask;
     * the text color defaults to the (possibly defaulted) tint color.
     */
    public TextDesignAttributes(FontAsset font,  int tintColor, int textColor, Paint.Align alignment, float lineSpacing, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 2 defaults the tint, bit 4 the text color, bit 8 the alignment and bit 16 the line
        // spacing; the marker argument is not read. The text color branch repeats the tint test so
        // that it copies the tint after defaulting: mask 4 with tint 0xFF112233 gives that same
        // text color, and mask 6 gives -1 for both.
        this(font,
                (defaultMask & 2) != 0 ? -1 : tintColor,
                (defaultMask & 4) != 0 ? ((defaultMask & 2) != 0 ? -1 : tintColor) : textColor,
                (defaultMask & 8) != 0 ? Paint.Align.LEFT : alignment,
                (defaultMask & 16) != 0 ? 1.0F : lineSpacing);
    }

    public final Paint.Align getAlignment() {
        return this.alignment;
    }

    public final FontAsset getFont() {
        return this.font;
    }

    public final float getLineSpacing() {
        return this.lineSpacing;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final void setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
    }

    public final void setFont(FontAsset font) {
        this.font = font;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextDesignAttributes) {
                TextDesignAttributes attributes = (TextDesignAttributes)other;
                // Line spacing is compared with Float.compare, which matches the floatToIntBits
                // term in hashCode: two NaN spacings count as equal, while 0.0 and -0.0 do not.
                if (Intrinsics.areEqual(this.font, attributes.font) && this.tintColor == attributes.tintColor && this.textColor == attributes.textColor && Intrinsics.areEqual(this.alignment, attributes.alignment) && Float.compare(this.lineSpacing, attributes.lineSpacing) == 0) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    public final void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public int hashCode() {
        FontAsset font = this.font;
        int alignmentHash = 0;
        int fontHash;
        if (font != null) {
            fontHash = font.hashCode();
        } else {
            fontHash = 0;
        }

        int result = (((fontHash * 31 + this.tintColor) * 31 + this.textColor) * 31);
        Paint.Align alignment = this.alignment;
        if (alignment != null) {
            alignmentHash = alignment.hashCode();
        }

        // Fields are folded in declaration order with multiplier 31, and a null font or alignment
        // adds 0. Since every field but tint has a setter that feeds this hash, an instance's hash
        // changes after such a call, so it must not be mutated while it is used as a hash key.
        return (alignmentHash + result) * 31 + Float.floatToIntBits(this.lineSpacing);
    }

    @Override
    public String toString() {
        return "TextDesignAttributes(font=" + this.font + ", tintColor=" + this.tintColor + ", textColor=" + this.textColor + ", alignment=" + this.alignment + ", lineSpacing=" + this.lineSpacing + ")";
    }


    /**
     * Empty holder with no members; its public constructor ignores the marker and only delegates
     * to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
