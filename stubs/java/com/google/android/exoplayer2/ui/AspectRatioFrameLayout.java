// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.ui.AspectRatioFrameLayout: the resize modes.
package com.google.android.exoplayer2.ui;

/**
 * Holds only constants; ExoPlayer's class is a FrameLayout.
 */
public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;

    private AspectRatioFrameLayout() {
    }
}
