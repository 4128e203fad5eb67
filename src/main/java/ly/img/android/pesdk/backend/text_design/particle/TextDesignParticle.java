/*
 * Wraps a single frame rectangle and derives a padded copy of it; equality, hashing and the text
 * form all go through that frame alone.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;

public final class TextDesignParticle {

    private final MultiRect frame;

    public TextDesignParticle(MultiRect frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        this.frame = frame;
    }

    // Frame shrunk on every side by a tenth of its width.
    public final MultiRect getPaddedFrame() {
        float padding = this.frame.getWidth() * 0.1F;
        // Works on a pooled copy, so the stored frame is left untouched.
        MultiRect paddedFrame = MultiRect.obtain(this.frame);
        Intrinsics.checkNotNullExpressionValue(paddedFrame, "MultiRect.obtain(frame)");
        paddedFrame.setTop(paddedFrame.getTop() + padding);
        paddedFrame.setLeft(paddedFrame.getLeft() + padding);
        paddedFrame.setRight(paddedFrame.getRight() - padding);
        paddedFrame.setBottom(paddedFrame.getBottom() - padding);
        return paddedFrame;
    }

    public final MultiRect getFrame() {
        return this.frame;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextDesignParticle) {
                TextDesignParticle that = (TextDesignParticle) other;
                if (Intrinsics.areEqual(this.frame, that.frame)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        MultiRect frame = this.frame;
        return frame != null ? frame.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TextDesignParticle(frame=" + this.frame + ")";
    }
}
