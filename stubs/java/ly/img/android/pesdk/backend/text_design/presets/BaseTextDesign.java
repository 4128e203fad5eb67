// Stand-in for the editor SDK's BaseTextDesign: a text design whose lines are single rows, set on
// holder images when the background is enabled, with a decoration drawn around the text when that
// is enabled, and a line spacing given as a factor of the width.
package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.SingleRowLayout;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.model.layout.masked.ImageMaskedLayout;
import ly.img.android.pesdk.backend.text_design.particle.TextDecoration;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public abstract class BaseTextDesign extends TextDesign {
    public static final String ID = "imgly_text_design_base";
    private static final List<String> defaultFonts = CollectionsKt.listOf("imgly_font_campton_bold");

    public BaseTextDesign() {
        this(ID, defaultFonts);
    }

    public BaseTextDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }

    public BaseTextDesign(Parcel parcel) {
        super(parcel);
    }

    protected final void setSpacingFactor(float spacingFactor) {
        setLineSpacing(spacingFactor);
    }

    protected boolean isBackgroundEnabled() {
        return false;
    }

    protected boolean isDecorationEnabled() {
        return false;
    }

    /** The images a line is set on when the background is enabled; the lines take them in turn. */
    protected ImageSource[] getHolderImages() {
        return new ImageSource[0];
    }

    protected TextDecoration getDecoration() {
        return null;
    }

    @Override
    protected TextDecoration getLayoutConfig() {
        return isDecorationEnabled() ? getDecoration() : null;
    }

    @Override
    protected TextLayout createLineLayout(WordList words, int lineNumber, float width, TextDesignAttributes attributes) {
        if (isBackgroundEnabled()) {
            ImageSource[] holders = getHolderImages();
            if (holders.length > 0) {
                MultiRect padding = MultiRect.obtain(0.1f, 0.05f, 0.1f, 0.05f);
                padding.scaleSize(width);
                return new ImageMaskedLayout(words, width, attributes, holders[lineNumber % holders.length], padding, null, -1, 0f,
                        false, 1f, 0f, false);
            }
        }
        return new SingleRowLayout(words, width, attributes);
    }
}
