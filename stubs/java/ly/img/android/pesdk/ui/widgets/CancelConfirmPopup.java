// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.widgets.CancelConfirmPopup (asks whether to leave the editor after a source error).
package ly.img.android.pesdk.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class CancelConfirmPopup {
    private final Context context;
    private Callback callback;

    public CancelConfirmPopup(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows the question over the given view's window. */
    public void show(View anchor) {
        new AlertDialog.Builder(context)
            .setMessage("The editor can not open this file. Leave the editor?")
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> answer(true))
            .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(false))
            .show();
    }

    private void answer(boolean confirmed) {
        if (callback != null) {
            callback.onResult(confirmed);
        }
    }

    public interface Callback {
        void onResult(boolean confirmed);
    }
}
