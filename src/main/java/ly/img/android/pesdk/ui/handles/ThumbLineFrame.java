/*
 * Extends the four-corner frame with two bitmap thumbs above and below its middle, pushed outward
 * by a distance tied to the content size. setContentSize records the last requested size.
 * updateBounds uses that size with the sensitivity to place the thumbs after the parent has laid
 * out corners and edges. The thumbs start hidden and untouchable until setThumbsVisible turns them
 * on.
 */
package ly.img.android.pesdk.ui.handles;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.engine.math.MathKt;

public final class ThumbLineFrame extends EdgeFrame {
    private static final int DEFAULT_ADJUST = LayerGroup.Companion.nextId();
    public static final Companion Companion = new Companion(null);
    public static float LINE_LENGTH_IN_DP = 28.0f;
    private boolean thumbsVisible;
    /**
     * Fraction of the larger content side used as the thumb offset; it is 0.1 after construction.
     */
    private float sensitivity;
    private final List<ThumbHandle> thumbs;
    private float lastContentWidth;
    private float lastContentHeight;

    public ThumbLineFrame(int drawableResourceId) {
        ArrayList thumbList = new ArrayList(2);
        for (int i = 0; i < 2; i++) {
            ThumbHandle thumbHandle = new ThumbHandle(ThumbHandle.ThumbAnchor.CENTER, drawableResourceId);
            setContentWidth(LINE_LENGTH_IN_DP * getDensity());
            // thumbsVisible is still false here, so thumbs start hidden and untouchable.
            thumbHandle.setTouchable(this.thumbsVisible);
            thumbHandle.setVisible(this.thumbsVisible);
            thumbList.add(thumbHandle);
        }
        alsoAddAll(thumbList, getChildren());
        this.thumbs = thumbList;
        setMinHeight(getMinHeight() + (LINE_LENGTH_IN_DP * getDensity()));
        this.thumbs.get(0).setAdjust(DEFAULT_ADJUST);
        this.thumbs.get(1).setAdjust(DEFAULT_ADJUST);
        this.sensitivity = 0.1f;
    }

    @Override
    public void setContentSize(float newWidth, float newHeight) {
        // The size is stored before delegating, so the values are already current if the super
        // call leads to updateBounds.
        this.lastContentWidth = newWidth;
        this.lastContentHeight = newHeight;
        super.setContentSize(newWidth, newHeight);
    }

    @Override
    protected void updateBounds(float width, float height) {
        super.updateBounds(width, height);
        // The offset never drops below the minimum height. For content of 800 x 600 with
        // sensitivity 0.1 it is 80, unless the minimum height is larger.
        float offsetY = MathKt.maxFloat(Math.max(this.lastContentWidth, this.lastContentHeight) * this.sensitivity, getMinHeight());
        TransformableLayer firstThumb = this.thumbs.get(0);
        firstThumb.setX(width / 2.0f);
        firstThumb.setY(0.0f - offsetY);
        TransformableLayer secondThumb = this.thumbs.get(1);
        secondThumb.setX(width / 2.0f);
        secondThumb.setY(height + offsetY);
        // The lower thumb is turned 180 degrees, so its bitmap faces the opposite way from the
        // upper one.
        secondThumb.setRotation(180.0f);
    }

    public final void setThumbsVisible(boolean visible) {
        // Children are updated only when the value changes, but the flag is stored either way.
        if (this.thumbsVisible != visible) {
            for (ThumbHandle thumb : this.thumbs) {
                thumb.setVisible(visible);
                thumb.setTouchable(visible);
            }
        }
        this.thumbsVisible = visible;
    }

    public final void setSensitivity(float newSensitivity) {
        // Takes effect at the next updateBounds; no layout is triggered here.
        this.sensitivity = newSensitivity;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getAdjust() {
            return ThumbLineFrame.DEFAULT_ADJUST;
        }
    }
}
