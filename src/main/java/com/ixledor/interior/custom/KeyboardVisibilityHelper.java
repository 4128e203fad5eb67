package com.ixledor.interior.custom;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a screen and reports when it opens or closes. The keyboard
 * counts as open while the root view's visible frame is shorter than the view by more than a
 * quarter of its height.
 */
public class KeyboardVisibilityHelper {

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final View rootView;
    private final InputMethodManager imm;
    private KeyboardListener listener;
    private boolean shown = false;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect frame = new Rect();
            rootView.getWindowVisibleDisplayFrame(frame);
            int height = rootView.getRootView().getHeight();
            boolean nowShown = height > 0 && height - frame.height() > height / 4;
            if (nowShown != shown) {
                shown = nowShown;
                if (listener != null) {
                    if (shown) {
                        listener.onKeyboardShown();
                    } else {
                        listener.onKeyboardHidden();
                    }
                }
            }
        }
    };

    public KeyboardVisibilityHelper(View rootView, InputMethodManager imm) {
        this.rootView = rootView;
        this.imm = imm;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /** Opens the keyboard for the view that has the focus. */
    public void show() {
        View focus = rootView.findFocus();
        imm.showSoftInput(focus != null ? focus : rootView, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hide() {
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    /** Stops watching the layout; call when the screen goes away. */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }
}
