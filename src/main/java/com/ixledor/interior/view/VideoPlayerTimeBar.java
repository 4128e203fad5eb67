package com.ixledor.interior.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin playback progress line at the bottom of a video page (id exo_progress).
 */
public class VideoPlayerTimeBar extends ProgressBar {
    public VideoPlayerTimeBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public VideoPlayerTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
