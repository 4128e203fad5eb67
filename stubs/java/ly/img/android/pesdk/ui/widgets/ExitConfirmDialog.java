// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.widgets.ExitConfirmDialog (asks whether to drop the changes and leave the editor).
package ly.img.android.pesdk.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ExitConfirmDialog {
    /** The dialog shown over each root view. */
    private static final Map<View, AlertDialog> SHOWN = new WeakHashMap<>();

    private final Context context;
    private Callback callback;

    public ExitConfirmDialog(Context context) {
        this.context = context;
    }

    /** Whether an exit dialog is showing over this root view. */
    public static boolean isShown(View rootView) {
        AlertDialog dialog = SHOWN.get(rootView);
        return dialog != null && dialog.isShowing();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(final View rootView) {
        AlertDialog dialog = new AlertDialog.Builder(context)
            .setMessage("Discard your changes and leave the editor?")
            .setPositiveButton(android.R.string.ok, (d, which) -> answer(true))
            .setNegativeButton(android.R.string.cancel, (d, which) -> answer(false))
            .setOnDismissListener(d -> SHOWN.remove(rootView))
            .create();
        SHOWN.put(rootView, dialog);
        dialog.show();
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
