// Stand-in for the editor SDK's MaskedTextDesign: the base of the designs that set each line inside
// a mask image (badges, speech bubbles, watercolour), with the mask styles they pick from.
package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.DrawableIds;
import ly.img.android.pesdk.backend.text_design.measure.WordList;

public abstract class MaskedTextDesign extends TextDesign {

    public MaskedTextDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
    }

    public MaskedTextDesign(Parcel parcel) {
        super(parcel);
    }

    /** With word wrap off, the whole text goes into one masked line. */
    protected boolean isWordWrapEnabled() {
        return true;
    }

    @Override
    protected ArrayList<WordList> postProcessLines(ArrayList<WordList> inputLines) {
        if (isWordWrapEnabled() || inputLines.size() <= 1) {
            return inputLines;
        }
        WordList words = new WordList();
        for (WordList line : inputLines) {
            words.addAll(line);
        }
        ArrayList<WordList> lines = new ArrayList<>();
        lines.add(words);
        return lines;
    }

    /**
     * One mask: its image, the text padding as fractions of the line width, the part of the image
     * the text goes into (null for all of it), whether the image is drawn upside down, and the room
     * left for the bubble's tail as a fraction of the width.
     */
    public static final class MaskedStyle {
        public static final Companion Companion = new Companion();

        private final ImageSource maskImage;
        private final MultiRect relativeTextPadding;
        private final MultiRect imageBounds;
        private final boolean flipped;
        private final float offsetFactor;

        public MaskedStyle(ImageSource maskImage, MultiRect relativeTextPadding, MultiRect imageBounds, boolean flipped, float offsetFactor) {
            this.maskImage = maskImage;
            this.relativeTextPadding = relativeTextPadding;
            this.imageBounds = imageBounds;
            this.flipped = flipped;
            this.offsetFactor = offsetFactor;
        }

        public ImageSource getMaskImage() {
            return maskImage;
        }

        /** The padding in the units of the given width. */
        public MultiRect getTextPadding(float width) {
            MultiRect padding = MultiRect.obtain(relativeTextPadding);
            padding.scaleSize(width);
            return padding;
        }

        public MultiRect getImageBounds() {
            return imageBounds;
        }

        public boolean isFlipped() {
            return flipped;
        }

        public float getOffsetFactor() {
            return offsetFactor;
        }

        private static MaskedStyle of(int drawable, float horizontal, float vertical, boolean flipped, float offsetFactor) {
            return new MaskedStyle(ImageSource.create(drawable), MultiRect.permanent(horizontal, vertical, horizontal, vertical), null, flipped, offsetFactor);
        }

        public static final class Companion {
            private final MaskedStyle badge1 = of(DrawableIds.imgly_text_design_asset_badge1, 0.15f, 0.1f, false, 0f);
            private final MaskedStyle badge2 = of(DrawableIds.imgly_text_design_asset_badge2, 0.15f, 0.1f, false, 0f);
            private final MaskedStyle badge3 = of(DrawableIds.imgly_text_design_asset_badge3, 0.15f, 0.1f, false, 0f);
            private final MaskedStyle badge4 = of(DrawableIds.imgly_text_design_asset_badge4, 0.15f, 0.1f, false, 0f);
            private final MaskedStyle speechBubble1 = of(DrawableIds.imgly_text_design_asset_speech_bubble_small, 0.1f, 0.08f, false, 0.1f);
            private final MaskedStyle speechBubble2 = of(DrawableIds.imgly_text_design_asset_speech_bubble_small2, 0.1f, 0.08f, true, 0.1f);
            private final MaskedStyle comic1 = of(DrawableIds.imgly_text_design_asset_speech_bubble3, 0.12f, 0.1f, false, 0.1f);
            private final MaskedStyle comic2 = of(DrawableIds.imgly_text_design_asset_speech_bubble4, 0.12f, 0.1f, true, 0.1f);
            private final MaskedStyle comic3 = of(DrawableIds.imgly_text_design_asset_speech_bubble5, 0.12f, 0.1f, false, 0.1f);
            private final MaskedStyle watercolor1 = of(DrawableIds.imgly_text_design_asset_watercolor_01, 0.1f, 0.1f, false, 0f);
            private final MaskedStyle watercolor2 = of(DrawableIds.imgly_text_design_asset_watercolor_02, 0.1f, 0.1f, false, 0f);
            private final MaskedStyle watercolor3 = of(DrawableIds.imgly_text_design_asset_watercolor_03, 0.1f, 0.1f, false, 0f);

            private Companion() {
            }

            public MaskedStyle getBadge1() {
                return badge1;
            }

            public MaskedStyle getBadge2() {
                return badge2;
            }

            public MaskedStyle getBadge3() {
                return badge3;
            }

            public MaskedStyle getBadge4() {
                return badge4;
            }

            public MaskedStyle getSpeechBubble1() {
                return speechBubble1;
            }

            public MaskedStyle getSpeechBubble2() {
                return speechBubble2;
            }

            public MaskedStyle getComic1() {
                return comic1;
            }

            public MaskedStyle getComic2() {
                return comic2;
            }

            public MaskedStyle getComic3() {
                return comic3;
            }

            public MaskedStyle getFirstWatercolorStyle() {
                return watercolor1;
            }

            public MaskedStyle getSecondWatercolorStyle() {
                return watercolor2;
            }

            public MaskedStyle getThirdWatercolorStyle() {
                return watercolor3;
            }
        }
    }
}
