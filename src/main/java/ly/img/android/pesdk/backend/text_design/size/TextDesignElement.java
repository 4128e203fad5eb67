/*
 * Holds one piece of text to be laid out: its string, frame, font asset, a scale and a
 * fixed-offset flag. Equality, hashing and the text form cover all five fields, and a second
 * constructor fills in defaults chosen by a bit mask.
 */
package ly.img.android.pesdk.backend.text_design.size;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.asset.FontAsset;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public final class TextDesignElement {
    private final String text;

    private final MultiRect frame;

    private final FontAsset font;
    private float scale;

    private final boolean fixOffset;

    public final MultiRect getFrame() {
        return this.frame;
    }

    public final FontAsset getFont() {
        return this.font;
    }

    public final boolean isFixOffset() {
        return this.fixOffset;
    }

    public final String getText() {
        return this.text;
    }

    public TextDesignElement(
        String text,
        MultiRect frame,
        FontAsset font,
        float scale,
        boolean fixOffset) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(frame, "frame");
        Intrinsics.checkNotNullParameter(font, "font");
        this.text = text;
        this.frame = frame;
        this.font = font;
        this.scale = scale;
        this.fixOffset = fixOffset;
    }

    // Applies the defaults selected by the mask: scale 1.0 and no fixed offset.
    public TextDesignElement(
            String text,
            MultiRect frame,
            FontAsset font,
            float scale,
            boolean fixOffset,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // Bits 8 and 16 belong to the fourth and fifth arguments; the first three have no defaults
        // and pass straight through, so mask 24 gives scale 1.0 and fixOffset false.
        this(text, frame, font, (defaultsMask & 8) != 0 ? 1.0F : scale, (defaultsMask & 16) != 0 ? false : fixOffset);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextDesignElement) {
                TextDesignElement that = (TextDesignElement) other;
                // Scales are compared with Float.compare, so NaN equals NaN while 0.0 and -0.0
                // differ.
                if (Intrinsics.areEqual(this.text, that.text) && Intrinsics.areEqual(this.frame, that.frame) && Intrinsics.areEqual(this.font, that.font) && Float.compare(this.scale, that.scale) == 0 && this.fixOffset == that.fixOffset) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = this.text;
        int textHash;
        if (text != null) {
            textHash = text.hashCode();
        } else {
            textHash = 0;
        }

        int result = textHash * 31;
        MultiRect frame = this.frame;
        int frameHash;
        if (frame != null) {
            frameHash = frame.hashCode();
        } else {
            frameHash = 0;
        }

        result = (result + frameHash) * 31;
        FontAsset font = this.font;
        int fontHash;
        if (font != null) {
            fontHash = font.hashCode();
        } else {
            fontHash = 0;
        }

        // Hashes the scale with Float.floatToIntBits, which matches the Float.compare test in
        // equals.
        result = ((result + fontHash) * 31 + Float.floatToIntBits(this.scale)) * 31;
        int fixOffsetHash = this.fixOffset ? 1 : 0;

        // The flag adds 1 when set and 0 otherwise.
        return result + (fixOffsetHash != 0 ? 1 : fixOffsetHash);
    }

    @Override
    public String toString() {
        return "TextDesignElement(text=" + this.text + ", frame=" + this.frame + ", font=" + this.font + ", scale=" + this.scale + ", fixOffset=" + this.fixOffset + ")";
    }
}
