/*
 * Draws banner-style decorations from up to four images, one laid along each edge of a text
 * design's area, and supplies four ready-made presets. draw turns the relative insets into
 * absolute ones, then, for each non-null image, resets one shared work rect to the full area, cuts
 * it down to that edge's strip and hands it to CanvasExtensions.drawImage with centered scaling.
 * Each instance holds one lazily created Paint from PaintInitializer whose alpha is set at the
 * start of every draw. Every MultiRect taken from the pool during a draw is recycled at its end.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.random.ParkMillerRandom;
import ly.img.android.engine.math.CanvasExtensions;
import ly.img.android.engine.math.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.DrawableIds;
import ly.img.android.pesdk.backend.text_design.size.SizeValue;

public final class BanderoleDecoration implements TextDecoration {
    public static final BanderoleDecorationCompanion Companion = new BanderoleDecorationCompanion(null);
    /**
     * Image for each edge; a null image makes draw skip that edge entirely.
     */
    private final ImageSource topImage;
    private final ImageSource leftImage;
    private final ImageSource rightImage;
    private final ImageSource bottomImage;
    /**
     * Multipliers on the absolute inset of the matching edge, giving the depth of that edge's
     * strip; at 1.0 the strip is exactly as deep as the inset.
     */
    private final float topScale;
    private final float leftScale;
    private final float rightScale;
    private final float bottomScale;
    /**
     * Built on the first getPaint with LazyThreadSafetyMode.NONE, so creation takes no lock; the
     * one Paint is shared by all four edges and by every draw on this instance.
     */
    private final Lazy paintLazy$delegate;
    private static final BanderoleDecoration[] presets;

    public BanderoleDecoration(ImageSource topImage, ImageSource leftImage, ImageSource rightImage, ImageSource bottomImage, float topScale, float leftScale, float rightScale, float bottomScale
    ) {

        this.topImage = topImage;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.bottomImage = bottomImage;
        this.topScale = topScale;
        this.leftScale = leftScale;
        this.rightScale = rightScale;
        this.bottomScale = bottomScale;
        this.paintLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, PaintInitializer.INSTANCE);
    }

    /**
     * Returns the shared static array itself, so writing into it changes the presets for every
     * later caller.
     */
    public static final BanderoleDecoration[] getPresets() {
        return presets;
    }

    private final Paint getPaint() {
        return (Paint) this.paintLazy$delegate.getValue();
    }

    // Draws each present image into its edge strip, sized by the scaled inset of that edge.
    @Override
    public void draw(
        Canvas canvas,
        SizeValue size,
        MultiRect relativeInsets,
        int alpha,
        ParkMillerRandom pseudoRandom) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(relativeInsets, "relativeInsets");
        Intrinsics.checkNotNullParameter(pseudoRandom, "pseudoRandom");
        // Copies the relative insets into a pooled rect and scales it with the width only, not the
        // height, so even the top and bottom insets are sized from the width.
        MultiRect absoluteInsets = MultiRect.obtain(relativeInsets);
        absoluteInsets.scaleSize(size.getWidth());
        // The full drawing area starts at the origin; every strip is cut from it.
        MultiRect fullRect = MultiRect.obtain(0.0F, 0.0F, size.getWidth(), size.getHeight());
        Intrinsics.checkNotNullExpressionValue(fullRect, "MultiRect.obtain(0.0f, 0\u2026 size.width, size.height)");
        // Alpha goes onto the shared paint once, before any image is drawn, so all four edges use
        // the same alpha.
        CanvasExtensions.applyAlpha(this.getPaint(), alpha);
        // One work rect serves all four edges; each branch resets it before cutting its strip.
        MultiRect drawRect = MultiRect.obtain();
        Intrinsics.checkNotNullExpressionValue(drawRect, "MultiRect.obtain()");
        ImageSource topImage = this.topImage;
        if (topImage != null) {
            Paint paint = this.getPaint();
            ScaleMode scaleMode = ScaleMode.CENTER;
            // Reset from the full area so the previous edge's cut does not carry over; the strip
            // keeps the full width and ends below the top by the scaled top inset, e.g. a top
            // inset of 20 with topScale 0.8 gives a strip 16 high.
            drawRect.set(fullRect);
            float top = fullRect.getTop();
            Intrinsics.checkNotNullExpressionValue(absoluteInsets, "absoluteInsets");
            drawRect.setBottom(top + absoluteInsets.getTop() * this.topScale);
            CanvasExtensions.drawImage(canvas, topImage, drawRect, paint, scaleMode, null, 16, null);
        }

        ImageSource leftImage = this.leftImage;
        if (leftImage != null) {
            Paint paint = this.getPaint();
            ScaleMode scaleMode = ScaleMode.CENTER;
            // Full height, with the right side pulled in to left plus leftInset × leftScale.
            drawRect.set(fullRect);
            float left = fullRect.getLeft();
            Intrinsics.checkNotNullExpressionValue(absoluteInsets, "absoluteInsets");
            drawRect.setRight(left + absoluteInsets.getLeft() * this.leftScale);
            CanvasExtensions.drawImage(canvas, leftImage, drawRect, paint, scaleMode, null, 16, null);
        }

        ImageSource rightImage = this.rightImage;
        if (rightImage != null) {
            Paint paint = this.getPaint();
            ScaleMode scaleMode = ScaleMode.CENTER;
            // The left side moves in from the right by rightInset × rightScale, e.g. an inset of
            // 30 at 0.6 leaves an 18-wide strip at the right.
            drawRect.set(fullRect);
            float right = fullRect.getRight();
            Intrinsics.checkNotNullExpressionValue(absoluteInsets, "absoluteInsets");
            drawRect.setLeft(right - absoluteInsets.getRight() * this.rightScale);
            CanvasExtensions.drawImage(canvas, rightImage, drawRect, paint, scaleMode, null, 16, null);
        }

        ImageSource bottomImage = this.bottomImage;
        if (bottomImage != null) {
            Paint paint = this.getPaint();
            ScaleMode scaleMode = ScaleMode.CENTER;
            // The top moves up from the bottom by bottomInset × bottomScale; this image is drawn
            // last, so it covers the left and right strips where they overlap at the bottom
            // corners.
            drawRect.set(fullRect);
            float bottom = fullRect.getBottom();
            Intrinsics.checkNotNullExpressionValue(absoluteInsets, "absoluteInsets");
            drawRect.setTop(bottom - absoluteInsets.getBottom() * this.bottomScale);
            CanvasExtensions.drawImage(canvas, bottomImage, drawRect, paint, scaleMode, null, 16, null);
        }

        // All three rects came from MultiRect.obtain and are returned here.
        absoluteInsets.recycle();
        fullRect.recycle();
        drawRect.recycle();
    }

    static {
        // The second and third presets go through the mask constructor. Mask 17 (bits 1 and 16)
        // drops the top image and sets topScale to 1.0. Mask 102 (bits 2, 4, 32 and 64) drops the
        // left and right images and sets their scales to 1.0, so the 0.0 scales written there
        // never reach the instance. The first, second and fourth presets reuse one image for both
        // left and right.
        presets = new BanderoleDecoration[]{new BanderoleDecoration(ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background1_1), ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background1_2), ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background1_2), ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background1_3), 0.8F, 0.6F, 0.6F, 0.8F), new BanderoleDecoration(null, ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background2_1), ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background2_1), ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background2_2), 0.0F, 0.6F, 0.6F, 0.6F, 17, null), new BanderoleDecoration(ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background3_1), null, null, ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background3_2), 0.6F, 0.0F, 0.0F, 0.6F, 102, null), new BanderoleDecoration(ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background4_1), ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background4_3), ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background4_3), ImageSource.create(DrawableIds.imgly_xib_image_text_design_equal_width_background4_2), 0.1F, 0.6F, 0.6F, 0.6F)};
    }

    // Each set bit in the mask replaces its argument with the default: null image or scale 1.0.
    public BanderoleDecoration(ImageSource topImage, ImageSource leftImage, ImageSource rightImage, ImageSource bottomImage, float topScale, float leftScale, float rightScale, float bottomScale, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : topImage, (defaultsMask & 2) != 0 ? null : leftImage, (defaultsMask & 4) != 0 ? null : rightImage,
                (defaultsMask & 8) == 0 ? bottomImage : null, (defaultsMask & 16) != 0 ? 1.0F : topScale, (defaultsMask & 32) != 0 ? 1.0F : leftScale,
                (defaultsMask & 64) != 0 ? 1.0F : rightScale, (defaultsMask & 128) == 0 ? bottomScale : 1.0F);
    }

    /**
     * Static access point that forwards to the class's presets array.
     */
    public static final class BanderoleDecorationCompanion {
        public final BanderoleDecoration[] getPresets() {
            return BanderoleDecoration.getPresets();
        }

        private BanderoleDecorationCompanion() {
        }

        public BanderoleDecorationCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
