/*
 * Shows a toast with the given message and a short or long duration.
 */
package com.ixledor.interior.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast. The duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
public class ToastHelper {

    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String message, int duration) {
        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT, so an out-of-range value still
        // shows a toast.
        Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message, int duration) {
        show(message, duration);
    }

    public void showToast(String message, int duration) {
        show(message, duration);
    }
}
