// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.ui.PlayerView: a FrameLayout that holds a
// player and shows its controls. The controls are the view's own children in the layout (the real view
// inflates them from controller_layout_id); there is no video surface.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private boolean useController = true;
    private boolean controllerVisible = true;
    private boolean resumed = true;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            hideController();
        }
    }

    public boolean getUseController() {
        return useController;
    }

    public void showController() {
        if (!useController) {
            return;
        }
        setControllerVisibility(View.VISIBLE);
        controllerVisible = true;
    }

    public void hideController() {
        setControllerVisibility(View.GONE);
        controllerVisible = false;
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    /** For a GL surface the real view resumes rendering here; this view has no surface. */
    public void onResume() {
        resumed = true;
    }

    /** For a GL surface the real view pauses rendering here; this view has no surface. */
    public void onPause() {
        resumed = false;
    }

    private void setControllerVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
